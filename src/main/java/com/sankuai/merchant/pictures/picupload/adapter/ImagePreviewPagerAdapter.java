/*
 * Builds the pages of a full-screen picture preview pager: for each PictureData it inflates a page
 * with a zoomable image, a numbered title and a download button. The base class's instantiateItem
 * calls createPageView for each position. The page loads the picture URL through ImageLoader3 and
 * shows a spinner until the load ends, and a tap on the image finishes the hosting Activity. The
 * download button first notifies the base class's downloadListener. Then, for a URL OkHttp can
 * parse, it starts a SaveImageTask, which fetches the bytes on a background thread, writes them to
 * a new file under the public Pictures directory and reports the outcome on the main thread.
 */
package com.sankuai.merchant.pictures.picupload.adapter;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.pictures.PictureData;
import com.sankuai.merchant.pictures.picupload.util.PictureUtil;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;
import com.sankuai.merchant.platform.fast.media.imageloader.callback.ImageLoadCallback;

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
 * The total in each page title comes from totalCount, not from the size of the item list, so the
 * two numbers can differ.
 */
public class ImagePreviewPagerAdapter extends NetImagePreviewBasePagerAdapter<PictureData> {

    public static ChangeQuickRedirect patchRedirect6;
    /**
     * The denominator shown in every page title. Only the constructor sets it.
     */
    private int totalCount;

