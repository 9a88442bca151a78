/*
 * Picks banner ad sizes, loads and tears down banner views, reads IAB TCF consent strings from the
 * default shared preferences, and tests timestamps against an hour window. getAdSize sends
 * positive widths to inline adaptive sizing when a max height is given and to anchored adaptive
 * sizing otherwise. Any other width falls back to the standard banner. hasAdConsent reads four bit
 * strings and requires both the consent-only purposes and the purposes that may rest on either
 * consent or legitimate interest.
 */
package ads

import D5.DisplayUtils
import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import java.util.Date

object AdHelper {
    /**
     * Used only by the debug log of the converted max height.
     */
    private val TAG = AdHelper::class.java.simpleName

    /**
     * Gets an anchored adaptive banner AdSize based on the width provided,
     * falling back to [AdSize.BANNER] when the width is not positive.
     */
    private fun anchoredBannerSize(
        activity: Activity,
        width: Int
    ): AdSize {
        // The width arrives in pixels, and the positive check below runs on the converted dp
        // value.
        val adWidth = DisplayUtils.pxToDp(width)

        // Determine the banner ad size for the current device orientation.
        return if (adWidth > 0) {
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        } else {
            AdSize.BANNER
        }
    }

    /**
     * Gets an inline adaptive banner AdSize based on the width and maximum height provided.
     */
    private fun inlineBannerSize(
        width: Int,
        maxHeight: Int
    ): AdSize {
        val adWidth = DisplayUtils.pxToDp(width)
        val maxHeightDp = DisplayUtils.pxToDp(maxHeight)
        Log.d(TAG, "maxHeightDp $maxHeightDp")

        return if (adWidth > 0) {
            AdSize.getInlineAdaptiveBannerAdSize(adWidth, maxHeightDp)
        } else {
            AdSize.BANNER
        }
    }

    // Positions are 1-based indexes into the consent bit string.
    private fun hasConsentAt(consents: String, position: Int): Boolean {
        // A position past the end of the string, including an empty stored value, counts as no
        // consent; for "1011", position 3 gives true and position 5 gives false.
        return consents.length >= position && consents[position - 1] == '1'
    }

    /**
     * True only when every listed purpose bit is '1' and the vendor bit is also set; an empty list
     * reduces to vendorConsent alone.
     */
    private fun checkPurposes(
        purposeIds: List<Int>,
        purposeConsents: String,
        vendorConsent: Boolean
    ): Boolean {
        return purposeIds.none { purposeId -> !hasConsentAt(purposeConsents, purposeId) } && vendorConsent
    }

    private fun checkLegitimateInterestPurposes(
        purposeIds: List<Int>,
        purposeConsents: String,
        purposeLegitimateInterests: String,
        vendorConsent: Boolean,
        vendorLegitimateInterest: Boolean
    ): Boolean {
        // Each purpose passes on either basis: its legitimate-interest bit together with vendor
        // legitimate interest, or its consent bit together with vendor consent, because && binds
        // tighter than ||.
        return purposeIds.all { purposeId ->
            hasConsentAt(purposeLegitimateInterests, purposeId) && vendorLegitimateInterest
                    || hasConsentAt(purposeConsents, purposeId) && vendorConsent
        }
    }

    /**
     * Checks the IAB TCF consent strings stored in the default shared preferences
     * for vendor 755 and the required purposes.
     */
    fun hasAdConsent(context: Context): Boolean {
        // Missing keys and null values both become empty strings, which make every bit lookup
        // return false.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val purposeConsents =
            sharedPref.getString("IABTCF_PurposeConsents", "") ?: ""
        val vendorConsents =
            sharedPref.getString("IABTCF_VendorConsents", "") ?: ""
        val vendorLegitimateInterests =
            sharedPref.getString("IABTCF_VendorLegitimateInterests", "") ?: ""
        val purposeLegitimateInterests =
            sharedPref.getString("IABTCF_PurposeLegitimateInterests", "") ?: ""

        val vendorAdMob = 755
        val vendorConsent = hasConsentAt(vendorConsents, vendorAdMob)
        val vendorLegitimateInterest = hasConsentAt(vendorLegitimateInterests, vendorAdMob)

        val purposeConsentIds = listOf(
            1,
            3,
            4
        )

        val purposeLegitimateInterestIds = listOf(
            2,
            7,
            9,
            10
        )
        val hasConsent =
            checkPurposes(purposeConsentIds, purposeConsents, vendorConsent)

        // Both groups must pass; with purposes 1, 3 and 4 consented and the vendor consented,
        // purpose 7 still fails if neither of its bits is '1'.
        return hasConsent && checkLegitimateInterestPurposes(
            purposeLegitimateInterestIds,
            purposeConsents,
            purposeLegitimateInterests,
            vendorConsent,
            vendorLegitimateInterest
        )
    }

    /**
     * Width is in pixels; a non-positive width returns BANNER before any dp conversion, so
     * maxHeight is ignored in that case.
     */
    fun getAdSize(
        activity: Activity,
        width: Int,
        maxHeight: Int? = null
    ): AdSize {
        return if (width > 0) {
            if (maxHeight != null) {
                inlineBannerSize(width, maxHeight)
            } else {
                anchoredBannerSize(activity, width)
            }
        } else {
            AdSize.BANNER
        }
    }

    fun loadBannerAd(adView: AdView) {
        // Each call builds a new request with no extra targeting.
        adView.loadAd(AdRequest.Builder().build())
    }

    fun destroyAdView(view: AdView?) {
        // A null view is ignored; the view is hidden only after it has been destroyed.
        view?.let {
            it.destroy()
            it.visibility = View.GONE
        }
    }

    /**
     * With hours 24 and a timestamp two hours old, 7,200,000 ms < 86,400,000 ms gives true; a
     * future timestamp yields a negative difference and also counts as fresh.
     */
    fun isFresh(hours: Long, timestamp: Long): Boolean {
        return Date().time - timestamp < hours * DateUtils.HOUR_IN_MILLIS
    }
}
