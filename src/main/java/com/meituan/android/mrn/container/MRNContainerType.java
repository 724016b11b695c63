package com.meituan.android.mrn.container;

/**
 * 承载 MRN 页面的容器种类
 */
public enum MRNContainerType {
    CONTAINER_TYPE_ACTIVITY,
    CONTAINER_TYPE_FRAGMENT,
    CONTAINER_TYPE_VIEW,
    CONTAINER_TYPE_STANDARD_ACTIVITY,
    CONTAINER_TYPE_STANDARD_FRAGMENT
}
