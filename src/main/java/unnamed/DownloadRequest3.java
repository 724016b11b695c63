package unnamed;

import android.content.Context;

/**
 * How the file downloader is set up once at start (DttDownloader.c): the application context it
 * stores files with, and where its log lines go.
 */
public class DownloadRequest3 {
    private final Context context;
    private final com.sankuai.meituan.retrofit2.q.b logger;

    DownloadRequest3(Builder builder) {
        this.context = builder.context;
        this.logger = builder.logger;
    }

    public Context getContext() {
        return context;
    }

    public com.sankuai.meituan.retrofit2.q.b getLogger() {
        return logger;
    }

    public static class Builder {
        private final Context context;
        private com.sankuai.meituan.retrofit2.q.b logger;

        public Builder(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
        }

        public Builder setLogger(com.sankuai.meituan.retrofit2.q.b logger) {
            this.logger = logger;
            return this;
        }

        public DownloadRequest3 build() {
            return new DownloadRequest3(this);
        }
    }
}
