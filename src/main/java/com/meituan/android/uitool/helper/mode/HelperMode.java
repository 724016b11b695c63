package com.meituan.android.uitool.helper.mode;

/**
 * One of the tool's inspection modes; the attributes shown in the attribute dialog belong to one.
 */
public abstract class HelperMode {
}
