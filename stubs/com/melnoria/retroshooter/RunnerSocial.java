/*
 * Stand-in for the game engine runner's base class of social extensions (a host program that is
 * not served anywhere). The runner calls these hooks from its activity; here they do nothing.
 */
package com.melnoria.retroshooter;

import android.content.Intent;

public class RunnerSocial
{
    public void onStart() {}
    public void onStop() {}
    public void onPause() {}
    public void onResume() {}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
