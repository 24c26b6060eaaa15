/*
 * Exercises FeedbackActivity against the backend that AccountTesting sets up. A message that is
 * sent must come back in the list with roleId 1. A message typed on a screen opened offline must
 * go out once a network is restored. Blank input must be refused with a toast and leave the list
 * unchanged. open() waits for the first non-empty list load, and lists() is the shared check for a
 * message with roleId 1.
 */
package com.obleza.main;

import static com.obleza.main.AccountTesting.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cntvall.mvideo.R;
import com.obleza.main.model.FeedbackInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends AccountTesting {
    private FeedbackActivity open() throws InterruptedException {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The list loads asynchronously, so waitUntil polls until at least the greeting entry is
        // present.
        waitUntil(() -> !activity.getFeedbackList().isEmpty());
        return activity;
    }

    private static boolean lists(FeedbackActivity activity, String msg) {
        for (FeedbackInfo info : activity.getFeedbackList()) if (msg.equals(info.getMsg()) && info.getRoleId() == 1) return true;
        return false;
    }

    @Test
    public void sentMessageIsListedBack() throws InterruptedException {
        FeedbackActivity activity = open();
        assertEquals("Hi! Leave your feedback here.", activity.getFeedbackList().get(0).getMsg());
        // The nanoTime suffix makes the text unique, so lists() cannot match a message sent by
        // another test or run.
        String msg = "Please add more [anime] " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.feedback_input_et)).setText(msg);
        AccountTesting.tap(activity.findViewById(R.id.feedback_send_tv));
        // Square brackets are expected back as braces: "Please add more [anime] …" is listed as
        // "Please add more {anime} …".
        String sent = msg.replace("[", "{").replace("]", "}");
        waitUntil(() -> lists(activity, sent));
        // After a successful send the input is cleared and the send button is enabled again.
        assertEquals("", ((EditText) activity.findViewById(R.id.feedback_input_et)).getText().toString());
        assertTrue(activity.findViewById(R.id.feedback_send_tv).isEnabled());
        // opened again, the list comes from the backend
        assertTrue(lists(open(), sent));
    }

    @Test
    public void aScreenOpenedOfflineSendsOnceTheNetworkIsBack() throws InterruptedException {
        // With no active network info, the activity starts as if offline.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // A WIFI connection is restored only after the screen is already up, so the send has to go
        // out on a network the activity did not have at start.
        DownloadFixture.network(ConnectivityManager.TYPE_WIFI);
        String msg = "Sent once online " + System.nanoTime();
        ((EditText) activity.findViewById(R.id.feedback_input_et)).setText(msg);
        AccountTesting.tap(activity.findViewById(R.id.feedback_send_tv));
        waitUntil(() -> lists(activity, msg));
        assertTrue(activity.findViewById(R.id.feedback_send_tv).isEnabled());
    }

    @Test
    public void blankMessageIsRefused() throws InterruptedException {
        FeedbackActivity activity = open();
        int before = activity.getFeedbackList().size();
        ((EditText) activity.findViewById(R.id.feedback_input_et)).setText("   ");
        AccountTesting.tap(activity.findViewById(R.id.feedback_send_tv));
        assertEquals(activity.getString(R.string.input_feedback_content), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.feedback_send_tv).isEnabled());
        // The list size is unchanged, so nothing was added locally either.
        assertEquals(before, activity.getFeedbackList().size());
    }
}
