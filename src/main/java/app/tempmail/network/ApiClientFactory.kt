/*
 * Builds Retrofit ApiService instances over OkHttp for two hosts. Public factories choose the
 * mobile or paid host, then delegate to one of two builders: buildServiceWithRx adds the RxJava2
 * call adapter and buildService does not. Each builder creates a fresh OkHttpClient with a header
 * interceptor followed by an HTTP logging interceptor, a Gson converter and a base URL that the
 * stored API host overrides. Nothing is cached, so every call returns a new client with its own
 * connection pool, and callers that reuse a service must keep it.
 */
package app.tempmail.network

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import android.content.Context
import app.mail.save.AppPrefs
import okhttp3.logging.HttpLoggingInterceptor
import app.mail.save.Logger
import app.mail.save.PreferenceHelper
import D5.UserAgentProvider
import com.google.gson.GsonBuilder
import com.iab.omid.library.vungle.EggF.JyUTirIoV
import com.jaldaren.api.models.answers.ActivationWrapper
import com.jaldaren.api.models.answers.DomainsWrapper
import com.jaldaren.api.models.answers.EmptyResultWrapper
import com.jaldaren.api.models.answers.GetAttachmentWrapper
import com.jaldaren.api.models.answers.GetMailSourceWrapper
import com.jaldaren.api.models.answers.GetMailWrapper
import com.jaldaren.api.models.answers.NewMailboxWrapper
import com.jaldaren.api.models.answers.RpcWrapper
import com.jaldaren.api.models.answers.SidWrapper
import com.jaldaren.api.models.answers.new_free.GetMailboxWrapper
import com.jaldaren.api.models.answers.new_free.GetMessagesWrapper
import com.jaldaren.api.models.answers.new_free.MailFree
import com.jaldaren.api.models.answers.new_free.VerifyMailboxWrapper
import com.jaldaren.api.models.requests.ActivationBody
import com.jaldaren.api.models.requests.DeleteEmailBody
import com.jaldaren.api.models.requests.DomainsBody
import com.jaldaren.api.models.requests.EmailListBody
import com.jaldaren.api.models.requests.GetAttachmentBody
import com.jaldaren.api.models.requests.GetMailBody
import com.jaldaren.api.models.requests.GetMailSourceBody
import com.jaldaren.api.models.requests.NewMailboxBody
import com.jaldaren.api.models.requests.PushUpdateBody
import com.jaldaren.api.models.requests.RemoveAdBody
import com.jaldaren.api.models.requests.RemoveAdSubscriptionBody
import com.jaldaren.api.models.requests.SubscriptionUpdateBody
import com.jaldaren.api.models.requests.VerifyOtsBody
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.Response

/**
 * Builds Retrofit clients. AppPrefs.usesNewApi() picks the mobile host over the paid host; the API
 * host setting (PreferenceHelper.getApiHost), when set, replaces either host.
 * Timeouts are 10, 20 or 60 seconds depending on the variant.
 */
