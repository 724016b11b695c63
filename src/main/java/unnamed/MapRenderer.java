/*
 * Renders map frames for an MTMapController, timing each frame and reporting frames per second.
 * renderFrame skips drawing while the map SDK is not loaded or when the controller's R check
 * returns true, and picks one of two render calls by the controller's G result. It then passes the
 * frame duration to the first-frame record and the tick listener and counts frames toward a
 * one-second window.
 */
package unnamed;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.mt.MTMapController;
import com.sankuai.meituan.mapsdk.mt.MTMapInitializer;
import com.sankuai.meituan.mapsdk.mt.model.FirstFrameTimeRecord;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 地图的渲染器
 **/

public class MapRenderer implements FrameRenderer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1033369466752757419L);
    }

    public MTMapController mapController;
    /**
     * Start of the current counting window in elapsedRealtime milliseconds; 0 means no window is
     * open.
     */
    public long lastFpsTimeMillis = 0;
    public int frameCount = 0;
    public TickListener timingListener;
    public FrameRenderer.FrameCallback frameCallback;

    public MapRenderer(MTMapController controller) {
        if (PatchProxy.isSupport(new Object[]{controller}, this, changeQuickRedirect, 11717777)) {
            PatchProxy.accessDispatch(new Object[]{controller}, this, changeQuickRedirect, 11717777);
            return;
        }
        this.mapController = controller;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int i, int i1) {
    }

    @Override
    public int renderFrame(GL10 gl10, FirstFrameTimeRecord record) {
        if (PatchProxy.isSupport(new Object[]{gl10, record}, this, changeQuickRedirect, 14585581)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{gl10, record}, this, changeQuickRedirect, 14585581);
        }

        if (mapController.R("MapRenderer.onDrawFrame")) {
            return 0;
        }

        if (!MTMapInitializer.isLoaded()) {
            return 0;
        }

        long renderStart = SystemClock.elapsedRealtime();
        int res = 0;
        if (mapController.G()) {
            res = mapController.j().renderFrameWithStatus();
        } else {
            // The boolean from interruptableRender is mapped to 1 or 0 so both paths return an int
            // status.
            res = mapController.j().interruptableRender() ? 1 : 0;
        }
        long renderEnd = SystemClock.elapsedRealtime();
        long renderDuration = renderEnd - renderStart;
        if (record != null) {
            record.h(renderDuration);
        }
        if (timingListener != null) {
            timingListener.onTick(renderDuration);
        }
        frameCount++;
        // The window opens at the start of the first frame after a reset. For example, a frame
        // starting at 5000 ms opens a window that is reported by the first frame ending after 6000
        // ms.
        if (lastFpsTimeMillis == 0) {
            lastFpsTimeMillis = renderStart;
        }
        // 超过一秒后回调这段时间内渲染的帧数
        if (frameCallback != null && 1000 < renderEnd - lastFpsTimeMillis) {
            frameCallback.onFrameCount(frameCount);
            frameCount = 0;
            lastFpsTimeMillis = 0;
        }
        return res;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void setFrameCallback(FrameCallback frameCallback) {
        this.frameCallback = frameCallback;
    }

    public void setTimingListener(TickListener listener) {
        this.timingListener = listener;
    }
}
