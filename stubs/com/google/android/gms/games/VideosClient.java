/*
 * Stand-in for the Play Games services' VideosClient (Play Games is not served here): it opens
 * the video overlay screen, which returns nothing.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class VideosClient extends PlayGamesClient
{
    VideosClient(Context context, GoogleSignInAccount account)
    {
        super(context, account);
    }

    public Task<Intent> getCaptureOverlayIntent()
    {
        return screen(Screens.VIDEO_OVERLAY);
    }
}
