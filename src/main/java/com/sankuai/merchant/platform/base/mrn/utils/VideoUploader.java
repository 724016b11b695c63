/*
 * Starts an upload of a local video through FileUpload's request builder and appends each returned
 * AsyncTask to a static list. The request parameters are fixed. The caller's BigFileCallback
 * receives the outcome, parsed as VideoResponse.
 */
package com.sankuai.merchant.platform.base.mrn.utils;

import android.os.AsyncTask;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.media.bigfile.BigFileCallback;
import com.sankuai.merchant.platform.fast.media.bigfile.FileUpload;
import com.sankuai.merchant.platform.fast.media.video.VideoLocalData;
import com.sankuai.merchant.platform.fast.media.video.upload.VideoResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoUploader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first upload and holds every started task in call order.
     */
    public static List<AsyncTask> uploadTasks;

    static {
        com.meituan.android.paladin.b.a("9e551a3c6d50a227cdd5b83f78757a5e");
    }

    public static void upload(VideoLocalData videoLocalData, BigFileCallback bigFileCallback) {
        Object[] objArr = {videoLocalData, bigFileCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "8917365868efba2b14938f25a56bdf1b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "8917365868efba2b14938f25a56bdf1b");
            return;
        }
        // LinkedHashMap keeps the parameters in insertion order: type, bizType, subBizType.
        Map<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("type", "0,1,2");
        linkedHashMap.put("bizType", "common");
        linkedHashMap.put("subBizType", "common");
        // Sets category video, the file path from videoLocalData, the upload API path and
        // VideoResponse as the parsed type. videoLocalData must be non-null because its filePath
        // is read directly.
        AsyncTask upload = new FileUpload.UploadRequestBuilder<>().withCategory("video").withBizType(videoLocalData.filePath).withFileName("/api/uploader/video/v2").withResponseClass(VideoResponse.class).withParams(linkedHashMap).upload(bigFileCallback);
        if (uploadTasks == null) {
            uploadTasks = new ArrayList<>();
        }
        uploadTasks.add(upload);
    }
}
