/*
 * Captures a view into a downscaled bitmap and tests whether a bitmap is one solid color. With oOM
 * set, both capture methods first search the view tree for a TextureView and take its bitmap.
 * Otherwise, or if none is found, they fall back to the view's drawing cache or to drawing the
 * view onto an RGB_565 canvas. An OutOfMemoryError gives null, and isPureColorBitmap can then
 * judge whether a capture is blank.
 */
package com.meituan.android.mrn.whitescreen.screenshot;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.mrn.config.MRNCommonConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

public class WhiteScreenUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(8235353997344540686L);
    }

    public static Bitmap captureFromViewUseDrawingCache(View view , boolean oOM , float screenshotScale) {
        Object[] args = {view, Byte.valueOf(oOM ? (byte) 1 : (byte) 0), Float.valueOf(screenshotScale)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9348009)) {
            return (Bitmap) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9348009);
        }
        if (null == view) {
            return null;
        }
        Bitmap bitmap = null;
        // The cache must be enabled before getDrawingCache is read. The finally block turns it off
        // and frees it again, on success or on failure.
        view.setDrawingCacheEnabled(true);
        try {
            bitmap = null;
            // The tree is walked depth-first because removeLast makes the list a stack. For a root
            // with children A then B, B's subtree is searched before A's, and the first
            // TextureView found supplies the bitmap. A view that is not a group skips the search.
            if(oOM) {

                if (!(view instanceof ViewGroup)) {
                    bitmap = null;
                } else {
                    final LinkedList<View> queue = new LinkedList<>();
                    queue.add(view);

                    View v;
                    TextureView tv;
                    while (!queue.isEmpty()) {
                        v = queue.removeLast();
                        if (v instanceof TextureView) {
                            tv = (TextureView) v;
                            bitmap = tv.getBitmap();
                            break;
                        } else if (v instanceof ViewGroup) {
                            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                                queue.add(((ViewGroup) v).getChildAt(i));
                            }
                        }
                    }
                }
            }

            if (null == bitmap) {
                bitmap = view.getDrawingCache();
            }
            if(null !=bitmap){
                // Each side is divided by the scale and truncated, so 1080x1920 at 2.0 gives
                // 540x960.
                bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / screenshotScale), (int) (bitmap.getHeight() / screenshotScale), false);
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            // out of memory: no screenshot
        } finally {
            view.setDrawingCacheEnabled(false);
            view.destroyDrawingCache();
        }
        return null;
    }

    public static Bitmap captureFromViewNew(View view , boolean oOM , float screenshotScale){
        Object[] args = {view, Byte.valueOf(oOM ? (byte) 1 : (byte) 0), Float.valueOf(screenshotScale)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5531190)) {
            return (Bitmap) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5531190);
        }
        if (null == view) return null;
        Bitmap bitmap = null;
        Bitmap scaledBitmap = null;
        try {
            if (oOM) {

                if (view instanceof ViewGroup) {
                    final LinkedList<View> queue = new LinkedList<>();
                    queue.add(view);

                    View v;
                    TextureView tv;
                    while (!queue.isEmpty()) {
                        v = queue.removeLast();
                        if (v instanceof TextureView) {
                            tv = (TextureView) v;
                            bitmap = tv.getBitmap();
                            break;
                        } else if (v instanceof ViewGroup) {
                            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                                queue.add(((ViewGroup) v).getChildAt(i));
                            }
                        }
                    }
                }
            }
            // Without a TextureView bitmap, the view is drawn onto a new RGB_565 bitmap of its own
            // size. A view with zero width or height gets no bitmap, and the method returns null.
            if (null == bitmap && view.getWidth() > 0 && view.getHeight() > 0) {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                view.draw(canvas);
            }

            if (null != bitmap) {
                // When the config flag is off, the bitmap is scaled whatever its size. When it is
                // on, only a bitmap with positive width and height is scaled.
                if(!MRNCommonConfig.getInstance().enableFixWhiteScreen() || (bitmap.getWidth()>0 && bitmap.getHeight()>0)) {
                    scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / screenshotScale), (int) (bitmap.getHeight() / screenshotScale), false);
                }else {
                    bitmap.recycle();
                }
            }
        } catch (OutOfMemoryError e) {
            // out of memory: no screenshot
        } finally {
            // The unscaled source, including a bitmap taken from a TextureView, is recycled before
            // the method returns.
            if (null != bitmap) {
                bitmap.recycle();
            }
        }
        return scaledBitmap;
    }

    /**
     * Reports whether every pixel equals the first, reading all pixels into one int array of width
     * times height. A null bitmap counts as pure color. The bitmap is recycled only when it is
     * found pure; after a mismatch it is left usable.
     */
    public static boolean isPureColorBitmap(Bitmap bitmap){
        Object[] args = {bitmap};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 9541814)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 9541814);
        }
        if(null ==bitmap){
            return true;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width*height];
        bitmap.getPixels(pixels,0,bitmap.getWidth(),0,0,bitmap.getWidth(),bitmap.getHeight());
        int samplecolor = pixels[0];
        for(int i = 1 ;i <pixels.length ;i++){
            if(samplecolor !=pixels[i]) {
                return false;
            }
        }
        bitmap.recycle();
        return true;
    }

}
