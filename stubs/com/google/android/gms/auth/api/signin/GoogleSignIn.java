/*
 * Stand-in for the sign-in services' GoogleSignIn (not served here). The signed-in account is kept
 * by the real Storage of play-services-base, and every sign-in makes the account a player of the
 * Play Games stand-in.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.games.PlayGamesService;

public final class GoogleSignIn
{
    /** The sign-in screen's action, and the extra under which it returns the account. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";

    private static Context context;
    private static GoogleSignInOptions options;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions signInOptions)
    {
        context = activity.getApplicationContext();
        options = signInOptions;
        return new GoogleSignInClient(context);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context)
    {
        return Storage.getInstance(context).getSavedDefaultGoogleSignInAccount();
    }

    /** Stores the account as the signed-in one, as the sign-in screen does on a phone. */
    public static void signedIn(GoogleSignInAccount account)
    {
        Storage.getInstance(context).saveDefaultGoogleSignInAccount(account, options);
        PlayGamesService.get().signIn(account.getEmail());
    }
}
