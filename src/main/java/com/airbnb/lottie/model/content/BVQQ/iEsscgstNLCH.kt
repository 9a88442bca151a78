/*
 * Holds string constants as mutable static fields on the companion object, so Java code reads them
 * as fields of iEsscgstNLCH and Kotlin code reads them through the class name. No code here reads
 * or combines them. The companion is one shared instance, so any assignment changes the value for
 * every later reader in the process.
 */
package com.airbnb.lottie.model.content.BVQQ

open class iEsscgstNLCH {
  companion object{
    /**
     * A single line feed, written as an escape so the literal stays on one line.
     */
    @JvmField var VETwrtvwwSQRDA: String = "\n"
    /**
     * Starts with a space so it can follow a value directly, e.g. "-1" + this gives "-1 is less
     * than zero."
     */
    @JvmField var jHovjwrMJlnKaJ: String = " is less than zero."
    @JvmField var laqonWxYUfF: String = "https"
    @JvmField var KPbNHJIjNAdULZs: String = "query"
    /**
     * %s is a format placeholder: String.format with one argument puts that argument in its place,
     * and with no argument it throws MissingFormatArgumentException.
     */
    @JvmField var KyTXMHADhK: String = "MetricCreativeReporter: Metric data not valid, data: %s"
    @JvmField var IYOOGBYaJn: String = "ReviewInfo{pendingIntent="
    @JvmField var hQT: String = "params"
    @JvmField var xcBF: String = "sdk"
    @JvmField var VEZLjMeQaFtSHaT: String = "Context is null. Failed to open debug menu."
    @JvmField var nsRNgMEX: String = "String must be of even-length"
    @JvmField var cCZRoKalvXxX: String = "zzo"
    @JvmField var AvKfX: String = "json"
    @JvmField var RpnqtAA: String = "google.afma.nativeAds.getPublisherCustomRenderedImpressionSignals"
    @JvmField var azrbKfw: String = "peekInt"
    @JvmField var wFidY: String = "Unexpected location: "
    @JvmField var PIlbaFv: String = "context"
    @JvmField var OWNcrlHZPdc: String = "OverlayDisplayService"
    @JvmField var ctD: String = "rbWeek"
    /**
     * The backslash stops Kotlin from reading $0 as a template, so the value is the six characters
     * this$0.
     */
    @JvmField var TkgCMyFBAyaCyT: String = "this\$0"
    @JvmField var AVqAOLNNs: String = "Cannot update bitmap. Most likely the drawable is not added to a View which prevents Lottie from getting a Context."
    @JvmField var usspFaeJ: String = "buffer"
    @JvmField var XDdwtxYUjhjuRR: String = "ASCII_ENCODE"
    @JvmField var dRdBPK: String = "activity"
    @JvmField var IxUjTqRFKbjmWch: String = "measurement.dma_consent.client_bow_check2"
    @JvmField var iyjDPSWwpZKMB: String = "intent"
    @JvmField var fxd: String = "LottieAnimator does not support setDuration."
    @JvmField var sZLqjoJpFypOwIa: String = "appsFlyerCount"
    @JvmField var Hwuqs: String = "maxSize"
    @JvmField var ClexSYpZnP: String = "process"
    @JvmField var xGrdbXQ: String = "cacheResponse"
    @JvmField var OMkSCffeAs: String = "com.google.android.gtalkservice.permission.GTALK_SERVICE"
    @JvmField var izvaaEYuvuJ: String = "BANNER"
    @JvmField var hLk: String = "NATIVE"
    @JvmField var WktuUjgARa: String = "RemoteException during connect for "
    @JvmField var VxlH: String = "pathProvider.getCleverCacheDir().absolutePath"
    @JvmField var STIbVQ: String = "privacy-sandbox/register-app-conversion"
    @JvmField var YpAA: String = "SHfJbyMgI7MrHewwYoTmYsM7CTkziBSZ0pvzhPCRWcLGoNw6AaEZWLqlKa0dpKuD"
    @JvmField var aXp: String = "default_is_opt_in_events"
    @JvmField var HabkjmkRe: String = "producttype"
    /**
     * Same text as TkgCMyFBAyaCyT, but a separate var, so reassigning one leaves the other
     * unchanged.
     */
    @JvmField var pFUaELESeO: String = "this\$0"
    @JvmField var viByGhFOVoEaB: String = "null cannot be cast to non-null type java.lang.String"
  }
}
