package app.network

import com.talvavia.ninjiaslideshow.CommonApplication
import com.wejoy.ninjiaslideshow.viart.oversea.R
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiClient {

    /** Server address: system property "api.base_url", else the resource string api_base_url. */
    private var baseUrl: String = System.getProperty("api.base_url")
        ?: CommonApplication.appContext.getString(R.string.api_base_url)

    @get:JvmName("service")
    val service: ApiService = Retrofit.Builder().baseUrl(baseUrl)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClient.Builder().addInterceptor(SignInterceptor()).addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }).build())
        .build()
        .create(ApiService::class.java)

    fun getService(): ApiService {
        return service
    }
}
