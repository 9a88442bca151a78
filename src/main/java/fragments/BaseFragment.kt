/*
 * Gives subclasses callbacks into the host activity, database DAOs and analytics, and briefly
 * highlights text that the user copies. onAttach stores the host as each callback interface it
 * implements, and onDetach clears them all, so these fields are non-null only while the fragment
 * is attached. onCreate then fills the analytics and DAO fields from the context. copyField shares
 * mainHandler, resetRunnable and highlightedText with the private helpers, so at most one
 * highlight and one pending reset exist at a time.
 */
package fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.bralara.BaseMainActivity
import app.bralara.HostNavigator
import app.mail.save.AnalyticsHelper
import utils.AppUtils
import app.mail.save.HighlightHelper
import app.mail.save.Logger
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaldaren.AppCallback
import com.jaldaren.db.AppDatabase
import com.jaldaren.db.AttachmentInfoDao
import com.jaldaren.db.DomainDao
import com.jaldaren.db.EmailDao
import com.jaldaren.db.MailHtmlDao
import com.jaldaren.db.MailTextDao
import com.jaldaren.db.MailTextOnlyDao
import com.jaldaren.db.MailboxDao
import listeners.ActionListener
import listeners.ActivityCallbacks
import listeners.DismissListener
import listeners.EmailListController

open class BaseFragment : Fragment() {

	var listener: ActivityCallbacks? = null
	var tempMailActivity: AppCallback? = null
	var mainActivityListener: BaseMainActivity? = null
	var resumeListener: DismissListener? = null
	var actionListener: ActionListener? = null
	var emailListController: EmailListController? = null

	/**
	 * Bound to the main looper, so posted resets run on the UI thread; onDestroy removes
	 * everything posted through this handler.
	 */
	var mainHandler: Handler = Handler(Looper.getMainLooper())

	lateinit var firebaseAnalytics: FirebaseAnalytics
	open var presenter: HostNavigator? = null

	/**
	 * These are lateinit and set in onCreate, so reading a DAO before onCreate throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var domainDao: DomainDao
	lateinit var mailboxDao: MailboxDao
	lateinit var emailDao: EmailDao
	lateinit var mailHtmlDao: MailHtmlDao
	lateinit var mailTextOnlyDao: MailTextOnlyDao
	lateinit var mailTextDao: MailTextDao
	private var attachmentInfoDao: AttachmentInfoDao? = null

	private var resetRunnable: Runnable? = null
	private var highlightedText: TextView? = null

	/**
	 * Any earlier pending reset is cancelled first, so only the latest copy's reset fires, 3500 ms
	 * after it is posted.
	 */
	private fun scheduleReset(view: TextView) {
		resetRunnable?.let { mainHandler.removeCallbacks(it) }

		resetRunnable = Runnable { resetText(view) }

		mainHandler.postDelayed(resetRunnable!!, 3500)
	}

	/**
	 * Assigning a plain String copy drops the highlight spans and keeps the characters.
	 */
	private fun resetText(textView: TextView) {
		textView.text = textView.text.toString()
	}

	private fun clearHighlight() {
		highlightedText?.let {
			it.text = it.text.toString()
			highlightedText = null
		}
	}

	fun logSelectContent(type: String?) {
		AnalyticsHelper.logEvent(firebaseAnalytics, "select_content", "content_type", type)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		Logger.log(TAG, "onAttach")
		// ActivityCallbacks is the only required host interface; the other interfaces are optional
		// and their fields stay null when the host lacks them.
		if (context is ActivityCallbacks) {
			this.listener = context
		} else {
			throw RuntimeException("$context must implement OnFragmentInteractionListener")
		}

		if (context is AppCallback) {
			this.tempMailActivity = context
		}
		if (context is BaseMainActivity) {
			Logger.log("BaseFragment", "context instanceof BaseMainActivity")
			mainActivityListener = context
		}
		if (context is DismissListener) {
			this.resumeListener = context
		}
		if (context is ActionListener) {
			this.actionListener = context
		}
		if (context is HostNavigator) {
			this.presenter = context
		}
		if (context is EmailListController) {
			this.emailListController = context
		}
		Logger.log("BaseFragment", "onAttach finish")
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		this.firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())

		val db = AppDatabase.getInstance(requireContext())
		domainDao = db.domainDao()
		mailboxDao = db.mailboxDao()
		emailDao = db.emailDao()
		mailHtmlDao = db.mailHtmlDao()
		mailTextOnlyDao = db.mailTextOnlyDao()
		mailTextDao = db.mailTextDao()
		attachmentInfoDao = db.attachmentInfoDao()
	}

	override fun onDestroy() {
		super.onDestroy()
		highlightedText = null

		resetRunnable?.let { mainHandler.removeCallbacks(it) }
		// Passing null removes every callback and message posted through mainHandler, including
		// the reset runnable.
		mainHandler.removeCallbacksAndMessages(null)
	}

	override fun onDetach() {
		super.onDetach()
		Logger.log(TAG, "onDetach")

		this.listener = null
		this.tempMailActivity = null
		this.mainActivityListener = null
		this.resumeListener = null
		this.actionListener = null
		this.emailListController = null
		this.presenter = null
	}

	override fun onResume() {
		super.onResume()
		// The host must implement DismissListener; otherwise the !! throws each time the fragment
		// resumes.
		resumeListener!!.onFragmentResumed()
	}

	/**
	 * copiedPart defaults to the whole text; the clipboard copy happens even when the part is not
	 * found and nothing is highlighted.
	 */
	fun copyField(
		textView: TextView,
		clipboardTitle: String,
		copiedPart: String = textView.text.toString()
	) {
		resetRunnable?.let { mainHandler.removeCallbacks(it) }
		clearHighlight()

		highlightedText = textView

		// Найти скопированную часть и подсветить
		val start = textView.text.toString().indexOf(copiedPart)
		// Only the first occurrence is highlighted: for the text "ID: 42" and copiedPart "42",
		// start is 4 and end is 6.
		val end = start + copiedPart.length
		if (start != -1) {
			textView.text =
				HighlightHelper.highlight(requireContext(), textView.text.toString(), start, end)
			scheduleReset(textView)
		}

		AppUtils.copyToClipboard(requireContext(), clipboardTitle, copiedPart)
	}

	companion object {
		private val TAG = BaseFragment::class.java.simpleName
	}
}
