package com.meituan.android.common.kitefly;

import java.util.HashMap;
import java.util.Map;

/**
 * One monitoring log record: its type (tag), text (details), a numeric value, optional extra
 * values, the time it was made (ts) and the channel it is reported through. Made with Builder.
 */
public class Log {

    public final String tag;
    public final String details;
    public final double value;
    public final Map<String, Object> optional;
    public final long ts;
    public final String token;
    public final String raw;
    public final String reportChannel;
    public final boolean generalChannelStatus;
    /** Whether the record is also kept in the local (level-4) log. */
    public final boolean lv4LocalStatus;
    /** Whether the record goes through the new log pipeline. */
    public final boolean newLogStatus;

    private Log(Builder builder) {
        this.tag = builder.tag;
        this.details = builder.details;
        this.value = builder.value;
        this.optional = builder.optional;
        this.ts = builder.ts != 0 ? builder.ts : System.currentTimeMillis();
        this.token = builder.token;
        this.raw = builder.raw;
        this.reportChannel = builder.reportChannel;
        this.generalChannelStatus = builder.generalChannelStatus;
        this.lv4LocalStatus = builder.lv4LocalStatus;
        this.newLogStatus = builder.newLogStatus;
    }

    public String getTag() {
        return tag;
    }

    public String getDetails() {
        return details;
    }

    public double getValue() {
        return value;
    }

    public Map<String, Object> getOptional() {
        return optional;
    }

    public long getTs() {
        return ts;
    }

    @Override
    public String toString() {
        return "Log{tag=" + tag + ", details=" + details + ", value=" + value + ", optional=" + optional
                + ", ts=" + ts + "}";
    }

    public static class Builder {
        private String tag;
        private String details;
        private double value;
        private Map<String, Object> optional;
        private long ts;
        private String token;
        private String raw;
        private String reportChannel;
        private boolean generalChannelStatus;
        private boolean lv4LocalStatus;
        private boolean newLogStatus;

        public Builder(String details) {
            this.details = details;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder details(String details) {
            this.details = details;
            return this;
        }

        public Builder value(double value) {
            this.value = value;
            return this;
        }

        public Builder optional(Map<String, Object> optional) {
            this.optional = optional == null ? null : new HashMap<>(optional);
            return this;
        }

        public Builder ts(long ts) {
            this.ts = ts;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder raw(String raw) {
            this.raw = raw;
            return this;
        }

        public Builder reportChannel(String reportChannel) {
            this.reportChannel = reportChannel;
            return this;
        }

        public Builder generalChannelStatus(boolean status) {
            this.generalChannelStatus = status;
            return this;
        }

        public Builder lv4LocalStatus(boolean status) {
            this.lv4LocalStatus = status;
            return this;
        }

        public Builder newLogStatus(boolean status) {
            this.newLogStatus = status;
            return this;
        }

        public Log build() {
            return new Log(this);
        }
    }
}
