/*
 * Prepares file upload requests and runs them either in the background or on the calling thread,
 * and holds two kept beans for upload settings and results. UploadBuilder fills a single
 * UploadRequest through chained setters. execute then hands that request to a new UploadTask,
 * which returns an AsyncTask and reports through the callback. executeSync instead blocks and
 * returns the ApiResponse directly. CommonUploadConfig carries thumbnail size and a water type,
 * and CommonUploadResponse carries the uploaded image and thumbnail URLs.
 */
package com.sankuai.merchant.bigfile;

import android.os.AsyncTask;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class FileUpload {
    public static class UploadBuilder<T> {
        /**
         * Patch hook for this builder's PatchProxy checks; when a patch is installed for a method,
         * the patched result replaces that method's body.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * One request per builder; every execute or executeSync call uploads this same object,
         * including any changes made between calls.
         */
        public UploadRequest request;

        public UploadBuilder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ff8dc194a2696f8dcf333ad68aacdb56", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ff8dc194a2696f8dcf333ad68aacdb56", new Class[0], Void.TYPE);
            } else {
                // Created eagerly so the setters below can write to it without null checks.
                this.request = new UploadRequest<>();
            }
        }

        public UploadBuilder url(String url) {
            this.request.url = url;
            return this;
        }

        public UploadBuilder responseClass(Class<T> responseClass) {
            this.request.responseClass = responseClass;
            return this;
        }

        public UploadBuilder name(String name) {
            this.request.name = name;
            return this;
        }

        public UploadBuilder filePath(String filePath) {
            this.request.filePath = filePath;
            return this;
        }

        /**
         * Stores the given map itself, not a copy, so later addParam calls write into the caller's
         * map.
         */
        public UploadBuilder params(Map<String, String> params) {
            this.request.params = params;
            return this;
        }

        public UploadBuilder addParam(String key, String value) {
            if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, false, "bab233a18e652254d376a02be20380ac", 4611686018427387904L, new Class[]{String.class, String.class}, UploadBuilder.class)) {
                return (UploadBuilder) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, false, "bab233a18e652254d376a02be20380ac", new Class[]{String.class, String.class}, UploadBuilder.class);
            } else if (request.params == null) {
                request.params = new LinkedHashMap<>();
                request.params.put(key, value);
                return this;

            } else {
                this.request.params.put(key, value);
                return this;
            }
        }

        /**
         * Returns the running AsyncTask so callers can keep or cancel it; the result arrives
         * through the callback.
         */
        public AsyncTask execute(UploadCallback<T> callback) {
            if (PatchProxy.isSupport(new Object[]{callback}, this, changeQuickRedirect, false, "7da762e6af692a6ba92970317c2993c3", 4611686018427387904L, new Class[]{UploadCallback.class}, AsyncTask.class)) {
                return (AsyncTask) PatchProxy.accessDispatch(new Object[]{callback}, this, changeQuickRedirect, false, "7da762e6af692a6ba92970317c2993c3", new Class[]{UploadCallback.class}, AsyncTask.class);
            }
            return new UploadTask<T>().uploadAsync(this.request, callback);
        }

        /**
         * Blocks until the upload ends, so it must not run on the main thread.
         */
        public ApiResponse<T> executeSync() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03996a21b9399d9c43ebb1226982ffd2", 4611686018427387904L, new Class[0], ApiResponse.class)) {
                return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03996a21b9399d9c43ebb1226982ffd2", new Class[0], ApiResponse.class);
            } else {
                return new UploadTask<T>().uploadSync(this.request);
            }
        }
    }


    @Keep
    public static class CommonUploadConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        private int thumbWidth;
        private int thumbHeight;
        private int waterType;

        public CommonUploadConfig() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc116b7fbadfc75eb5314e8f5504f196", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc116b7fbadfc75eb5314e8f5504f196", new Class[0], Void.TYPE);
            } else {
                // Defaults are a 249 by 249 thumbnail and water type 0; the setters override them.
                this.thumbWidth = 249;
                this.thumbHeight = 249;
                this.waterType = 0;
            }
        }

        public int getThumbWidth() {
            return this.thumbWidth;
        }

        public void setThumbWidth(int thumbWidth) {
            this.thumbWidth = thumbWidth;
        }

        public int getThumbHeight() {
            return this.thumbHeight;
        }

        public void setThumbHeight(int thumbHeight) {
            this.thumbHeight = thumbHeight;
        }

        public int getWaterType() {
            return this.waterType;
        }

        public void setWaterType(int waterType) {
            this.waterType = waterType;
        }

    }


    /**
     * Kept through shrinking like CommonUploadConfig. Both URLs stay null until they are set.
     */
    @Keep
    public static class CommonUploadResponse {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String imgUrl;
        private String thumbUrl;

        public CommonUploadResponse() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "272a4031cd35a3199ab109063d720d9a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "272a4031cd35a3199ab109063d720d9a", new Class[0], Void.TYPE);
            }
        }

        public String getImgUrl() {
            return this.imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getThumbUrl() {
            return this.thumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            this.thumbUrl = thumbUrl;
        }


    }
}
