/*
 * Picks and shows promotional banners from comma-separated key lists read from Firebase Remote
 * Config. showBanners draws one random top-banner key not yet marked in BannerPrefs, builds a
 * BannerItem through createBanner and adds it to a CoordinatorLayout with swipe-to-dismiss. A
 * swipe or a tap records the key and clears the layout. getBanners and bindAppListButton read a
 * second list of names, map them onto the same numeric keys and either return the items or toggle
 * a button that opens AppListDialog. The object keeps no fields besides TAG, so every call reads
 * Remote Config and the preferences again.
 */
package app.banner

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import applist.AppListDialog
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import common.BannerIcons
import common.R
import databinding.BannerViewBinding
import model.BannerItem
import prefs.BannerPrefs
import screen.BannerScreen
import D5.UserAgentProvider
import java.util.Calendar

object PromoBanners {

    private val TAG = BannerScreen::class.java.simpleName

    private fun showRandomBanner(
        context: Context,
        coordinatorLayout: CoordinatorLayout,
    ) {
        // Keys for which BannerPrefs.wasShown returns true are dropped. If none are left, nothing
        // is shown.
        val pool = loadTopBannerVariants(context).apply {
            removeAll { key -> BannerPrefs.wasShown(context, key) }
        }
        if (pool.isNotEmpty()) {
            // The pool is known to be non-empty here, so random() cannot throw. An unknown key
            // still yields a null item and then no banner.
            val key = pool.random()
            Log.d(TAG, "variant choose $key")
            createBanner(context, key)?.let { banner ->
                inflateBanner(context, coordinatorLayout, banner)
            }
        }
    }

    /**
     * An empty value or "0" gives an empty list. Otherwise entries are split on commas without
     * trimming, so "esim, vpn" gives ["esim", " vpn"], and getBanners trims each one.
     */
    private fun loadAppListVariants(context: Context): MutableList<String> {
        val keysRaw = FirebaseRemoteConfig.getInstance().getString(context.getString(R.string.a_list_behavior))
        Log.d(TAG, "inAppListBehavior $keysRaw")
        return if (keysRaw.isNotEmpty() && keysRaw.trim() != "0") {
            keysRaw.split(",").toMutableList()
        } else {
            mutableListOf()
        }
    }

    /**
     * Translates a list name into a numeric key for createBanner, and any other name gives null.
     * No name maps to key "2".
     */
    private fun findBannerByAppListName(
        context: Context,
        name: String,
    ): BannerItem? = when (name) {
        "esim" -> createBanner(context, "1")
        "sms" -> createBanner(context, "3")
        "freesms" -> createBanner(context, "4")
        "10m" -> createBanner(context, "5")
        "tm" -> createBanner(context, "6")
        "vpn" -> createBanner(context, "7")
        "tname" -> createBanner(context, "8")
        else -> null
    }

    /**
     * The key is trimmed and parsed as a Long, so " 3" and "03" both select case 3. Non-numeric
     * keys or numbers outside 1..8 give null. The untrimmed key is stored in the item, and that
     * key is later passed to recordShown.
     */
    private fun createBanner(
        context: Context,
        key: String,
    ): BannerItem? = when (key.trim().toLongOrNull()) {
        1L -> BannerItem(
            key,
            context.getString(R.string.e_title),
            context.getString(R.string.e_subtitle),
            BannerIcons.ESIM,
            context.getString(R.string.e_target)
        )

        2L -> BannerItem(
            key,
            context.getString(R.string.e_euro_title),
            context.getString(R.string.e_euro_subtitle),
            BannerIcons.ESIM,
            context.getString(R.string.e_target),
        )

        3L -> BannerItem(
            key,
            context.getString(R.string.sms_title),
            context.getString(R.string.sms_subtitle),
            BannerIcons.SMS,
            context.getString(R.string.sms_target)
        )

        4L -> BannerItem(
            key,
            context.getString(R.string.freesms_title),
            context.getString(R.string.freesms_subtitle),
            BannerIcons.FREE_SMS,
            context.getString(R.string.freesms_target)
        )

        5L -> BannerItem(
            key,
            context.getString(R.string.m10m_title),
            context.getString(R.string.m10m_subtitle),
            BannerIcons.TEN_MIN,
            context.getString(R.string.m10m_target)
        )

        6L -> BannerItem(
            key,
            context.getString(R.string.mtm_title),
            context.getString(R.string.mtm_subtitle),
            BannerIcons.TM,
            context.getString(R.string.fs_target)
        )

        7L -> BannerItem(
            key,
            context.getString(R.string.vpn_title),
            context.getString(R.string.vpn_subtitle),
            BannerIcons.VPN,
            context.getString(R.string.vpn_target)
        )

        8L -> BannerItem(
            key,
            context.getString(R.string.tname_title),
            context.getString(R.string.tname_subtitle),
            BannerIcons.TNAME,
            context.getString(R.string.tname_target),
        )

        else -> null
    }

