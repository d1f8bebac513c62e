/*
 * Stand-in for the game engine runner's activity (a host program that is not served anywhere).
 * It publishes itself and a main-thread handler, shows the layout that holds the pop-up view "ad",
 * and hands its lifecycle and activity results on to the extensions it was given.
 */
package com.melnoria.retroshooter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class RunnerActivity extends Activity
{
    public static RunnerActivity CurrentActivity;
    public static Handler ViewHandler;

    public final List<RunnerSocial> extensions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        CurrentActivity = this;
        ViewHandler = new Handler(Looper.getMainLooper());
        setContentView(R.layout.main);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        for (RunnerSocial extension : extensions) extension.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        for (RunnerSocial extension : extensions) extension.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        for (RunnerSocial extension : extensions) extension.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        for (RunnerSocial extension : extensions) extension.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        for (RunnerSocial extension : extensions) extension.onActivityResult(requestCode, resultCode, data);
    }
}
