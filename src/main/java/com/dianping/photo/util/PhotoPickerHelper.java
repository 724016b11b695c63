/*
 * Opens SelectPhotoActivity for a result, passing a maximum count and optional camera settings
 * from JSON in the intent. startSelectPhoto builds the intent and passes it to
 * checkPermissionAndStart. That method starts the activity at once when PermissionUtils reports
 * the permissions held. Otherwise it requests them and starts only if the first three results are
 * granted. selection and mimeTypes are shared mutable statics forming a MediaStore filter of four
 * MIME placeholders and their values. resetFilters restores both.
 */
package com.dianping.photo.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.dianping.photo.picker.SelectPhotoActivity;
import com.dianping.util.PermissionChecker2;
import com.dianping.utils.PermissionUtils;
import com.dianping.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoPickerHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("aaa283d3f23c5d8bc6a646eb3b8709a5");
    }

    /**
     * The four "=?" placeholders bind positionally to mimeTypes, so both must keep the same count
     * and order when either is changed.
     */
    public static String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
            + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
            + MediaStore.Images.Media.MIME_TYPE + "=?";
    public static String[] mimeTypes = {
        "image/png", "image/bmp", "image/gif", "image/jpeg"
    };

    /**
     * Reassigns both statics to the same values as their initializers, undoing any change other
     * code made to them.
     */
    public static void resetFilters() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "41c44f185d343fc05276d7eb56208a04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "41c44f185d343fc05276d7eb56208a04");
            return;
        }
        selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        mimeTypes = new String[] {"image/png", "image/bmp", "image/gif", "image/jpeg"};
    }

    public static void startSelectPhoto(final Activity activity, int maxNum, JSONObject camera, int requestCode) {
        Object[] objArr = {activity, Integer.valueOf(maxNum), camera, Integer.valueOf(requestCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "44197354335d39d9d6a9c82cbc79d6f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "44197354335d39d9d6a9c82cbc79d6f4");
            return;
        }
        final Intent intent = new Intent(activity, SelectPhotoActivity.class);
        // maxNum is passed through with no bounds check.
        intent.putExtra("MaxNum", maxNum);
        // With a null camera the intent carries only "MaxNum".
        if (camera != null) {
            // All five keys are required. getInt, getDouble, getBoolean and getString throw
            // JSONException on a missing or unconvertible key. If that happens after "type" was
            // stored, the intent keeps "type" but gets no "camera" bundle. The exception is only
            // printed, and the picker still launches.
            try {
                intent.putExtra("type", camera.getInt("type"));
                Bundle cameraParams = new Bundle();
                // getDouble accepts JSON integers too, so a "ratio" of 1 becomes 1.0.
                cameraParams.putDouble("ratio", camera.getDouble("ratio"));
                cameraParams.putBoolean("hasBorder", camera.getBoolean("hasBorder"));
                cameraParams.putString("title", camera.getString("title"));
                cameraParams.putInt("style", camera.getInt("style"));
                intent.putExtra("camera", cameraParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        checkPermissionAndStart(activity, intent, requestCode);
    }

    public static void checkPermissionAndStart(final Activity activity, final Intent intent, final int requestCode) {
        Object[] objArr = {activity, intent, Integer.valueOf(requestCode)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "af487788fc385dad9161186f6021f588", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "af487788fc385dad9161186f6021f588");
        } else if (!PermissionUtils.hasPermissions(activity)) {
            PermissionUtils.requestPermissions(activity, new PermissionChecker2.PermissionCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPermissionCheckCallback(int wisposCode, String[] permissions, int[] grantResults) {
                    Object[] objArr2 = {Integer.valueOf(wisposCode), permissions, grantResults};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "502178477506dfc54a9a90e51461a14b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "502178477506dfc54a9a90e51461a14b");
                    } else if (grantResults[0] == 0 && grantResults[1] == 0 && grantResults[2] == 0) {
                        activity.startActivityForResult(intent, requestCode);
                    } else {
                        ToastUtils2.showToast(activity, activity.getString(R.string.permission_alert_camera_external_storage));
                    }
                }
            });
        } else {
            // With permissions already held, the picker starts directly, and its result arrives in
            // the activity's onActivityResult under requestCode.
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
