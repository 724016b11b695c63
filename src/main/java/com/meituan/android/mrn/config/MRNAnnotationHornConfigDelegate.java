/*
 * Installs one instance of this class as AnnotationHornDelegate's configuration provider, at most
 * once even under concurrent init calls, and answers its exception setting from MRNCommonConfig.
 */
package com.meituan.android.mrn.config;

import com.facebook.infer.horn.AnnotationHornDelegate;
import com.facebook.infer.horn.IAnnotationHornConfigInterface;

/**
 * 提供给到AnnotationHornDelegate的配置
 */
public class MRNAnnotationHornConfigDelegate implements IAnnotationHornConfigInterface {
    public static volatile boolean sIsInitialized = false;

    public static void init() {
        if (sIsInitialized) {
            return;
        }

        // The second check under the lock stops two threads that both passed the first check from
        // installing twice.
        synchronized (MRNAnnotationHornConfigDelegate.class) {
            if (sIsInitialized) {
                return;
            }

            AnnotationHornDelegate.setAnnotationHornDelegate(new MRNAnnotationHornConfigDelegate());
            sIsInitialized = true;
        }
    }

    @Override
    public boolean enableThrowException() {
        return MRNCommonConfig.getInstance().enableAnnotationThrowException();
    }
}
