package com.dianping.picassomodule.widget.tab;

/**
 * Told when the selected item of a tab bar is updated.
 */
public interface OnUpdateTabItemSelectedListener {
}
