/*
 * Keeps the old log-upload entry points, but each of them reports failure. The sync path invokes
 * callback.onFailure(500, "API Deprecated") straight away if a callback is given. uploadAsync
 * turns its arguments into strings for an AsyncTask, whose background step parses them back and
 * goes through the static upload to that same failure.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * 日志上传工具
 * <p>
 * 已废弃, 调用时直接回调失败
 */
@Deprecated
public class MvUploader {
    public String uploadUrl = "https://mv.app.example/1/mv/upload.json";

    static {
        com.meituan.android.paladin.a.c(4214440790915152522L);
    }

    /**
     * Does its work on the calling thread, so the callback fires before this method returns.
     */
    public static void upload(final MvUploader uploader,
                              final String appId,
                              final String singleLog,
                              final long storeId,
                              final long packLen,
                              int appName,
                              int vers,
                              final UploadCallback3 callback) {
        uploader.uploadSync(appId, singleLog, storeId, packLen, appName, vers, callback);
    }

    private void uploadSync(final String appId,
                            final String singleLog,
                            final long storeId,
                            final long packLen,
                            int appName,
                            int vers,
                            final UploadCallback3 callback) {
        // A null callback makes the call a no-op.
        if (callback != null) {
            callback.onFailure(500, "API Deprecated");
        }
    }

    public void uploadAsync(final String appId,
                            final String singleLog,
                            final long storeId,
                            final long packLen,
                            final int appName,
                            final int vers,
                            final UploadCallback3 callback) {
        final UploadTask2 task = new UploadTask2(callback);
        // AsyncTask takes only String parameters here, so the numbers are passed as decimal text
        // and parsed back in doInBackground.
        task.execute(appId, singleLog, String.valueOf(storeId), String.valueOf(packLen), String.valueOf(appName), String.valueOf(vers));
    }

    private class UploadTask2 extends AsyncTask<String, Integer, Boolean> {
        public UploadCallback3 callback;

        public UploadTask2(UploadCallback3 action) {
            callback = action;
        }

        @Override
        public Boolean doInBackground(String... params) {
            // The callback runs on the AsyncTask background thread, not the main thread.
            upload(MvUploader.this,
                    params[0],
                    params[1],
                    Long.valueOf(params[2]),
                    Long.valueOf(params[3]),
                    Integer.valueOf(params[4]),
                    Integer.valueOf(params[5]),
                    callback);
            // Always returns true, whatever the callback was told.
            return true;
        }
    }
}
