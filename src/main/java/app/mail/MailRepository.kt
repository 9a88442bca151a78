/*
 * Gives suspend functions for fetching mail attachments on the premium and the free path. Each
 * calls remoteDataSource from BaseRepository inside invokeCall, which wraps the outcome in a
 * Resource.
 */
package app.mail

import android.content.Context
import com.jaldaren.api.models.answers.GetAttachmentWrapper
import com.jaldaren.api.models.requests.GetAttachmentBody
import app.datasource.BaseRepository
import app.datasource.Resource
import io.reactivex.disposables.CompositeDisposable
import okhttp3.ResponseBody
import app.mail.save.PreferenceHelper

class MailRepository(
    compositeDisposable: CompositeDisposable,
    private val context: Context
) : BaseRepository(compositeDisposable, context) {

    /**
     * The premium path sends a request body and gets a parsed wrapper back.
     */
    suspend fun getAttachmentPremium(getAttachmentBody: GetAttachmentBody): Resource<GetAttachmentWrapper> {
        return invokeCall { remoteDataSource.getAttachmentPremium(getAttachmentBody) }
    }

    /**
     * The free path addresses the attachment by mail id and index and returns the raw
     * ResponseBody.
     */
    suspend fun getAttachmentFree(mailId: String, index: Int): Resource<ResponseBody> {
        // Authorization is the stored token; !! throws if there is none. invokeCall wraps the call's result in a Resource.
        return invokeCall { remoteDataSource.getAttachmentFree(PreferenceHelper.getToken(context)!!, mailId, index) }
    }
}
