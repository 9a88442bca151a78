/*
 * Stores a set of string constants as mutable static fields on a companion object, with no
 * behaviour of its own. Four of the fields hold the same empty value. They remain independent
 * fields, so changing one does not change the others.
 */
package com.ironsource.mediationsdk.adunit.adapter.internal.nativead.rF

class cTzv {
    companion object {  @JvmField var AZylagSkOw = "demandOnly"
        @JvmField var BMKvl = "audio/mpeg-L1"
        @JvmField var CgnbuUHbJu = "IMPRESSION"
        @JvmField var CrKA = "Rewarded Video"
        /**
         * One of four empty-string fields, together with RCgWHXXZgFsY, cuYQHzFRkkxd and
         * rGeFTqwtMh.
         */
        @JvmField var DlA = ""
        @JvmField var EsmzzS = "Bass"
        @JvmField var FBAHwliOXrXwwJ = "notifyListenerSucceeded"
        @JvmField var GDNBTrmo = ", retryJitterPct="
        @JvmField var Iwsav = "MeasurementServiceConnection.onServiceDisconnected"
        @JvmField var KxMjNXaSD = "serverAuthRequested"
        @JvmField var NApJJCposYpan = "timed_out_event_params"
        @JvmField var OhPTMhviUIQnPl = "skuPackageName"
        @JvmField var PXsyufPOtclqP = "observer"
        @JvmField var PqCOTdNQ = "zzc"
        @JvmField var PuziUj = "spotId"
        /**
         * Ends with a space, so a number appended after it reads as a separate word.
         */
        @JvmField var QxEn = "count must be non-negative, but was "
        @JvmField var RCgWHXXZgFsY = ""
        @JvmField var RKZIu = ":"
        @JvmField var SeoXEQqfiJsaDSj = "gcd"
        @JvmField var ViPYKT = "friendlyObstructionClass"
        @JvmField var WFQRbGqOJaQYIl = "UTF-8 length does not fit in int: "
        @JvmField var Yktul = "must-"
        @JvmField var aIsfxQaQkSh = "gclid"
        @JvmField var aQjcuxozkACqjb = "Stopped activity: "
        @JvmField var bqCSFLasH = "MESSAGE_DIALOG"
        @JvmField var cisrmCUv = "REWARD"
        @JvmField var cuYQHzFRkkxd = ""
        @JvmField var dKozrkXZEZwrOP = "fileSystemAPI failed with exception "
        @JvmField var eMKDrboqT = "Location"
        @JvmField var eVlnvOszKUqkM = "null cannot be cast to non-null type kotlin.Array<T>"
        @JvmField var exeIGFscJEXBL = "POST"
        @JvmField var gGShGrPHLRoML = "e"
        /**
         * Contains a %s placeholder for String.format. Formatting it with the argument "T" gives
         * text ending in "wildcard: T".
         */
        @JvmField var kjxfArNGiWb = "Parameter type must not include a type variable or wildcard: %s"
        @JvmField var mKxYvfFzeRQLUSJ = "MQ"
        @JvmField var mxxO = "Web view renderer process has gone. Web view destroyed"
        @JvmField var nwpMBxZSxcE = "Interstitial"
        @JvmField var rGeFTqwtMh = ""
        @JvmField var rwjtVSo = "C"
        @JvmField var sOKXpFPmzgz = "https://googleads.g.doubleclick.net/mads/static/mad/sdk/native/production/mraid/v3/mraid_app_expanded_banner.js"
        @JvmField var ufUFjVimi = "key"
        @JvmField var vsdY = "FEMALE"
        @JvmField var xArYID = "bitField0_"
        /**
         * The backslash keeps the dollar sign literal, so Kotlin stores "$ChangeWatcher" as text
         * instead of treating it as a string template.
         */
        @JvmField var yTii = "android.text.DynamicLayout\$ChangeWatcher"
        /**
         * Ends with a space, so a value appended after it reads as a separate word.
         */
        @JvmField var zTrAxUmdSWvivwG = "expected state = "
        @JvmField var zzfRwmZbVBmro = "<this>"
    }
}
