/*
 * Turns a network response into early image downloads. prefetch checks the per-bundle switch and
 * the config on the caller's thread, then queues work on one background thread. There,
 * prefetchByBundleInfo reads the script <key>.js from the bundle directory, runs it against the
 * response data and screen metrics, and parses its JSON result into ImagePrefetchData entries.
 * triggerDownloadImage converts each entry's size to pixels and starts a load unless
 * PrefetchFrequencyControl already holds that URL and size. Outcomes and timings are reported
 * through ImagePrefetchMonitor.
 */
package com.meituan.android.mrn.prefetch.imageprefetch;

import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.facebook.common.logging.FLog;
import com.facebook.react.uimanager.PixelUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.common.AppContextGetter;
import com.meituan.android.mrn.config.horn.MRNDataPrefetchConfig;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.prefetch.PrefetchJsExecutor;
import com.meituan.android.mrn.utils.ConversionUtil;
import com.meituan.android.mrn.utils.FileUtil;
import com.meituan.android.paladin.a;
import com.meituan.dio.easy.DioFile;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.jarvis.JarvisThreadPriority;
import com.squareup.picasso.DiskCacheStrategy;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.regex.Pattern;

import org.json.JSONObject;

import unnamed.LoadedResource;
import unnamed.ResourceLoadListener2;

/**
 * MRN图片预下载管理类
 */
public class MRNImagePrefetchManager {

    public static final String TAG = "MRNImagePrefetch";
    /**
     * Key under the request's options that holds the prefetch config; the config's own keys are
     * the bundleName, imagePrefetchKey and requestType constants.
     */
    public static final String MRN_PREFETCH_IMAGE_CONFIG = "mrnPrefetchImage";
    public static final String REQUEST_TYPE = "requestType";
    /**
     * The only two requestType values prefetch accepts; they decide where the payload is found in
     * the response.
     */
    public static final String REQUEST_TYPE_MAPI = "mapi";
    public static final String REQUEST_TYPE_REQUEST = "request";
    public static final String BUNDLE_NAME = "bundleName";
    public static final String IMAGE_PREFETCH_KEY = "imagePrefetchKey";
    //实例化格式："%s.js"
    private static final String JS_FILE_NAME_STRING_FORMAT = "%s.js";

