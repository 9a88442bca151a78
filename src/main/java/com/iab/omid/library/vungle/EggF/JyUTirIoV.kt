/*
 * Keeps a table of string constants as mutable static fields on a companion object, and no method
 * here reads or combines them. The values include keys, log texts, format fragments and
 * punctuation, each reached only by its field name. Every field is a var with @JvmField, so Kotlin
 * and Java callers share one copy per field, and a reassignment anywhere is seen by all later
 * reads.
 */
package com.iab.omid.library.vungle.EggF

class JyUTirIoV {
    /**
     * All entries live in this companion object, so each exists once per class loader rather than
     * once per JyUTirIoV instance.
     */
    companion object {  @JvmField var AQw = "is_first_launch"
        @JvmField var ApAhnvacDc = "viewability type PIXEL"
        @JvmField var AwVTg = "HIGH_ACCURACY"
        @JvmField var BXjDdLuLdYEnZw = "ERROR_REQUESTING_PERMISSIONS"
        @JvmField var DaZPxqioagN = "middle_name"
        @JvmField var EEahxrAwQ = "audioCodec"
        @JvmField var FNfXPOaayZQBaR = "currentAudienceAppliesToCoppa was invoked, but Fyber SDK was not properly initialized"
        @JvmField var FPJoMbzWpjpg = "Load duration = "
        @JvmField var GHNAAUAVhCVp = "topic"
        @JvmField var GOaSgyMLOrIqxj = "AccessTokenManager"
        @JvmField var HJxfRpoHlB = "|S|"
        @JvmField var JJNsSBYpwvfDJa = "bundle"
        @JvmField var KzHiDGrkdhtxnx = "decoder"
        @JvmField var LpokeTIEErz = "Flow was aborted, no more elements needed"
        @JvmField var MQX = "Task is already canceled"
        /**
         * Pairs with rbgl below. Code that joins them around other text gets a bracketed value:
         * "[" + "x" + "]" gives "[x]".
         */
        @JvmField var NdWUPye = "["
        @JvmField var OuxzIYdBQxhg = "adUnitCommonData"
        @JvmField var RcDC = "Impression tracker is free, removing it"
        @JvmField var SKZy = "Error constructing openable urls response."
        @JvmField var TVMxJvWpapyjysg = "call to 'resume' before 'invoke' with coroutine"
        @JvmField var TXC = "OpenMeasurementNativeVideoTracker"
        @JvmField var UTmkZBqmYl = "triggered_timestamp"
        @JvmField var VHawQASpR = "NORMAL"
        @JvmField var VcdfpNzFsnKpx = ""
        @JvmField var YGzlZfXDJFV = "Executor was null."
        @JvmField var YKUvzzfKVTJ = "appsflyer_backup_rules.xml detected, using AppsFlyer defined backup rules for AppsFlyer SDK data"
        @JvmField var YruRJitsUS = "RTT"
        @JvmField var ZTfJUM = "fileName"
        @JvmField var ZuceUGfhPrL = "external_url"
        @JvmField var ZvTsm = "User-Agent"
        @JvmField var ZvfuroWQW = "native"
        @JvmField var aczlvqVD = ".immediate"
        @JvmField var eTNPUXtvIkXgvX = "abTestMap.json"
        @JvmField var edlbHDgLnoHA = "auto"
        @JvmField var goezcFgeM = "first_party"
        @JvmField var hPioaoaxbBlRCD = "Creating failed results is not supported"
        @JvmField var jRRHnyEDEiyJ = "Not a base64 image data URL."
        @JvmField var jZNGveVGEA = "com.google.firebase.messaging"
        @JvmField var jdSTsnGy = "failed getting redirects. ignite click handler"
        /**
         * Differs from mZifmHrr below only by the trailing newline that field adds.
         */
        @JvmField var kimE = "}"
        @JvmField var mZifmHrr = "}\n"
        @JvmField var njvERJQkvonwm = "I0TLK4/NNf4PWI9wQGA/sSwUTUIPgbxkHrNqtFLC41yDeZSimeJq/+llE4fAA31b"
        @JvmField var nqeGxb = "inv"
        @JvmField var ofSEmaBQkgGrqU = " within the view of parent fragment "
        @JvmField var pKhKuATNNZGPmAz = "assetType"
        @JvmField var pNXXPLzBoci = ".avif"
        @JvmField var pqaMEKPklVev = "url"
        @JvmField var qTZgHABmifOcPA = "HtmlAdTracker"
        @JvmField var rbgl = "]"
        @JvmField var snDyUhvRWCdXAV = "market"
        /**
         * Begins and ends with a space, so it can sit between two other values in a concatenation
         * without extra padding.
         */
        @JvmField var tRBxEkFrj = " was requested, but cannot be performed. Only "
        @JvmField var taJchZxONn = "stack_trace"
        @JvmField var tgVnlJrje = "appKey"
        @JvmField var tjHDXtuduauOMp = "unhandledPermission"
        @JvmField var udjjsa = "error"
        /**
         * Ends with a space, so a value appended after it is set apart from the text.
         */
        @JvmField var ulJgd = "Cannot advance the iterator beyond "
        @JvmField var wJpMhEA = "ia"
        @JvmField var xnZNaVEM = "NETWORK_UNAVAILABLE_EXCEPTION"
        @JvmField var xxMeBmpvHsR = "r"
    }
}
