/*
 * A WebViewClient that keeps every navigation inside the same WebView and writes each intercepted
 * request URL and each finished page URL to AppLogger. Both shouldOverrideUrlLoading overloads
 * load the target in the given view and return true, so the host app never opens an external
 * handler; the request-based overload serves newer API levels and the String one older ones.
 */
package com.obleza.main;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.logging.core.impl.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class LoggingWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(webResourceRequest, "webResourceRequest");
        // Returning true after loadUrl tells the WebView the navigation was handled here, so the
        // page is loaded by this explicit call rather than by the default handling.
        webView.loadUrl(webResourceRequest.getUrl().toString());
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        view.loadUrl(url);
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The request can be null, and then the logged text ends in "null"; returning the super
        // result leaves the actual loading to the WebView.
        String message = "shouldInterceptRequest -> " + (request != null ? request.getUrl() : null);
        Intrinsics.checkNotNullParameter(message, "obj");
        Object[] obj = new Object[0];
        AppLogger.log(6, null, message.toString(), obj);
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        super.onPageFinished(view, url);
        // The super call runs first, so logging happens after the default page-finished handling.
        String message = "onPageFinished -> " + url;
        Intrinsics.checkNotNullParameter(message, "obj");
        Object[] obj = new Object[0];
        AppLogger.log(6, null, message.toString(), obj);
    }

}
