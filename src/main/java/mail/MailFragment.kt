/*
 * Shows one mail, identified by the eid argument. MailPresenter fetches the mail and calls back
 * into showMail, showError and setLoading. MailViewModel saves attachments on request and
 * publishes their URIs or an error through LiveData. The fragment keeps the loaded mail and the
 * saved URIs, so that forwarding can attach the files. Build it only through newInstance, which
 * sets eid.
 */
package mail

import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import app.mail.MailPresenter
import app.mail.MailView
import app.mail.MailViewModel
import app.tempmail.network.ApiClientFactory
import com.jaldaren.R
import com.jaldaren.api.models.answers.ApiError
import com.jaldaren.api.models.answers.ExtendedMail
import com.jaldaren.db.AttachmentInfoTable
import fragments.BaseFragment
import io.reactivex.disposables.CompositeDisposable
import java.text.DateFormat
import java.util.Date

/**
 * One mail, fetched by MailPresenter: sender, date, subject and body, its attachments (saved on
 * request through MailViewModel) and forwarding, with the saved attachments when there are any.
 */
class MailFragment : BaseFragment(), MailView {
    /**
     * Holds the presenter's subscriptions. It is cleared in onDestroyView, so a late reply cannot
     * touch views that are gone.
     */
    private val disposable = CompositeDisposable()
    private lateinit var viewModel: MailViewModel
    private lateinit var progress: View
    private lateinit var tvSubject: TextView
    private lateinit var tvFrom: TextView
    private lateinit var tvDate: TextView
    private lateinit var tvBody: TextView
    private lateinit var tvAttachments: TextView
    private lateinit var btnSave: View
    /**
     * Set only by showMail. While it is null, forward does nothing and attachments() returns an
     * empty list.
     */
    private var mail: ExtendedMail? = null
    /**
     * Filled from the view model's URI LiveData and attached when forwarding. It stays empty until
     * attachments are saved.
     */
    private var savedUris: List<Uri> = emptyList()

    /**
     * Read from the arguments that newInstance sets. The !! throws if the fragment was created
     * without that argument.
     */
    private val eid: String
        get() = requireArguments().getString(ARG_EID)!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so saved URIs and errors survive the view being rebuilt.
        viewModel = ViewModelProvider(this).get(MailViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_mail, container, false)
        progress = view.findViewById(R.id.progress)
        tvSubject = view.findViewById(R.id.tv_subject)
        tvFrom = view.findViewById(R.id.tv_from)
        tvDate = view.findViewById(R.id.tv_date)
        tvBody = view.findViewById(R.id.tv_body)
        tvAttachments = view.findViewById(R.id.tv_attachments)
        btnSave = view.findViewById(R.id.btn_save_attachments)
        // Stays hidden until showMail finds at least one attachment.
        btnSave.visibility = View.GONE
        btnSave.setOnClickListener { viewModel.fetchAttachments(attachments()) }
        view.findViewById<View>(R.id.btn_forward).setOnClickListener { forward() }
        // These observers are tied to the view's lifecycle, so they stop when the view is
        // destroyed and are added afresh with each new view.
        viewModel.loading.observe(viewLifecycleOwner) { setLoading(it) }
        viewModel.getAttachmentUris().observe(viewLifecycleOwner) { uris ->
            savedUris = uris
            tvAttachments.text = getString(R.string.saved_files, uris.joinToString { it.lastPathSegment.orEmpty() })
        }
        viewModel.getErrorMessage().observe(viewLifecycleOwner) { tvAttachments.text = it }
        // A new presenter fetches the mail each time the view is created, sharing the disposable
        // cleared in onDestroyView.
        MailPresenter(requireContext(), ApiClientFactory.createApi(requireContext()), this, disposable).fetchMail(eid)
        return view
    }

    override fun onDestroyView() {
        disposable.clear()
        super.onDestroyView()
    }

    override fun showMail(message: ExtendedMail?) {
        // A null message leaves whatever is on screen unchanged.
        val shown = message ?: return
        mail = shown
        tvSubject.text = shown.subject ?: getString(R.string.msg_no_subject)
        tvFrom.text = getString(R.string.from, shown.from)
        tvDate.text = date(shown)
        // The HTML body, rendered in legacy mode, is preferred. Plain text is shown only when
        // there is no HTML.
        tvBody.text = shown.html?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) } ?: shown.text
        val names = shown.attachments.orEmpty().map { it.filename }
        // When the mail has no attachments, the line is cleared and the save button is hidden.
        tvAttachments.text = if (names.isEmpty()) null else getString(R.string.attachments, names.joinToString())
        btnSave.visibility = if (names.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showError(error: ApiError) {
        tvBody.text = error.message
    }

    override fun setLoading(value: Boolean) {
        progress.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * The mail's date is in seconds, so it is scaled to milliseconds before formatting. For
     * example, 90 becomes 90000 ms.
     */
    private fun date(mail: ExtendedMail): String = DateFormat.getDateTimeInstance().format(Date(mail.date * DateUtils.SECOND_IN_MILLIS))

    /**
     * Turns each attachment of the loaded mail into a record keyed by this mail's eid plus the
     * attachment's id, name, size and type.
     */
    private fun attachments(): List<AttachmentInfoTable> =
        mail?.attachments.orEmpty().map { AttachmentInfoTable(eid, it.id, it.filename, it.size, it.contentType) }

    private fun forward() {
        val shown = mail ?: return
        // Shares HTML in preference to plain text, along with any attachment URIs saved so far.
        startActivity(viewModel.createShareIntent(shown.from, shown.html ?: shown.text, shown.subject, date(shown), savedUris))
    }

    companion object {
        private const val ARG_EID = "eid"

        /**
         * The only place where the eid argument is set.
         */
        fun newInstance(eid: String): MailFragment = MailFragment().apply { arguments = bundleOf(ARG_EID to eid) }
    }
}
