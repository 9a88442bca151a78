/*
 * Feeds an HTTP 401 and then an IOException into each of three observer bases and records which
 * callbacks run, in order. For the 401, ApiObserver2 calls onFailure and then onFinalError,
 * ApiObserver calls onApiError and FreeApiObserver calls handleError. For the IOException,
 * ApiObserver2 calls only onFinalError, and the other two call their onNetworkError. onFailure
 * casts to HttpException, so it must never receive the IOException.
 */
package app.tempmail.network

import io.reactivex.Observable
import java.io.IOException
import network.FreeApiObserver
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class ApiObserversTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun unauthorizedAndNetworkErrorsReachTheirCallbacks() {
        val calls = ArrayList<String>()
        for (e in listOf(HttpException(Response.error<Any>(401, "".toResponseBody(null))), IOException())) {
            Observable.error<Any>(e).subscribeWith(object : ApiObserver2<Any>(ctx) {
                override fun onNext(t: Any) {}
                override fun onFailure(th: Throwable) { calls += "failure ${(th as HttpException).code()}" }
                override fun onFinalError(th: Throwable) { calls += "final" }
            })
            Observable.error<Any>(e).subscribeWith(object : ApiObserver<Any>(ctx) {
                override fun onNext(t: Any) {}
                override fun onApiError(e: Throwable) { calls += "api" }
                override fun onNetworkError(e: Throwable) { calls += "network" }
            })
            Observable.error<Any>(e).subscribeWith(object : FreeApiObserver<Any>(ctx) {
                override fun onNext(t: Any) {}
                override fun handleError(t: Throwable) { calls += "handle" }
                override fun onNetworkError(t: Throwable) { calls += "free network" }
            })
        }
        assertEquals(listOf("failure 401", "final", "api", "handle", "final", "network", "free network"), calls)
    }
}
