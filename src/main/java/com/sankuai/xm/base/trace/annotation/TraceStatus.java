package com.sankuai.xm.base.trace.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that carries a trace result code (0 for success, an error code otherwise).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TraceStatus {
}
