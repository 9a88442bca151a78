package screen

/** Names the promo-banner screen in the log (PromoBanners' tag). */
class BannerScreen
