package com.meituan.android.mrn.container;

import android.view.ViewGroup;

import com.meituan.msi.view.ToastView;

/**
 * 能放 MSI 提示浮层的容器, 一次一个
 */
public interface MRNMsiToastContainer {
    ToastView getToastView();

    void setToastView(ToastView toastView);

    /**
     * The view group a toast is added to when it is not shown relative to the screen.
     */
    ViewGroup getRootView();
}
