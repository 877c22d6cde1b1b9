package app.template.download

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

/**
 * A [ResponseBody] that wraps another [ResponseBody] and
 * uses [ProgressSource] to notify
 * downloading progress
 */
class ProgressResponseBody(
    private val responseBody: ResponseBody,
    private val progressListener: Array<((Long, Long, Boolean) -> Unit)?> // bytesRead, contentLength, done
) : ResponseBody() {

    // The wrapped and buffered source is created once, on first access
    private val source: BufferedSource by lazy {
        // Built once, so every source() call returns the same wrapper and totalRead keeps counting
        // across reads.
        Okio.buffer(wrapSource(responseBody.source()))
    }

    override fun source(): BufferedSource {
        return source
    }

    override fun contentLength(): Long {
        // Forwarded as is; it may be -1 when the length is unknown, and listeners receive that
        // value.
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    /**
     * Wrap the source into [ProgressSource]
     *
     * @param upstream the original [Source]
     * @return the wrapped [Source]
     */
    fun wrapSource(upstream: Source): Source {
        return ProgressSource(upstream)
    }

    /**
     * A [ForwardingSource] which keeps track of total bytes read
     * and notifies the registered listener.
     *
     * @param delegate the wrapped [Source]
     */
    private inner class ProgressSource(delegate: Source) : ForwardingSource(delegate) {

        /**
         * Running total over every read of this body.
         */
        private var totalRead: Long = 0

        override fun read(sink: Buffer, byteCount: Long): Long {
            val bytesRead = super.read(sink, byteCount)
            // read() returns the number of bytes read, or -1 if this source is exhausted.
            totalRead += if (bytesRead != -1L) bytesRead else 0
            // The listener is looked up on each read. It is still called on the final -1 read,
            // with an unchanged total and done = true.
            progressListener[0]?.invoke(totalRead, this@ProgressResponseBody.responseBody.contentLength(), bytesRead == -1L)
            return bytesRead
        }
    }
}
