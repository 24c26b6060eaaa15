package com.google.android.gms.auth.api.signin;

/** Stand-in of Google sign-in (play-services-auth): signing out only ends the stand-in session. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();
}
