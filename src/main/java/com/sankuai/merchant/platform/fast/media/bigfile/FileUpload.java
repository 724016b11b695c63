/*
 * Builds upload requests through a fluent builder and hands them to BigFileUploader, either
 * asynchronously with a callback or synchronously for an ApiResponse. The builder owns one
 * UploadRequest created in its constructor. Each with* call writes one field of that request and
 * returns the builder, so calls can be chained in any order before upload or uploadSync. Several
 * methods first ask PatchProxy whether a replacement is registered and, if so, return its result
 * instead of running their own body. Two @Keep beans carry thumbnail and watermark settings and
 * the resulting image and thumbnail URLs.
 */
package com.sankuai.merchant.platform.fast.media.bigfile;

import android.os.AsyncTask;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class FileUpload {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("805cdf061268dd95b64b08f282b0e081");
    }

    @Keep
    public static class CommonUploadConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int thumbWidth;
        private int thumbHeight;
        private int waterType;

        public CommonUploadConfig() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = CommonUploadConfig.changeQuickRedirect;
            // Hotfix patch dispatch
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "f938fbb74eb6bad6046154b9922bbfc1",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "f938fbb74eb6bad6046154b9922bbfc1");
                // A patch that takes the call also skips the defaults below, so the fields keep
                // whatever the patch set, or zero.
                return;
            }
            // The defaults give a 249 by 249 thumbnail and water type 0 until the setters change
            // them.
            thumbWidth = 249;
            thumbHeight = 249;
            waterType = 0;
        }

        public int getThumbWidth() {
            return thumbWidth;
        }

        public void setThumbWidth(int thumbWidth) {
            this.thumbWidth = thumbWidth;
        }

        public int getThumbHeight() {
            return thumbHeight;
        }

        public void setThumbHeight(int thumbHeight) {
            this.thumbHeight = thumbHeight;
        }

        public int getWaterType() {
            return waterType;
        }

        public void setWaterType(int waterType) {
            this.waterType = waterType;
        }
    }

    @Keep
    public static class CommonUploadResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imgUrl;
        private String thumbUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }
    }

    public static class UploadRequestBuilder<T> {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Every with* call mutates this one instance, and upload and uploadSync pass this same
         * object to the uploader rather than a copy.
         */
        public com.sankuai.merchant.platform.fast.media.bigfile.UploadRequest request;

        public UploadRequestBuilder() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect1, false, "48e2be08aed9d2b12ef81599085d27f0",
                    4611686018427387904L)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect1, false, "48e2be08aed9d2b12ef81599085d27f0");
                return;
            }
            // The request starts with UploadRequest's defaults: empty strings, an empty map and a
            // null response class.
            request = new com.sankuai.merchant.platform.fast.media.bigfile.UploadRequest<T>();
        }

        public UploadRequestBuilder withFileName(String fileName) {
            request.fileName = fileName;
            return this;
        }

        public UploadRequestBuilder withResponseClass(Class<T> responseClass) {
            request.responseClass = responseClass;
            return this;
        }

        public UploadRequestBuilder withBizType(String bizType) {
            request.bizType = bizType;
            return this;
        }

        public UploadRequestBuilder withCategory(String category){
            request.category = category;
            return this;
        }

        /**
         * Replaces the whole map, so entries added by earlier withParam calls are lost. The
         * caller's map object itself is stored, so later withParam calls write into it.
         */
        public UploadRequestBuilder withParams(Map<String,String> params) {
            request.params = params;
            return this;
        }

        public UploadRequestBuilder withParam(String key,String value) {
            Object[] os = {key, value};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect1, false, "8408675c7cf6458d69e4fd1c55b1af5b",
                    4611686018427387904L)) {
                return (UploadRequestBuilder) PatchProxy.accessDispatch(os, this, changeQuickRedirect1, false,
                        "8408675c7cf6458d69e4fd1c55b1af5b");
            }
            // The map is only null after withParams(null), since UploadRequest starts with an
            // empty map; recreating it lets withParam still work after such a call.
            if (request.params == null) {
                request.params = new LinkedHashMap();
            }
            // A repeated key overwrites its value but keeps the position of its first insertion,
            // so put("a","1") then put("a","2") leaves one entry a=2.
            request.params.put(key,value);
            return this;
        }

        public AsyncTask upload(BigFileCallback<T> bigFileCallback) {
            Object[] os = {bigFileCallback};
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect1, false, "e0890e518688823641f40b3812b8af1d",
                    4611686018427387904L)) {
                return (AsyncTask) PatchProxy.accessDispatch(os, this, changeQuickRedirect1, false,
                        "e0890e518688823641f40b3812b8af1d");
            }
            // A fresh BigFileUploader is created on each call, and the returned AsyncTask is what
            // the caller keeps to follow the upload.
            return new BigFileUploader<T>().startUpload(request,bigFileCallback);
        }

        public ApiResponse<T> uploadSync() {
            Object[] os = new Object[0];
            ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
            if (PatchProxy.isSupport(os, this, changeQuickRedirect1, false, "ab1f4db1282a2378a17d8132f95eb4d7",
                    4611686018427387904L)) {
                return (ApiResponse) PatchProxy.accessDispatch(os, this, changeQuickRedirect1, false,
                        "ab1f4db1282a2378a17d8132f95eb4d7");
            }
            // Returns BigFileUploader.upload's ApiResponse directly, with no callback involved.
            return new BigFileUploader<T>().upload(request);
        }


    }

}
