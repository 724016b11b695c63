package com.meituan.android.uitool.helper.mode;

/**
 * The mode that lists a picked view's attributes; attribute providers build their rows for it.
 */
public class ViewAttrMode extends HelperMode {
}
