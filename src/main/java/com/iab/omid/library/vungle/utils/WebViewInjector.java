/*
 * Exposes WebViewCompat's static calls for adding and removing a web message listener on a WebView
 * as instance methods.
 */
package com.iab.omid.library.vungle.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.webkit.WebViewCompat;

import java.util.Set;

/**
 * Both methods only forward their arguments and return nothing; neither checks the name or
 * WebView.
 */
public class WebViewInjector {

    public void removeWebMessageListener(@NonNull WebView webView, @NonNull String jsObjectName) {
        WebViewCompat.removeWebMessageListener(webView, jsObjectName);
    }

    /**
     * The listener only gets messages posted through the JavaScript object named jsObjectName, and
     * only from origins matching allowedOriginRules. Calling removeWebMessageListener with the
     * same name undoes the registration.
     */
    public void addWebMessageListener(
            @NonNull WebView webView,
            @NonNull String jsObjectName,
            @NonNull Set<String> allowedOriginRules,
            @NonNull WebViewCompat.WebMessageListener listener) {
        WebViewCompat.addWebMessageListener(webView, jsObjectName, allowedOriginRules, listener);
    }
}
