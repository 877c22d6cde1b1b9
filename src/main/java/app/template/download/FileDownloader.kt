/*
 * Downloads a URL to a file with OkHttp and RxJava while reporting progress. A network interceptor
 * wraps each response body in a ProgressResponseBody that looks up the listener in the one-element
 * progressListeners array. download puts the caller's callback in that slot before the request
 * runs, and either writeBody's cleanup or the error path clears it. getResponse runs the call on
 * the io scheduler and emits the response, then download copies the body to disk and emits the
 * file's canonical path. Each instance has a single listener slot, so downloads started on the
 * same instance overwrite each other's listener.
 */
package app.template.download

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit

class FileDownloader {

    /**
     * Checked before each 4 KB chunk in writeBody; download resets it to false whenever a response
     * arrives.
     */
    @Volatile
    private var cancelled: Boolean = false

    // Single slot holding the current progress listener, shared with ProgressResponseBody
    private val progressListeners = arrayOfNulls<((
        bytesRead: Long,
        contentLength: Long,
        done: Boolean
    ) -> Unit)?>(1)

    private val client : OkHttpClient

    /**
     * Uses 20-second connect, read and write timeouts; because this is a network interceptor, the
     * wrapped body is the one the caller reads.
     */
    init {
        client = OkHttpClient.Builder().readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS)
            .connectTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addNetworkInterceptor { chain: Interceptor.Chain ->
                // Wraps the body so that reading it reports progress
                val originalResponse: Response = chain.proceed(chain.request())
                // A response without a body is passed on unchanged.
                originalResponse.body()?.let {
                    originalResponse.newBuilder().body(ProgressResponseBody(it, progressListeners))
                        .build()
                } ?: originalResponse
            }.build()
    }


    /**
     * Executes the call synchronously inside create; a non-success status or missing body closes
     * the response and emits an error carrying its description, and an exception from execute also
     * ends as an error.
     */
    private fun getResponse(remoteUrl: String): Observable<Response> =
        Observable.create  { emitter: ObservableEmitter<Response> ->
            val request = Request.Builder().url(remoteUrl).build()
            val response = client.newCall(request).execute()
            if (response.isSuccessful && response.body() != null) {
                emitter.onNext(response)
                emitter.onComplete()
            } else {
                response.close()
                emitter.onError(Throwable(response.toString()))
            }
        }.subscribeOn(Schedulers.io())


    fun download(
        remoteUrl: String,
        file: File,
        onProgress: ((Long, Long, Boolean) -> Unit)? = null
    ): Observable<String> {
        // The slot is filled before subscription, so the interceptor finds the listener once the
        // body is read.
        progressListeners[0] = onProgress
        return getResponse(remoteUrl).map {
            cancelled = false
            writeBody(it, file)
            file.canonicalPath
        }.doOnError {
            progressListeners[0] = null
        }
    }


    /**
     * Copies the body in 4 KB chunks until the stream ends or cancellation is seen; each read
     * passes through the progress source, which invokes the listener.
     */
    private fun writeBody(response: Response, targetFile: File) {
        val inputStream = response.body()?.byteStream()
        // If the file can't be created or opened, the response is closed before the exception is
        // rethrown.
        val targetOutputStream = try {
            if (!targetFile.exists()) {
                targetFile.parentFile?.mkdirs()
                targetFile.createNewFile()
            }
            FileOutputStream(targetFile)
        } catch (e: Exception) {
            response.close()
            throw e
        }
        val data = ByteArray(4 * 1024) // 4kb
        try {
            while (cancelled.not()) {
                // A null stream or a count of -1 returns early; the finally block still closes the
                // streams and clears the listener.
                val count = inputStream?.read(data) ?: return
                if (count == -1)
                    return
                targetOutputStream.write(data, 0, count)
            }
            // Only reached when the download was cancelled
            targetFile.delete()
        } finally {
            inputStream?.close()
            targetOutputStream.close()
            response.body()?.close()
            progressListeners[0] = null
        }
    }
}
