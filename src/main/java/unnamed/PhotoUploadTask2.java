/*
 * Background task that uploads locally stored photos, identified by localIds, and reports the
 * outcome to a JS bridge callback. doInBackground checks the inputs and the login token and picks
 * the bucket and token URL. Then, for each id, it fetches an upload token, scales and
 * JPEG-compresses the image, posts it, and collects the returned link and size into TTPhotoInfo
 * entries. A photo that fails is skipped without an error; an error message is set only when no
 * photo succeeds. onPostExecute reports success or failure depending on whether errorMsg is empty,
 * then drops the context. The server environment behind the default token URL is read once from
 * the default shared preferences and cached in serverEnv.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dianping.titans.js.IJSHandlerDelegate;
import com.dianping.titans.js.jshandler.JsHandler;
import com.dianping.titans.utils.LocalIdUtils;
import com.dianping.titansmodel.TTPhotoInfo;
import com.dianping.titansmodel.TTUploadPhoto;
import com.dianping.titansmodel.apimodel.UploadPhotoTitans;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.merchant.h5.model.VenusToken;
import com.sankuai.merchant.h5.model.VenusUploadResult;
import com.sankuai.merchant.platform.fast.media.video.datacollect.ImgMonitorEvent;
import com.sankuai.merchant.platform.fast.media.video.datacollect.VideoMonitorEvent;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.adapter.FileUploadInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 美食上传图片Task
 */
public class PhotoUploadTask2 extends AsyncTask<UploadPhotoTitans, Void, TTUploadPhoto> {

    public Context context;

    /**
     * Login token; here it is only checked for emptiness and is not sent with the upload.
     */
    public String token;

    public IJSHandlerDelegate<TTUploadPhoto> callback;

    public JsHandler jsHandler;

    /**
     * Result object filled in place, getting either ret or errorMsg, and returned from
     * doInBackground.
     */
    public TTUploadPhoto photo;

    /**
     * Ids are resolved to files against basePath, and the ret array follows this order with failed
     * ids left out.
     */
    public List<String> localIds;

    /**
     * Token endpoint; resolveUploadConfig sets it before any upload starts.
     */
    public String signatureUrl = null;

    // 服务器环境，-1表示尚未解析
    public int serverEnv = -1;

    // 图床的bucket
    public String bucket = null;

    // 基础路径
    public String basePath;

    public PhotoUploadTask2(Context context, String token, String basePath, List<String> localIds,
                            JsHandler jsHandler, TTUploadPhoto photo,
                            IJSHandlerDelegate<TTUploadPhoto> callback) {
        this.context = context;
        this.token = token;
        this.localIds = localIds;
        this.jsHandler = jsHandler;
        this.photo = photo;
        this.callback = callback;
        this.basePath = basePath;
    }

    /**
     * 读取并按参数缩放、压缩本地图片，生成上传用的表单part，失败时返回null
     *
     * @param localId 图片的localId
     */
    private ImagePart prepareUpload(String localId) {
        // A missing, non-existent or non-regular file gives null, which uploadOne treats as a
        // skipped photo.
        File imgFile = LocalIdUtils.getFile(localId, basePath);
        if (imgFile == null || !imgFile.exists() || !imgFile.isFile()) {
            return null;
        }


        final BitmapFactory.Options bo = new BitmapFactory.Options();
        // Bounds-only decode fills outWidth and outHeight without loading pixels; bo is then
        // passed on to the scaled decode.
        bo.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgFile.getAbsolutePath(), bo);
        int height = bo.outHeight;
        int width = bo.outWidth;
        Bitmap bitmap;

        // The form filename is the decimal hash of the localId, so it may carry a minus sign.
        String filename = String.valueOf(localId.hashCode());
        Map<String, String> params = LocalIdUtils.getParams(localId);
        int ow = width;
        int oh = height;
        int maxWidth = 0;
        int maxHeight = 0;
        // A parse failure is swallowed. A limit parsed before the failure is kept, and any limit
        // not parsed stays 0, meaning no limit.
        try {
            if (params.containsKey("maxHeight")) {
                maxHeight = Integer.parseInt(params.get("maxHeight"));
            }
            if (params.containsKey("maxWidth")) {
                maxWidth = Integer.parseInt(params.get("maxWidth"));
            }
        } catch (Exception ignored) {
        }

        if (maxHeight > 0 || maxWidth > 0) {
            // Takes the tighter of the two ratios and treats an unset limit as unbounded, so it
            // never wins. For example, a 4000x3000 image with maxWidth 1000 and maxHeight 1000
            // gets min(0.25, 0.333)=0.25, giving 1000x750. A limit larger than the image gives a
            // ratio above 1 and a target larger than the original.
            double ratio = Math.min(maxWidth > 0 ? (double) maxWidth / width : Double.MAX_VALUE,
                    maxHeight > 0 ? (double) maxHeight / height : Double.MAX_VALUE);
            // The int cast truncates, so 333.9 becomes 333.
            ow = (int) (width * ratio);
            oh = (int) (height * ratio);
        }

