/*
 * Fills each page of an image preview pager with a zoomable photo, a title showing the picture's
 * title and its position out of totalCount, a loading spinner and a download button. Tapping the
 * photo finishes the hosting Activity. The download button first notifies the base adapter's
 * listener, then starts an ImageDownloadTask. That task fetches the URL on a background thread
 * with a shared OkHttp client and saves it as a randomly named .jpg in a merchant folder under the
 * public Pictures directory. It reports back on the main thread with the saved path, where an
 * empty string means failure.
 */
package com.sankuai.merchant.platform.fast.media.pictures.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.media.imageloader.callback.ImageLoadCallback;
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
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * ViewPager adapter
 */
public class ImagePreviewPagerAdapter extends NetImagePreviewBasePagerAdapter<IPictureData> {
    /**
     * Robust patch hook: when PatchProxy reports a patch for one of the methods below, the call is
     * handed to the patch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Denominator shown in each page title. It is passed separately from the items and is not
     * checked against their size.
     */
    private int totalCount;

    static {
        PaladinResolver.record("7594ab862f5248dbe01c426b176753ab");
    }

    /**
     * The base constructor stores items first; totalCount is set only when no patch takes the
     * call.
     */
    public ImagePreviewPagerAdapter(List<? extends IPictureData> items, int totalCount) {
        super(items);
        Object[] objArr = {items, new Integer(totalCount)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ac734bb4cf1ef3c793bb0ffeac91e6b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ac734bb4cf1ef3c793bb0ffeac91e6b0");
            return;
        }
        this.totalCount = totalCount;
    }

