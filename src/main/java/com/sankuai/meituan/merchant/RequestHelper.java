package com.sankuai.meituan.merchant;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppUtils;

/**
 * The requests of the older workbench's loaders: each one's path on the merchant API and its
 * query parameters. {@link AppUtils#buildRequestUrl} turns one into the address that
 * {@link JsonDataLoaderTask2} loads.
 */
public class RequestHelper {

    private static final RequestHelper INSTANCE = new RequestHelper();

    private RequestHelper() {
    }

    public static RequestHelper getInstance() {
        return INSTANCE;
    }

    /** One of the business-settlement requests; params may be null. */
    public TaskConfig getBusTaskConfig(BusTask task, Map<String, String> params) {
        return new TaskConfig(task.getPath(), params);
    }

    /** Verifies (consumes) one coupon code at the signed-in shop. */
    public TaskConfig getSuperVerifyTaskConfig(String couponCode) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", AppUtils.normalizeCouponCode(couponCode));
        String poiId = AppUtils.getPoiId();
        params.put("poiid", poiId == null ? "" : poiId);
        params.put("verifynum", "1");
        params.put("consume", "1");
        return new TaskConfig("/bizapi/superverify", params);
    }

    /** The workbench's menus, ads and IM switch; params may be null. */
    public TaskConfig getConfigsTaskConfig(Map<String, String> params) {
        return new TaskConfig("/bizapi/config/v2", params);
    }

    /** The notice shown above the workbench; params may be null. */
    public TaskConfig getNoticeTaskConfig(Map<String, String> params) {
        return new TaskConfig("/bizapi/noticeinfo", params);
    }

    /** A request's path and parameters (never null; a copy of what was given). */
    public static class TaskConfig {
        private final String path;
        private final Map<String, String> params;

        public TaskConfig(String path, Map<String, String> params) {
            this.path = path;
            this.params = params == null ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new HashMap<String, String>(params));
        }

        public String getPath() {
            return path;
        }

        public Map<String, String> getParams() {
            return params;
        }
    }
}
