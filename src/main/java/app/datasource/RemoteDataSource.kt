/*
 * Fetches mail attachments through the slow API client and wraps each Retrofit response in a
 * Resource via getResult. The free path sends a token, a mail id and an attachment id and yields
 * the raw body. The premium path posts a request body and yields a parsed wrapper.
 */
package app.datasource

import io.reactivex.disposables.CompositeDisposable
import android.content.Context
import app.tempmail.network.ApiClientFactory
import com.jaldaren.api.models.answers.GetAttachmentWrapper
import com.jaldaren.api.models.requests.GetAttachmentBody
import javax.inject.Inject
import okhttp3.ResponseBody

/**
 *  Responsible for calling to Api end points
 */
class RemoteDataSource @Inject constructor(
    private val disposable: CompositeDisposable,
    private var context: Context
) : BaseDataSource() {

    companion object {
        private val tag = RemoteDataSource::class.java.simpleName
    }

    /**
     * All three clients are built from the context at construction, but only the slow one is used
     * by the calls in this class.
     */
    private val apiService = ApiClientFactory.createApi(context)

    private val secureServiceHttps = ApiClientFactory.createMailApi(context, true)

    private val slowApiService = ApiClientFactory.createSlowApi(context, true)

    suspend fun getAttachmentFree(
        token: String,
        mailId: String,
        attachmentId: Int
    ): Resource<ResponseBody> {
        return getResult { slowApiService.fetchAttachment(token, mailId, attachmentId) }
    }

    suspend fun getAttachmentPremium(
        getAttachmentBody: GetAttachmentBody
    ): Resource<GetAttachmentWrapper> {
        return getResult { slowApiService.downloadAttachmentRpc(getAttachmentBody) }
    }
}
