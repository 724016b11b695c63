package com.meituan.epassport.core.basis;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.meituan.epassport.base.error.EpassportException;

/**
 * The screen a passport request reports to: it shows loading while the request runs, gets the
 * result or the error, and tells the request which login mode it is in.
 */
public interface RequestCallback<T> {
    void showLoading();

    void dismissLoading();

    FragmentActivity getActivity();

    FragmentManager getOwnerFragmentManager();

    /** The login mode of the screen (see LoginModeUtils). */
    int mode();

    void onPostSuccess(T result);

    void onPostFailure(EpassportException exception);
}
