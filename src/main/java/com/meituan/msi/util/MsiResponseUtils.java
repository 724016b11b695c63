package com.meituan.msi.util;

import unnamed.MsiResponse2;

/**
 * Helpers for MSI replies.
 */
public class MsiResponseUtils {

    private MsiResponseUtils() {
    }

    /** Marks the reply as belonging to the task (its "taskId" ui data). */
    public static void setTaskId(MsiResponse2<?> response, String taskId) {
        if (response != null && taskId != null) {
            response.addUiData("taskId", taskId);
        }
    }
}
