/*
 * Bridges Weex JS calls for picking images and video, scanning QR codes, previewing images and
 * playing video or audio. Picking and scanning first request "scope.camera". On grant they store
 * the JS callback in a field and launch an activity through MediaHelper; onActivityResult later
 * answers that stored callback, chosen by request code. playAudio, stopAudio and pauseAudio answer
 * at once from MediaHelper's boolean result, while previewImage, playVideo and playAudioInPage
 * only report failures. MediaHelper is released when the hosting activity is destroyed.
 */
package com.sankuai.merchant.applet.sdk.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.sankuai.merchant.applet.sdk.AppletConstants;
import com.sankuai.merchant.applet.sdk.core.AppletCore;
import com.sankuai.merchant.applet.sdk.model.ImageInfoModel;
import com.sankuai.merchant.applet.sdk.model.MediaModel;
import com.sankuai.merchant.applet.sdk.permission.PermissionCallback;
import com.sankuai.merchant.applet.sdk.permission.PermissionManager;
import com.sankuai.merchant.applet.sdk.support.MediaHelper;
import com.sankuai.merchant.applet.sdk.util.log.AppletLogger;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.List;

/**
 * 媒体能力模块
 */

public class AppletMediaModule extends AppletBaseModule {

    /**
     * Each field holds the callback of the most recent granted request of its kind; a second
     * request before the first result arrives overwrites it, so only the newer caller is answered.
     */
    private JSCallback pickCallback;
    private JSCallback pickVideoCallback;
    private JSCallback qRCallback;

