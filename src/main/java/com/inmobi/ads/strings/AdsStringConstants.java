/*
 * Holds string literals as public static fields for other code to read by name. The fields are not
 * final, so any code can reassign one at runtime, and every later reader then sees the new value.
 * Some literals are message fragments meant to be joined to other text, and some match platform or
 * reflection names.
 */
package com.inmobi.ads.strings;

public class AdsStringConstants {
    public static String rxCachedThreadSchedulerShutdown = "RxCachedThreadSchedulerShutdown";
    /**
     * Holds the same text as tagName, so each can be changed without affecting the other.
     */
    public static String tag = "TAG";
    public static String adUnit = "adUnit";
    /**
     * The leading comma and space mean this is appended to a message that already exists, not used
     * alone.
     */
    public static String fallingBackToDefault = ", falling back to default";
    public static String jsLastUpdate = "js_last_update";
    public static String googleWork = "com.google.work";
    public static String peekInt = "peekInt";
    public static String activity = "activity";
    public static String seashell = "seashell";
    public static String visibilityTracker = "VisibilityTracker";
    public static String newVideoDesignActionButtonTextColor = "new_video_design_action_btn_text_color";
    public static String imExt = "im-ext";
    public static String action = "action";
    public static String numericValue = "8593";
    public static String value = "value";
    public static String gzip = "gzip";
    public static String encodedValue = "g3h/WBQ8k1SqFyNwcX6aXlyabMyZPKS0QgL4qcVfix1XI+70++CdiHkDZKRlUPQw";
    public static String inflater = "inflater";
    public static String domainAllowlistDetected = "Detected domain allowlist, only allowlisted domains will be measured.";
    public static String me = "ME";
    /**
     * Matches the name Java gives an inner class's hidden field that points to its enclosing
     * instance, as seen through reflection.
     */
    public static String outerInstanceField = "this$0";
    public static String priority = "PRIORITY";
    /**
     * The leading space keeps this label apart from whatever text comes before it when
     * concatenated.
     */
    public static String generatorType = " generatorType";
    public static String fbMobileLevelAchieved = "fb_mobile_level_achieved";
    public static String colon = ":";
    public static String getWebViewAssetLoader = "getWebViewAssetLoader";
    /**
     * Uses the '$' binary form of the nested Map.Entry type, which is the form Class.forName
     * accepts, rather than the dotted source name.
     */
    public static String mapEntryClassName = "java.util.Map$Entry";
    public static String gservicesContentUri = "content://com.google.android.gsf.gservices";
    /**
     * Ends with an opening quote, so the caller must append the value and its closing quote.
     */
    public static String precisionPrefix = ", precision: '";
    public static String copyOfSize = "copyOf(this, size)";
    public static String skuForComparison = "skuForComparison";
    public static String obvs = "obvs";
    public static String adInstanceLoadStrategy = "adInstanceLoadStrategy";
    public static String statusBarHeight = "status_bar_height";
    public static String tagName = "TAG";
    public static String visible = "visible";
}
