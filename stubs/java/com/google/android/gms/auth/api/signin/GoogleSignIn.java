package com.google.android.gms.auth.api.signin;

import android.content.Context;

/** Stand-in of Google sign-in (play-services-auth): signing out only ends the stand-in session. */
public final class GoogleSignIn {
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }
}
