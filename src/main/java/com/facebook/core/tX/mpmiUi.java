/*
 * Holds a flat table of unrelated string literals as public static fields, with no methods and no
 * logic. Because the fields are not final, any code with access can reassign them, so a read
 * returns the latest assignment rather than necessarily the literal shown here.
 */
package com.facebook.core.tX;

public class mpmiUi {
    public static String djsJsF="upsilon";
    /**
     * The text ends with an unclosed parenthesis, so on its own it is an incomplete fragment
     * rather than a whole message.
     */
    public static String BHKAUktUww="Cannot interpolate between gradients. Lengths vary (";
    public static String DPxLMOYIundB="internal.registerCallback";
    public static String DMtwsTSev="ping_in_webview";
    public static String DrkFFKEIwDziG="exitingNames";
    public static String FDZmVvtCjtjDMt="androidx.view.accessibility.AccessibilityNodeInfoCompat.SPANS_START_KEY";
    public static String FqlVRUIdNeTpNsa="init_started";
    public static String GzSXaMVFPQ="power";
    public static String IFO=".";
    public static String JkyVVvUirVOido="args";
    /**
     * The digit is held as a String, not a number, so comparing it with an int needs parsing
     * first.
     */
    public static String luEj="1";
    public static String lcBg="getInitialState mMaxAllowedTrials: ";
    public static String nSgEvoZsQyxtWd="metricAttributes";
    public static String zKyPWHnj="after checkDomains";
    public static String kvCkTSbcJdqK="com.google.android.providers.gsf.permission.READ_GSERVICES";
    public static String hkcjeDiOmg="Cannot call load() API after calling load(byte[])";
    public static String iLieb="iconScale";
    public static String jWQYjfBpLvUS="_aa";
    /**
     * The text stops inside an open single-quoted argument, so it is not a complete script call by
     * itself.
     */
    public static String gwTuN="window.mraidbridge.fireErrorEvent('";
    public static String dIUIYEVqJTpEmsy="create(...)";
    public static String dASjXSocNifrXuh="FATAL_ADM_PARSING_ERROR";
    public static String OJikQtpcVsCK="Cannot use Intent.FILL_IN_ACTION unless the action is marked as mutable.";
    public static String UoJRlU="db";
    public static String VszzAyyhgI="MESSAGE";
    /**
     * Contains one %s placeholder, so passing it to String.format with one argument fills that
     * slot.
     */
    public static String WLkXiFtJpeUl="ListenerRegistryBroadcastReceiver.onReceive: %s";
    /**
     * The leading space and the trailing equals sign with a space mark this as a middle piece of a
     * longer message.
     */
    public static String XvzImMVbTEy=" seconds (AdPlacement Id = ";
    public static String YouPr="reducer is null";
    public static String LVBdoD="window";
    public static String ZzfWjkHlRjFnu="Too many error events logged. appId, count";
    public static String bWUOlJZaDAZoYEc=" mExitAnim=#";
    public static String WjfoNxpdkVmohO="root";
    public static String ZgnHuuSRPgKX="banner";
    public static String cVRIIoY="productId";
    public static String bQXsh="eventTypeString";
    public static String sNZdv="zze";
    public static String YAXeeLrWQtB="!";
    public static String qXsbmASx="url";
    public static String OiAdYrBJEVTpm="{";
    public static String cMsiJg="store";
    public static String JmpuxoWYyFE="Ad Show has Failed. Please call load() before calling show().";
    public static String cixYvgNAJXiWN="Trim Path: {start: ";
    public static String vRVhi="com.jaldaren.subscription.one.month.trial.term";
    public static String wWNI="alarm";
    public static String TEwCXkodSSY="Metrics event not send due to being empty";
}
