/*
 * Fetches splash and guide screen ads from a remote service, caches their pictures and serialized
 * ad objects locally, and decides whether a cached ad may be shown. init must run first to supply
 * the application context and the preferences store; without it, saves do nothing and cache
 * lookups return null. requestAds sends a request whose type list rides in the URL, and
 * onRequestFinish and onRequestFailed parse that list back out. handleAdResponse then starts
 * picture downloads and stores the matching ads as Base64 serialized objects. hasAdToShow reloads
 * those objects into the splashAd and guideAd fields and asks the two getValid methods, which also
 * compare the ad's show time with the one saved by recordSplashShown or recordGuideShown.
 */
package unnamed;

import android.content.Context;
import com.meituan.android.merchant.appshell.AppShellGlobal;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.OpenScreenAd;
import com.dianping.model.PicAd;
import com.dianping.model.ResourceAd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OpenScreenAdManager implements RequestProgressListener<CacheableResource, MsgResponse> {
    /**
     * 开屏广告配置SharedPreferences名称
     */
    static final String SP_KEY_ADVERTISEMENT_CONFIG = "sp_key_advertisement_config";
    /**
     * 开屏广告缓存数据key
     */
    private static final String KEY_RESOURCE_AD_CACHE_DATA = "key_cache_data_new";
    /**
     * 新手引导广告缓存数据key
     */
    private static final String KEY_GUIDE_RESOURCE_AD_CACHE_DATA = "key_guide_cache_data_new";
    /**
     * 当前开屏广告展示key
     */
    private static final String KEY_ADVERTISEMENT_SHOW_TIME_STAMP = "key_advertisement_show_time_stamp";
    /**
     * 当前引导页广告展示key
     */
    private static final String KEY_GUIDE_SHOW_TIME_STAMPS = "key_guide_show_time_stamps";

    static {
        com.meituan.android.paladin.a.c(3751879368029560353L);
    }

    /**
     * Most recent ad request; requestAds overwrites it on each call.
     */
    public CacheableResource adRequest;
    public SharedPreferences preferences;
    public Context context;
    public OkHttpClient httpClient;
    /**
     * Splash and guide ads last loaded from preferences by loadCachedAds; the getValid methods
     * read these fields, not the network response.
     */
    public OpenScreenAd splashAd;
    public OpenScreenAd guideAd;
    /**
     * Shared instance created lazily by getInstance; clearAll resets it so the next getInstance
     * builds a new one.
     */
    public static OpenScreenAdManager instance;

    public OpenScreenAdManager() {
        httpClient = new OkHttpClient();
    }

    private boolean isExpired(OpenScreenAd ad) {
        return !isAdValid(ad);
    }

    /**
     * Requires a positive end time not before the begin time, a show time no later than the end,
     * and a current time no later than the end. Parsing stops at the first bad field and leaves
     * later ones at zero, so an unparsable begin or end time gives endTime 0 and fails the first
     * check.
     */
    private boolean isAdValid(OpenScreenAd ad) {
        if (ad == null) return false;

        long currentTime = System.currentTimeMillis();

        long showTime = 0, beginTime = 0, endTime = 0;

        try {
            beginTime = Long.valueOf(ad.beginTime);
            endTime = Long.valueOf(ad.endTime);
            showTime = Long.valueOf(ad.showTime);
        } catch (Exception e) {
            e.getMessage();
        }

        return endTime > 0 &&
                endTime >= beginTime &&
                showTime <= endTime &&
                currentTime <= endTime;
    }

    /**
     * A null object is stored as an empty string, so a later readObject returns a String and the
     * cast in loadCachedSplashAd or loadCachedGuideAd fails and yields null; this is how an absent
     * ad empties its slot.
     */
    private void saveObject(String key, Object obj) throws IOException {
        if (preferences != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(bos);
            objectOutputStream.writeObject(obj == null ? "" : obj);
            String objectBase64 = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
            bos.close();
            objectOutputStream.close();
            preferences.edit().putString(key, objectBase64).apply();
        }
    }

    /**
     * Keeps the last entry with subtype 128 as splash and the last with 256 as guide, among
     * entries that carry a picture array. A download is queued for every non-empty picture URL of
     * those entries, whatever their subtype. Downloads run asynchronously, so the ads may be
     * cached before their pictures are on disk.
     */
    private void handleAdResponse(OpenScreenAd[] adList, String subtypes) {
        OpenScreenAd splashAd = null;
        OpenScreenAd guideAd = null;

        if (adList != null && adList.length > 0) {
            for (OpenScreenAd ad : adList) {
                if (ad != null && ad.pic != null) {
                    if (ad.subType == 128) {
                        splashAd = ad;
                    } else if (ad.subType == 256) {
                        guideAd = ad;
                    }
                    for (PicAd picAd : ad.pic) {
                        if (picAd.picUrl != null && !TextUtils.isEmpty(picAd.picUrl)) {
                            downloadPic(picAd.picUrl);
                        }
                    }
                }
            }
        }

        // Cache the ads belonging to the requested resource ids
        switch (subtypes) {
            // Only the slots named by the requested list are written; a slot whose ad was absent
            // from the response is overwritten with null, which clears it. Any other list string
            // writes nothing.
            case "[2]":
                cacheGuideAd(guideAd);
                break;
            case "[3]":
                cacheSplashAd(splashAd);
                break;
            // Both slots, as after requestAllAds or refreshAds.
            case "[2,3]":
                cacheSplashAd(splashAd);
                cacheGuideAd(guideAd);
                break;
        }
    }

    private void cacheGuideAd(OpenScreenAd ad) {
        try {
            saveObject(KEY_GUIDE_RESOURCE_AD_CACHE_DATA, ad);
        } catch (IOException e) {
            e.getMessage();
        }
    }

    /**
     * Returns "" both when the key is absent and when init has not run.
     */
    private String getStringPref(String key) {
        if (preferences != null) {
            return preferences.getString(key, "");
        }
        return "";
    }

    /**
     * Reverses saveObject: Base64 text back to bytes, then a deserialized object. Returns null for
     * an absent or empty value; corrupt data throws, which the loadCached methods turn into null.
     */
    private Object readObject(String key) throws IOException, ClassNotFoundException {
        String value = preferences == null ? "" : preferences.getString(key, "");
        if (TextUtils.isEmpty(value)) return null;
        byte[] objectBytes = Base64.decode(value.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(objectBytes);
        ObjectInputStream objectInputStream = new ObjectInputStream(bais);
        Object retObj = objectInputStream.readObject();
        bais.close();
        objectInputStream.close();
        return retObj;
    }

    /**
     * Produces the stamp stored by the record methods and compared by the getValid methods; a null
     * ad gives "", which resets the stored stamp.
     */
    private String formatShowTime(OpenScreenAd newSplashShow) {
        return newSplashShow == null ? "" : String.valueOf(newSplashShow.showTime);
    }

    /**
     * Copies the stream in 1 KB chunks into the cache directory, under the name from
     * encodeFileName. If that file already exists it is left as is and the stream is not read, so
     * each cache name is written once.
     */
    private void writeStreamToCache(String resourceUrl, InputStream inputStream) {
        if (inputStream == null || TextUtils.isEmpty(resourceUrl)) return;

        File cacheDir = getCacheDirectory();
        if (cacheDir == null) return;

        // mkdir creates only the last path level; if it fails, nothing is written.
        if (!cacheDir.exists()) {
            boolean dirCreated = cacheDir.mkdir();
            if (!dirCreated) return;
        }

        File resourceFile = new File(cacheDir, encodeFileName(resourceUrl));
        if (resourceFile.exists()) return;

        try {
            boolean fileCreated = resourceFile.createNewFile();
            if (!fileCreated) return;
        } catch (IOException e) {
            e.getMessage();
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(resourceFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns null while context is unset because init has not run, since the resulting exception
     * is caught here.
     */
    private File getCacheDirectory() {
        File dir = null;
        try {
            dir = context.getCacheDir();
        } catch (Exception e) {
            e.getMessage();
        }
        return dir;
    }

    private String encodeFileName(String fileName) {
        if (TextUtils.isEmpty(fileName)) return "";

        String encodedName = "";
        try {
            encodedName = URLEncoder.encode(fileName.substring(0, fileName.lastIndexOf(".")), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.getMessage();
        }
        return encodedName;
    }

    public void requestSplashAd() {
        requestAds("[2]");
    }

    public void requestGuideAd() {
        requestAds("[3]");
    }

    /**
     * Asks for both resource ids in one request.
     */
    public void requestAllAds() {
        requestAds("[2,3]");
    }

    /**
     * The id list is URL-encoded as the last query value, e.g. "[2,3]" becomes "%5B2%2C3%5D"; the
     * response handlers recover it by taking the text after the last "=" and decoding it. Caching
     * is disabled for this request, and the result arrives through this object's listener methods.
     */
    private void requestAds(String type) {
        try {
            adRequest = DataRequest.createGet("https://ads.example/merchant/ads/fetchdelivery.mp?resourceIdsJson=" + URLEncoder.encode(type, "UTF-8"), CacheType.DISABLED, ResourceAd.DECODER);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        getRequester().exec(adRequest, this);
    }

    /**
     * Creates the shared instance on first use and returns the same one afterwards.
     */
    public static OpenScreenAdManager getInstance() {
        if (instance == null) {
            instance = new OpenScreenAdManager();
        }
        return instance;
    }

    /**
     * Decodes the payload into a ResourceAd with the request's own decoder and passes its ad
     * array, or null, to handleAdResponse with the decoded type list. A result that is not a
     * DPObject is ignored, and any parse error leaves the caches unchanged.
     */
    @Override
    public void onRequestFinish(CacheableResource request, MsgResponse response) {
        if (response != null && response.result() instanceof DPObject) {
            DPObject dpObject = (DPObject) response.result();
            try {
                ResourceAd data = (ResourceAd) dpObject.m(request.decoder());
                String requestParam = request.url().substring(request.url().lastIndexOf("=") + 1);
                String requestedTypes = URLDecoder.decode(requestParam, "UTF-8");
                handleAdResponse(data != null ? data.openScreenAd : null, requestedTypes);
            } catch (Exception e) {
                new StringBuilder().append("onRequestFinish: ").append(e.getMessage());
            }
        }
    }

    /**
     * Returns the splash ad only when it is within its show period, its first picture has a URL
     * whose file is already cached, and its show time differs from the stamp saved by
     * recordSplashShown; otherwise null. Pictures after the first are not checked.
     */
    public OpenScreenAd getValidSplashAd() {
        OpenScreenAd splashAd = this.splashAd;
        if (splashAd == null) {
            return null;
        }

        if (isWithinShowPeriod(splashAd)) {
            if (splashAd.pic == null || splashAd.pic.length < 1) {
                return null;
            }

            if (TextUtils.isEmpty(splashAd.pic[0].picUrl)) {
                return null;
            }

            File file = getPicFile(splashAd.pic[0].picUrl);
            if (file != null && file.exists()) {

                String shownStamp = getStringPref(KEY_ADVERTISEMENT_SHOW_TIME_STAMP);
                String guideShownStamps = formatShowTime(splashAd);
                // Equal stamps mean this show time was already recorded, so the ad stays hidden
                // until one with a new show time is cached.
                if (TextUtils.equals(shownStamp, guideShownStamps)) {
                    return null;
                }
                return splashAd;
            }

        }
        return null;
    }

    /**
     * Like getValidSplashAd, but any one cached picture among the guide pictures is enough, and
     * the saved stamp is checked before the files.
     */
    public OpenScreenAd getValidGuideAd() {
        boolean fileExists = false;

        if (guideAd == null || guideAd.pic == null) {
            return null;
        }

        if (!isWithinShowPeriod(guideAd)) {
            return null;
        }

        String guideShownStamps = getStringPref(KEY_GUIDE_SHOW_TIME_STAMPS);
        String guideStamps = formatShowTime(guideAd);
        if (TextUtils.equals(guideShownStamps, guideStamps)) {
            return null;
        }

        for (PicAd pic : guideAd.pic) {
            if (pic != null && !TextUtils.isEmpty(pic.picUrl)) {
                File picFile = getPicFile(pic.picUrl);
                if (picFile != null && picFile.exists()) {
                    fileExists = true;
                    break;
                }
            }
        }

        return fileExists ? guideAd : null;
    }

    /**
     * True when the current time is at or after both the show time and the begin time and at or
     * before the end time. If begin or end fails to parse, the bounds not yet parsed stay zero,
     * and a zero end time gives false for any current time above zero.
     */
    private boolean isWithinShowPeriod(OpenScreenAd splashAd) {
        if (splashAd == null) {
            return false;
        }

        long currentTime = System.currentTimeMillis();

        long showTime = 0, beginTime = 0, endTime = 0;
        try {
            showTime = Long.valueOf(splashAd.showTime);
        } catch (NumberFormatException e) {
            // An unparsable show time leaves every bound at zero
            return currentTime >= showTime && currentTime >= beginTime && currentTime <= endTime;
        }
        try {
            beginTime = Long.valueOf(splashAd.beginTime);
            endTime = Long.valueOf(splashAd.endTime);
        } catch (NumberFormatException e) {
        }
        return currentTime >= showTime && currentTime >= beginTime && currentTime <= endTime;
    }

    /**
     * Clears both saved show stamps, then treats the requested slots as answered with no ads,
     * which writes null and so empties those caches.
     */
    @Override
    public void onRequestFailed(CacheableResource request, MsgResponse error) {
        recordSplashShown(null);
        recordGuideShown(null);
        try {
            String requestParam = request.url().substring(request.url().lastIndexOf("=") + 1);
            String requestedTypes = URLDecoder.decode(requestParam, "UTF-8");
            handleAdResponse(null, requestedTypes);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Returns the path where downloadPic stores the picture, whether or not the file exists yet;
     * null when no cache directory is available.
     */
    public File getPicFile(String picUrl) {
        File cacheDir = getCacheDirectory();
        return cacheDir != null ? new File(cacheDir, encodeFileName(picUrl)) : null;
    }

    /**
     * Issues one request for both resource ids, which rewrites both cache slots once it completes
     * or fails.
     */
    public void refreshAds() {
        isSplashAdExpired();
        isGuideAdExpired();
        requestAllAds();
    }

    private boolean isSplashAdExpired() {
        return isExpired(splashAd);
    }

    private boolean isGuideAdExpired() {
        return isExpired(guideAd);
    }

    /**
     * Reloads both ads from preferences first, so ads cached by any completed request are taken
     * into account.
     */
    public boolean hasAdToShow() {
        loadCachedAds();
        OpenScreenAd splashAd = getValidSplashAd();
        OpenScreenAd guideAd = getValidGuideAd();

        return splashAd != null || guideAd != null;
    }

    private void loadCachedAds() {
        splashAd = loadCachedSplashAd();
        guideAd = loadCachedGuideAd();
    }

    private void cacheSplashAd(OpenScreenAd ad) {
        try {
            saveObject(KEY_RESOURCE_AD_CACHE_DATA, ad);
        } catch (IOException e) {
            e.getMessage();
        }
    }

    /**
     * Runs the download on the HTTP client's background threads. Failures and responses outside
     * the 2xx range are dropped without a retry, and a successful body is written to the cache
     * file for imgUrl.
     */
    private void downloadPic(final String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            Request request = new Request.Builder().url(imgUrl).build();
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (response != null && response.isSuccessful()) {
                        ResponseBody body = response.body();
                        saveDownloadedPic(imgUrl, body != null ? body.byteStream() : null);
                    }
                }
            });
        }
    }

    /**
     * Drops the in-memory ads, the HTTP client and the shared instance; preferences and cached
     * picture files remain.
     */
    public void clearAll() {
        guideAd = null;
        splashAd = null;
        httpClient = null;
        instance = null;
    }

    /**
     * Saves the ad's show time so getValidSplashAd hides that ad until a different show time
     * arrives; null saves "", which allows it again.
     */
    public void recordSplashShown(OpenScreenAd newSplashAd) {
        if (preferences != null) {
            String newSplashShowStamps = formatShowTime(newSplashAd);
            preferences.edit().putString(KEY_ADVERTISEMENT_SHOW_TIME_STAMP, newSplashShowStamps).apply();
        }
    }

    /**
     * Any read or cast failure, including a slot cleared with an empty string, gives null.
     */
    private OpenScreenAd loadCachedSplashAd() {
        try {
            return (OpenScreenAd) readObject(KEY_RESOURCE_AD_CACHE_DATA);
        } catch (Exception e) {
            return null;
        }
    }

    private OpenScreenAd loadCachedGuideAd() {
        try {
            return (OpenScreenAd) readObject(KEY_GUIDE_RESOURCE_AD_CACHE_DATA);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Guide counterpart of recordSplashShown, read by getValidGuideAd.
     */
    public void recordGuideShown(OpenScreenAd newGuideAd) {
        if (preferences != null) {
            String newGuideShowStamps = formatShowTime(newGuideAd);
            preferences.edit().putString(KEY_GUIDE_SHOW_TIME_STAMPS, newGuideShowStamps).apply();
        }
    }

    /**
     * Keeps the application context rather than the caller's and opens the private preferences
     * file only once; a null context leaves the manager uninitialized.
     */
    public void init(Context context) {
        if (context == null) return;
        this.context = context.getApplicationContext();
        if (preferences == null)
            preferences = context.getSharedPreferences(SP_KEY_ADVERTISEMENT_CONFIG, android.content.Context.MODE_PRIVATE);
    }

    /**
     * Uses the shared API service held by the application shell.
     */
    private MApiService2 getRequester() {
        return AppShellGlobal.getApiService();
    }

    private void saveDownloadedPic(String resourceUrl, InputStream inputStream) {
        writeStreamToCache(resourceUrl, inputStream);
    }

    /**
     * Start and progress events need no handling.
     */
    @Override
    public void onRequestStart(CacheableResource request) {
    }

    @Override
    public void onRequestProgress(CacheableResource request, int progress, int max) {
    }
}
