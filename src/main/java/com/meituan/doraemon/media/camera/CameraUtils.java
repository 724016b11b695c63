/*
 * Camera helpers that pick a recording profile, compute the preview rotation, wrap parameter reads
 * and writes so failures are logged rather than thrown, and map a quality label to a picture
 * quality number. Profile selection starts in getSuitableCamcorderProfile, which consults
 * CameraCompatibilityUtils and then steps through fixed quality levels via getCamcorderProfile,
 * ending with a width scan in getPropCamcorderProfile. Every method first lets PatchProxy handle
 * the call through changeQuickRedirect.
 */
package com.meituan.doraemon.media.camera;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Build;
import android.view.Surface;

import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns the first available profile from an ordered fallback chain, or null if even the
     * final width scan finds nothing.
     */
    public static CamcorderProfile getSuitableCamcorderProfile() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e7b4f49eda38c510a17fe9b801a135cb", 4611686018427387904L)) {
            return (CamcorderProfile) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e7b4f49eda38c510a17fe9b801a135cb");
        }
        CamcorderProfile camcorderProfile = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (CameraCompatibilityUtils.hasGreenSideCI()) {
                // hasGreenSideCI returning true means Build.MODEL equals a listed model, so it is
                // non-null here; one listed model skips 1080P and goes straight to 480P.
                if (!Build.MODEL.equals("1505-A02")) {
                    camcorderProfile = getCamcorderProfile(CamcorderProfile.QUALITY_1080P);
                }
                if (camcorderProfile == null) {
                    camcorderProfile = getCamcorderProfile(CamcorderProfile.QUALITY_480P);
                }
            }
            // Each step runs only while the profile is still null, so a device outside the
            // green-side list tries 720P, then 480P, then the width scan.
            if (camcorderProfile == null) {
                camcorderProfile = getCamcorderProfile(CamcorderProfile.QUALITY_720P);
            }
            if (camcorderProfile == null) {
                camcorderProfile = getCamcorderProfile(CamcorderProfile.QUALITY_480P);
            }
            if (camcorderProfile == null) {
                camcorderProfile = getPropCamcorderProfile();
            }
        } else {
            // Below KitKat, 720P is never tried: 480P first, then the width scan.
            camcorderProfile = getCamcorderProfile(CamcorderProfile.QUALITY_480P);
            if (camcorderProfile == null) {
                camcorderProfile = getPropCamcorderProfile();
            }
        }
        return camcorderProfile;
    }

    private static CamcorderProfile getCamcorderProfile(int quality) {
        if (PatchProxy.isSupport(new Object[]{new Integer(quality)}, null, changeQuickRedirect, true, "82929799e5eb464056d2c097265e04c8", 4611686018427387904L)) {
            return (CamcorderProfile) PatchProxy.accessDispatch(new Object[]{new Integer(quality)}, null, changeQuickRedirect, true, "82929799e5eb464056d2c097265e04c8");
        }
        CamcorderProfile camcorderProfile = null;
        // hasProfile is checked before get, so an absent quality yields null; a RuntimeException
        // from either call is printed and also yields null, letting the caller fall through to the
        // next quality.
        try {
            if (CamcorderProfile.hasProfile(quality)) {
                camcorderProfile = CamcorderProfile.get(quality);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return camcorderProfile;
    }

    /**
     * 在质量 0-6 中选取视频宽度不小于 320 的最小 profile
     */
    private static CamcorderProfile getPropCamcorderProfile() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c1218c90a948d1f900a5d6a861b82696", 4611686018427387904L)) {
            return (CamcorderProfile) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c1218c90a948d1f900a5d6a861b82696");
        }
        boolean hasCamcorderProfile;
        int minVideoWidth = Integer.MAX_VALUE;
        CamcorderProfile profile = null;
        for (int i = 0; i < 7; i++) {
            try {
                hasCamcorderProfile = CamcorderProfile.hasProfile(i);
            } catch (RuntimeException e) {
                hasCamcorderProfile = false;
                e.printStackTrace();
            }
            if (hasCamcorderProfile) {
                CamcorderProfile cp = CamcorderProfile.get(i);
                // Keeps the narrowest width that is at least 320: for qualities with widths 176,
                // 352 and 720, the result is the 352 profile. Because the comparison is strict, a
                // tie keeps the earlier quality index.
                if (cp.videoFrameWidth >= 320 && cp.videoFrameWidth < minVideoWidth) {
                    minVideoWidth = cp.videoFrameWidth;
                    profile = cp;
                }
            }
        }
        return profile;
    }

    /**
     * 告诉正确旋转相机预览图片角度
     */
    public static int getCameraDisplayOrientation(int activityRotation, int cameraId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(activityRotation), new Integer(cameraId)}, null, changeQuickRedirect, true, "e33f80b8b0f11edd0571cda60cf8d212", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{new Integer(activityRotation), new Integer(cameraId)}, null, changeQuickRedirect, true, "e33f80b8b0f11edd0571cda60cf8d212");
        }
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);

            int rotation = 0;
            // Maps the Surface rotation constant to degrees; any other value leaves rotation at 0.
            switch (activityRotation) {
                case Surface.ROTATION_0:
                    rotation = 0;
                    break;
                case Surface.ROTATION_90:
                    rotation = 90;
                    break;
                case Surface.ROTATION_180:
                    rotation = 180;
                    break;
                case Surface.ROTATION_270:
                    rotation = 270;
                    break;
            }

            int result;
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // Front camera: add the angles, then negate to undo mirroring. Sensor orientation
                // 270 with rotation 90 gives (270+90)%360 = 0, then (360-0)%360 = 0; with rotation
                // 0 it gives 270, then 90.
                result = (info.orientation + rotation) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {
                // Back camera: subtract, adding 360 to keep the value non-negative; orientation 90
                // with rotation 270 gives (90-270+360)%360 = 180.
                result = (info.orientation - rotation + 360) % 360;
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            // If the camera info lookup or anything else throws, a fixed guess is returned: 270
            // for the one named model and 90 for all others.
            return "Nexus 5X".equals(Build.MODEL) ? 270 : 90;
        }
    }

    public static Camera.Parameters getCameraParameters(Camera camera) {
        if (PatchProxy.isSupport(new Object[]{camera}, null, changeQuickRedirect, true, "ca3406d17660b9ffadd5e127dd43da62", 4611686018427387904L)) {
            return (Camera.Parameters) PatchProxy.accessDispatch(new Object[]{camera}, null, changeQuickRedirect, true, "ca3406d17660b9ffadd5e127dd43da62");
        }
        if (camera == null) {
            return null;
        }
        Camera.Parameters params = null;
        // A failing getParameters is logged through MCLog and returns null, so callers see null
        // both for a null camera and for a failed read.
        try {
            params = camera.getParameters();
        } catch (Exception e) {
            MCLog.codeLog("CameraUtils", "get camera params fail ,info is " + e.getMessage());
        }

        return params;
    }

    public static void setCameraParams(Camera camera, Camera.Parameters params) {
        if (PatchProxy.isSupport(new Object[]{camera, params}, null, changeQuickRedirect, true, "04af67da2ce11ff2dd6f80ec6a69f00c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{camera, params}, null, changeQuickRedirect, true, "04af67da2ce11ff2dd6f80ec6a69f00c");
            return;
        }
        // Does nothing when either argument is null; a rejected setParameters call is logged and
        // swallowed, so callers get no signal that the parameters were not applied.
        if (camera == null || params == null) return;

        try {
            camera.setParameters(params);
        } catch (Exception e) {
            MCLog.codeLog("CameraUtils", "set camera params fail ,info is " + e.getMessage());
        }
    }

    public static int getPicQuality(String quality) {
        if (PatchProxy.isSupport(new Object[]{quality}, null, changeQuickRedirect, true, "7e38ecc1167a595e5de8b7a79ad53bd1", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{quality}, null, changeQuickRedirect, true, "7e38ecc1167a595e5de8b7a79ad53bd1");
        }
        // Defaults to 85 for null or any label other than "high" (100) or "low" (60); both
        // comparisons are case-sensitive.
        int pictureQuality = 85;

        if ("high".equals(quality)) {
            pictureQuality = 100;
        } else if ("low".equals(quality)) {
            pictureQuality = 60;
        }
        return pictureQuality;
    }
}
