/*
 * Tells whether a failure is an HTTP 401 response from Retrofit.
 */
package app.config

import retrofit2.HttpException
import java.net.HttpURLConnection

object UnauthorizedChecker {
    fun isUnauthorized(throwable: Throwable?): Boolean {
        // Null or non-HTTP throwables give false.
        return throwable is HttpException && isUnauthorizedHttp(throwable)
    }

    fun isUnauthorizedHttp(exception: HttpException): Boolean {
        return exception.code() == HttpURLConnection.HTTP_UNAUTHORIZED
    }
}