    @Override // com.sankuai.merchant.platform.fast.media.pictures.adapter.NetImagePreviewBasePagerAdapter
    public View createView(final Context context, final IPictureData item, int position) {
        // Assigned in both branches below so the image load callback can capture it.
        final ProgressBar progressBar;
        Object[] objArr = {context, item, new Integer(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4ab3ed84ba957da0d6fa655e23ba9cb5", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4ab3ed84ba957da0d6fa655e23ba9cb5");
        }
        // Inflated with no parent, because instantiateItem adds it to the pager container
        // afterwards.
        View view = LayoutInflater.from(context).inflate(PaladinResolver.resolve(R.layout.pictures_layout_image_preview), null);
        PhotoView imageView = (PhotoView) view.findViewById(R.id.preview_image);
        TextView titleView = (TextView) view.findViewById(R.id.image_preview_title);
        ImageView downLoadView = (ImageView) view.findViewById(R.id.image_preview_download);
        downLoadView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                Object[] objArr2 = {v};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "6483b6f5ea9bcd285bd089fbda972c53", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "6483b6f5ea9bcd285bd089fbda972c53");
                    return;
                }
                // The listener fires before the item and URL are checked, so it is notified even
                // when nothing ends up being downloaded.
                if (ImagePreviewPagerAdapter.this.listener != null) {
                    ImagePreviewPagerAdapter.this.listener.onDownloadClick();
                }
                if (item == null) {
                    return;
                }
                String imgUrl = item.getPicUrl();
                // Download starts only for a non-empty URL that okhttp's HttpUrl.parse accepts,
                // meaning an http or https URL. Each click starts a new task, and each task saves
                // a separate file.
                if (!TextUtils.isEmpty(imgUrl) && HttpUrl.parse(imgUrl) != null) {
                    ToastUtils2.showToast(context, "开始下载");
                    new ImageDownloadTask(context).execute(imgUrl);
                }
            }
        });
        // The format string receives the title (or an empty string when it is missing), the
        // 1-based position and totalCount, and the result is parsed as HTML. For example, position
        // 0 out of 5 pictures passes 1 and 5.
        titleView.setText(Html.fromHtml(context.getString(R.string.photomanagement_preview_title, TextUtils.isEmpty(item.getPicTitle()) ? "" : item.getPicTitle(), Integer.valueOf(position + 1), Integer.valueOf(this.totalCount))));
        final ProgressBar progressBar2 = (ProgressBar) view.findViewById(R.id.preview_progressbar);
        // The spinner stays visible and indeterminate until the load below ends.
        progressBar2.setIndeterminate(true);
        progressBar2.setVisibility(View.VISIBLE);
        // A tap on the photo closes the preview only when the context is an Activity; in any other
        // context the tap does nothing.
        imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener
            public void onViewTap(View view2, float v, float v1) {
                Object[] objArr2 = {view2, new Float(v), new Float(v1)};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "5630cdece73d353b0812fc28c15b504c", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "5630cdece73d353b0812fc28c15b504c");
                } else if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        String picUrl = item.getPicUrl();
        // An empty or non-web URL skips the network. The error image is loaded from resources and
        // the spinner is hidden.
        if (TextUtils.isEmpty(picUrl) || !Patterns.WEB_URL.matcher(picUrl).matches()) {
            if (progressBar2 != null) {
                progressBar2.setVisibility(View.GONE);
            }
            ImageLoader2.getInstance().loadResource(Integer.valueOf(R.mipmap.home_error_rectangle)).into(imageView);
            progressBar = progressBar2;
        } else {
            progressBar = progressBar2;
            // The display check above uses Patterns.WEB_URL, while the download button uses
            // HttpUrl.parse, so a URL without a scheme can show here but not download. Both the
            // success and failure callbacks hide the spinner, so it disappears however the load
            // ends.
            ImageLoader2.getInstance().load(picUrl).scaleType(ImageView.ScaleType.FIT_CENTER).error(R.mipmap.home_error_rectangle).listener(new ImageLoadCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.merchant.platform.fast.media.imageloader.callback.ImageLoadCallback
                public void onSuccess(Object obj, Object obj2) {
                    Object[] objArr2 = {obj, obj2};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "d65ff849d975f9c6d60fbcf04955700b", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "d65ff849d975f9c6d60fbcf04955700b");
                    } else if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }

                @Override // com.sankuai.merchant.platform.fast.media.imageloader.callback.ImageLoadCallback
                public void onFailure(Object obj, Exception exc) {
                    Object[] objArr2 = {obj, exc};
                    ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "0d226c040a67c05176f512a7f03efd4f", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "0d226c040a67c05176f512a7f03efd4f");
                    } else if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }).into(imageView);
        }
        return view;
    }

    /**
     * Takes exactly one URL and downloads it off the main thread, then hands the saved path (or an
     * empty string on any failure) to showResult on the main thread. The class is static, so it
     * holds no adapter reference, and it keeps the context only weakly.
     */
    public static class ImageDownloadTask extends AsyncTask<String, String, String> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * One client is shared by all tasks and built once when the class loads. The builder goes
         * through OkHttpTrafficReflection.hook before build(), so whatever the hook sets is part
         * of the client.
         */
        private static final OkHttpClient httpClient;
        private WeakReference<Context> contextRef;

        static {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            com.meituan.metrics.traffic.reflection.OkHttpTrafficReflection.hook(builder);
            httpClient = builder.build();
        }

        public ImageDownloadTask(Context context) {
            Object[] objArr = {context};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "43b5b917b9ed0f60a1156772079481f4", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "43b5b917b9ed0f60a1156772079481f4");
                return;
            }
            this.contextRef = new WeakReference<>(context);
        }

        @Override // android.os.AsyncTask
        public String doInBackground(String... strings) {
            // Runs on AsyncTask's worker thread; its return value is passed to onPostExecute.
            return downloadImage(strings);
        }

        /**
         * Returns the absolute path of the saved file. It returns an empty string for a null
         * array, for anything other than exactly one URL, for an empty URL, when external storage
         * is not mounted, for an unsuccessful response, or on an IOException.
         */
        public String downloadImage(String... strings) {
            Object[] objArr = {strings};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "921bb1ea9bf1f9087ca95ffd0fba34a4", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "921bb1ea9bf1f9087ca95ffd0fba34a4");
            } else if (strings == null) {
                return "";
            } else {
                // Exactly one argument is accepted, so execute(a, b) returns an empty string
                // without downloading anything.
                if (strings.length < 1 || strings.length > 1) {
                    return "";
                }
                String url = strings[0];
                if (TextUtils.isEmpty(url)) {
                    return "";
                }
                // url() rejects strings okhttp cannot parse; calls from the click handler have
                // already passed HttpUrl.parse.
                Request request = new Request.Builder().url(url).build();
                try {
                    // Storage is checked before the request is sent, so no network call is made
                    // when there is nowhere to write.
                    if (!ImageUtils3.isExternalStorageMounted()) {
                        return "";
                    }
                    Response response = httpClient.newCall(request).execute();
                    // For a response outside 200–299, the body is closed to release the connection
                    // before failure is reported.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        return "";
                    }
                    // A random UUID names the file, so repeated downloads of the same URL get
                    // separate files. The .jpg extension is fixed whatever the image format is.
                    String currentTimeStr = UUID.randomUUID().toString();
                    File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/merchant");
                    // The mkdirs result is not checked. If the folder cannot be created, opening
                    // the file below throws IOException and the method returns an empty string.
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    File downloadFile = new File(folder, currentTimeStr + ".jpg");
                    BufferedSink sink = null;
                    // The finally block closes the response body and the sink whether or not
                    // writeAll throws; an IOException from the copy still returns an empty string.
                    try {
                        sink = Okio.buffer(Okio.sink(downloadFile));
                        sink.writeAll(response.body().source());
                    } finally {
                        response.body().close();
                        if (sink != null) {
                            sink.close();
                        }
                    }
                    return downloadFile.getAbsolutePath();
                } catch (IOException e) {
                    return "";
                }
            }
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(String s) {
            // Runs on the main thread, which is where the toasts in showResult must run.
            showResult(s);
        }

        /**
         * Runs on the main thread after the download. A non-empty path means success and is passed
         * to ImageUtils3.scanMediaFile; an empty one shows the failure toast.
         */
        public void showResult(String result) {
            Object[] objArr = {result};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b0e4dc48b87aa672e71091d9c1c9a4ae", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b0e4dc48b87aa672e71091d9c1c9a4ae");
                return;
            }
            // Nothing is shown once the weakly held context has been cleared, for example after
            // the preview Activity is gone during a long download.
            WeakReference<Context> weakReference = this.contextRef;
            if (weakReference == null) {
                return;
            }
            Context context = weakReference.get();
            if (context == null) {
                return;
            }
            if (!TextUtils.isEmpty(result)) {
                ToastUtils2.showToast(context, "下载成功");
                ImageUtils3.scanMediaFile(context, result);
                return;
            }
            ToastUtils2.showToast(context, "下载失败");
        }
    }
}
