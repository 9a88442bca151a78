package com.iab.omid.library.vungle.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.Set;

/**
 * Both methods only forward their arguments and return nothing; neither checks the script or
 * WebView.
 */
public class WebViewInjector {

    public void injectScript(@NonNull WebView webView, @NonNull String script) {
        B0.h_2.h(webView, script);
    }

    public void injectScriptWithFilter(
            @NonNull WebView webView,
            @NonNull String script,
            @NonNull Set<String> trustedInjectors,
            @NonNull B0.h_2.b_2 webMessageCheck) {
        B0.h_2.a(webView, script, trustedInjectors, webMessageCheck);
    }
}
