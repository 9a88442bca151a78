/*
 * Checks how EventBundleBuilder turns a list of app events into a request bundle. App settings are
 * cached first through the settings manager, so no network fetch is needed. The implicit-logging
 * flag in those settings decides whether events marked implicit stay in the custom events list.
 */
package app.events

import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventBundleBuilderTest {
    private val appId = "424242"

    /**
     * The fifth argument marks the event as implicit rather than logged by the app itself.
     */
    private fun event(name: String, implicit: Boolean) = AppEvent("ctx", name, null, null, implicit, false, null)

    // Cached app settings, so queryAppSettings needs no request.
    private fun settings(implicitLogging: Boolean) {
        // The settings parser is reached by reflection under its JVM name, and it stores the
        // parsed settings for appId.
        FetchedAppSettingsManager::class.java
            .getMethod("parseAppSettingsFromJSON\$facebook_core_release", String::class.java, JSONObject::class.java)
            .invoke(FetchedAppSettingsManager, appId, JSONObject().put("supports_implicit_sdk_logging", implicitLogging))
    }

    @Test
    fun customEventsLeaveOutImplicitEventsWhenSettingsDoNotAllowThem() {
        settings(implicitLogging = false)
        val bundle = EventBundleBuilder.buildEventBundle(EventLogger.EventType.CUSTOM_APP_EVENTS, appId,
            listOf(event("fb_mobile_activate_app", true), event("search", false)))!!
        assertEquals("CUSTOM_APP_EVENTS", bundle.getString("event"))
        assertEquals(appId, bundle.getString("app_id"))
        val events = JSONArray(bundle.getString("custom_events"))
        assertEquals(1, events.length())
        assertEquals("search", events.getJSONObject(0).getString("_eventName"))
    }

    @Test
    fun installBundleHasNoEventsAndNoCustomEventsGiveNoBundle() {
        settings(implicitLogging = true)
        val install = EventBundleBuilder.buildEventBundle(EventLogger.EventType.MOBILE_APP_INSTALL, appId,
            listOf(event("search", false)))!!
        // An install bundle has no custom_events key even when events are passed. Custom events
        // with an empty list give null rather than an empty bundle.
        assertFalse(install.containsKey("custom_events"))
        assertNull(EventBundleBuilder.buildEventBundle(EventLogger.EventType.CUSTOM_APP_EVENTS, appId, emptyList()))
    }
}
