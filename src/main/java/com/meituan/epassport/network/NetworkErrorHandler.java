package com.meituan.epassport.network;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.epassport.base.error.EpassportException;
import com.meituan.epassport.utils.ToastUtils2;

import unnamed.ErrorConverter;

/**
 * Shows a failed request's error on the screen that made it: the message the error converts to,
 * or, when it has none to show, the fallback text (a string resource; 0 for none).
 */
public class NetworkErrorHandler {

    public static void handleError(Fragment fragment, Throwable throwable, int fallbackRes) {
        if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        EpassportException exception = ErrorConverter.getInstance().convert(throwable);
        String message = exception != null && exception.isShow() ? exception.getShowMessage() : null;
        if (TextUtils.isEmpty(message) && fallbackRes != 0) {
            message = fragment.getString(fallbackRes);
        }
        ToastUtils2.showToast(fragment.getActivity(), message);
    }
}
