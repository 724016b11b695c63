package com.dianping.titans.js;

import android.content.Context;
import android.content.Intent;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * what the app's bridge performer (titansadapter's AbstractJSBPerformer) gets for one call of the
 * page. It answers the page through successCallback / failCallback (once) or actionCallback (a
 * progress step, the call stays open), and reaches the page's host for activities and results.
 */
public interface IJSHandlerDelegate<T> {

    /** Receives the activity result of an activity started for this call. */
    interface OnActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** Told when the page's host goes away before the call was answered. */
    interface OnDestroyListener {
        void onDestroy();
    }

    JsHost getJsHost();

    Context getContext();

    void setOnActivityResultListener(OnActivityResultListener onActivityResultListener);

    void setOnDestroyListener(OnDestroyListener onDestroyListener);

    void successCallback(T result);

    void failCallback(T result);

    void actionCallback(T result);
}
