/*
 * Callbacks for the start, per-item and finish events of a UiTest.
 */
package com.meituan.android.uitool.biz.uitest.base;

public interface TestListener {
    void onStart();

    void onItem(UiTest test);

    void onFinish(UiTest test);

}
