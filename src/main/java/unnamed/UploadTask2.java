/*
 * Uploads a local file on a background thread: doInBackground checks its params and the file,
 * calls the subclass's upload with a progress-reporting TagInfo, and turns the result into a
 * ShareInfo3. Then onPostExecute, or onCancelled after a cancel, fires finishCallback with
 * finishCode and clears it and the listener, so each is called at most once.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import java.io.File;

public abstract class UploadTask2 extends AsyncTask<String, Integer, ShareInfo3> {

    public UiListener listener;
    public int bizType;
    public int finishCode;
    public int taskId;
    public FinishCallback finishCallback;

    @WorkerThread
    public abstract ImageRequest4 upload(String path, String businessId, String uploadKey, TagInfo tagInfo);

    public UploadTask2(int bizType, int finishCode, int taskId, UiListener listener, FinishCallback finishCallback) {
       
        this.listener = listener;
        this.bizType = bizType;
        this.finishCode = finishCode;
        this.taskId = taskId;
        this.finishCallback = finishCallback;
    }

    @Override
    public ShareInfo3 doInBackground(String... params) {
     
        // Params must hold at least three entries in the order path, type, bizId; fewer throws
        // ArrayIndexOutOfBoundsException.
        final String path = params[0];
        String type = params[1];
        String bizId = params[2];
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(bizId)) {
            return new ShareInfo3(false, path, null);
        }
        final File file = new File(path);

        if (!file.exists() || !file.isFile()) {
            return new ShareInfo3(false, path, null);
        }
        ImageRequest4 result = upload(path, type, bizId, new TagInfo() {
            @Override
            public void onUploadSucceed(String url) {
            }

            @Override
            public void onUploadFailed(int code, String msg) {
            }

            @Override
            public void onUploadProgress(long totalSize, long currentSize) {
                if (listener != null) {
                    // Multiplying before dividing keeps integer precision, e.g. 512 of 2048 bytes
                    // gives 51200 / 2048 = 25.
                    listener.onProgress(path, taskId, (int)(currentSize * 100 / totalSize));
                }
            }
        });

        return buildResult(result, path);
    }

    private ShareInfo3 buildResult(ImageRequest4 result, String path) {
      
        if (result == null) {
            return new ShareInfo3(false, path, null);
        }
        // Only a result with a URL counts as success, and its key becomes the ShareInfo3's third
        // value.
        if (result.hasUrl()) {
            return new ShareInfo3(true, path, result.key);
        } else {
            return new ShareInfo3(false, path, null);
        }
    }

    @Override
    public void onPostExecute(ShareInfo3 result) {
   
        if (finishCallback != null) {
            finishCallback.onFinish(finishCode);
            // Nulled after firing so a later cancel cannot call it again.
            finishCallback = null;
        }
        if (listener == null) {
            return;
        }
        // Failure reports only the title; success also passes the URL.
        if (!result.isEnabled()) {
            listener.onFinish(result.getTitle());
        } else {
            listener.onUpdate(result.getTitle(), result.getUrl());
        }
        listener = null;
    }

    @Override
    public void onCancelled() {
   
        super.onCancelled();
        listener = null;
        if (finishCallback != null) {
            finishCallback.onFinish(finishCode);
            finishCallback = null;
        }
    }
}
