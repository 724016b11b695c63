/*
 * Exposes one bridge method, chooseVideo, which asks for camera and storage permissions, opens a
 * video picker and later sends the picked video's details back to the caller. invoke routes method
 * keys to chooseVideo. chooseVideo keeps the caller's callback in a field, and onActivityResult
 * reads that same field when the picker returns. Because there is only one such field, each new
 * chooseVideo call replaces the callback that a pending pick would answer.
 */
package com.meituan.doraemon.modules;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.component.videopicker.model.VideoBaseInfo;
import com.meituan.doraemon.component.videopicker.util.SelectVideoUtil;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.thread.MCThreadUtil;

public class MCVideoModule extends MCBaseModule {
    private static final String MODULE_NAME = "MCVideoModule";
    /**
     * Set by each chooseVideo call and read later by the permission callbacks and by
     * onActivityResult, because the reply arrives after the original call has returned.
     */
    private IModuleResultCallback mBridgeCallback;

    public MCVideoModule(MCContext context) {
        super(context);
    }

    @Override
    public void invoke(@NonNull String methodKey, IModuleMethodArgumentMap params, IModuleResultCallback callback) {
        // Only "chooseVideo" is handled; any other key fails with code 1001 when a callback is
        // given, and is always logged.
        switch (methodKey) {
            case "chooseVideo":
                chooseVideo(params, callback);
                break;
            default:
                if (callback != null) {
                    callback.fail(1001, ErrorCodeMsg.getMsg(1001));
                }
                MCLog.codeLog(getModuleName(), "MethodKey:" + methodKey);
        }
    }

    private void chooseVideo(final IModuleMethodArgumentMap params, IModuleResultCallback mBridgeCallback) {
        this.mBridgeCallback = mBridgeCallback;
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        getMCContext().requestAPIPermissons("chooseImage", permissions, new IPermissionCallback() {
            @Override
            public void onGranted(String key) {
                // Missing arguments end the request with error 1003 before any picker opens.
                if (params == null) {
                    if (MCVideoModule.this.mBridgeCallback != null) {
                        MCVideoModule.this.mBridgeCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
                    }
                    return;
                }
                // Defaults to 60 when the caller passes no maxDuration.
                int maxDuration = 60;
                if (params.hasKey("maxDuration")) {
                    maxDuration = params.getInt("maxDuration");
                }
                // Request code 2 must match the check in onActivityResult, or the picked video is
                // never reported.
                SelectVideoUtil.selectVideo(getCurrentActivity(), maxDuration, 2);
            }

            @Override
            public void onDenied(int errorCode, String msg) {
                if (MCVideoModule.this.mBridgeCallback != null) {
                    MCVideoModule.this.mBridgeCallback.fail(errorCode, msg);
                }
                MCLog.i(MODULE_NAME, "requestAPIPermissions denied");
            }
        });
    }

    @Override
    public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data) {
        //同步主线程
        MCThreadUtil.executeOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Results for other request codes are ignored here; a cancelled pick or a result
                // without data reports error 7201.
                if (requestCode == 2) {
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        if (mBridgeCallback == null) {
                            return;
                        }
                        Parcelable parcelable = data.getParcelableExtra("SELECT_VIDEO_DATA");
                        VideoBaseInfo videoInfo = (VideoBaseInfo) parcelable;
                        IModuleMethodArgumentMap callback = getModuleArgumentFactory().createMethodArgumentMapInstance();
                        callback.putString("tempFilePath", videoInfo.tempFilePath);
                        // The picker gives milliseconds and the caller gets seconds, so 15500
                        // becomes 15.5.
                        callback.putDouble("duration", videoInfo.duration * 1.0 / 1000);
                        callback.putInt("size", videoInfo.size);
                        callback.putInt("width", videoInfo.width);
                        callback.putInt("height", videoInfo.height);
                        mBridgeCallback.success(callback);
                    } else {
                        if (mBridgeCallback != null) {
                            mBridgeCallback.fail(7201, ErrorCodeMsg.getMsg(7201));
                        }
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }
}
