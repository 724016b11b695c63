/*
 * Generic view contract used with presenters. It takes a typed result through onPostSuccess or an
 * EpassportException through onPostFailure, and it shows or dismisses loading. It also exposes the
 * hosting FragmentActivity and the owning FragmentManager.
 */
package com.meituan.epassport.core.basis;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.meituan.epassport.base.error.EpassportException;

public interface BasisView<T> {

    void onPostSuccess(T t);

    void onPostFailure(EpassportException exception);

    void showLoading();

    void dismissLoading();

    FragmentActivity getActivity();

    FragmentManager getOwnerFragmentManager();

    int mode();

    void addControllerView(View view);
}
