/*
 * Uploads a local video file to an HTTP endpoint as one or more multipart POST requests, and
 * reports progress and the outcome to a web page through a JsHandler. onPrepared resets the
 * counters, reads the url and the chunked flag from the handler's arguments, opens and hashes the
 * file, prebuilds the multipart framing strings, picks a concurrency limit and then calls
 * uploadNextChunk. uploadNextChunk reads the next slice from the one shared fileStream and sends
 * it, repeating until all chunks are sent or maxConcurrent requests are in flight. Each response
 * raises completedChunks and calls uploadNextChunk again, so the window slides forward. Errors go
 * to failUpload, which tells the page and closes the stream.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.networklog.Logan;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.video.model.UploadVideoData;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploader3 implements WebViewVideoUploader.UploadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5751212078399794174L);
    }

    public int totalChunks;
    /**
     * Counts the responses received so far. currentChunk minus this is the number of requests in
     * flight.
     */
    public int completedChunks;
    /**
     * Index of the next chunk to read and send, which also counts the chunks already dispatched.
     */
    public int currentChunk;
    public String uploadUrl;
    public int chunkSize;
    public String boundary;
    public File videoFile;
    /**
     * Replaced for every chunk by an array sized to that chunk, so the array made in the
     * constructor is only a starting value.
     */
    public byte[] chunkBuffer;
    public String fileMd5;
    /**
     * Upper bound on requests in flight, set from the app's memory class in onPrepared.
     */
    public int maxConcurrent;
    public JsHandler jsHandler;
    public Iterator<Map.Entry<String, String>> paramIterator;
    private HashMap<String, String> uploadParams;
    /**
     * Multipart header that opens the be_data part carrying the form-encoded parameters. It starts
     * with a line break that ends the preceding file bytes.
     */
    public String bePartHeader;
    public FileInputStream fileStream;
    public String partHeader;
    public String endPart;
    /**
     * File length in bytes as an int. The last chunk's size is derived from it.
     */
    public int totalSize;

    public ArrayList headers;
    public String lineBreak;
    public RequestProgressListener<CacheableResource, MsgResponse> uploadCallback;

    public VideoUploader3() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoUploader3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10752544)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10752544);
            return;
        }
        totalChunks = 1;
        completedChunks = 0;
        currentChunk = 0;
        // 6 * 1024 * 1024 = 6,291,456 bytes per chunk.
        chunkSize = 6 * 1024 * 1024; //6M
        maxConcurrent = 3;
        fileStream = null;
        headers = new ArrayList();
        lineBreak = "\r\n";
        chunkBuffer = new byte[chunkSize];
        uploadCallback = new RequestProgressListener() {
            @Override
            public void onRequestFinish(HasUrl hasUrl, BaseResponse3 baseResponse) {
                // Here this is the anonymous listener, so responses handled by it run one at a
                // time. completedChunks and the follow-up call to uploadNextChunk are both handled
                // under that one lock.
                synchronized (this) {
                    completedChunks++;
                    DPObject uploadResult = (DPObject) baseResponse.result();
                    JSONObject videoJson = new JSONObject();
                    JSONObject jsonObject = new JSONObject();
                    if (uploadResult != null) {
                        try {
                            videoJson.put("desc", uploadResult.B("Desc"));
                            videoJson.put("chunks", uploadResult.v("Chunks"));
                            videoJson.put("videoFileName", uploadResult.B("VideoFileName"));
                            videoJson.put("videoUnique", uploadResult.B("VideoUnique"));
                            videoJson.put("status", uploadResult.B("Status"));
                            // Completion is decided by count, not by chunk index. Whichever
                            // response arrives last resets completedChunks, reports rate 100 and
                            // then calls onSuccess with that response's fields.
                            if (completedChunks >= totalChunks) {
                                completedChunks = 0;
                                jsonObject.put("video", videoJson);
                                jsonObject.put("rate", "100");
                                jsonObject.put("progress", "uploading");
                                jsHandler.jsCallback(jsonObject);

                                onSuccess(videoJson);
                            } else {
                                jsonObject.put("video", videoJson);
                                // Integer percentage of finished chunks: for example, 2 of 5 gives
                                // 2 * 100 / 5 = 40.
                                jsonObject.put("rate", completedChunks * 100 / totalChunks + "");
                                jsonObject.put("progress", "uploading");
                                jsHandler.jsCallback(jsonObject);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            failUpload();
                        }

                    }
                    // Each response frees one slot, so this sends the next chunk. It returns at
                    // once when every chunk has already been sent.
                    uploadNextChunk();
                }
            }

            @Override
            public void onRequestProgress(HasUrl hasUrl, int progress, int total) {
                // Byte-level progress is forwarded only for a single-request upload; for example,
                // 3,000,000 of 12,000,000 bytes gives rate 25. Chunked uploads report per finished
                // chunk instead.
                if (totalChunks == 1) {
                    try {
                        JSONObject videoObject = new JSONObject();
                        videoObject.put("rate", progress * 100 / total + "");
                        videoObject.put("progress", "uploading");
                        jsHandler.jsCallback(videoObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onRequestFailed(HasUrl hasUrl, BaseResponse3 baseResponse) {
                // One failed chunk fails the whole upload.
                failUpload();
            }

            @Override
            public void onRequestStart(HasUrl hasUrl) {

            }
        };
    }

    @Override
    public void onPrepared(JsHandler jsHandler, HashMap<String, String> paramsMap, final UploadVideoData uploadVideoData) {
        Object[] args = {jsHandler, paramsMap, uploadVideoData};
        ChangeQuickRedirect changeQuickRedirect = VideoUploader3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2317031)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2317031);
            return;
        }
        // Missing inputs are only logged, and the page gets no callback in this case.
        if (uploadVideoData == null || paramsMap == null || jsHandler == null) {
            MTLog.logInfo("doUploadVideo error ");
            return;
        }
        // The counters are reset so the same instance can run another upload. totalChunks is set
        // further down.
        completedChunks = 0;
        currentChunk = 0;
        this.jsHandler = jsHandler;

        uploadUrl = jsHandler.jsBean().argsJson.optString("url");
        if (TextUtils.isEmpty(uploadUrl)) {
            uploadUrl = "https://api.videohost.example/edu/uploadvideo.bin";
        }

        // The random suffix makes the delimiter differ between uploads. It is repeated in the
        // Content-Type header below and in every part.
        boundary = "----------ANDRIOD_" + Long.toString(new Random(System.currentTimeMillis()).nextLong());

        headers = new ArrayList();
        headers.add(new BasicNameValuePair("connection", "keep-alive"));
        headers.add(new BasicNameValuePair("Charsert", "UTF-8"));
        headers.add(new BasicNameValuePair("Content-Type", "multipart/form-data; boundary=" + boundary));

        // Closes a stream left open by an earlier upload on this instance before the new file is
        // opened.
        if (fileStream != null) {
            try {
                fileStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        fileStream = null;

        videoFile = new File(uploadVideoData.videoPath);
        totalSize = (int) videoFile.length();
        try {
            fileStream = new FileInputStream(videoFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // A file that cannot be opened is reported with notifyFailure only, without the extra
            // status message that failUpload sends.
            notifyFailure();
            return;
        }
        try {
            fileMd5 = Md5Utils5.md5OfFile(videoFile, "");
        } catch (IOException e) {
            fileMd5 = "";
        }
        boolean chunked = this.jsHandler.jsBean().argsJson.optBoolean("chunked");
        if (chunked) {
            // Ceiling division: 13,000,000 bytes gives (12,999,999 / 6,291,456) + 1 = 3 chunks of
            // 6,291,456, 6,291,456 and 417,088 bytes. An empty file gives (-1 / 6,291,456) + 1 = 1
            // chunk of zero bytes.
            totalChunks = (totalSize - 1) / chunkSize + 1;
        } else {
            totalChunks = 1;
        }

        /**
         * 构建文件部分前缀
         */
        StringBuilder builder = new StringBuilder();
        // Opens the file part, using the video path as both the field name and the filename.
        builder.append("--").append(boundary).append(lineBreak)
                .append("Content-Disposition: form-data; name=\"" +
                        uploadVideoData.videoPath + "\"; filename=\"" +
                        uploadVideoData.videoPath + "\"")
                .append(lineBreak)
                .append("Content-Type: application/octet-stream")
                .append(lineBreak)
                .append(lineBreak);

        /**
         * 视频参数
         */
        uploadParams = paramsMap;
        // Only the map is used later: uploadNextChunk builds a fresh iterator from uploadParams
        // for each chunk.
        paramIterator = paramsMap.entrySet().iterator();//遍历map中的键

        StringBuilder beBuilder = new StringBuilder();
        beBuilder.append(lineBreak)
                .append("--").append(boundary).append(lineBreak)
                .append("Content-Disposition: form-data; name=\"" + "be_data" + "\"; filename=\"" + "be_data" + "\"")
                .append(lineBreak)
                .append("Content-Type: application/octet-stream").append(lineBreak)
                .append("Content-Transfer-Encoding: binary")
                .append(lineBreak)
                .append(lineBreak);

        //文件part的结束boundary
        StringBuilder endBuilder = new StringBuilder();
        // Closing delimiter --boundary-- that ends the whole multipart body.
        endBuilder.append(lineBreak)
                .append("--")
                .append(boundary)
                .append("--")
                .append(lineBreak);

        // 按分配的内存计算并发数
        ActivityManager activityManager = (ActivityManager) this.jsHandler.jsHost().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = activityManager.getMemoryClass();
        // Each 24 above 70 in the memory class allows one more request. 192 gives 5, which is
        // capped to 3; 128 gives 2; 80 gives 0, and anything below 70 goes negative, both of which
        // are raised to 1.
        maxConcurrent = (memoryClass - 70) / 24;
        if (maxConcurrent > 3) {
            // 最多3个
            maxConcurrent = 3;
        } else if (maxConcurrent <= 0) {
            maxConcurrent = 1;
        }


        partHeader = builder.toString();
        bePartHeader = beBuilder.toString();
        endPart = endBuilder.toString();
        uploadNextChunk();
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        Object[] args = {jsonObject};
        ChangeQuickRedirect changeQuickRedirect = VideoUploader3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11428457)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11428457);
            return;
        }
        if (jsHandler != null) {
            JSONObject videoObject = new JSONObject();
            try {
                videoObject.put("video", jsonObject);
                videoObject.put("progress", "success");
                jsHandler.jsCallback(videoObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Logan.w(AppShellGlobal.r() + "," + uploadUrl + "," + jsonObject.toString(), 3);
    }

    @Override
    public void onError(String jsonObject) {
        Object[] args = {jsonObject};
        ChangeQuickRedirect changeQuickRedirect = VideoUploader3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2580220)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2580220);
            return;
        }
        Logan.w(AppShellGlobal.r() + "," + uploadUrl + "," + jsonObject, 3);
    }

    public void uploadNextChunk() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoUploader3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3069929)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3069929);
            return;
        }
        // Stops when every chunk has been dispatched or the in-flight count reaches the limit. For
        // example, with maxConcurrent 3, currentChunk 3 and completedChunks 1, there are 2 in
        // flight, so one more is sent.
        if (currentChunk >= totalChunks || currentChunk - completedChunks >= maxConcurrent) {
            return;
        }
        try {
            StringStreamSource metaData = new StringStreamSource(partHeader);
            ArrayList urlParams = new ArrayList();
            paramIterator = uploadParams.entrySet().iterator();
            while (paramIterator.hasNext()) {
                Map.Entry<String, String> entry = paramIterator.next();
                if (!TextUtils.isEmpty(entry.getValue())) {
                    urlParams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
                }
            }
            // Besides the page's non-empty parameters, every chunk carries the file hash, its own
            // index and the total count.
            urlParams.add(new BasicNameValuePair("videounique", fileMd5));
            urlParams.add(new BasicNameValuePair("chunk", "" + currentChunk));
            urlParams.add(new BasicNameValuePair("chunks", "" + totalChunks));
            FormBody3 formBody = new FormBody3(urlParams);
            // The last chunk takes the remainder: 13,000,000 - 2 * 6,291,456 = 417,088 bytes for
            // chunk 2.
            if (currentChunk == totalChunks - 1) {
                chunkBuffer = new byte[totalSize - currentChunk * chunkSize];
            } else {
                chunkBuffer = new byte[chunkSize];
            }
            int offset = 0;
            // A single read may return fewer bytes than asked for, so this loops until the buffer
            // is full. An early end of file throws and ends in failUpload.
            while (offset < chunkBuffer.length) {
                int read = fileStream.read(chunkBuffer, offset, chunkBuffer.length - offset);
                if (read < 0) {
                    throw new IOException("unexpected end of file");
                }
                offset += read;
            }
            ByteArrayInputStream chunkData = new ByteArrayInputStream(chunkBuffer);

            StringStreamSource bepartSource = new StringStreamSource(bePartHeader);
            StringStreamSource endPartSource = new StringStreamSource(endPart);

            // Body order: file part header, chunk bytes, be_data header, form-encoded parameters,
            // closing delimiter.
            MultipartBody multipartBody = new MultipartBody(metaData, chunkData, bepartSource, formBody, endPartSource);

            DataRequest request = new DataRequest<>(uploadUrl, "POST", multipartBody, CacheType.DISABLED, false, headers);
            RequestExecutor3 api = AppShellGlobal.x();
            // Without a request executor the upload fails before currentChunk advances.
            if (api == null) {
                failUpload();
                return;
            }
            api.exec(request, uploadCallback);
            // Advanced only after dispatch. All chunks share one stream, so they are read strictly
            // in index order.
            currentChunk++;
            // The stream is closed once the last chunk's bytes are in memory, not when its
            // response arrives.
            if (currentChunk >= totalChunks) {
                if (fileStream != null) {
                    fileStream.close();
                }
            }
            uploadNextChunk();
        } catch (Exception e) {
            // Any exception here, including read errors and an early end of file, fails the whole
            // upload.
            e.printStackTrace();
            failUpload();
        }
    }

    private void failUpload() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoUploader3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6852401)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6852401);
            return;
        }
        // Sends two messages: a status fail with progress uploading, and then notifyFailure's
        // progress fail.
        completedChunks = 0;

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("progress", "uploading");
            jsonObject.put("status", "fail");
            jsHandler.jsCallback(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        notifyFailure();

        if (fileStream != null) {
            try {
                fileStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyFailure() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = VideoUploader3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16032509)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16032509);
            return;
        }
        // Sends a single progress fail message. It is used directly when the file cannot be opened
        // and at the end of failUpload.
        JSONObject videoObject = new JSONObject();
        try {
            videoObject.put("progress", "fail");
            jsHandler.jsCallback(videoObject);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }
}
