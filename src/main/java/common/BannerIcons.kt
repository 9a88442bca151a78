/*
 * Holds one drawable resource id per banner kind, read through these names. @DrawableRes lets lint
 * check that callers use them as drawables.
 */
package common

import androidx.annotation.DrawableRes

/** The promo banners' images, one plain placeholder drawable each. */
object BannerIcons {
    @DrawableRes val ESIM: Int = R.drawable.banner_esim
    @DrawableRes val SMS: Int = R.drawable.banner_sms
    @DrawableRes val FREE_SMS: Int = R.drawable.banner_free_sms
    @DrawableRes val TEN_MIN: Int = R.drawable.banner_ten_min
    @DrawableRes val TM: Int = R.drawable.banner_tm
    @DrawableRes val VPN: Int = R.drawable.banner_vpn
    @DrawableRes val TNAME: Int = R.drawable.banner_tname
}
