/*
 * Bean holding a single real-name result flag, which stays false until setRealNameResult is
 * called.
 */
package com.meituan.fd.xiaodai.living.yitu.model;

import android.support.annotation.Keep;

@Keep
public class LivenessDetectionConfirmDataBean {
    private boolean realNameResult;

    public LivenessDetectionConfirmDataBean() {
    }

    public boolean isRealNameResult() {
        return realNameResult;
    }

    public void setRealNameResult(boolean realNameResult) {
        this.realNameResult = realNameResult;
    }
}
