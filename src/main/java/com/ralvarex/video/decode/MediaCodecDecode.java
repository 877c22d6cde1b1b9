/*
 * Decodes compressed video with MediaCodec into a Surface whose SurfaceTexture wraps a
 * caller-supplied GL texture. init builds the SurfaceTexture, Surface and format, starts the codec
 * and registers the instance in the static decoders map. decodeFrame then queues one input,
 * renders at most one output and latches it into the texture, and release frees all three. The
 * SurfaceTexture listener and decodeFrame share the frameAvailable flag.
 */
package com.ralvarex.video.decode;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import app.slideshow.render.log.AppLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class MediaCodecDecode {
    public MediaCodec codec;
    public MediaFormat format;
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public MediaCodec.BufferInfo bufferInfo = null;
    public boolean frameAvailable = false;
    public int id = -1;
    public boolean eosPending = true;
    /**
     * Includes buffers drained while waiting for input space, and is compared with inputCount to
     * decide whether a frame is still due.
     */
    public int outputCount = 0;
    /**
     * Incremented before the null checks in decodeFrame, so calls that return early are counted
     * too.
     */
    public int inputCount = 0;
    public static boolean ready = true;
    public static boolean enabled = true;
    public static int instanceCounter = -1;
    /**
     * Live decoders by caller handle: init adds an entry on success and VideoNative.stop removes
     * it.
     */
    public static HashMap<Long, MediaCodecDecode> decoders = new HashMap<>();

    public MediaCodecDecode() {
        int i = instanceCounter + 1;
        instanceCounter = i;
        this.id = i;
        AppLog.debug("MediaCodecDecode MediaCodecDecode new  id= " + instanceCounter);
    }

    /**
     * Returns 1 when no output buffer was ready within 10 ms, and 0 otherwise, including early
     * exits and caught exceptions; a null codec, for example, returns 0 with nothing queued. i is
     * the valid byte count and i2 the presentation time in microseconds.
     */
    public int decodeFrame(byte[] bArr, int i, int i2) {
        int i3 = 0;
        if (i != 4) {
            this.inputCount++;
        }
        this.frameAvailable = false;
        if (bArr == null || this.codec == null || this.bufferInfo == null) {
            return 0;
        }
        try {
            if (i != 4) {
                Log.e("TAG", "mediacodecDecode:2 ");
                int dequeueInputBuffer = this.codec.dequeueInputBuffer(10000L);
                // Polls in 10 ms steps with no retry limit until the codec frees an input buffer,
                // rendering any ready output meanwhile so the codec can make progress.
                while (dequeueInputBuffer < 0) {
                    Log.e("TAG", "mediacodecDecode:1 ");
                    releaseReadyOutput();
                    dequeueInputBuffer = this.codec.dequeueInputBuffer(10000L);
                }
                if (dequeueInputBuffer >= 0) {
                    // put copies all of bArr; if it overflows the input buffer, whose size init
                    // requests through max-input-size, the exception is caught and 0 is returned
                    // with nothing queued.
                    ByteBuffer byteBuffer = this.codec.getInputBuffers()[dequeueInputBuffer];
                    ((Buffer) byteBuffer).clear();
                    byteBuffer.put(bArr);
                    // The codec reads the caller's size i, not bArr.length, as the number of valid
                    // bytes.
                    this.codec.queueInputBuffer(dequeueInputBuffer, 0, i, i2, 0);
                }
            } else if (this.eosPending) {
                // A size of 4 signals end of stream; queue it only once
                this.eosPending = false;
                Log.e("TAG", "mediacodecDecode:11 ");
                int dequeueInputBuffer2 = this.codec.dequeueInputBuffer(10000L);
                // This loop sleeps 50 ms between polls.
                while (dequeueInputBuffer2 < 0) {
                    Thread.sleep(50L);
                    Log.e("TAG", "mediacodecDecode: ");
                    releaseReadyOutput();
                    dequeueInputBuffer2 = this.codec.dequeueInputBuffer(10000L);
                }
                if (dequeueInputBuffer2 >= 0) {
                    // This is MediaCodec's end-of-stream flag, sent with an empty payload and a
                    // time of -1.
                    this.codec.queueInputBuffer(dequeueInputBuffer2, 0, 0, -1L, 4);
                }
            }
            // Any negative result, including try-again-later and format or buffer changes, is
            // reported as 1.
            int dequeueOutputBuffer2 = this.codec.dequeueOutputBuffer(this.bufferInfo, 10000L);
            if (dequeueOutputBuffer2 < 0) {
                i3 = 1;
            }
            if (dequeueOutputBuffer2 >= 0) {
                this.outputCount++;
                this.frameAvailable = false;
                updateFrame();
                this.codec.releaseOutputBuffer(dequeueOutputBuffer2, true);
                long currentTimeMillis = System.currentTimeMillis();
                // Wait briefly for the rendered frame to reach the SurfaceTexture
                while (!this.frameAvailable && this.inputCount >= this.outputCount) {
                    updateFrame();
                    Log.e("TAG", "mediacodecDecode:3 ");
                    if (System.currentTimeMillis() - currentTimeMillis > 8) {
                        break;
                    }
                }
                updateFrame();
            }
            return i3;
        } catch (Exception e) {
            e.printStackTrace();
            return i3;
        }
    }

    /**
     * i is the GL texture, i2 a codec code for getMimeType, i3 by i4 the frame size, and bArr and
     * bArr2 the csd-0 and csd-1 data; returns 1 when the codec started and -1 otherwise.
     */
    public int init(long j, int i, int i2, int i3, int i4, byte[] bArr, byte[] bArr2, String str) {
        AppLog.debug("MediaCodecDecode textureid_mediacodec " + i);
        if (!enabled) {
            return -1;
        }
        if (!ready) {
            return -1;
        }
        try {
            this.bufferInfo = new MediaCodec.BufferInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.bufferInfo != null && i >= 0) {
            int i5 = 1;
            if (this.surface == null) {
                SurfaceTexture surfaceTexture = new SurfaceTexture(i);
                this.surfaceTexture = surfaceTexture;
                surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                    @Override
                    public void onFrameAvailable(SurfaceTexture surfaceTexture2) {
                        MediaCodecDecode.this.frameAvailable = true;
                    }
                });
                this.surface = new Surface(this.surfaceTexture);
            }
            if (this.surface != null) {
                try {
                    String mimeType = getMimeType(i2);
                    this.format = MediaFormat.createVideoFormat(mimeType, i3, i4);
                    this.format.setInteger("width", i3);
                    this.format.setInteger("height", i4);
                    // The frame size is rounded up to multiples of 16 at one byte per pixel:
                    // 1920x1080 gives 120 * 68 * 256 = 2,088,960.
                    int i6 = (i3 + 15) / 16 * ((i4 + 15) / 16) * 16 * 16;
                    this.format.setInteger("max-input-size", i6);
                    // A null array makes wrap throw, and the catch turns that into -1.
                    this.format.setByteBuffer("csd-0", ByteBuffer.wrap(bArr));
                    this.format.setByteBuffer("csd-1", ByteBuffer.wrap(bArr2));
                    AppLog.debug(" mediaFormat " + this.format.toString());
                    this.codec = MediaCodec.createDecoderByType(mimeType);
                    if (this.surface != null) {
                        this.codec.configure(this.format, this.surface, null, 0);
                        this.codec.start();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    i5 = -1;
                }
                // On failure, release frees whatever was built and the instance stays
                // unregistered.
                if (i5 != 1) {
                    release();
                } else {
                    decoders.put(Long.valueOf(j), this);
                }
                return i5;
            }
        }
        return -1;
    }

    public final String getMimeType(int i) {
        if (i == 1) {
            return "video/avc";
        }
        if (i == 2) {
            return "video/hevc";
        }
        if (i == 3) {
            return "video/mp4v-es";
        }
        return i == 4 ? "video/x-ms-wmv" : "";
    }

    /**
     * Each resource is freed in its own try, so one failure does not skip the rest; the fields are
     * nulled, so a repeat call does nothing and decodeFrame returns 0 afterwards.
     */
    public void release() {
        Log.d("TAG", "stop: " + Thread.currentThread());
        MediaCodec mediaCodec = this.codec;
        if (mediaCodec != null) {
            try {
                mediaCodec.flush();
                this.codec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                this.codec.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.codec = null;
            this.format = null;
        }
        if (this.surface != null) {
            try {
                this.surface.release();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            this.surface = null;
            Log.d("TAG", "stop: ");
        }
        if (this.surfaceTexture != null) {
            try {
                this.surfaceTexture.release();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            this.surfaceTexture = null;
            Log.d("TAG", "stop:2 ");
        }
        Log.d("TAG", "stop: 3");
    }

    /** Renders an output buffer that is ready, if any, so a codec holding all its input can go on. */
    private void releaseReadyOutput() {
        int drained = this.codec.dequeueOutputBuffer(this.bufferInfo, 0L);
        if (drained >= 0) {
            // Counted so the wait in decodeFrame sees frames rendered here.
            this.outputCount++;
            this.codec.releaseOutputBuffer(drained, true);
        }
    }

    /**
     * updateTexImage needs the texture's GL context current on the calling thread.
     */
    public void updateFrame() {
        this.surfaceTexture.updateTexImage();
    }
}
