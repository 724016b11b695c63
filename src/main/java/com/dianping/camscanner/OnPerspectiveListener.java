package com.dianping.camscanner;

import android.graphics.Bitmap;

/**
 * 透视矫正的回调：开始，成功或失败，结束
 */
public interface OnPerspectiveListener {

    void onPerspectiveStart(String id);

    void onPerspectiveSuccess(String id, Bitmap bitmap);

    void onPerspectiveFailure(String id, String errorMessage);

    void onPerspectiveComplete();
}
