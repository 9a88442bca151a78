/*
 * Shared string values for event names, keys, messages and format templates; all are mutable
 * @JvmField vars, so Java code reads them as plain static fields and an assignment anywhere
 * changes the value for every later reader.
 */
package app.constants

object Constants {
    /**
     * Format with two arguments, e.g. String.format(jsonPayloadTemplate, "a", "b") gives {"sk" :
     * "a", "ct" : "b"}; the %1$s and %2$s indexes fix which argument goes where.
     */
    @JvmField var jsonPayloadTemplate: String = "{\"sk\" : \"%1\$s\", \"ct\" : \"%2\$s\"}"
    /**
     * The leading space lets it follow a name directly when concatenated.
     */
    @JvmField var ioExceptionMessageSuffix: String = " threw an IOException (should never happen)."
    @JvmField var deeplinkUrlKey: String = "deeplink_url"
    @JvmField var userEngagementEvent: String = "user_engagement"
    @JvmField var aacFormatTag: String = "A_AAC"
    @JvmField var showPremiumActivatedComputerEvent: String = "showPremiumActivatedComputer"
    /**
     * Holds the single control character U+0007 (BEL).
     */
    @JvmField var bellCharacter: String = "\u0007"
    @JvmField var superclassKey: String = "superclass"
    @JvmField var inmobiAdContainerIndexExtra: String = "com.inmobi.ads.rendering.InMobiAdActivity.EXTRA_AD_CONTAINER_INDEX"
    @JvmField var facebookSource: String = "facebook"
    @JvmField var appQualitySessionIdKey: String = "appQualitySessionId"
    @JvmField var paCode: String = "pa"
    @JvmField var numericCode: String = "4306"
    @JvmField var endDateKey: String = "endDate"
    @JvmField var upCoordinateSeparator: String = ", upCoordinate="
    @JvmField var tableNameKey: String = "tableName"
    @JvmField var fromKey: String = "from"
    @JvmField var x9Key: String = "x9"
    @JvmField var bufferBoundsMessage: String = " is out of bounds for this buffer"
    @JvmField var invitationAcceptEvent: String = "invitationAccept"
    @JvmField var nativeSource: String = "native"
    @JvmField var userAgentLoadDurationKey: String = "USER_AGENT_LOAD_DURATION_MS"
    @JvmField var interactionTypeKey: String = "interactionType"
    @JvmField var nullCastMessage: String = "null cannot be cast to non-null type kotlin.String"
    @JvmField var keysetId: String = "84098ee7"
    @JvmField var appStoreCancelEvent: String = "app_store_subscription_cancel"
    @JvmField var metricKey: String = "metric"
    /**
     * Type URL of the Tink XChaCha20Poly1305 key proto.
     */
    @JvmField var tinkXChaChaKeyType: String = "type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key"
    @JvmField var superOnResumeMessage: String = " did not call through to super.onResume()"
    @JvmField var resourceUrlNullMessage: String = "ResourceURL is null"
    @JvmField var readOnlyCollectionMessage: String = "Operation is not supported for read-only collection"
    @JvmField var maxBundleSizeKey: String = "measurement.upload.max_bundle_size"
    @JvmField var otherSource: String = "other"
    @JvmField var containerViewNullMessage: String = "ContainerView must not be null"
    @JvmField var contextKey: String = "context"
    @JvmField var dateBaseKey: String = "dateBase"
    @JvmField var dataKey: String = "data"
    /**
     * RequestMultiplePermissions.createRequestIntent uses this as the request intent's action, so
     * changing it changes that intent.
     */
    @JvmField var requestPermissionsAction: String = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
    @JvmField var viewSignalsEvent: String = "view_signals"
    @JvmField var demandSourceNameKey: String = "demandsourcename"
    @JvmField var decryptionPrefixMismatchMessage: String = "Decryption failed (OutputPrefix mismatch)."
    @JvmField var gmobAppsSource: String = "gmob-apps"
    @JvmField var analyticsCustomVersion: String = "analytics.custom.v1"
}
