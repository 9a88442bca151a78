package app.model

/**
 * A mail account as the premium screens pass it around (ActivationView, MainView).
 */
class Mail
