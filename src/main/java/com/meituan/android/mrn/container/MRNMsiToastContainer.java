package com.meituan.android.mrn.container;

import com.meituan.msi.view.ToastView;

/**
 * 能放 MSI 提示浮层的容器, 一次一个
 */
public interface MRNMsiToastContainer {
    ToastView getToastView();

    void setToastView(ToastView toastView);
}
