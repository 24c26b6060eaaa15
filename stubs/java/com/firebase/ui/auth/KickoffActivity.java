package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.Collections;

/**
 * Stand-in of FirebaseUI Auth's sign-in screen (no real identity provider is reached). The tester
 * enters the user: a display name (field tag "name"), an e-mail (tag "email", which also
 * serves as the uid) and a photo URL (tag "photo", empty for none), then taps the button of one
 * of the configured providers (tag = provider id, e.g. "google.com"). That user becomes
 * FirebaseAuth's current user, signed in with that provider, and the activity finishes with
 * RESULT_OK. Back cancels (RESULT_CANCELED, no data).
 * Nothing is signed in while the e-mail is empty.
 */
public class KickoffActivity extends Activity {
    static final String EXTRA_PROVIDERS = "standin_providers";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        EditText name = field("name");
        EditText email = field("email");
        EditText photo = field("photo");
        form.addView(name);
        form.addView(email);
        form.addView(photo);
        for (String provider : getIntent().getStringArrayListExtra(EXTRA_PROVIDERS)) {
            Button button = new Button(this);
            button.setTag(provider);
            button.setText("Sign in with " + provider);
            button.setOnClickListener(v -> signIn(provider, name.getText().toString(), email.getText().toString(),
                    photo.getText().toString()));
            form.addView(button);
        }
        setContentView(form);
    }

    private EditText field(String tag) {
        EditText field = new EditText(this);
        field.setTag(tag);
        field.setHint(tag);
        return field;
    }

    private void signIn(String provider, String name, String email, String photo) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        FirebaseUser user = new FirebaseUser(email, name, email, null,
                TextUtils.isEmpty(photo) ? null : Uri.parse(photo), Collections.singletonList(provider));
        FirebaseAuth.getInstance().updateCurrentUser(user);
        setResult(RESULT_OK, new Intent().putExtra(IdpResponse.EXTRA_PROVIDER, provider));
        finish();
    }
}
