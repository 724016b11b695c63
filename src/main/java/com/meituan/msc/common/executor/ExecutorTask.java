/*
 * Subtype of Runnable that declares no methods, so its contract is just run.
 */
package com.meituan.msc.common.executor;

public interface ExecutorTask extends Runnable {
}
