package com.meituan.android.recce;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Records how far one Recce page got through its start-up steps (so, bundle, wasm, run, show,
 * destroy) and whether each step succeeded. getProcessStatus sums it up for the reports.
 */
public class RecceProcessMonitor {

    public enum Process {
        RECCE_SO_START,
        RECCE_SO_END,
        RECCE_BUNDLE_START,
        RECCE_BUNDLE_END,
        RECCE_FOUNDATION_END,
        RECCE_BIZ_START,
        RECCE_WASM_START,
        RECCE_WASM_END,
        RECCE_SHOW,
        RECCE_RUN_DESTROY
    }

    public enum ProcessStatus {
        SUCCESS,
        FAIL
    }

    /** The steps in the order they were first recorded; a later record of a step replaces its status. */
    private final Map<Process, ProcessStatus> processes = new LinkedHashMap<>();

    public synchronized void record(Process process, ProcessStatus status) {
        if (process == null || status == null) {
            return;
        }
        processes.put(process, status);
    }

    public void updateProcess(Process process, ProcessStatus status) {
        record(process, status);
    }

    /** The recorded steps as "step:status" joined by commas, e.g. "RECCE_SO_START:SUCCESS,RECCE_SO_END:FAIL". */
    public synchronized String getProcessStatus() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<Process, ProcessStatus> entry : processes.entrySet()) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(entry.getKey().name()).append(':').append(entry.getValue().name());
        }
        return builder.toString();
    }
}
