package com.firebase.ui.auth;

/** Stand-in of FirebaseUI Auth (firebase-ui-auth 7.x API; needs firebase-auth, which is not served): see KickoffActivity. */
public class FirebaseUiException extends Exception {
    private final int errorCode;

    public FirebaseUiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
