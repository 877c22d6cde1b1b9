/*
 * Bridges Java and the native render engine: loads the native libraries, declares the native entry
 * points and answers the calls native code makes back into Java. mediacodecInit, mediacodecDecode
 * and stop run hardware decoding through MediaCodecDecode instances kept in its static map under
 * the caller's handle. nativeCallBackFromRender dispatches each engine event code to ImageUtil,
 * MusicUtil, getMobanPath or the registered NativeCallBack and returns a string reply. Without a
 * NativeCallBack, the events that need one get default replies.
 */
package com.ralvarex.video.nativejni;

import android.content.Context;
import android.util.Log;

import app.slideshow.render.audio.MusicUtil;
import app.slideshow.render.image.ImageUtil;
import app.slideshow.render.log.AppLog;

import com.ralvarex.video.decode.MediaCodecDecode;

import org.json.JSONObject;

public class VideoNative {
    public static final String ENGINE_VERSION = "2.9";
    public static final String LOGTAG = "VideoEngine";
    /**
     * These event codes are compared in nativeCallBackFromRender; 0 and 9 have no branch there and
     * get the generic reply.
     */
    public static int ENGINE_EVENT_UNKNOW = 0;
    public static int ENGINE_EVENT_SEARCHDATAWITHID = 1;
    public static int ENGINE_EVENT_VIDEORENDEREND = 2;
    public static int ENGINE_EVENT_DRAWTEXTPICTURE = 3;
    public static int ENGINE_EVENT_PLAYEMUSIC = 4;
    public static int ENGINE_EVENT_MUSIC_ENCODE_END = 5;
    public static int ENGINE_EVENT_FILE_BITMAP_TEXTURE = 6;
    public static int ENGINE_EVENT_ADJUST_CONFIG = 7;
    public static int ENGINE_EVENT_VIDEORENDER_READY = 8;
    public static int ENGINE_EVENT_VIDEORENDER_FAILED = 9;
    /**
     * Null until setNativeCallBack; every use checks for null first.
     */
    private NativeCallBack mNativeCallBack = null;

    static {
        // Libraries load in the listed order, FFmpeg and fdk-aac before zzrenderengine; if any is
        // missing, loadLibrary throws UnsatisfiedLinkError and the class cannot initialize.
        System.loadLibrary("avcodec");
        System.loadLibrary("avdevice");
        System.loadLibrary("avfilter");
        System.loadLibrary("avformat");
        System.loadLibrary("avutil");
        System.loadLibrary("fdk-aac");
        System.loadLibrary("swresample");
        System.loadLibrary("swscale");
        System.loadLibrary("zzrenderengine");
    }

    /**
     * Host hooks: getMobanPath2 answers SEARCHDATAWITHID, onAdjustConfig answers ADJUST_CONFIG,
     * and onEvent receives the render end, music encode end and render ready events.
     */
    public interface NativeCallBack {
        String getMobanPath2(String str);

        String onAdjustConfig(String str);

        void onEvent(int i, String str);
    }

    public static native void H264AACMuxer(String str, String str2, String str3);

    public static native void VideoAudioMuxer(String str, String str2, String str3, String str4);

    public static native void checkPakege(Context context);

    public static native int cutMp3(String str, String str2, String str3, String str4, String str5);

    public static native int cutMp4(String str, String str2, String str3, String str4, String str5);

    public static native int extractFrame(String str, String str2, String str3);

    public static native void fileDecode(String str);

    public static native float getEngineVersion();

    public static native int m4aToMp3(String str, String str2, String str3, String str4, String str5);

    public static native void mp4ToYuv(String str, String str2);

    public static native byte[] pullPcmData(int i);

    public static native void setFFmpegUseMediacodec(int i);

    public static native String stringFromFile(String str);

    public static native int videoToMp3(String str, String str2, String str3, String str4, String str5);

    public native void addTransParticipateScene(long j, String str);

    public native void addTransitionScene(long j, int i, String str);

    public native void deleteRender(long j);

    public native int encodeMP3(String str);

    public native long getInstance();

    public native int getRenderFram(long j);

    public native void initGLView(long j, int i, int i2);

    public native void initWorkplace(long j, int i, int i2, String str, String str2);

    public native void insertTransitionScene(long j, int i, String str);

    public native void removeFilterFromAllScene(long j);

    public native void removeTransitionParticipateScene(long j, int i);

    public native void removeTransitionScene(long j, int i);

    public native void replaceTransitionParticipateScene(long j, int i, String str);

    public native void setFilterToAllScene(long j, String str);

    public native void setPathList(long j, String str, String str2, String str3, String str4, String str5, String str6, String str7, boolean z);

    public native void setRenderModelAndFrame(long j, int i, int i2, int i3, String str);

    public native void setUserMapConifg(long j, String str);

    public native void stopRender(long j);

    public native String stringFromJNI();

    public native void updateRender(long j, int i);

    public native void updateTransParticipateSceneClipInfo(long j, int i, int i2, int i3);

    public VideoNative() {
        AppLog.debug("VideoNative  VideoNative  new \n");
    }

    /**
     * Creates a fresh decoder on each call and returns init's 1 or -1; on success the decoder is
     * reachable only through the map under j.
     */
    public int mediacodecInit(long j, int i, int i2, int i3, int i4, byte[] bArr, byte[] bArr2, String str) {
        return new MediaCodecDecode().init(j, i, i2, i3, i4, bArr, bArr2, str);
    }

