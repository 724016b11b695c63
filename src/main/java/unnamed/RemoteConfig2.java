/*
 * Data model for a remote config entry, filled by Gson through the @SerializedName keys. It holds
 * a business name, a config id and a list of DataUrl request descriptions. Each DataUrl carries a
 * URL, a method, a key, headers, a condition map and a params map.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class RemoteConfig2 {

    @SerializedName("business")
    public String business;

    @SerializedName("configId")
    public String configId;

    @SerializedName("dataUrls")
    public List<DataUrl> dataUrls;

    static {
        com.meituan.android.paladin.a.c(-1225270446991012072L);
    }

    public String getBusiness() {
        return business;
    }

    public String getConfigId() {
        return configId;
    }

    public List<DataUrl> getDataUrls() {
        return dataUrls;
    }

    /**
     * Describes one request to make: where to send it, how, under which key, and with which
     * headers and params. The condition map holds extra values read by name.
     */
    public static class DataUrl {
        @SerializedName("url")
        public String url;

        @SerializedName("method")
        public String method;

        @SerializedName("key")
        public String key;

        @SerializedName("headers")
        public Map<String, String> headers;

        @SerializedName("condition")
        public Map<String, Object> condition;

        @SerializedName("params")
        public Map<String, Object> params;

        public Map<String, Object> getCondition() {
            return condition;
        }

        /**
         * The cast to T is unchecked, so a value of the wrong type fails with ClassCastException
         * where the caller assigns it, not here. A missing condition map or key gives null.
         */
        public <T> T getConditionValue(@NonNull String key) {
            return condition != null ? (T) condition.get(key) : null;
        }


        @NonNull
        public Map<String, String> getHeaders() {
            return headers;
        }

        public String getKey() {
            return key;
        }

        public String getMethod() {
            return method;
        }

        @NonNull
        public Map<String, Object> getParams() {
            return params;
        }

        public String getUrl() {
            return url;
        }

        /**
         * A URL and a key are the minimum needed; the method, headers, params and condition are
         * not checked.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(key);
        }
    }
}
