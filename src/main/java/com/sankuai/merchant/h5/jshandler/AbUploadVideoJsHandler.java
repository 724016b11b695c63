/*
 * JS bridge handler that records or picks a video using options taken from the page's arguments,
 * launching the picker with request code 201. A successful result carries an UploadVideoData
 * parcel, which is handed to the uploader together with the subclass's callback from
 * getUploadVideo. Any other result is reported to the page as a cancel.
 */
package com.sankuai.merchant.h5.jshandler;

import android.app.Activity;
import android.content.Intent;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.video.model.UploadVideoData;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.WebViewVideoUploader;
import unnamed.VideoPicker;

public abstract class AbUploadVideoJsHandler extends BaseJsHandler {
    @Override
    public void exec() {
        // 相机或录像选择
        if (jsHost().getActivity() instanceof Activity) {
            // Numeric and boolean options default to 0 and false when absent; "type" is passed to
            // the picker as its title.
            int timeLen = jsBean().argsJson.optInt("timeLen");
            int timeMin = jsBean().argsJson.optInt("timeMin");
            int size = jsBean().argsJson.optInt("size");
            boolean isEdit = jsBean().argsJson.optBoolean("edit");
            boolean isCompress = jsBean().argsJson.optBoolean("compress");
            String title = jsBean().argsJson.optString("type");


            int configMode = jsBean().argsJson.optInt("mode", 0);
            VideoPicker.configureAndLaunch(jsHost().getActivity(), configMode, timeLen, isEdit, isCompress, size, title, timeMin, 201, getSceneToken());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The else branch runs for every result that is not a successful 201, so a result with
        // some other request code also sends a cancel to the page.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            // A missing intent or parcel ends the call without telling the page anything.
            if (data == null) {
                return;
            }
            UploadVideoData uploadVideoData = data.getParcelableExtra("UploadShopShortVideoItem");
            if (uploadVideoData == null) {
                return;
            }
            WebViewVideoUploader.getInstance().startUpload(uploadVideoData, this, getUploadVideo());
        } else {
            try {
                JSONObject cancelResult = new JSONObject();
                cancelResult.put("progress", "cancel");
                cancelResult.put("status", "cancel");
                jsCallback(cancelResult);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    public abstract WebViewVideoUploader.UploadCallback getUploadVideo();
}
