/*
 * Callback that receives an exception to report.
 */
package com.dianping.quakerbird.controller.monitor;

public interface ErrorHandler {
    void reportError(Exception error);
}
