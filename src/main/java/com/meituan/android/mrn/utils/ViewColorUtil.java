/*
 * Judges whether a view looks black: it snapshots the view's drawing cache, reads ARGB pixels,
 * converts each to a 0–255 gray value and counts those under a fraction of 255. A null view or an
 * empty bitmap yields an empty array at each stage.
 */
package com.meituan.android.mrn.utils;

import android.graphics.Bitmap;
import android.view.View;

public class ViewColorUtil {

    /**
     * 取View的当前截图
     *
     * @param view 需要截图的view
     * @return 获得View当前截图Bitmap
     */
    public static Bitmap getBitmapFromView(View view) {
        if (view == null) {
            return null;
        }
        // getDrawingCache may return null, which the callers below treat like an empty view.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * 获取View视图里所有像素点的灰度值(0~255)
     *
     * @param view 传入待获取像素点灰度值的View
     * @return 返回View视图内所有像素点的灰度值
     */
    public static int[] getGrayscaleValuesFromView(View view) {
        int[] pixelValues = getPixelValuesFromView(view);
        if (pixelValues != null && pixelValues.length > 0) {
            int[] grayscaleValues = new int[pixelValues.length];
            for (int i = 0; i < pixelValues.length; i++) {
                int pixelValue = pixelValues[i];
                // The shifts and masks drop alpha, so transparency does not affect the result;
                // pure red 0xFFFF0000 gives red 255 and gray (int) 76.245 = 76.
                int red = (pixelValue >> 16) & 0xFF;
                int green = (pixelValue >> 8) & 0xFF;
                int blue = pixelValue & 0xFF;

                // 使用加权平均法计算灰度值
                int grayValue = (int) (0.299 * red + 0.587 * green + 0.114 * blue);
                grayscaleValues[i] = grayValue;
            }
            return grayscaleValues;
        }
        return new int[0];
    }

    /**
     * 获取View视图里所有像素点值
     *
     * @param view 传入待获取像素点值的View
     * @return 返回View视图内所有像素点值
     */
    public static int[] getPixelValuesFromView(View view) {
        Bitmap viewBitmap = getBitmapFromView(view);
        if (viewBitmap != null && viewBitmap.getWidth() > 0 && viewBitmap.getHeight() > 0) {
            int[] pixelValues = new int[viewBitmap.getWidth() * viewBitmap.getHeight()];
            // Stride equals width, so the array is filled row by row: pixel (x, y) lands at index
            // y * width + x.
            viewBitmap.getPixels(pixelValues, 0, viewBitmap.getWidth(), 0, 0,
                    viewBitmap.getWidth(), viewBitmap.getHeight());
            return pixelValues;
        }
        return new int[0];
    }

    /**
     * 判断View是否黑屏
     *
     * @param view           传入待判断的View
     * @param grayPercentage 百分比阈值，灰度值低于该百分比视图视为黑屏
     * @return 百分比阈值判断：True:黑屏； False:非全黑
     */
    public static boolean isPixelsBelowThreshold(View view, float grayPercentage) {
        return isPixelsBelowThreshold(view, grayPercentage, -1);
    }

    /**
     * 是否单像素低于阈值
     *
     * @param view             传入待判断的View
     * @param grayPercentage   百分比阈值
     * @param lowerThresholdNum 低于阈值的像素点的数量
     * @return 单像素判断：True:黑屏； False:非黑屏
     */
    public static boolean isPixelsBelowThreshold(View view, float grayPercentage, int lowerThresholdNum) {
        int[] pixelValues = getGrayscaleValuesFromView(view);
        // 未指定数量时，要求所有像素点都低于阈值
        if (lowerThresholdNum == -1) {
            // -1 means every pixel must be dark; for an empty array this becomes 0, but the loop
            // never runs, so the result is false.
            lowerThresholdNum = pixelValues.length;
        }

        // 统计灰度值低于阈值的像素点数量
        int count = 0;
        for (int pixelValue : pixelValues) {
            // The threshold is 255 * grayPercentage, compared strictly: with 0.1 the limit is
            // 25.5, so gray 25 counts and 26 does not; the method returns as soon as the count
            // reaches lowerThresholdNum.
            if (pixelValue < 255.0F * grayPercentage) {
                count++;
                if (count >= lowerThresholdNum) {
                    return true;
                }
            }
        }
        return false;
    }
}
