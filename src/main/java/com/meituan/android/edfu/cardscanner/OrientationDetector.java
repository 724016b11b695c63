/*
 * Turns raw sensor angles from OrientationEventListener into a coarse portrait/landscape flag plus
 * a matching ActivityInfo screen-orientation constant. Each reading is sorted into one of four
 * angular bands. The result is passed to the OrientationCallback at most once per 500 ms, and
 * readings that fall inside the quiet period are dropped rather than queued. When PatchProxy
 * reports a redirect for a method here, the call is handed to it.
 */
package com.meituan.android.edfu.cardscanner;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.Log;
import android.view.OrientationEventListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OrientationDetector extends OrientationEventListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.b.a("2c9d55cb8e9ec07c35aacbe4b6fbee2a");
    }

    private long minIntervalMs = 500;
    /**
     * Starting from construction time means readings in the first 500 ms after creation are also
     * suppressed.
     */
    private long lastTimeMs = System.currentTimeMillis();
    private OrientationCallback listener;

    public OrientationDetector(Context context, OrientationCallback callback) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, callback}, this, changeQuickRedirect, false, "1af2a47b689c69daad8a5b7001eb75de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, this, changeQuickRedirect, false, "1af2a47b689c69daad8a5b7001eb75de");
            return;
        }
        this.listener = callback;
    }

    @Override
    public void onOrientationChanged(int rotation) {
        if (PatchProxy.isSupport(new Object[]{rotation}, this, changeQuickRedirect, false, "53f25b2e8e1b5e2ba9120bad93d092f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rotation}, this, changeQuickRedirect, false, "53f25b2e8e1b5e2ba9120bad93d092f3");
            return;
        }

        // 按角度区间确定界面方向与屏幕方向，间隔超过minIntervalMs才回调（0为竖屏，1为横屏）
        int orientation = Configuration.ORIENTATION_PORTRAIT;
        int defaultRotation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Bands: 46..135 gives landscape with REVERSE_LANDSCAPE; 225..315 gives landscape with
        // LANDSCAPE; 136..224 gives reverse portrait; everything else, including 0..45, 316..359
        // and ORIENTATION_UNKNOWN (-1, device flat), keeps the portrait default. For example 90
        // gives REVERSE_LANDSCAPE and 270 gives LANDSCAPE; the edges 135 and 225 count as
        // landscape, while 45 stays portrait.
        if (rotation > 45 && rotation <= 135) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            defaultRotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }
        if (rotation >= 225 && rotation <= 315) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            defaultRotation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        if (rotation > 135 && rotation < 225) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            defaultRotation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        }

        // The interval is measured from the last delivered callback, not the last reading, so a
        // reading 400 ms after a delivery is discarded even if the angle changed.
        if (System.currentTimeMillis() - lastTimeMs > minIntervalMs) {
            lastTimeMs = System.currentTimeMillis();
            Log.i("OrientationDetector", "rotation = "+rotation + " orientation: "+orientation);
            if (listener != null) {
                // The Configuration value is reduced to 0 for portrait and 1 for landscape before
                // it reaches the listener.
                listener.onRotate(orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1, defaultRotation);
            }
        }
    }
}
