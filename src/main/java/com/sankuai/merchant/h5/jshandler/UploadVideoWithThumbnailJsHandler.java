/*
 * Bridges a JS call to a native video chooser and upload. exec parses the JS args into
 * VideoChooserParams, falling back to defaults, and starts the chooser with request code 10001.
 * onActivityResult then takes the first VideoData from the static VideoDataHolder list and uploads
 * it with VideoUploadWithThumbnail. On success the result is wrapped under a "data" key for
 * jsCallback, and on failure the error text is returned. videoParams carries state from exec to
 * the result, and onDestroy empties the holder.
 */
package com.sankuai.merchant.h5.jshandler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.h5.jsvideo.VideoUploadWithThumbnail;
import com.sankuai.merchant.h5.jsvideo.VideoUploadWithThumbnailResult;
import com.sankuai.merchant.platform.fast.media.video.VideoChooserParams;
import com.sankuai.merchant.platform.fast.media.video.VideoData;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ListUtils3;
import unnamed.LogUtils8;
import unnamed.VideoDataHolder;

public class UploadVideoWithThumbnailJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5482423441090889936L);
    }

    /**
     * Replaced by a new instance for each successful pick.
     */
    public VideoUploadWithThumbnail uploader;
    /**
     * Set in exec and read in onActivityResult, so exec must run first. If it is null there, the
     * call reports "no video selected".
     */
    public VideoChooserParams videoParams;

    @Override
    public void exec() {
        // When PatchProxy has a replacement for this method id, it runs instead and the method
        // returns early.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16333082)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16333082);
            return;
        }

        try {
            // Malformed JSON throws and null args make Gson return null. Both fall back to default
            // params, so the chooser still opens.
            videoParams = new GsonBuilder()
                    .enableComplexMapKeySerialization()
                    .create()
                    .fromJson(jsBean().args, new TypeToken<VideoChooserParams>() {}.getType());
        } catch (Exception e) {
            videoParams = new VideoChooserParams();
        }
        if (videoParams == null) {
            videoParams = new VideoChooserParams();
        }

        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("merchant://app.example/videoChooser"));
        intent.putExtra("videoParams", videoParams);
        // Restricts intent resolution to the host app's own package, so only its activities can
        // handle the chooser URI.
        intent.setPackage(jsHost().getPackageName());
        // This request code must match the 10001 checks in onActivityResult.
        jsHost().startActivityForResult(intent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 421886)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, 421886);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && 10001 == requestCode) {

            // remove(0) consumes the entry so that a later result cannot reuse it. Any further
            // entries stay in the holder until onDestroy clears it.
            VideoData videoData = ListUtils3.isEmpty(VideoDataHolder.getVideoDataList()) ?
                    null : VideoDataHolder.getVideoDataList().remove(0);
            if (videoData != null && videoParams != null) {

                Activity p = jsHost().getActivity();
                // The FragmentManager is null when the host activity is not a FragmentActivity,
                // and it is passed on as is.
                FragmentManager fm = p instanceof FragmentActivity ?
                        ((FragmentActivity) p).getSupportFragmentManager() : null;
                uploader = new VideoUploadWithThumbnail();

                uploader.upload(fm, videoData, videoParams, new VideoUploadWithThumbnail.UploadListener() {
                    @Override
                    public void onSuccess(VideoUploadWithThumbnailResult result) {
                        LogUtils8.debug("uploadSuccess");
                        // A null result ends here without any callback to JS.
                        if (result != null) {
                            JSONObject res = result.toJson();
                            if (res != null) {
                                LogUtils8.debug("uploadResult: " + res.toString());
                            }
                            // JS receives {"data": {...}}. If toJson returned null, org.json's put
                            // with a null value removes the key, leaving {}.
                            JSONObject data = new JSONObject();
                            try {
                                data.put("data", res);   // 需要添加一层 data 路径
                            } catch (JSONException e) {
                                LogUtils8.debug(e.getMessage());
                            }
                            jsCallback(data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LogUtils8.debug("uploadFail: " + errorMsg);
                        jsCallbackErrorMsg(errorMsg);
                    }
                });
            } else {
                // Covers both an empty holder and a missing videoParams.
                jsCallbackErrorMsg("no video selected");
            }
        } else if (10001 == requestCode) {
            // Any result other than RESULT_OK for this request, including back-out, reports this
            // message.
            jsCallbackErrorMsg("video chooser cancelled");
        }

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 16500299)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 16500299);
            return;
        }

        super.onDestroy();
        // Clears the static list so leftover videos are not picked up by a later handler instance.
        VideoDataHolder.setVideoDataList(null);
    }
}
