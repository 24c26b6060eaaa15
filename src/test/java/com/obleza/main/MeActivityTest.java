/*
 * Tests the sign-in flow started from MeActivity. Tapping the fifth child of recyclerMe starts
 * KickoffActivity for a result. In one test that screen is filled in and its result is fed back,
 * and UnlockMoreActivity must start next with a LoginEntity saved. In the other, RESULT_CANCELED
 * is returned and a failure snackbar must appear. open() lays out the list so its rows exist as
 * children.
 */
package com.obleza.main;

import static com.obleza.main.AccountTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cntvall.mvideo.R;
import com.firebase.ui.auth.KickoffActivity;
import com.obleza.db.RoomDatabaseUtils;
import com.obleza.db.entity.LoginEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.db.dao.LoginDaoImpl;

@RunWith(RobolectricTestRunner.class)
public class MeActivityTest extends AccountTesting {
    private static MeActivity open() {
        MeActivity activity = Robolectric.buildActivity(MeActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recyclerMe);
        // Measure specs of 0 are UNSPECIFIED with size 0, so the list sizes to its content. The
        // layout call then places it in a 480 by 800 frame.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        return activity;
    }

    @Test
    public void signsInThroughTheSignInScreenAndOpensUnlockMore() throws InterruptedException {
        MeActivity me = open();
        RecyclerView rows = me.findViewById(R.id.recyclerMe);
        // getChildAt(4) is the fifth laid-out child. It matches adapter position 4 only because
        // the list has not scrolled.
        assertEquals("解锁其它分类", ((TextView) rows.getChildAt(4).findViewById(R.id.name)).getText().toString());
        rows.getChildAt(4).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(me).getNextStartedActivityForResult();
        assertEquals(KickoffActivity.class.getName(), signIn.intent.getComponent().getClassName());

        // the tester signs in on the stand-in's screen
        Activity kickoff = Robolectric.buildActivity(KickoffActivity.class, signIn.intent).setup().get();
        // The nanoTime suffix gives a new email on every run, so each run signs in as a new
        // account.
        String email = "ann" + System.nanoTime() + "@example.com";
        ((EditText) kickoff.getWindow().getDecorView().findViewWithTag("name")).setText("Ann");
        ((EditText) kickoff.getWindow().getDecorView().findViewWithTag("email")).setText(email);
        String photo = "http://127.0.0.1:8360/pic/301.png";
        ((EditText) kickoff.getWindow().getDecorView().findViewWithTag("photo")).setText(photo);
        ((Button) kickoff.getWindow().getDecorView().findViewWithTag("google.com")).performClick();
        // The kickoff's result code and intent are handed back to MeActivity as its activity
        // result.
        shadowOf(me).receiveResult(signIn.intent, shadowOf(kickoff).getResultCode(), shadowOf(kickoff).getResultIntent());

        // The first started activity after the result is discarded, and the test then waits for
        // the next one, which must be UnlockMoreActivity.
        shadowOf(me).getNextStartedActivity();
        waitUntil(() -> shadowOf(me).peekNextStartedActivity() != null);
        Intent next = shadowOf(me).getNextStartedActivity();
        assertEquals(UnlockMoreActivity.class.getName(), next.getComponent().getClassName());
        LoginEntity login = ((LoginDaoImpl) RoomDatabaseUtils.getInstance().getVideoDao()).getLogin();
        assertEquals("Ann", login.getDisplayName());
        assertEquals(photo, login.getPhotoUrl());
        // The saved login keeps the entered display name and photo URL, and it needs 2 days.
        assertEquals(2, login.getDaysNeeded());
    }

    @Test
    public void cancelledSignInShowsTheFailure() {
        MeActivity me = open();
        ((RecyclerView) me.findViewById(R.id.recyclerMe)).getChildAt(4).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(me).getNextStartedActivityForResult();
        shadowOf(me).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        // Idling the main looper lets the snackbar posted for the cancelled result appear.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = me.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("登录失败,请重试!", snackbar.getText().toString());
    }
}
