// Stand-in for the listener type of Xiaomi's GetApps referrer library (com.miui.referrer:homereferrer,
// not served here). AppsFlyer's classes name it, and the JVM's verifier loads it when AppsFlyer starts
// (ART would not). The library's client class stays absent, so AppsFlyer finds the library missing and
// never uses it, as on a device without it.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
