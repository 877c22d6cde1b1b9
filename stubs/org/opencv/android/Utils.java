// Stand-in for OpenCV's Android-only org.opencv.android.Utils (Bitmap <-> Mat), over the desktop OpenCV build
// (org.openpnp:opencv). As on Android, a bitmap becomes an RGBA CV_8UC4 Mat.
package org.opencv.android;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/**
 * Copies pixels one by one between a bitmap's ARGB ints and an RGBA byte Mat through getPixels and
 * setPixels; unlike OpenCV's Android Utils, both the unPremultiplyAlpha and premultiplyAlpha flags
 * are ignored, so no alpha conversion is done in either direction.
 */
public class Utils {
    static {
        OpenCVLoader.initDebug();
    }

    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        bitmapToMat(bmp, mat, false);
    }

    public static void bitmapToMat(Bitmap bmp, Mat mat, boolean unPremultiplyAlpha) {
        if (bmp == null) throw new IllegalArgumentException("bmp == null");
        if (mat == null) throw new IllegalArgumentException("mat == null");
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] pixels = new int[w * h];
        bmp.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] data = new byte[w * h * 4];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            data[i * 4] = (byte) Color.red(c);
            data[i * 4 + 1] = (byte) Color.green(c);
            data[i * 4 + 2] = (byte) Color.blue(c);
            data[i * 4 + 3] = (byte) Color.alpha(c);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, data);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp) {
        matToBitmap(mat, bmp, false);
    }

    public static void matToBitmap(Mat mat, Bitmap bmp, boolean premultiplyAlpha) {
        if (mat == null) throw new IllegalArgumentException("mat == null");
        if (bmp == null) throw new IllegalArgumentException("bmp == null");
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        if (mat.rows() != h || mat.cols() != w) {
            throw new IllegalArgumentException("Mat and Bitmap sizes differ");
        }
        int channels = mat.channels();
        if (mat.depth() != CvType.CV_8U || (channels != 1 && channels != 3 && channels != 4)) {
            throw new IllegalArgumentException("Mat type must be CV_8UC1, CV_8UC3 or CV_8UC4");
        }
        byte[] data = new byte[w * h * channels];
        mat.get(0, 0, data);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int o = i * channels;
            if (channels == 1) {
                int g = data[o] & 0xff;
                pixels[i] = Color.argb(255, g, g, g);
            } else if (channels == 3) {
                pixels[i] = Color.argb(255, data[o] & 0xff, data[o + 1] & 0xff, data[o + 2] & 0xff);
            } else {
                pixels[i] = Color.argb(data[o + 3] & 0xff, data[o] & 0xff, data[o + 1] & 0xff, data[o + 2] & 0xff);
            }
        }
        bmp.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
