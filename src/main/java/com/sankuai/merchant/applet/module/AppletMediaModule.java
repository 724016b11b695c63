/*
 * Bridges scripts to camera, gallery and QR scanning, video and audio playback, and image preview.
 * Picking and scanning run in two stages. The JS method checks its input and context, asks
 * PermissionManager for scope.camera, and on a grant stores the caller's JSCallback in a field
 * before starting the activity through AppletSupportUtil. onActivityResult later matches request
 * and result codes and replies on the stored callback. The audio controls answer at once from
 * AppletSupportUtil's boolean result, while playAudioInPage, playVideo and previewImage reply only
 * on failure.
 */
package com.sankuai.merchant.applet.module;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.model.ImageInfoModel;
import com.sankuai.merchant.applet.model.MediaModel;
import com.sankuai.merchant.applet.permission.PermissionCallback;
import com.sankuai.merchant.applet.permission.PermissionManager;
import com.sankuai.merchant.applet.support.AppletSupportUtil;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.LogUtil;
import com.sankuai.merchant.pictures.PictureData;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多媒体模块
 */
public class AppletMediaModule extends AppletBaseModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Callback of the latest granted chooseImage, answered by the request-code 101 result; a later
     * grant overwrites it, so only the newest caller is answered.
     */
    private JSCallback pickCallback;
    /**
     * Answered by both the 102 and 103 branches of onActivityResult; each new chooseVideo grant
     * replaces the previous caller.
     */
    private JSCallback pickVideoCallback;
    /**
     * Set by getQRCode on grant and answered by the request-code 100 branch with the scanned text.
     */
    private JSCallback qRCallback;

    public AppletMediaModule() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19fb08adbe7c584d5ea425002566390a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19fb08adbe7c584d5ea425002566390a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Opens the image picker. The defaults are sourceType "album", quality 100 and count 1, and
     * each is overridden only when its value is present and not null. The picked images come back through
     * onActivityResult under request code 101.
     */
    @JSMethod(a = true)
    public void chooseImage(JSONObject params, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "0bd9931be8aa55c1b1c6a472a9b07c0a", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "0bd9931be8aa55c1b1c6a472a9b07c0a", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (params != null) {
            String str = "album";
            int i = 100;
            // The key only has to exist, so a key mapped to null passes null to the picker instead
            // of album.
            if (params.containsKey("sourceType")) {
                str = params.getString("sourceType");
            }
            // quality and count keep 100 and 1 when their keys are missing or null; for example
            // {"count":3} asks for count 3 with quality 100.
            if (params.getInteger("quality") != null) {
                i = params.getInteger("quality").intValue();
            }
            int countValue = params.getInteger("count") != null ? params.getInteger("count").intValue() : 1;
            // Checked after parsing but before the permission request, so no prompt is shown when
            // there is no context.
            if (isNullContext()) {
                sendFail(callback, "context为空");
                return;
            }
            // str and i are reassigned above, so final copies are needed for the anonymous
            // PermissionCallback to capture them.
            final String sourceType = str;
            final int count = countValue;
            final int quality = i;
            // scope.camera is requested even when sourceType is album; the result arrives in
            // onGranted or onDenied.
            PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.camera",
                    new PermissionCallback() {
                        public static ChangeQuickRedirect innerChangeQuickRedirect;

                        @Override
                        public void onGranted() {
                            if (PatchProxy.isSupport(new Object[0], this, innerChangeQuickRedirect, false, "a9e95d5e248c39a70c5734a1c700d0cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, innerChangeQuickRedirect, false, "a9e95d5e248c39a70c5734a1c700d0cd", new Class[0], Void.TYPE);
                                return;
                            }
                            // Stored before the picker starts so that onActivityResult, which
                            // cannot reach this closure, can answer this caller.
                            pickCallback = callback;
                            AppletSupportUtil.chooseImage(getAppletActivity(), sourceType, count, quality);
                        }

                        @Override
                        public void onDenied(int code, String msg) {
                            if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, innerChangeQuickRedirect, false, "f06e8e5357ea4791da0bbf51c0ed8d9d", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{new Integer(code), msg}, this, innerChangeQuickRedirect, false, "f06e8e5357ea4791da0bbf51c0ed8d9d", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                                return;
                            }
                            // Replies at once with code 100001 and the permission layer's message;
                            // the numeric denial code only reaches the log.
                            sendFail(callback, msg, 100001);
                            LogUtil.log(String.format("授权失败 code:%s;msg:%s", code, msg));
                        }
                    });
        } else {
            // A null params object fails at once, before any context or permission check.
            sendFail(callback, "入参为空");
        }
    }

    @JSMethod(a = true)
    public void chooseVideo(JSONObject params, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "1fdbc91fdb374e36545c82437bdcb3d0", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "1fdbc91fdb374e36545c82437bdcb3d0", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (params != null) {
            // As in chooseImage, only the key's presence is checked: an explicit null is passed
            // on, and an absent key means album.
            String str = params.containsKey("sourceType") ? params.getString("sourceType") : "album";
            if (isNullContext()) {
                sendFail(callback, "context为空");
                return;
            }
            final String sourceType = str;
            PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.camera",
                    new PermissionCallback() {
                        public static ChangeQuickRedirect innerChangeQuickRedirect;

                        @Override
                        public void onGranted() {
                            if (PatchProxy.isSupport(new Object[0], this, innerChangeQuickRedirect, false, "8464da1dd358d930c2969e41dee624f2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, innerChangeQuickRedirect, false, "8464da1dd358d930c2969e41dee624f2", new Class[0], Void.TYPE);
                                return;
                            }
                            // Stored before launching so that the 102 or 103 branch of
                            // onActivityResult can reply to this caller.
                            pickVideoCallback = callback;
                            AppletSupportUtil.chooseVideo(getAppletActivity(), sourceType);
                        }

                        @Override
                        public void onDenied(int code, String msg) {
                            if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, innerChangeQuickRedirect, false, "1f183b680f72b1c13137d72254e75bae", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{new Integer(code), msg}, this, innerChangeQuickRedirect, false, "1f183b680f72b1c13137d72254e75bae", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                                return;
                            }
                            sendFail(callback, msg, 100001);
                            LogUtil.log(String.format("授权失败 code:%s;msg:%s", code, msg));
                        }
                    });
        } else {
            sendFail(callback, "入参为空");
        }
    }

    @JSMethod(a = true)
    public void getQRCode(JSONObject params, final JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "71f677c9b95cf5711e84239af1130d63", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "71f677c9b95cf5711e84239af1130d63", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else {
            PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.camera",
                    new PermissionCallback() {
                        public static ChangeQuickRedirect innerChangeQuickRedirect;

                        @Override
                        public void onGranted() {
                            if (PatchProxy.isSupport(new Object[0], this, innerChangeQuickRedirect, false, "daa993af5b233401541ed7b533fd47b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, innerChangeQuickRedirect, false, "daa993af5b233401541ed7b533fd47b4", new Class[0], Void.TYPE);
                                return;
                            }
                            // Stored for the request-code 100 branch of onActivityResult, which
                            // replies with the scanned string.
                            qRCallback = callback;
                            AppletSupportUtil.scanQRCode(getAppletActivity());
                        }

                        @Override
                        public void onDenied(int code, String msg) {
                            if (PatchProxy.isSupport(new Object[]{new Integer(code), msg}, this, innerChangeQuickRedirect, false, "2eaef9ab465da9c3ca5d7783316e4070", 4611686018427387904L, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{new Integer(code), msg}, this, innerChangeQuickRedirect, false, "2eaef9ab465da9c3ca5d7783316e4070", new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                                return;
                            }
                            sendFail(callback, msg, 100001);
                            LogUtil.log(String.format("授权失败 code:%s;msg:%s", code, msg));
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "e77f178fc30f3d4d92abdee9d9a133c8", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, "e77f178fc30f3d4d92abdee9d9a133c8", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }
        // The base class sees the result first; every branch below needs a non-null intent, so a
        // result without one leaves the stored callback unanswered.
        super.onActivityResult(requestCode, resultCode, intent);
        if (intent != null) {
            // The scan branch expects result code 200 rather than RESULT_OK (-1), and wraps the
            // scan_result extra in MediaModel's qRString.
            if (requestCode == 100 && resultCode == 200) {
                String stringExtra = intent.getStringExtra("scan_result");
                MediaModel mediaModel = new MediaModel();
                mediaModel.setqRString(stringExtra);
                sendSuccess(qRCallback, mediaModel, false);
            } else if (requestCode == 101 && resultCode == -1) {
                List<Uri> uriList = intent.getParcelableArrayListExtra("result_photos_uri_list");
                // A missing or empty list sends nothing, so pickCallback gets no reply for that
                // pick.
                if (!CollectionUtils2.isEmpty(uriList)) {
                    List<String> filePaths = new ArrayList<>();
                    for (Uri uri : uriList) {
                        filePaths.add(uri.toString());
                    }
                    MediaModel mediaModel2 = new MediaModel();
                    mediaModel2.setFilePaths(filePaths);
                    sendSuccess(pickCallback, mediaModel2, false);
                }
            } else if (requestCode == 102 && resultCode == -1) {
                String videoFile = intent.getStringExtra("videoFile");
                if (!TextUtils.isEmpty(videoFile)) {
                    sendSuccess(pickVideoCallback, videoFile, false);
                } else {
                    sendFail(pickVideoCallback, "获取视频路径异常");
                }
            } else if (requestCode == 103 && resultCode == -1) {
                if (intent.getData() != null) {
                    String path;
                    // Below Android N, or when the Uri has no last segment, the Uri's own path is
                    // used; otherwise only the last segment is joined to the external storage
                    // root, so last segment clip.mp4 gives <root>/clip.mp4 whatever the other
                    // segments are.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || TextUtils.isEmpty(intent.getData().getLastPathSegment())) {
                        path = intent.getData().getPath();
                    } else {
                        path = new File(new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(intent.getData().getLastPathSegment()).toString()).getAbsolutePath();
                    }
                    sendSuccess(pickVideoCallback, path, false);
                    // Returning here skips the failure reply meant for the no-data case.
                    return;
                }
                sendFail(pickVideoCallback, "获取视频路径异常");
            }
        }
    }

    @JSMethod(a = true)
    public void pauseAudio(JSONObject params, JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "76797a07c6a6244e1d33a0d0645374a7", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "76797a07c6a6244e1d33a0d0645374a7", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else if (AppletSupportUtil.pauseAudio()) {
            sendSuccess(callback);
        } else {
            sendFail(callback, "暂停/恢复播放异常");
        }
    }

    @JSMethod(a = true)
    public void playAudio(JSONObject params, JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "581b783881fef6178c7a28c99cf49567", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "581b783881fef6178c7a28c99cf49567", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (params != null) {
            // A missing key, a null value and an empty string all fail with the url message, and
            // this check runs before the context check.
            String url = params.containsKey("url") ? params.getString("url") : null;
            if (TextUtils.isEmpty(url)) {
                sendFail(callback, "url为空");
            } else if (isNullContext()) {
                sendFail(callback, "context为空");
            } else if (AppletSupportUtil.playAudio(url)) {
                sendSuccess(callback);
            } else {
                sendFail(callback, "播放异常");
            }
        } else {
            sendFail(callback, "入参为空");
        }
    }

    @JSMethod(a = true)
    public void playAudioInPage(JSONObject params, JSCallback callback) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "4acaa219ee207cdecadf3549f7b5a526", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "4acaa219ee207cdecadf3549f7b5a526", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (params != null) {
            String url = params.containsKey("url") ? params.getString("url") : null;
            if (TextUtils.isEmpty(url)) {
                sendFail(callback, "url为空");
                return;
            }
            // imageUrl and describe are optional and may be passed on as null.
            String imageUrl = params.containsKey("imageUrl") ? params.getString("imageUrl") : null;
            String describe = params.containsKey("describe") ? params.getString("describe") : null;
            if (isNullContext()) {
                sendFail(callback, "context为空");
            } else {
                // The callback is not invoked on this path; only the failure branches reply.
                AppletSupportUtil.playAudioInPage(getAppletActivity(), getAppletKey(), url, imageUrl, describe);
            }
        } else {
            sendFail(callback, "入参为空");
        }
    }

    @JSMethod(a = true)
    public void playVideo(JSONObject params, JSCallback callback) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "c56aa335757c1bc5a2465352b7c2b62b", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "c56aa335757c1bc5a2465352b7c2b62b", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (params != null) {
            String url = params.containsKey("url") ? params.getString("url") : null;
            if (TextUtils.isEmpty(url)) {
                sendFail(callback, "url为空");
            } else if (isNullContext()) {
                sendFail(callback, "context为空");
            } else {
                // No success reply is sent after the player is started either.
                AppletSupportUtil.playVideo(getAppletActivity(), url);
            }
        } else {
            sendFail(callback, "入参为空");
        }
    }

    @JSMethod(a = true)
    public void previewImage(JSONObject params, JSCallback callback) throws Throwable {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "1a868b1ca3dc89ab44bf3d126db5f682", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "1a868b1ca3dc89ab44bf3d126db5f682", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (params != null) {
            // The images array is serialized again and parsed into ImageInfoModel objects; a
            // missing key or an empty list fails before the context check.
            List<ImageInfoModel> images = params.containsKey("images") ? JSONObject.parseArray(JSONObject.toJSONString(params.getJSONArray("images")), ImageInfoModel.class) : null;
            if (images == null || images.isEmpty()) {
                sendFail(callback, "urls为空");
            } else if (isNullContext()) {
                sendFail(callback, "context为空");
            } else {
                ArrayList<PictureData> pictures = new ArrayList<>();
                // Each entry's title and url are copied into a PictureData in input order, so two
                // images give a two-element list for the preview.
                for (ImageInfoModel imageInfoModel : images) {
                    PictureData pictureData = new PictureData();
                    pictureData.setPicTitle(imageInfoModel.getImageTitle());
                    pictureData.setPicUrl(imageInfoModel.getImageUrl());
                    pictures.add(pictureData);
                }
                // No reply is sent once the preview has started.
                AppletSupportUtil.previewImage(getAppletActivity(), pictures);
            }
        } else {
            sendFail(callback, "入参为空");
        }
    }

    @JSMethod(a = true)
    public void stopAudio(JSONObject params, JSCallback callback) {
        if (PatchProxy.isSupport(new Object[]{params, callback}, this, changeQuickRedirect, false, "f5a4f9ebc126115bcb821fc0b2a4407e", 4611686018427387904L, new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{params, callback}, this, changeQuickRedirect, false, "f5a4f9ebc126115bcb821fc0b2a4407e", new Class[]{JSONObject.class, JSCallback.class}, Void.TYPE);
        } else if (isNullContext()) {
            sendFail(callback, "context为空");
        } else if (AppletSupportUtil.stopAudio()) {
            // As with pauseAudio, the reply comes only from the boolean result, and params are not
            // read.
            sendSuccess(callback);
        } else {
            sendFail(callback, "停止播放异常");
        }
    }
}
