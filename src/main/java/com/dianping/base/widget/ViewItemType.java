package com.dianping.base.widget;

/**
 * The kind of a list item view (ViewItemInterface.getType()).
 */
public enum ViewItemType {
}
