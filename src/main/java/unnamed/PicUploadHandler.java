/*
 * Uploads one local picture as a multipart POST and reports the result to a JavaScript bridge
 * handler. onItemUploaded reads uploadUrl, compressFactor and extra from the handler's arguments,
 * compresses the image, builds the form fields and sends the body through the API service. It then
 * either calls back for this picture or appends its key to a shared JSON array. Each failure goes
 * through callFail.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dianping.apache.http.message.BasicNameValuePair;
import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.networklog.Logan;
import com.dianping.titans.js.jshandler.JsHandler;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicUploadHandler implements UploadPhotoStore.UploadCallback {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 未指定 uploadUrl 时使用的默认上传地址
     */
    protected static final String UPLOAD_URL = "https://upload.example/merchant/common/newuploadcommonpic.mp";

    static {
        com.meituan.android.paladin.a.c(-1068222626629531208L);
    }

    /**
     * Overwritten by every onItemUploaded call, with UPLOAD_URL used when the argument is missing
     * or empty. onAllUploaded and callFail log whatever value was set last.
     */
    public String uploadUrl;

    @Override
    public void onItemUploaded(String picUri, JsHandler jsHandler, Boolean returnPicKey, JSONArray array, int totalCount) {
        Object[] objArr = {picUri, jsHandler, returnPicKey, array, Integer.valueOf(totalCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9691527)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9691527);
            return;
        }
        String str = jsHandler.jsBean().argsJson.optString("uploadUrl");
        this.uploadUrl = str;
        if (TextUtils.isEmpty(str)) {
            this.uploadUrl = UPLOAD_URL;
        }
        // A missing or non-numeric compressFactor makes parseInt throw, which leaves the factor at
        // 0 and skips the size-based scaled load below.
        int i = 0;
        try {
            i = Integer.parseInt(jsHandler.jsBean().argsJson.optString("compressFactor"));
        } catch (NumberFormatException e) {
        }
        int i2 = i;
        BitmapFactory.Options options = new BitmapFactory.Options();
        HashMap hashMap = new HashMap();
        hashMap.put("callid", UUID.randomUUID().toString());
        try {
            String optString = jsHandler.jsBean().argsJson.optString("extra");
            // Without extra, a fixed set of default fields is sent along with the image's width
            // and height. With extra, each key of that JSON object becomes a field instead and no
            // defaults are added; only the random callid is sent in both cases.
            if (TextUtils.isEmpty(optString)) {
                hashMap.put("referid", AppShellGlobal.getUserType() + "");
                hashMap.put("isbindshop", "2");
                hashMap.put("isverify", "2");
                hashMap.put("visitmode", "x");
                hashMap.put("title", "pic");
                // Only the image dimensions are read into options here, without loading pixels;
                // they are used again for the array entry when returnPicKey is false.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picUri, options);
                hashMap.put("width", options.outWidth + "");
                hashMap.put("height", options.outHeight + "");
            } else {
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(picUri, options);
                JSONObject jSONObject = new JSONObject(optString);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    hashMap.put(next, jSONObject.getString(next));
                }
            }
        } catch (JSONException e2) {
            // If extra is not valid JSON or a value cannot be read, the error is only logged and
            // the upload continues with whatever fields were added before it.
            MTLog.logInfo(e2.toString());
        }
        if (TextUtils.isEmpty(picUri)) {
            callFail(jsHandler, "imgUri empty");
            return;
        }
        File file = new File(picUri);
        // A scaled load is chosen only when the factor is positive and the file size in KB exceeds
        // it. For example, a factor of 200 and a 512000-byte file give 500 > 200, so
        // loadScaledBitmap is used; a factor of 0 always decodes the full file.
        Bitmap decodeBitmapFile = (i2 <= 0 || file.length() / 1024 <= ((long) i2)) ? BitmapUtils6.decodeBitmapFile(picUri) : BitmapUtils6.loadScaledBitmap(picUri, 0);
        ByteArrayInputStream compressToSizeLimit = BitmapUtils6.compressToSizeLimit(decodeBitmapFile, i2);
        if (compressToSizeLimit == null) {
            callFail(jsHandler, "imgUri or parameter empty");
            return;
        }
        try {
            decodeBitmapFile.recycle();
        } catch (Throwable th) {
        }
        // The boundary comes from a random long seeded with the current time. The same string
        // opens each part, and it closes the body with a trailing "--".
        String l = Long.toString(new Random(System.currentTimeMillis()).nextLong());
        String str2 = "----------ANDRIOD_" + l;
        ArrayList arrayList = new ArrayList();
        arrayList.add(new BasicNameValuePair("connection", "keep-alive"));
        arrayList.add(new BasicNameValuePair("Charsert", "UTF-8"));
        arrayList.add(new BasicNameValuePair("Content-Type", "multipart/form-data; boundary=" + str2));
        StringStreamSource stringStreamSource = new StringStreamSource("--" + str2 + "\r\nContent-Disposition: form-data; name=\"UploadFile2\"; filename=\"app_upload.jpg\"\r\nContent-Type: image/jpeg\r\n\r\n");
        StringStreamSource stringStreamSource2 = new StringStreamSource("\r\n--" + str2 + "\r\nContent-Disposition: form-data; name=\"be_data\"; filename=\"be_data\"\r\nContent-Type: application/octet-stream\r\nContent-Transfer-Encoding: binary\r\n\r\n");
        ArrayList arrayList2 = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            if (!TextUtils.isEmpty((CharSequence) entry.getValue())) {
                arrayList2.add(new BasicNameValuePair((String) entry.getKey(), (String) entry.getValue()));
            }
        }
        FormBody3 formBody = new FormBody3(arrayList2);
        StringStreamSource stringStreamSource3 = new StringStreamSource("\r\n--" + str2 + "--\r\n");
        // The parts go in this order: image part header, compressed JPEG bytes, be_data part
        // header, form fields with non-empty values, then the closing boundary.
        final MultipartBody multipartBody = new MultipartBody(stringStreamSource, compressToSizeLimit, stringStreamSource2, formBody, stringStreamSource3);
        DataRequest streamRequest = new DataRequest<>(this.uploadUrl, "POST", multipartBody, CacheType.DISABLED, false, arrayList);
        MApiService2 apiService = AppShellGlobal.getApiService();
        if (apiService == null) {
            callFail(jsHandler, "api service unavailable");
            return;
        }
        // execSync returns the response directly, so this call waits for the upload on the current
        // thread.
        MsgResponse msgResponse = apiService.execSync(streamRequest);
        // Only a DPObject result is accepted. A null response, a null result, any other result
        // type, or an empty string from B for "Message" all fail with "upload response empty".
        if (msgResponse != null && msgResponse.result() != null && (msgResponse.result() instanceof DPObject)) {
            String B = ((DPObject) msgResponse.result()).B("Message");
            if (!TextUtils.isEmpty(B)) {
                try {
                    JSONObject jSONObject2 = new JSONObject();
                    // With returnPicKey true, the string is parsed as JSON, and picId and image
                    // are copied to fileId, url and thumbUrl before the page is called back.
                    // Missing keys or non-JSON text throw JSONException and end in callFail.
                    if (returnPicKey.booleanValue()) {
                        JSONObject jSONObject3 = new JSONObject(B);
                        jSONObject3.put("fileId", jSONObject3.get("picId"));
                        jSONObject3.put("url", jSONObject3.get("image"));
                        jSONObject3.put("thumbUrl", jSONObject3.get("image"));
                        jSONObject2.put("result", jSONObject3);
                        jSONObject2.put("totalNum", totalCount);
                        jSONObject2.put("image", B);
                        jSONObject2.put("progress", "uploading");
                        jSONObject2.put("status", "action");
                        jsHandler.jsCallback(jSONObject2);
                    } else {
                        // With returnPicKey false, no callback is made here; the picture's size,
                        // local path and returned string are appended to the caller's array.
                        JSONObject jSONObject4 = new JSONObject();
                        jSONObject4.put("height", options.outHeight);
                        jSONObject4.put("width", options.outWidth);
                        jSONObject4.put("localId", picUri);
                        jSONObject4.put("picKey", B);
                        array.put(jSONObject4);
                    }
                    multipartBody.close();
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    callFail(jsHandler, "upload response invalid");
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
            } else {
                callFail(jsHandler, "upload response empty");
            }
        } else {
            callFail(jsHandler, "upload response empty");
        }
    }

    /**
     * Only logs the summary JSON together with the login token and the last uploadUrl; the page
     * gets no callback here.
     */
    @Override
    public void onAllUploaded(JsHandler jsHandler, JSONObject jSONObject) {
        Object[] objArr = {jsHandler, jSONObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14567413)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14567413);
        } else {
            Logan.w(AppShellGlobal.getLoginToken() + "," + this.uploadUrl + "," + jSONObject.toString(), 3);
        }
    }

    /**
     * Sends {"status":"fail","errMsg":message} to the page and logs the same JSON. A JSONException
     * while building it is printed, and the object is sent as built so far.
     */
    private void callFail(JsHandler jsHandler, String str) {
        Object[] objArr = {jsHandler, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6510853)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6510853);
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("status", "fail");
            jSONObject.put("errMsg", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsHandler.jsCallback(jSONObject);
        Logan.w(AppShellGlobal.getLoginToken() + "," + this.uploadUrl + "," + jSONObject.toString(), 3);
    }
}
