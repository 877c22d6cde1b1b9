// Stand-in for the closed export SDK com.ralvarex.videoutils (muxer). It writes a small PLACEHOLDER file at
// outputPath (an MP4 'ftyp' box followed by a 'free' box describing the frames), not a playable video.
package com.ralvarex.videoutils.code.muxer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Collects the encoded frames (their presentation times) and, on {@link #stop()} or
 * {@link #finish()}, writes the output file once.
 */
public class VideoCrossMuxer2 {
    private final String outputPath;
    private final boolean hasVideo;
    private final boolean hasAudio;
    private int frameCount = 0;
    private long lastPresentationTimeUs = 0;
    private int width = 0;
    private int height = 0;
    private boolean written = false;

    public VideoCrossMuxer2(String outputPath, boolean hasVideo, boolean hasAudio) {
        this.outputPath = outputPath;
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public synchronized void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public synchronized void writeVideoFrame(long presentationTimeUs) {
        frameCount++;
        lastPresentationTimeUs = presentationTimeUs;
    }

    public synchronized int getFrameCount() {
        return frameCount;
    }

    public synchronized void finish() {
        write();
    }

    public synchronized void stop() {
        write();
    }

    private void write() {
        if (written || outputPath == null) return;
        written = true;
        File out = new File(outputPath);
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        String info = "placeholder export: frames=" + frameCount + " durationUs=" + lastPresentationTimeUs
                + " size=" + width + "x" + height + " video=" + hasVideo + " audio=" + hasAudio;
        byte[] infoBytes = info.getBytes(StandardCharsets.US_ASCII);
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // ftyp box: size, 'ftyp', major brand 'isom', minor version 512, compatible brands
            fos.write(new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
            int size = 8 + infoBytes.length;
            fos.write(new byte[]{(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size,
                    'f', 'r', 'e', 'e'});
            fos.write(infoBytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
