package com.meituan.android.mrn.container;

/**
 * 承载 MRN 页面的容器种类
 */
public enum MRNContainerType {
    CONTAINER_TYPE_ACTIVITY("activity"),
    CONTAINER_TYPE_FRAGMENT("fragment"),
    CONTAINER_TYPE_VIEW("view"),
    CONTAINER_TYPE_STANDARD_ACTIVITY("standard_activity"),
    CONTAINER_TYPE_STANDARD_FRAGMENT("standard_fragment");

    private final String type;

    MRNContainerType(String type) {
        this.type = type;
    }

    /**
     * The name reports give this kind of container.
     */
    public String getType() {
        return type;
    }
}
