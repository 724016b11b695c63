package com.sankuai.xm.ui.service;

/**
 * Search listener the app hands to ListenerManager; it is only held there.
 */
public interface ISearchListener {
}
