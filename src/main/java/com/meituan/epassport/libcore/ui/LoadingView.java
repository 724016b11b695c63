/*
 * Lets callers show or hide loading and reach the hosting FragmentActivity.
 */
package com.meituan.epassport.libcore.ui;

import android.support.v4.app.FragmentActivity;

public interface LoadingView {
    void showLoading();

    void hideLoading();

    FragmentActivity getFragmentActivity();
}
