/*
 * Holds a flat pool of text values as mutable properties of one singleton object; each is a plain
 * field with no logic, so readers get whatever value was last assigned.
 */
package com.unity3d.ads.core.data.repository.Tbj

/**
 * Shared string values.
 */
object mLnYzFCGCGuF {
    /**
     * JvmField exposes each property as a public static field to Java, with no getter or setter,
     * and var lets any caller reassign it at runtime.
     */
    @JvmField var zzjFahQWVbmwa = ""
    @JvmField var LoKAHuTaeaUg = "?"
    @JvmField var ZflPaHEHe = "GPLUS_OTHER"
    @JvmField var beOPDRKCPZ = "tvDiscountOneMonth"
    @JvmField var SnzWV = "SSA_CORE.SDKController.runFunction"
    @JvmField var QweatKWbBbnif = "decelerate"
    @JvmField var umJGHDlkukMziD = "MACRO_HEIGHT"
    @JvmField var GPDt = "loginClient"
    @JvmField var sYvtc = "MediaControllerCompat"
    @JvmField var WptoovCKEuiS = "value"
    @JvmField var dHXCpWWTgqmiFfS = "display"
    @JvmField var NFnqcXOCSux = "body"
    @JvmField var KJOZJxddiIWJDH = "ext1"
    @JvmField var FUDijLeV = "onStartJob"
    @JvmField var lLIkZXvoG = "translationY"
    @JvmField var BBTiCpMaNpDY = "event"
    @JvmField var iQEAp = "response"
    @JvmField var cEvaD = "owner"
    @JvmField var mfPnbX = "db"
    @JvmField var iQMvIrL = "UTF-8"
    @JvmField var yQuUwLd = "from"
    @JvmField var CRbruHJojsClsFE = "adSize"
    /**
     * The literal starts on the next line only for layout; the value is still a single string with
     * no line break.
     */
    @JvmField var NPkjksmg =
        "null cannot be cast to non-null type java.lang.Class<out androidx.lifecycle.GeneratedAdapter>"
    @JvmField var nURteoMkL = "file does not exists"
    @JvmField var uHahZfRXdNFK =
        "Failed to obtain Package Manager to verify binding conditions for Install Referrer"
    @JvmField var rdr = "#008 Must be called on the main UI thread."
    @JvmField var echc =
        "adapter not instance of AdapterNativeAdInterface"
    @JvmField var KkzEcsOlGiwXyjC =
        "AdapterUtils isLargeScreen - context is null"
    @JvmField var fJbqKXehHfwWmv = "AdUnitId cannot be null."
    @JvmField var QkCSDlMBXRWsiw = "IMAGE"
    /**
     * Ends with a trailing space, so text appended after it stays separated by one space.
     */
    @JvmField var tiy = "PermissionsJSAdapter unhandled API request "
    @JvmField var OkoBMm = "Cannot invoke onResume for the mediation adapter."
    @JvmField var UlXxE = "has enabled autofill manager "
    @JvmField var xgoXsznsFrUec = "fb_pixel_id"
    @JvmField var UqrVWWxheJXYQ =
        "Unexpected exception thrown by generated accessor method."
    /**
     * The leading space is part of the value, so it is kept when this text is joined after other
     * text.
     */
    @JvmField var FXHvUhh = " dynamicContainer"
    @JvmField var MmhhxsPVcrw = "Storing trigger URI outside of the max retention time span. appId, now, timestamp"
    @JvmField var xZzVaFsHpvewrCI = "io_dispatcher"
    @JvmField var uWoorSteeOi = "create()"
    @JvmField var wAkNgqWWtRa = "can't destroy adapter. mAdapter == null"
    /**
     * Only the text of a SQL schema statement is stored here; nothing in this object executes it.
     */
    @JvmField var qMVS = "ALTER TABLE apps ADD COLUMN last_bundle_start_timestamp INTEGER;"
    @JvmField var qliIGBIa = "java.lang.String.format(format, *args)"
    @JvmField var vZDjONDndyYUPzD =
        "com.google.android.gms.ads.NativeAdViewHolderDelegateCreatorImpl"
    @JvmField var XAuX = "getRoot(...)"
    @JvmField var FEhaY = "Result has already been consumed."
}
