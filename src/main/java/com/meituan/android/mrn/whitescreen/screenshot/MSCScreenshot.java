/*
 * Takes a screenshot of a content view on the calling thread and passes the bitmap straight to the
 * listener with a success code. The two constructor settings choose between the drawing-cache
 * capture and the canvas-draw capture in WhiteScreenUtil, and set the divisor used to shrink the
 * image.
 */
package com.meituan.android.mrn.whitescreen.screenshot;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MSCScreenshot implements Screenshot{
    public static ChangeQuickRedirect changeQuickRedirect;

    public float screenshotScale;
    public boolean useDrawingCache;

    public static final int CODE_SUCCESS = 0;

    static {
        Paladin.c(-3641092621388342090L);
    }

    /**
     * @param useDrawingCache 是否使用drawingCache
     * @param screenshotScale 截图缩放比例
     */
    public MSCScreenshot(boolean useDrawingCache, float screenshotScale) {
        Object[] args = {Byte.valueOf(useDrawingCache ? (byte) 1 : (byte) 0), Float.valueOf(screenshotScale)};
        // When PatchProxy reports support for this call, the dispatched handler runs instead and
        // both fields keep their defaults.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3552848)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3552848);
            return;
        }
        this.useDrawingCache = useDrawingCache;
        this.screenshotScale = screenshotScale;
    }

    @Override
    public void screenShot(@NonNull Window window, @NonNull View contentView, @NonNull Screenshot.ScreenshotDoneListener listener) {
        Object[] args = {window, contentView, listener};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9234018)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9234018);
            return;
        }
        // The code is always CODE_SUCCESS, even when the capture yields null for a zero-sized view
        // or after running out of memory, so listeners must check the bitmap themselves.
        listener.onScreenshotDone(CODE_SUCCESS, useDrawingCache ? WhiteScreenUtil.captureFromViewUseDrawingCache(contentView,false,screenshotScale) : WhiteScreenUtil.captureFromViewNew(contentView,false,screenshotScale));
    }

    @Override
    public void destroy() {

    }
}
