/*
 * Stand-in for the sign-in services' client (not served here): the account is the one kept by the
 * real Storage of play-services-base.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.PlayGamesService;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * revokeAccess here does only what signOut does and clears the stored account, whereas the
 * library's revokeAccess also withdraws the access the user granted to the app.
 */
public class GoogleSignInClient
{
    private final Context context;

    GoogleSignInClient(Context context)
    {
        this.context = context;
    }

    public Intent getSignInIntent()
    {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    public Task<GoogleSignInAccount> silentSignIn()
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED, "no account is signed in")));
        }
        PlayGamesService.get().signIn(account.getEmail());
        return Tasks.forResult(account);
    }

    public Task<Void> signOut()
    {
        return forget();
    }

    public Task<Void> revokeAccess()
    {
        return forget();
    }

    private Task<Void> forget()
    {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account != null) {
            PlayGamesService.get().signOut(account.getEmail());
        }
        Storage.getInstance(context).clear();
        return Tasks.forResult(null);
    }
}
