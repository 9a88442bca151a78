/*
 * Points the host setting at a MockWebServer and checks the requests built by the two client
 * factories. The two queued responses are used in order: the JSON message first, then the raw
 * attachment body. takeRequest returns the requests in that same order, so each check matches the
 * right call.
 */
package app.tempmail.network

import D5.UserAgentProvider
import app.mail.save.PreferenceHelper
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiClientFactoryTest {
    private val ctx = RuntimeEnvironment.getApplication()
    /**
     * Bound to loopback on port 0, so any free port is used and read back through server.port.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun stop() {
        server.shutdown()
    }

    @Test
    fun clientsSendUserAgentAndDefaultAcceptToTheHostSetting() = runBlocking {
        PreferenceHelper.setApiHost(ctx, "http://127.0.0.1:${server.port}")
        server.enqueue(MockResponse().setBody("""{"id":"m1","date":0}"""))
        server.enqueue(MockResponse().setBody("raw"))

        assertEquals("m1", ApiClientFactory.createApi(ctx).getMessageById("tok", "m1").blockingFirst().id)
        val json = server.takeRequest()
        assertEquals("/messages/m1/", json.path)
        assertEquals(UserAgentProvider.getUserAgent(ctx), json.getHeader("User-Agent"))
        // values lists every Accept header, so exactly one must have been sent.
        assertEquals(listOf("application/json"), json.headers.values("Accept"))

        assertEquals("raw", ApiClientFactory.createSlowApi(ctx, true).fetchAttachment("tok", "m1", 0).body()!!.string())
        val raw = server.takeRequest()
        // The token goes into Authorization exactly as given, with no scheme in front.
        assertEquals("tok", raw.getHeader("Authorization"))
        assertEquals(UserAgentProvider.getUserAgent(ctx), raw.getHeader("User-Agent"))
        assertEquals(listOf("application/octet-stream"), raw.headers.values("Accept"))
    }
}
