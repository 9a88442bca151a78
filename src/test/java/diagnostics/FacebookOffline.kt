/*
 * Lets the app start under Robolectric tests: init installs a JVM-wide ProxySelector that sends
 * every non-loopback connection to a closed local port, startProviders builds the manifest's
 * content providers, and resetCrashShield rewrites CrashShield's static fields by reflection. Call
 * init before anything connects.
 */
package diagnostics

import android.content.ContentProvider
import android.content.pm.PackageManager
import app.belvera.CrashShield
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI

/**
 * Test setup: the Facebook SDK, which initializes itself from the app's start, sends its requests to
 * hosts other than this machine to a closed local port, where they fail as they would offline.
 */
object FacebookOffline {
    fun init() {
        if (ProxySelector.getDefault() !is LocalOnly) {
            // Port 0 makes the OS pick a free port, and use closes the socket at once, so
            // connections sent there find no listener.
            ProxySelector.setDefault(LocalOnly(ServerSocket(0).use { it.localPort }))
        }
    }

    /** Creates the providers the manifest declares, the part of the app's start Robolectric leaves out. */
    fun startProviders() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
    }

    /** CrashShield's process-wide state, which tests share: switch and reported objects. */
    fun resetCrashShield(enabled: Boolean) {
        val c = CrashShield::class.java
        // A null receiver works only for static fields; a renamed field fails at run time with
        // NoSuchFieldException.
        c.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, enabled)
        (c.getDeclaredField("reportedObjects").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
    }

    private class LocalOnly(private val closedPort: Int) : ProxySelector() {
        /**
         * Loopback hosts connect directly so local test servers still answer; any other host, or a
         * null one, gets the closed port.
         */
        override fun select(uri: URI): List<Proxy> =
            if (uri.host == "127.0.0.1" || uri.host == "localhost") listOf(Proxy.NO_PROXY)
            else listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", closedPort)))

        override fun connectFailed(uri: URI?, sa: SocketAddress?, ioe: IOException?) {}
    }
}
