/*
 * Source-retained annotation: the compiler discards it, so it never reaches class files.
 */
package com.meituan.android.scan.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ScanMode {
}
