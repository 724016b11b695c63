package com.sankuai.meituan.ditto.base.platform.download;

import android.content.Context;
import android.net.Uri;

import unnamed.DownloadListener4;
import unnamed.DownloadRequest3;

/**
 * Entry of the ditto download stack: a download is described by a Config (built with
 * a.f.a()...a()) and started with a(config); DttDownloadUtils does the work and reports to the
 * config's callback.
 */
public class DttDownloader {

    /** Where the finished file goes: the app's own files, or shared storage (MediaStore). */
    public enum StorageType {
        INNER,
        EXTERNAL_AUTO
    }

    /** What DttDownloadUtils reports to; adapts the caller's DownloadListener4. */
    public interface Callback {
        void onDownloadStart();

        void onDownloadProgress(long currentBytes, long totalBytes);

        void onDownloadSuccess(Uri uri);

        void onDownloadFailed(String message);
    }

    /** Sets up the file downloader once at start; a non-empty tag becomes the download log tag. */
    public static void c(DownloadRequest3 config, String tag) {
        DttDownloadUtils.startDownload(config, tag);
    }

    /** Starts the download described by config. */
    public static void a(Config config) {
        if (config == null) {
            return;
        }
        DttDownloadUtils.download(config);
    }

    /** One download: source url, target file name and storage, and who hears the result. */
    public static class Config {
        private Context context;
        private String url;
        private String fileName;
        private StorageType storageType;
        private Callback callback;

        Config(a builder) {
            this.context = builder.context;
            this.url = builder.url;
            this.fileName = builder.fileName;
            this.storageType = DttDownloadUtils.resolveStorageType(builder.storageType);
            final DownloadListener4 listener = builder.listener;
            if (listener != null) {
                this.callback = new Callback() {
                    @Override
                    public void onDownloadStart() {
                        listener.onDownloadStart();
                    }

                    @Override
                    public void onDownloadProgress(long currentBytes, long totalBytes) {
                        listener.onProgress(currentBytes, totalBytes);
                    }

                    @Override
                    public void onDownloadSuccess(Uri uri) {
                        listener.onSuccess(uri);
                    }

                    @Override
                    public void onDownloadFailed(String message) {
                        listener.onError(message == null ? "" : message);
                    }
                };
            }
        }

        public Context getContext() {
            return context;
        }

        public String getUrl() {
            return url;
        }

        public String getFileName() {
            return fileName;
        }

        public StorageType getStorageType() {
            return storageType;
        }

        public Callback getCallback() {
            return callback;
        }

        /** Drops the context and the callback once the result has been reported. */
        public void release() {
            context = null;
            callback = null;
        }
    }

    /** Builder of a Config: f.a() gives a new one; b context, f url, e storage, c name, d listener, a build. */
    public static class a {
        public static final Factory f = new Factory();

        Context context;
        String url;
        String fileName;
        StorageType storageType;
        DownloadListener4 listener;

        public static class Factory {
            public a a() {
                return new a();
            }
        }

        public a b(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
            return this;
        }

        public a f(String url) {
            this.url = url;
            return this;
        }

        public a e(StorageType storageType) {
            this.storageType = storageType;
            return this;
        }

        public a c(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public a d(DownloadListener4 listener) {
            this.listener = listener;
            return this;
        }

        public Config a() {
            return new Config(this);
        }
    }
}
