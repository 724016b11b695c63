package com.meituan.doraemon.sdk.container.mrn.listener;

public interface OnFragmentVisibilityChangedListener {

    /**
     * callback on fragment visibility changed
     *
     * @param isVisibleToUser True if fragment is visible to user
     */
    void onFragmentVisibilityChanged(boolean isVisibleToUser);
}
