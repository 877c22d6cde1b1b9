// Stand-in for the app's closed person cut-out SDK (obfuscated c.o.b.a, no public library): no segmentation model,
// so a() answers the whole bitmap and its full Rect, b() a fully opaque white mask, c() loads nothing.
package c.o.b;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Pair;

public class a {
    private a() {
    }

    /** Cut-out of the subject and its bounding rectangle in the source bitmap. */
    public static Pair<Bitmap, Rect> a(Bitmap bitmap) {
        return new Pair<>(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()));
    }

    /** Subject mask of the same size as the source: white where the subject is. */
    public static Bitmap b(Bitmap bitmap) {
        Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.WHITE);
        return mask;
    }

    /** Loads the models from the assets at start-up. */
    public static void c(AssetManager assets) {
    }
}
