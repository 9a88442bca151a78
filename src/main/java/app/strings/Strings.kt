/*
 * Gathers shared text values in one object: log and error messages, keys, format patterns, a regex
 * and separators. Each one is a @JvmField var, so Java code reads it as a plain static field with
 * no getter. Assigning any of them changes the value for every later reader in the process.
 */
package app.strings

object Strings {
    @JvmField var emptyTpatUrlsMessage = "Empty urls for tpat: video.clickCoordinates"
    @JvmField var dynamiteFallbackMessage = "Dynamite loader version < 2, falling back to loadModule2"
    @JvmField var textAppearanceName = "TextAppearance"
    @JvmField var commaSeparatorName = "comma ','"
    @JvmField var resumeBeforeInvokeError = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var mediaAlbumKey = "android.media.metadata.ALBUM"
    @JvmField var loadInterstitialError = "loadInterstitial must be called by non bidder instances"
    /**
     * The first %s is put in front with no separator: formatting with "Ad: " and "x" gives "Ad:
     * setRequestListener called with: x".
     */
    @JvmField var setRequestListenerFormat = "%ssetRequestListener called with: %s"
    @JvmField var contextKey = "context"
    @JvmField var ntTag = "nt"
    @JvmField var configsSeparator = ", configs="
    @JvmField var elementsKey = "elements"
    @JvmField var dashSeparator = " - "
    @JvmField var b5Value = "b5"
    /**
     * DecimalFormat pattern allowing at most five fraction digits and dropping trailing zeros:
     * 1.50 formats as "1.5" and 3.1415926 as "3.14159".
     */
    @JvmField var decimalPattern = "#.#####"
    @JvmField var transportNameKey = "transport_name"
    @JvmField var l60Key = "L60"
    @JvmField var inflaterKey = "inflater"
    @JvmField var emptyString = ""
    @JvmField var contextParamName = "context"
    @JvmField var variantNotSetMessage = "Variant is not set"
    @JvmField var iosStoreKitLoadTimeKey = "IOS_STORE_KIT_LOAD_TIME_MS"
    @JvmField var stateLogPrefix = "mState = "
    @JvmField var userIdKey = "userId"
    @JvmField var loginRecoverableKey = "login_recoverable"
    /**
     * The trailing space lets a value be appended directly; readingMessage and tsAscOrder below
     * end with a space for the same reason.
     */
    @JvmField var nextWaterfallMessage = "updateWaterfall() - next waterfall is "
    @JvmField var onBeforeUnloadEvent = "onBeforeUnload"
    /**
     * The leading and trailing spaces let it sit between two values that are joined to it.
     */
    @JvmField var outOfRangeMessage = " out of range for "
    @JvmField var topKey = "top"
    @JvmField var expirationTimerMessage = "canceling expiration timer"
    @JvmField var doubleQuote = "\""
    @JvmField var sessionsCacheDurationKey = "firebase_sessions_cache_duration"
    /**
     * The escaped backslash leaves one backslash in the stored text, which reads {\an8}.
     */
    @JvmField var an8Tag = "{\\an8}"
    @JvmField var detachMessage = "remove from detach: "
    @JvmField var utcZone = "UTC"
    @JvmField var ttmEnabledPrefix = "ttmEnabled_"
    /**
     * Filled with two arguments, for example "obj" and "run", giving "obj.run is not a function.".
     */
    @JvmField var notAFunctionMessage = "%s.%s is not a function."
    @JvmField var safelistedEventsKey = "analytics.safelisted_events"
    /**
     * Regex matching "<!DOCTYPE " and every character up to the first '>'.
     */
    @JvmField var doctypePattern = "<!DOCTYPE [^>]*>"
    @JvmField var readingMessage = "Reading "
    @JvmField var tsAscOrder = "ts ASC "
    @JvmField var descriptorKey = "descriptor"
    @JvmField var attachmentsKey = "attachments"
    /**
     * The escaped dollar sign stops Kotlin from treating it as a string template, so the text
     * holds a literal $context.
     */
    @JvmField var dollarContextKey = "\$context"
    @JvmField var e2eKey = "e2e"
    @JvmField var activityIdNullMessage = "Activity ID NULL"
    @JvmField var outputKey = "output"
    @JvmField var requestKey = "request"
    @JvmField var engineKey = "Engine"
    @JvmField var containerKey = "container"
    @JvmField var countSuffix = ":count"
    @JvmField var encoderKey = "encoder"
    /**
     * Format string with two %s placeholders that are filled in order.
     */
    @JvmField var fetchUrlFormat = "https://firebaseremoteconfig.googleapis.com/v1/projects/%s/namespaces/%s:fetch"
    /**
     * Holds the same text as resumeBeforeInvokeError but is a separate field, so reassigning one
     * leaves the other unchanged.
     */
    @JvmField var resumeBeforeInvokeError2 = "call to 'resume' before 'invoke' with coroutine"
    @JvmField var submitAdLoadMessage = "submitAdLoadCalled "
    @JvmField var timeKey = "time"
    @JvmField var callKey = "call"
    @JvmField var webviewInitFailure = "Failed to initialize webview for loading SDKCore. "
}
