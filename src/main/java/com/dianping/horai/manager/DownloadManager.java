/*
 * Downloads files over HTTP with OkHttp into local files and reports progress, success and failure
 * through DownloadCallback. enqueueDownload does the work asynchronously and download wraps it
 * with id 0. prefetchVoices collects a DownloadTask2 for each BroadcastInfo of type 2 whose voice
 * file is not yet on disk, gives each task a listener that counts completions in a shared counter,
 * and hands the tasks on; startDownload3 adapts those batch callbacks to DownloadListener2.
 * getInstance provides one shared instance, and DownloadReceiver turns a system download-complete
 * broadcast into a call on the callback stored for that id in callbacks, reading the outcome with
 * queryStatus.
 */
package com.dianping.horai.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.horai.model.BroadcastInfo;
import com.dianping.horai.utils.FileSizeUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {
    /**
     * Passed to each PatchProxy.isSupport check of the outer class; the inner and anonymous
     * classes carry their own field of this kind.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Tasks of the latest prefetchVoices batch, cleared when a batch starts; its size is the total
     * the task listeners compare their finished count against.
     */
    public List<DownloadTask2> downloadTasks;
    private volatile static DownloadManager instance = null;
    private Context appContext;
    private android.app.DownloadManager systemDownloadManager;
    /**
     * Keyed by system download id and read by DownloadReceiver through getCallbacks.
     */
    private HashMap<Long, DownloadCallback> callbacks;
    private android.app.DownloadManager.Query query;
    private DownloadReceiver receiver;

    /**
     * Static accessor that the inner DownloadReceiver uses to reach the callback map of its outer
     * instance.
     */
    public static HashMap getCallbacks(DownloadManager instance) {
        return instance.callbacks;
    }

    /**
     * Keeps the application context instead of the given one, so the long-lived singleton holds no
     * shorter-lived context.
     */
    public DownloadManager(Context context) {
        Object[] args = {context};
        // When PatchProxy reports a redirect for this call it dispatches there and the normal body
        // is skipped; most methods below open with the same guard.
        if(PatchProxy.isSupport(args, this, patchRedirect, false, "8ab2faf4a6aebde3aa01f896b91f5e81", 4611686018427387904L)){
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "8ab2faf4a6aebde3aa01f896b91f5e81");
            return;
        }
        downloadTasks = new ArrayList<>();
        appContext=context.getApplicationContext();
        receiver=new DownloadReceiver();
    }

    /**
     * Double-checked locking on the volatile instance; context is used only by the call that
     * creates the instance, and later calls ignore it.
     */
    public static DownloadManager getInstance(Context context) {
        Object[] args = {context};
        if(PatchProxy.isSupport(args, null, patchRedirect, true, "05bc6171c5f60bc04b73940a7cc6397d", 4611686018427387904L)){
            return (DownloadManager) PatchProxy.accessDispatch(args, null, patchRedirect, true, "05bc6171c5f60bc04b73940a7cc6397d");
        }
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null)
                    instance = new DownloadManager(context);
            }
        }
        return instance;
    }

    /**
     * Starts an asynchronous GET and returns broadcastId at once, before any byte arrives, or
     * returns -1 with no request after reporting failure when url is null or empty. Results arrive
     * through callback on OkHttp's callback thread, not the caller's, and a new OkHttpClient is
     * built for each call.
     */
    public long enqueueDownload(final long broadcastId, final String url, final File localFile, final DownloadCallback callback) {
        Object[] args = {new Long(broadcastId), url, localFile, callback};
        if(PatchProxy.isSupport(args, this, patchRedirect, false, "5393b17ca40b9236cbe5f8b8015040e6", 4611686018427387904L)){
            return (long)PatchProxy.accessDispatch(args, this, patchRedirect, false, "5393b17ca40b9236cbe5f8b8015040e6");
        }
        if(TextUtils.isEmpty(url)) {
            callback.onFailure2("下载链接出错，请重启App重试");
            return -1;
        }
        final Request request = new Request.Builder().url(url).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                Object[] args = {call, e};
                if(PatchProxy.isSupport(args, this, patchRedirect, false, "29af51f0bac58eec75086c907d218cda", 4611686018427387904L)){
                    PatchProxy.accessDispatch(args, this, patchRedirect, false, "29af51f0bac58eec75086c907d218cda");
                    return;
                }
                // Reached when no response was received; the local file has not been opened yet,
                // so there is nothing to delete.
                e.printStackTrace();
                Log.i("DOWNLOAD","download failed");
                callback.onFailure2("下载出错");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Object[] args = {call, response};
                if(PatchProxy.isSupport(args, this, patchRedirect, false, "8fee23ded0c621e2c9cad07084e92100", 4611686018427387904L)){
                    PatchProxy.accessDispatch(args, this, patchRedirect, false, "8fee23ded0c621e2c9cad07084e92100");
                    return;
                }
                byte[] by = new byte[2048];
                int len = 0;
                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    // Parent directories are created first because opening the FileOutputStream
                    // fails when they are missing.
                    if(!localFile.getParentFile().exists())
                        localFile.getParentFile().mkdirs();
                    // A non-2xx response is turned into an IOException so it takes the same catch
                    // path, which reports failure and deletes the file.
                    if (!response.isSuccessful())
                        throw new IOException("Unexpected response code " + response.code());
                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length; then the max > 0 test
                    // suppresses every progress report.
                    long max = response.body().contentLength();
                    long sum = 0;
                    fos = new FileOutputStream(localFile);
                    while ((len = is.read(by)) != -1) {
                        fos.write(by, 0, len);
                        sum += len;
                        // Progress is a whole percent: with max 8000 and sum 2048, 2048/8000*100 =
                        // 25.6, cast to 25.
                        if (max > 0)
                            callback.onProgress((int)(sum*1.0f/max*100));
                    }
                    fos.flush();
                    Log.i("DOWNLOAD","download success");
                    // Reports the broadcastId given to enqueueDownload, which is 0 when called
                    // through download.
                    callback.onSuccess(broadcastId);
                } catch (Exception e) {
                    // Any exception thrown in the try lands here, including one raised by a
                    // callback, after which failure is reported and the partly written file is
                    // removed.
                    e.printStackTrace();
                    Log.i("DOWNLOAD","download failed");
                    callback.onFailure2("下载出错");
                    FileSizeUtils.deleteFile(localFile.getAbsolutePath());
                } finally {
                    // Each stream is closed in its own try so a failure closing one still closes
                    // the other; close errors are ignored.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
        return broadcastId;
    }

    public long download(String url, File localFile, DownloadCallback callback){
        Object[] args = {url, localFile, callback};
        if(PatchProxy.isSupport(args, this, patchRedirect, false, "8c7bcfcc1f0c25b86156f5d317d1ed71", 4611686018427387904L)){
            return (long)PatchProxy.accessDispatch(args, this, patchRedirect, false, "8c7bcfcc1f0c25b86156f5d317d1ed71");
        }
        // Uses 0 as the id, so success callbacks of downloads started here always receive 0.
        return enqueueDownload(0,url,localFile,callback);
    }

    /**
     * Reacts only to ACTION_DOWNLOAD_COMPLETE; any other action is ignored.
     */
    class DownloadReceiver extends BroadcastReceiver{
        public static ChangeQuickRedirect changeQuickRedirect;

        public DownloadReceiver(){
            Object[] args = {DownloadManager.this};
            if(PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f0b6782d7e6a37219e55d3af4fb9a9b8", 4611686018427387904L)){
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f0b6782d7e6a37219e55d3af4fb9a9b8");
                return;
            }
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            Object[] args = {context, intent};
            if(PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6a1ce47680c490e13195a98a88811957", 4611686018427387904L)){
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6a1ce47680c490e13195a98a88811957");
                return;
            }
            if(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())){
                // Defaults to -1 when the intent carries no id, so it only matches a callback
                // stored under -1.
                long downloadId=intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if(getCallbacks(DownloadManager.this)!=null && getCallbacks(DownloadManager.this).containsKey(downloadId)){
                    DownloadCallback callback=(DownloadCallback) getCallbacks(DownloadManager.this).get(downloadId);
                    // queryStatus returns STATUS_SUCCESSFUL only on success, so any other value, a
                    // reason code or 0, goes to onFailure2.
                    int status=queryStatus(downloadId);
                    if(android.app.DownloadManager.STATUS_SUCCESSFUL == status){
                        callback.onSuccess(downloadId);
                    }
                    else{
                        callback.onFailure2("下载出错");
                    }
                }
            }
        }
    }

    // Returns the status when the download succeeded, otherwise the failure reason.
    public int queryStatus(long downloadId){
        Object[] args = {new Long(downloadId)};
        if(PatchProxy.isSupport(args, this, patchRedirect, false, "6d6a065d0e76a06621c4f61130a0d1d9", 4611686018427387904L)){
            return (int)PatchProxy.accessDispatch(args, this, patchRedirect, false, "6d6a065d0e76a06621c4f61130a0d1d9");
        }
        // The filter is set on the shared query object before each use, so the result reflects
        // only downloadId.
        query.setFilterById(downloadId);
        Cursor cursor= systemDownloadManager.query(query);
        // No row for the id yields 0, which the receiver treats as a failure; the cursor is closed
        // on each return path.
        if(!cursor.moveToFirst()){
            cursor.close();
            return 0;
        }
        int status = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_STATUS));
        if(status == android.app.DownloadManager.STATUS_SUCCESSFUL){
            cursor.close();
            return status;
        }
        else{
            int reason = cursor.getInt(cursor.getColumnIndex(android.app.DownloadManager.COLUMN_REASON));
            cursor.close();
            return reason;
        }
    }

    /**
     * Builds the whole batch first and only then starts the tasks. Entries that are null, whose
     * getType() is not 2, whose voiceUrl is empty, or whose local file already exists are skipped;
     * when nothing remains no task starts and callback is never called.
     */
    public void prefetchVoices(List<BroadcastInfo> list, BatchCallback callback){
        Object[] args = {list, callback};
        if(PatchProxy.isSupport(args, this, patchRedirect, false, "084716e6eeb3d99ecc68c25b2fd211c7", 4611686018427387904L)){
            PatchProxy.accessDispatch(args, this, patchRedirect, false, "084716e6eeb3d99ecc68c25b2fd211c7");
            return;
        }
        downloadTasks.clear();
        for(BroadcastInfo broadcastInfo: list){
            if(broadcastInfo==null){
                continue;
            }
            if(broadcastInfo.getType() != 2){
                continue;
            }
            if(TextUtils.isEmpty(broadcastInfo.voiceUrl)){
                continue;
            }
            // The same path function is used again in DownloadTask2.a, so the file is written
            // where this existence check looks.
            String path= OfflineResourceManger.INSTANCE.generateLocalFilePathWithUrl(broadcastInfo.voiceUrl);
            File localFile=new File(path);
            if(!localFile.exists()){
                DownloadTask2 task= new DownloadTask2(broadcastInfo.getVoiceUrl(),broadcastInfo.getBroadcastId());
                downloadTasks.add(task);
            }
        }
        // number of finished downloads, shared by all task listeners
        final int[] counter={0};
        // The listener is set before the task is handed on, since a() forwards every result to
        // listener.
        for(final DownloadTask2 task: downloadTasks){
            task.setListener(new DownloadCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(long broadcastId) {
                    Object[] args = {new Long(broadcastId)};
                    if(PatchProxy.isSupport(args, this, patchRedirect, false, "a3f6703079f6a9adef3d708321198cb1", 4611686018427387904L)){
                        PatchProxy.accessDispatch(args, this, patchRedirect, false, "a3f6703079f6a9adef3d708321198cb1");
                        return;
                    }
                    final int done;
                    // Locking the shared array gives each completing task a distinct count even
                    // when completions overlap.
                    synchronized (counter) {
                        done = ++counter[0];
                    }
                    // Only successes increment the counter, so batch onSuccess fires only when
                    // every task succeeded. With three tasks the third success gets done 3, calls
                    // onSuccess and then onBatchProgress(3, 3); the id passed is 0, because each
                    // task downloads through download.
                    if(done==downloadTasks.size()){
                        callback.onSuccess(broadcastId);
                    }
                    callback.onBatchProgress(done, downloadTasks.size());
                }

                @Override
                public void onFailure2(String errorMsg) {
                    Object[] args = {errorMsg};
                    if(PatchProxy.isSupport(args, this, patchRedirect, false, "21ff507ddd0e2119f44d13f440e681a8", 4611686018427387904L)){
                        PatchProxy.accessDispatch(args, this, patchRedirect, false, "21ff507ddd0e2119f44d13f440e681a8");
                        return;
                    }
                    // Prefixes the message with the failing task's URL; the batch continues and
                    // its success callback will not fire.
                    callback.onFailure2(task.voiceUrl+"下载出错:"+errorMsg);
                }

                @Override
                public void onProgress(float precent) {
                    Object[] args = {new Float(precent)};
                    if(PatchProxy.isSupport(args, this, patchRedirect, false, "a4715dd7d053b57c52499a0f15ec3a84", 4611686018427387904L)){
                        PatchProxy.accessDispatch(args, this, patchRedirect, false, "a4715dd7d053b57c52499a0f15ec3a84");
                        return;
                    }
                    // Per-file percent is forwarded without naming the task it came from.
                    callback.onProgress(precent);
                }
            });
            com.meituan.metrics.util.thread.b.c().b(task);
        }
    }

    /**
     * Holds one voice URL and broadcast id; the id is not passed to download, so callbacks from
     * a() report 0.
     */
    class DownloadTask2 extends com.meituan.metrics.util.thread.a {
        public static ChangeQuickRedirect patchRedirect;
        public String voiceUrl;
        public int broadcastId;
        public DownloadCallback listener;
        public DownloadTask2(String voiceUrl, int broadcastId){
            Object[] args = {DownloadManager.this, voiceUrl, new Integer(broadcastId)};
            if(PatchProxy.isSupport(args, this, patchRedirect, false, "23cc521c773f020d4310e2d0f5e47a30", 4611686018427387904L)){
                PatchProxy.accessDispatch(args, this, patchRedirect, false, "23cc521c773f020d4310e2d0f5e47a30");
                return;
            }
            this.voiceUrl=voiceUrl;
            this.broadcastId=broadcastId;
        }
        public void setListener(DownloadCallback listener){
            this.listener=listener;
        }
        /**
         * Recomputes the local path from voiceUrl and relays each callback of the download to
         * listener, so setListener must be called before this runs.
         */
        @Override
        public void a() {
            Object[] args = new Object[0];
            if(PatchProxy.isSupport(args, this, patchRedirect, false, "1d564004c53fbe47e2c98412049e98b8", 4611686018427387904L)){
                PatchProxy.accessDispatch(args, this, patchRedirect, false, "1d564004c53fbe47e2c98412049e98b8");
                return;
            }
            String path= OfflineResourceManger.INSTANCE.generateLocalFilePathWithUrl(voiceUrl);
            File localFile=new File(path);
            DownloadManager.this.download(voiceUrl, localFile, new DownloadCallback() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSuccess(long broadcastId) {
                    Object[] args = {new Long(broadcastId)};
                    if(PatchProxy.isSupport(args, this, patchRedirect, false, "c48ff58ef02ad0736c64e524670d7426", 4611686018427387904L)){
                        PatchProxy.accessDispatch(args, this, patchRedirect, false, "c48ff58ef02ad0736c64e524670d7426");
                        return;
                    }
                    listener.onSuccess(broadcastId);
                }

                @Override
                public void onFailure2(String errorMsg) {
                    Object[] args = {errorMsg};
                    if(PatchProxy.isSupport(args, this, patchRedirect, false, "ee4d0aae10efe8ac1522ea1af4ce24fb", 4611686018427387904L)){
                        PatchProxy.accessDispatch(args, this, patchRedirect, false, "ee4d0aae10efe8ac1522ea1af4ce24fb");
                        return;
                    }
                    listener.onFailure2(errorMsg);
                }

                @Override
                public void onProgress(float precent) {
                    Object[] args = {new Float(precent)};
                    if(PatchProxy.isSupport(args, this, patchRedirect, false, "fa34311c21a9acc17a16bc9b06a332e2", 4611686018427387904L)){
                        PatchProxy.accessDispatch(args, this, patchRedirect, false, "fa34311c21a9acc17a16bc9b06a332e2");
                        return;
                    }
                    listener.onProgress(precent);
                }
            });
        }
    }

    /**
     * onProgress receives whole percents, normally 0 to 100, from enqueueDownload even though its
     * parameter is a float.
     */
    public interface DownloadCallback{
        void onSuccess(long broadcastId);
        void onFailure2(String errorMsg);
        void onProgress(float precent);
    }

    /**
     * Listener of startDownload3: the batch's success, each failure, one file's percent and the
     * count of files done out of all.
     */
    public interface DownloadListener2 {
        void onSuccess(long downloadId);
        void onError(String error);
        void onProgress(float progress);
        void onProgress(int finish, int total);
    }

    /**
     * prefetchVoices, reporting to a DownloadListener2.
     */
    public void startDownload3(List<BroadcastInfo> list, final DownloadListener2 listener) {
        // Each BatchCallback method maps onto one DownloadListener2 method, and onBatchProgress
        // becomes the two-int onProgress.
        prefetchVoices(list, new BatchCallback() {
            @Override
            public void onSuccess(long broadcastId) {
                listener.onSuccess(broadcastId);
            }

            @Override
            public void onFailure2(String errorMsg) {
                listener.onError(errorMsg);
            }

            @Override
            public void onProgress(float precent) {
                listener.onProgress(precent);
            }

            @Override
            public void onBatchProgress(int downloadCount, int totalCount) {
                listener.onProgress(downloadCount, totalCount);
            }
        });
    }

    /**
     * Adds a done/total count; prefetchVoices calls onBatchProgress after each successful file,
     * after onSuccess on the last one.
     */
    public static interface BatchCallback extends DownloadCallback{
        void onBatchProgress(int downloadCount, int totalCount);

    }

}
