/*
 * Holds string constants as mutable static fields on the companion of qCpsuhSUzlZlu, reachable
 * from Java and Kotlin without an instance. Nothing here joins or formats them. Several are
 * fragments, separators or format patterns that only make sense once a caller joins them with
 * other text. Any assignment replaces the value for every later reader.
 */
package com.fyber.inneractive.sdk.flow.vast.CWyG

open class qCpsuhSUzlZlu {
  companion object{
    @JvmField var FHDQihoetUM: String = "store"
    @JvmField var GoKVqoTcloX: String = "processPurchases: with no purchases"
    /**
     * A colon and a space, used between a label and a value, e.g. "code" + this + "5" gives "code:
     * 5".
     */
    @JvmField var zehBlxwRri: String = ": "
    @JvmField var Iyrd: String = "setSkusList"
    @JvmField var cKT: String = "COULD_NOT_CREATE_WEBVIEW_CONTROLLER"
    @JvmField var trUhwu: String = "options.getString(i)"
    @JvmField var OOR: String = ""
    @JvmField var tReLYXhXtvOqxAV: String = "AssertionError (GSON 2.10.1): "
    @JvmField var QUOr: String = "InstallReferrer SERVICE_DISCONNECTED"
    @JvmField var SdRPwBzaGTceFsH: String = "source"
    @JvmField var PoNSZwp: String = "context"
    @JvmField var nuVkESmFsh: String = "gads:cui_monitoring_enabled"
    /**
     * A lone comma, with no space after it.
     */
    @JvmField var mpBeiV: String = ","
    @JvmField var syLLxxnn: String = "<this>"
    @JvmField var dGI: String = "ResourcesCompat"
    @JvmField var rrPDZPhjoz: String = "DOUBLE"
    @JvmField var jpanzqnxcJxGKLg: String = "options"
    @JvmField var MYyjIwA: String = ""
    @JvmField var wMMNSPZxJVEURCm: String = "scionData"
    @JvmField var EVXqapJMMIyqgw: String = "pubSettings"
    @JvmField var iAFLfCcCQv: String = "updateEnabledCallbacks"
    @JvmField var LxnxEm: String = "blowup running"
    @JvmField var LvgVocBC: String = "Data too short to be an ID3 tag"
    @JvmField var btijuydoWBUvEj: String = "adFormatConfigurations"
    @JvmField var icEUUwc: String = "<set-?>"
    @JvmField var gJkhCIS: String = "null cannot be cast to non-null type android.view.LayoutInflater"
    /**
     * One %s placeholder, so String.format needs one argument, e.g. "job" gives "Unable to
     * schedule job".
     */
    @JvmField var SmUeFeCFuY: String = "Unable to schedule %s"
    @JvmField var VcmsBstbZdEfrWf: String = "measurement.rb.attribution.app_allowlist"
    @JvmField var ZtFv: String = "com.google.android.gms.gcm.ACTION_TASK_READY"
    @JvmField var nsyD: String = "r3"

    @JvmField var WCci: String = "CONSTRAINT_ERR"
    /**
     * Starts with a comma and a space and ends with =, so appending it and then a value, e.g.
     * "42", gives ", sessionId=42".
     */
    @JvmField var euvzMOpO: String = ", sessionId="
    @JvmField var ErzF: String = "API_NOT_FOUND"
    @JvmField var pQWRMsx: String = "null cannot be cast to non-null type java.net.HttpURLConnection"
    /**
     * Built the same way as euvzMOpO, with a leading comma and space and a trailing = for the
     * value.
     */
    @JvmField var gOjJ: String = ", vendorURL="

    @JvmField var mAQfvC: String = "encrypted"
    @JvmField var qwGkrTaM: String = "WEB_VIEW_RENDERER_CLIENT_BASIC_USAGE"
    @JvmField var nRldmZqZ: String = "TAG"
    /**
     * Starts with a line feed and two spaces, so the text appears indented on a new line when it
     * is appended.
     */
    @JvmField var AtJBVMN: String = "\n  Peer certificate chain:"
    @JvmField var NMvSIN: String = "Network not connected, ignoring upload request"
    @JvmField var HfyWZRkZYSpZRiI: String = "TEMPLATE"
    @JvmField var mjHfMiBikWoYlF: String = "Unable to parse Uri into cache offering."
    @JvmField var rJCbtiOhwUp: String = ".v3.exo"
    @JvmField var oXmXgPpzPfYhHY: String = "model"
    @JvmField var pDH: String = "closed"
  }
}
