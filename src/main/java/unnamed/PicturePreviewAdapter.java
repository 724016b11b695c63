/*
 * Builds the pages of a full-screen picture viewer. For each IPictureData, createItemView inflates
 * a preview layout and fills the title with the picture's title and its 1-based position out of
 * totalCount. It loads the image into a zoomable PhotoView, showing a spinner until loading ends,
 * and finishes the host activity on a tap. The download button notifies the adapter's listener
 * and, for a parsable URL, starts SaveImageTask. That task fetches the image off the main thread
 * into a cache file and reports the result with a toast and a media scan.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.media.imageloader.callback.LoadCallback;
import com.sankuai.merchant.platform.fast.media.pictures.IPictureData;
import com.sankuai.merchant.platform.utils.ToastUtils2;
import com.sankuai.merchant.platform.utils.image.ImageUtils3;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import uk.co.senab.photoview.PhotoView;

public class PicturePreviewAdapter extends BasePagerAdapter<IPictureData> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Total shown in each page title, set from the constructor's second argument.
     */
    public int totalCount;

    static {
        com.meituan.android.paladin.a.c(-7671624760166114448L);
    }

    public PicturePreviewAdapter(List<? extends IPictureData> list, int i) {
        super(list);
        Object[] objArr = {list, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = PicturePreviewAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4180036)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4180036);
        } else {
            this.totalCount = i;
        }
    }

    private static class SaveImageTask extends AsyncTask<String, Void, String> {
        /**
         * A single client shared by every task, built once when the class loads, with its settings
         * applied by HttpClientConfigurer.
         */
        public static final OkHttpClient httpClient;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the context weakly so a running download does not keep a finished activity alive;
         * onPostExecute shows nothing if the context has been collected.
         */
        public WeakReference<Context> contextRef;

        static {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpClientConfigurer.configure(builder);
            httpClient = builder.build();
        }

        public SaveImageTask(Context context) {
            Object[] objArr = {context};
            ChangeQuickRedirect changeQuickRedirect = SaveImageTask.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14852318)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14852318);
            } else {
                this.contextRef = new WeakReference<>(context);
            }
        }

        @Override
        public String doInBackground(String... strArr) {
            Object[] objArr = {strArr};
            ChangeQuickRedirect changeQuickRedirect = SaveImageTask.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15643374)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15643374);
            } else if (strArr == null) {
                return "";
            } else {
                // Exactly one URL is accepted; zero or several give failure.
                if (strArr.length < 1 || strArr.length > 1) {
                    return "";
                }
                String str2 = strArr[0];
                if (TextUtils.isEmpty(str2)) {
                    return "";
                }
                // Request.Builder.url throws IllegalArgumentException for a string it cannot
                // parse; the click handler only starts this task after HttpUrl.parse has accepted
                // the URL.
                Request build = new Request.Builder().url(str2).build();
                try {
                    // The download is skipped when external storage is not mounted, before any
                    // network call is made.
                    if (!ImageUtils3.isExternalStorageMounted()) {
                        return "";
                    }
                    // execute runs the request synchronously, which is acceptable here because
                    // doInBackground runs on a worker thread.
                    Response execute = httpClient.newCall(build).execute();
                    // A response outside the 2xx range is closed without writing a file.
                    if (!execute.isSuccessful()) {
                        execute.close();
                        return "";
                    }
                    // A random UUID name gives each saved image its own file, so repeat downloads
                    // of the same URL do not overwrite each other.
                    String uuid = UUID.randomUUID().toString();
                    File nonUserCacheDir = StorageManager2.INSTANCE.getNonUserCacheDir("image");
                    // The directory is created on first use. If creation fails, opening the file
                    // below throws an IOException, which is caught as failure.
                    if (!nonUserCacheDir.exists()) {
                        nonUserCacheDir.mkdirs();
                    }
                    File file = new File(nonUserCacheDir, uuid + ".jpg");
                    BufferedSink buffer = Okio.buffer(Okio.sink(file));
                    // The finally block closes both the response body and the file sink whether or
                    // not the copy succeeded.
                    try {
                        buffer.writeAll(execute.body().source());
                    } finally {
                        execute.body().close();
                        buffer.close();
                    }
                    return file.getAbsolutePath();
                } catch (IOException e) {
                    return "";
                }
            }
        }

        @Override
        public void onPostExecute(String str) {
            Object[] objArr = {str};
            ChangeQuickRedirect changeQuickRedirect = SaveImageTask.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5764173)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5764173);
                return;
            }
            // Runs on the main thread once doInBackground returns.
            WeakReference<Context> weakReference = this.contextRef;
            if (weakReference != null) {
                Context context = weakReference.get();
                if (context != null) {
                    if (!TextUtils.isEmpty(str)) {
                        ToastUtils2.show(context, "下载成功");
                        ImageUtils3.scanMediaFile(context, str);
                        return;
                    }
                    ToastUtils2.show(context, "下载失败");
                }
            }
        }
    }

    @Override
    public View createItemView(final Context context, final IPictureData iPictureData, int i) {
        Object[] objArr = {context, iPictureData, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = PicturePreviewAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10242440)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10242440);
        }
        View inflate = LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.pictures_layout_image_preview), null);
        final PhotoView photoView = (PhotoView) inflate.findViewById(R.id.preview_image);
        TextView textView = (TextView) inflate.findViewById(R.id.image_preview_title);
        ((ImageView) inflate.findViewById(R.id.image_preview_download)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is notified first, even when the picture has no usable URL and no
                // download starts.
                if (PicturePreviewAdapter.this.listener != null) {
                    PicturePreviewAdapter.this.listener.onDone();
                }
                IPictureData data = iPictureData;
                if (data != null) {
                    String picUrl = data.getPicUrl();
                    // HttpUrl.parse returns null for anything that is not a well-formed http or
                    // https URL, so such URLs are ignored without a toast.
                    if (!TextUtils.isEmpty(picUrl) && HttpUrl.parse(picUrl) != null) {
                        ToastUtils2.show(context, "开始下载");
                        // Each tap starts a separate task with its own download.
                        new SaveImageTask(context).execute(new String[]{picUrl});
                    }
                }
            }
        });
        // The format arguments are the title (empty when missing), the page number i + 1 and
        // totalCount; for the first of 5 pictures that gives 1 and 5. The formatted string is then
        // parsed as HTML.
        textView.setText(Html.fromHtml(context.getString(R.string.photomanagement_preview_title, new Object[]{TextUtils.isEmpty(iPictureData.getPicTitle()) ? "" : iPictureData.getPicTitle(), Integer.valueOf(i + 1), Integer.valueOf(this.totalCount)})));
        final ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.preview_progressbar);
        // The spinner stays visible until a load callback fires or the URL is found unusable.
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        photoView.setOnViewTapListener(new uk.co.senab.photoview.c.h() {
            @Override
            public void onViewTap(View view, float f, float f2) {
                Context host = context;
                // Tapping the image closes the screen only when the inflating context is an
                // Activity.
                if (host instanceof Activity) {
                    ((Activity) host).finish();
                }
            }
        });
        String picUrl = iPictureData.getPicUrl();
        // Display is gated by Patterns.WEB_URL, while downloading is gated by HttpUrl.parse. An
        // empty or non-matching URL shows the error image without any network load.
        if (TextUtils.isEmpty(picUrl) || !Patterns.WEB_URL.matcher(picUrl).matches()) {
            progressBar.setVisibility(View.GONE);
            ImageLoader2.getInstance().load(R.mipmap.home_error_rectangle).into(photoView);
        } else {
            // The error image is set on the request, and both callbacks hide the spinner, so it
            // disappears whether loading succeeds or fails.
            ImageLoader2.getInstance().load(picUrl).scaleType(ImageView.ScaleType.FIT_CENTER).errorRes(R.mipmap.home_error_rectangle).listener(new LoadCallback() {
                @Override
                public void onSuccess(Object obj, Object obj2) {
                    ProgressBar bar = progressBar;
                    if (bar != null) {
                        bar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Object obj, Exception exc) {
                    ProgressBar bar = progressBar;
                    if (bar != null) {
                        bar.setVisibility(View.GONE);
                    }
                }
            }).into(photoView);
        }
        return inflate;
    }
}
