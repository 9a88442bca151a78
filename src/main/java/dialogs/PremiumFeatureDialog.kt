/*
 * Builds an alert from its arguments and forwards the button clicks to a DialogClickListener that
 * the caller sets. newInstance stores the title, message and limited flag in the fragment
 * arguments, which the system keeps across recreation.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.jaldaren.R
import navigation.DialogClickListener

/**
 * Tells the user a feature is part of premium. The positive button leads on to premium; a limited
 * feature can also be used free in part, so its other button says so.
 */
class PremiumFeatureDialog : DialogFragment() {
    /**
     * Held only in this field and not in the arguments, so a dialog recreated by the system has no
     * listener and its clicks reach nobody.
     */
    private var listener: DialogClickListener? = null

    fun setOnButtonClickListener(listener: DialogClickListener) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was not made through newInstance, which is what sets the
        // arguments.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(R.string.premium_button) { _, which -> listener?.onPositiveClick(which) }
            .setNegativeButton(if (args.getBoolean(ARG_LIMITED)) R.string.continue_free else R.string.close) { _, which ->
                listener?.onNegativeClick(which)
            }
            .create()
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_LIMITED = "limited"

        fun newInstance(context: Context, title: String, message: String, isLimited: Boolean): PremiumFeatureDialog =
            PremiumFeatureDialog().apply {
                arguments = bundleOf(ARG_TITLE to title, ARG_MESSAGE to message, ARG_LIMITED to isLimited)
            }
    }
}
