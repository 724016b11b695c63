package com.meituan.met.mercury.load.bean;

/**
 * The record of one downloaded resource the dynamic-download cache removed: which resource and
 * version, by which clean strategy, and when (milliseconds since the epoch).
 */
public class DDResourceCleanData {
    private String resourceName;
    private String resourceVersion;
    private int cleanStrategy;
    private long delTimestamp;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceVersion() {
        return resourceVersion;
    }

    public void setResourceVersion(String resourceVersion) {
        this.resourceVersion = resourceVersion;
    }

    public int getCleanStrategy() {
        return cleanStrategy;
    }

    public void setCleanStrategy(int cleanStrategy) {
        this.cleanStrategy = cleanStrategy;
    }

    public long getDelTimestamp() {
        return delTimestamp;
    }

    public void setDelTimestamp(long delTimestamp) {
        this.delTimestamp = delTimestamp;
    }

    @Override
    public String toString() {
        return "DDResourceCleanData{resourceName=" + resourceName + ", resourceVersion=" + resourceVersion
                + ", cleanStrategy=" + cleanStrategy + ", delTimestamp=" + delTimestamp + "}";
    }
}
