package com.sankuai.merchant.food.selfsettled.utils;

import com.sankuai.merchant.food.selfsettled.data.Operation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The self-settle flow. OPERATION_MAP is keyed "poiStatus_qualificationStatus" ("0_0" when there is
 * no POI yet) and names the page to go to next and the page to go to when a form is left with back.
 * A page name is a router path or a status page key ("STATUS_PAGE_" + the same pair), whose JSON
 * (StatusPageData) STATUS_PAGE_MAP holds. Status codes: 0 not submitted, 1 in review, 2 rejected,
 * 3 passed.
 */
public final class SettledConfig {

    public static final Map<String, Operation> OPERATION_MAP = new HashMap<>();
    public static final Map<String, String> STATUS_PAGE_MAP = new HashMap<>();

    private static final String[] POI_STEP = {"门店信息未提交", "门店信息审核中", "门店信息被驳回", "门店信息审核通过"};
    private static final String[] QUALIFICATION_STEP = {"经营资质未提交", "经营资质审核中", "经营资质被驳回", "经营资质审核通过"};
    /** MTStatusView types for status codes 0 to 3: none, none stressed, wrong, right. */
    private static final int[] STEP_TYPE = {4, 2, 3, 1};

    static {
        OPERATION_MAP.put("0_0", new Operation("0_0", "/settled/claimpoi", "/login"));
        for (int poi = 1; poi <= 3; poi++) {
            for (int qualification = 0; qualification <= 3; qualification++) {
                String key = poi + "_" + qualification;
                String statusPage = "STATUS_PAGE_" + key;
                String forward;
                if (poi == 3 && qualification == 3) {
                    OPERATION_MAP.put(key, new Operation(key, "/foodmain", "/foodmain"));
                    continue;
                } else if (poi == 2) {
                    forward = "/settled/createpoi";
                } else if (qualification == 0 || qualification == 2) {
                    forward = "/settled/qualification";
                } else {
                    forward = statusPage;
                }
                OPERATION_MAP.put(key, new Operation(key, forward, statusPage));
                STATUS_PAGE_MAP.put(statusPage, statusPage(poi, qualification));
            }
        }
    }

    private SettledConfig() {
    }

    private static String statusPage(int poi, int qualification) {
        boolean poiRejected = poi == 2;
        boolean qualificationRejected = qualification == 2;
        String statusName;
        int infoType;
        if (poiRejected) {
            statusName = qualificationRejected ? "资料被驳回" : "门店信息被驳回";
            infoType = 1;
        } else if (qualificationRejected) {
            statusName = "经营资质被驳回";
            infoType = 2;
        } else {
            statusName = qualification == 0 ? POI_STEP[poi] : "资料审核中";
            infoType = 0;
        }
        try {
            JSONArray steps = new JSONArray()
                    .put(step("注册账号", 1))
                    .put(step(POI_STEP[poi], STEP_TYPE[poi]))
                    .put(step(QUALIFICATION_STEP[qualification], STEP_TYPE[qualification]));
            JSONArray buttons = new JSONArray();
            if (poiRejected) {
                buttons.put(button("修改门店信息", "/settled/createpoi"));
            } else if (qualificationRejected) {
                buttons.put(button("修改经营资质", "/settled/qualification"));
            } else if (qualification == 0) {
                buttons.put(button("提交经营资质", "/settled/qualification"));
            }
            // An empty page name makes the router fetch the status again.
            buttons.put(button("刷新状态", ""));
            return new JSONObject()
                    .put("title", "入驻状态")
                    .put("statusIcon", poiRejected || qualificationRejected ? 3 : 2)
                    .put("statusName", statusName)
                    .put("statusInfoType", infoType)
                    .put("steps", steps)
                    .put("buttons", buttons)
                    .toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject step(String statusName, int statusType) throws JSONException {
        return new JSONObject().put("statusName", statusName).put("statusType", statusType);
    }

    private static JSONObject button(String buttonName, String pagePath) throws JSONException {
        return new JSONObject().put("buttonName", buttonName).put("pagePath", pagePath);
    }
}
