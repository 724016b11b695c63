/*
 * Declares two marker annotations for parameters, fields and local variables. They have no
 * members, so they only document intent. With SOURCE retention they never reach the class file or
 * reflection.
 */
package com.meituan.android.downloadmanager.constant;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class Download {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Declares no allowed values, so the compiler does not check what a tagged state holds.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
    public @interface StateType {
    }

    static {
        b.a(1991810593390909124L);
    }

    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
    public @interface CallFactoryType {
    }
}
