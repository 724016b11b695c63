/*
 * Receives an exception to report.
 */
package com.dianping.picassocontroller.monitor;

public interface ExceptionMonitor {
    public void reportException(Exception e);
}
