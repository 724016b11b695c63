package com.meituan.msi.api;

/**
 * The answer of an MSI API call: its status codes, and how the front end waits for it.
 */
public class ApiResponse {
    public static final int SUCCESS = 200;
    public static final int NOT_FUND = 404;
    public static final int API_EXCEPTION = 500;
    public static final int NOT_IMPLEMENT = 501;

    /**
     * How the front end receives the answer: through its callback, or as the return value of a sync call.
     */
    public enum InvokeType {
        callbackValue("callbackValue"),
        returnValue("returnValue");

        private final String name;

        InvokeType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
