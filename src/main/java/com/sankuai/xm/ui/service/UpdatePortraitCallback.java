package com.sankuai.xm.ui.service;

/**
 * Portrait update callback the app hands to ListenerManager; it is only held there.
 */
public interface UpdatePortraitCallback {
}
