// Stand-in for the device's soft keyboard, as the app's windows see it: two Robolectric shadows.
/*
 * Robolectric has no keyboard: its ShadowInputMethodManager only records whether the soft input is shown, and every
 * window's visible display frame is the whole display. Here showSoftInput / hideSoftInputFromWindow record that as
 * Robolectric's does, then lay every window out again, as a keyboard coming up or going down does on a device (so
 * global layout listeners hear of it); and while the keyboard is shown, a window's visible display frame ({@link Frame})
 * leaves out its 260 dp at the bottom.
 */
package com.ralvarex.video.shadow;

import android.graphics.Rect;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.InputMethodManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(InputMethodManager.class)
public class ShadowSoftKeyboard extends ShadowInputMethodManager {
    static final int KEYBOARD_DP = 260;

    @Implementation
    @Override
    protected boolean showSoftInput(View view, int flags, ResultReceiver resultReceiver) {
        boolean result = super.showSoftInput(view, flags, resultReceiver);
        layOutWindows();
        return result;
    }

    @Implementation
    @Override
    protected boolean hideSoftInputFromWindow(IBinder windowToken, int flags, ResultReceiver resultReceiver) {
        boolean result = super.hideSoftInputFromWindow(windowToken, flags, resultReceiver);
        layOutWindows();
        return result;
    }

    private static void layOutWindows() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null) root.requestLayout();
        }
    }

    @Resetter
    public static void reset() {
        ShadowInputMethodManager.reset();
    }

    /**
     * The visible display frame. A shadow of ViewGroup, not View: a window's decor view is a ViewGroup, whose shadow
     * must be a ShadowViewGroup; ShadowView's getWindowVisibleDisplayFrame reaches this override through it.
     */
    @Implements(ViewGroup.class)
    public static class Frame extends ShadowViewGroup {
        @Override
        protected void getWindowVisibleDisplayFrame(Rect outRect) {
            super.getWindowVisibleDisplayFrame(outRect);
            InputMethodManager imm = realViewGroup.getContext().getSystemService(InputMethodManager.class);
            if (imm != null && ((ShadowInputMethodManager) Shadow.extract(imm)).isSoftInputVisible()) {
                outRect.bottom -= Math.round(KEYBOARD_DP * realViewGroup.getResources().getDisplayMetrics().density);
            }
        }
    }
}
