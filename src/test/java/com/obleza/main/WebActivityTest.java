/*
 * A single Robolectric test of WebActivity. It starts the activity with its default intent and
 * inspects the WebView through ShadowWebView, checking the page loaded at creation, that
 * JavaScript is enabled, and that the installed LoggingWebViewClient handles a link by loading it
 * in the same WebView.
 */
package com.obleza.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.cntvall.mvideo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void opensItsPageInsideItsWebView() {
        WebActivity activity = Robolectric.setupActivity(WebActivity.class);
        WebView webView = activity.findViewById(R.id.webView);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        // The page is loaded during setup with no extras given, so this is the screen's default
        // address.
        assertEquals("https://www.agefans.tv/detail/20130044", shadow.getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadow.getWebViewClient() instanceof LoggingWebViewClient);
        // Returning true means the client took over the navigation itself. The shadow's last
        // loaded URL then shows the link was loaded in the same WebView.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "http://127.0.0.1/next"));
        assertEquals("http://127.0.0.1/next", shadow.getLastLoadedUrl());
    }
}
