package com.dianping.picassomodule.widget.tab;

/**
 * Told when a tab bar has laid out its tabs.
 */
public interface OnLayoutListener {
}
