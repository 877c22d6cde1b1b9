// Stand-in for OpenCV's Android-only org.opencv.android.OpenCVLoader, over the desktop OpenCV build
// (org.openpnp:opencv), which carries the native library for the JVM.
package org.opencv.android;

public class OpenCVLoader {
    private static boolean loaded;

    public static synchronized boolean initDebug() {
        if (loaded) return true;
        try {
            nu.pattern.OpenCV.loadLocally();
            loaded = true;
        } catch (Throwable t) {
            t.printStackTrace();
            loaded = false;
        }
        return loaded;
    }

    public static boolean initLocal() {
        return initDebug();
    }
}
