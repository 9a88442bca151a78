/*
 * Builds the Bundle for an app-event upload. The bundle holds the event type and app id and, for
 * custom events, a JSON array of the events. Each method first checks CrashShield and returns null
 * or false if this class is already reported. Any Throwable is reported to CrashShield and leads
 * to the same fallback result.
 */
package app.events

import android.os.Bundle
import app.belvera.CrashShield
import com.facebook.appevents.AppEvent
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import helpers.CollectionsHelper
import org.json.JSONArray

object EventBundleBuilder {
    private val tag = EventLogger::class.java.simpleName

    @JvmStatic
    fun buildEventBundle(eventType: EventLogger.EventType,
        applicationId: String,
        appEvents: List<AppEvent>): Bundle? {
        if (CrashShield.isReported(EventBundleBuilder::class.java)) {
            return null
        }
        try {
            val eventBundle = Bundle()
            eventBundle.putString("event", eventType.toString())
            eventBundle.putString("app_id", applicationId)
            // Only custom-event bundles carry events; if serialization yields an empty array, null
            // is returned instead of a bundle without events.
            if (eventType == EventLogger.EventType.CUSTOM_APP_EVENTS) {
                val eventsJson = serializeCustomEvents(appEvents, applicationId)!!
                if (eventsJson.length() == 0) {
                    return null
                }
                eventBundle.putString("custom_events", eventsJson.toString())
            }
            return eventBundle
        } catch (e: Throwable) {
            CrashShield.report(e, EventBundleBuilder::class.java)
        }
        return null
    }

    private fun serializeCustomEvents(list: List<AppEvent>,
        applicationId: String): JSONArray? {
        if (CrashShield.isReported(this)) {
            return null
        }
        try {
            val eventsArray = JSONArray()
            // The list is copied before sorting, so the caller's list keeps its own order.
            val results = ArrayList(list)
            // The output array follows this sorted order, not the input order.
            CollectionsHelper.sort(results)
            // Settings are queried once for the whole batch rather than once per event.
            val includeImplicitEvents = isAutomaticEventsEnabled(applicationId)
            for (event in results) {
                if (event.isChecksumValid) {
                    // Implicit events are kept only when isAutomaticEventsEnabled is true;
                    // the rest are always kept.
                    if (!event.isImplicit || includeImplicitEvents) {
                        eventsArray.put(event.jsonObject)
                    }
                } else {
                    // Events with an invalid checksum are logged and left out of the array.
                    Utility.logd(tag, "Event with invalid checksum: $event")
                }
            }
            return eventsArray
        } catch (e: Throwable) {
            CrashShield.report(e, this)
        }
        return null
    }

    private fun isAutomaticEventsEnabled(applicationId: String): Boolean {
        if (CrashShield.isReported(this)) {
            return false
        }
        try {
            val settings = FetchedAppSettingsManager.queryAppSettings(applicationId, false)
            // Missing settings count as no support for implicit logging.
            if (null != settings) {
                return settings.supportsImplicitLogging()
            }
        } catch (e: Throwable) {
            CrashShield.report(e, this)
        }
        return false
    }
}
