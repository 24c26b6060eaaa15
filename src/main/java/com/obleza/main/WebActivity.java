/*
 * Shows one fixed page in a WebView set up for zoom, wide viewports, JavaScript and DOM and
 * database storage. Navigation stays in the view through LoggingWebViewClient, which also logs
 * requests and finished pages, and a plain WebChromeClient handles browser-side events.
 */
package com.obleza.main;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cntvall.mvideo.R;

import java.util.HashMap;

import app.base.BaseActivity;
import kotlin.jvm.internal.Intrinsics;

public final class WebActivity extends BaseActivity {

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // Remote WebView debugging follows the app's debuggable flag, so it is on only in
        // debuggable builds.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        WebView webView = (WebView)findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView, "webView");
        WebSettings settings = webView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "webView.settings");
        // setSafeBrowsingEnabled exists only from API 26.
        if(Build.VERSION.SDK_INT >= 26){
            settings.setSafeBrowsingEnabled(true);
        }

        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        // Several settings are set twice; each setter replaces the earlier value, so this
        // LOAD_NO_CACHE is the cache mode in effect.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        WebView webView2 = (WebView)findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView2, "webView");
        // The client is set before the page is loaded, so requests from the first page already go
        // through its logging.
        webView2.setWebViewClient(new LoggingWebViewClient());
        WebView webView3 = (WebView)findCachedView(R.id.webView);
        Intrinsics.checkNotNullExpressionValue(webView3, "webView");
        webView3.setWebChromeClient(new WebChromeClient());
        ((WebView)findCachedView(R.id.webView)).loadUrl("https://www.agefans.tv/detail/20130044");
    }

    public HashMap viewCache;

    /**
     * Same memoized lookup as in UnlockMoreActivity: findViewById runs only when the id has no
     * non-null cached view.
     */
    public View findCachedView(int id){
        if(viewCache == null){
            viewCache = new HashMap();
        }

        View view = (View)((View)viewCache.get(id));
        if(view == null){
            view = this.findViewById(id);
            viewCache.put(id, view);
        }

        return view ;
    }
}
