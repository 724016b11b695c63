/*
 * Uploads a local image file as a multipart/form-data POST and reports the outcome through a
 * callback. The image is loaded with its EXIF orientation, scaled and compressed, then placed in
 * the body between boundary-delimited part headers, followed by a second part that carries encoded
 * form fields. The request runs through the shared ApiCacheManager executor, and an anonymous
 * listener turns the server's reply into either a "url;width*height" string or a failure call.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONObject;

public class PictureUploader {
    /**
     * Passed, together with the boxed argument array, to PatchProxy at the start of uploadPicture
     * to decide whether the patched body runs instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1918300469356756935L);
    }

    /**
     * A requested width or height of zero means the bitmap's own dimension is used. Only a null
     * bitmap fails synchronously; every other outcome arrives through the listener passed to exec.
     */
    public static void uploadPicture(String imagePath, final int requestedWidth, final int requestedHeight, final ResultCallback35 callback) {
        Object[] args = {imagePath, new Integer(requestedWidth), new Integer(requestedHeight), callback};
        ChangeQuickRedirect quickRedirect = changeQuickRedirect;
        // Hot-patch hook: a loaded patch replaces this method's body
        if (PatchProxy.isSupport(args, null, quickRedirect, 4323530)) {
            PatchProxy.accessDispatch(args, null, quickRedirect, 4323530);
            return;
        }
        // The orientation is read from the file first and handed to the loader together with the
        // path.
        Bitmap bitmap = BitmapUtils6.loadScaledBitmap(imagePath, ExifOrientationReader.readOrientation(imagePath));
        // The compressed stream becomes the image bytes of the first multipart part.
        ByteArrayInputStream stream = BitmapUtils6.compressToSizeLimit(bitmap, 10240);
        if (bitmap == null) {
            callback.onFailure();
            return;
        }
        // For example, with requestedWidth 0 and a 1024-pixel-wide bitmap, width is 1024. The
        // result is sent as a form field and echoed in the success string.
        int width = requestedWidth == 0 ? bitmap.getWidth() : requestedWidth;
        int height = requestedHeight == 0 ? bitmap.getHeight() : requestedHeight;
        Random random = new Random(System.currentTimeMillis());
        // The same boundary must appear in the Content-Type header and in every part delimiter, or
        // the server cannot split the body.
        String boundary = "----------ANDRIOD_" + Long.toString(random.nextLong());
        ArrayList headers = new ArrayList();
        headers.add(new BasicNameValuePair("connection", "keep-alive"));
        headers.add(new BasicNameValuePair("Charsert", "UTF-8"));
        headers.add(new BasicNameValuePair("Content-Type", "multipart/form-data; boundary=" + boundary));
        // MultipartBody writes its pieces in constructor order: this header, the image bytes, the
        // be_data header, the form fields and the closing delimiter.
        StringStreamSource stringStreamSource = new StringStreamSource("--" + boundary + "\r\nContent-Disposition: form-data; name=\"UploadFile2\"; filename=\"app_upload.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n");
        StringStreamSource stringStreamSource2 = new StringStreamSource("\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"be_data\"; filename=\"be_data\"\r\nContent-Type: application/octet-stream\r\nContent-Transfer-Encoding: binary\r\n\r\n");
        // A trailing "--" after the boundary marks the end of the whole body.
        StringStreamSource stringStreamSource3 = new StringStreamSource("\r\n--" + boundary + "--\r\n");
        ArrayList params = new ArrayList();
        params.add(new BasicNameValuePair("referId", "0"));
        params.add(new BasicNameValuePair("title", "UserChatPicture"));
        params.add(new BasicNameValuePair("isBindShop", "3"));
        params.add(new BasicNameValuePair("isVerify", "2"));
        params.add(new BasicNameValuePair("height", height + ""));
        params.add(new BasicNameValuePair("width", width + ""));
        params.add(new BasicNameValuePair("visitmode", "x"));
        // These fields are encoded as the content of the be_data part, not as URL parameters.
        FormBody3 inputUploadContent = new FormBody3(params);
        MultipartBody multipart = new MultipartBody(stringStreamSource, stream, stringStreamSource2, inputUploadContent, stringStreamSource3);
        final int finalWidth = width;
        final int finalHeight = height;
        // Holds the seconds-of-minute at send time so the failure handler can compute elapsed
        // seconds.
        final int seconds = new Date().getSeconds();
        ApiCacheManager.getInstance().getConfig().exec(new DataRequest("https://upload.example/merchant/common/newuploadcommonpic.mp", "POST", multipart, CacheType.DISABLED, false, headers), new RequestProgressListener<CacheableResource<MsgResponse>, MsgResponse>() {
            @Override
            public void onRequestFinish(CacheableResource<MsgResponse> request, MsgResponse response) {
                // The reply's Message field is expected to contain a JSON string.
                DPObject result = (DPObject) response.result();
                if (result != null) {
                    String message = result.B("Message");
                    try {
                        JSONObject json = new JSONObject(message);
                        String url = json.has("url") ? json.optString("url") : "";
                        ResultCallback35 resultCallback = callback;
                        // For example, with 800x600 the result is "<url>;800*600". The url part is
                        // empty if the JSON has no "url" key. If the result is null, no callback
                        // runs; if Message is not valid JSON, onFailure runs.
                        resultCallback.onSuccess(url + ";" + finalWidth + "*" + finalHeight);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFailure();
                    }
                }
            }

            @Override
            public void onRequestStart(CacheableResource<MsgResponse> request) {
            }

            @Override
            public void onRequestProgress(CacheableResource<MsgResponse> request, int count, int total) {
                StringBuilder sb = new StringBuilder();
                sb.append("count = ");
                sb.append(count);
                sb.append(" --- total");
                sb.append(total);
            }

            @Override
            public void onRequestFailed(CacheableResource<MsgResponse> request, MsgResponse response) {
                callback.onFailure();
                int currentSeconds = new Date().getSeconds();
                StringBuilder sb = new StringBuilder();
                // Handles minute wraparound. For example, a start at 58 and a current value of 3
                // gives 3 + 60 - 58 = 5.
                sb.append(currentSeconds < seconds ? (currentSeconds + 60) - seconds : currentSeconds - seconds);
                sb.append("");
            }
        });
    }
}
