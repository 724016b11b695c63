/*
 * Screens that show or hide loading and expose their FragmentActivity.
 */
package com.meituan.epassport.base.ui;

import android.support.v4.app.FragmentActivity;

public interface LoadingHost {
    FragmentActivity getFragmentActivity();

    void hideLoading();

    void showLoading();
}
