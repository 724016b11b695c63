package com.meituan.android.common.unionid.oneid.cache;

/** Receives the device's OneId. */
public interface IOneIdCallback {
    void call(String oneId);
}
