package app.network

import android.util.Base64
import app.preference.AppPreferences
import app.preference.getCid
import app.util.LanguageUtil
import c.h.d.f_2
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import i.a0
import i.c0
import i.q
import i.u
import j.b_2
import java.nio.charset.Charset
import java.util.SortedMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SignInterceptor : u {
    private val gson = f_2()

    override fun a(chain: u.a): c0 {
        val originRequest = chain.i()
        val requestBuilder = originRequest.g().j(originRequest.i())
        requestBuilder.g("Content-Type").a("Content-Type", "application/x-www-form-urlencoded")
        val timestamp = System.currentTimeMillis()

        if (originRequest.f() == "GET") {
            val params = HashMap<String, Any>()
            if (originRequest.i().C() > 0) {
                for (i in 0 until originRequest.i().C()) {
                    params[originRequest.i().A(i)] = originRequest.i().B(i)
                }
            }
            var builder = originRequest.i().p()
            params["market"] = "android"
            params["version"] = AppUtils.getAppVersionName()
            params["nonce"] = System.currentTimeMillis()
            params["device_id"] = DeviceUtils.getAndroidID()
            params["sign"] = sign(originRequest, params.toSortedMap())

            for (entry in params) {
                builder.b(entry.key, entry.value.toString())
            }

            requestBuilder.j(builder.c())
        } else if (originRequest.f() == "POST") {
            var rb = originRequest.a()
            val buff = b_2()
            if (rb != null) {
                rb.g(buff)

                rb.b()?.b(Charset.defaultCharset())
            }
            val params = sortedMapOf<String, Any?>()
            val formBuilder = CustomFormBody.Builder()
            if (originRequest.a() is q) {
                for (i in 0 until (originRequest.a() as q).k()) {
                    params[(originRequest.a() as q).j(i)] = (originRequest.a() as q).l(i)
                }
            }

            val lang = LanguageUtil.getLanguage()
            params["market"] = "android"
            params["version"] = AppUtils.getAppVersionName()
            params["nonce"] = System.currentTimeMillis()
            params["device_id"] = DeviceUtils.getAndroidID()
            params["lang"] = lang
            params["cid"] = AppPreferences.getCid()

            for (entry in params) {
                formBuilder.add(entry.key, entry.value.toString().replace("+", "%2B"))
            }
            formBuilder.add("sign", sign(originRequest, params).replace("+", "%2B"))
            requestBuilder.f(formBuilder.build())
        }

        return chain.c(requestBuilder.b()).R().p(originRequest).c()
    }

    /** HMAC-SHA1 over the path segments and the sorted parameters, Base64 encoded. */
    fun sign(request: a0, params: SortedMap<*, *>): String {
        val baseBuffer = StringBuilder()
        baseBuffer.append("POST&")

        request.i().r()?.forEach {
            baseBuffer.append("/").append(it)
        }

        for (entry in params.entries) {
            baseBuffer.append("&").append(entry.key).append("=").append(entry.value.toString())
        }

        val key = "YOUR_SIGN_KEY"
        val keyGen = SecretKeySpec(key.toByteArray(Charset.defaultCharset()), "HmacSHA1")
        val hashGen = Mac.getInstance("HmacSHA1")

        hashGen.init(keyGen)
        hashGen.update(baseBuffer.toString().toByteArray(Charset.defaultCharset()))
        return Base64.encodeToString(hashGen.doFinal(), 0).trim()
    }

}
