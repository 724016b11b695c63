package com.meituan.metrics.traffic.report;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * One net log entry as written to Logan: the device and app environment, the request's tags and
 * its details, as one JSON object.
 */
public class NetLogContent {
    public final JSONObject env;
    public final Map<String, Object> tags;
    public final JSONObject details;

    private NetLogContent(Builder builder) {
        this.env = builder.env;
        this.tags = builder.tags;
        this.details = builder.details;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("env", env == null ? new JSONObject() : env);
            json.put("tags", tags == null ? new JSONObject() : new JSONObject(tags));
            json.put("details", details == null ? new JSONObject() : details);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    public static class Builder {
        private JSONObject env;
        private Map<String, Object> tags;
        private JSONObject details;

        public Builder env(JSONObject env) {
            this.env = env;
            return this;
        }

        public Builder tags(Map<String, Object> tags) {
            this.tags = tags;
            return this;
        }

        public Builder details(JSONObject details) {
            this.details = details;
            return this;
        }

        public NetLogContent build() {
            return new NetLogContent(this);
        }
    }
}
