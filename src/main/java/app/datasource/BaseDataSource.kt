/*
 * Wraps a suspend Retrofit call and turns its outcome into a Resource: success with the body, an
 * error carrying the HTTP code, or a network error for any IOException.
 */
package app.datasource

import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import retrofit2.Response

abstract class BaseDataSource {

    protected suspend fun <T> getResult( call: suspend () -> Response<T>
    ): Resource<T> {

        try {
            return call.invoke().run {
                if (isSuccessful) {
                    // A successful response with a null body is still reported as an error, with
                    // an empty message and the response status code.
                    body()?.let {
                        Resource.success(it)
                    } ?: errorResource("", code())
                } else {
                    errorResource("", code())
                }
            }
        } catch (e: IOException) {
            return networkErrorResource()
        } catch (e: Exception) {

            e.message?.let { FirebaseCrashlytics.getInstance().log("ApiError $it") }

            return errorResource(e.message ?: e.toString())

        }
    }

    private fun <T> networkErrorResource(): Resource<T> =
        Resource.networkError("Network_error", null)

    private fun <T> errorResource(message: String, errorCode: Int? = null): Resource<T> =
        Resource.error(message, null, errorCode)
}
