/*
 * Stand-in for the Play Games services' GamesClient (Play Games is not served here). The stand-in
 * draws no pop-ups; the activation hint is an invitation that arrived while its player had no
 * invitation callback.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.tasks.Task;

public class GamesClient extends PlayGamesClient
{
    GamesClient(Context context, GoogleSignInAccount account)
    {
        super(context, account);
    }

    public Task<Void> setViewForPopups(View view)
    {
        return answer(me -> null);
    }

    public Task<Bundle> getActivationHint()
    {
        return answer(me -> {
            Invitation hint = me.activationHint;
            me.activationHint = null;
            if (hint == null) return null;
            Bundle bundle = new Bundle();
            bundle.putParcelable("invitation", hint);
            return bundle;
        });
    }
}
