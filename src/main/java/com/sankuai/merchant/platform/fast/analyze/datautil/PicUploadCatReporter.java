/*
 * Sends picture-upload analytics events. Each report method fills a PicUploadReportCatData with
 * its own action tag, serializes it with Gson into the metric name, and sends a count of 1 under
 * an action-specific metric key. Session ids, and poi ids for page events, come from the shared
 * PicUploadStepUtil record. Calling getRecord creates an empty record when none exists, so these
 * values are null instead of failing. The class also removes an image URL from a JSON list kept in
 * merchant preferences.
 */
package com.sankuai.merchant.platform.fast.analyze.datautil;

import android.graphics.Point;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import unnamed.AppEnvHelper;
import unnamed.ListUtils3;
import unnamed.MetricsData;
import unnamed.SharedPrefsProvider;

public class PicUploadCatReporter {
    /**
     * The duration is stored as text in pageTime; e.g. 1500 becomes "1500".
     */
    public static void reportPageView(String pageName, long duration) {
        PicUploadReportCatData data = new PicUploadReportCatData();
        data.setPageName(pageName);
        data.setAction("pv");
        data.setSessionId(PicUploadStepUtil.getInstance().getRecord().getSessionId());
        data.setUserid(AppEnvHelper.getUserId());
        data.setPoiid(PicUploadStepUtil.getInstance().getRecord().getPoiId());
        data.setPageTime(String.valueOf(duration));

        MetricsData.create()
                .addValue2("MERCHANT_CAT_PV", 1)
                .setName(new Gson().toJson(data))
                .send();
    }

    /**
     * Same payload as reportPageView except for action "pd" and the metric key.
     */
    public static void reportPageDuration(String pageName, long duration) {
        PicUploadReportCatData data = new PicUploadReportCatData();
        data.setPageName(pageName);
        data.setAction("pd");
        data.setSessionId(PicUploadStepUtil.getInstance().getRecord().getSessionId());
        data.setUserid(AppEnvHelper.getUserId());
        data.setPoiid(PicUploadStepUtil.getInstance().getRecord().getPoiId());
        data.setPageTime(String.valueOf(duration));

        MetricsData.create()
                .addValue2("MERCHANT_CAT_PD", 1)
                .setName(new Gson().toJson(data))
                .send();
    }

    /**
     * count goes into the time field as a string, while the int count field keeps 0. The image
     * list is set only when non-empty, so an empty or null list leaves imageUrls null, and default
     * Gson omits null fields from the JSON.
     */
    public static void reportImages(String pageName, String poiId, long count, List<String> imgUrls) {
        PicUploadReportCatData data = new PicUploadReportCatData();
        data.setPageName(pageName);
        data.setAction("report");
        data.setSessionId(PicUploadStepUtil.getInstance().getRecord().getSessionId());
        data.setUserid(AppEnvHelper.getUserId());
        data.setPoiid(poiId);
        data.setTime(String.valueOf(count));
        if(!ListUtils3.isEmpty(imgUrls)){
            data.setImageUrls(imgUrls);
        }

        MetricsData.create()
                .addValue2("MERCHANT_CAT_REPORT", 1)
                .setName(new Gson().toJson(data))
                .send();
    }

    /**
     * No session id is set here, so sessionId stays null and is left out of the JSON.
     */
    public static void reportVerify(String pageName, String poiId, String imageUrl, String status) {
        PicUploadReportCatData data = new PicUploadReportCatData();
        data.setPageName(pageName);
        data.setAction("verify");
        data.setUserid(AppEnvHelper.getUserId());
        data.setPoiid(poiId);
        data.setImageUrl(imageUrl);
        data.setStatus(status);

        MetricsData.create()
                .addValue2("MERCHANT_CAT_VERIFY", 1)
                .setName(new Gson().toJson(data))
                .send();
    }

    /**
     * Nothing is written back when the URL is empty, the stored string is empty, the list is
     * empty, or the URL is absent. List.remove drops only the first match; e.g. stored
     * ["a","b","a"] minus "a" saves ["b","a"]. apply() persists asynchronously.
     */
    public static void removeUploadedImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        String jsonImageList =
                SharedPrefsProvider.getMerchantPrefs().getString("upload_image_list", "");
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(jsonImageList)) {
            List<String> imgUrlList = gson.fromJson(jsonImageList,
                    new TypeToken<List<String>>() {
                    }.getType());
            if (!ListUtils3.isEmpty(imgUrlList)) {
                if (imgUrlList.contains(imageUrl)) {
                    imgUrlList.remove(imageUrl);
                    SharedPrefsProvider.getMerchantPrefsEditor().putString("upload_image_list",
                            gson.toJson(imgUrlList)).apply();
                }
            }
        }
    }

    /**
     * Gson writes each Point through its x and y fields.
     */
    public static void reportCropRecover(String pageName, String poiId, List<Point> points) {
        PicUploadReportCatData data = new PicUploadReportCatData();
        data.setPageName(pageName);
        data.setAction("crop_recover");
        data.setSessionId(PicUploadStepUtil.getInstance().getRecord().getSessionId());
        data.setUserid(AppEnvHelper.getUserId());
        data.setPoiid(poiId);
        data.setPoints(points);

        MetricsData.create()
                .addValue2("MERCHANT_CAT_CROP_RECOVER", 1)
                .setName(new Gson().toJson(data))
                .send();
    }
}
