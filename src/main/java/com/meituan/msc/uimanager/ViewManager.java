package com.meituan.msc.uimanager;

/**
 * The view manager of a kind of node, as the shadow node it made knows it.
 */
public interface ViewManager {
}
