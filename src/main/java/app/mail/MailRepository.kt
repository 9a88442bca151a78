package app.mail

import android.content.Context
import com.jaldaren.api.models.answers.GetAttachmentWrapper
import com.jaldaren.api.models.requests.GetAttachmentBody
import app.datasource.BaseRepository
import app.datasource.Resource
import disposables.CompositeDisposable
import responses.Attachment

class MailRepository(
    compositeDisposable: CompositeDisposable,
    context: Context
) : BaseRepository(compositeDisposable, context) {

    suspend fun getAttachmentPremium(getAttachmentBody: GetAttachmentBody): Resource<GetAttachmentWrapper> {
        return invokeCall { remoteDataSource.getAttachmentPremium(getAttachmentBody) }
    }

    suspend fun getAttachmentFree(mailId: String, index: Int): Resource<Attachment> {
        // baseUrl!! throws if baseUrl is null. invokeCall wraps the call's result in a Resource.
        return invokeCall { remoteDataSource.getAttachmentFree(baseUrl!!, mailId, index) }
    }
}
