/*
 * Helpers for the android.hardware.Camera API. They choose a CamcorderProfile for recording,
 * compute the preview display rotation, read and write camera parameters through CameraSource, and
 * map a quality name to a number. getSuitableCamcorderProfile tries fixed quality levels in a
 * device-dependent order through getCamcorderProfile. If none of those exist, it falls back to a
 * scan in getPropCamcorderProfile. Most exceptions from the camera and profile APIs are caught and
 * turned into null, a log line or a fixed fallback value, so callers must handle null results. As
 * in CameraCompatibilityUtils, each method first lets PatchProxy supply the result.
 */
package com.meituan.doraemon.api.media.camera;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Build;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CameraSource;

public class CameraUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5429734809728404814L);
    }

    /**
     * Returns the profile for quality level i on the first back-facing camera. It returns null
     * when that level is unsupported or when the lookup throws a RuntimeException.
     */
    private static CamcorderProfile getCamcorderProfile(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = CameraUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14756662)) {
            return (CamcorderProfile) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14756662);
        }
        try {
            if (CamcorderProfile.hasProfile(i)) {
                return CamcorderProfile.get(i);
            }
            return null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static CamcorderProfile getSuitableCamcorderProfile() {
        CamcorderProfile propCamcorderProfile;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CameraUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 287201)) {
            return (CamcorderProfile) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 287201);
        }
        // Devices listed by hasGreenSideCI try 1080p (6) first, then 480p (4), and all other
        // devices start at 720p (5). For example, an SM-C9000 with no 1080p profile gets 480p,
        // while an unlisted device with 720p support gets 720p.
        if (CameraCompatibilityUtils.hasGreenSideCI()) {
            // "1505-A02" is in that list but skips the 1080p attempt and goes straight to 480p.
            if (!Build.MODEL.equals("1505-A02")) {
                propCamcorderProfile = getCamcorderProfile(6);
            } else {
                propCamcorderProfile = null;
            }
            if (propCamcorderProfile == null) {
                propCamcorderProfile = getCamcorderProfile(4);
            }
        } else {
            propCamcorderProfile = null;
        }
        // Listed devices reach this point only when both earlier attempts failed, so they then try
        // 720p and retry 480p.
        if (propCamcorderProfile == null) {
            propCamcorderProfile = getCamcorderProfile(5);
        }
        if (propCamcorderProfile == null) {
            propCamcorderProfile = getCamcorderProfile(4);
        }
        // The result can still be null when no profile is at least 320 wide.
        return propCamcorderProfile == null ? getPropCamcorderProfile() : propCamcorderProfile;
    }

    // Picks the available profile with the smallest frame width that is still at least 320
    private static CamcorderProfile getPropCamcorderProfile() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CameraUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4893005)) {
            return (CamcorderProfile) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4893005);
        }
        boolean z = false;
        // Starting at Integer.MAX_VALUE means the first qualifying width always wins. The strict <
        // keeps the lower quality index when two widths tie.
        int i = Integer.MAX_VALUE;
        CamcorderProfile camcorderProfile = null;
        // Scans quality levels 0 through 6. For example, widths 176, 352 and 720 on levels 2, 3
        // and 4 yield the level-3 profile, because 176 is below 320.
        for (int i2 = 0; i2 < 7; i2++) {
            try {
                // A RuntimeException here only skips this level.
                z = CamcorderProfile.hasProfile(i2);
            } catch (RuntimeException e) {
                e.printStackTrace();
                z = false;
            }
            if (z) {
                CamcorderProfile camcorderProfile2 = CamcorderProfile.get(i2);
                int i3 = camcorderProfile2.videoFrameWidth;
                if (i3 >= 320 && i3 < i) {
                    i = i3;
                    camcorderProfile = camcorderProfile2;
                }
            }
        }
        return camcorderProfile;
    }

    /**
     * i is a display rotation constant (0–3 for 0°–270°) and i2 is the camera id passed to
     * Camera.getCameraInfo. The result is the clockwise degrees to rotate the preview.
     */
    public static int getCameraDisplayOrientation(int i, int i2) {
        int i3;
        Object[] objArr = {new Integer(i), new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect = CameraUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12689890)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12689890)).intValue();
        }
        try {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i2, cameraInfo);
            // Map the display rotation constant to degrees
            if (i == 0) {
                i3 = 0;
            } else if (i != 1) {
                // Any rotation value outside 0–3 is treated as 0°.
                i3 = i != 2 ? i != 3 ? 0 : 270 : 180;
            } else {
                i3 = 90;
            }
            // Front-facing cameras are mirrored
            if (cameraInfo.facing == 1) {
                // For example, a front camera with orientation 270 and the display at 90° gives
                // (270+90)%360 = 0, then (360-0)%360 = 0. The outer % 360 turns 360 into 0.
                return (360 - ((cameraInfo.orientation + i3) % 360)) % 360;
            }
            // Adding 360 keeps the result non-negative. For example, a back camera with
            // orientation 90 and the display at 270° gives (90-270+360)%360 = 180.
            return (cameraInfo.orientation - i3 + 360) % 360;
        } catch (Exception e) {
            e.printStackTrace();
            if (!"Nexus 5X".equals(Build.MODEL)) {
                return 90;
            }
            return 270;
        }
    }

    public static void setCameraParams(CameraSource cameraSource, Camera.Parameters parameters) {
        Object[] objArr = {cameraSource, parameters};
        ChangeQuickRedirect changeQuickRedirect = CameraUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9300007)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9300007);
        } else if (cameraSource != null && parameters != null) {
            try {
                cameraSource.setParameters(parameters);
            } catch (Exception e) {
                MCLog.codeLog("CameraUtils", "set camera params fail ,info is " + e.getMessage());
            }
        }
    }

    public static Camera.Parameters getCameraParameters(CameraSource cameraSource) {
        Object[] objArr = {cameraSource};
        ChangeQuickRedirect changeQuickRedirect = CameraUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12389447)) {
            return (Camera.Parameters) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12389447);
        } else if (cameraSource == null) {
            return null;
        } else {
            try {
                return cameraSource.getParameters();
            } catch (Exception e) {
                MCLog.codeLog("CameraUtils", "get camera params fail ,info is " + e.getMessage());
                return null;
            }
        }
    }

    public static int getPicQuality(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = CameraUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1926614)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1926614)).intValue();
        } else if ("high".equals(str)) {
            return 100;
        } else {
            return "low".equals(str) ? 60 : 85;
        }
    }
}
