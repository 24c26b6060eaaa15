package com.firebase.ui.auth;

import android.content.Intent;

/** Stand-in of FirebaseUI Auth (firebase-ui-auth 7.x API; needs firebase-auth, which is not served): see KickoffActivity. */
public class IdpResponse {
    static final String EXTRA_PROVIDER = "standin_idp_provider";

    private final String providerType;

    IdpResponse(String providerType) {
        this.providerType = providerType;
    }

    /** Null for a cancelled sign-in (no result data), as in the real library. */
    public static IdpResponse fromResultIntent(Intent data) {
        return data == null || !data.hasExtra(EXTRA_PROVIDER) ? null : new IdpResponse(data.getStringExtra(EXTRA_PROVIDER));
    }

    public String getProviderType() {
        return providerType;
    }

    /** The stand-in's sign-in never fails; it is only cancelled. */
    public FirebaseUiException getError() {
        return null;
    }
}
