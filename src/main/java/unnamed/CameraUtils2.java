/*
 * Collects static camera helpers: one turns the screen rotation and a legacy camera's mounting
 * angle into a preview display orientation, two wrap a CameraSource's parameter get and set so
 * failures are logged instead of thrown, and one checks whether every camera2 device reports a
 * hardware level above legacy. Each method first asks PatchProxy, through the shared
 * changeQuickRedirect field, whether a patch applies and, if so, returns the dispatched result
 * instead of running its own body. The methods share no other state and need no particular call
 * order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.view.Surface;

import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CameraUtils2 {

    static {
        com.meituan.android.paladin.a.c(2704331715513645417L);
    }

    /**
     * 计算相机预览的显示方向
     */
    public static int getDisplayOrientation(Activity activity, int cameraId) {

        if(PatchProxy.isSupport(new Object[]{activity,new Integer(cameraId)},null,changeQuickRedirect,5311420)){
            return (Integer) PatchProxy.accessDispatch(new Object[]{activity,new Integer(cameraId)},null,changeQuickRedirect,5311420);
        }

        int result;
        try {
            // Camera.getCameraInfo fills info with the sensor's facing and mounting orientation;
            // this call or the display lookup can throw, which sends control to the fixed fallback
            // in the catch block.
            android.hardware.Camera.CameraInfo info = new Camera.CameraInfo();
            android.hardware.Camera.getCameraInfo(cameraId, info);
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            int degrees = 0;
            // Maps the display rotation constant to degrees; any value outside the four cases
            // leaves degrees at 0.
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            // Front camera: add the rotation, then negate modulo 360 to undo the preview
            // mirroring; for orientation 270 and rotation 90, (270 + 90) % 360 = 0 and (360 - 0) %
            // 360 = 0.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                result = (info.orientation + degrees) % 360;
                result = (360 - result) % 360;  // compensate the mirror
            } else {  // back-facing
                // Back camera: subtract the rotation, adding 360 first so the result never goes
                // negative; orientation 90 with rotation 270 gives (90 - 270 + 360) % 360 = 180.
                result = (info.orientation - degrees + 360) % 360;
            }
        } catch (Exception e) {
            // Any failure yields a fixed angle instead of propagating, so callers always receive a
            // result rather than an exception.
            e.printStackTrace();

            // 针对 Nexus5X 前置相机特殊处理
            if("Nexus 5X".equals(Build.MODEL)){
                result = 270;
            }else{
                result = 90;
            }
        }
        return result;
    }

    public static Camera.Parameters getCameraParameters(CameraSource mCamera) {

        if(PatchProxy.isSupport(new Object[]{mCamera},null,changeQuickRedirect,11493961)){
            return (Camera.Parameters) PatchProxy.accessDispatch(new Object[]{mCamera},null,changeQuickRedirect,11493961);
        }

        // A null source yields null, the same value returned when getParameters throws, so callers
        // must null-check the result.
        if (mCamera == null) {
            return null;
        }

        Camera.Parameters parameters = null;
        try {
            parameters = mCamera.getParameters();

        } catch (Exception e) {
            Logger16.getInstance().e(DisplayUtils3.class, "get camera params fail ,info is " + e.getMessage());
        }
        return parameters;
    }

    public static void setCameraParameters(CameraSource mCamera, Camera.Parameters parameters) {

        if(PatchProxy.isSupport(new Object[]{mCamera,parameters},null,changeQuickRedirect,10957742)){
            PatchProxy.accessDispatch(new Object[]{mCamera,parameters},null,changeQuickRedirect,10957742);
            return;
        }

        // A missing source or missing parameters make this a silent no-op, and a failed
        // setParameters is only logged, so the caller gets no signal either way.
        if (mCamera == null || parameters == null) {
            return;
        }

        try {
            mCamera.setParameters(parameters);

        } catch (Exception e) {
            Logger16.getInstance().e(DisplayUtils3.class, "set camera params fail ,info is " + e.getMessage());
        }
    }

    public static boolean hasFullCamera2Support(Context context, String uuid) {

        // The patch check is inverted here: the method body runs when no patch applies, and the
        // else branch dispatches to the patch.
        if (!PatchProxy.isSupport(new Object[]{context,uuid}, null, changeQuickRedirect, 9467981)) {

            if (context == null) {
                return false;
            }
            // Below API 23 the answer is false without querying any camera.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return false;
            }

            try {
                // The manager comes from Privacy.createCameraManager with the given uuid; a null
                // manager, an empty id list or any Throwable during the scan all yield false.
                CameraManagerWrapper manager = Privacy.createCameraManager(context,uuid);
                if (null == manager) {
                    return false;
                }
                String[] cameraIds = manager.getCameraIdList();
                if (cameraIds.length == 0) { // No cameras
                    return false;
                }
                // Every id must be non-blank and report a level other than LEGACY, while a null
                // level counts as acceptable; with id 0 at FULL and id 1 at LEGACY the loop
                // returns false on id 1.
                for (String id : cameraIds) {
                    if (null == id || id.trim().isEmpty()) {
                        return false;
                    }
                    CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                    Integer supportLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                    if (supportLevel != null && supportLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                        return false;
                    }
                }

                return true;
            } catch (Throwable e) {
                return false;
            }
        }else{
            return (Boolean) PatchProxy.accessDispatch(new Object[]{context,uuid},null,changeQuickRedirect,9467981);
        }

    }




    /**
     * Handed to every PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
