package com.dianping.shield.dynamic.model.view

/**
 * The view shown while a page is dragged down to refresh.
 */
class DragRefreshViewInfo : ViewInfo()
