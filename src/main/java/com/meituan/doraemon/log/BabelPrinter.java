/*
 * Sends error messages to Babel under the fixed tag MCThrowable, with the caller's tag attached as
 * "MCTag".
 */
package com.meituan.doraemon.log;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Map;

/**
 * Babel日志输出渠道
 */
public class BabelPrinter implements IPrinterError {
    public static final String BABEL_TAG = "MCThrowable";

    @Override
    public void printError(String dtag, String message) {
        if (message != null) {
            // For "code=42" the Babel tag is "42"; with no "=", or "=" at position 0, it is null,
            // and a null message is not logged.
            int index = message.indexOf("=");
            String tag = index > 0 ? message.substring(index+1) : null;
            Map<String, Object> tags = new HashMap<>(1);
            tags.put("MCTag", dtag);
            Babel.logRT(BABEL_TAG, tag, tags);
        }
    }
}
