/*
 * Builds two REST service clients, one per backend, each on its own HTTP client that adds headers,
 * then an API key, a timestamp and a device description as query parameters, then a signing step
 * and logging. init must run first, because it fills the device records that the providers read.
 * Each service is created lazily under a lock, so one client per backend is built and shared, and
 * it keeps the values captured at that moment.
 */
package com.ql.xy.genderSwap.network

import android.content.Context
import com.ql.xy.common.app.AppConfig
import com.ql.xy.common.data.network.NetworkDeviceUtils
import com.ql.xy.flavors.configs.ConfigGoCloud
import com.ql.xy.flavors.configs.ConfigGraphics
import com.ql.xy.framework.ext.toJson
import com.ql.xy.framework.utils.DeviceInfoUtils
import com.ql.xy.framework.utils.NetworkUtils
import com.ql.xy.framework.utils.TimeUtils
import com.ql.xy.genderSwap.network.api.GoCloudApi
import com.ql.xy.genderSwap.network.api.GraphicsApi
import com.ql.xy.genderSwap.network.payload.GoCloudDevice
import com.ql.xy.genderSwap.network.payload.GraphicsDeviceInfo
import com.ql.xy.network.di.CommonNetworkModule
import com.ql.xy.network.interceptor.OfflineCacheInterceptor
import com.ql.xy.network.interceptor.OnlineCacheInterceptor
import com.ql.xy.network.internalServer.interceptor.ReqHeaderInterceptor
import com.ql.xy.network.internalServer.interceptor.ReqQueryParamInterceptor
import com.ql.xy.network.internalServer.interceptor.ReqSignatureInterceptor
import java.util.concurrent.TimeUnit
import retrofit2.y0_2

object NetworkModule {

    /**
     * Reading this before init throws, because the provider reads the lateinit graphicsDeviceInfo.
     */
    val graphicsApi: GraphicsApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        providerGraphicsApiService()
    }

    /**
     * This also needs init to have run, because its provider reads goCloudDevice.
     */
    val goCloudApi: GoCloudApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        providerGoCloudApiService()
    }

    private lateinit var graphicsDeviceInfo: GraphicsDeviceInfo

    private lateinit var goCloudDevice: GoCloudDevice

    private var onlineCacheInterceptor: OnlineCacheInterceptor? = null

    private var offlineCacheInterceptor: OfflineCacheInterceptor? = null

    /**
     * Captures the device, network type and locale at call time. Services already built keep the
     * values they captured, even if init runs again.
     */
    fun init(context: Context) {
        graphicsDeviceInfo = GraphicsDeviceInfo(
            context.packageName,
            AppConfig.versionCode,
            1,
            DeviceInfoUtils.deviceBrand,
            NetworkUtils.getNetWorkTypeName(context),
            DeviceInfoUtils.getAndroidID(context)
        )

        // Adds locale to the app details, with the country upper-cased and the language
        // lower-cased, so an en_US locale sends US and en.
        goCloudDevice = GoCloudDevice(
            context.packageName,
            context.resources.configuration.locale.country.uppercase(),
            AppConfig.versionCode,
            DeviceInfoUtils.deviceBrand,
            DeviceInfoUtils.getAndroidID(context),
            1,
            NetworkUtils.getNetWorkTypeName(context),
            context.resources.configuration.locale.language.lowercase()
        )


        // The 24 here combines with TimeUnit.HOURS below, so offline entries are kept for up to
        // one day.
        offlineCacheInterceptor = OfflineCacheInterceptor.Builder()
            .setApplicationContext(context)
            //过期时长
            .setMaxOfflineCacheDuration(24)
            .setOfflineCacheTimeUnit(TimeUnit.HOURS)
            .build()

        onlineCacheInterceptor = OnlineCacheInterceptor.Builder()
            .setMaxCacheTimeDuration(1800)
            .build()
    }

    @Suppress("DuplicatedCode")
    private fun providerGraphicsApiService(): GraphicsApi {
        // Only the graphics client sends the X-Crypto header.
        val headerInterceptor = ReqHeaderInterceptor().apply {
            addHead("Content-Type", "application/json")
            addHead("X-Crypto", "des")
        }

        val signatureInterceptor = ReqSignatureInterceptor().apply {
            readSignatureKey(ConfigGraphics.API_SECRET)
        }

        val queryParamInterceptor =
            ReqQueryParamInterceptor().apply {
                addQueryParam("api_key", ConfigGraphics.API_KEY)
                // The device JSON is passed through getEncryptDeviceString with the graphics
                // secret key, once, when this client is built.
                addQueryParam("device", NetworkDeviceUtils.getEncryptDeviceString(ConfigGraphics.SECRET_KEY, graphicsDeviceInfo.toJson()))
                addQueryParam("timestamp", TimeUtils.getCurrentTime().toString())
            }

        val builder = CommonNetworkModule.provideBaseHttpClientBuilder()
        val moshiConverter = CommonNetworkModule.moshiConverter

        // Interceptors are added in this order: headers, query parameters, signing, then logging.
        // Signing is registered after the interceptor that adds api_key, device and timestamp.
        val client = builder.addInterceptor(headerInterceptor)
            .addInterceptor(queryParamInterceptor)
            .addInterceptor(signatureInterceptor)
            .addInterceptor(CommonNetworkModule.loggingInterceptor)
            .build()

        return y0_2().apply {
            b = client
            a(moshiConverter)
            b(ConfigGraphics.BASE_URL)
        }.c().b(GraphicsApi::class.java)
    }

    /**
     * This provider is public, unlike the graphics one. Calling it directly builds a new client
     * and service instead of reusing goCloudApi.
     */
    @Suppress("DuplicatedCode")
    fun providerGoCloudApiService(): GoCloudApi {
        val headerInterceptor = ReqHeaderInterceptor()
        headerInterceptor.addHead("Content-Type", "application/json")

        val signatureInterceptor = ReqSignatureInterceptor().apply {
            readSignatureKey(ConfigGoCloud.API_SECRET)
        }

        val queryParamInterceptor =
            ReqQueryParamInterceptor().apply {
                addQueryParam("api_key", ConfigGoCloud.API_KEY)
                addQueryParam("timestamp", System.currentTimeMillis().toString())
                // Here the device JSON goes through getDeviceString without a key, and the
                // timestamp comes from System.currentTimeMillis.
                addQueryParam("device", NetworkDeviceUtils.getDeviceString(goCloudDevice.toJson()))
            }

        val builder = CommonNetworkModule.provideBaseHttpClientBuilder()
        val moshiConverter = CommonNetworkModule.moshiConverter

        val client = builder.addInterceptor(headerInterceptor)
            .addInterceptor(queryParamInterceptor)
            .addInterceptor(signatureInterceptor)
            .addInterceptor(CommonNetworkModule.loggingInterceptor)
            .build()

        return y0_2().apply {
            b = client
            a(moshiConverter)
            b(ConfigGoCloud.BASE_URL)
        }.c().b(GoCloudApi::class.java)
    }

}
