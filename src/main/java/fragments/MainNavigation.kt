/*
 * Inflates the premium screen and opens the premium purchase flow from its buy button, through the
 * host activity's premium manager.
 */
package fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseActivity
import com.jaldaren.R

/** The premium screen: what premium brings, and the way to buy it. */
class MainNavigation : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main_navigation, container, false)
        view.findViewById<View>(R.id.btn_buy).setOnClickListener {
            // The cast requires the host to be a BaseActivity; any other host throws
            // ClassCastException on the tap.
            val host = requireActivity() as BaseActivity
            host.getPremiumManager().openPremium(host)
        }
        return view
    }

    companion object {
        fun newInstance(): MainNavigation = MainNavigation()
    }
}
