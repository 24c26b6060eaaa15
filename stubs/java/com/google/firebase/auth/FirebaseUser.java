package com.google.firebase.auth;

import android.net.Uri;

import java.util.List;

/** Stand-in of Firebase Auth (firebase-auth, not served): the user signed in through com.firebase.ui.auth.KickoffActivity. */
public class FirebaseUser {
    private final String uid;
    private final String displayName;
    private final String email;
    private final String phoneNumber;
    private final Uri photoUrl;
    private final List<String> providers;

    /** Stand-in constructor (the real class is built by the SDK): the values the tester entered. */
    public FirebaseUser(String uid, String displayName, String email, String phoneNumber, Uri photoUrl, List<String> providers) {
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
        this.providers = providers;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /** The ids of the providers the user signed in with (the old getProviders()). */
    public List<String> getProviders() {
        return providers;
    }
}