    /**
     * Returns 0 when no decoder is registered under j, and otherwise decodeFrame's 0 or 1.
     */
    public int mediacodecDecode(long j, byte[] bArr, int i, int i2) {
        MediaCodecDecode mediaCodecDecode = MediaCodecDecode.decoders.get(Long.valueOf(j));
        if (mediaCodecDecode != null) {
            return mediaCodecDecode.decodeFrame(bArr, i, i2);
        }
        return 0;
    }

    /**
     * Releases the decoder before removing it; an unknown handle does nothing, and afterwards j is
     * free for a new init.
     */
    public void stop(long j) {
        AppLog.debug("mediacodecDecode stop  stop stop " + j);
        MediaCodecDecode mediaCodecDecode = MediaCodecDecode.decoders.get(Long.valueOf(j));
        if (mediaCodecDecode != null) {
            mediaCodecDecode.release();
            MediaCodecDecode.decoders.remove(Long.valueOf(j));
        }
    }

    /**
     * With a host callback, its answer is returned as is; otherwise a fixed JSON object with a
     * scene file path, id, resource folder and 640x480 size is built, and an empty string is
     * returned if building fails.
     */
    public String getMobanPath(String str) {
        NativeCallBack nativeCallBack = this.mNativeCallBack;
        if (nativeCallBack != null) {
            return nativeCallBack.getMobanPath2(str);
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("sceneJsonPath", "/sdcard/source/source/50130_lazhu/50130_lazhu.json");
            jSONObject.put("sId", "50130");
            jSONObject.put("sceneResourceFolderPath", "/sdcard/source/source/50130_lazhu/");
            jSONObject.put("width", 640);
            jSONObject.put("height", 480);
            String jSONObject2 = jSONObject.toString();
            AppLog.trace(LOGTAG, "   nativeCallBackFromRender:s  : " + jSONObject2);
            return jSONObject2;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the reply string handed back to native code; for example, event 2 goes to onEvent
     * when a callback is set and returns the renderend reply either way.
     */
    public String nativeCallBackFromRender(int i, String str) {
        NativeCallBack nativeCallBack2;
        AppLog.log(LOGTAG, "type:" + i + "   nativeCallBackFromRender:" + str);
        if (i == ENGINE_EVENT_SEARCHDATAWITHID) {
            try {
                // An exception here, including one from the host's getMobanPath2, becomes the
                // generic reply.
                return getMobanPath(str);
            } catch (Exception e) {
                e.printStackTrace();
                return "nativeCallBackFromRender true";
            }
        } else if (i == ENGINE_EVENT_DRAWTEXTPICTURE) {
            // This is not inside a try, so an exception from drawText or from MusicUtil.process
            // below reaches the native caller.
            return ImageUtil.drawText(str);
        } else {
            if (i == ENGINE_EVENT_PLAYEMUSIC) {
                Log.e("Music___", str);
                return MusicUtil.process(str);
            } else if (i == ENGINE_EVENT_VIDEORENDEREND) {
                NativeCallBack nativeCallBack3 = this.mNativeCallBack;
                if (nativeCallBack3 != null) {
                    nativeCallBack3.onEvent(i, str);
                }
                return "nativeCallBackFromRender renderend true";
            } else if (i == ENGINE_EVENT_MUSIC_ENCODE_END) {
                // The event is only forwarded; the reply string does not depend on the host.
                NativeCallBack nativeCallBack4 = this.mNativeCallBack;
                if (nativeCallBack4 != null) {
                    nativeCallBack4.onEvent(i, str);
                }
                return "nativeCallBackFromRender music true";
            } else if (i == ENGINE_EVENT_FILE_BITMAP_TEXTURE) {
                String str2 = "";
                int i2 = -1;
                try {
                    // Parsing stops at bad JSON or the first missing field, and any field not yet
                    // read keeps its default, an empty path or -1; the result still goes to
                    // loadFileTexture.
                    JSONObject jSONObject = new JSONObject(str);
                    str2 = jSONObject.getString("file");
                    i2 = jSONObject.getInt("textureId");
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                return ImageUtil.loadFileTexture(str2, i2);
            } else if (i == ENGINE_EVENT_ADJUST_CONFIG) {
                // The empty JSON object is the reply when no callback is set or when it throws.
                String str3 = "{}";
                try {
                    nativeCallBack2 = this.mNativeCallBack;
                    if (nativeCallBack2 != null) {
                        return nativeCallBack2.onAdjustConfig(str);
                    }
                    return str3;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return str3;
                }
            } else if (i == ENGINE_EVENT_VIDEORENDER_READY) {
                NativeCallBack nativeCallBack5 = this.mNativeCallBack;
                if (nativeCallBack5 != null) {
                    nativeCallBack5.onEvent(i, str);
                }
                return "nativeCallBackFromRender render ready true";
            } else {
                return "nativeCallBackFromRender true";
            }
        }
    }

    /**
     * Takes effect from the next callback; passing null restores the default replies.
     */
    public void setNativeCallBack(NativeCallBack nativeCallBack) {
        this.mNativeCallBack = nativeCallBack;
    }
}
