// Stand-in for the closed export SDK com.ralvarex.videoutils (muxer). It writes an MP4 file (ISO base media format) at
// outputPath with one H.264 video track: the samples the encode worker hands over go into 'mdat' as they come, and on
// stop() or finish() the 'moov' box (size, codec configuration, timing from the presentation times, key frames, sample
// sizes) is appended. No audio track is written.
package com.ralvarex.videoutils.code.muxer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class VideoCrossMuxer2 {
    private static final int TIMESCALE = 90000;
    private final String outputPath;
    private final boolean hasVideo;
    private final boolean hasAudio;
    private int width = 0;
    private int height = 0;
    private int frameRate = 25;
    private byte[] sps = new byte[0];
    private byte[] pps = new byte[0];
    private final List<Integer> sizes = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();
    private final List<Integer> keyFrames = new ArrayList<>();
    private RandomAccessFile file;
    private long mdatStart;
    private boolean written = false;

    public VideoCrossMuxer2(String outputPath, boolean hasVideo, boolean hasAudio) {
        this.outputPath = outputPath;
        this.hasVideo = hasVideo;
        this.hasAudio = hasAudio;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public synchronized void setVideoSize(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = Math.max(1, frameRate);
    }

    /** The sequence and picture parameter sets (NAL units without start codes). */
    public synchronized void setCodecConfig(byte[] sps, byte[] pps) {
        this.sps = sps;
        this.pps = pps;
    }

    /** Appends one encoded frame (a NAL unit without start code) presented at presentationTimeUs. */
    public synchronized void writeVideoFrame(byte[] nal, long presentationTimeUs, boolean keyFrame) {
        if (written) return;
        try {
            open();
            file.writeInt(nal.length);
            file.write(nal);
            sizes.add(nal.length + 4);
            times.add(presentationTimeUs);
            if (keyFrame) keyFrames.add(sizes.size());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized int getFrameCount() {
        return sizes.size();
    }

    public synchronized void finish() {
        write();
    }

    public synchronized void stop() {
        write();
    }

    private void open() throws IOException {
        if (file != null) return;
        File out = new File(outputPath);
        File dir = out.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        file = new RandomAccessFile(out, "rw");
        file.setLength(0);
        Box ftyp = new Box("ftyp");
        ftyp.out.writeBytes("isom");
        ftyp.out.writeInt(512);
        ftyp.out.writeBytes("isomiso2avc1mp41");
        file.write(ftyp.toBytes());
        file.writeInt(0);
        file.writeBytes("mdat");
        mdatStart = file.getFilePointer();
    }

    private void write() {
        if (written || outputPath == null) return;
        written = true;
        try {
            open();
            long end = file.getFilePointer();
            file.seek(mdatStart - 8);
            file.writeInt((int) (end - mdatStart + 8));
            file.seek(end);
            file.write(moov());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (file != null) file.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Sample durations in TIMESCALE units, from the gaps between presentation times; the last lasts one frame. */
    private long[] durations() {
        long[] d = new long[times.size()];
        for (int i = 0; i < d.length; i++) {
            d[i] = i + 1 < d.length ? Math.max(1, (times.get(i + 1) - times.get(i)) * TIMESCALE / 1_000_000L)
                    : TIMESCALE / frameRate;
        }
        return d;
    }

    private byte[] moov() throws IOException {
        long[] durations = durations();
        long total = 0;
        for (long d : durations) total += d;
        long movieDuration = total * 1000 / TIMESCALE;

        Box mvhd = new Box("mvhd").full(0, 0);
        mvhd.out.writeInt(0);
        mvhd.out.writeInt(0);
        mvhd.out.writeInt(1000);
        mvhd.out.writeInt((int) movieDuration);
        mvhd.out.writeInt(0x00010000);
        mvhd.out.writeShort(0x0100);
        mvhd.out.write(new byte[10]);
        matrix(mvhd);
        mvhd.out.write(new byte[24]);
        mvhd.out.writeInt(2);

        Box tkhd = new Box("tkhd").full(0, 3);
        tkhd.out.writeInt(0);
        tkhd.out.writeInt(0);
        tkhd.out.writeInt(1);
        tkhd.out.writeInt(0);
        tkhd.out.writeInt((int) movieDuration);
        tkhd.out.write(new byte[8]);
        tkhd.out.writeInt(0);
        tkhd.out.writeInt(0);
        matrix(tkhd);
        tkhd.out.writeInt(width << 16);
        tkhd.out.writeInt(height << 16);

        Box mdhd = new Box("mdhd").full(0, 0);
        mdhd.out.writeInt(0);
        mdhd.out.writeInt(0);
        mdhd.out.writeInt(TIMESCALE);
        mdhd.out.writeInt((int) total);
        mdhd.out.writeShort(0x55C4);
        mdhd.out.writeShort(0);

        Box hdlr = new Box("hdlr").full(0, 0);
        hdlr.out.writeInt(0);
        hdlr.out.writeBytes("vide");
        hdlr.out.write(new byte[12]);
        hdlr.out.writeBytes("VideoHandler\0");

        Box vmhd = new Box("vmhd").full(0, 1);
        vmhd.out.write(new byte[8]);
        Box url = new Box("url ").full(0, 1);
        Box dref = new Box("dref").full(0, 0);
        dref.out.writeInt(1);
        dref.add(url);
        Box dinf = new Box("dinf").add(dref);

        Box avcC = new Box("avcC");
        avcC.out.writeByte(1);
        avcC.out.writeByte(sps.length > 3 ? sps[1] : 66);
        avcC.out.writeByte(sps.length > 3 ? sps[2] : 0);
        avcC.out.writeByte(sps.length > 3 ? sps[3] : 30);
        avcC.out.writeByte(0xFF);
        avcC.out.writeByte(0xE1);
        avcC.out.writeShort(sps.length);
        avcC.out.write(sps);
        avcC.out.writeByte(1);
        avcC.out.writeShort(pps.length);
        avcC.out.write(pps);
        Box avc1 = new Box("avc1");
        avc1.out.write(new byte[6]);
        avc1.out.writeShort(1);
        avc1.out.write(new byte[16]);
        avc1.out.writeShort(width);
        avc1.out.writeShort(height);
        avc1.out.writeInt(0x00480000);
        avc1.out.writeInt(0x00480000);
        avc1.out.writeInt(0);
        avc1.out.writeShort(1);
        avc1.out.write(new byte[32]);
        avc1.out.writeShort(0x0018);
        avc1.out.writeShort(-1);
        avc1.add(avcC);
        Box stsd = new Box("stsd").full(0, 0);
        stsd.out.writeInt(1);
        stsd.add(avc1);

        Box stts = new Box("stts").full(0, 0);
        ByteArrayOutputStream runs = new ByteArrayOutputStream();
        DataOutputStream runsOut = new DataOutputStream(runs);
        int entries = 0;
        for (int i = 0; i < durations.length; ) {
            int j = i;
            while (j < durations.length && durations[j] == durations[i]) j++;
            runsOut.writeInt(j - i);
            runsOut.writeInt((int) durations[i]);
            entries++;
            i = j;
        }
        stts.out.writeInt(entries);
        stts.out.write(runs.toByteArray());

        Box stss = new Box("stss").full(0, 0);
        stss.out.writeInt(keyFrames.size());
        for (int k : keyFrames) stss.out.writeInt(k);

        Box stsc = new Box("stsc").full(0, 0);
        stsc.out.writeInt(sizes.isEmpty() ? 0 : 1);
        if (!sizes.isEmpty()) {
            stsc.out.writeInt(1);
            stsc.out.writeInt(sizes.size());
            stsc.out.writeInt(1);
        }
        Box stsz = new Box("stsz").full(0, 0);
        stsz.out.writeInt(0);
        stsz.out.writeInt(sizes.size());
        for (int s : sizes) stsz.out.writeInt(s);
        Box stco = new Box("stco").full(0, 0);
        stco.out.writeInt(sizes.isEmpty() ? 0 : 1);
        if (!sizes.isEmpty()) stco.out.writeInt((int) mdatStart);

        Box stbl = new Box("stbl").add(stsd).add(stts).add(stss).add(stsc).add(stsz).add(stco);
        Box minf = new Box("minf").add(vmhd).add(dinf).add(stbl);
        Box mdia = new Box("mdia").add(mdhd).add(hdlr).add(minf);
        Box trak = new Box("trak").add(tkhd).add(mdia);
        return new Box("moov").add(mvhd).add(trak).toBytes();
    }

    private static void matrix(Box box) throws IOException {
        int[] m = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int v : m) box.out.writeInt(v);
    }

    /** One box: its size is filled in when its bytes are taken. */
    private static final class Box {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);

        Box(String type) throws IOException {
            out.writeInt(0);
            out.writeBytes(type);
        }

        Box full(int version, int flags) throws IOException {
            out.writeInt(version << 24 | flags);
            return this;
        }

        Box add(Box child) throws IOException {
            out.write(child.toBytes());
            return this;
        }

        byte[] toBytes() {
            byte[] b = bytes.toByteArray();
            int size = b.length;
            b[0] = (byte) (size >>> 24);
            b[1] = (byte) (size >>> 16);
            b[2] = (byte) (size >>> 8);
            b[3] = (byte) size;
            return b;
        }
    }
}
