/*
 * JS bridge handler that uploads images for a web page once storage permission has been granted
 * for the page's scene token. When the call's "localIds" argument is given, each id is resolved to
 * a local file and the files are uploaded straight away. Otherwise a photo picker is opened, and
 * its result, returned through onActivityResult, is uploaded. Subclasses provide the upload
 * callback through getUploadImage, which is used on both paths.
 */
package com.sankuai.merchant.h5.jshandler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titans.utils.LocalIdUtils;
import com.sankuai.titans.result.IRequestPermissionCallback;
import com.sankuai.titans.result.TitansPermissionUtil;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UploadPhotoStore;
import unnamed.PhotoPickerLauncher;

public abstract class AbUploadImageJsHandle extends BaseJsHandler {
    /**
     * The same request code launches the picker and identifies its result in onActivityResult.
     */
    public static final int REQ_UPLOAD_IMAGE = 101;

    @Override
    public void exec() {
        final String sceneToken = getSceneToken();
        TitansPermissionUtil.requestPermission(jsHost().getActivity(), "Storage", sceneToken, new IRequestPermissionCallback() {
            @Override
            public void onResult(final boolean granted, final int code) {
                if (!granted) {
                    // The permission code is passed through to the page unchanged, together with
                    // the scene token.
                    jsCallbackError(code, "no permission for storage read，sceneToken:" + sceneToken);
                } else {
                    //判断是否传入了localIds参数，如果传了这个参数，就直接上传。否则调用相机！
                    String localIds = jsBean().argsJson.optString("localIds");
                    if (!TextUtils.isEmpty(localIds)) {
                        JSONArray localIdsJsonArray;
                        try {
                            // localIds must be a JSON array in string form; otherwise the page
                            // gets "localIds error" and nothing is uploaded.
                            localIdsJsonArray = new JSONArray(localIds);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            jsCallbackErrorMsg("localIds error");
                            return;
                        }
                        ArrayList<JSONObject> uploadJsonLists = new ArrayList<>();
                        for (int i = 0; i < localIdsJsonArray.length(); i++) {
                            // Ids that do not resolve to a file are skipped silently. For
                            // ["a","b"] where only "a" resolves, a single entry is uploaded.
                            File file = LocalIdUtils.getFile(localIdsJsonArray.optString(i), sceneToken);
                            if (file != null) {
                                String path = file.getAbsolutePath();
                                JSONObject object = new JSONObject();
                                try {
                                    object.put("realPath", path);
                                    // Each entry keeps the resolved file path together with the id
                                    // the page sent, so results can be matched to the page's ids.
                                    object.put("srcPath", localIdsJsonArray.optString(i));
                                    uploadJsonLists.add(object);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        if (uploadJsonLists.size() > 0) {
                            UploadPhotoStore.getInstance().uploadPhotos(uploadJsonLists, AbUploadImageJsHandle.this, getUploadImage());
                        } else {
                            // Reached when the array is empty or none of its ids resolved.
                            jsCallbackErrorMsg("localIds error");
                        }
                    } else {
                        JSONObject cameraExtra = null;
                        try {
                            // getJSONObject throws when "cameraextra" is missing or is not an
                            // object, so cameraExtra stays null and the picker is opened without
                            // it.
                            cameraExtra = jsBean().argsJson.getJSONObject("cameraextra");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // 相册、照相选择
                        if (jsHost().getActivity() instanceof Activity) {
                            // optInt returns 0 when "maxNum" is absent.
                            PhotoPickerLauncher.openPhotoPicker(jsHost().getActivity(), jsBean().argsJson.optInt("maxNum"), cameraExtra, REQ_UPLOAD_IMAGE);
                        }

                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled; a cancelled picker or a null intent leaves
        // the page without any callback.
        if (requestCode == REQ_UPLOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQ_UPLOAD_IMAGE && resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                ArrayList<String> selectedPaths = data.getStringArrayListExtra("selectedPhotos");
                UploadPhotoStore.getInstance().uploadPaths(selectedPaths, AbUploadImageJsHandle.this, getUploadImage());
            }
        }
    }

    public abstract UploadPhotoStore.UploadCallback getUploadImage();
}