    private static final String CACHE_KEY_FORMAT = "%s_w%d_h%d";

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7286764262083284257L);
    }

    public static Pattern IMG_URL = Pattern.compile("^http[s]?://.*?\\.(gif|jpeg|png|jpg|bmp|webp).*?");

    public static boolean isImageUrl(String linkUrl) {
        Object[] args = {linkUrl};
        // As in the other methods that begin this way, when PatchProxy supports the call it
        // handles it and the code below is skipped.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 15427605)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 15427605);
        }
        if (TextUtils.isEmpty(linkUrl)) {
            return false;
        }
        return IMG_URL.matcher(linkUrl).matches();
    }


    /**
     * Single background thread, so queued prefetch tasks run one at a time in submission order.
     */
    public ExecutorService mThreadExecutor;

    private MRNImagePrefetchManager() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1973725)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1973725);
            return;
        }
        mThreadExecutor = Jarvis.newSingleThreadExecutor("mrn_image_prefetch", JarvisThreadPriority.PRIORITY_HIGH);
        // Runs once with the singleton, so the first getInstance call also starts JS executor
        // initialisation before any script is run.
        PrefetchJsExecutor.getInstance().preInitJSExecutor();
    }

    /**
     * INSTANCE is built when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final MRNImagePrefetchManager INSTANCE = new MRNImagePrefetchManager();

        public InstanceHolder() {}
    }

    public static synchronized MRNImagePrefetchManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void prefetchByBundleInfo(JSONObject responseData, String bundleName, String imagePrefetchKey, long
            timestamps) {
        Object[] args = {responseData, bundleName, imagePrefetchKey, new Long(timestamps)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7717454)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7717454);
            return;
        }
        // FILE_EMPTY covers every early exit below: no bundle, no bundle path, no <key>.js file or
        // an empty script. It is cleared only after the result parses.
        ImagePrefetchMonitor.ErrorType errorType = ImagePrefetchMonitor.ErrorType.FILE_EMPTY;
        String jsExecResult = null;

        MRNBundleManager mrnBundleManager = MRNBundleManager.createInstance(AppContextGetter.getContext());
        MRNBundle bundle = mrnBundleManager.getBundle(bundleName);
        boolean isSuccess = false;
        if (bundle != null && bundle.getBundlePath() != null) {
            // Example: key homeBanner reads homeBanner.js from the bundle's directory.
            String jsFileName = String.format(JS_FILE_NAME_STRING_FORMAT, imagePrefetchKey);
            DioFile file = new DioFile(bundle.getBundlePath(), jsFileName);
            if (file.exists()) {
                String getPrefetchImageDataJs = FileUtil.readAllText(file);
                if (!TextUtils.isEmpty(getPrefetchImageDataJs)) {
                    long now = System.currentTimeMillis();

                    // Screen width and height in pixels and the display density are passed to the
                    // script along with the response data.
                    DisplayMetrics displayMetrics = AppContextGetter.getContext().getResources().getDisplayMetrics();
                    int screenWidth = displayMetrics.widthPixels;
                    int screenHeight = displayMetrics.heightPixels;
                    float scale = displayMetrics.density;

                    // Exceptions thrown by this call are outside the try below. They reach the
                    // catch in prefetch's task, which reports CONFIG_PROCESS_ERROR without a
                    // bundle version, and the final report at the end of this method is skipped.
                    jsExecResult = PrefetchJsExecutor.getInstance().execPrefetchImageJS(responseData,
                            getPrefetchImageDataJs, screenWidth, screenHeight, scale);

                    // Measures only the script run; the cost reported below runs from the
                    // timestamp taken in prefetch, so it also includes queue time.
                    long jsExecCost = System.currentTimeMillis() - now;

                    try {
                        Gson gson = ConversionUtil.getGson();
                        // The script must return a JSON array of objects with url, width and
                        // height. A null or empty result still counts as success, with nothing
                        // downloaded.
                        List<ImagePrefetchData> imagePrefetchDataArray = gson.fromJson(jsExecResult, new
                                TypeToken<List<ImagePrefetchData>>() {
                                }.getType());
                        if (imagePrefetchDataArray != null && imagePrefetchDataArray.size() > 0) {
                            for (ImagePrefetchData imagePrefetchData : imagePrefetchDataArray) {
                                // Null entries and URLs rejected by isImageUrl are skipped without
                                // any report.
                                if (imagePrefetchData != null && isImageUrl(imagePrefetchData.url)) {
                                    triggerDownloadImage(imagePrefetchData.url, imagePrefetchData.width,
                                            imagePrefetchData.height);
                                }
                            }
                        }
                        // Reached only when parsing and every download trigger finished without an
                        // exception. A failure part way leaves earlier downloads started, yet the
                        // run is reported as CONFIG_PROCESS_ERROR.
                        isSuccess = true;
                        errorType = null;
                        ImagePrefetchMonitor.reportImagePrefetchCost(System.currentTimeMillis() - timestamps,
                                bundleName, bundle.version, imagePrefetchKey, jsExecResult);
                        ImagePrefetchMonitor.reportImagePrefetchJSExecCost(jsExecCost, bundleName,
                                bundle.version, imagePrefetchKey, jsExecResult);

                    } catch (Exception e) {
                        isSuccess = false;
                        errorType = ImagePrefetchMonitor.ErrorType.CONFIG_PROCESS_ERROR;
                        FLog.e(MRNImagePrefetchManager.TAG, "图片预请求解析js执行结果出错", e);
                    }
                }
            }
        }
        // Runs on every path that returns normally, after any cost reports; the version is null
        // when the bundle was not found.
        ImagePrefetchMonitor.reportImagePrefetchSuccess(isSuccess, bundleName, bundle != null ? bundle.version : null, imagePrefetchKey, jsExecResult, errorType);
    }


    /***
     * 图片预下载
     *
     * @param responseData
     * @param mrnPrefetchImage
     *
     *
     *
     * mrnPrefetchImage数据格式如下：
     *
     *     bundleName: "",
     *     imagePrefetchKey: "xxxx",
     *     requestType：""
     */
    public void prefetch(JSONObject responseData, JSONObject mrnPrefetchImage) {
        Object[] args = {responseData, mrnPrefetchImage};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10670643)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10670643);
            return;
        }
        // A null response ends the call with nothing reported.
        if (responseData == null) {
            return;
        }

        // Taken before queuing, so the total cost reported later includes the wait for the
        // background thread.
        long start = System.currentTimeMillis();

        String bundleName = "";
        if (mrnPrefetchImage != null) {
            bundleName = mrnPrefetchImage.optString(BUNDLE_NAME);
        }
        // The switch is checked before validation, with an empty name if none was given, so a
        // disabled bundle returns without any report.
        if(!MRNDataPrefetchConfig.INSTANCE.isImagePrefetchEnable(bundleName)) {
            return;
        }

        String imagePrefetchKey = "";
        if (mrnPrefetchImage != null) {
            imagePrefetchKey = mrnPrefetchImage.optString(IMAGE_PREFETCH_KEY);
        }

        String requestType = "";
        if (mrnPrefetchImage != null) {
            requestType = mrnPrefetchImage.optString(REQUEST_TYPE);
        }

        // Invalid config is reported here on the caller's thread. For example, requestType "GET"
        // fails because only mapi and request are accepted.
        if (TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(imagePrefetchKey) || !(REQUEST_TYPE_MAPI.equals(requestType) || REQUEST_TYPE_REQUEST.equals(requestType))) {
            ImagePrefetchMonitor.reportImagePrefetchSuccess(false, bundleName, null, imagePrefetchKey, null, ImagePrefetchMonitor.ErrorType.CONFIG_INVALID);
            return;
        }

        final String finalRequestType = requestType;
        final String finalBundleName = bundleName;
        final String finalImagePrefetchKey = imagePrefetchKey;
        mThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The value cannot be null here: optString yields an empty string for missing
                    // keys, and the check above already limited it to the two cases.
                    switch (finalRequestType) {
                        case REQUEST_TYPE_MAPI:
                            // mapi responses are passed whole to the script.
                            prefetchByBundleInfo(responseData, finalBundleName, finalImagePrefetchKey, start);
                            break;
                        case REQUEST_TYPE_REQUEST:
                            // request responses carry the payload at data.data, either as an
                            // object or as a JSON string parsed below. Any other shape ends the
                            // task with nothing reported.
                            JSONObject dataResponse = responseData.optJSONObject("data");
                            if (dataResponse != null) {
                                Object dataObj = dataResponse.opt("data");
                                if (dataObj instanceof JSONObject) {
                                    prefetchByBundleInfo((JSONObject) dataObj, finalBundleName, finalImagePrefetchKey, start);
                                } else if (dataObj instanceof String) {
                                    JSONObject json = new JSONObject((String) dataObj);
                                    prefetchByBundleInfo(json, finalBundleName, finalImagePrefetchKey, start);
                                }
                            }
                    }

                } catch (Exception e) {
                    // Catches a malformed JSON string from the request branch and exceptions that
                    // escape prefetchByBundleInfo.
                    ImagePrefetchMonitor.reportImagePrefetchSuccess(false, finalBundleName, null, finalImagePrefetchKey, null, ImagePrefetchMonitor.ErrorType.CONFIG_PROCESS_ERROR);
                    FLog.e(TAG, "图片预请求出错", e);
                }
            }
        });
    }

    public void triggerDownloadImage(String imageUrl, float width, float height) {
        Object[] args = {imageUrl, new Float(width), new Float(height)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14274084)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14274084);
            return;
        }
        int w = 0;
        int h = 0;
        // Sizes are in dp: toPixelFromDIP scales by display density and ceil rounds up, so 100.3
        // dp at density 3 gives 301 px. A non-positive width or height leaves w or h at 0, and
        // nothing is fetched.
        if (width > 0 && height > 0) {
            w = (int) Math.ceil(PixelUtil.toPixelFromDIP(width));
            h = (int) Math.ceil(PixelUtil.toPixelFromDIP(height));
        }
        if (w == 0 || h == 0) {
            return;
        }
        String cacheKey = String.format(CACHE_KEY_FORMAT, imageUrl, w, h);
        // A URL and size that already loaded successfully is not fetched again while its key stays
        // in the frequency cache.
        if (PrefetchFrequencyControl.getInstance().isCached(cacheKey)) {
            FLog.i(TAG, "%s has target Frequency Control", cacheKey);
            return;
        }

        Uri uri = Uri.parse(imageUrl);

        FLog.i(TAG, String.format("触发预下载的图片链接为:%s,组件宽度为:%d,组件高度为:%d", uri.toString(), w, h));

        // The chain is given the context, the parsed uri, DiskCacheStrategy.SOURCE, the listener,
        // and w and h. The key is recorded only in onResourceReady, so a failed load can be tried
        // again on a later prefetch.
        Picasso
                .L0(AppContextGetter.getContext())
                .v0(uri)
                .A0(true)
                .A(DiskCacheStrategy.SOURCE)
                .a0(new ResourceLoadListener2<Uri, LoadedResource>() {
                    @Override
                    public boolean onException(Exception e, Uri uri, boolean isFristResource) {
                        FLog.e(TAG, "prefetch image Exception " + uri.toString(), e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(LoadedResource resource, Uri uri, boolean isFromMemory, boolean
                            isFristResource) {
                        FLog.i(TAG, "prefetch image success " + uri.toString());
                        PrefetchFrequencyControl.getInstance().cache(cacheKey);
                        return false;
                    }
                })
                .O(w, h);
    }
}
