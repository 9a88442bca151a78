/*
 * Checks that adding and removing a WebView web message listener through WebViewInjector both
 * throw UnsupportedOperationException on a plain Robolectric WebView.
 */
package com.iab.omid.library.vungle.utils

import android.webkit.WebView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WebViewInjectorTest {
    @Test
    fun listenerCallsFailAsUnsupportedWithoutWebViewSupport() {
        val webView = WebView(RuntimeEnvironment.getApplication())
        val injector = WebViewInjector()
        // runCatching holds each exception, so the remove call still runs when the add call
        // throws.
        val add = runCatching { injector.addWebMessageListener(webView, "omid", setOf("*"), { _, _, _, _, _ -> }) }
        val remove = runCatching { injector.removeWebMessageListener(webView, "omid") }
        assertTrue(add.exceptionOrNull() is UnsupportedOperationException)
        assertTrue(remove.exceptionOrNull() is UnsupportedOperationException)
    }
}
