/*
 * Stand-in for the sign-in services' entry point (sign-in services are not served here). Its
 * GoogleSignInApi reads the account that the sign-in screen returned and stores it with the real
 * Storage of play-services-base.
 */
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public final class Auth
{
    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static final class SignInApi
    {
        public GoogleSignInResult getSignInResultFromIntent(Intent data)
        {
            GoogleSignInAccount account = data == null ? null : data.getParcelableExtra(GoogleSignIn.EXTRA_ACCOUNT);
            if (account == null) {
                return new GoogleSignInResult(null, new Status(CommonStatusCodes.CANCELED, "sign-in was cancelled"));
            }
            GoogleSignIn.signedIn(account);
            return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
        }
    }
}
