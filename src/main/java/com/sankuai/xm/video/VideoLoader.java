/*
 * Moves short videos between the device and an HTTP server: download streams a GET response into a
 * .mp4 file, and upload PUTs a local file with its metadata in a header. Each public method first
 * asks PatchProxy whether a replacement is registered for it and, if so, hands the call to
 * PatchProxy.accessDispatch and skips its own body. download and upload run their transfer on an
 * AsyncTask worker, while uploadSyn runs uploadVideo on the caller's thread and returns its
 * result. Progress, success and failure reach the caller through the callback, and each transfer
 * that finishes without an exception is recorded in a TrafficStatistics entry.
 */
package com.sankuai.xm.video;

import android.os.AsyncTask;
import android.util.Base64;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JavaFileUtils;
import com.sankuai.xm.monitor.TrafficStatisticsContext;
import com.sankuai.xm.recorder.VideoLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MonitoredUrlConnections;

public class VideoLoader implements IVideoLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1786889781463231309L);
    }

    public VideoLoader() {
        Object[] objects = new Object[0];
        ChangeQuickRedirect redirectTarget = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirectTarget, 7542209)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 7542209);
            return;
        }
        UPLOAD_URL = "https://mv.upload.example/1/mv/upload.json";
    }

    @Override
    public void download(String url, String path, DownloadCallback callback) {
        Object[] objects = {url, path, callback};
        ChangeQuickRedirect redirectTarget = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirectTarget, 11432244)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 11432244);
            return;
        }
        // Returns at once; the callback is invoked from doInBackground, so it runs on the
        // AsyncTask worker thread rather than the UI thread.
        new DownloadVideoTask(callback).execute(url, path);
    }

    @Override
    public void upload(String token, String path, long duration, long videoSize, int videoWidth, int videoHeight, UploadCallback callback) {
        Object[] objects = {token, path, Long.valueOf(duration), Long.valueOf(videoSize), Integer.valueOf(videoWidth), Integer.valueOf(videoHeight), callback};
        ChangeQuickRedirect redirectTarget = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirectTarget, 9496475)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 9496475);
            return;
        }
        // AsyncTask takes a single parameter type, so the numbers travel as strings in the exact
        // order uploadVideo expects, and are parsed back inside it.
        new UploadVideoTask(callback).execute(token, path, String.valueOf(duration), String.valueOf(videoSize), String.valueOf(videoWidth), String.valueOf(videoHeight));
    }

    @Override
    public UploadVideoResult uploadSyn(String token, String path, long duration, long videoSize, int videoWidth, int videoHeight, UploadCallback callback) {
        Object[] objects = {token, path, Long.valueOf(duration), Long.valueOf(videoSize), Integer.valueOf(videoWidth), Integer.valueOf(videoHeight), callback};
        ChangeQuickRedirect redirectTarget = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirectTarget, 10222238)) {
            return (UploadVideoResult) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 10222238);
        }
        // Blocks the calling thread for the whole transfer; the callback, if given, is still
        // invoked in addition to the returned result.
        return uploadVideo(token, path, String.valueOf(duration), String.valueOf(videoSize), String.valueOf(videoWidth), String.valueOf(videoHeight), callback);
    }

    /**
     * Read afresh by every uploadVideo call, so replacing it after construction redirects later
     * uploads; the constructor fills it in unless its body is redirected by PatchProxy.
     */
    public String UPLOAD_URL;

    /**
     * Runs uploadVideo on an AsyncTask worker thread, so the upload callbacks are invoked on that
     * thread.
     */
    private class UploadVideoTask extends AsyncTask<String, Integer, Boolean> {
        public UploadCallback callback;
        public static ChangeQuickRedirect changeQuickRedirect;

        public UploadVideoTask(UploadCallback callback) {
            Object[] objects = {VideoLoader.this, callback};
            ChangeQuickRedirect redirectTarget = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, redirectTarget, 1740106)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 1740106);
                return;
            }
            this.callback = callback;
        }

        @Override
        public Boolean doInBackground(String... strings) {
            Object[] objects = {strings};
            ChangeQuickRedirect redirectTarget = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, redirectTarget, 26031)) {
                return (Boolean) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 26031);
            }
            // The UploadVideoResult built here is dropped and true is returned regardless, so the
            // outcome reaches the caller only through the callback.
            uploadVideo(strings[0], strings[1], strings[2], strings[3], strings[4], strings[5], callback);
            return true;
        }
    }

    /**
     * strings[0] is the source URL and strings[1] the target directory prefix; the Boolean result
     * tells whether the file was saved completely.
     */
    private class DownloadVideoTask extends AsyncTask<String, Integer, Boolean> {
        public DownloadCallback callback;
        public static ChangeQuickRedirect changeQuickRedirect;

        public DownloadVideoTask(DownloadCallback callback) {
            Object[] objects = {VideoLoader.this, callback};
            ChangeQuickRedirect redirectTarget = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, redirectTarget, 15548765)) {
                PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 15548765);
                return;
            }
            this.callback = callback;
        }

        @Override
        public Boolean doInBackground(String... strings) {
            Object[] objects = {strings};
            ChangeQuickRedirect redirectTarget = changeQuickRedirect;
            if (PatchProxy.isSupport(objects, this, redirectTarget, 9060874)) {
                return (Boolean) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 9060874);
            }
            // The last URL segment, slash included, is appended to the directory and given .mp4: a
            // URL ending in /v/abc with directory /sdcard/video gives /sdcard/video/abc.mp4.
            String path = strings[1] + strings[0].substring(strings[0].lastIndexOf('/')) + ".mp4";
            HttpURLConnection conn = null;
            String failMessage = null;

            TrafficStatisticsContext.TrafficStatistics stat = TrafficStatisticsContext.TrafficStatistics.create();
            BufferedInputStream bis = null;
            OutputStream fos = null;
            try {
                URL url = new URL(strings[0]);
                conn = (HttpURLConnection) MonitoredUrlConnections.wrapConnection(url.openConnection());
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Charset", "UTF-8");
                stat.setURL(conn.getURL()).setRequestHeader(conn.getRequestProperties());
                conn.connect();
                // Is -1 when the server sends no length; that case is later accepted as success,
                // and it makes every computed progress negative, so onProgress is never called.
                int length = conn.getContentLength();
                bis = new BufferedInputStream(conn.getInputStream());
                fos = JavaFileUtils.outputStream(path);
                byte[] data = new byte[1024];
                int read;
                int total = 0;
                int lastProgress = 0;
                while ((read = bis.read(data)) != -1) {
                    total += read;
                    fos.write(data, 0, read);
                    // Computed in long because 100 * total overflows int past about 21 MB;
                    // progress is reported only when the percentage rises, e.g. with length 2048
                    // the first 1024-byte read reports 50 and reads that leave it at 50 are
                    // skipped.
                    int progress = (int) (100L * total / length);
                    if (progress > lastProgress) {
                        if (callback != null) {
                            callback.onProgress(progress);
                        }
                        lastProgress = progress;
                    }
                }
                // Closed explicitly so the file is complete before success is reported; the
                // finally block closes them again, which the Closeable contract makes a no-op.
                bis.close();
                fos.close();
                stat.setConnectType(102)
                        .setResponseHeader(conn.getHeaderFields())
                        .setResponseBodyLength(total)
                        .endTraffic();
                // A known length that was not reached means a truncated body, which falls through
                // to the failure tail with this first message.
                if (length < 0 || total == length) {
                    if (callback != null) {
                        callback.onSuccess(VideoRes.RES_SUCCESS, path);
                    }
                    return true;
                }
                failMessage = "\u5c0f\u89c6\u9891\u4e0b\u8f7d\u5931\u8d25";
            } catch (MalformedURLException e) {
                VideoLog.e(e.getMessage());
                failMessage = "\u4e0b\u8f7d\u5f02\u5e38";
            } catch (IOException e) {
                VideoLog.e(e.getMessage());
                failMessage = "\u672c\u5730\u4fdd\u5b58\u5931\u8d25";
            } finally {
                closeQuietly(bis);
                closeQuietly(fos);
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // Reached on every path that did not return true; statistics are not ended on the
            // exception paths.
            VideoLog.e("VideoLoader.DownloadVideoTask,downloadFailure,res=" + 1 + ",msg=" + failMessage);
            if (callback != null) {
                callback.onFailure(VideoRes.RES_FAIL, failMessage);
            }
            return false;
        }
    }

    /**
     * Performs the whole upload and reports the outcome twice, through the callback and as the
     * returned UploadVideoResult; res starts as RES_FAIL and may be replaced by the server's
     * rescode.
     */
    private UploadVideoResult uploadVideo(String token, String path, String duration, String videoSize, String videoWidth, String videoHeight, UploadCallback callback) {
        Object[] objects = {token, path, duration, videoSize, videoWidth, videoHeight, callback};
        ChangeQuickRedirect redirectTarget = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirectTarget, 962661)) {
            return (UploadVideoResult) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 962661);
        }
        JSONObject mvInfo = new JSONObject();
        HttpURLConnection conn = null;
        OutputStream out = null;
        BufferedInputStream input = null;
        int res = VideoRes.RES_FAIL;
        String failMessage = "\u5c0f\u89c6\u9891\u4e0a\u4f20\u5931\u8d25";

        TrafficStatisticsContext.TrafficStatistics stat = TrafficStatisticsContext.TrafficStatistics.create();
        try {
            mvInfo.put("path", path);
            // The string arguments are parsed back here; a non-numeric value throws
            // NumberFormatException, caught by the generic handler, which keeps the default
            // failure message. videoSize is sent under the bitRate key.
            mvInfo.put("duration", Long.valueOf(duration));
            mvInfo.put("bitRate", Long.valueOf(videoSize));
            mvInfo.put("width", Integer.valueOf(videoWidth));
            mvInfo.put("height", Integer.valueOf(videoHeight));
            // Metadata travels Base64-encoded in the mvinfo header; NO_WRAP keeps line breaks out
            // of the header value.
            String encoded = Base64.encodeToString(mvInfo.toString().getBytes(), Base64.NO_WRAP);

            long fileLen = JavaFileUtils.length(path);
            URL url = new URL(UPLOAD_URL);
            conn = (HttpURLConnection) MonitoredUrlConnections.wrapConnection(url.openConnection());
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "video/mpeg");
            conn.setRequestProperty("mvinfo", encoded);
            conn.setRequestProperty("Content-length", String.valueOf(fileLen));
            conn.setRequestProperty("token", token);
            conn.setRequestMethod("PUT");
            conn.setConnectTimeout(5000);
            conn.setDoOutput(true);
            // Streams the body with the declared length instead of buffering it all, so the loop
            // below must write exactly fileLen bytes.
            conn.setFixedLengthStreamingMode(fileLen);
            out = new BufferedOutputStream(conn.getOutputStream());
            input = new BufferedInputStream(JavaFileUtils.inputStream(path));
            byte[] buffer = new byte[1024];

            long total = 0;
            int len;
            int lastProgress = 0;
            while ((len = input.read(buffer, 0, 1024)) > 0) {
                out.write(buffer, 0, len);
                total += len;
                // Uses long arithmetic; with fileLen 4096, each 1024-byte chunk raises progress by
                // 25, giving 25, 50, 75 and 100.
                int progress = (int) ((100 * total) / fileLen);
                if (progress > lastProgress) {
                    if (callback != null) {
                        callback.onProgress(progress);
                    }
                    lastProgress = progress;
                }
                // Stops once the declared length is sent, so data appended to the file after its
                // length was taken is not written.
                if (total == fileLen) {
                    break;
                }
            }
            out.flush();
            input.close();
            out.close();

            stat.setURL(conn.getURL()).setRequestHeader(conn.getRequestProperties()).setRequestBodyLength(total);
            // Reading the response completes the request; its body is expected to be JSON with
            // rescode and data fields.
            String response = dealResponseResult(conn.getInputStream());

            stat.setConnectType(102)
                    .setResponseHeader(conn.getHeaderFields())
                    .setResponseBodyLength(response == null ? 0 : response.getBytes().length)
                    .endTraffic();
            if (response == null) {
                res = VideoRes.RES_FAIL;
            } else {
                JSONObject responseObj = new JSONObject(response);
                // A missing rescode raises JSONException and ends in the JSON failure message.
                res = responseObj.getInt("rescode");
                if(res == VideoRes.RES_SUCCESS) {
                    JSONObject data = responseObj.getJSONObject("data");
                    if (data != null) {
                        String videoUrl = data.getString("videoUrl");
                        String staticPicUrl = data.getString("staticPicUrl");
                        if (callback != null) {
                            callback.onSuccess(VideoRes.RES_SUCCESS, videoUrl, staticPicUrl);
                        }
                        return new UploadVideoResult(videoUrl, staticPicUrl);
                    }
                } else {
                    // On a server-side error the failure message comes from data.message, while
                    // res keeps the server's code for the callback and the result.
                    JSONObject data = responseObj.getJSONObject("data");
                    if (data != null) {
                        failMessage = data.getString("message");
                    }
                }
            }
        } catch (IOException e) {
            VideoLog.e(e.toString());
            failMessage = "\u5c0f\u89c6\u9891\u4e0a\u4f20\u5931\u8d25 IO\u5f02\u5e38";
        } catch (JSONException e) {
            VideoLog.e(e.toString());
            failMessage = "\u5c0f\u89c6\u9891\u4e0a\u4f20\u5931\u8d25 \u670d\u52a1\u5668JSON\u5f02\u5e38";
        } catch (Exception e) {
            // Any other exception, such as a bad number, leaves res and failMessage as they were
            // set so far.
            VideoLog.e(e.toString());
        } finally {
            closeQuietly(input);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached whenever no success was returned, including a success rescode without usable
        // data.
        VideoLog.e("VideoLoader.UploadVideoTask,uploadFailure,res=" + res + ",msg=" + failMessage);
        if (callback != null) {
            callback.onFailure(res, failMessage);
        }
        return new UploadVideoResult(res, failMessage);
    }

    /**
     * Closes a possibly null resource, logging instead of throwing, so cleanup in finally blocks
     * cannot replace the outcome already computed.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                VideoLog.e(e.getMessage());
            }
        }
    }

    /**
     * Collects the whole stream in memory and decodes it with the platform default charset; if a
     * read fails, the stack trace is printed and the bytes read so far are returned.
     */
    private String dealResponseResult(InputStream inputStream) {
        Object[] objects = {inputStream};
        ChangeQuickRedirect redirectTarget = changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, redirectTarget, 5188959)) {
            return (String) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 5188959);
        }
        String resultData = null;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int len = 0;
        byte[] data = new byte[1024];
        try {
            while ((len = inputStream.read(data)) != -1) {
                byteArrayOutputStream.write(data, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        resultData = new String(byteArrayOutputStream.toByteArray());
        return resultData;
    }
}
