package app.bralara

/** Marks the app's main activity, the host of the mail screens. */
interface BaseMainActivity
