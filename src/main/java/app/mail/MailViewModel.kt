/*
 * Downloads a message's attachments into local files and builds Android intents that forward the
 * message with those files. `fetchAttachments` picks the free or premium download path from
 * `AppPrefs`. Each path runs on an IO coroutine, fetches the attachments one at a time in list
 * order, saves each through `AttachmentSaver` and collects the returned URIs. On success it
 * publishes the whole list through `attachmentUris`; on the first failure it publishes
 * `errorMessage` instead. The URIs from that event are then meant for `createShareIntent`, which
 * builds a plain mailto intent or a multi-attachment intent offered through a chooser.
 */
package app.mail

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.common.LiveEvent
import D5.TextFormatter
import app.constants.MailConstants
import app.datasource.Resource
import app.mail.save.AppPrefs
import app.mail.save.AttachmentSaver
import app.mail.save.Logger
import app.mail.save.PreferenceHelper
import app.mail.save.ServiceEnabler
import com.jaldaren.R
import com.jaldaren.api.models.requests.GetAttachmentBody
import com.jaldaren.db.AttachmentInfoTable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException

class MailViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Built with the base class's `compositeDisposable` and the application context, and shared by
     * both download paths.
     */
    private val repository =
        MailRepository(compositeDisposable, getApplication())
    /**
     * One-shot event carrying every saved URI of a batch. It is published only when every
     * attachment in the list was saved, never a partial list.
     */
    private val attachmentUris = LiveEvent<List<Uri>>()

    private val errorMessage = LiveEvent<String>()

    /**
     * Every failure branch in both fetch paths ends here after clearing the loading flag. The
     * message is the same whichever attachment failed.
     */
    private fun postErrorMessage() {
        publish(
            errorMessage,
            TextFormatter.getFormattedString(
                getApplication(),
                R.string.error_email_attachments,
                ""
            )
        )
    }

    fun getErrorMessage(): LiveEvent<String> {
        return errorMessage
    }

    fun getAttachmentUris(): LiveEvent<List<Uri>> {
        return attachmentUris
    }

    /**
     * An empty result means no activity handles the SENDTO URI; `createShareIntent` then falls
     * back to the bare intent.
     */
    fun getEmailClients(): List<ResolveInfo> {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(MailConstants.SENDTO_URI))
        return getApplication<Application>().packageManager
            .queryIntentActivities(
                intent, 0
            )
    }

    /**
     * With no attachments this returns a mailto `SENDTO` intent. Otherwise it builds a
     * `SEND_MULTIPLE` intent, and when email clients exist, wraps it in a chooser. The chooser
     * lists one explicit copy per client as initial intents, which Android places ahead of the
     * other targets. If no clients are found, the unwrapped `SEND_MULTIPLE` intent is returned.
     */
    fun createShareIntent(
        from: String?,
        body: String?,
        subject: String?,
        date: String,
        attachments: List<Uri>
    ): Intent {
        val intent: Intent
        if (attachments.isEmpty()) {
            intent = createSingleAttachmentIntent(from, body, subject, date, null)
        } else {
            val emailClients = getEmailClients()
            intent = createMultipleAttachmentIntent(from, body, subject, date, attachments)
            if (emailClients.isNotEmpty()) {
                val chooser: Intent = Intent.createChooser(intent, "Choose an Email client")
                val emailIntents = ArrayList<Intent>()

                for (info in emailClients) {
                    // Each copy targets exactly one client through its component and carries the
                    // same extras bundle and MIME type as the forwarded intent.
                    val intentOfEmailClient = Intent(Intent.ACTION_SEND_MULTIPLE)
                    val activityInfo = info.activityInfo

                    intentOfEmailClient.component =
                        ComponentName(activityInfo.packageName, activityInfo.name)

                    // `Intent.extras` returns null when an intent has no extras, so an empty
                    // `Bundle` keeps `putExtras` from receiving null.
                    var bundleFromIntent = intent.extras
                    if (bundleFromIntent == null) {
                        bundleFromIntent = Bundle()
                    }
                    intentOfEmailClient.putExtras(bundleFromIntent)

                    intentOfEmailClient.type = intent.type

                    emailIntents.add(intentOfEmailClient)
                }

                chooser.putExtra(
                    Intent.EXTRA_INITIAL_INTENTS,
                    emailIntents.toTypedArray()
                )
                return chooser
            }
        }

        return intent
    }

    /**
     * `trimIndent` strips the common indentation and the leading and trailing blank lines, and the
     * original body is then appended unchanged. Null arguments render as the text "null", so a
     * null subject gives "Subject: null".
     */
    fun buildForwardBody(from: String?, body: String?, subject: String?, date: String): String {
        return """
        <br/><br/>
        --- Forwarded message ---
        <br/>
        From: $from
        <br/>
        Date: $date
        <br/>
        Subject: $subject
        <br/><br/>
    """.trimIndent() + body
    }

    /**
     * The `message/rfc822` type narrows the targets to mail-capable apps. The text goes in twice:
     * as plain text from `ServiceEnabler.toPlainText` and as HTML, for clients that read either
     * one.
     */
    fun createMultipleAttachmentIntent(
        from: String?,
        body: String?,
        subject: String?,
        date: String,
        attachments: List<Uri>
    ): Intent {
        val forwardedBody = buildForwardBody(from, body, subject, date)
        val forwardIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
        forwardIntent.type = "message/rfc822"
        forwardIntent.putExtra(Intent.EXTRA_SUBJECT, "Fwd: $subject")
        // Attach the quoted and forwarded body
        forwardIntent.putExtra(
            Intent.EXTRA_TEXT, ServiceEnabler.toPlainText(forwardedBody)
        )
        // Attach the quoted and forwarded body
        forwardIntent.putExtra(Intent.EXTRA_HTML_TEXT, forwardedBody)

        // `putParcelableArrayListExtra` requires an `ArrayList`, hence the copy of the incoming
        // list.
        forwardIntent.putParcelableArrayListExtra(
            Intent.EXTRA_STREAM, ArrayList(attachments)
        )
        // Add flags to allow read access to shared URIs
        forwardIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        return forwardIntent
    }

    /**
     * `SENDTO` with bare `mailto:` data lets only email apps resolve the intent.
     * `createShareIntent` always passes a null `uri`, so no stream or grant flag is added on that
     * path.
     */
    fun createSingleAttachmentIntent(
        from: String?,
        body: String?,
        subject: String?,
        date: String,
        uri: Uri?
    ): Intent {
        val forwardedBody = buildForwardBody(from, body, subject, date)
        val forwardIntent = Intent(Intent.ACTION_SENDTO)
        forwardIntent.data = Uri.parse("mailto:")
        forwardIntent.putExtra(Intent.EXTRA_SUBJECT, "Fwd: $subject")
        // Attach the quoted and forwarded body
        forwardIntent.putExtra(
            Intent.EXTRA_TEXT, ServiceEnabler.toPlainText(forwardedBody)
        )
        // Attach the quoted and forwarded body
        forwardIntent.putExtra(Intent.EXTRA_HTML_TEXT, forwardedBody)
        if (uri != null) {
            forwardIntent.putExtra(
                Intent.EXTRA_STREAM, uri
            )
            forwardIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return forwardIntent
    }

    /**
     * Both branches publish their result asynchronously through `attachmentUris` or
     * `errorMessage`; nothing is returned here.
     */
    fun fetchAttachments(attachmentList: List<AttachmentInfoTable>) {
        if (AppPrefs.isFreeUser(getApplication())) {
            fetchAttachmentsFree(attachmentList)
        } else {
            fetchAttachmentsPremium(attachmentList)
        }
    }

    /**
     * Downloads run strictly one after another, and the loop aborts at the first failed download
     * or save. URIs saved before the failure are never published.
     */
    fun fetchAttachmentsFree(attachmentList: List<AttachmentInfoTable>) {
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            val uris = ArrayList<Uri>()
            for (attachmentInfo in attachmentList) {
                val resource = repository.getAttachmentFree(
                    attachmentInfo.eid,
                    attachmentInfo.attachmentId
                )

                if (resource.status == Resource.Status.SUCCESS) {
                    try {
                        val uri: Uri = AttachmentSaver.saveAttachment(
                            getApplication(),
                            attachmentInfo, resource.data!!.bytes()
                        )
                        // Grants read access on the saved file's URI to this app's own package.
                        getApplication<Application>().grantUriPermission(
                            getApplication<Application>().packageName,
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        uris.add(uri)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        setLoading(false)

                        postErrorMessage()
                        return@launch
                    }
                } else {
                    Logger.error(
                        tag,
                        "Error downloading attachment: " + resource.message
                    )
                    setLoading(false)
                    postErrorMessage()
                    return@launch
                }
            }
            setLoading(false)

            // An empty input list skips the loop and publishes an empty URI list right after
            // loading is cleared.
            publish(attachmentUris, uris)
        }
    }

    /**
     * Each request carries the stored token plus the attachment's filename, `eid` and
     * `attachmentId`. The response reaches the bytes through `result` → `attachment` → `data`. A
     * null at any step there leaves `attachmentBytes` null.
     */
    fun fetchAttachmentsPremium(attachmentList: List<AttachmentInfoTable>) {
        viewModelScope.launch(Dispatchers.IO) {
            setLoading(true)
            val uris = ArrayList<Uri>()
            for (attachmentInfo in attachmentList) {
                Logger.debug(
                    tag,
                    "Downloading attachment: " + attachmentInfo.filename
                )
                val attachmentBody = GetAttachmentBody(
                    PreferenceHelper.getToken(getApplication()),
                    attachmentInfo.filename,
                    attachmentInfo.eid,
                    attachmentInfo.attachmentId
                )
                val resource = repository.getAttachmentPremium(
                    attachmentBody
                )
                Logger.debug(tag, "resource $resource")

                if (resource.status == Resource.Status.SUCCESS) {
                    val getAttachmentWrapper = resource.data!!
                    val getAttachmentResult = getAttachmentWrapper.result
                    val fileAttachment = getAttachmentResult?.attachment
                    // The premium endpoint returns the file as Base64 text inside the result
                    // wrapper, and it is decoded here before saving. A wrapper that carries an
                    // error instead, or text that is not Base64, gives no bytes: the save fails.
                    val attachmentBytes = try {
                        fileAttachment?.data?.let { Base64.decode(it, Base64.DEFAULT) }
                    } catch (e: IllegalArgumentException) {
                        null
                    }

                    try {
                        val uri: Uri = AttachmentSaver.saveAttachment(
                            getApplication(),
                            attachmentInfo, attachmentBytes ?: throw IOException("no attachment data")
                        )
                        getApplication<Application>().grantUriPermission(
                            getApplication<Application>().packageName,
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        uris.add(uri)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        setLoading(false)

                        postErrorMessage()
                        return@launch
                    }
                } else {
                    Logger.error(
                        tag,
                        "Error downloading attachment: " + resource.message
                    )
                    setLoading(false)

                    postErrorMessage()
                    return@launch
                }
            }
            // Reached only when every attachment was saved. Loading is cleared before the URIs are
            // published, the same order as in the free path.
            setLoading(false)

            publish(attachmentUris, uris)
        }
    }
}
