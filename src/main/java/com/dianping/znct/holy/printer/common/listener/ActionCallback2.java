/*
 * Single no-argument hook that callers implement to hear that something completed.
 */
package com.dianping.znct.holy.printer.common.listener;

public interface ActionCallback2 {
    void onComplete();
}