    public ImagePreviewPagerAdapter(List<PictureData> items, int totalCount) {
        super(items);
        // When PatchProxy reports a replacement for this constructor, the dispatch runs instead
        // and totalCount keeps its default of 0.
        if (PatchProxy.isSupport(new Object[]{items, new Integer(totalCount)}, this, patchRedirect6, false, "fcc5ff6a0eee5e1009d90291e07b4323", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items, new Integer(totalCount)}, this, patchRedirect6, false, "fcc5ff6a0eee5e1009d90291e07b4323", new Class[]{List.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.totalCount = totalCount;
        }

    }

    @Override
    public View createPageView(final Context context, final PictureData data, int position) {
        if (PatchProxy.isSupport(new Object[]{context, data, new Integer(position)}, this, patchRedirect6, false, "08e71298d2b9a30fe3a6f0c4baa509e9", 4611686018427387904L, new Class[]{Context.class, PictureData.class, Integer.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, data, new Integer(position)}, this, patchRedirect6, false, "08e71298d2b9a30fe3a6f0c4baa509e9", new Class[]{Context.class, PictureData.class, Integer.TYPE}, View.class);
        }
        // The view is inflated with no parent. instantiateItem in the base class adds it to the
        // pager's container afterwards.
        final View v = LayoutInflater.from(context).inflate(R.layout.pictures_layout_image_preview, null);
        final PhotoView img = (PhotoView) v.findViewById(R.id.preview_image);
        final TextView title = (TextView) v.findViewById(R.id.image_preview_title);
        ImageView download = (ImageView) v.findViewById(R.id.image_preview_download);
        download.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "68ce418b6ce0d367cce40cc1612104d0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "68ce418b6ce0d367cce40cc1612104d0", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // 通知下载监听者
                if (downloadListener != null) {
                    downloadListener.onDownloadRequested();
                }

                // 1. 获得图片URL
                if (data != null) {
                    String url = data.getPicUrl();
                    // A blank URL, or one that HttpUrl cannot parse as http or https, is dropped
                    // without a toast. The listener has already been notified by this point.
                    if (TextUtils.isEmpty(url) || HttpUrl.parse(url) == null) {
                        return;
                    }
                    ToastUtils2.show(context, "开始下载");
                    // Each tap starts a separate task, so repeated taps save repeated copies under
                    // different random file names.
                    new SaveImageTask(context).execute(url);
                }

            }
        });

        // The format arguments are the title (blank when missing), the 1-based page number and
        // totalCount; for example, position 0 with a total of 12 passes 1 and 12. The formatted
        // string is then parsed as HTML, so markup in the resource or in the title is rendered.
        title.setText(Html.fromHtml(context.getString(
                R.string.photomanagement_preview_title,
                TextUtils.isEmpty(data.getPicTitle()) ? "" : data.getPicTitle(),
                position + 1, totalCount)));

        // The spinner starts visible. Whichever branch below ends the load hides it: the callback
        // on success or failure, or the else branch straight away when the URL is unusable.
        final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.preview_progressbar);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        img.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onViewTap(View view, float x, float y) {
                if (PatchProxy.isSupport(new Object[]{view, new Float(x), new Float(y)}, this, patchRedirect, false, "bf48c71efc37912bd86b97919dc5d8a7", 4611686018427387904L, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Float(x), new Float(y)}, this, patchRedirect, false, "bf48c71efc37912bd86b97919dc5d8a7", new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE);
                    return;
                }
                // Only an Activity context can be finished; with any other context the tap does
                // nothing.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    activity.finish();
                }
            }
        });

        String picUrl = data.getPicUrl();
        // This display check uses Android's WEB_URL pattern, not the HttpUrl parse that the
        // download handler uses.
        if (!TextUtils.isEmpty(picUrl) && Patterns.WEB_URL.matcher(picUrl).matches()) {
            // 加载照片
            ImageLoader3.getInstance().load(picUrl).placeholder(R.mipmap.home_error_rectangle)
                    .callback(new ImageLoadCallback() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onSuccess(Object data, Object model) {
                            if (PatchProxy.isSupport(new Object[]{data, model}, this, patchRedirect, false, "4ca81e2c7d0cb5b83e681ba094dbc75f", 4611686018427387904L, new Class[]{Object.class, Object.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{data, model}, this, patchRedirect, false, "4ca81e2c7d0cb5b83e681ba094dbc75f", new Class[]{Object.class, Object.class}, Void.TYPE);
                                return;
                            }
                            // Both outcomes only hide the spinner, and a failure shows no message.
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(Object data, Exception e) {
                            if (PatchProxy.isSupport(new Object[]{data, e}, this, patchRedirect, false, "f68bda265f69b162542fb5d12fd11589", 4611686018427387904L, new Class[]{Object.class, Exception.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{data, e}, this, patchRedirect, false, "f68bda265f69b162542fb5d12fd11589", new Class[]{Object.class, Exception.class}, Void.TYPE);
                                return;
                            }
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    })
                    .into(img);
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Without a usable URL, the page shows the same resource that serves as the loading
            // placeholder above.
            ImageLoader3.getInstance().load(Integer.valueOf(R.mipmap.home_error_rectangle)).into(img);
        }


        return v;
    }

    /**
     * Downloads one URL and saves it as a file with a .jpg name, whatever the content is. It
     * returns the file's absolute path, or an empty string on any failure, and onPostExecute turns
     * that result into a toast. The class is static, so it holds no reference to the adapter, and
     * it keeps the Context only weakly.
     */
    private static class SaveImageTask extends AsyncTask<String, Void, String> {

        public static ChangeQuickRedirect patchRedirect;
        /**
         * A weak reference, so a pending download does not keep a finished Activity alive. If the
         * Context has been collected, the result is dropped without a toast.
         */
        private WeakReference<Context> contextRef;
        /**
         * One client is shared by every task and built once, when the class loads.
         */
        private static OkHttpClient httpClient;

        static {
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "9ce06612d2d8b2d2d9ca870ad170dc53", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "9ce06612d2d8b2d2d9ca870ad170dc53", new Class[0], Void.TYPE);
            } else {
                httpClient = new OkHttpClient.Builder()
                        .build();
            }
        }

        public SaveImageTask(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "9a381dbab7615175d2562491ba8e239f", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "9a381dbab7615175d2562491ba8e239f", new Class[]{Context.class}, Void.TYPE);
                return;
            }
            contextRef = new WeakReference<>(context);
        }

        @Override
        public String doInBackground(String... URLs) {
            return downloadImage(URLs);
        }

        public String downloadImage(String... URLs) {
            if (PatchProxy.isSupport(new Object[]{URLs}, this, patchRedirect, false, "7f06ce6e049c0db6140c7cb7fb4ebe66", 4611686018427387904L, new Class[]{String[].class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{URLs}, this, patchRedirect, false, "7f06ce6e049c0db6140c7cb7fb4ebe66", new Class[]{String[].class}, String.class);
            }
            // Exactly one URL is accepted. A null array, an empty array or several URLs all return
            // an empty string before any network or disk work.
            if (URLs == null) return "";
            if (URLs.length < 1 || URLs.length > 1) return "";
            String url = URLs[0];
            if (TextUtils.isEmpty(url)) return "";

            BufferedSink sink;
            // Request.Builder needs a parsable URL; the click handler has already checked that
            // HttpUrl can parse it.
            final Request request = new Request.Builder()
                    .url(url)
                    .build();
            try {
                // Storage is checked before the request, so nothing is fetched when PictureUtil
                // reports that storage is unavailable.
                if (!PictureUtil.isStorageAvailable()) {
                    return "";
                }
                final Response execute = httpClient.newCall(request).execute();
                // A reply that is not successful still carries a body, and that body has to be
                // closed to release the connection.
                if (!execute.isSuccessful()) {
                    execute.body().close();
                    return "";
                }

                // A random UUID name keeps repeated saves of the same URL from colliding, giving
                // files such as merchant/<uuid>.jpg under the Pictures directory.
                String uuid = UUID.randomUUID().toString();
                File file = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/merchant");
                // The result of mkdirs is ignored. If the folder cannot be made, opening the sink
                // throws an IOException and the task reports failure.
                if (!file.exists()) {
                    file.mkdirs();
                }
                File bookFile = new File(file, uuid + ".jpg");
                sink = null;
                try {
                    sink = Okio.buffer(Okio.sink(bookFile));
                    sink.writeAll(execute.body().source());
                } finally {
                    execute.body().close();
                    if (sink != null) {
                        sink.close();
                    }
                }

                return bookFile.getAbsolutePath();
            } catch (IOException e) {
                return "";
            }
        }

        /**
         * Runs on the main thread, called from onPostExecute. A non-empty path means success, and
         * that path is passed to PictureUtil.addToGallery.
         */
        public void showDownloadResult(String path) {
            if (PatchProxy.isSupport(new Object[]{path}, this, patchRedirect, false, "6392a15a681ec4709aed6245387a9998", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{path}, this, patchRedirect, false, "6392a15a681ec4709aed6245387a9998", new Class[]{String.class}, Void.TYPE);
                return;
            }
            if (contextRef != null) {
                Context context = contextRef.get();
                if (context != null) {
                    if (!TextUtils.isEmpty(path)) {
                        ToastUtils2.show(context, "下载成功");
                        PictureUtil.addToGallery(context, path);
                    } else {
                        ToastUtils2.show(context, "下载失败");
                    }
                }
            }
        }

        @Override
        public void onPostExecute(String path) {
            showDownloadResult(path);
        }
    }


}
