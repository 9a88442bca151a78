package firstmail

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
        presenter!!.getMailboxPresenter().createMailbox(null)
    }

    companion object {
        fun newInstance(): FirstMailFragment = FirstMailFragment()
    }
}
