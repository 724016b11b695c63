package com.meituan.epassport.base;

/**
 * The lifecycle of a passport screen as its presenter hears it. A presenter overrides the hooks
 * it needs; the others have nothing to do.
 */
public interface BasePresenter {

    default void onCreate() {
    }

    default void onVisibilityChanged(boolean visible) {
    }

    default void onHiddenChanged(boolean hidden) {
    }

    default void onPause() {
    }

    /** Stops the requests the presenter has running. */
    default void clearSubscriptions() {
    }

    /** The screen goes away: its requests stop. */
    default void onDestroy() {
        clearSubscriptions();
    }

    /** The screen no longer listens. */
    default void detachView() {
    }
}
