/*
 * Holds string literals as public static fields: keys, labels, log and error messages, and format
 * patterns. None is final, so any reassignment is seen by all readers. Several end with a
 * separator or start with a space so they can be joined to runtime values.
 */
package com.inmobi.unification.sdk.model.Initialization.strings;

public class SdkStringConstants {
    public static String applicationId = "applicationId";
    public static String sendFailedVastCreatives = "send_failed_vast_creatives";
    public static String serviceTimeoutOnMainThread = "BlockingServiceConnection.getServiceWithTimeout() called on main thread";
    /**
     * Ends with '=' so the current ad state can be appended directly, for example giving
     * "...Adstate=LOADING".
     */
    public static String internalLoadTimeoutByTimer = "Internal LoadTimeOut by timer, Adstate=";
    public static String initSuccess = "INIT_SUCCESS";
    public static String doubleDot = "..";
    public static String initOngoing = "init ongoing";
    public static String modelClass = "modelClass";
    public static String missingDependencies = "missingDependencies";
    /**
     * A multi-character delimiter. When splitting with String.split, the pipes must be escaped,
     * because split reads its argument as a regex.
     */
    public static String kDelimiter = "|K|";
    /**
     * Has the same text as receiverLabel. The two fields are separate, so reassigning one leaves
     * the other unchanged.
     */
    public static String receiverName = "<this>";
    public static String trackPrefix = "track = ";
    public static String adManagerStateCreated = "AdManager state - CREATED";
    public static String deepLinkFallbackHandled = "InMobiDeepLinkScheme Fallback Url handled successfully";
    public static String tls11 = "TLS_1_1";
    public static String facebookPurchase = "com.facebook.internal.PURCHASE";
    public static String partnerName = "partnerName";
    /**
     * The trailing underscore separates this prefix from the identifier appended to build a key.
     * adDomainPrefix works the same way.
     */
    public static String appInstanceIdPrefix = "appInstanceId_";
    public static String status = "status";
    public static String stripOffsets = "StripOffsets";
    public static String sdk = "sdk";
    public static String itemNotOwned = "ITEM_NOT_OWNED";
    public static String errorNoCompatibleMediaFile = "ErrorNoCompatibleMediaFile";
    /**
     * Ends with a colon and space so an error description can be appended directly.
     */
    public static String configFetchError = "Error while fetching config: ";
    public static String requestIdCacheKeyFlag = "gads:use_request_id_as_url_cache_key:enabled";
    public static String afts = "AFTS";
    /**
     * Starts with a space so it reads correctly after a field or value name.
     */
    public static String isEmptySuffix = " Is Empty";
    public static String instagramDomain = "instagram.com";
    public static String nullCacheKeyMessage = "Key is null when getting boolean value on device cache.";
    public static String action = "action";
    public static String hd = "hd";
    public static String didCompleteQ2 = "didCompleteQ2";
    public static String tag = "TAG";
    /**
     * Used with String.format, it zero-pads an integer to ten characters. For example, 42 becomes
     * "0000000042". The sign counts toward the width, so -5 becomes "-000000005".
     */
    public static String paddedNumberFormat = "%010d";
    public static String enumType = "ENUM";
    public static String adDomainPrefix = "adDomain_";
    public static String info = "info";
    public static String utf8 = "UTF-8";
    public static String receiverLabel = "<this>";
    public static String runnable = "runnable";
    public static String adUnitCallback = "adUnitCallback";
    public static String emptyString = "";
    public static String shortToken = "zzx";
    public static String workSpecId = "work_spec_id";
    public static String cookie = "cookie";
    /**
     * The %s sits directly before "You", so the formatted argument must carry its own separator.
     * Formatting with "Ads: " gives "Ads: You must pass activity...".
     */
    public static String rewardedActivityRequired = "%sYou must pass activity in order to show rewarded";
    public static String demandSourceName = "demandSourceName";
}
