/*
 * Orders Facebook app events by their log time.
 */
package helpers

import com.facebook.appevents.AppEvent

object CollectionsHelper {

    /**
     * Sorts app events in place by the time they were logged, oldest first. The sort is stable,
     * so events logged in the same second keep their order.
     */
    fun sort(list: MutableList<AppEvent>) {
        // A missing _logTime reads as 0, so such events come first.
        list.sortBy { it.jsonObject.optLong("_logTime") }
    }
}
