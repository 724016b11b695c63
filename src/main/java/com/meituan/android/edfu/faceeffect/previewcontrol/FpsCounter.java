/*
 * Measures frame rate from calls to recordFrame, which counts frames in a window and, once more
 * than a second has passed since the window began, turns the count into frames per second and
 * starts a new window. getFps reads the last computed rate, or 0 when it is stale. Each public
 * method first asks PatchProxy whether a patch is registered on changeQuickRedirect and, if so,
 * dispatches the call there and skips the local body.
 */
package com.meituan.android.edfu.faceeffect.previewcontrol;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FpsCounter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int frameCount;
    private float fps;
    private long lastTimeMillis;

    static {
        com.meituan.android.paladin.b.a("2b22965214aec5b9aa31125b575055a7");
    }

    public FpsCounter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "56c6f3041b85ab54a683bc45ce00c2cf", 4611686018427387904L)) {
            this.frameCount = 0;
            this.fps = 0.0f;
            this.lastTimeMillis = 0;
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "56c6f3041b85ab54a683bc45ce00c2cf");
    }

    public void recordFrame() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b9981b4ca59eb1a603c103d0fdb6af37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b9981b4ca59eb1a603c103d0fdb6af37");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // The first frame opens the first window, so j is 0 and no rate is computed yet.
        if (this.lastTimeMillis == 0) {
            this.lastTimeMillis = currentTimeMillis;
        }
        long j = currentTimeMillis - this.lastTimeMillis;
        if (j > 1000) {
            // Example: 31 frames counted over 1020 ms gives 31 / 1020 * 1000 ≈ 30.4 fps. The frame
            // that closes the window is not counted here; the increment below makes it the first
            // frame of the next window.
            this.fps = (((float) this.frameCount) / ((float) j)) * 1000.0f;
            this.lastTimeMillis = currentTimeMillis;
            this.frameCount = 0;
        }
        this.frameCount++;
    }

    public float getFps() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a9c88614a3871bd7d13005db74502da3", 4611686018427387904L)) {
            // If no window has started for over 2000 ms, or recordFrame was never called so
            // lastTimeMillis is 0, this returns 0 instead of the old rate.
            return System.currentTimeMillis() - this.lastTimeMillis > 2000 ? 0.0f : this.fps;
        }
        return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a9c88614a3871bd7d13005db74502da3")).floatValue();
    }
}
