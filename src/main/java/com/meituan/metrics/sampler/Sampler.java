/*
 * A sampler that is started, follows activities attaching and detaching, and reports an average
 * value.
 */
package com.meituan.metrics.sampler;

import android.app.Activity;

/**
 * 概念：采样器
 */
public interface Sampler {

    void start();

    void onActivityAttached(Activity activity);

    double getAverageValue();

    void onActivityDetached(Activity activity);
}
