/*
 * Holds a fixed table of string values as mutable static fields on a companion object, with no
 * methods or logic of its own. Other code reads the values by field name. Because each field is a
 * var, any caller can reassign one, and every later reader sees the change.
 */
package com.google.firebase.iid.TeV

class bSNZvxlaAFZXuc {
    companion object {  @JvmField var BELNugLJbdmK = "behavior"
        @JvmField var BVIjEzvEppiXSGP = ", mEndLine="
        @JvmField var FjFFB = "null cannot be cast to non-null type java.lang.String"
        @JvmField var HpKPTrtuR = "already started"
        @JvmField var JqGKig = "IN_CUSTOM_EXPAND"
        @JvmField var KBYZWEdWnsWEI = "requireContext(...)"
        @JvmField var MFGAb = "null cannot be cast to non-null type android.view.WindowManager"
        @JvmField var MZPlGPdEjQoh = "RequestExt(configExtension="
        @JvmField var NqdDBYbRQSUzbl = " now at position "
        @JvmField var OocGGvDT = "sdkFlowTypeKey"
        @JvmField var QqtvRh = "t"
        @JvmField var RhzDOJ = "HEAD"
        /**
         * The escape yields a single vertical-tab character, not visible text.
         */
        @JvmField var TwVyApSpccIxHm = "\u000B"
        @JvmField var VhRHZdfdoYSMk = "TAG"
        @JvmField var XFE = "BETWEEN_30_AND_34"
        @JvmField var YHEcsDFBBB = "gads:ais:enabled"
        @JvmField var ZrZV = "zeroflte"
        @JvmField var asVabKGQ = "context"
        @JvmField var bTxldIzyGztzxMr = "rbYear"
        @JvmField var cfqEeYTo = "body == null"
        @JvmField var hDMJXOQr = "internalSdkVersion"
        @JvmField var hPDhHmaZUa = ", diskSpace="
        @JvmField var hgsZPKsSg = "parent.getParentFragmentManager()"
        @JvmField var hrNYgVAqWafaT = "com.unity3d.services.ads.api.AdViewer.failed"
        @JvmField var iPt = "expired_event_params"
        /**
         * A single space, usable as a separator when strings are joined.
         */
        @JvmField var jLsNQh = " "
        @JvmField var jUWItEHoK = "android:menu:action_views"
        @JvmField var kjtiqGuSvMHUY = "isFullScreen"
        @JvmField var lMZdc = "folderRootUrl"
        @JvmField var najvbPQPupekmJQ = "delay)"
        @JvmField var oIkoq = "smallIconUrl"
        @JvmField var psmHGRLeIBtoOS = "androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory"
        @JvmField var rOrpatjE = "activity"
        @JvmField var tmZbleXcDYOKb = "family_name"
        @JvmField var wBLcNSY = "get attachment onNetworkError"
        /**
         * Holds the same value as VhRHZdfdoYSMk, but the two are separate fields, so reassigning
         * one leaves the other unchanged.
         */
        @JvmField var wWjbmEhkeBBXk = "TAG"
        @JvmField var wxKw = "adViewAPI failed with exception "
        @JvmField var yEd = "onPageFinished"
        @JvmField var zbdUJtTKHK = "<set-?>"
    }
}
