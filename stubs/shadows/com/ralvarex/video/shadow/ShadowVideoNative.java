// Stand-in for the native video engine behind com.ralvarex.video.nativejni.VideoNative: a Robolectric shadow.
/*
 * Replaces the native libraries libavcodec, libavdevice, libavfilter, libavformat, libavutil,
 * libfdk-aac, libswresample, libswscale (FFmpeg) and libzzrenderengine (the closed renderer), which
 * are built for Android and do not load on the JVM. __staticInitializer__ stands in for VideoNative's
 * static block (the System.loadLibrary calls) and sets the ENGINE_EVENT_* codes that block's class
 * initialiser would have set.
 *
 * No rendering and no real transcoding is done:
 * - the engine is a per-handle record (getInstance gives a fresh nonzero handle) of what the Java side
 *   sent: workplace, scenes with their trail transitions and clip ranges, filter, render mode/frame,
 *   path list, user map config, GL view size; later calls answer from it (getRenderFram);
 * - the engine events go back through the real VideoNative.nativeCallBackFromRender, on the calling
 *   thread, as the renderer would: ENGINE_EVENT_VIDEORENDER_READY on a handle's first updateRender,
 *   ENGINE_EVENT_VIDEORENDEREND on stopRender after frames were rendered, and
 *   ENGINE_EVENT_MUSIC_ENCODE_END (payload: the path) when encodeMP3 returns;
 * - the FFmpeg file jobs write their output for real, but as a COPY of the input instead of a
 *   re-encode (cutMp4, cutMp3, videoToMp3, m4aToMp3, mp4ToYuv, H264AACMuxer, VideoAudioMuxer): times,
 *   crop, volume and filter arguments are recorded, not applied. extractFrame copies an image input,
 *   and otherwise writes a black 320x180 picture (PNG for a .png output, else JPEG) with javax.imageio.
 *   The int jobs answer 0 when the output file was written and -1 when the input is missing.
 * - stringFromFile returns the file's UTF-8 text ("" when unreadable); getEngineVersion returns
 *   VideoNative.ENGINE_VERSION as a float; pullPcmData returns silence (zeros) of the asked size.
 */
package com.ralvarex.video.shadow;

import android.content.Context;
import android.util.Log;

import com.ralvarex.video.nativejni.VideoNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

@Implements(VideoNative.class)
public class ShadowVideoNative {
    private static final String TAG = "ShadowVideoNative";

    /** Handles start here, so none is 0 or the Java side's "no engine" value -1. */
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(0x5EED0000L);
    private static final Map<Long, EngineState> ENGINES = new ConcurrentHashMap<>();
    /** The engines deleteRender released, in order. */
    private static final List<EngineState> RELEASED = new CopyOnWriteArrayList<>();
    /** Every file job run, in order: "name[arg, arg, ...]". */
    private static final List<String> JOBS = new CopyOnWriteArrayList<>();
    private static volatile int ffmpegUseMediacodec = 0;
    private static volatile Context checkedContext = null;

    @RealObject
    private VideoNative realNative;

    /** One scene the Java side added, with the transition that follows it (null when none). */
    public static final class SceneEntry {
        public volatile String sceneJson;
        public volatile String trailTransitionJson;
        public volatile int clipStartFps = -1;
        public volatile int clipEndFps = -1;

        SceneEntry(String sceneJson) {
            this.sceneJson = sceneJson;
        }
    }

    /** What one engine handle holds. */
    public static final class EngineState {
        public final long handle;
        public volatile int width;
        public volatile int height;
        public volatile String workplaceFolder;
        public volatile String waterMarkPath;
        public final List<SceneEntry> scenes = Collections.synchronizedList(new ArrayList<>());
        public volatile String filterJson;
        public volatile int glViewWidth;
        public volatile int glViewHeight;
        public volatile int renderMode;
        public volatile int renderFrame = -1;
        public volatile int renderArg;
        public volatile String renderModeConfig;
        public volatile List<String> pathList = Collections.emptyList();
        public volatile boolean pathListFlag;
        public volatile String userMapConfig;
        public volatile int renderedFrames;
        public volatile boolean readySent;
        public volatile boolean stopped;
        /** Events sent back through nativeCallBackFromRender: "code:payload". */
        public final List<String> events = new CopyOnWriteArrayList<>();

        EngineState(long handle) {
            this.handle = handle;
        }

        public int sceneCount() {
            return scenes.size();
        }

        public SceneEntry scene(int index) {
            synchronized (scenes) {
                return index >= 0 && index < scenes.size() ? scenes.get(index) : null;
            }
        }
    }

