/*
 * Lets a web page pick a video and upload it, answering the original JS call with the upload
 * result. exec parses the call arguments into VideoChooserParams and opens the in-app video
 * chooser for a result with request code 10001. The chosen video arrives through the shared
 * VideoDataHolder list, not the result Intent. onActivityResult takes the first entry, runs
 * VideoUpload with the stored params and forwards success or failure to the page. videoParams must
 * survive from exec to onActivityResult, and onDestroy clears the holder list.
 */
package com.sankuai.merchant.h5.jshandler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.a;
import com.sankuai.merchant.platform.fast.media.video.VideoChooserParams;
import com.sankuai.merchant.platform.fast.media.video.VideoData;
import com.sankuai.merchant.platform.fast.media.video.upload.VideoUpload;
import com.sankuai.merchant.platform.fast.media.video.upload.VideoUploadResult;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.VideoDataHolder;

public class UploadVideoJsHandler extends BaseJsHandler {
    static {
        a.c(7172847371533490293L);
    }

    /**
     * Parsed in exec and reused in onActivityResult; exec never leaves it null.
     */
    public VideoChooserParams videoParams;

    public VideoUpload uploader;

    @Override
    public void exec() {
        try {
            Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
            videoParams = gson.fromJson(jsBean().args, new TypeToken<VideoChooserParams>() {
            }.getType());
        } catch (Exception ee) {
            // Malformed or mismatched arguments fall back to default params instead of failing the
            // call.
            videoParams = new VideoChooserParams();
        }
        // Gson returns null for a null or empty argument string, hence the second fallback.
        if (videoParams == null) {
            videoParams = new VideoChooserParams();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("merchant://host.example/videoChooser"));
        intent.putExtra("videoParams", videoParams);
        // Restricting the Intent to the host's own package keeps the deep link from resolving to
        // another app.
        intent.setPackage(jsHost().getPackageName());
        jsHost().startActivityForResult(intent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && 10001 == requestCode) {
            VideoData videoData = null;
            if (!ListUtils.isEmpty(VideoDataHolder.getVideoDataList())) {
                // remove(0) consumes the pick, so a later result cannot upload it again.
                videoData = VideoDataHolder.getVideoDataList().remove(0);
            }
            // A cancelled or empty pick returns without any callback to the page.
            if (videoData == null || videoParams == null) {
                return;
            }
            FragmentManager fm = null;
            Activity activity = jsHost().getActivity();
            // A host that is not a FragmentActivity passes a null FragmentManager to the uploader.
            if (activity instanceof FragmentActivity) {
                fm = ((FragmentActivity) activity).getSupportFragmentManager();
            }
            uploader = new VideoUpload();
            uploader.upload(fm, videoData, videoParams, new VideoUpload.UploadListener() {
                @Override
                public void onSuccess3(VideoUploadResult videoUploadResult) {
                    LogUtils.debug("uploadSuccess");
                    // A null result ends without any callback to the page.
                    if (videoUploadResult == null) {
                        return;
                    }
                    JSONObject json = videoUploadResult.toJson();
                    if (json != null) {
                        LogUtils.debug("uploadResult: " + json.toString());
                    }
                    JSONObject resultJson = new JSONObject();
                    try {
                        // The upload result is wrapped under "data"; if toJson gave null, put
                        // removes the key and the page receives an empty object.
                        resultJson.put("data", json);
                    } catch (JSONException e) {
                        LogUtils.debug(e.getMessage());
                    }
                    jsCallback(resultJson);
                }

                @Override
                public void onFail(String error) {
                    LogUtils.debug("uploadFail: " + error);
                    jsCallbackErrorMsg(error);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared pick list so picks are not left behind for a later handler.
        VideoDataHolder.setVideoDataList(null);
    }

}
