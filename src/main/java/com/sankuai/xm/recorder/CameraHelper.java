package com.sankuai.xm.recorder;

import android.hardware.Camera;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Picks a camera size for video recording that also appears in the preview list, preferring the
 * requested aspect ratio.
 */
public class CameraHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("92bb44eb2cdc0ae53e27015af7ecb6da");
    }

    /**
     * 获取摄像头支持的视频参数
     *
     * @param supportedVideoSizes 摄像头支持的视频参数
     * @param previewSizes        摄像头支持的预览参数
     * @param w                   期望的视频宽
     * @param h                   期望的视频高
     * @return 最合适的尺寸，找不到时为 null
     */

    public static Camera.Size getOptimalVideoSize(List<Camera.Size> supportedVideoSizes, List<Camera.Size> previewSizes, int w, int h) {
        Object[] args = {supportedVideoSizes, previewSizes, new Integer(w), new Integer(h)};
        ChangeQuickRedirect changeQuickRedirect = CameraHelper.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "8f3c8da18778a539ddd7eef3ac30aded", 4611686018427387904L)) {
            return (Camera.Size) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "8f3c8da18778a539ddd7eef3ac30aded");
        }
        // Maximum allowed deviation from the target aspect ratio.
        final double ASPECT_TOLERANCE = 0.1;
        // Requested aspect ratio, e.g. 1280x720 gives about 1.78.
        double targetRatio = (double) w / h;

        // With no separate video list, the preview list is searched against itself, so any size
        // that passes qualifies.
        if (supportedVideoSizes == null) supportedVideoSizes = previewSizes;

        Camera.Size optimalSize = null;

        // Start with max value and refine as we iterate over available video sizes. This is the
        // minimum difference between view and camera height.
        double minDiff = Double.MAX_VALUE;

        // Target view height
        int targetHeight = h;

        // Try to find a size match aspect ratio and size
        for (Camera.Size size : supportedVideoSizes) {
            double ratio = (double) size.width / size.height;
            // Skip sizes more than 0.1 off the target ratio; against 1.78, a 4:3 size (1.33) is
            // skipped and 1.8 is kept.
            if (Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) continue;
            // A size must also be a preview size; strict less-than keeps the first of two equally
            // close heights.
            if (Math.abs(size.height - targetHeight) < minDiff && previewSizes.contains(size)) {
                optimalSize = size;
                minDiff = Math.abs(size.height - targetHeight);
            }
        }

        // Cannot find video size that matches the aspect ratio, ignore the requirement
        if (optimalSize == null) {
            // Second pass drops the ratio rule and keeps the closest height; the result stays null
            // only when no video size is also a preview size.
            minDiff = Double.MAX_VALUE;
            for (Camera.Size size : supportedVideoSizes) {
                if (Math.abs(size.height - targetHeight) < minDiff && previewSizes.contains(size)) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }
        }
        return optimalSize;
    }
}
