/*
 * Handles a JS call to save an image by URL. It first requires the write-external-storage
 * permission and answers error 543 without it. Otherwise it runs an ImageDownloader whose
 * DownloadCallback sends the page either the result string or the downloader's error code and
 * message.
 */
package com.dianping.titans.js.jshandler.download.image;

import android.Manifest;
import android.support.v4.content.PermissionChecker;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.android.knb.bean.ErrorInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadImageJsHandler extends BaseJsHandler {
    static {Paladin.record("");}

    @Override
    public void exec() {
        // This only checks the permission and never requests it, so an app without it fails at
        // once.
        if (PermissionChecker.checkSelfPermission(mJsHost.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
            jsCallbackError(543, "application has no permission for external storage.");
        } else {
            JSONObject data = jsBean().params;
            String url = data.optString("imageUrl");

            ImageDownloader imageDownloader = new ImageDownloader(jsHost().getContext());
            imageDownloader.download(url, new DownloadCallback() {

                @Override
                public void onSuccess(String result) {
                    JSONObject resultJson = new JSONObject();
                    try {
                        // If adding the result fails, the page is still called back, with an empty
                        // object.
                        resultJson.put("result", result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsCallback(resultJson);
                }

                @Override
                public void onError(ErrorInfo error) {
                    jsCallbackError(error.getCode(), error.getMessage());
                }
            });
        }
    }

    /**
     * The downloader reports through this callback, with either a result string or an ErrorInfo.
     */
    public interface DownloadCallback {
        void onSuccess(String result);

        void onError(ErrorInfo error);
    }
}
