package com.iab.omid.library.vungle.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.webkit.WebViewCompat;

import java.util.Set;

/**
 * Both methods only forward their arguments and return nothing; neither checks the script or
 * WebView.
 */
public class WebViewInjector {

    public void injectScript(@NonNull WebView webView, @NonNull String script) {
        WebViewCompat.removeWebMessageListener(webView, script);
    }

    public void injectScriptWithFilter(
            @NonNull WebView webView,
            @NonNull String script,
            @NonNull Set<String> trustedInjectors,
            @NonNull WebViewCompat.WebMessageListener webMessageCheck) {
        WebViewCompat.addWebMessageListener(webView, script, trustedInjectors, webMessageCheck);
    }
}