object ApiClientFactory { // app.tempmail.network.ApiClientFactory
    /**
     * Read once when the object is first used, so turning Logger on or off later does not change
     * it. BODY logs headers and full request and response bodies.
     */
    private val loggingLevel: HttpLoggingInterceptor.Level =
        if (Logger.isEnabled()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    /**
     * Used by the logsEnabled factories when logsEnabled is false.
     */
    private val fallbackLoggingLevel: HttpLoggingInterceptor.Level =
        if (Logger.isEnabled()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

    @JvmStatic
    fun createApi(context: android.content.Context): ApiClientFactory.ApiService {
        // The stored preference is read on every call, so a change applies to services created
        // afterwards.
        return if (AppPrefs.usesNewApi(context)) createMobileApi(context) else createPapiApi(context)
    }

    @JvmStatic
    fun createMailApi(context: android.content.Context, forceOtsEndpoint: Boolean): ApiClientFactory.ApiService {
        // Unlike createApi, this ignores AppPrefs.usesNewApi: true always gives the paid host and
        // false always gives the mobile host, both with 10-second timeouts.
        return if (forceOtsEndpoint) createPapiApi(context) else createMobileApi(context)
    }

    @JvmStatic
    fun createFastApi(context: android.content.Context, logsEnabled: Boolean): ApiClientFactory.ApiService {
        // Host chosen as in createApi, with 20-second timeouts and the Rx adapter included.
        return if (AppPrefs.usesNewApi(context)) createFastMobileApi(context, logsEnabled) else createFastPapiApi(context, logsEnabled)
    }

    /**
     * Runs for every request made through services from buildServiceWithRx. It appends a header
     * named by JyUTirIoV.ZvTsm carrying the user agent. It adds Accept: application/json only when
     * the request has no Accept header, so the octet-stream Accept declared on some ApiService
     * methods is kept.
     */
    private fun addClientHeaders(context: android.content.Context, chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        // add appends rather than replaces, so a header of the same name already on the request
        // stays next to the new one.
        val updatedHeaders = request.headers.newBuilder()
            .add(JyUTirIoV.ZvTsm, UserAgentProvider.getUserAgent(context))
            .also { builder ->
                val headerAccept = request.headers["Accept"]
                Logger.debug(ApiClientFactory::class.java.simpleName, "headerAccept $headerAccept")
                if (headerAccept == null) {
                    builder.add("Accept", "application/json")
                }
            }
            .build()
        val updatedRequest = request.newBuilder()
            .headers(updatedHeaders)
            .build()
        return chain.proceed(updatedRequest)
    }

    @JvmStatic
    fun createPlainApi(context: android.content.Context): ApiClientFactory.ApiService {
        // No logging whatever Logger says, 10-second timeouts, and the host chosen as in
        // createApi.
        return createApiWithLevel(context, HttpLoggingInterceptor.Level.NONE)
    }

    @JvmStatic
    fun createUnloggedApi(context: android.content.Context): ApiClientFactory.ApiService {
        // Builds the same kind of client as createPlainApi.
        return createApiWithLevel(context, HttpLoggingInterceptor.Level.NONE)
    }

    /**
     * Counterpart of addClientHeaders used by buildService; the only difference is that the user
     * agent goes under User-Agent.
     */
    private fun addDefaultHeaders(context: android.content.Context, chain: Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        val updatedHeaders = request.headers.newBuilder()
            .add("User-Agent", UserAgentProvider.getUserAgent(context))
            .also { builder ->
                val headerAccept = request.headers["Accept"]
                Logger.debug(ApiClientFactory::class.java.simpleName, "headerAccept $headerAccept")
                if (headerAccept == null) {
                    builder.add("Accept", "application/json")
                }
            }
            .build()
        val updatedRequest = request.newBuilder()
            .headers(updatedHeaders)
            .build()
        return chain.proceed(updatedRequest)
    }

    private fun buildServiceWithRx(
        context: android.content.Context,
        baseUrl: String,
        loggingLevel: HttpLoggingInterceptor.Level,
        connectTimeout: Int,
        writeTimeout: Int,
        readTimeout: Int
    ): ApiClientFactory.ApiService {
        // The level fixes how much each call logs, and NONE makes the interceptor pass requests
        // through without logging.
        val interceptor = HttpLoggingInterceptor().apply { setLevel(loggingLevel) }
        val gson = GsonBuilder().create()
        val timeUnit = TimeUnit.SECONDS
        // Timeouts are in seconds. The parameters arrive as connect, write, read while the builder
        // sets read before write, which matters only if a caller passes different values.
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(connectTimeout.toLong(), timeUnit)
            .readTimeout(readTimeout.toLong(), timeUnit)
            .writeTimeout(writeTimeout.toLong(), timeUnit)
            .apply {
                // Application interceptors run in the order they are added, so the logger sees the
                // request after the headers have been added.
                addInterceptor(Interceptor { chain -> addClientHeaders(context, chain) })
                addInterceptor(interceptor)
            }
            .build()
        // The RxJava2 call adapter is what lets ApiService methods returning Observable be invoked.
        // Suspend methods do not need it.
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(PreferenceHelper.getApiHost(context) ?: baseUrl)
            .client(okHttpClient)
            .build()
            .create(ApiClientFactory.ApiService::class.java)
    }

    /**
     * Default client for the mobile host, with 10-second connect, read and write timeouts.
     */
    private fun createMobileApi(context: android.content.Context): ApiClientFactory.ApiService {
        return buildServiceWithRx(
            context,
            "https://mobile.api-host.example",
            loggingLevel,
            10,
            10,
            10
        )
    }

    /**
     * Built without the Rx adapter, so on these 60-second services only the suspend methods
     * fetchAttachment and downloadAttachmentRpc have return types that need no adapter.
     */
    private fun createSlowMobileApi(context: android.content.Context, logsEnabled: Boolean): ApiClientFactory.ApiService {
        return buildService(
            context,
            "https://mobile.api-host.example",
            if (logsEnabled) loggingLevel else fallbackLoggingLevel,
            60,
            60,
            60
        )
    }

    /**
     * Same host as createMobileApi, with 20-second timeouts.
     */
    private fun createFastMobileApi(context: android.content.Context, logsEnabled: Boolean): ApiClientFactory.ApiService {
        return buildServiceWithRx(
            context,
            "https://mobile.api-host.example",
            if (logsEnabled) loggingLevel else fallbackLoggingLevel,
            20,
            20,
            20
        )
    }

    /**
     * Takes its log level from the caller; reached through createApiWithLevel.
     */
    private fun createMobileApiWithLevel(context: android.content.Context, level: HttpLoggingInterceptor.Level): ApiClientFactory.ApiService {
        return buildServiceWithRx(
            context,
            "https://mobile.api-host.example",
            level,
            10,
            10,
            10
        )
    }

    @JvmStatic
    fun getEndpointPaths(): List<String> {
        // Returns a new mutable list on each call, so a caller can change it without affecting
        // other callers. The entries match the path roots of the non-RPC ApiService methods.
        return arrayListOf("/mailbox", "/messages", "/attachment", "/source")
    }

    /**
     * Paid-host counterpart of createMobileApi, with 10-second timeouts.
     */
    private fun createPapiApi(context: android.content.Context): ApiClientFactory.ApiService {
        return buildServiceWithRx(
            context,
            "https://paid.api-host.example",
            loggingLevel,
            10,
            10,
            10
        )
    }

    fun createSlowPapiApi(context: android.content.Context, logsEnabled: Boolean): ApiClientFactory.ApiService {
        return buildService(
            context,
            "https://paid.api-host.example",
            if (logsEnabled) loggingLevel else fallbackLoggingLevel,
            60,
            60,
            60
        )
    }

    /**
     * Paid-host counterpart of createFastMobileApi, with 20-second timeouts.
     */
    @JvmStatic
    fun createFastPapiApi(context: android.content.Context, logsEnabled: Boolean): ApiClientFactory.ApiService {
        return buildServiceWithRx(
            context,
            "https://paid.api-host.example",
            if (logsEnabled) loggingLevel else fallbackLoggingLevel,
            20,
            20,
            20
        )
    }

    private fun createPapiApiWithLevel(context: android.content.Context, level: HttpLoggingInterceptor.Level): ApiClientFactory.ApiService {
        return buildServiceWithRx(
            context,
            "https://paid.api-host.example",
            level,
            10,
            10,
            10
        )
    }

    /**
     * Host chosen as in createApi, but with 60-second timeouts and no Rx adapter.
     */
    fun createSlowApi(context: android.content.Context, logsEnabled: Boolean): ApiClientFactory.ApiService {
        return if (AppPrefs.usesNewApi(context)) createSlowMobileApi(context, logsEnabled) else createSlowPapiApi(context, logsEnabled)
    }

    // Same as buildServiceWithRx, but without the RxJava call adapter.
    fun buildService(
        context: android.content.Context,
        endPoint: String,
        level: HttpLoggingInterceptor.Level,
        connectTimeout: Int,
        writeTimeout: Int,
        readTimeout: Int
    ): ApiClientFactory.ApiService {
        val interceptor = HttpLoggingInterceptor().apply { setLevel(level) }
        val gson = GsonBuilder().create()
        val timeUnit = TimeUnit.SECONDS
        val okHttpClient = OkHttpClient.Builder()
            .connectTimeout(connectTimeout.toLong(), timeUnit)
            .readTimeout(readTimeout.toLong(), timeUnit)
            .writeTimeout(writeTimeout.toLong(), timeUnit)
            .apply {
                addInterceptor(Interceptor { chain -> addDefaultHeaders(context, chain) })
                addInterceptor(interceptor)
            }
            .build()
        // The stored API host replaces endPoint when present. Because the ApiService paths start
        // with a slash, they resolve against the host root, and any path in the base URL is
        // dropped.
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(PreferenceHelper.getApiHost(context) ?: endPoint)
            .client(okHttpClient)
            .build()
            .create(ApiClientFactory.ApiService::class.java)
    }

    fun createApiWithLevel(context: android.content.Context, level: HttpLoggingInterceptor.Level): ApiClientFactory.ApiService {
        // Host choice matches createApi; only the log level comes from the caller.
        return if (AppPrefs.usesNewApi(context)) createMobileApiWithLevel(context, level) else createPapiApiWithLevel(context, level)
    }

    /**
     * Endpoints shared by both hosts. All /rpc/ methods post to the same path and are told apart
     * only by the JSON body that Gson writes from the request object. When a caller passes a null
     * Authorization value, Retrofit leaves that header out.
     */
    interface ApiService {
        @POST("/rpc/")
        fun subscriptionUpdate(@Body body: SubscriptionUpdateBody): Observable<SidWrapper>

        @POST("/rpc/")
        fun deleteEmail(@Body body: DeleteEmailBody): Observable<SidWrapper>

        @POST("/rpc/")
        fun getMail(@Body body: GetMailBody): Observable<GetMailWrapper>

        @POST("/rpc/")
        fun activation(@Body body: ActivationBody): Observable<ActivationWrapper>

        @POST("/rpc/")
        fun pushUpdate(@Body body: PushUpdateBody): Observable<SidWrapper>

        @GET("/messages/{emailId}/")
        fun getMessageById(
            @Header("Authorization") authorization: String?,
            @Path("emailId") emailId: String
        ): Observable<MailFree>

        /**
         * Returns the raw body so the bytes can be streamed. The explicit Accept stops the header
         * interceptor from adding application/json.
         */
        @GET("/messages/{emailId}/attachment/{attachmentId}/")
        @Headers("Accept: application/octet-stream")
        fun downloadAttachment(
            @Header("Authorization") authorization: String?,
            @Path("emailId") emailId: String,
            @Path("attachmentId") attachmentId: Int
        ): Observable<ResponseBody>

        /**
         * Same request as downloadAttachment, as a suspend call returning the whole Response, so
         * the caller can check the status code before reading the body.
         */
        @GET("/messages/{emailId}/attachment/{attachmentId}/")
        @Headers("Accept: application/octet-stream")
        suspend fun fetchAttachment(
            @Header("Authorization") authorization: String?,
            @Path("emailId") emailId: String,
            @Path("attachmentId") attachmentId: Int
        ): Response<ResponseBody>

        @POST("/rpc/")
        fun getAttachmentRpc(@Body body: GetAttachmentBody): Observable<GetAttachmentWrapper>

        /**
         * GET reads the mailbox for the given authorization and POST on the same path creates one;
         * neither path has a trailing slash, unlike the RPC path.
         */
        @GET("/mailbox")
        fun getMailbox(@Header("Authorization") authorization: String?): Observable<VerifyMailboxWrapper>

        @POST("/mailbox")
        fun createMailbox(@Header("Authorization") authorization: String?): Observable<GetMailboxWrapper>

        @GET("/messages/{emailId}/source")
        @Headers("Accept: application/octet-stream")
        fun getMailSource(
            @Header("Authorization") authorization: String?,
            @Path("emailId") emailId: String
        ): Observable<ResponseBody>

        @POST("/rpc/")
        fun getMailSourceRpc(@Body body: GetMailSourceBody): Observable<GetMailSourceWrapper>

        /**
         * Suspend counterpart of getAttachmentRpc. It returns the Response instead of throwing on
         * an HTTP error status.
         */
        @POST("/rpc/")
        suspend fun downloadAttachmentRpc(@Body body: GetAttachmentBody): Response<GetAttachmentWrapper>

        @POST("/rpc/")
        fun removeAdSubscription(@Body body: RemoveAdSubscriptionBody): Observable<EmptyResultWrapper>

        @POST("/rpc/")
        fun createMailboxRpc(@Body body: NewMailboxBody): Observable<NewMailboxWrapper>

        @POST("/rpc/")
        fun domains(@Body body: DomainsBody): Observable<DomainsWrapper>

        /**
         * Returns ActivationWrapper, the same answer type as activation.
         */
        @POST("/rpc/")
        fun emailList(@Body body: EmailListBody): Observable<ActivationWrapper>

        /**
         * A null after leaves the query parameter out, so the request asks for messages without
         * that filter.
         */
        @GET("/messages")
        fun getMessages(
            @Header("Authorization") authorization: String?,
            @Query("after") after: String?
        ): Observable<GetMessagesWrapper>

        @POST("/rpc/")
        fun otsVerify(@Body body: VerifyOtsBody): Observable<RpcWrapper>

        @POST("/rpc/")
        fun killAll(@Body body: RemoveAdBody): Observable<EmptyResultWrapper>
    }
}
