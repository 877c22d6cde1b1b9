package app.network

import com.blankj.utilcode.util.AppUtils
import i.x
import n.s
import n.x.a.h_2
import n.y.a.a
import n.y.b.k_2

object ApiClient {

    private const val base_url_test = "http://203.0.113.10:7201"
    private const val base_url_release = "http://api.example"
    private var baseUrl: String = if (AppUtils.isAppDebug()) base_url_test else base_url_release

    private var service: ApiService = s.b_2().c(baseUrl)
        .a(h_2.d())
        .b(k_2.f())
        .b(a.f())
        .g(x.b_2().a(SignInterceptor()).a(i.h0.a().apply { d(i.h0.a.a_2.BODY) }).c())
        .e()
        .b(ApiService::class.java)

    fun getService(): ApiService {
        return service
    }
}
