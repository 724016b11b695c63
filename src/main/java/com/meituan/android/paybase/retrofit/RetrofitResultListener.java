/*
 * Four callbacks for a request's start, success, exception and finish, each receiving an int.
 */
package com.meituan.android.paybase.retrofit;

public interface RetrofitResultListener {
    void onRequestStart(int i);

    void onRequestSuccess(int i, Object obj);

    void onRequestException(int i, Exception exc);

    void onRequestFinish(int i);
}
