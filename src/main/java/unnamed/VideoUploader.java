/*
 * Starts a video upload request for a local file and keeps each returned AsyncTask in a shared
 * static list. The request carries fixed type and business parameters, the file path and a
 * VideoResponse result type, and is executed with the supplied callback.
 */
package unnamed;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.bigfile.BigFileCallback;
import com.sankuai.merchant.platform.fast.media.video.VideoLocalData;
import com.sankuai.merchant.platform.fast.media.video.upload.VideoResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoUploader {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static List<AsyncTask> uploadTasks;

    static {
        com.meituan.android.paladin.a.c(6016987236290386041L);
    }

    public VideoUploader() {
    }

    public static void uploadVideo(VideoLocalData videoLocalData, BigFileCallback responseCallback4) {
        Object[] objArr = {videoLocalData, responseCallback4};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10323129)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10323129);
            return;
        }
        // LinkedHashMap keeps the three parameters in insertion order.
        Map<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("type", "0,1,2");
        linkedHashMap.put("bizType", "common");
        linkedHashMap.put("subBizType", "common");
        AsyncTask execute = new ApiRequestBuilder<>().setUrl("video").setMethod(videoLocalData.filePath).setTag("/api/uploader/video/v2").setResultType(VideoResponse.class).setParams(linkedHashMap).execute(responseCallback4);
        // The list is created on the first upload and shared by every later call.
        if (uploadTasks == null) {
            uploadTasks = new ArrayList<>();
        }
        uploadTasks.add(execute);
    }
}
