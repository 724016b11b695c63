package com.meituan.android.common.horn.extra.sharkpush;

/** Receives the pushes of one topic. */
public interface ISharkPushListener {
    void onError(String topic, int errorCode, String errorMessage);

    void onReceive(String topic, byte[] data);
}
