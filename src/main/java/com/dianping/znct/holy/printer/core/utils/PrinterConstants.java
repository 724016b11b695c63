/*
 * Collects the printer module's shared constants: int codes for Bluetooth, discovery, connection
 * and print-item states, paper and text sizes, plus string names for events, printer types and
 * manufacturers. Interface fields are implicitly public static final, so callers read them by name
 * or by implementing the interface. Codes are unique only within their group; for example, 0 is
 * both BLUETOOTH_CLOSED and DISCOVER_START.
 */
package com.dianping.znct.holy.printer.core.utils;

public interface PrinterConstants {

    int BLUETOOTH_OPEN = 1;
    int BLUETOOTH_CLOSED = 0;

    int DISCOVER_START = 0;
    int DISCOVER_FAILED = 1;
    int DISCOVER_SUCCESS = 2;

    int CONNECT_STATUS_DISCONNECTED = 0;
    int CONNECT_STATUS_CONNECTING = 1;
    int CONNECT_STATUS_CONNECTED = 2;

    int PRINT_PAPER_TYPE_58 = 0;
    int PRINT_PAPER_TYPE_80 = 1;

    /**
     * Text sizes are codes to match by equality; they are not ordered the same way as the names,
     * since NORMAL (31) sits between SMALL (20) and MEDIUM (41).
     */
    int PRINT_TEXT_NORMAL = 31;
    int PRINT_TEXT_SMALL = 20;
    int PRINT_TEXT_MEDIUM = 41;
    int PRINT_TEXT_LARGE = 60;
    int PRINT_TEXT_EXTRA_LARGE = 61;

    /**
     * The two negative codes are kept apart from the non-negative codes of the item kinds.
     */
    int PRINT_INFO_IDENTIFY_ID = -1;
    int PRINT_INFO_ERROR = -2;
    int PRINT_INFO_TEXT = 0;
    int PRINT_INFO_EMPTY_LINE = 1;
    int PRINT_INFO_WRAP_TEXT = 2;
    int PRINT_INFO_COMPLEX_TEXT = 3;
    int PRINT_INFO_QRCODE = 4;
    int PRINT_INFO_IMAGE = 5;

    String STATUS_UNKNOWN = "unknown";
    String STATUS_ERROR = "error";
    String STATUS_END= "end";


    /**
     * These AC_ values are plain strings and differ from the com.horai action strings in
     * PrinterBroadcastUtils.
     */
    String AC_BLUETOOTH_OPEN = "bluetooth_open";
    String AC_BLUETOOTH_CLOSED = "bluetooth_closed";
    String AC_BLUETOOTH_CONNECTED = "bluetooth_connected";
    String AC_BLUETOOTH_DISCONNECTED = "bluetooth_disconnected";
    String AC_PUSH_AUTO_PRINT = "push_auto_print";
    String AC_AUTO_PRINT_ORDER = "auto_print_order";
    String AC_CALL_PRINT_ORDER = "call_print_order";
    String AC_AUTO_PRINT_RESERVE = "auto_print_reserve";
    String AC_CALL_PRINT_RESERVE = "call_print_reserve";

    String AC_PRINT_TASK_START = "print_task_start";
    String AC_PRINT_TASK_SUCCESS = "print_task_success";
    String AC_PRINT_TASK_FAIL = "print_task_fail";
    String AC_PRINT_TASK_END = "print_task_end";
    String AC_RECEIVE_PUSH = "receive_push";

    String AC_PRINT_REPORT_MANUAL_REQ = "print_report_manual_req";
    String AC_PRINT_REPORT_REQ_SUCCESS = "print_report_req_success";
    String AC_PRINT_REPORT_REQ_FAIL = "print_report_req_fail";
    String AC_PRINT_START = "print_start";
    String AC_PRINT_REPORT_AUTO_REQ = "print_report_auto_req";
    String AC_PRINT_REPORT = "print_report";

    String AC_LIST_MANUAL_PRINT_REQ = "list_manual_print_req";
    String AC_LIST_MANUAL_PRINT_REQ_SUCCESS = "list_manual_print_req_success";
    String AC_LIST_MANUAL_PRINT_REQ_FAIL = "list_manual_print_req_fail";

    String AC_SYNC_AUTO_PRINT_REQ = "sync_auto_print_req";
    String AC_SYNC_AUTO_PRINT_REQ_SUCCESS = "sync_auto_print_req_success";
    String AC_SYNC_AUTO_PRINT_REQ_FAIL = "sync_auto_print_req_fail";
    String AC_PRINT_CANCEL_REPEAT = "print_cancel_repeat";
    String AC_DETAIL_MANUAL_PRINT_REQ = "detail_manual_print_req";
    String AC_DETAIL_MANUAL_PRINT_REQ_SUCCESS = "detail_manual_print_req_success";
    String AC_DETAIL_MANUAL_PRINT_REQ_FAIL = "detail_manual_print_req_fail";

    /**
     * These use a different numbering from CONNECT_STATUS_*: here connected is 1 and connecting is
     * 2, while there connected is 2 and connecting is 1, so values from the two groups must not be
     * mixed.
     */
    int BLUETOOTH_STATE_INVALID = -1;
    int BLUETOOTH_STATE_DISCONNECTED = 0;
    int BLUETOOTH_STATE_CONNECTED = 1;
    int BLUETOOTH_STATE_CONNECTING = 2;

    int BLUETOOTH_PRINTER_BRAND_JIABO = 1;
    int BLUETOOTH_PRINTER_BRAND_XUNPU = 2;

    /**
     * Printer types are strings, not ints, so compare them with equals rather than ==.
     */
    String PRINTER_TYPE_COMMON = "1";
    String PRINTER_TYPE_TAG = "2";
    String PRINTER_TYPE_SUNMI = "3";
    String PRINTER_TYPE_WANG = "4";
    String PRINTER_TYPE_EPOS = "5";


    /**
     * Three manufacturer strings share the WANG name, and all values are lowercase, so a
     * comparison must match that case.
     */
    String PRINTER_MANUFACTURER_LANDI = "landi";
    String PRINTER_MANUFACTURER_SUNMI = "sunmi";
    String PRINTER_MANUFACTURER_WANG = "zenvavan";
    String PRINTER_MANUFACTURER_WANG_2 = "wiseasy";
    String PRINTER_MANUFACTURER_WANG_3 = "rockchip";
}
