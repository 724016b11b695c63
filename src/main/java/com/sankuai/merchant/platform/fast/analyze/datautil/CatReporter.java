/*
 * Builds a PicUploadReportCatData record for one picture-upload event and serializes it to JSON
 * with Gson. It sends that JSON as the name of a new MetricsData that carries a count of 1 under a
 * key for that event. The page view, dwell, crop-recover and upload reports take the session id
 * from PicUploadStepUtil's current record. Page view and dwell also take the poi id from that
 * record, while the other reports get it as an argument. The class also keeps a JSON list of
 * uploaded image URLs in merchant shared preferences and can remove one URL from it.
 */
package com.sankuai.merchant.platform.fast.analyze.datautil;

import android.graphics.Point;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.merchant.platform.utils.ListUtils;
import com.sankuai.merchant.platform.utils.sharepref.SharedPrefUtils;

import java.util.List;

public class CatReporter {
    public static void reportPageView(String pageName, long pageTime) {
        PicUploadReportCatData picUploadReportCatData = new PicUploadReportCatData();
        picUploadReportCatData.setPageName(pageName);
        picUploadReportCatData.setAction("pv");
        picUploadReportCatData.setSessionId(PicUploadStepUtil.getInstance().getRecord().getSessionId());
        picUploadReportCatData.setUserid(AppInfo2.getUserId());
        picUploadReportCatData.setPoiid(PicUploadStepUtil.getInstance().getRecord().getPoiId());
        // The long is sent as a decimal string, so 1500 becomes "1500".
        picUploadReportCatData.setPageTime(String.valueOf(pageTime));
        MetricsData.getInstance()
                .addValue2("MERCHANT_CAT_PV", 1)
                .setName(new Gson().toJson(picUploadReportCatData))
                .send();
    }

    public static void reportPageDwell(String pageName, long pageTime) {
        PicUploadReportCatData picUploadReportCatData = new PicUploadReportCatData();
        picUploadReportCatData.setPageName(pageName);
        // The payload matches reportPageView; only the action "pd" and the metric key
        // MERCHANT_CAT_PD differ.
        picUploadReportCatData.setAction("pd");
        picUploadReportCatData.setSessionId(PicUploadStepUtil.getInstance().getRecord().getSessionId());
        picUploadReportCatData.setUserid(AppInfo2.getUserId());
        picUploadReportCatData.setPoiid(PicUploadStepUtil.getInstance().getRecord().getPoiId());
        picUploadReportCatData.setPageTime(String.valueOf(pageTime));
        MetricsData.getInstance()
                .addValue2("MERCHANT_CAT_PD", 1)
                .setName(new Gson().toJson(picUploadReportCatData))
                .send();
    }

    public static void reportVerify(String pageName, String poiId, String url, String status) {
        PicUploadReportCatData picUploadReportCatData = new PicUploadReportCatData();
        picUploadReportCatData.setPageName(pageName);
        // Unlike the other reports, this one sets no session id, and the caller supplies the poi
        // id.
        picUploadReportCatData.setAction("verify");
        picUploadReportCatData.setUserid(AppInfo2.getUserId());
        picUploadReportCatData.setPoiid(poiId);
        picUploadReportCatData.setImageUrl(url);
        picUploadReportCatData.setStatus(status);
        MetricsData.getInstance()
                .addValue2("MERCHANT_CAT_VERIFY", 1)
                .setName(new Gson().toJson(picUploadReportCatData))
                .send();
    }

    public static void reportCropRecover(String pageName, String poiId, List<Point> points) {
        PicUploadReportCatData picUploadReportCatData = new PicUploadReportCatData();
        picUploadReportCatData.setPageName(pageName);
        picUploadReportCatData.setAction("crop_recover");
        picUploadReportCatData.setSessionId(PicUploadStepUtil.getInstance().getRecord().getSessionId());
        picUploadReportCatData.setUserid(AppInfo2.getUserId());
        picUploadReportCatData.setPoiid(poiId);
        // The points travel inside the JSON name, so each Point is written as Gson serializes it.
        picUploadReportCatData.setPoints(points);
        MetricsData.getInstance()
                .addValue2("MERCHANT_CAT_CROP_RECOVER", 1)
                .setName(new Gson().toJson(picUploadReportCatData))
                .send();
    }

    public static void reportUpload(String pageName, String poiId, long time, List<String> imageUrls) {
        PicUploadReportCatData picUploadReportCatData = new PicUploadReportCatData();
        picUploadReportCatData.setPageName(pageName);
        picUploadReportCatData.setAction("report");
        picUploadReportCatData.setSessionId(PicUploadStepUtil.getInstance().getRecord().getSessionId());
        picUploadReportCatData.setUserid(AppInfo2.getUserId());
        picUploadReportCatData.setPoiid(poiId);
        picUploadReportCatData.setTime(String.valueOf(time));
        // A null or empty list is skipped, so imageUrls is left unset instead of being set to an
        // empty list.
        if (!ListUtils.isListEmpty(imageUrls)) {
            picUploadReportCatData.setImageUrls(imageUrls);
        }
        MetricsData.getInstance()
                .addValue2("MERCHANT_CAT_REPORT", 1)
                .setName(new Gson().toJson(picUploadReportCatData))
                .send();
    }

    /**
     * Removes url from the JSON string list stored under "upload_image_list". It returns without
     * writing when url is empty, when nothing is stored, when the stored list parses to null or
     * empty, or when url is not in the list.
     */
    public static void removeUploadedImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String urlListString = SharedPrefUtils.getMerchantPreferences().getString("upload_image_list", "");
        Gson gson = new Gson();
        if (TextUtils.isEmpty(urlListString)) {
            return;
        }
        // The TypeToken supplies the generic List<String> type, which Gson cannot get from a plain
        // class literal because of type erasure.
        List<String> imageList = gson.fromJson(urlListString, new TypeToken<List<String>>() {
        }.getType());
        if (ListUtils.isListEmpty(imageList)) {
            return;
        }
        if (imageList.contains(url)) {
            // remove(Object) drops only the first equal entry, so other copies of a duplicated URL
            // remain; apply writes the new JSON asynchronously.
            imageList.remove(url);
            SharedPrefUtils.getMerchantEditor().putString("upload_image_list", gson.toJson(imageList)).apply();
        }
    }
}
