package app.mail.events

/**
 * Posted on EventBus, on the main thread, after background updates stored new mail.
 */
class ProcessingDoneEvent