    /**
     * Defaults are album source, quality 100 and one image; keys that are missing keep these
     * defaults.
     */
    @JSMethod(uiThread = true)
    public void chooseImage(JSONObject jsonObject, final JSCallback callback) {
        if (jsonObject != null) {
            String sourceType = "album";
            int quality = 100;
            int count = 1;
            if (jsonObject.containsKey("sourceType")) {
                sourceType = jsonObject.getString("sourceType");
            }
            // getInteger returns null for an absent key, and the null check keeps the default
            // instead of unboxing null.
            if (jsonObject.getInteger("quality") != null) {
                quality = jsonObject.getInteger("quality");
            }
            if (jsonObject.getInteger("count") != null) {
                count = jsonObject.getInteger("count");
            }
            if (isNullContext()) {
                sendFail(callback, "context为空");
                return;
            }
            // 极端case处理
            final int finalCount = count > 10 ? 10 : count;
            // The values are copied into finals because the anonymous PermissionCallback captures
            // them; for example count 15 becomes 10, while counts of 10 or less pass unchanged.
            final int finalQuality = quality;
            final String finalSourceType = sourceType;
            // Camera permission is requested even when the source is the album.
            PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.camera", new PermissionCallback() {

                @Override
                public void onGranted() {
                    // The callback is stored only after permission is granted and before the
                    // picker starts, so request codes 101/102 in onActivityResult find it.
                    pickCallback = callback;
                    MediaHelper.chooseImage(getAppletActivity(), finalSourceType, finalCount, finalQuality);
                }

                @Override
                public void onDenied(int code, String msg) {
                    sendFail(callback, msg, 100001);
                    AppletLogger.error(String.format("授权失败 code:%s;msg:%s", code, msg));

                }
            });
        } else {
            sendFail(callback, "入参为空");
        }
    }

    @JSMethod(uiThread = true)
    public void previewImage(JSONObject jsonObject, JSCallback callback) {
        if (jsonObject != null) {
            // Stays null when the key is absent, which the emptiness check below turns into a
            // failure.
            List<ImageInfoModel> images = null;
            if (jsonObject.containsKey("images")) {
                JSONArray jsonArray = jsonObject.getJSONArray("images");
                // The fastjson array is serialized and re-parsed with Gson so each entry becomes
                // an ImageInfoModel.
                String jsonString = JSONObject.toJSONString(jsonArray);
                images = AppletConstants.gson.fromJson(jsonString, new TypeToken<List<ImageInfoModel>>() {
                }.getType());
            }
            if (images == null || images.isEmpty()) {
                sendFail(callback, "urls为空");
            } else {
                if (isNullContext()) {
                    sendFail(callback, "context为空");
                    return;
                }
                // Success is never reported on this path; the callback is only used for failures.
                MediaHelper.previewImage(getAppletActivity(), images);
            }
        } else {
            sendFail(callback, "入参为空");
        }
    }

    @JSMethod(uiThread = true)
    public void getQRCode(JSONObject jsonObject, final JSCallback callback) {
        if (isNullContext()) {
            sendFail(callback, "context为空");
            return;
        }
        PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.camera", new PermissionCallback() {

            @Override
            public void onGranted() {
                // Stored for request code 100, which onActivityResult answers with the scanned
                // string.
                qRCallback = callback;
                MediaHelper.scanQRCode(getAppletActivity());
            }

            @Override
            public void onDenied(int code, String msg) {
                sendFail(callback, msg, 100001);
                AppletLogger.error(String.format("授权失败 code:%s;msg:%s", code, msg));
            }
        });
    }

    @JSMethod(uiThread = true)
    public void chooseVideo(JSONObject jsonObject, final JSCallback callback) {
        if (jsonObject != null) {
            String sourceType = "album";
            if (jsonObject.containsKey("sourceType")) {
                sourceType = jsonObject.getString("sourceType");
            }
            if (isNullContext()) {
                sendFail(callback, "context为空");
                return;
            }
            final String finalSourceType = sourceType;
            PermissionManager.getInstance().requestPermission(getAppletActivity(), this, getAppletKey(), "scope.camera", new PermissionCallback() {

                @Override
                public void onGranted() {
                    // Stored for request codes 103/104, handled by the media picker adapter.
                    pickVideoCallback = callback;
                    MediaHelper.chooseVideo(getAppletActivity(), finalSourceType);
                }

                @Override
                public void onDenied(int code, String msg) {
                    sendFail(callback, msg, 100001);
                    AppletLogger.error(String.format("授权失败 code:%s;msg:%s", code, msg));
                }
            });
        } else {
            sendFail(callback, "入参为空");
        }
    }

    @JSMethod(uiThread = true)
    public void playVideo(JSONObject jsonObject, JSCallback callback) {
        if (jsonObject != null) {
            String url = null;
            if (jsonObject.containsKey("url")) {
                url = jsonObject.getString("url");
            }
            // TextUtils.isEmpty rejects both a missing key (url still null) and an empty string.
            if (TextUtils.isEmpty(url)) {
                sendFail(callback, "url为空");
            } else {
                if (isNullContext()) {
                    sendFail(callback, "context为空");
                    return;
                }
                // As with previewImage, only failures reach the callback.
                MediaHelper.playVideo(getAppletActivity(), url);
            }
        } else {
            sendFail(callback, "入参为空");
        }
    }

    @JSMethod(uiThread = true)
    public void playAudio(JSONObject jsonObject, JSCallback callback) {
        if (jsonObject != null) {
            String url = null;
            if (jsonObject.containsKey("url")) {
                url = jsonObject.getString("url");
            }
            if (TextUtils.isEmpty(url)) {
                sendFail(callback, "url为空");
            } else {
                if (isNullContext()) {
                    sendFail(callback, "context为空");
                    return;
                }
                // MediaHelper reports start success as a boolean, so the callback is answered
                // synchronously.
                if (MediaHelper.playAudio(url)) {
                    sendSuccess(callback);
                } else {
                    sendFail(callback, "播放异常");
                }
            }
        } else {
            sendFail(callback, "入参为空");
        }
    }

    @JSMethod(uiThread = true)
    public void stopAudio(JSONObject jsonObject, JSCallback callback) {
        if (isNullContext()) {
            sendFail(callback, "context为空");
        } else {
            if (MediaHelper.stopAudio()) {
                sendSuccess(callback);
            } else {
                sendFail(callback, "停止播放异常");
            }
        }
    }

    @JSMethod(uiThread = true)
    public void pauseAudio(JSONObject jsonObject, JSCallback callback) {
        if (isNullContext()) {
            sendFail(callback, "context为空");
        } else {
            if (MediaHelper.pauseAudio()) {
                sendSuccess(callback);
            } else {
                // The failure message covers both pausing and resuming playback.
                sendFail(callback, "暂停/恢复播放异常");
            }
        }
    }

    @JSMethod(uiThread = true)
    public void playAudioInPage(JSONObject jsonObject, JSCallback callback) {
        if (jsonObject != null) {
            String url = null;
            String icon = null;
            String title = null;
            if (jsonObject.containsKey("url")) {
                url = jsonObject.getString("url");
            }
            // Only url is required; imageUrl and describe stay null when absent and are passed as
            // such.
            if (TextUtils.isEmpty(url)) {
                sendFail(callback, "url为空");
                return;
            }
            if (jsonObject.containsKey("imageUrl")) {
                icon = jsonObject.getString("imageUrl");
            }
            if (jsonObject.containsKey("describe")) {
                title = jsonObject.getString("describe");
            }
            if (isNullContext()) {
                sendFail(callback, "context为空");
                return;
            }
            // The applet key goes with the call alongside the audio details.
            MediaHelper.playAudioInPage(getAppletActivity(), getAppletKey(), url, icon, title);
        } else {
            sendFail(callback, "入参为空");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
        // Without an Intent every result is dropped, so a stored callback is never invoked for
        // that request.
        if (data == null) {
            return;
        }
        // 100: QR scan; 101/102: image pick; 103/104: video pick
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String qRResult = data.getStringExtra("scan_result");
            MediaModel mediaModel = new MediaModel();
            mediaModel.setqRString(qRResult);
            sendSuccess(qRCallback, mediaModel, false);
        } else if (AppletCore.getMediaPickerAdapter() != null) {
            if (requestCode == 101
                    || requestCode == 102) {
                AppletCore.getMediaPickerAdapter().handleActivityResult(requestCode, resultCode, data, pickCallback);
            } else if (requestCode == 103
                    || requestCode == 104) {
                AppletCore.getMediaPickerAdapter().handleActivityResult(requestCode, resultCode, data, pickVideoCallback);
            }
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        // Releases MediaHelper's resources once the hosting activity goes away.
        MediaHelper.release();
    }
}
