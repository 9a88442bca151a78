/*
 * Checks the dependency providers: each one must resolve its dependencies from a ServicesRegistry
 * and wire them into the objects it builds. The test registers stub implementations, calls the
 * providers, and uses assertSame to show the built objects hold the registered instances. A second
 * test shows that a provider whose dependency is missing fails.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.*
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.domain.ISDKDispatchers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServiceProvidersTest {
    /**
     * A new registry for each test, so registrations never carry over between tests.
     */
    private val registry = ServicesRegistry()
    private val module = UnityAdsModule()

    /**
     * Registers the value as a single under the reified type and the given name, then returns it
     * so it can be compared later.
     */
    private inline fun <reified T : Any> put(value: T, named: String = ""): T = value.also { registry.single(named) { value } }

    @Test
    fun providersBuildUseCasesFromTheRegisteredServices() {
        val session = put<SessionRepository>(object : SessionRepository {})
        val gateway = put<GatewayClient>(object : GatewayClient {})
        val ads = put<AdRepository>(object : AdRepository {})
        put<CoroutineDispatcher>(Dispatchers.Default, "default_dispatcher")
        put<GetAdRequest>(object : GetAdRequest {})
        put<GetAdPlayerConfigRequest>(object : GetAdPlayerConfigRequest {})
        put<HandleGatewayAdResponse>(object : HandleGatewayAdResponse {})
        put<GetAdDataRefreshRequest>(object : GetAdDataRefreshRequest {})
        // The policy is registered as a single built from the registry. The same-instance check
        // below shows that load and refresh share one instance.
        registry.single<GetRequestPolicy>("ad_req") { GetRequestPolicyProvider(registry)() }

        val load = LoadProvider(registry)() as AndroidLoad
        val refresh = RefreshProvider(registry)() as AndroidRefresh
        assertSame(refresh.getRequestPolicy, load.requestPolicy)
        assertSame(session, (load.requestPolicy as GetAdRequestPolicy).sessionRepository)
        assertSame(gateway, load.gatewayClient)
        assertSame(ads, load.adRepository)
        assertSame(Dispatchers.Default, refresh.defaultDispatcher)

        // Handlers registered under "sdk" and "load" are zipped in the same order as the scopes
        // below: init with "sdk", then load with "load".
        val handlers = listOf("sdk", "load").map { put<CoroutineExceptionHandler>(CoroutineExceptionHandler { _, _ -> }, it) }
        val job = put<Job>(Job(), "public_job")
        // Only default is overridden, and it is set to Unconfined.
        put<ISDKDispatchers>(object : ISDKDispatchers { override val default = Dispatchers.Unconfined })
        val scopes = listOf(InitCoroutineScopeProvider(module, registry)(), LoadCoroutineScopeProvider(module, registry)())
        scopes.zip(handlers).forEach { (scope, handler) ->
            assertSame(handler, scope.coroutineContext[CoroutineExceptionHandler])
            assertSame(job, scope.coroutineContext[Job])
        }

        put<Context>(RuntimeEnvironment.getApplication())
        put<CoroutineDispatcher>(Dispatchers.IO, "io_dispatcher")
        // The privacy data store is registered under "privacy_fsm.pb", and the data source
        // provider must resolve that same instance.
        registry.single<DataStore<*>>("privacy_fsm.pb") { PrivacyFsmDataStoreProvider(module, registry)() }
        val source: ByteStringDataSource = PrivacyFsmDataSourceProvider(module, registry)()
        assertSame(registry.resolveService<DataStore<*>>("privacy_fsm.pb"), source.dataStore)
    }

    @Test(expected = IllegalStateException::class)
    fun resolvingAnUnregisteredNameFails() {
        put<CoroutineDispatcher>(Dispatchers.Default, "default_dispatcher")
        // The provider needs a service that is not registered, so it throws IllegalStateException.
        ExecuteAdViewerRequestProvider(registry)()
    }
}
