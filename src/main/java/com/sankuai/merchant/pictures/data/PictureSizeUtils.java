package com.sankuai.merchant.pictures.data;

import android.hardware.Camera;

import java.util.List;

/**
 * Picks the camera's preview and picture sizes for the camera screen.
 */
public class PictureSizeUtils {

    private PictureSizeUtils() {
    }

    /**
     * The size whose short side best covers the screen's width: the smallest short side that is
     * at least the width, else the largest one. Camera sizes are landscape, so the short side is
     * the height. Null for no sizes.
     */
    public static Camera.Size findBestSize(List<Camera.Size> sizes, int screenWidth) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size bestCovering = null;
        Camera.Size largest = null;
        for (Camera.Size size : sizes) {
            if (size == null) {
                continue;
            }
            int shortSide = Math.min(size.width, size.height);
            if (largest == null || shortSide > Math.min(largest.width, largest.height)) {
                largest = size;
            }
            if (shortSide >= screenWidth
                    && (bestCovering == null || shortSide < Math.min(bestCovering.width, bestCovering.height))) {
                bestCovering = size;
            }
        }
        return bestCovering != null ? bestCovering : largest;
    }
}
