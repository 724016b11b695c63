package com.meituan.android.mrn.event;

/**
 * 容器生命周期中通知观察者的时刻
 */
public enum MRNContainerLifecycle {
    ON_CONTAINER_CREATE,
    ON_CONTAINER_START,
    ON_CONTAINER_RESUME,
    ON_CONTAINER_PAUSE,
    ON_CONTAINER_STOP,
    ON_CONTAINER_DESTROY,
    ON_CONTAINER_KEY_DOWN,
    ON_CONTAINER_KEY_UP,
    ON_PAGE_LOAD_SUCCESS,
    ON_PAGE_LOAD_FAILED
}
