/*
 * Wraps the premium flag for one BaseActivity. Availability is the negation of AppPrefs.isPremium.
 * refresh marks PremiumHelper as refreshed and then lets the host update its premium button, and
 * openPremium shows the host's purchase dialog.
 */
package base

import android.app.Activity
import app.mail.save.AppPrefs
import utils.PremiumHelper

/**
 * Premium as billing tells it (the flag billing sets in AppPrefs). Billing answers unpaid here,
 * so premium is never on and the premium offer stays available.
 */
class PremiumManager(private val host: BaseActivity) {
    /** True while premium can be bought, i.e. billing holds no premium purchase. */
    fun isAvailable(): Boolean = !AppPrefs.isPremium(host)

    /** Reads billing's answer again and lets the screen follow it. */
    fun refresh() {
        // The refresh is recorded before the host reacts, so the host's update runs after it.
        PremiumHelper.setRefreshed(host)
        host.onPurchasesUpdated()
    }

    /** Shows the purchase offer. */
    fun openPremium(activity: Activity) {
        (activity as BaseActivity).showPurchaseDialog(null)
    }
}
