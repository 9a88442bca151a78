/*
 * Holds string constants as mutable static fields on the companion of CesFbXEFrW, so Java reads
 * them as static fields and Kotlin reads them through the class name. The class itself has no
 * methods or instance state. Some values are complete messages, while others are fragments or
 * patterns that a caller must join or format. Reassigning a field affects every later reader.
 */
package com.google.firebase.auth.cN

open class CesFbXEFrW {
  companion object{

    @JvmField var TwsVmgdqzVpXrX: String = "id"
    @JvmField var DRmo: String = "value"

    /**
     * YZUBySqPctjuW and iBIyUQpvErueU each hold a single lowercase letter.
     */
    @JvmField var YZUBySqPctjuW: String = "n"
    @JvmField var iBIyUQpvErueU: String = "y"

    @JvmField var DZaEVYfgfWctqgK: String = "Missing Permission: "
    @JvmField var czALYEiMUGhgX: String = ""
    /**
     * Holds the text of a call expression as plain characters, and nothing here runs it.
     */
    @JvmField var spckiaifnun: String = "java.lang.String.format(locale, format, *args)"
    /**
     * A space on each side, so it can sit between two joined values, e.g. "a" + this + "b" gives
     * "a for b".
     */
    @JvmField var CNQt: String = " for "
    @JvmField var IWXmkkoAd: String = "initialized instance"
    @JvmField var yxmYFNzIL: String = "[DEFAULT]"
    @JvmField var RNluWPYIjage: String = "NONE"
    @JvmField var ZUYWtrlkQrIG: String = "successEvent"
    @JvmField var VoUS: String = "/pcs/click"
    @JvmField var tKtDGpojaoHtvic: String = "Failed to create API implementation: "

    @JvmField var TCUjuUFuLq: String = "NATIVE_AD_DEBUGGER_ENABLED"
    @JvmField var ZSy: String = "start"

    @JvmField var HHnjIkmcJQI: String = "Unkown extension for audio file: "
    @JvmField var YhbolWXEcHkYtz: String = "unknown"
    @JvmField var agcjgGPn: String = "BACKGROUND_DOWNLOAD_STARTED"
    @JvmField var aXyq: String = "INDUSTRIAL_AREA"
    @JvmField var OVsnyHbz: String = "back_button_state"
    @JvmField var BLM: String = "parcel"
    @JvmField var yrlvMA: String = "SWITCH"

    @JvmField var hBCNrOcxA: String = "ADID unavailable to retrieve Deferred Deep Link. Skipping"
    @JvmField var BabmXSUTGqaa: String = "outState"
    /**
     * One %s placeholder, so String.format with "load" gives "missing service name for method
     * load".
     */
    @JvmField var gxLPrRvdwKnibjM: String = "missing service name for method %s"
    @JvmField var wZsmSl: String = "event"
    /**
     * The leading space keeps " key" apart from the word it is appended to.
     */
    @JvmField var YsT: String = " key"
    @JvmField var exu: String = "HttpExecutorBase: getInputStream found gzip encoding"
    @JvmField var kexIWWIV: String = "onVideoEvent"
    @JvmField var slg: String = "Next upload time is 0"
    @JvmField var Hxor: String = "<set-?>"
    @JvmField var MOVsZaOwGCjlD: String = "mediationTypes"
    @JvmField var BTCwdZwktERyhCe: String = "assetBatch"
    @JvmField var eOVpDcf: String = "translationX"
    @JvmField var GMT: String = "custom_click_gesture_eligible"
    @JvmField var oGtVfBSLTyEqzAK: String = "load"
    @JvmField var yWMsXJVCjWitmOQ: String = "gads:public_beta:traffic_multiplier"
    @JvmField var jkYwHcebo: String = "Not downloading image, bad URL: "
    @JvmField var eitalCdFEjURiTt: String = "js"
    @JvmField var jufkjmqiuwpY: String = "com.unity3d.player.UnityPlayer"
    @JvmField var yMaKy: String = "JAVA_LIBRARY_PATH"
    @JvmField var uxJgraAt: String = "KeyTrigger"
    /**
     * Contains single quotes inside double quotes, and these need no escaping in a Kotlin string.
     */
    @JvmField var vCMmmiZa: String = "call to 'resume' before 'invoke' with coroutine"

    @JvmField var BtGJUp: String = "com.google.android.location.internal.EXTRA_ACTIVITY_RESULT"

    @JvmField var yQE: String = ", newHolder="
  }
}
