/*
 * Holds two string arrays of QR code hints, a large and a small list, either passed in directly or
 * parsed from a shop config JSON string.
 */
package com.dianping.horai.model;

import com.dianping.horai.utils.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintQrcodeConfig {

    public String[] qrcodeRightLargeHints;
    public String[] qrcodeRightSmallHints;

    public PrintQrcodeConfig(String[] qrcodeRightLargeHints, String[] qrcodeRightSmallHints) {
        this.qrcodeRightLargeHints = qrcodeRightLargeHints;
        this.qrcodeRightSmallHints = qrcodeRightSmallHints;
    }

    /**
     * Expects a root object with shopConfigDetail, inside it qrCodeSwitchDetail, and inside that
     * the arrays qrcodeRightLargeHints and qrcodeRightSmallHints. For instance, ["a","b"] and []
     * give a large array of length 2 and a small array of length 0.
     */
    public PrintQrcodeConfig(String shopConfigDetail) {

        try {
            final JSONObject shopConfig = new JSONObject(shopConfigDetail);
            final JSONObject qrCodeSwitchDetail = shopConfig.getJSONObject("shopConfigDetail").
                    getJSONObject("qrCodeSwitchDetail");

            final JSONArray qrcodeRightLargeHintJsonArray = qrCodeSwitchDetail.getJSONArray("qrcodeRightLargeHints");
            qrcodeRightLargeHints = new String[qrcodeRightLargeHintJsonArray.length()];
            // JSONArray.getString coerces non-string elements, so a number 5 becomes "5".
            for (int i = 0; i < qrcodeRightLargeHintJsonArray.length(); i++)
                qrcodeRightLargeHints[i] = qrcodeRightLargeHintJsonArray.getString(i);

            final JSONArray qrcodeRightSmallHintJsonArray = qrCodeSwitchDetail.getJSONArray("qrcodeRightSmallHints");
            qrcodeRightSmallHints = new String[qrcodeRightSmallHintJsonArray.length()];
            for (int i = 0; i < qrcodeRightSmallHintJsonArray.length(); i++)
                qrcodeRightSmallHints[i] = qrcodeRightSmallHintJsonArray.getString(i);

        } catch (JSONException e) {
            // Bad JSON, a missing key or a wrong type all throw JSONException and land here. Both
            // arrays are reset to empty, which also drops large hints already parsed when only the
            // small list fails, so an object built here never holds null arrays.
            qrcodeRightLargeHints = new String[0];
            qrcodeRightSmallHints = new String[0];
            // Logs the raw input with the message, so the failing config can be seen next to the
            // error.
            DeviceUtils.log(PrintQrcodeConfig.class, "qrcode hint 解析失败", shopConfigDetail);
            e.printStackTrace();
        }
    }
}
