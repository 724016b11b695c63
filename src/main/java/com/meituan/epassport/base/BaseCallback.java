package com.meituan.epassport.base;

/**
 * The common type of the callbacks through which the passport SDK hands a flow's outcome back to
 * the host app.
 */
public interface BaseCallback {
}
