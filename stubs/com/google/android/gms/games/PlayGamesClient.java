/*
 * Part of the Play Games stand-in (Play Games is not served here): what every client of the
 * in-memory service shares, its context and the account it was made for.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

abstract class PlayGamesClient
{
    final Context context;
    final GoogleSignInAccount account;

    PlayGamesClient(Context context, GoogleSignInAccount account)
    {
        this.context = context;
        this.account = account;
    }

    <T> Task<T> answer(PlayGamesService.Job<T> job)
    {
        return PlayGamesService.get().answer(account, job);
    }

    /** A screen of the Play Games app, for the account's player. */
    Task<Intent> screen(String action)
    {
        return answer(me -> new Intent(action).putExtra(Screens.EXTRA_PLAYER, me.email));
    }
}
