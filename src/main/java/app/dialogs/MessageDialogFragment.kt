/*
 * Shows a message dialog whose title and message can be supplied through its arguments.
 * newInstanceWithText stores both strings in a Bundle, and onCreate reads them back into fields.
 * onCreateView replaces the layout's text only when both fields are present. A click on the button
 * either calls the target fragment's onActivityResult with RESULT_OK or passes the stored
 * resultCode to the result listener. It then dismisses.
 */
package app.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.mail.save.Logger
import com.google.android.gms.common.providers.XxH.DeMOwCQzVYjx
import databinding.MessageDialogBinding

/**
 * Message dialog with an optional title and message; its button reports the result
 * to the target fragment or the result listener.
 */
class MessageDialogFragment : AnalyticsDialogFragment(), View.OnClickListener {

    companion object {
        private val TAG = MessageDialogFragment::class.java.simpleName

        private const val DIALOG_TITLE = "dialog_title"
        private const val DIALOG_MESSAGE = "dialog_message"

        @kotlin.jvm.JvmStatic
        fun newInstance(): MessageDialogFragment {
            return MessageDialogFragment()
        }

        @kotlin.jvm.JvmStatic
        fun newInstanceWithText(title: String?, message: String?): MessageDialogFragment {
            val fragment = MessageDialogFragment()
            val bundle = Bundle()
            // Null values are stored as well, and a null title or message leaves the layout's own
            // text in place.
            bundle.putString(DIALOG_TITLE, title)
            bundle.putString(DIALOG_MESSAGE, message)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var title: String? = null
    private var message: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            title = args.getString(DIALOG_TITLE)
            message = args.getString(DeMOwCQzVYjx.EzwmzdYBKTIXu)
            Logger.d(TAG, "title $title")
        }
        setStyle(DialogFragment.STYLE_NO_TITLE, 2132017165)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Logger.d(TAG, "onCreateView")
        val binding = MessageDialogBinding.inflate(inflater, container, false)
        // Both must be non-null; if only one is set, neither text is replaced.
        if (title != null && message != null) {
            Logger.d(TAG, "itle!=null && message!=null")
            binding.titleText.text = title
            binding.messageText.text = message
        }
        binding.actionButton.setOnClickListener(this)
        return binding.root
    }

    override fun onClick(view: View) {
        when (view.id) {
            2131362704, 2131362705 -> {
                // A target fragment takes precedence over the listener and receives the request
                // code it was registered with.
                if (targetFragment != null) {
                    val fragment = targetFragment as Fragment
                    fragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, null)
                } else {
                    // With no target fragment and no listener, the click only dismisses.
                    resultListener?.onResult(resultCode)
                }
                dismiss()
            }
        }
    }
}
