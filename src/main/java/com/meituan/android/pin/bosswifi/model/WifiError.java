package com.meituan.android.pin.bosswifi.model;

/**
 * Why a Wi-Fi scan or connection failed, with the code and message reported to the page.
 * Codes: 1xx scanning, 2xx connecting, 3xx the quick-app connection.
 */
public enum WifiError {
    SCAN_FAIL(101, "扫描WiFi失败"),
    SCAN_TIMEOUT(102, "扫描WiFi超时"),
    SCAN_NO_PERMISSION(103, "没有定位权限，无法扫描WiFi"),

    CONNECT_FAIL(201, "连接WiFi失败"),
    CONNECT_TIMEOUT(202, "连接WiFi超时"),
    CONNECT_ERROR_AUTHENTICATING(203, "WiFi密码错误"),
    CONNECT_WIFI_ADDED(204, "WiFi已由其他应用添加，无法修改"),
    CONNECT_WIFI_ADD_PARAM_ERROR(205, "添加WiFi参数错误"),
    CONNECT_VERSION_NOT_SUPPORT(206, "当前系统版本不支持"),
    CONNECT_SUGGEST_CANCEL(207, "用户取消连接"),
    CONNECT_SCAN_NO_MATCH(208, "未扫描到该WiFi"),

    CONNECT_NOT_SUPPORT_QUICK_APP(301, "当前设备不支持快应用连接"),
    NO_LOCATION_PERMISSION_QUICK_APP(302, "快应用没有定位权限"),
    USER_ACTIVE_BACK_QUICK_APP(303, "用户从快应用返回");

    public final int code;
    public final String message;

    WifiError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return name() + "(" + code + ", " + message + ")";
    }
}
