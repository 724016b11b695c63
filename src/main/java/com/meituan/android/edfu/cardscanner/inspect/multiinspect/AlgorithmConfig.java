/*
 * Holds a single float threshold for an algorithm, read through getThreshold; AlgorithmWrapper
 * carries arrays of these to native detection.
 */
package com.meituan.android.edfu.cardscanner.inspect.multiinspect;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class AlgorithmConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float threshold;
    static {
        a.c(6632274840849014066L);
    }
    public float getThreshold() {     return threshold; }
    /**
     * If PatchProxy takes the call, threshold is not assigned and keeps its default of 0.0f.
     */
    public AlgorithmConfig(float threshold) {
        Object[] objArr = {new Float(threshold)};
        ChangeQuickRedirect changeQuickRedirect = AlgorithmConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15874426)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15874426);
        } else {
            this.threshold = threshold;
        }
    }
}
