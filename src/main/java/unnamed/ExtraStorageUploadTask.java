/*
 * Uploads one image file as a multipart/form-data POST to a storage endpoint and reports the
 * outcome through the inherited listener, failure reporting and page-view reporting. doUpload
 * streams a body made of a file header part, the file bytes and a closing part, which carries an
 * optional filename field. The target URL comes from baseUrl, then isOldStorage(), then a host
 * transformed by the monitor factory, and the request adds the configured headers and any
 * watermark headers. Cancellation is checked before writing, after each written chunk, and before
 * and after reading the response. setBaseUrl and setWaterMark take effect only if called before
 * doUpload runs.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class ExtraStorageUploadTask extends PhotoUploadUtils2.PhotoUploadTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * When non-empty, the upload URL is simply baseUrl + fileKey with no separator added, and both
     * storage defaults are ignored.
     */
    public String baseUrl;
    /**
     * Sent as the dgType header, together with dgMode, but only when waterMarkValue is non-empty;
     * type 0 sends the value as dgWaterMarkId, any other type as dgWaterMarkText.
     */
    public int waterMarkType;
    public int waterMarkMode;
    public String waterMarkValue;
    /**
     * Created empty by the constructor; each pair is set as a request property before
     * Content-Type, so a pair named Content-Type is replaced by the multipart value.
     */
    public ArrayList<BasicNameValuePair> headers;
    public String fileKey;
    /**
     * When non-empty, an extra form field named "filename" carrying this value is added after the
     * file part.
     */
    public String fileName;


    @Override
    public void doUpload(final File toUploadFile, final ImageRequest4 request) {
        // When a patch is registered for this method, the call is dispatched to it and the body
        // below is skipped.
        if(PatchProxy.isSupport(new Object[]{toUploadFile, request}, this, changeQuickRedirect, 6362534)){
            PatchProxy.accessDispatch(new Object[]{toUploadFile, request}, this, changeQuickRedirect, 6362534);
            return;
        }

        FileInputStream fis = null;
        MultipartBody lazyInputStream = null;
        HttpURLConnection conn = null;
        // the connection is kept open for reading the response unless writing failed
        boolean failed = true;

        try {
            fis = new FileInputStream(toUploadFile);
            // Seeded with the current time so uploads get differing delimiters; the same string
            // must appear in every part and in the Content-Type header.
            String BOUNDARY = "----------ANDRIOD_" + new Random(System.currentTimeMillis()).nextLong();

            //Multi-part信息：文件
            LazyInputStream part1 = new StringStreamSource("--" + BOUNDARY + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"default.jpg\"" + "\r\n"
                    + "Content-Type: image/jpeg" + "\r\n" + "\r\n");

            //Multi-part信息：文件名
            StringBuilder filenamePart = new StringBuilder();
            // This CRLF always ends the file bytes before the next boundary, whether or not the
            // filename field follows.
            filenamePart.append("\r\n");
            if (!TextUtils.isEmpty(fileName)) {
                filenamePart.append("--");
                filenamePart.append(BOUNDARY);
                filenamePart.append("\r\n");
                filenamePart.append("Content-Disposition: form-data; name=\"filename\"");
                filenamePart.append("\r\n");
                filenamePart.append("\r\n");
                filenamePart.append(fileName);
                filenamePart.append("\r\n");
            }

            //Multi-part信息：结束标记
            LazyInputStream part3 = new StringStreamSource(filenamePart.append("--").append(BOUNDARY).append("--").append("\r\n").toString());
            //准备post
            lazyInputStream = new MultipartBody(part1, fis, part3);
            // Becomes the fixed Content-Length, so the body must produce exactly this many bytes;
            // e.g. a 120-byte part1, a 5000-byte file and a 60-byte part3 give 5180.
            int totalSize = lazyInputStream.available();

            //construct the connection
            ConnectionFactory imageModelFactory = ImageConfig2.getInstance().getMonitor();
            // With a monitor factory the connection is opened through it, and the new-storage host
            // may be rewritten; otherwise a plain connection is wrapped for monitoring.
            if (imageModelFactory != null) {
                String url;
                if (!TextUtils.isEmpty(baseUrl)) {
                    url = baseUrl + fileKey;
                }else if(isOldStorage()){
                    url = "https://img.example/extrastorage/" + fileKey;
                } else {
                    String newStorageUrl = imageModelFactory.transformUrl("img.example/extrastorage/new");
                    // An empty transformed URL falls back to the default new-storage address.
                    url = TextUtils.isEmpty(newStorageUrl) ? "https://img.example/extrastorage/new/" + fileKey : newStorageUrl + "/" + fileKey;
                }

                conn = (HttpURLConnection) imageModelFactory.openConnection(new URL(url));
            } else {
                String url;
                if (!TextUtils.isEmpty(baseUrl)) {
                    url = baseUrl + fileKey;
                }else if(isOldStorage()){
                    url = "https://img.example/extrastorage/" + fileKey;
                } else {
                    url = "https://img.example/extrastorage/new/" + fileKey;
                }
                conn = (HttpURLConnection) MonitoredUrlConnections.wrapConnection(new URL(url).openConnection());
            }

            conn.setRequestMethod("POST");
            for (BasicNameValuePair header : headers) {
                conn.setRequestProperty(header.getName(), header.getValue());
            }
            if (!TextUtils.isEmpty(waterMarkValue)) {
                conn.setRequestProperty("dgType", String.valueOf(waterMarkType));
                conn.setRequestProperty("dgMode", String.valueOf(waterMarkMode));

                if (waterMarkType == 0) {
                    conn.setRequestProperty("dgWaterMarkId", waterMarkValue);
                } else {
                    conn.setRequestProperty("dgWaterMarkText", waterMarkValue);
                }
            }
            // form
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            // Streams the body without buffering it, which requires writing exactly totalSize
            // bytes.
            conn.setFixedLengthStreamingMode(totalSize);

            if(this.isCanceled()){
                onCanceled(request);
                failed = false;
                // Returns before any data is written.
                return;
            }

            //post
            byte[] bytes = new byte[1024 * 64];
            OutputStream os;
            //post data
            int didUpload = 0;
            int lastProgressIncrement = 0;
            int fisLength = fis.available();
            long fileLength = toUploadFile.length();

            String msg = "post... content-length=" + totalSize + ", part1=" + part1.available() + ",fis=" + fisLength + ", fileLength=" + fileLength + ", part3=" + part3.available();
            LogHelper3.logInfo(PhotoUploadUtils2.class, "uploadPhotoDebug", msg);

            // If the stream's available count disagrees with the file length, the stream and body
            // are rebuilt and the content length is recomputed before anything is sent.
            if (fisLength != fileLength) {
                msg = "post... , fis=" + fisLength + ", toUploadFile.length=" + fileLength;
                LogHelper3.logError(PhotoUploadUtils2.class, "uploadPhotoDebug", msg);
                fis.close();
                fis = new FileInputStream(toUploadFile);
                lazyInputStream = new MultipartBody(part1, fis, part3);
                totalSize = lazyInputStream.available();
                conn.setFixedLengthStreamingMode(totalSize);

                msg = "post reconstruct... content-length=" + totalSize + ", part1=" + part1.available() + ",fis=" + fis.available() + ", fileLength=" + fileLength + ", part3=" + part3.available();

                LogHelper3.logError(PhotoUploadUtils2.class, "uploadPhotoDebug", msg);
            }

            // Marks the start of the write phase, separate from uploadStartTime, which the
            // page-view reports use.
            startTime = SystemClock.elapsedRealtime();
            os = conn.getOutputStream();

            int bytesRead;
            while ((bytesRead = lazyInputStream.read(bytes, 0, bytes.length)) != -1) {
                os.write(bytes, 0, bytesRead);
                didUpload += bytesRead;

                if (this.isCanceled()) {
                    onCanceled(request);
                    conn.disconnect();
                    failed = false;
                    return;
                }

                // Reports after each full buffer's worth of new bytes and once at the end; with
                // totalSize 150000 and full reads, reports come at 65536, 131072 and 150000.
                if (listener != null && (didUpload - lastProgressIncrement >= bytes.length || didUpload == totalSize)) {
                    listener.onUploadProgress(totalSize, didUpload);
                    lastProgressIncrement = didUpload;
                }
            }

            os.flush();
            os.close();
            // Clearing the flag keeps the connection open so the response can be read below.
            failed = false;
        } catch (IOException e) {
            // Write-phase I/O errors map to -7000 and any other throwable to -7999.
            reportFailure(request, -7000, "IOException occurs: " + StackTraceUtil.stackTraceToString(e));
            return;
        } catch (Throwable t) {
            reportFailure(request, -7999, "Error occurs when write data: " + StackTraceUtil.stackTraceToString(t));
            return;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (lazyInputStream != null) {
                    lazyInputStream.close();
                }
                // The connection is dropped here only when the write did not complete.
                if (failed && conn != null) {
                    conn.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (this.isCanceled()) {
            onCanceled(request);
            return;
        }

        String responseMsg;
        int resCode;

        try {
            // The connection is always disconnected in the finally block once the response has
            // been read or has failed.
            resCode = conn.getResponseCode();
            // read response
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = conn.getInputStream().read(buffer)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            conn.getInputStream().close();
            // Decoded with the platform default charset.
            responseMsg = baos.toString();
            baos.close();
        } catch (IOException e) {
            reportFailure(request, -7001, "IOException occurs: " + StackTraceUtil.stackTraceToString(e));
            return;
        } catch (Throwable t) {
            reportFailure(request, -7999, "Error occurs when get response: " + StackTraceUtil.stackTraceToString(t));
            return;
        } finally {
            conn.disconnect();
        }

        if (this.isCanceled()) {
            onCanceled(request);
            return;
        }

        if (resCode != HttpURLConnection.HTTP_OK) {
            // Non-200 codes are offset to stay apart from other failures: 500 becomes 10500, and
            // -1 becomes -10001.
            reportFailure(request, resCode > 0 ? resCode + 10000 : resCode - 10000, "post finished with response code=" + resCode);
            return;
        }

        JSONObject responseJson;
        try {
            // nextValue parses the first JSON value in the body, which is expected to be an
            // object.
            responseJson = (JSONObject) new JSONTokener(responseMsg).nextValue();
            //上传成功
            if (responseJson.has("data")) {
                JSONObject data = responseJson.getJSONObject("data");
                // The original link goes into both key and remoteUrl, and becomes null when it is
                // absent.
                request.key = request.remoteUrl = data.optString("originalLink", null);
                if (!TextUtils.isEmpty(waterMarkValue)) {
                    // The watermark link is stored in localPath only when a watermark was
                    // requested.
                    request.localPath = data.optString("dgWaterMarkLink", null);
                }

                // Success is judged by getUrl() being non-empty; an empty value is reported as
                // -7004.
                if (!TextUtils.isEmpty(request.getUrl())) {
                    String photoKey = request.remoteUrl;
                    String photoUrl = request.key;
                    String dgWaterMarkUrl = request.localPath;
                    LogHelper3.logInfo(PhotoUploadUtils2.class, "uploadPhotoDebug",
                            "Upload photo by MT channel successfully. photoKey:" + photoKey + ", photoUrl:" + photoUrl + ", dgWaterMarkLink:" + dgWaterMarkUrl);

                    if (!isCanceled() && listener != null) {
                        listener.onUploadSucceed(request.getUrl());
                    }

                    // Falls back to 0 when the file is missing; the size is narrowed to int for
                    // the report.
                    int fileSize = 0;
                    if (toUploadFile.exists() && toUploadFile.isFile()) {
                        fileSize = (int) toUploadFile.length();
                    }
                    PvReporter.reportPv4("uploadphotobymt", resCode, fileSize, 0, (int) (SystemClock.elapsedRealtime() - uploadStartTime), privacyToken);
                } else {
                    reportFailure(request, -7004, "photo key is empty, responseMsg=" + responseMsg);
                }
            }
            //上传失败
            else if (responseJson.has("error")) {
                JSONObject errorJson = responseJson.getJSONObject("error");
                String message = errorJson.optString("message", "unknown");
                int code = errorJson.optInt("code", -10000);
                // Server error codes are offset by 20000: 401 becomes 20401, and a missing code
                // defaults to -10000, giving -30000.
                reportFailure(request, code > 0 ? code + 20000 : code - 20000, "response errorCode=" + code + " message=" + message);
            } else {
                // A body with neither "data" nor "error" maps to -7002, and unparsable JSON maps
                // to -7003.
                reportFailure(request, -7002, "invalid response, responseMsg=" + responseMsg);
            }
        } catch (JSONException e) {
            reportFailure(request, -7003, "error occurs in JSON-resolving, responseMsg=" + responseMsg);
        }
    }

    /**
     * Stores the storage key and optional form filename and starts with no extra headers; the base
     * URL and watermark are set afterwards.
     */
    public ExtraStorageUploadTask(String photoUri, String privacyToken, TagInfo listener, String fileKey, String fileName) {
        super(photoUri, privacyToken, listener);
        if (PatchProxy.isSupport(new Object[]{photoUri, privacyToken, listener, fileKey, fileName}, this, changeQuickRedirect, 1086561)) {
            PatchProxy.accessDispatch(new Object[]{photoUri, privacyToken, listener, fileKey, fileName}, this, changeQuickRedirect, 1086561);
            return;
        }
        headers = new ArrayList<>();
        this.fileKey = fileKey;
        this.fileName = fileName;
    }

    /**
     * Chooses the legacy storage address when baseUrl is empty.
     */
    public abstract boolean isOldStorage();

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Besides the parent's logging, sends a page-view report with the failure status, file size 0
     * and time since uploadStartTime.
     */
    @Override
    public void logUploadError(int status, String reason) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status), reason}, this, changeQuickRedirect, 5821797)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status), reason}, this, changeQuickRedirect, 5821797);
            return;
        }
        super.logUploadError(status, reason);
        PvReporter.reportPv4("uploadphotobymt", status, 0, 0, (int) (SystemClock.elapsedRealtime() - uploadStartTime), privacyToken);
    }

    /**
     * Read only during doUpload; an empty waterMarkValue disables all watermark headers.
     */
    public void setWaterMark(int waterMarkType, int waterMarkMode, String waterMarkValue) {
        this.waterMarkType = waterMarkType;
        this.waterMarkMode = waterMarkMode;
        this.waterMarkValue = waterMarkValue;
    }
}
