/*
 * Downloads one image over HTTP on a background thread into a random file name under the app's
 * external pictures folder, in a "customer" subfolder. doInBackground hands the URI array to
 * download, which returns the absolute path, or "" on any checked failure. Once the file is
 * written, the file's Uri is posted to the handler. Then onPostExecute passes the path to
 * onResult, which shows one of two toasts and asks the media scanner to index the file. The
 * context is held only weakly, so a context that has gone away makes both the download and the
 * result step stop quietly.
 */
package com.meituan.epassport.manage.utils.download;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.manage.FileUriHelper;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

import okio.BufferedSink;
import okio.Okio;

public class ImageDownloadTask extends AsyncTask<String, Integer, String> {

    /**
     * One static client serves every task; the static block below hooks it once, when the class
     * loads.
     */
    private static final OkHttpClient httpClient = new OkHttpClient();
    /**
     * A weak reference does not keep the context alive while the download runs; download and
     * onResult re-read it and give up if it is null.
     */
    private WeakReference<Context> contextRef;
    private Handler handler;
    private String fileSuffix;

    static {
        com.meituan.metrics.traffic.reflection.OkHttpClientHook.hook(httpClient);
    }

    public ImageDownloadTask(Context context, Handler handler,
                             String fileSuffix) {
        this.contextRef = new WeakReference<>(context);
        this.fileSuffix = fileSuffix;
        this.handler = handler;
    }

    @Override
    public String doInBackground(String[] params) {
        return download(params);
    }

    public String download(String... uris) {
        if (uris == null) {
            return "";
        }
        else if (uris.length >= 1 && uris.length <= 1) {
            String str = uris[0];
            if (TextUtils.isEmpty(str)) {
                return "";
            }
            Request request = new Request.Builder().a(str).build();

            try {
                // Storage is checked before any network call, so nothing is fetched when the files
                // could not be written.
                if (!StorageUtils.isExternalStorageMounted()) {
                    return "";
                } else {
                    Response response = httpClient.newCall(request).execute();
                    // The body is closed on every early return after the call, so the response's
                    // resources are released.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        return "";
                    }
                    // A random UUID name keeps repeated downloads of the same URL from overwriting
                    // each other.
                    String fileName = UUID.randomUUID().toString();
                    Context context = contextRef.get();
                    if (context == null) {
                        response.body().close();
                        return "";
                    }
                    File rootFile = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    File dirFile = new File(rootFile, "/customer");
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    // For example, with fileSuffix "jpg" the file is named like "<uuid>.jpg"
                    // inside the customer folder.
                    File imageFile = new File(dirFile, fileName + "." + fileSuffix);
                    // The nested finally blocks close the sink first and then the response body,
                    // even when writing throws.
                    try {
                        BufferedSink bufferedSink = Okio.buffer(Okio.a(imageFile));
                        try {
                            bufferedSink.a(response.body().d());
                        } finally {
                            bufferedSink.close();
                        }
                    } finally {
                        response.body().close();
                    }
                    String path = imageFile.getAbsolutePath();
                    // This runs on the background thread; sendMessage delivers the Uri on the
                    // handler's own thread, before the path is returned.
                    notifyFileReady(imageFile);
                    return path;
                }
            } catch (IOException e) {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public void onPostExecute(String path) {
        onResult(path);
    }

    /**
     * An empty path, for any failure reason, shows the second toast, and no scan is run.
     */
    public void onResult(String path) {
        if (contextRef == null) {
            return;
        }

        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        if (!TextUtils.isEmpty(path)) {
            ToastUtils2.showToastWithoutView(context, "\u4e0b\u8f7d\u6210\u529f");
            // The scan broadcast makes the new file visible to media apps such as the gallery.
            StorageUtils.scanMediaFile(context, path);
        } else {
            ToastUtils2.showToastWithoutView(context, "\u4e0b\u8f7d\u5931\u8d25");
        }
    }

    /**
     * 文件下载后,将文件 Uri 发送给 handler
     */
    private void notifyFileReady(File file) {
        Message msg = Message.obtain();
        // The receiving handler gets what set to 1000 and the file Uri under the bundle key "uri".
        msg.what = 1000;
        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", FileUriHelper.getFileUri(file));
        msg.setData(bundle);
        handler.sendMessage(msg);
    }
}
