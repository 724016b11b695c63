/*
 * A process-wide holder for the horn config interface, starting with the default delegate and
 * replaceable at runtime.
 */
package com.facebook.infer.horn;

import com.meituan.android.paladin.a;

public class AnnotationHornDelegate {
    static {
        a.c(1343878488384921677L);
    }

    private static IAnnotationHornConfigInterface sHornConfig = DefaultAnnotationHornDelegate.getInstance();

    public static IAnnotationHornConfigInterface getHornConfig() {
        return sHornConfig;
    }

    public static void setAnnotationHornDelegate(IAnnotationHornConfigInterface config) {
        // A null argument is ignored, so the held config is never null and getHornConfig never
        // returns null.
        if (config == null) {
            return;
        }
        sHornConfig = config;
    }
}
