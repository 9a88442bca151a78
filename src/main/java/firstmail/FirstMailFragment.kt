/*
 * Shows one button that asks the mailbox presenter to create a mailbox. The same request is
 * repeated when the REQUEST_NEW_ADDRESS result comes back OK.
 */
package firstmail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jaldaren.R
import fragments.BaseFragment

/** A new user's first screen: one tap gets the first address, then the host shows the main screen. */
class FirstMailFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_first_mail, container, false)
        view.findViewById<View>(R.id.btn_get_email).setOnClickListener { onAddEmailClick() }
        return view
    }

    fun onAddEmailClick() {
        // presenter must be set by the time of the tap, or the !! throws.
        presenter!!.getMailboxPresenter().createMailbox(null)
    }

    /** The OK of the session-ended message (BaseActivity.onAuthRequired) gets the new address. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled result, is passed over after the base handling.
        if (requestCode == REQUEST_NEW_ADDRESS && resultCode == Activity.RESULT_OK) {
            onAddEmailClick()
        }
    }

    companion object {
        const val REQUEST_NEW_ADDRESS = 11

        fun newInstance(): FirstMailFragment = FirstMailFragment()
    }
}
