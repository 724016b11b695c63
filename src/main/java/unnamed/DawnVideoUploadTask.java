/*
 * Startup task that installs a handler on UploadBridge. The handler reads the first entry of the
 * JSON data array as a local video, uploads that file and answers through the bridge callback. On
 * success the callback receives the original JSON object with the upload response added under
 * uploadResults. It receives null when the data array is null, the path is empty, the upload fails
 * or the response has no key. The bizType and subBizType upload parameters come from
 * KeyValueStore2 and default to common.
 */
package unnamed;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.bigfile.BigFileCallback;
import com.sankuai.merchant.platform.fast.media.video.VideoLocalData;
import com.sankuai.merchant.platform.fast.media.video.upload.VideoResponse;
import com.sankuai.merchant.platform.net.ApiResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class DawnVideoUploadTask extends BaseLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2798370206263857540L);
    }

    /**
     * super must run first, so BaseLoader receives DawnInitTask whether or not the dispatch path
     * is taken afterwards.
     */
    public DawnVideoUploadTask() {
        super("DawnInitTask");
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6858349)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6858349);
        }
    }

    @Override
    public boolean isEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The task counts as enabled exactly when UploadBridge.hasHandler() is true, unless a
        // dispatched implementation answers instead.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4780636) ? ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4780636)).booleanValue() : UploadBridge.hasHandler();
    }

    @Override
    public void execute(Application application) {
        Object[] objArr = {application};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5181694)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5181694);
        } else {
            // Every later bridge request is routed to uploadVideoFromJson on this instance.
            UploadBridge.setHandler((jsonParams, callback) -> uploadVideoFromJson(jsonParams, callback));
        }
    }

    /**
     * Parses the request, checks it and uploads the file. Every path calls the callback at most
     * once, when a callback is given.
     */
    private void uploadVideoFromJson(String jsonParams, UploadBridge.JsonCallback callback) {
        Object[] objArr = {jsonParams, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14563900)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14563900);
            return;
        }
        VideoLocalData videoData = null;
        JSONObject jsonObject = null;
        try {
            // Malformed JSON, a missing data array or missing fields throw here; the exception is
            // only logged, and control then falls to the path check below.
            jsonObject = new JSONObject(jsonParams);
            JSONArray array = jsonObject.getJSONArray("data");
            if (array == null) {
                if (callback != null) {
                    callback.onResult(null);
                    return;
                }
                return;
            }
            videoData = new VideoLocalData();
            JSONObject videoJson = array.getJSONObject(0);
            // Only an entry whose isPhoto is false fills in the path and duration; a photo entry
            // leaves VideoLocalData's defaults in place.
            if (videoJson != null && !videoJson.getBoolean("isPhoto")) {
                videoData.filePath = videoJson.getString("path");
                videoData.duration = videoJson.getLong("duration");
            }
        } catch (Exception e) {
            Logger22.debug(e.toString());
        }
        if (videoData == null || TextUtils.isEmpty(videoData.filePath)) {
            if (callback != null) {
                callback.onResult(null);
                return;
            }
            return;
        }
        // Copies into effectively final locals so the anonymous upload callback can capture them.
        VideoLocalData finalVideoData = videoData;
        JSONObject finalJsonObject = jsonObject;
        // Both business types are read on each call and fall back to common when the store holds
        // no value.
        String bizType = KeyValueStore2.getInstance()
                .getOrDefault("uploadParamsBizType", "common");
        String subBizType = KeyValueStore2.getInstance()
                .getOrDefault("uploadParamsSubBizType", "common");
        new ApiRequestBuilder<>()
                .setUrl("video")
                .setMethod(finalVideoData.filePath)
                .setTag("/api/uploader/video/v2")
                .setResultType(VideoResponse.class)
                .addParam("type", "0,1,2")
                .addParam("bizType", bizType)
                .addParam("subBizType", subBizType)
                .execute(new BigFileCallback<VideoResponse>() {
                    @Override
                    public void onSuccess(VideoResponse response) {
                        Logger22.debug("uploadSuccess");
                        // A result is delivered only when the response has a non-empty key. The
                        // response is converted to JSON with Gson and attached to the first data
                        // entry. If attaching fails, the error is logged and the object is still
                        // returned.
                        if (response != null && finalJsonObject != null && !TextUtils.isEmpty(response.key)) {
                            try {
                                JSONArray array = finalJsonObject.getJSONArray("data");
                                JSONObject videoJson = array.getJSONObject(0);
                                videoJson.put("uploadResults", new JSONObject(new Gson().toJson(response)));
                            } catch (Exception e) {
                                Logger22.debug(e.toString());
                            }
                            if (callback != null) {
                                callback.onResult(finalJsonObject);
                            }
                        } else if (callback != null) {
                            callback.onResult(null);
                        }
                    }

                    @Override
                    public void onError(ApiResponse.Error error) {
                        // An upload failure logs the error message and answers the callback with
                        // null.
                        Logger22.debug("uploadFail: " + error.getMessage());
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }

                });
    }
}
