package model

import androidx.annotation.DrawableRes

/** One promo banner: its Remote Config key, texts, image and the address it opens. */
data class BannerItem(
    val key: String,
    val title: String,
    val subtitle: String,
    @DrawableRes val imageRes: Int,
    val target: String,
)
