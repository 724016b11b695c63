/*
 * Uploads a local file to an object-storage bucket as a multipart form POST. execute first
 * validates the inputs, then builds a body of form fields (access key, policy, signature, object
 * key), the file bytes and a closing boundary. It streams that body in 64 KB chunks while
 * reporting progress, reads the status, and parses an XML error body on failure. Cancellation is
 * polled between steps through the canceled flag or the thread's interrupt flag. Listeners hear
 * the outcome only when the task was not cancelled, and run simply delegates to execute so the
 * task can be handed to a thread.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Xml;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;

public class MssUploadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5355285042522328066L);
    }
    /**
     * srcPath is always read together with config.objectKey, which is passed as the token both for
     * the read-permission check and for opening the file stream.
     */
    public String srcPath;
    public String dstPath;
    public UploadParams config;
    /**
     * Both flags are volatile so another thread can set canceled, or read uploading, while execute
     * runs. uploading is true from the start of execute's work until each later return.
     */
    public volatile boolean canceled = false;
    public volatile boolean uploading = false;

    public MssUploadTask(String srcPath, String dstPath, UploadParams config) {
        if (PatchProxy.isSupport(new Object[]{srcPath, dstPath, config}, this, changeQuickRedirect, 2161726)) {
            PatchProxy.accessDispatch(new Object[]{srcPath, dstPath, config}, this, changeQuickRedirect, 2161726);
            return;
        }
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        this.config = config;
    }

    /**
     * Returns null when every check passes. Otherwise it returns a failure result for the first
     * failing check, in this order: app context null (-10000), config null (-10001), srcPath empty
     * (-10005), no read permission (-10007), invalid file (-10006), dstPath empty (-10003), and
     * config.isValid false (-10002).
     */
    private static MssResult validateParams(String srcPath, String dstPath, UploadParams config) {
        if (PatchProxy.isSupport(new Object[]{srcPath, dstPath, config}, null, changeQuickRedirect, 5861867)) {
            return (MssResult) PatchProxy.accessDispatch(new Object[]{srcPath, dstPath, config}, null, changeQuickRedirect, 5861867);
        }

        UploadTrace.prepare();

        if (ImageConfig2.getInstance().appContext == null) {
            String errorMsg = "IMUploadEnvironment.getInstance().applicationContext is null, "
                    + "call IMUploadEnvironment.getInstance().ensureInit(Context context) before uploading";
            LogHelper3.logError(MssUploadTask.class, "mssUploadError", errorMsg);
            return new MssResult(-10000, errorMsg);
        }

        if (config == null) {
            LogHelper3.logError(MssUploadTask.class, "mssUploadError", "config == null");
            return new MssResult(-10001, "config == null");
        }

        // Calling config.toString() is only possible after the null check above, which is why
        // logging waits until here.
        LogHelper3.logInfo(MssUploadTask.class, "mssUploadDebug", "dstPath=" + dstPath + " config =" + config.toString());

        if (TextUtils.isEmpty(srcPath)) {
            LogHelper3.logError(MssUploadTask.class, "mssUploadError", "srcPath is empty");
            return new MssResult(-10005, "srcPath is empty");
        }

        if (!CacheDirUtil.hasReadPermission(ImageConfig2.getInstance().appContext, srcPath, config.objectKey)) {
            String errMsg = "Can't obtain read permission by token " + config.objectKey + " for file:" + srcPath;
            LogHelper3.logError(MssUploadTask.class, "mssUploadError", errMsg);
            return new MssResult(-10007, errMsg);
        }

        if (!com.dianping.imagemanager.utils.b.c(srcPath, config.objectKey)) { // 检查文件有效性
            LogHelper3.logError(MssUploadTask.class, "mssUploadError", "src file not exists or is not a file");
            return new MssResult(-10006, "src file not exists or is not a file");
        }

        if (TextUtils.isEmpty(dstPath)) {
            LogHelper3.logError(MssUploadTask.class, "mssUploadError", "dstPath is empty");
            return new MssResult(-10003, "dstPath is empty");
        }

        if (!config.isValid()) {
            LogHelper3.logError(MssUploadTask.class, "mssUploadError", "config == null || config is invalid");
            return new MssResult(-10002, "config == null || config is invalid");
        }

        return null;
    }

    /**
     * Returns null only for a null stream. Otherwise it returns an MssError whose fields come from
     * elements with matching names; elements with any other name are ignored.
     */
    private MssResult.MssError parseErrorResponse(InputStream errorStream) {
        if (PatchProxy.isSupport(new Object[]{errorStream}, this, changeQuickRedirect, 12218886)) {
            return (MssResult.MssError) PatchProxy.accessDispatch(new Object[]{errorStream}, this, changeQuickRedirect, 12218886);
        }
        if (errorStream == null) {
            return null;
        }

        MssResult.MssError error = new MssResult.MssError();
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The bytes are decoded as UTF-8.
            parser.setInput(errorStream,"utf-8");
            int event = parser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if ("Code".equals(tagName)) {
                        // nextText reads the element's text content and leaves the parser on its
                        // end tag, so the following next() moves past it.
                        error.code = parser.nextText();
                    }
                    else if ("Message".equals(tagName)) {
                        error.errorMessage = parser.nextText();
                    }
                    else if ("Resource".equals(tagName)) {
                        error.resource = parser.nextText();
                    }
                    else if ("RequestId".equals(tagName)) {
                        error.requestId = parser.nextText();
                    }
                    else if ("HostId".equals(tagName)) {
                        error.hostId = parser.nextText();
                    }
                    else if ("Key".equals(tagName)) {
                        error.key = parser.nextText();
                    }
                    else if ("StatusMessage".equals(tagName)) {
                        error.statusMessage = parser.nextText();
                    }
                }
                event = parser.next();
            }
        }
        catch (Exception e) {
            // A parse failure still returns the partly filled error rather than null.
            e.printStackTrace();
        }
        return error;
    }

    /**
     * Runs the whole upload on the calling thread and returns the result. Success is any 2xx
     * status; failures carry a negative local code or the HTTP status.
     */
    public MssResult execute() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15228486)) {
            return (MssResult) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15228486);
        }

        // Cancelled before starting: this returns -11000 without notifying listeners and without
        // touching uploading.
        if (isCanceled()) {
            LogHelper3.logError(MssUploadTask.class, "mssUploadError", "upload task is canceled.");
            return new MssResult(-11000, "upload task is canceled.");
        }

        uploading = true;

        // notifyCancel fires with this task and config before validation runs.
        EventDispatcher4.getInstance().notifyCancel(this, config);

        MssResult result = validateParams(srcPath, dstPath, config);
        // On a validation failure, listeners are told unless the task is cancelled, and uploading
        // is reset before returning.
        if (result != null) {
            if (!isCanceled()) {
                if (result.isSuccessful()) {
                    EventDispatcher4.getInstance().notifyListenerEnd(this, result, config);
                } else {
                    EventDispatcher4.getInstance().notifyListenerStart(this, result, config);
                }
            }
            uploading = false;
            return result;
        }

        // Start time for the elapsed milliseconds passed to PvReporter on every reported outcome.
        long startUploadTime = SystemClock.elapsedRealtime();

        HttpURLConnection connection = null;
        MultipartBody body = null;
        InputStream imageStream = null;
        try {

            // Returns from inside this try still run the finally block, which closes the streams
            // and disconnects.
            if (isCanceled()) {
                uploading = false;
                LogHelper3.logError(MssUploadTask.class, "mssUploadError", "upload task is canceled.");
                return new MssResult(-11000, "upload task is canceled.");
            }

            imageStream = com.dianping.imagemanager.utils.b.a(srcPath, config.objectKey);

            // prepare request header

            String host = TextUtils.isEmpty(config.host) ? "storage.example" : config.host;

            URL url = new URL(String.format("https://%s/%s", host, config.bucket));
            connection = (HttpURLConnection) MonitoredUrlConnections.wrapConnection(url.openConnection());
            connection.setRequestMethod("POST");
            // The boundary is a fixed prefix plus a random long seeded from the current time.
            // Long.toString can yield a leading minus sign.
            String boundary = "----------ANDRIOD_" + Long.toString(new Random(System.currentTimeMillis()).nextLong());

            String key0 = "AWSAccessKeyId";
            String value0 = config.accessKey;

            String key1 = "policy";
            String value1 = config.policy;

            String key2 = "signature";
            String value2 = config.signature;

            String key3 = "key";
            String value3 = dstPath;

            // Each field part is the boundary line, a Content-Disposition header, a blank line,
            // the value and CRLF, in the order access key, policy, signature, key.
            String part0 = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key0 + "\"\r\n\r\n" + value0 + "\r\n";
            String part2 = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key1 + "\"\r\n\r\n" + value1 + "\r\n";
            String part3 = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key2 + "\"\r\n\r\n" + value2 + "\r\n";
            String part4 = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key3 + "\"\r\n\r\n" + value3 + "\r\n";
            // The file part header ends with a blank line so the file bytes follow directly. part6
            // then closes the form with the final boundary and its trailing "--".
            String part5 = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"default\"\r\n\r\n";
            String part6 = "\r\n--" + boundary + "--\r\n";

            StringStreamSource partStream0 = new StringStreamSource(part0 + part2 + part3 + part4 + part5);
            StringStreamSource partStream1 = new StringStreamSource(part6);

            // The body is read in order: all text parts, then the file stream, then the closing
            // boundary.
            body = new MultipartBody(partStream0, imageStream, partStream1);

            int bodyLength = body.available();

            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            connection.setUseCaches(false);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            // bodyLength is declared as the fixed content length, so the bytes written must add up
            // to it and no chunked encoding is used.
            connection.setFixedLengthStreamingMode(bodyLength);

            OutputStream ostream = connection.getOutputStream();

            if (isCanceled()) {
                uploading = false;
                LogHelper3.logError(MssUploadTask.class, "mssUploadError", "upload task is canceled.");
                return new MssResult(-11000, "upload task is canceled.");
            }

            // 2. write body in 64KB chunks
            byte[] buffer = new byte[65536];
            int len;
            int lastLen = 0;
            int offset = 0;
            // Progress fires after at least 65536 bytes since the last report or at the end. With
            // a 150000-byte body read in full chunks, reports come at 65536, 131072 and 150000.
            while ((len = body.read(buffer, 0, 65536)) != -1) {
                ostream.write(buffer, 0, len);
                offset += len;
                if (isCanceled()) {
                    uploading = false;
                    LogHelper3.logError(MssUploadTask.class, "mssUploadError", "upload task is canceled.");
                    return new MssResult(-11000, "upload task is canceled.");
                }

                if (offset - lastLen >= 65536 || offset == bodyLength) {
                    EventDispatcher4.getInstance().notifyProgress(this, bodyLength, offset, config);
                    lastLen = offset;
                }
            }
            // The output is closed before the response is read, so the full body is sent first.
            ostream.flush();
            ostream.close();

            if (isCanceled()) {
                uploading = false;
                LogHelper3.logError(MssUploadTask.class, "mssUploadError", "upload task is canceled.");
                return new MssResult(-11000, "upload task is canceled.");
            }

            // 3. read response
            try {
                int code = connection.getResponseCode();
                String message = connection.getResponseMessage();

                result = new MssResult(code, message);

                // Any 2xx status counts as success; for example, 204 / 100 is 2.
                if (code / 100 == 2) {
                    LogHelper3.logInfo(MssUploadTask.class, "mssUploadDebug", "upload succeed, dstPath=" + dstPath);
                    // A success is reported as 200 whatever the actual 2xx code was.
                    PvReporter.reportPv("uploadfilebymss", 200, 0, 0,
                            (int) (SystemClock.elapsedRealtime() - startUploadTime));
                } else {
                    // 4xx ~ 5xx error

                    InputStream errorStream = connection.getErrorStream();
                    // With no error body, a null error is attached to the result.
                    MssResult.MssError error = parseErrorResponse(errorStream);
                    result.setError(error);

                    LogHelper3.logError(MssUploadTask.class, "mssUploadError", "upload failed, error code:" + code
                            + " responseMessage=" + message
                            + ", mssError=" + error);

                    PvReporter.reportPv("uploadfilebymss", code, 0, 0,
                            (int) (SystemClock.elapsedRealtime() - startUploadTime));
                }
            }
            catch (IOException e) {
                // An IOException while reading the response gives -6001. An IOException while
                // writing the body is not caught here; it reaches the outer catch as -10004.
                String sErrMsg = StackTraceUtil.stackTraceToString(e);
                String errMsg = "upload error, IOException occurs while parsing response:" + sErrMsg;
                LogHelper3.logError(MssUploadTask.class, "mssUploadError", errMsg);
                result = new MssResult(-6001, errMsg);

                PvReporter.reportPv("uploadfilebymss", -6001, 0, 0,
                        (int) (SystemClock.elapsedRealtime() - startUploadTime));
            }

        } catch (Throwable e) {
            // Any other Throwable in the upload, including an Error, becomes -10004 and is
            // reported with the elapsed time.
            String sErrMsg = StackTraceUtil.stackTraceToString(e);
            String errMsg = "upload error, Exception occurs:" + sErrMsg;
            LogHelper3.logError(MssUploadTask.class, "mssUploadError", errMsg);
            result = new MssResult(-10004, errMsg);
            PvReporter.reportPv("uploadfilebymss", -10004, 0, 0,
                    (int) (SystemClock.elapsedRealtime() - startUploadTime));
        } finally {
            // Cleanup runs on every path after validation. Exceptions from closing are printed and
            // do not change the result.
            try {
                if (imageStream != null) {
                    imageStream.close();
                }
                if (body != null) {
                    body.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A cancellation that arrives after the response still suppresses the listener call, but
        // the result is returned.
        if (!isCanceled()) {
            if (result.isSuccessful()) {
                EventDispatcher4.getInstance().notifyListenerEnd(this, result, config);
            } else {
                EventDispatcher4.getInstance().notifyListenerStart(this, result, config);
            }
        }
        uploading = false;
        return result;
    }

    /**
     * True when canceled was set or the current thread's interrupt flag is set. isInterrupted
     * leaves the flag as it is, so later checks also see it.
     */
    public boolean isCanceled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3647801)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3647801);
        }
        if (canceled) {
            return true;
        }
        return Thread.currentThread().isInterrupted();
    }

    /**
     * Discards execute's result; callers who need it must call execute directly.
     */
    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6796215)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6796215);
            return;
        }
        execute();
    }
}
