package com.sankuai.xm.base.trace;

/**
 * 标记不需要Trace的Runnable
 *
 */
public interface NoTraceRunnable extends Runnable {
}
