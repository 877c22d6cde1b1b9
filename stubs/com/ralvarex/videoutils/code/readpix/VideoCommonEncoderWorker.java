// Stand-in for the closed export SDK com.ralvarex.videoutils (encode worker). No pixels reach it (the render worker
// reads none back), so each frame handed over is encoded as a black picture of the configured size: H.264 Baseline,
// an IDR of I_PCM macroblocks every frameInterval seconds and, between them, P-frames whose macroblocks are all
// skipped (the picture repeats). The NAL units go to the muxer with the frame's presentation time.
package com.ralvarex.videoutils.code.readpix;

import com.ralvarex.videoutils.code.Bridge;
import com.ralvarex.videoutils.code.VideoConfig;
import com.ralvarex.videoutils.code.muxer.VideoCrossMuxer2;

import java.io.ByteArrayOutputStream;

public class VideoCommonEncoderWorker extends Thread {
    private static final int LOG2_MAX_FRAME_NUM = 16;
    private final VideoConfig config;
    private final VideoCrossMuxer2 muxer;
    private final Bridge.EncodeBridge bridge;
    private volatile boolean started = false;
    private volatile boolean ended = false;

    public VideoCommonEncoderWorker(VideoConfig config, VideoCrossMuxer2 muxer, Bridge.EncodeBridge bridge) {
        super("VideoCommonEncoderWorker");
        this.config = config;
        this.muxer = muxer;
        this.bridge = bridge;
    }

    /** True once every frame handed over so far has been passed to the muxer. */
    public boolean isEnd() {
        return ended || (started && bridge.isDrained());
    }

    @Override
    public void run() {
        started = true;
        int width = config.getVideoOutputWidth();
        int height = config.getVideoOutputHeight();
        int mbWidth = (width + 15) / 16;
        int mbHeight = (height + 15) / 16;
        int gop = Math.max(1, config.getFrameRate() * config.getFrameInterval());
        if (muxer != null) {
            muxer.setVideoSize(width, height, config.getFrameRate());
            muxer.setCodecConfig(sps(width, height, mbWidth, mbHeight), pps());
        }
        int frame = 0;
        int idr = 0;
        try {
            while (!isInterrupted()) {
                Long pts = bridge.takeFrame(20);
                if (pts != null) {
                    int frameNum = frame % gop;
                    boolean key = frameNum == 0;
                    byte[] nal = key ? blackIdr(mbWidth * mbHeight, idr++ & 1) : skippedP(mbWidth * mbHeight, frameNum);
                    if (muxer != null) muxer.writeVideoFrame(nal, pts, key);
                    frame++;
                    bridge.frameDone();
                } else if (bridge.isProducerDone()) {
                    break;
                }
            }
        } catch (InterruptedException ignored) {
        } finally {
            ended = true;
        }
    }

    private static int level(int mbs) {
        return mbs <= 1620 ? 30 : mbs <= 3600 ? 31 : mbs <= 8192 ? 40 : mbs <= 22080 ? 50 : 51;
    }

    static byte[] sps(int width, int height, int mbWidth, int mbHeight) {
        Bits b = new Bits(0x67);
        b.u(8, 66).u(8, 0xC0).u(8, level(mbWidth * mbHeight));
        b.ue(0).ue(LOG2_MAX_FRAME_NUM - 4).ue(2).ue(1).u(1, 0);
        b.ue(mbWidth - 1).ue(mbHeight - 1).u(1, 1).u(1, 1);
        int cropRight = (mbWidth * 16 - width) / 2;
        int cropBottom = (mbHeight * 16 - height) / 2;
        boolean crop = cropRight > 0 || cropBottom > 0;
        b.u(1, crop ? 1 : 0);
        if (crop) b.ue(0).ue(cropRight).ue(0).ue(cropBottom);
        return b.u(1, 0).trailing();
    }

    static byte[] pps() {
        Bits b = new Bits(0x68);
        b.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0);
        b.se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0);
        return b.trailing();
    }

    /** An IDR slice of I_PCM macroblocks, each black (Y 16, Cb and Cr 128). */
    static byte[] blackIdr(int mbs, int idrPicId) {
        Bits b = new Bits(0x65);
        b.ue(0).ue(7).ue(0).u(LOG2_MAX_FRAME_NUM, 0).ue(idrPicId).u(1, 0).u(1, 0).se(0).ue(1);
        for (int i = 0; i < mbs; i++) {
            b.ue(25).align();
            for (int y = 0; y < 256; y++) b.u(8, 16);
            for (int c = 0; c < 128; c++) b.u(8, 128);
        }
        return b.trailing();
    }

    /** A P slice that skips every macroblock: the previous picture again. */
    static byte[] skippedP(int mbs, int frameNum) {
        Bits b = new Bits(0x41);
        b.ue(0).ue(5).ue(0).u(LOG2_MAX_FRAME_NUM, frameNum).u(1, 0).u(1, 0).u(1, 0).se(0).ue(1);
        b.ue(mbs);
        return b.trailing();
    }

    /** An H.264 bit writer for one NAL unit, adding the emulation-prevention bytes as it goes. */
    static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current = 0;
        private int count = 0;
        private int zeros = 0;

        Bits(int header) {
            put(header);
        }

        private void put(int value) {
            if (zeros >= 2 && (value & 0xFC) == 0) {
                out.write(3);
                zeros = 0;
            }
            out.write(value);
            zeros = value == 0 ? zeros + 1 : 0;
        }

        Bits u(int n, int value) {
            for (int i = n - 1; i >= 0; i--) {
                current = (current << 1) | ((value >>> i) & 1);
                if (++count == 8) {
                    put(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int code = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(code);
            return u(length - 1, 0).u(length, code);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            while (count != 0) u(1, 0);
            return this;
        }

        byte[] trailing() {
            u(1, 1).align();
            return out.toByteArray();
        }
    }
}
