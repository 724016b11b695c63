/*
 * Holds one process-wide token string, settable at any time, and falls back to a fixed string per
 * permission type while it is unset or empty.
 */
package com.meituan.poi.camera.privacy;

public class PermissionToken {

    public static String token = "";

    public static void setToken(String token) {
        PermissionToken.token = token;
    }

    /**
     * 根据类型获取Token ps：用于边界条件下注册Token 缺乏时兜底
     */
    public static String resolveToken(String type) {
        // With no stored token, an unknown type returns the stored value itself, which may be null
        // or empty.
        if (token == null || token.isEmpty()) {
            switch (type) {
                case "Camera":
                    return "YOUR_CAMERA_TOKEN";
                case "Locate.once":
                    return "YOUR_LOCATE_ONCE_TOKEN";
                case "Storage.read":
                    return "YOUR_STORAGE_READ_TOKEN";
                case "Storage.write":
                    return "YOUR_STORAGE_WRITE_TOKEN";
                default:
                    return token;
            }
        }
        return token;
    }

}
