package app.video

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import android.view.Surface
import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer

/**
 * Encodes H.264 from a Surface into an .mp4 file. The muxer gets its track and starts only after
 * the encoder reports its output format.
 */
class VideoEncoderCore(
    width: Int,
    height: Int,
    bitRate: Int,
    outputFile: File,
) {
    private var trackIndex = 0

    private var mEncoder: MediaCodec?
    private val mInputSurface: Surface?
    private var mMuxer: MediaMuxer?
    private var mMuxerStarted = false

    // allocate one of these up front so we don't need to do it every time
    private val mBufferInfo: MediaCodec.BufferInfo

    /**
     * Returns the encoder's input surface.
     */
    val inputSurface: Surface?
        get() = mInputSurface

    init {
        // Set some properties.  Failing to specify some of these can cause the MediaCodec
        // configure() call to throw an unhelpful exception.
        var width = width
        var height = height
        // Odd sizes are rounded down to even, e.g. 1081x721 becomes 1080x720.
        if (width % 2 != 0) {
            width -= 1
        }
        if (height % 2 != 0) {
            height -= 1
        }
        val format: MediaFormat = MediaFormat.createVideoFormat(MIME_TYPE, width, height)
        // Input arrives through createInputSurface(), so the colour format must be the surface
        // format.
        format.setInteger(
            MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
        )
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, IFRAME_INTERVAL)
        if (VERBOSE) Log.d(TAG, "format: $format")

        // Create a MediaCodec encoder, and configure it with our format.  Get a Surface
        // we can use for input.
        mEncoder = MediaCodec.createEncoderByType(MIME_TYPE)
        mEncoder?.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        // MediaCodec requires the input surface to be created after configure() and before
        // start().
        mInputSurface = mEncoder?.createInputSurface()
        mEncoder?.start()

        // Create a MediaMuxer.  We can't add the video track and start() the muxer here,
        // because our MediaFormat doesn't have the Magic Goodies.  These can only be
        // obtained from the encoder after it has started processing data.
        //
        // We're not actually interested in multiplexing audio.  We just want to convert
        // the raw H.264 elementary stream we get from MediaCodec into a .mp4 file.
        mMuxer = MediaMuxer(outputFile.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        // -1 means no track yet; the real index comes from addTrack() once the output format is
        // known.
        trackIndex = -1
        mMuxerStarted = false

        mBufferInfo = MediaCodec.BufferInfo()
    }

    /**
     * With endOfStream false, returns as soon as no output is ready. With true, keeps looping
     * until the end-of-stream buffer arrives. Every exception is swallowed, including a failed
     * signalEndOfInputStream(), which returns without draining.
     */
    fun drainEncoder2(endOfStream: Boolean) {
        if (VERBOSE) Log.d(TAG, "drainEncoder($endOfStream)")
        mEncoder ?: return
        if (endOfStream) {
            if (VERBOSE) Log.d(TAG, "sending EOS to encoder")
            try {
                mEncoder!!.signalEndOfInputStream()
            } catch (e: Exception) {
                return
            }

        }
        try {
            // Indices returned by dequeueOutputBuffer() index into this array.
            var encoderOutputBuffers: Array<ByteBuffer?>? = mEncoder!!.outputBuffers
            while (true) {
                // Waits at most TIMEOUT_USEC (1 ms) per call.
                val encoderStatus: Int = mEncoder!!.dequeueOutputBuffer(mBufferInfo, TIMEOUT_USEC)
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    // no output available yet
                    if (!endOfStream) {
                        break // out of while
                    } else {
                        if (VERBOSE) Log.d(TAG, "no output available, spinning to await EOS")
                    }
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // not expected for an encoder
                    encoderOutputBuffers = mEncoder!!.outputBuffers
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // should happen before receiving buffers, and should only happen once
                    if (mMuxerStarted) {
                        // This throw is caught by the outer catch, so draining just stops.
                        throw RuntimeException("format changed twice")
                    }
                    val newFormat: MediaFormat = mEncoder!!.outputFormat
                    if (VERBOSE) Log.d(TAG, "encoder output format changed: $newFormat")

                    // now that we have the Magic Goodies, start the muxer
                    trackIndex = mMuxer!!.addTrack(newFormat)
                    // The track must be added before start(); writeSampleData() before this point
                    // throws.
                    mMuxer!!.start()
                    mMuxerStarted = true
                } else if (encoderStatus < 0) {
                    Log.w(
                        TAG, "unexpected result from encoder.dequeueOutputBuffer: " +
                                encoderStatus
                    )
                    // let's ignore it
                } else {
                    val encodedData: ByteBuffer? = encoderOutputBuffers!![encoderStatus]
                        ?: throw RuntimeException(
                            "encoderOutputBuffer $encoderStatus was null"
                        )
                    if (mBufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                        // The codec config data was pulled out and fed to the muxer when we got
                        // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                        if (VERBOSE) Log.d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG")
                        // A zero size skips the write below, but the buffer is still released.
                        mBufferInfo.size = 0
                    }
                    if (mBufferInfo.size != 0) {
                        if (!mMuxerStarted) {
                            throw RuntimeException("muxer hasn't started")
                        }

                        // adjust the ByteBuffer values to match BufferInfo (not needed?)
                        (encodedData as Buffer).position(mBufferInfo.offset)
                        (encodedData as Buffer).limit(mBufferInfo.offset + mBufferInfo.size)
                        mMuxer!!.writeSampleData(trackIndex, encodedData, mBufferInfo)
                        if (VERBOSE) Log.d(
                            TAG, "sent " + mBufferInfo.size + " bytes to muxer, ts=" +
                                    mBufferInfo.presentationTimeUs
                        )
                    }
                    // Every dequeued buffer must be returned, or the encoder runs out of output
                    // buffers and stops producing.
                    mEncoder!!.releaseOutputBuffer(encoderStatus, false)
                    if (mBufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        if (!endOfStream) {
                            Log.w(TAG, "reached end of stream unexpectedly")
                        } else {
                            if (VERBOSE) Log.d(TAG, "end of stream reached")
                        }
                        break // out of while
                    }
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Releases encoder resources.
     */
    fun release() {
        // The encoder is stopped before the muxer. release() runs even if stop() throws; any
        // error is logged and the field stays set.
        if (VERBOSE) Log.d(TAG, "releasing encoder objects")
        mEncoder?.let {
            try {
                try {
                    it.stop()
                } finally {
                    it.release()
                }
                mEncoder = null
            } catch (e: Exception) {
                Log.w(TAG, "encoder stop/release failed", e)
            }
        }
        mMuxer?.let {
            try {
                try {
                    it.stop()
                } finally {
                    it.release()
                }
                mMuxer = null
            } catch (e: Exception) {
                Log.w(TAG, "muxer stop/release failed", e)
            }
        }
    }

    companion object {
        private const val TAG = "VideoEncoderCore"
        private const val VERBOSE = true

        private const val MIME_TYPE = "video/avc" // H.264 Advanced Video Coding
        private const val FRAME_RATE = 30 // 30fps
        /**
         * In seconds, so at FRAME_RATE 30 a keyframe comes every 30 frames.
         */
        private const val IFRAME_INTERVAL = 1 // 1 second between I-frames
        /**
         * Microseconds: 1000 = 1 ms.
         */
        private const val TIMEOUT_USEC = 1000L
    }
}
