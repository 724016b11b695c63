/*
 * Generic callback with one success and one failure outcome.
 */
package com.meituan.android.mss;

public interface ResultCallback<T, U> {

    void onSuccess(T t);

    void onFailure(U u);

}
