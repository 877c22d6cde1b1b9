/*
 * Builds one ApiService when the object is first used. The base address comes from the
 * api.base_url system property, or from the debug or release choice. Responses go to the scalar
 * converter before Gson, and OkHttp runs SignInterceptor before the logging interceptor, so logged
 * requests already carry the signature.
 */
package app.network

import com.blankj.utilcode.util.AppUtils
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiClient {

    private const val base_url_test = "http://203.0.113.10:7201"
    private const val base_url_release = "https://api.example"
    /** The setting, system property "api.base_url", overrides the build's own server address. */
    private var baseUrl: String = System.getProperty("api.base_url")
        ?: if (AppUtils.isAppDebug()) base_url_test else base_url_release

    /**
     * Names the getter service() for Java, since the default name getService would clash with the
     * function below.
     */
    @get:JvmName("service")
    val service: ApiService = Retrofit.Builder().baseUrl(baseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient.Builder().addInterceptor(SignInterceptor()).addInterceptor(HttpLoggingInterceptor().apply { level = if (AppUtils.isAppDebug()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE }).build())
        .build()
        .create(ApiService::class.java)

    fun getService(): ApiService {
        return service
    }
}
