package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of FirebaseUI Auth (firebase-ui-auth 7.x API; needs firebase-auth, which is not
 * served). The sign-in intent opens the stand-in KickoffActivity, where the tester enters the
 * user. setApplicationContext must be called once (the real library does it from its own
 * content provider).
 */
public final class AuthUI {
    private static final AuthUI INSTANCE = new AuthUI();
    private static Context applicationContext;

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** Signs out of Google, Facebook and Firebase, as the real signOut does. */
    public Task<Void> signOut(Context context) {
        LoginManager.getInstance().logOut();
        GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        FirebaseAuth.getInstance().signOut();
        // The returned task is already complete and does not wait on the Google sign-out task,
        // whereas FirebaseUI's task completes only after every sign-out has finished.
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }

    public static final class SignInIntentBuilder {
        private final ArrayList<String> providers = new ArrayList<>();

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> configs) {
            for (IdpConfig config : configs) {
                if (providers.contains(config.getProviderId())) {
                    throw new IllegalArgumentException("Each provider can only be set once. " + config.getProviderId() + " was set twice.");
                }
                providers.add(config.getProviderId());
            }
            return this;
        }

        public SignInIntentBuilder setTheme(int theme) {
            return this;
        }

        public Intent build() {
            if (providers.isEmpty()) {
                providers.add(new IdpConfig.EmailBuilder().build().getProviderId());
            }
            return new Intent(applicationContext, KickoffActivity.class).putStringArrayListExtra(KickoffActivity.EXTRA_PROVIDERS, providers);
        }
    }

    public static final class IdpConfig {
        private final String providerId;

        IdpConfig(String providerId) {
            this.providerId = providerId;
        }

        public String getProviderId() {
            return providerId;
        }

        public static final class GoogleBuilder {
            public IdpConfig build() {
                return new IdpConfig("google.com");
            }
        }

        public static final class FacebookBuilder {
            public IdpConfig build() {
                return new IdpConfig("facebook.com");
            }
        }

        public static final class EmailBuilder {
            public IdpConfig build() {
                return new IdpConfig("password");
            }
        }
    }
}
