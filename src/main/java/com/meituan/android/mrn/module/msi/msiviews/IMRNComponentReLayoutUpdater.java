/*
 * Resizes a component's view to the given width and height.
 */
package com.meituan.android.mrn.module.msi.msiviews;

import android.view.View;

/**
 * 重新设置组件控件的大小
 */
public interface IMRNComponentReLayoutUpdater {
    void reLayoutComponent(View view, int width, int height);
}
