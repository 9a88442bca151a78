package diagnostics

import app.belvera.CrashShield
import com.facebook.FacebookSdk
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI

/**
 * Test setup: the Facebook SDK initialized with a test app id. Its requests to hosts other than
 * this machine go to a closed local port and fail, as they would offline.
 */
object FacebookOffline {
    fun init() {
        if (ProxySelector.getDefault() !is LocalOnly) {
            ProxySelector.setDefault(LocalOnly(ServerSocket(0).use { it.localPort }))
        }
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId("1234567890")
            @Suppress("DEPRECATION")
            FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
        }
    }

    /** CrashShield's process-wide state, which tests share: switch and reported objects. */
    fun resetCrashShield(enabled: Boolean) {
        val c = CrashShield::class.java
        c.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, enabled)
        (c.getDeclaredField("reportedObjects").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
    }

    private class LocalOnly(private val closedPort: Int) : ProxySelector() {
        override fun select(uri: URI): List<Proxy> =
            if (uri.host == "127.0.0.1" || uri.host == "localhost") listOf(Proxy.NO_PROXY)
            else listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", closedPort)))

        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
    }
}
