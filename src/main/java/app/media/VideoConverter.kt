package app.media

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Remuxes the audio and/or video track of a media file into an MP4 container (no re-encoding),
 * e.g. to extract the sound of a video.
 *
 * Members:
 * - `convert(src: String, dst: String, startMs: Int = -1, endMs: Int = -1, useAudio: Boolean, useVideo: Boolean)`
 *   — startMs/endMs of -1 mean "from the start"/"to the end"; throws IOException when no wanted track exists
 *   or the file can't be read
 */
class VideoConverter {

    @Throws(IOException::class)
    fun convert(src: String, dst: String, startMs: Int = -1, endMs: Int = -1, useAudio: Boolean, useVideo: Boolean) {
        val extractor = MediaExtractor()
        var muxer: MediaMuxer? = null
        try {
            extractor.setDataSource(src)
            muxer = MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val indexMap = HashMap<Int, Int>()
            var bufferSize = -1
            for (i in 0 until extractor.trackCount) {
                val format = extractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME) ?: continue
                val wanted = (mime.startsWith("audio/") && useAudio) || (mime.startsWith("video/") && useVideo)
                if (!wanted) continue
                extractor.selectTrack(i)
                indexMap[i] = muxer.addTrack(format)
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    bufferSize = maxOf(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE))
                }
            }
            if (indexMap.isEmpty()) throw IOException("No wanted track in $src")
            if (bufferSize < 0) bufferSize = 1024 * 1024
            if (startMs > 0) extractor.seekTo(startMs * 1000L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            val buffer = ByteBuffer.allocate(bufferSize)
            val info = MediaCodec.BufferInfo()
            muxer.start()
            while (true) {
                info.offset = 0
                info.size = extractor.readSampleData(buffer, 0)
                if (info.size < 0) break
                info.presentationTimeUs = extractor.sampleTime
                if (endMs > 0 && info.presentationTimeUs > endMs * 1000L) break
                info.flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                val track = indexMap[extractor.sampleTrackIndex]
                if (track != null) muxer.writeSampleData(track, buffer, info)
                extractor.advance()
            }
            muxer.stop()
        } catch (e: IOException) {
            throw e
        } catch (e: Exception) {
            throw IOException(e)
        } finally {
            try {
                muxer?.release()
            } catch (_: Exception) {
            }
            extractor.release()
        }
    }
}
