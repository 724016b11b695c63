package com.meituan.epassport.base.ui;

import android.support.v4.app.FragmentActivity;

/**
 * What every passport screen offers its presenter: its activity, and a loading indicator.
 */
public interface BaseView {
    FragmentActivity getFragmentActivity();

    void showLoading();

    void hideLoading();
}
