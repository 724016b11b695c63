/*
 * Reporting contract: events and errors carry a string map of extras, and results carry a final
 * flag, error code and message.
 */
package com.meituan.android.yoda.monitor;

import java.util.HashMap;

public interface YodaMonitor {

    void reportEvent(String event, String requestCode, HashMap<String, String> extraMessage);

    void reportError(String error, String requestCode, HashMap<String, String> extraMessage);

    void reportResult(String result, String requestCode, boolean isFinal, int errorCode, String errorMsg);

}
