package com.sankuai.zcm.posprinter.constant;

/**
 * Error codes of the POS printer. Codes from 1000 up are the new scheme; the legacy scheme numbered
 * the same failures from 1 (code minus 1000). Codes below 1000 are the same in both.
 */
public final class PrinterErrorCode {

    /** The printer can't be reached. */
    public static final int CONNECT_FAILED = 1001;
    /** Unknown error. */
    public static final int UNKNOWN = 4000;

    private PrinterErrorCode() {
    }

    public static int toOldCode(int code) {
        return code >= 1000 ? code - 1000 : code;
    }
}
