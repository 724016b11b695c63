/*
 * Starts SelectPhotoActivity for a result, passing the selection limit and optional camera
 * settings from a JSONObject, after making sure camera and storage permissions are granted. When
 * they are missing it requests them and starts the picker only if the callback reports all three
 * grants, otherwise it shows a toast. MIME_SELECTION is a query selection string built once, with
 * one placeholder per entry of IMAGE_MIME_TYPES.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dianping.photo.picker.SelectPhotoActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoPickerLauncher {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String[] IMAGE_MIME_TYPES = {"image/jpeg", "image/jpg", "image/png", "image/heif",
            "image/heic", "image/gif"};
    /**
     * Built in the static block; the number of "=?" placeholders equals IMAGE_MIME_TYPES.length,
     * so the array can be passed as the matching selection arguments.
     */
    public static final String MIME_SELECTION;

    static {
        com.meituan.android.paladin.a.c(7783562903696397358L);
        StringBuilder selectionBuilder = new StringBuilder();
        String mimeType = MediaStore.Files.FileColumns.MIME_TYPE;
        // Stopping at length - 1 and appending the last clause after the loop avoids a trailing "
        // or ": with six types this gives five "mime_type=? or " pieces and then one final
        // "mime_type=?".
        for (int i = 0; i < IMAGE_MIME_TYPES.length - 1; i++) {
            selectionBuilder.append(mimeType + "=?").append(" or ");
        }
        selectionBuilder.append(mimeType + "=?");
        MIME_SELECTION = selectionBuilder.toString();
    }

    /**
     * total goes in as "MaxNum"; when params is null only that extra is set and the picker still
     * launches.
     */
    public static void openPhotoPicker(Activity activity, int total, final JSONObject params, final int requestCode) {
        Object[] objArr = {activity, new Integer(total), params, new Integer(requestCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9613499)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9613499);
            return;
        }
        Intent intent = new Intent(activity, SelectPhotoActivity.class);
        intent.putExtra("MaxNum", total);
        if (params != null) {
            // All reads share one try block, so a missing or mistyped key stops the remaining
            // extras. For example, if "ratio" is absent, "type" is already set but no camera
            // Bundle is attached, and the picker still opens.
            try {
                intent.putExtra("type", params.getInt("type"));
                Bundle cameraBundle = new Bundle();
                cameraBundle.putDouble("ratio", params.getDouble("ratio"));
                cameraBundle.putBoolean("hasBorder", params.getBoolean("hasBorder"));
                cameraBundle.putString("title", params.getString("title"));
                cameraBundle.putInt("style", params.getInt("style"));
                intent.putExtra("camera", cameraBundle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        startWithPermissionCheck(activity, intent, requestCode);
    }

    public static void startWithPermissionCheck(final Activity activity, final Intent intent, final int requestCode) {
        Object[] objArr = {activity, intent, new Integer(requestCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4073839)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4073839);
        } else if (PermissionUtils6.hasCameraAndStoragePermissions(activity)) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            PermissionUtils6.requestStorageAndCameraPermissions(activity,
                    new PermissionHelper5.PermissionCallback() {
                        @Override
                        public void onPermissionCheckCallback(int reqCode, String[] permission, int[] grantRes) {
                            // The callback reads grantRes at indexes 0, 1 and 2, so it relies on
                            // three results in request order, and all of them must be granted.
                            if (grantRes[0] == PackageManager.PERMISSION_GRANTED
                                    && grantRes[1] == PackageManager.PERMISSION_GRANTED
                                    && grantRes[2] == PackageManager.PERMISSION_GRANTED) {
                                activity.startActivityForResult(intent, requestCode);
                            } else {
                                // Any denial shows the camera and storage alert instead of
                                // starting the picker.
                                ToastUtils3
                                        .showToast(activity, activity.getString(R.string.permission_alert_camera_external_storage));
                            }
                        }
                    });
        }
    }
}
