package com.facebook.login;

/** Stand-in of the Facebook Login SDK's LoginManager: no Facebook session exists to end. */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {}
}
