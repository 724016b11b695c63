/*
 * Downloads one URL to a uniquely named file in the app's external pictures "customer" folder on a
 * background thread, then reports the result twice. A background thread runs the download and
 * returns the absolute path, or an empty string on any failure. Before returning, it sends the
 * handler a message carrying a content URI for the file. onPostExecute turns the empty or
 * non-empty path into a failure or success toast.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.epassport.manage.utils.download.StorageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.UUID;

/**
 * Downloads a file from a URL into the app's pictures folder and reports the saved file.
 */
public class ImageDownloadTask extends AsyncTask<String, Void, String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2822238447173303899L);
    }

    /**
     * Held weakly so the task does not keep a context alive; both doInBackground and onPostExecute
     * stop quietly once it has been cleared.
     */
    public WeakReference<Context> contextRef;
    public String suffix;
    /**
     * One client is shared by every instance of this task.
     */
    public static final com.squareup.okhttp.j client = new com.squareup.okhttp.j();
    public Handler handler;

    public ImageDownloadTask(Context ctx, Handler handler, String suffix) {
        Object[] args = {ctx, handler, suffix};
        ChangeQuickRedirect redirect = ImageDownloadTask.changeQuickRedirect;
        // When a patch is registered for this constructor, it handles the call and the normal
        // field setup is skipped.
        if (PatchProxy.isSupport(args, this, redirect, 7515344)) {
            PatchProxy.accessDispatch(args, this, redirect, 7515344);
            return;
        }
        contextRef = new WeakReference<>(ctx);
        this.suffix = suffix;
        this.handler = handler;
    }

    @Override
    public String doInBackground(String... params) {
        Object[] args = {params};
        ChangeQuickRedirect redirect = ImageDownloadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16045549)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 16045549);
        }
        if (params == null) {
            return "";
        }

        // Exactly one URL is accepted; zero or two arguments give "", which onPostExecute reports
        // as a failed download.
        if (params.length < 1 || params.length > 1) {
            return "";
        }

        String url = params[0];
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        com.squareup.okhttp.Request request = new com.squareup.okhttp.Request.Builder().url(url).build();
        com.squareup.okhttp.Response response;
        try {
            // Checked before the request is sent, so no network call is made when storage is
            // unavailable.
            if (!StorageUtils.isExternalStorageMounted()) {
                return "";
            }

            response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.body().close();
                return "";
            }

            // A random name keeps repeated downloads of the same URL from overwriting each other;
            // with suffix "png" the file becomes "<uuid>.png".
            String fileName = UUID.randomUUID().toString();
            Context ctx = contextRef.get();
            if (ctx == null) {
                response.body().close();
                return "";
            }
            File outputDir = new File(ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    "/customer");
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            File file = new File(outputDir, fileName + "." + suffix);
            // The sink closes before the body, on success and on a failed write; an IOException
            // then reaches the outer catch and yields "".
            try {
                okio.BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(file));
                try {
                    sink.writeAll(response.body().source());
                } finally {
                    sink.close();
                }
            } finally {
                response.body().close();
            }

            String path = file.getAbsolutePath();
            // This runs on the background thread, so the handler's looper decides where the
            // message is processed.
            notifyFileReady(file);

            return path;

        } catch (IOException e) {
            return "";
        }
    }

    private void notifyFileReady(File file) {
        Object[] args = {file};
        ChangeQuickRedirect redirect = ImageDownloadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10647508)) {
            PatchProxy.accessDispatch(args, this, redirect, 10647508);
            return;
        }
        Message msg = Message.obtain();
        // Receivers must match this what code and the "uri" bundle key to find the content URI.
        msg.what = 1000;

        Bundle bundle = new Bundle();
        bundle.putParcelable("uri", FileUriUtils2.toContentUri(file));
        msg.setData(bundle);

        handler.sendMessage(msg);
    }

    @Override
    public void onPostExecute(String path) {
        Object[] args = {path};
        ChangeQuickRedirect redirect = ImageDownloadTask.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8611656)) {
            PatchProxy.accessDispatch(args, this, redirect, 8611656);
            return;
        }
        if (contextRef == null) {
            return;
        }

        Context ctx = contextRef.get();
        if (ctx == null) {
            return;
        }

        // An empty path always means failure here, since every error branch above returns "". A
        // real path also goes to the media scan helper.
        if (!TextUtils.isEmpty(path)) {
            ToastUtils.showText(ctx, "下载成功");
            StorageUtils.scanMediaFile(ctx, path);
        } else {
            ToastUtils.showText(ctx, "下载失败");
        }
    }
}