    // ---- test/inspection helpers (not part of VideoNative) ----

    /** The state of a live handle, or null once deleteRender was called (or never made). */
    public static EngineState stateOf(long handle) {
        return ENGINES.get(handle);
    }

    /** The engines deleteRender released so far, oldest first. */
    public static List<EngineState> released() {
        return new ArrayList<>(RELEASED);
    }

    public static List<Long> liveHandles() {
        return new ArrayList<>(ENGINES.keySet());
    }

    public static List<String> jobs() {
        return new ArrayList<>(JOBS);
    }

    public static int ffmpegUseMediacodec() {
        return ffmpegUseMediacodec;
    }

    public static void reset() {
        ENGINES.clear();
        RELEASED.clear();
        JOBS.clear();
        ffmpegUseMediacodec = 0;
        checkedContext = null;
    }

    private static EngineState engine(long handle, String call) {
        EngineState state = ENGINES.get(handle);
        if (state == null) {
            // The real engine would dereference a bad pointer; here the call is dropped.
            Log.w(TAG, call + ": no engine for handle " + handle);
        }
        return state;
    }

    private void sendEvent(EngineState state, int code, String payload) {
        state.events.add(code + ":" + payload);
        realNative.nativeCallBackFromRender(code, payload);
    }

    // ---- the static block ----

    @Implementation
    protected static void __staticInitializer__() {
        // No library is loaded. The event codes are set here because the class's own initialiser,
        // which assigned them, does not run when this one replaces it.
        VideoNative.ENGINE_EVENT_UNKNOW = 0;
        VideoNative.ENGINE_EVENT_SEARCHDATAWITHID = 1;
        VideoNative.ENGINE_EVENT_VIDEORENDEREND = 2;
        VideoNative.ENGINE_EVENT_DRAWTEXTPICTURE = 3;
        VideoNative.ENGINE_EVENT_PLAYEMUSIC = 4;
        VideoNative.ENGINE_EVENT_MUSIC_ENCODE_END = 5;
        VideoNative.ENGINE_EVENT_FILE_BITMAP_TEXTURE = 6;
        VideoNative.ENGINE_EVENT_ADJUST_CONFIG = 7;
        VideoNative.ENGINE_EVENT_VIDEORENDER_READY = 8;
        VideoNative.ENGINE_EVENT_VIDEORENDER_FAILED = 9;
    }

    // ---- static natives: FFmpeg jobs and utilities ----

    @Implementation
    protected static void H264AACMuxer(String h264Path, String aacPath, String outPath) {
        job("H264AACMuxer", h264Path, aacPath, outPath);
        copy(h264Path, outPath);
    }

    @Implementation
    protected static void VideoAudioMuxer(String videoPath, String audioPath, String outPath, String volume) {
        job("VideoAudioMuxer", videoPath, audioPath, outPath, volume);
        copy(videoPath, outPath);
    }

    @Implementation
    protected static void checkPakege(Context context) {
        checkedContext = context;
    }

    @Implementation
    protected static int cutMp3(String src, String dst, String duration, String start, String filter) {
        job("cutMp3", src, dst, duration, start, filter);
        return copy(src, dst) ? 0 : -1;
    }

    @Implementation
    protected static int cutMp4(String src, String dst, String duration, String start, String crop) {
        job("cutMp4", src, dst, duration, start, crop);
        return copy(src, dst) ? 0 : -1;
    }

    @Implementation
    protected static int extractFrame(String videoPath, String imagePath, String time) {
        job("extractFrame", videoPath, imagePath, time);
        if (isImage(videoPath)) {
            return copy(videoPath, imagePath) ? 0 : -1;
        }
        if (videoPath == null || !new File(videoPath).isFile() || imagePath == null) {
            return -1;
        }
        try {
            File out = new File(imagePath);
            mkParent(out);
            String format = imagePath.toLowerCase(Locale.US).endsWith(".png") ? "png" : "jpg";
            BufferedImage black = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
            return ImageIO.write(black, format, out) ? 0 : -1;
        } catch (IOException e) {
            Log.w(TAG, "extractFrame: " + e);
            return -1;
        }
    }

    @Implementation
    protected static void fileDecode(String path) {
        // The engine decodes (and caches) the clip for itself; nothing is visible to Java.
        job("fileDecode", path);
    }

    @Implementation
    protected static float getEngineVersion() {
        return Float.parseFloat(VideoNative.ENGINE_VERSION);
    }

