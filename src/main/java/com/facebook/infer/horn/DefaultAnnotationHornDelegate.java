/*
 * A stateless singleton that serves as the initial config in AnnotationHornDelegate until another
 * implementation is installed.
 */
package com.facebook.infer.horn;

import com.meituan.android.paladin.a;

public class DefaultAnnotationHornDelegate implements IAnnotationHornConfigInterface {
    static {
        a.c(-1637624629459181782L);
    }

    private static final DefaultAnnotationHornDelegate sInstance = new DefaultAnnotationHornDelegate();

    public static DefaultAnnotationHornDelegate getInstance() {
        return sInstance;
    }

    /**
     * The private constructor leaves sInstance as the only instance.
     */
    private DefaultAnnotationHornDelegate() {

    }

    /**
     * This is a fixed false, since the instance holds no state that could change it.
     */
    @Override
    public boolean enableThrowException() {
        return false;
    }
}
