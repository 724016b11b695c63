package com.meituan.msc.modules.reporter;

import java.util.Map;

/**
 * Reports errors of a mini program runtime, with the runtime's description and an error code.
 */
public class RuntimeErrorReporter {
    private final MSCReporter reporter;

    public RuntimeErrorReporter(MSCReporter reporter) {
        this.reporter = reporter;
    }

    public void report(Map<String, Object> runtimeInfo, int errorCode, Exception error) {
        reporter.record("msc.runtime.error")
                .tags(runtimeInfo)
                .tag("errorCode", errorCode)
                .tag("exception", error != null ? error.getClass().getName() : "")
                .tag("errorMessage", error != null ? String.valueOf(error.getMessage()) : "")
                .send();
    }
}
