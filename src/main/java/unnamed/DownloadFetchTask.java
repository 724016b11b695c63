package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.HttpClientHolder;
import com.sankuai.merchant.platform.net.request.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the request's URL (its one parameter) into its save path with the shared OkHttp
 * client. Progress, the saved path, a failure and the completion are all reported on the main
 * thread; a cancelled task reports nothing.
 */
public class DownloadFetchTask extends AbstractFetchTask<String, ApiResponse.Error> {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final String url;
    public final String savePath;
    public ProgressListener5 progressListener;
    public Call call;
    public volatile boolean cancelled;

    public DownloadFetchTask(DownloadRequest request) {
        this.url = request.getParams().getName();
        this.savePath = request.getSavePath();
        this.progressListener = request.getDownloadListener();
    }

    /** Cancels the download and drops every receiver. */
    @Override
    public boolean isAvailable() {
        cancelled = true;
        listener = null;
        dataSource = null;
        callback = null;
        progressListener = null;
        if (call != null) {
            call.cancel();
        }
        return true;
    }

    @Override
    public void load() {
        try {
            call = HttpClientHolder.getClient().newCall(new Request.Builder().url(url).build());
        } catch (Exception e) {
            postError(e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                postError(e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    final String path = save(response);
                    if (path != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (dataSource != null) {
                                    dataSource.onSuccess(path);
                                }
                                complete();
                            }
                        });
                    }
                } catch (Exception e) {
                    postError(e);
                }
            }
        });
    }

    /** Downloads on the calling thread; null when it failed. */
    @Override
    public String fetch() {
        try {
            call = HttpClientHolder.getClient().newCall(new Request.Builder().url(url).build());
            return save(call.execute());
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes the body to the save path; null (after reporting the failure) for a bad answer. */
    private String save(Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            final ApiResponse.Error error = new ApiResponse.Error();
            error.setCode(response.code());
            error.setMessage("网络错误或者范围数据为空");
            response.close();
            post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onFail(error);
                    }
                    complete();
                }
            });
            return null;
        }
        File file = new File(savePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        final long total = body.contentLength();
        long done = 0;
        try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                if (cancelled) {
                    return null;
                }
                out.write(buffer, 0, read);
                done += read;
                final long current = done;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressListener != null) {
                            progressListener.onProgress(current, total);
                        }
                    }
                });
            }
        }
        return cancelled ? null : file.getAbsolutePath();
    }

    private void postError(final Throwable t) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(t);
                }
                complete();
            }
        });
    }

    private void complete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    private void post(Runnable runnable) {
        if (!cancelled) {
            mainHandler.post(runnable);
        }
    }
}
