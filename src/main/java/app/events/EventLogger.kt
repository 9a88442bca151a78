/*
 * Holds only a nested enum of event bundle kinds; the class itself has no members.
 */
package app.events

class EventLogger {

    /**
     * Kind of an event bundle; the name is sent as the bundle's "event". Only custom app events
     * carry a list of events.
     */
    enum class EventType {
        MOBILE_APP_INSTALL,
        CUSTOM_APP_EVENTS
    }
}