        bitmap = BitmapScaler.decodeScaledBitmap(ow, oh, bo, imgFile);
        if (bitmap == null) {
            return null;
        }

        // A quality of 0 or an unparseable value falls back to 100 in the compress call below.
        int quality = 0;
        try {
            if (params.containsKey("quality")) {
                quality = Integer.parseInt(params.get("quality"));
            }
        } catch (Exception ignored) {
        }

        // 压缩参数
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            // A quality outside 0..100 makes compress throw, so the method returns null and the
            // photo is skipped.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality > 0 ? quality : 100, byteArrayOutputStream);
        } catch (Exception ex) {
            return null;
        }
        RequestBody fileBody = RequestBodyFactory.create(byteArrayOutputStream.toByteArray(), "image/jpeg");
        com.sankuai.meituan.retrofit2.s.b image = com.sankuai.meituan.retrofit2.s.b.d("file", filename, fileBody);
        // The width and height reported back are the target size computed above, not the decoded
        // bitmap's actual dimensions.
        return new ImagePart(image, ow, oh);
    }

    /**
     * Holds the prepared upload part together with the size that buildPhotoInfo later reports.
     */
    private static class ImagePart {
        public ImagePart(com.sankuai.meituan.retrofit2.s.b part2, int width, int height) {
            this.request = part2;
            this.width = width;
            this.height = height;
        }

        public com.sankuai.meituan.retrofit2.s.b request;
        public int width;
        public int height;
    }

    /**
     * 获取图片信息
     */
    private TTPhotoInfo buildPhotoInfo(String localId, int width, int height, String picIndex) {
        // picKey receives the link returned by the upload service, since uploadOne passes
        // getOriginalLink here.
        TTPhotoInfo ttPhotoInfo = new TTPhotoInfo();
        ttPhotoInfo.localId = localId;
        ttPhotoInfo.picKey = picIndex;
        ttPhotoInfo.height = height;
        ttPhotoInfo.width = width;

        return ttPhotoInfo;
    }

    /**
     * 根据环境判断token获取的URL
     */
    private String buildTokenUrl() {
        StringBuilder stringBuilder = new StringBuilder();
        // Environment 1 or 2 selects a test host; any other value, including 0, selects the
        // production host. The same path and the fixed merchant bucket query follow in every case.
        switch (resolveServerEnv()) {
            default:
                // 请求线上
                stringBuilder.append("http://api.example");
                break;
            case 1:
                // 请求st
                stringBuilder.append("http://api.st.example");
                break;
            case 2:
                // 请求dev
                stringBuilder.append("http://api.test.example");
                break;
        }
        // 带上bucket
        stringBuilder.append("/nibmp/mva/gateway-proxy/mpmctmaterial/pic/uploadtoken?bucket=")
                .append("merchant");
        return stringBuilder.toString();
    }

    /**
     * 获取服务器地址 ：0：正式，1：st测试环境，2：dev环境
     */
    private int resolveServerEnv() {

        // 获取server环境
        if (serverEnv != -1) {
            // The first resolution is cached, so preference changes made later are not seen by
            // this task.
            return serverEnv;
        }

        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The valid-rules flag selects dev (2), but a matching forward rule in the loop below
        // overrides it with st (1).
        if (sp.getBoolean("pref_forward_rules_valid", false)) {
            serverEnv = 2;
        }
        // A missing set falls back to an empty set, so the loop is skipped.
        Set<String> prefs = sp.getStringSet("pref_forward_rules", Collections.<String>emptySet());
        if (prefs != null && prefs.size() != 0) {
            for (String config : prefs) {
                if (!TextUtils.isEmpty(config)) {
                    // 判断环境
                    if (config.startsWith("https://web.example=>http://api.st.example")) {
                        serverEnv = 1;
                    }
                }
            }
        }
        // 正式环境是0
        if (serverEnv == -1) {
            // Reached only when neither preference matched, which gives production (0).
            serverEnv = 0;
        }

        return serverEnv;
    }

    /**
     * 解析发送消息里面是否有bucket、signatureURL，都有的话使用它们，否则使用默认配置
     */
    private void resolveUploadConfig() {
        // optString returns an empty string for a missing key, so absent arguments lead to the
        // default branch.
        String bucketStr = jsHandler.jsBean().argsJson.optString("bucket");
        String signatureUrlStr = jsHandler.jsBean().argsJson.optString("signatureURL");
        // Both values must be present to override. If either is empty, both fall back: the bucket
        // to the default and the URL to the environment-based token URL, so a custom bucket is
        // never paired with the default URL.
        if (TextUtils.isEmpty(bucketStr) || TextUtils.isEmpty(signatureUrlStr)) {
            bucket = "merchant";
            signatureUrl = buildTokenUrl();
        } else {
            bucket = bucketStr;
            signatureUrl = signatureUrlStr;
        }
    }

    /**
     * 上传单张图片
     *
     * @param localId 图片的localId
     * @return 上传成功的图片信息，失败返回null
     */
    private TTPhotoInfo uploadOne(final String localId) {
        TTPhotoInfo tmp = null;
        // An invalid id returns null without any network call.
        if (LocalIdUtils.isValid(localId)) {
            try {
                // A new token is requested for every photo, and a null token skips the photo.
                VenusToken venusToken = fetchVenusToken();
                if (venusToken != null) {
                    ImagePart image = prepareUpload(localId);
                    if (image != null && image.request != null) {
                        FileUploadInfo uploadInfo = new FileUploadInfo();
                        // uploadDuration holds the start timestamp at first and becomes elapsed
                        // time only on success.
                        uploadInfo.uploadDuration = VideoMonitorEvent.getTimeStamp();
                        try {

                            Call<ApiResponse<VenusUploadResult>> call = ApiServices.getUploadService()
                                    .uploadImage(bucket, String.valueOf(venusToken.getExpireTime()),
                                            venusToken.getAuthorization(), image.request);

                            // 计算文件大小、耗时等
                            RequestBody requestBody = call.request().body();
                            if (requestBody != null) {
                                // Size is reported in whole kilobytes of the full request body,
                                // e.g. 5000 bytes gives 4.
                                uploadInfo.uploadSize = (int) (requestBody.contentLength() / 1024);
                            }

                            // The blocking execute runs on the AsyncTask worker thread, not the
                            // main thread.
                            Response<ApiResponse<VenusUploadResult>> response = call.execute();
                            VenusUploadResult result = response.body().getData();
                            // A null data payload sends no monitor event and falls through to
                            // return null.
                            if (result != null) {
                                uploadInfo.uploadStatus = 0;
                                // Adding 1 makes the duration 1 even when the start and end
                                // timestamps are equal.
                                uploadInfo.uploadDuration = VideoMonitorEvent.getTimeStamp() - uploadInfo.uploadDuration + 1;
                                ImgMonitorEvent imgMonitorEvent = new ImgMonitorEvent(uploadInfo);
                                imgMonitorEvent.sendSelf();

                                return buildPhotoInfo(localId, image.width, image.height, result.getOriginalLink());
                            }
                        } catch (Exception e) {
                            // Status 1 plus the exception message marks a failed upload in the
                            // monitor event; the photo then yields null.
                            uploadInfo.uploadStatus = 1;
                            uploadInfo.errorMessage = e.getMessage();

                            ImgMonitorEvent imgMonitorEvent = new ImgMonitorEvent(uploadInfo);
                            imgMonitorEvent.sendSelf();
                        }

                    }
                }
            } catch (Exception e) {
            }
        }

        return tmp;
    }

    /**
     * 获取美食的Token
     */
    private VenusToken fetchVenusToken() {
        // Any exception, including one from a missing response body, leaves the token null, and
        // uploadOne then skips the photo.
        VenusToken venusToken = null;
        try {
            // signatureUrl must already be set by resolveUploadConfig, which doInBackground calls
            // before the loop.
            Call<ApiResponse<VenusToken>> tokenCall = ApiServices.getUploadService().getVenusToken(signatureUrl);

            Response<ApiResponse<VenusToken>> response = tokenCall.execute();
            venusToken = response.body().getData();

        } catch (Exception ne) {

        }
        return venusToken;
    }

    @Override
    public TTUploadPhoto doInBackground(UploadPhotoTitans... uploadPhotoTitans) {

        // A missing handler, missing ids or missing JS bean all give the same error message.
        if (jsHandler == null || localIds == null || localIds.isEmpty() || jsHandler.jsBean() == null) {
            photo.errorMsg = "path is empty";
        } else {
            // 如果token为空证明没有登陆

            if (TextUtils.isEmpty(token)) {
                photo.errorMsg = "token is empty, means not login.";
            } else {
                // 解析jsHandler里面是否有bucket、signatureurl ,有的话走特定逻辑

                resolveUploadConfig();

                // Created lazily on the first successful photo.
                List<TTPhotoInfo> uploadList = null;
                for (String localId : localIds) {
                    TTPhotoInfo photoInfo = uploadOne(localId);
                    if (photoInfo != null) {
                        if (uploadList == null) {
                            uploadList = new ArrayList<>();
                        }
                        uploadList.add(photoInfo);
                    }
                }

                if (!ListUtils3.isEmpty(uploadList)) {
                    // ret holds only the successful uploads, in localIds order, so a run where
                    // only some photos fail still counts as success.
                    photo.ret = uploadList.toArray(new TTPhotoInfo[uploadList.size()]);
                } else {
                    photo.errorMsg = "photo info is empty.";
                }
            }
        }

        return photo;
    }

    @Override
    public void onPostExecute(TTUploadPhoto ttUploadPhoto) {
        super.onPostExecute(ttUploadPhoto);

        // Checks the photo field rather than the argument; doInBackground returns that same
        // object.
        if (TextUtils.isEmpty(photo.errorMsg)) {
            callback.successCallback(photo);
        } else {
            callback.failCallback(photo);
        }

        // Clears the context so the finished task no longer holds it.
        context = null;
    }
}
