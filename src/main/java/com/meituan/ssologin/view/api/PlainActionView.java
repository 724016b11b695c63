package com.meituan.ssologin.view.api;

import android.support.annotation.NonNull;

import com.meituan.ssologin.retrofit.IBaseView;

/**
 * A screen that runs one check at a time: the presenter tells it the check is done, must be
 * retried, failed, or only has a message to show.
 */
public interface PlainActionView extends IBaseView {

    void onRetry();

    void showMessage(String message);

    void onSuccess(@NonNull String message);

    void onDone();

    void onFailure(@NonNull String message);
}
