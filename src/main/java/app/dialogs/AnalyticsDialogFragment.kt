/*
 * Base dialog fragment that picks up callback interfaces from its host and logs analytics events.
 * onAttach stores the context under each listener type it implements, and onDetach clears all
 * four. onCreate creates the FirebaseAnalytics instance that logSelectContent needs, so logging
 * only works after onCreate has run.
 */
package app.dialogs

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import app.mail.save.AnalyticsHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaldaren.AppCallback
import listeners.ActionListener
import listeners.ActivityCallbacks
import listeners.DismissListener
import listeners.ResultListener

open class AnalyticsDialogFragment : AppCompatDialogFragment() {

    var hostListener: ActivityCallbacks? = null
        private set
    var mainListener: AppCallback? = null
    var dialogListener: DismissListener? = null
    private var actionListener: ActionListener? = null
    lateinit var firebaseAnalytics: FirebaseAnalytics
    var resultListener: ResultListener? = null
        private set
    var resultCode = 0
        private set

    /**
     * Pairs a listener with the code it later receives; MessageDialogFragment passes resultCode to
     * onResult when no target fragment is set.
     */
    fun setResultTarget(code: Int, listener: ResultListener?) {
        resultListener = listener
        resultCode = code
    }

    fun attachResultListener(listener: ResultListener?) {
        // Same as setResultTarget with code 0.
        setResultTarget(0, listener)
    }

    fun logSelectContent(contentType: String?) {
        AnalyticsHelper.logEvent(firebaseAnalytics, "select_content", "content_type", contentType)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each check is separate, so one host can fill several listener fields at once.
        if (context is ActivityCallbacks) {
            hostListener = context
        }
        if (context is DismissListener) dialogListener = context
        if (context is ActionListener) actionListener = context
        if (context is AppCallback) {
            mainListener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
    }

    override fun onDetach() {
        super.onDetach()
        hostListener = null
        mainListener = null
        dialogListener = null
        actionListener = null
    }
}
