package com.sankuai.merchant.platform.net.listener;

import unnamed.ErrorCallback3;

/**
 * Heard when a request fails. The screens override one of onError(error), onApiError(error),
 * handleApiError(error) (the service's error, null when no answer came) or onError() (any
 * failure); each hands on to the next, so whichever a screen overrides is called.
 */
public interface ErrorListener<E> extends ErrorCallback3<E> {

    @Override
    default void onFail(E error) {
        onError(error);
    }

    /** No answer came: heard as an error without the service's error. */
    @Override
    default void onError(Throwable throwable) {
        onError((E) null);
    }

    default void onError(E error) {
        onApiError(error);
    }

    default void onApiError(E error) {
        handleApiError(error);
    }

    default void handleApiError(E error) {
        onError();
    }

    default void onError() {
    }
}
