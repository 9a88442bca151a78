// Stand-in for Google Mobile Ads AdSize (com.google.android.gms:play-services-ads, not served here).
// Sizes are in dp, computed the way the SDK documents them.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Anchored adaptive banner: the standard 320x50 aspect scaled to the width, never more than
     * 15 % of the screen height nor 90 dp, and at least 50 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenHeightDp = Math.round(metrics.heightPixels / metrics.density);
        int cap = Math.min(90, Math.round(screenHeightDp * 0.15f));
        int height = Math.round(width * 50f / 320f);
        return new AdSize(width, Math.max(50, Math.min(height, cap)));
    }

    /** Inline adaptive banner: the given width, with the given maximum height (at least 32 dp). */
    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, Math.max(32, maxHeight));
    }
}