    /**
     * Parses the same way as loadAppListVariants but under another config key. Its entries are
     * numeric keys that go straight to createBanner.
     */
    private fun loadTopBannerVariants(context: Context): MutableList<String> {
        val keysRaw = FirebaseRemoteConfig.getInstance().getString(context.getString(R.string.a_top_banner_behavior))
        Log.d(TAG, "inAppTopBannerBehavior $keysRaw")
        return if (keysRaw.isNotEmpty() && keysRaw.trim() != "0") {
            keysRaw.split(",").toMutableList()
        } else {
            mutableListOf()
        }
    }

    private fun openAppList(
        activity: AppCompatActivity,
        view: View,
    ) {
        // The dialog is shown on the activity's fragment manager, tagged with its class's simple
        // name.
        AppListDialog
            .create()
            .show(activity.supportFragmentManager, AppListDialog::class.java.simpleName)
    }

    private fun inflateBanner(
        context: Context,
        layout: CoordinatorLayout,
        banner: BannerItem,
    ) {
        // Inflation has no parent, so the root gets no layout params until they are set below.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = BannerViewBinding.inflate(inflater)
        binding.topBanner.title.text = banner.title
        binding.topBanner.subtitle.text = banner.subtitle
        binding.topBanner.image.setImageResource(banner.imageRes)
        // These must be CoordinatorLayout.LayoutParams because the cast below attaches the swipe
        // behavior through them. The banner spans the full width and wraps its height.
        binding.root.layoutParams = CoordinatorLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val behavior = SwipeDismissBehavior<View>()
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY)
        behavior.setListener(object : SwipeDismissBehavior.OnDismissListener {
            override fun onDismiss(view: View) {
                // Dismissing marks the key with the current time, which showRandomBanner then
                // checks through wasShown.
                BannerPrefs.recordShown(
                    context = context,
                    key = banner.key,
                    timeMs = Calendar.getInstance().timeInMillis,
                )
                // removeAllViews clears every child of the coordinator layout, not only the
                // banner.
                layout.removeAllViews()
                Log.d(getTag(), "onDismiss")
            }

            override fun onDragStateChanged(state: Int) {
                // no-op
            }
        })
        // A tap takes the same recording and clearing path as a swipe, then opens the banner
        // target.
        binding.root.setOnClickListener { onBannerClicked(context, banner, layout, it) }

        val lp = binding.root.layoutParams as CoordinatorLayout.LayoutParams
        lp.behavior = behavior
        // Index 0 makes the banner the first child in drawing order.
        layout.addView(binding.root, 0)
    }

    private fun onBannerClicked(
        context: Context,
        banner: BannerItem,
        layout: CoordinatorLayout,
        view: View,
    ) {
        // Recording happens before the layout is cleared and the target opened.
        BannerPrefs.recordShown(
            context = context,
            key = banner.key,
            timeMs = Calendar.getInstance().timeInMillis
        )
        layout.removeAllViews()
        UserAgentProvider.open(context, banner.target)
    }

    /**
     * For a config of "esim,vpn,foo", the names map to keys "1" and "7" and give two items. "foo"
     * gives null and is skipped, so the result keeps config order without unknown names.
     */
    fun getBanners(context: Context): List<BannerItem> {
        val variants = loadAppListVariants(context)
        val banners = mutableListOf<BannerItem>()
        variants.forEach {
            Log.d(TAG, "get variant $it")
            val item = findBannerByAppListName(context, it.trim())
            Log.d(TAG, "banner null ${item == null}")
            if (item != null) {
                banners.add(item)
            }
        }
        return banners
    }

    fun getTag(): String = TAG

    /**
     * This is true whenever the config yields any entry, even one that maps to no banner.
     */
    fun hasAppListVariants(context: Context): Boolean {
        return loadAppListVariants(context).isNotEmpty()
    }

    fun bindAppListButton(
        activity: AppCompatActivity,
        appListView: View,
    ) {
        // When there are no variants, the button is hidden with GONE so it takes no space, and no
        // click listener is set.
        if (hasAppListVariants(activity)) {
            appListView.visibility = View.VISIBLE
            appListView.setOnClickListener { openAppList(activity, it) }
        } else {
            appListView.visibility = View.GONE
        }
    }

    fun showBanners(
        context: Context,
        coordinatorLayout: CoordinatorLayout,
    ) {
        // A set hidden flag suppresses only this one call: it is cleared here, so the next call
        // shows a banner again.
        if (BannerPrefs.isHidden(context)) {
            BannerPrefs.setHidden(context, false)
        } else {
            showRandomBanner(context, coordinatorLayout)
        }
    }
}
