package com.meituan.msi.bean;

/**
 * How an MSI event reaches the front end: to every listener, or to the view named in its ui data.
 */
public enum EventType {
    COMMON_EVENT,
    VIEW_EVENT
}
