// Stand-in for the device's media framework behind android.media.MediaMetadataRetriever: a Robolectric shadow.
/*
 * Robolectric's own shadow answers only what a test registered for a path. The app probes files it makes at run time
 * (copies of picked videos, trimmed clips, extracted audio, exports), so this shadow falls back to reading the file's
 * ISO BMFF (MP4) headers as the device's extractor would: the movie header's duration, and per track its handler
 * ("vide" or "soun") and, for video, the track header's size and rotation; or, for an MP3 (MPEG-1 Layer III), an
 * audio track whose duration is counted from its frame headers. Nothing is decoded.
 */
package com.ralvarex.video.shadow;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@Implements(MediaMetadataRetriever.class)
public class ShadowMp4MetadataRetriever extends ShadowMediaMetadataRetriever {
    private String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        this.path = path;
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        String value = super.extractMetadata(keyCode);
        if (value != null || path == null) return value;
        return probe(new File(path)).get(keyCode);
    }

    /** The metadata the MP4 headers of [file] give; empty when it is no MP4. */
    static Map<Integer, String> probe(File file) {
        Map<Integer, String> out = new HashMap<>();
        try {
            if (!file.isFile()) return out;
            ByteBuffer buf = ByteBuffer.wrap(Files.readAllBytes(file.toPath()));
            if (buf.limit() > 4 && (buf.getShort(0) & 0xFFFE) == 0xFFFA) return mp3(buf, out);
            walk(buf, 0, buf.limit(), out, new int[4]);
        } catch (IOException | RuntimeException e) {
            return new HashMap<>();
        }
        return out;
    }

    private static final int[] MP3_KBPS = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 0};
    private static final int[] MP3_RATES = {44100, 48000, 32000, 0};

    /** Walks the MPEG-1 Layer III frames from the start of [buf]; each holds 1152 samples. */
    private static Map<Integer, String> mp3(ByteBuffer buf, Map<Integer, String> out) {
        long samples = 0;
        int at = 0, rate = 0;
        while (at + 4 <= buf.limit() && (buf.getShort(at) & 0xFFFE) == 0xFFFA) {
            int header = buf.getInt(at);
            int kbps = MP3_KBPS[header >>> 12 & 15];
            rate = MP3_RATES[header >>> 10 & 3];
            if (kbps == 0 || rate == 0) break;
            at += 144000 * kbps / rate + (header >>> 9 & 1);
            samples += 1152;
        }
        if (samples == 0) return out;
        out.put(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        out.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(samples * 1000 / rate));
        return out;
    }

    /** track holds the current track's width, height, rotation and handler (as an int). */
    private static void walk(ByteBuffer buf, int from, int to, Map<Integer, String> out, int[] track) {
        int at = from;
        while (at + 8 <= to) {
            long size = buf.getInt(at) & 0xFFFFFFFFL;
            String type = new String(new byte[]{buf.get(at + 4), buf.get(at + 5), buf.get(at + 6), buf.get(at + 7)});
            if (size < 8 || at + size > to) return;
            int body = at + 8;
            int version = buf.get(body) & 0xFF;
            switch (type) {
                case "moov":
                case "mdia":
                    walk(buf, body, (int) (at + size), out, track);
                    break;
                case "trak":
                    int[] t = new int[4];
                    walk(buf, body, (int) (at + size), out, t);
                    if (t[3] == 0x76696465) { // "vide"
                        out.put(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
                        out.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(t[0]));
                        out.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(t[1]));
                        out.put(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, String.valueOf(t[2]));
                    } else if (t[3] == 0x736F756E) { // "soun"
                        out.put(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
                    }
                    break;
                case "mvhd":
                    long scale = buf.getInt(body + (version == 1 ? 20 : 12)) & 0xFFFFFFFFL;
                    long duration = version == 1 ? buf.getLong(body + 24) : buf.getInt(body + 16) & 0xFFFFFFFFL;
                    if (scale > 0) out.put(MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration * 1000 / scale));
                    break;
                case "tkhd":
                    int matrix = body + (version == 1 ? 52 : 40);
                    int a = buf.getInt(matrix), b = buf.getInt(matrix + 4);
                    track[2] = a == 0 && b > 0 ? 90 : a < 0 ? 180 : a == 0 && b < 0 ? 270 : 0;
                    track[0] = buf.getInt(matrix + 36) >>> 16;
                    track[1] = buf.getInt(matrix + 40) >>> 16;
                    break;
                case "hdlr":
                    track[3] = buf.getInt(body + 8);
                    break;
                default:
                    break;
            }
            at += (int) size;
        }
    }
}
