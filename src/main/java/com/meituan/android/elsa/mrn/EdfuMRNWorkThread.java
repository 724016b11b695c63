package com.meituan.android.elsa.mrn;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an EdfuMRNFunction command that runs on a worker thread instead of the UI thread. Read at
 * run time by ViewManagerProxy.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EdfuMRNWorkThread {
}
