/*
 * Dialog fragment that builds one row per promo item when its view is created. onCreate sets a
 * title-less style before the dialog exists. onCreateView inflates the container and, for each
 * item from PromoBanners.getBanners, inflates a TopBannerBinding row attached directly to the
 * list. A tap passes the item's target to UserAgentProvider.open and closes the dialog; an empty
 * list gives an empty dialog.
 */
package applist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialogFragment
import app.banner.PromoBanners
import com.jaldaren.R
import D5.UserAgentProvider
import databinding.TopBannerBinding

/** The app list: every promo item Remote Config lists; a tap opens the item's address. */
class AppListDialog : AppCompatDialogFragment() {

    companion object {
        fun create(): AppListDialog = AppListDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.app_list_dialog, container, false)
        val list = root.findViewById<LinearLayout>(R.id.app_list)
        // The third argument of each row's inflate is true, so the row is already added to the
        // list and is not added again.
        PromoBanners.getBanners(requireContext()).forEach { item ->
            val row = TopBannerBinding.inflate(inflater, list, true)
            row.title.text = item.title
            row.subtitle.text = item.subtitle
            row.image.setImageResource(item.imageRes)
            row.root.setOnClickListener {
                UserAgentProvider.open(requireContext(), item.target)
                // dismissAllowingStateLoss does not throw if the state was already saved while the
                // opened target took the screen.
                dismissAllowingStateLoss()
            }
        }
        return root
    }
}
