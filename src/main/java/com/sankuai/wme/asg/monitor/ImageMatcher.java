/*
 * Wraps a lazily created ImageProcessor engine to find where a template bitmap appears in a larger
 * bitmap, scaling the two density values by optional factors from the smart config. The hit comes
 * back as {left, top, width, height}, all zeros when the engine returns no buffer, and one shared
 * instance serves all callers.
 */
package com.sankuai.wme.asg.monitor;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.imgproc.ImageProcessor;
import com.sankuai.wme.asg.ASGSmartManager;

import java.nio.FloatBuffer;

public class ImageMatcher {

    public static ImageMatcher instance;
    public ImageProcessor engine;

    /**
     * Double-checked lazy creation; the lock is taken only while instance is still null.
     */
    public static ImageMatcher getInstance() {
        if (instance == null) {
            synchronized (AsgMonitor.class) {
                if (instance == null)
                    instance = new ImageMatcher();
            }
        }
        return instance;
    }

    /**
     * After release, the next matchTemplate call obtains the engine again from
     * ImageProcessor.getInstance.
     */
    public void releaseEngine() {
        engine = null;
    }

    /**
     * @param context         Context
     * @param image           FullScreen
     * @param template        ImageFile
     * @param templateDensity Src Density
     * @param imageDensity    Template Density
     * @return int[4]  left, top, width, height
     */
    public int[] matchTemplate(Context context, Bitmap image, Bitmap template, float templateDensity, float imageDensity,
                               int matchType) {
        if (engine == null) {
            engine = ImageProcessor.getInstance(context);
        }
        int[] result = new int[]{0, 0, 0, 0};
        // Example: templateDensity 3 with srcDensityScale 0.5 gives srcScale 1.5; a null config or
        // a null factor leaves the raw density.
        float srcScale = templateDensity;
        float templateScale = imageDensity;
        if (ASGSmartManager.getInstance().getSmartConfig() != null) {
            if (ASGSmartManager.getInstance().getSmartConfig().srcDensityScale != null) {
                srcScale = templateDensity * ASGSmartManager.getInstance().getSmartConfig().srcDensityScale;
            }
            if (ASGSmartManager.getInstance().getSmartConfig().templateDensityScale != null) {
                templateScale = imageDensity * ASGSmartManager.getInstance().getSmartConfig().templateDensityScale;
            }
        }
        FloatBuffer floatBuffer = engine.matchTemplate(image, template, srcScale, templateScale, matchType);
        // A null buffer leaves the zeros, which callers treat as no match; the float values are
        // truncated to int.
        if (floatBuffer != null) {
            result[0] = (int) floatBuffer.get(0);
            result[1] = (int) floatBuffer.get(1);
            result[2] = (int) floatBuffer.get(2);
            result[3] = (int) floatBuffer.get(3);
        }
        return result;
    }

}
