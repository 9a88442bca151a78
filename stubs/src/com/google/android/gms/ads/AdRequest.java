// Stand-in for Google Mobile Ads AdRequest (com.google.android.gms:play-services-ads, not served here).
package com.google.android.gms.ads;

public class AdRequest {
    /** The error code of a request that got no ad, as in the SDK. */
    public static final int ERROR_CODE_NO_FILL = 3;

    /**
     * Ignores the builder, whose settings the SDK's request keeps.
     */
    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
