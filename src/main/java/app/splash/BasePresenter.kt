package app.splash

/**
 * Common type of the splash presenters (SplashActions, SplashRouter).
 */
interface BasePresenter
