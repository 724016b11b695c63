/*
 * Holds the settings for the aggregated message client: business id, alias, message types, extra
 * info, fetch batch size and timeout, an executor and monitoring tags. Most setters are private,
 * so these values are normally filled by the nested builder's build(), which copies its fields
 * across; the fields themselves are public, though, and can still be assigned directly. Monitor
 * tags are the only value with a public setter, and the builder does not carry them.
 */
package com.dianping.sdk.pike.agg;

import android.support.annotation.Keep;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

@Keep
public class PikeAggConfig {

    /**
     * The builder has no method for the batch size, so a built config gets 10 unless the builder's
     * public field is changed first.
     */
    public static final int DEFAULT_MESSAGE_COUNT_PER_FETCH = 10;
    /**
     * Applied by the builder in the same way as the batch size: one second unless its public field
     * is changed.
     */
    public static final long DEFAULT_FETCH_TIMEOUT_SECONDS = 1;

    public String bzId;
    public String alias;
    public String msgTypes;
    public Map<String, String> extraInfo;
    public int messageCountPerFetch;
    public long fetchTimeoutSeconds;
    public ExecutorService executorService;
    public Map<String, String> monitorTagMap;

    private void setBzId(String bzId) {
        this.bzId = bzId;
    }

    private void setAlias(String alias) {
        this.alias = alias;
    }

    private void setExtraInfo(Map<String, String> extraInfo) {
        this.extraInfo = extraInfo;
    }

    private void setMessageCountPerFetch(int messageCountPerFetch) {
        this.messageCountPerFetch = messageCountPerFetch;
    }

    private void setFetchTimeoutSeconds(long fetchTimeoutSeconds) {
        this.fetchTimeoutSeconds = fetchTimeoutSeconds;
    }

    private void setExecutorService(ExecutorService executorService) {
        this.executorService = executorService;
    }

    private void setMsgTypes(String msgTypes) {
        this.msgTypes = msgTypes;
    }

    public String getBzId() {
        return bzId;
    }

    public String getAlias() {
        return alias;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }

    public int getMessageCountPerFetch() {
        return messageCountPerFetch;
    }

    public long getFetchTimeoutSeconds() {
        return fetchTimeoutSeconds;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public String getMsgTypes() {
        return msgTypes;
    }

    public void setMonitorTagMap(Map<String, String> monitorTagMap) {
        this.monitorTagMap = monitorTagMap;
    }

    public Map<String, String> getMonitorTagMap() {
        return monitorTagMap;
    }

    public static final class PikeAggConfigBuilder {
        public String bzId;
        public String alias;
        public String msgTypes;
        public Map<String, String> extraInfo;
        public int messageCountPerFetch;
        public long fetchTimeoutSeconds;
        public ExecutorService executorService;

        /**
         * Defaults are an empty bzId and alias, an empty mutable map, the two fetch defaults and
         * no executor; msgTypes stays null because nothing here sets it.
         */
        public PikeAggConfigBuilder() {
            this.bzId = "";
            this.alias = "";
            this.extraInfo = new HashMap<>();
            this.messageCountPerFetch = DEFAULT_MESSAGE_COUNT_PER_FETCH;
            this.fetchTimeoutSeconds = DEFAULT_FETCH_TIMEOUT_SECONDS;
            this.executorService = null;
        }

        /**
         * A null argument is ignored and the previous value kept, an empty string by default, so
         * this method never puts a null bzId into the builder.
         */
        public PikeAggConfigBuilder bzId(String bid) {
            if (bid != null) {
                this.bzId = bid;
            }
            return this;
        }

        public PikeAggConfigBuilder alias(String alias) {
            if (alias != null) {
                this.alias = alias;
            }
            return this;
        }

        /**
         * The map reference is stored, not copied, so later changes the caller makes to it also
         * show in every config built from it.
         */
        public PikeAggConfigBuilder extraInfo(Map<String, String> extraInfo) {
            if (extraInfo != null) {
                this.extraInfo = extraInfo;
            }
            return this;
        }

        /**
         * Each call makes a new config, but all of them share the builder's extraInfo map and
         * executor.
         */
        public PikeAggConfig build() {
            PikeAggConfig config = new PikeAggConfig();
            config.setBzId(bzId);
            config.setAlias(alias);
            config.setExtraInfo(extraInfo);
            config.setMessageCountPerFetch(messageCountPerFetch);
            config.setFetchTimeoutSeconds(fetchTimeoutSeconds);
            config.setExecutorService(executorService);
            config.setMsgTypes(msgTypes);
            return config;

        }
    }
}
