/*
 * Signs each GET and POST before it is sent. It adds client fields (market, version, nonce and
 * device id, plus lang and cid for POST) and a sign value, which is an HMAC-SHA1 over the path and
 * the sorted fields. GET fields go into the query string, while a POST body is rebuilt as a form.
 * Other methods pass through with only the Content-Type header changed.
 */
package app.network

import android.util.Base64
import app.preference.AppPreferences
import app.preference.getCid
import app.util.LanguageUtil
import com.google.gson.Gson
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.nio.charset.Charset
import java.util.SortedMap
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SignInterceptor : Interceptor {
    private val gson = Gson()

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        val requestBuilder = originRequest.newBuilder().url(originRequest.url())
        requestBuilder.removeHeader("Content-Type").addHeader("Content-Type", "application/x-www-form-urlencoded")
        val timestamp = System.currentTimeMillis()

        if (originRequest.method() == "GET") {
            val params = HashMap<String, Any>()
            if (originRequest.url().querySize() > 0) {
                for (i in 0 until originRequest.url().querySize()) {
                    params[originRequest.url().queryParameterName(i)] = originRequest.url().queryParameterValue(i)
                }
            }
            var builder = originRequest.url().newBuilder()
            params["market"] = "android"
            params["version"] = AppUtils.getAppVersionName()
            // The millisecond nonce makes each request's sign differ.
            params["nonce"] = System.currentTimeMillis()
            params["device_id"] = DeviceUtils.getAndroidID()
            // toSortedMap orders the keys alphabetically, and sign joins them in that order.
            params["sign"] = sign(originRequest, params.toSortedMap())

            for (entry in params) {
                builder.addQueryParameter(entry.key, entry.value.toString())
            }

            requestBuilder.url(builder.build())
        } else if (originRequest.method() == "POST") {
            var rb = originRequest.body()
            val buff = Buffer()
            if (rb != null) {
                rb.writeTo(buff)

                rb.contentType()?.charset(Charset.defaultCharset())
            }
            // Because this is a sorted map, the added fields overwrite any caller field with the
            // same key, and sign sees the keys in alphabetical order, for example cid, device_id,
            // lang, market, name, nonce, version.
            val params = sortedMapOf<String, Any?>()
            val formBuilder = FormBody.Builder()
            // Fields are copied only from a FormBody; any other body adds nothing to the rebuilt
            // form.
            if (originRequest.body() is FormBody) {
                for (i in 0 until (originRequest.body() as FormBody).size()) {
                    params[(originRequest.body() as FormBody).name(i)] = (originRequest.body() as FormBody).value(i)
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
                // addEncoded takes values as already encoded, so a literal + is escaped to stay a
                // plus instead of being read as a space; sign is computed on the unescaped values.
                formBuilder.addEncoded(entry.key, entry.value.toString().replace("+", "%2B"))
            }
            // The signature is computed before sign itself is added, so it does not cover its own
            // value.
            formBuilder.addEncoded("sign", sign(originRequest, params).replace("+", "%2B"))
            requestBuilder.post(formBuilder.build())
        }

        // The response is given the original request, so callers see what they built rather than
        // the signed copy.
        return chain.proceed(requestBuilder.build()).newBuilder().request(originRequest).build()
    }

    /** HMAC-SHA1 over the path segments and the sorted parameters, Base64 encoded. */
    fun sign(request: Request, params: SortedMap<*, *>): String {
        val baseBuffer = StringBuilder()
        // The base string always starts with POST&, whatever the method; for
        // /video_api/search_music with fields a=1 and b=2 it reads
        // POST&/video_api/search_music&a=1&b=2.
        baseBuffer.append("POST&")

        request.url().pathSegments()?.forEach {
            baseBuffer.append("/").append(it)
        }

        for (entry in params.entries) {
            // A null value is written as the text null, just as it is in the POST form.
            baseBuffer.append("&").append(entry.key).append("=").append(entry.value.toString())
        }

        val key = "YOUR_SIGN_KEY"
        val keyGen = SecretKeySpec(key.toByteArray(Charset.defaultCharset()), "HmacSHA1")
        val hashGen = Mac.getInstance("HmacSHA1")

        hashGen.init(keyGen)
        hashGen.update(baseBuffer.toString().toByteArray(Charset.defaultCharset()))
        // Flag 0 is Base64.DEFAULT, which ends the output with a newline; trim removes it, leaving
        // 28 characters for the 20-byte digest.
        return Base64.encodeToString(hashGen.doFinal(), 0).trim()
    }

}
