/*
 * Loads a list of adverts on a background task and hands the remaining ones to a callback when it
 * finishes. fetchAdverts runs from doInBackground. It adds device and location entries to the
 * caller's parameter map, lets an optional interceptor edit the map, and asks the AdvertRequester
 * for adverts. It then drops ads that fail filterAdverts or have no cached image file.
 * deliverAdverts runs from onPostExecute: it removes ads already recorded as shown for the channel
 * and place, then calls either onLoaded or onNoData. Any exception during fetching becomes a null
 * result, which the callback sees as no data.
 */
package com.meituan.adview.loader;

import android.content.Context;
import android.location.Location;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.MTAdAsyncTask;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.meituan.adview.AdRecordStore;
import com.meituan.adview.AdRequestInterceptor;
import com.meituan.adview.AdUtils;
import com.meituan.adview.AdvertRequester;
import com.meituan.adview.ImageCache;
import com.meituan.adview.bean.Advert;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.singleton.LocationCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.DeviceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AdListLoader extends MTAdAsyncTask<HashMap<String, String>, Void, List<Advert>> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private ImageCache imageCache;
    private AdvertRequester advertRequester;
    private ErrorListener errorListener;
    private LoadCallback<List<Advert>> callback;
    /**
     * Passed with the parameters to requestAdverts; what it changes is up to the requester.
     */
    private boolean forceRefresh;
    /**
     * Together with the optional device id, channel and placeId select which shown-ad record
     * AdRecordStore returns in deliverAdverts.
     */
    private String channel;
    private String placeId;
    /**
     * When true, shown records are looked up under AdUtils.getDeviceId(); when false, under a null
     * device id.
     */
    private boolean withDeviceId;

    static {
        PaladinResolver.register("0f95f691dcad7816bec41d22c9ef724e");
    }

    /**
     * Optional hook that receives the finished parameter map just before the request, so it can
     * read or overwrite the device and location entries.
     */
    private AdRequestInterceptor.Interceptor interceptor;

    //为了获取到一些参数
    private String getImei() {
        // When PatchProxy reports support, the call is dispatched through it and the body below is
        // skipped; every method here opens with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8256e56d8866d6d004d85b43010e272c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8256e56d8866d6d004d85b43010e272c");
        }

        String deviceId = null;
        // The IMEI is read only when READ_PHONE_STATE is granted (0 is PERMISSION_GRANTED).
        // Otherwise, or when there is no TelephonyManager, null is returned and put into the map
        // as is.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") == 0) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                deviceId = tm.getDeviceId();
            }
            if (!TextUtils.isEmpty(deviceId)) {
                deviceId = deviceId.trim();
            }
        }
        return deviceId;
    }

    @Override
    public List<Advert> doInBackground(HashMap<String, String>... maps) {
        return fetchAdverts(maps);
    }

    @Override
    public void onPostExecute(List<Advert> adverts) {
        deliverAdverts(adverts);
    }

    public List<Advert> fetchAdverts(HashMap<String, String>... maps) {
        if (PatchProxy.isSupport(new Object[]{maps}, this, changeQuickRedirect, false, "2cdaea8d44df0daef861bbb1755acc9d", 4611686018427387904L)) {
            return (List<Advert>) PatchProxy.accessDispatch(new Object[]{maps}, this, changeQuickRedirect, false, "2cdaea8d44df0daef861bbb1755acc9d");
        }

        // With no map there is no request; the null result reaches deliverAdverts and the callback
        // gets onNoData.
        if (maps == null || maps.length < 1) {
            return null;
        }

        try {
            // Only the first map is used, and it is changed in place, so the caller's map gains
            // these keys.
            HashMap<String, String> params = maps[0];

            String androidIdStr = "";
            // A failure reading ANDROID_ID is swallowed so the request still goes out, with an
            // empty AndroidID.
            try {
                androidIdStr = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
            String macStr = DeviceUtils.getMacAddress(context);

            params.put("AndroidID", androidIdStr);
            params.put("MAC", macStr);
            params.put("IMEI", getImei());

            //保存经纬度
            Location lastKnownLocation = LocationCache.getInstance().location;
            if (lastKnownLocation != null) {
                // Sent as "latitude,longitude", for example "39.9,116.4". It is an empty string
                // when there is no cached location, so the key is always present.
                params.put("latlng", lastKnownLocation.getLatitude() + "," + lastKnownLocation.getLongitude());
            } else {
                params.put("latlng", "");
            }

            if (interceptor != null && params != null) {
                interceptor.intercept(params);
            }

            List<Advert> adverts = advertRequester.requestAdverts(params, forceRefresh);

            if (adverts != null) {
                // Filtering happens before the image lookup, so no image files are fetched for ads
                // that would be dropped anyway.
                adverts = filterAdverts(adverts);
            }

            // load images
            if (adverts != null) {
                // filterAdverts returns a new ArrayList, so removing through the iterator is
                // supported. Ads with no image URL or no cached file are removed, so every ad
                // returned here has its image set.
                Iterator<Advert> it = adverts.iterator();
                while (it.hasNext()) {
                    Advert ad = it.next();
                    String imgUrl = ad.imgUrl;
                    File imgFile = null;
                    if (!TextUtils.isEmpty(imgUrl)) {
                        imgFile = imageCache.getImageFile(imgUrl);
                    }
                    if (imgFile != null) {
                        ad.image = imgFile;
                    } else {
                        // if image cannot be loaded, remove this ad
                        it.remove();
                    }
                }
            }

            return adverts;

        } catch (Exception e) {
            // Any failure, including one in the requester, the interceptor or the image cache, is
            // reported to errorListener from within doInBackground and turned into a null result.
            e.printStackTrace();
            if (errorListener != null) {
                errorListener.onError(e);
            }
            return null;
        }
    }

    public void deliverAdverts(List<Advert> adverts) {
        if (PatchProxy.isSupport(new Object[]{adverts}, this, changeQuickRedirect, false, "0834c5281fd002af525e6823cadd25f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{adverts}, this, changeQuickRedirect, false, "0834c5281fd002af525e6823cadd25f7");
            return;
        }

        // The base onPostExecute is called before any early return, so it runs even when there is
        // no callback.
        super.onPostExecute(adverts);

        if (callback == null) {
            return;
        }

        if (adverts == null || adverts.isEmpty()) {
            callback.onNoData();
            return;
        }

        // When the requester opts out, the adverts are delivered without checking the shown
        // records.
        if (advertRequester.skipShownFilter()) {
            callback.onLoaded(adverts);
            return;
        }

        String deviceId = null;
        if (withDeviceId) {
            deviceId = AdUtils.getDeviceId();
        }

        List<Long> idList = null;
        AdRecordStore recordStore = AdRecordStore.getInstance(context);
        idList = recordStore.getShownAdIds(channel, placeId, deviceId);
        List<Long> adIds = AdUtils.getAdIds(adverts);


        // Example with shown ids [1, 2]. If the returned ids are [1, 2, 3], needDrop is false, ads
        // 1 and 2 are removed, and onLoaded gets [3]. If the returned ids are [1, 2], containsAll
        // is true, so onNoData is called even though ads came back.
        boolean needDrop = false;
        if (idList != null && adIds != null) {
            // Computed from the full list's ids before the removal loop changes the list.
            needDrop = idList.containsAll(adIds);
            // 上一次展示过的广告ID里面包含了这次请求返回的广告ID，执行移除逻辑
            Iterator<Advert> it = adverts.iterator();
            while (it.hasNext()) {
                Advert ad = it.next();
                boolean remove = AdUtils.containsId(Long.valueOf(ad.getId()), idList);
                if (remove) {
                    it.remove();
                }
            }
        }

        if (needDrop) {
            callback.onNoData();
        } else {
            callback.onLoaded(adverts);
        }
    }

    //对advert进行筛选
    private List<Advert> filterAdverts(List<Advert> adverts) {
        // Builds a new list rather than editing the input; null entries are skipped.
        if (PatchProxy.isSupport(new Object[]{adverts}, this, changeQuickRedirect, false, "55604bd21988a85e3b0b3baae9c60c70", 4611686018427387904L)) {
            return (List<Advert>) PatchProxy.accessDispatch(new Object[]{adverts}, this, changeQuickRedirect, false, "55604bd21988a85e3b0b3baae9c60c70");
        }

        List<Advert> fixedAds = new ArrayList<>();
        for (Advert ad : adverts) {
            if (ad == null) {
                continue;
            }

            // drop installed apps
            int type = ad.type;
            // For types 9 and 10 with a package name, the ad is dropped when AdUtils reports that
            // package as installed. Other types, or an empty pkg, skip this check.
            if ((type == 9 || type == 10)) {
                String pkg = ad.pkg;
                if (!TextUtils.isEmpty(pkg) && AdUtils.isAppInstalled(context, pkg)) {
                    continue;
                }
            }

            // checkout valid time
            long timeNow = System.currentTimeMillis();
            if (timeNow < ad.startTime || timeNow > ad.endTime) {
                continue;
            }

            fixedAds.add(ad);
        }
        return fixedAds;
    }
}
