package com.meituan.msi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 页面内的提示浮层 (toast / loading), 由 MSI 的 showToast 一类接口加到页面根视图上
 */
public class ToastView extends LinearLayout {

    public ToastView(Context context) {
        super(context);
    }

    public ToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
