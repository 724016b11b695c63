package com.meituan.android.uitool.biz.uitest.base;

/**
 * Lets a row of the attribute list call back to the dialog or floating panel that shows it.
 */
public interface TriggerCallback {

    void trigger();
}