    @Implementation
    protected static int m4aToMp3(String src, String dst, String duration, String start, String filter) {
        job("m4aToMp3", src, dst, duration, start, filter);
        return copy(src, dst) ? 0 : -1;
    }

    @Implementation
    protected static void mp4ToYuv(String mp4Path, String yuvPath) {
        job("mp4ToYuv", mp4Path, yuvPath);
        copy(mp4Path, yuvPath);
    }

    @Implementation
    protected static byte[] pullPcmData(int size) {
        return new byte[Math.max(size, 0)];
    }

    @Implementation
    protected static void setFFmpegUseMediacodec(int use) {
        ffmpegUseMediacodec = use;
    }

    @Implementation
    protected static String stringFromFile(String path) {
        if (path == null) {
            return "";
        }
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.w(TAG, "stringFromFile: " + e);
            return "";
        }
    }

    @Implementation
    protected static int videoToMp3(String src, String dst, String duration, String start, String filter) {
        job("videoToMp3", src, dst, duration, start, filter);
        return copy(src, dst) ? 0 : -1;
    }

    // ---- instance natives: the renderer, keyed by handle ----

    @Implementation
    protected long getInstance() {
        long handle = NEXT_HANDLE.incrementAndGet();
        ENGINES.put(handle, new EngineState(handle));
        return handle;
    }

    @Implementation
    protected void initWorkplace(long handle, int width, int height, String workplaceFolder, String waterMarkPath) {
        EngineState s = engine(handle, "initWorkplace");
        if (s == null) return;
        s.width = width;
        s.height = height;
        s.workplaceFolder = workplaceFolder;
        s.waterMarkPath = waterMarkPath;
        if (workplaceFolder != null && !workplaceFolder.isEmpty()) {
            new File(workplaceFolder).mkdirs();
        }
    }

    @Implementation
    protected void initGLView(long handle, int width, int height) {
        EngineState s = engine(handle, "initGLView");
        if (s == null) return;
        s.glViewWidth = width;
        s.glViewHeight = height;
    }

    @Implementation
    protected void addTransParticipateScene(long handle, String sceneJson) {
        EngineState s = engine(handle, "addTransParticipateScene");
        if (s == null) return;
        s.scenes.add(new SceneEntry(sceneJson));
    }

    /** Sets the transition that follows scene {@code index}. */
    @Implementation
    protected void addTransitionScene(long handle, int index, String transitionJson) {
        EngineState s = engine(handle, "addTransitionScene");
        if (s == null) return;
        SceneEntry e = s.scene(index);
        if (e != null) e.trailTransitionJson = transitionJson;
    }

    /** Inserts a participating scene at {@code index} (as DisplayScene.insertTransParticipateScene uses it). */
    @Implementation
    protected void insertTransitionScene(long handle, int index, String sceneJson) {
        EngineState s = engine(handle, "insertTransitionScene");
        if (s == null) return;
        synchronized (s.scenes) {
            int at = Math.max(0, Math.min(index, s.scenes.size()));
            SceneEntry before = at > 0 ? s.scenes.get(at - 1) : null;
            if (before != null) before.trailTransitionJson = null;
            s.scenes.add(at, new SceneEntry(sceneJson));
        }
    }

    @Implementation
    protected void removeTransitionScene(long handle, int index) {
        EngineState s = engine(handle, "removeTransitionScene");
        if (s == null) return;
        SceneEntry e = s.scene(index);
        if (e != null) e.trailTransitionJson = null;
    }

    /** Removes scene {@code index}; the transition that led into it goes too. */
    @Implementation
    protected void removeTransitionParticipateScene(long handle, int index) {
        EngineState s = engine(handle, "removeTransitionParticipateScene");
        if (s == null) return;
        synchronized (s.scenes) {
            if (index < 0 || index >= s.scenes.size()) return;
            if (index > 0) s.scenes.get(index - 1).trailTransitionJson = null;
            s.scenes.remove(index);
        }
    }

    /** Replaces scene {@code index}, keeping its trail transition. */
    @Implementation
    protected void replaceTransitionParticipateScene(long handle, int index, String sceneJson) {
        EngineState s = engine(handle, "replaceTransitionParticipateScene");
        if (s == null) return;
        SceneEntry e = s.scene(index);
        if (e != null) {
            e.sceneJson = sceneJson;
            e.clipStartFps = -1;
            e.clipEndFps = -1;
        }
    }

    @Implementation
    protected void updateTransParticipateSceneClipInfo(long handle, int index, int startFps, int endFps) {
        EngineState s = engine(handle, "updateTransParticipateSceneClipInfo");
        if (s == null) return;
        SceneEntry e = s.scene(index);
        if (e != null) {
            e.clipStartFps = startFps;
            e.clipEndFps = endFps;
        }
    }

    @Implementation
    protected void setFilterToAllScene(long handle, String filterJson) {
        EngineState s = engine(handle, "setFilterToAllScene");
        if (s != null) s.filterJson = filterJson;
    }

    @Implementation
    protected void removeFilterFromAllScene(long handle) {
        EngineState s = engine(handle, "removeFilterFromAllScene");
        if (s != null) s.filterJson = null;
    }

    @Implementation
    protected void setPathList(long handle, String p1, String p2, String p3, String p4, String p5, String p6,
                               String p7, boolean flag) {
        EngineState s = engine(handle, "setPathList");
        if (s == null) return;
        s.pathList = Collections.unmodifiableList(Arrays.asList(p1, p2, p3, p4, p5, p6, p7));
        s.pathListFlag = flag;
    }

    @Implementation
    protected void setRenderModelAndFrame(long handle, int mode, int frame, int arg, String config) {
        EngineState s = engine(handle, "setRenderModelAndFrame");
        if (s == null) return;
        s.renderMode = mode;
        s.renderFrame = frame;
        s.renderArg = arg;
        s.renderModeConfig = config;
    }

    @Implementation
    protected void setUserMapConifg(long handle, String config) {
        EngineState s = engine(handle, "setUserMapConifg");
        if (s != null) s.userMapConfig = config;
    }

    /** "Draws" frame {@code frame}: records it; the first one reports the render as ready. */
    @Implementation
    protected void updateRender(long handle, int frame) {
        EngineState s = engine(handle, "updateRender");
        if (s == null) return;
        s.renderFrame = frame;
        s.renderedFrames++;
        s.stopped = false;
        if (!s.readySent) {
            s.readySent = true;
            sendEvent(s, VideoNative.ENGINE_EVENT_VIDEORENDER_READY, "{\"handle\":" + handle + "}");
        }
    }

    @Implementation
    protected int getRenderFram(long handle) {
        EngineState s = engine(handle, "getRenderFram");
        return s == null ? -1 : s.renderFrame;
    }

    @Implementation
    protected void stopRender(long handle) {
        EngineState s = engine(handle, "stopRender");
        if (s == null || s.stopped) return;
        s.stopped = true;
        if (s.renderedFrames > 0) {
            sendEvent(s, VideoNative.ENGINE_EVENT_VIDEORENDEREND,
                    "{\"handle\":" + handle + ",\"frame\":" + s.renderFrame + "}");
        }
    }

    @Implementation
    protected void deleteRender(long handle) {
        EngineState s = ENGINES.remove(handle);
        if (s != null) RELEASED.add(s);
    }

    /** Encodes the music for the export: nothing is encoded; the end event carries the path. */
    @Implementation
    protected int encodeMP3(String path) {
        job("encodeMP3", path);
        realNative.nativeCallBackFromRender(VideoNative.ENGINE_EVENT_MUSIC_ENCODE_END, path == null ? "" : path);
        return 0;
    }

    @Implementation
    protected String stringFromJNI() {
        return "zzrenderengine stand-in " + VideoNative.ENGINE_VERSION;
    }

    // ---- file helpers ----

    private static void job(String name, String... args) {
        JOBS.add(name + Arrays.toString(args));
    }

    private static void mkParent(File out) {
        File parent = out.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
    }

    /** Copies src to dst (replacing it); false when src is missing or the copy fails. */
    private static boolean copy(String src, String dst) {
        if (src == null || dst == null || src.isEmpty() || dst.isEmpty()) return false;
        File in = new File(src);
        if (!in.isFile()) {
            Log.w(TAG, "no input file " + src);
            return false;
        }
        File out = new File(dst);
        try {
            if (in.getCanonicalPath().equals(out.getCanonicalPath())) return true;
            mkParent(out);
            Files.copy(in.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            Log.w(TAG, "copy " + src + " -> " + dst + ": " + e);
            return false;
        }
    }

    private static boolean isImage(String path) {
        if (path == null || !new File(path).isFile()) return false;
        byte[] head = new byte[4];
        try (InputStream in = Files.newInputStream(new File(path).toPath())) {
            if (in.read(head) < 4) return false;
        } catch (IOException e) {
            return false;
        }
        boolean jpeg = (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8;
        boolean png = (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
        return jpeg || png;
    }
}
