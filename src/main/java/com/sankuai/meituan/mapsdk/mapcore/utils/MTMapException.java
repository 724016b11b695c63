/*
 * Turns a raw error string into a numeric code and message pair carried by a checked exception.
 * The constructor replaces null with an empty string and passes it to parseErrorMsg. That method
 * accepts the "code:message" form, or falls back to checkCode to match one of the known message
 * constants. Each method body first asks PatchProxy and, if it reports support, dispatches there
 * instead of running the local code.
 */
package com.sankuai.meituan.mapsdk.mapcore.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTMapException extends Exception {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once during construction; it is -1 whenever no code can be determined.
     */
    private int errorCode;
    private String errorMsg;

    public static final String ERROR_MSG_UNKNOWN = "其他错误";
    public static final String ERROR_MSG_NETWORK = "网络异常";
    public static final String ERROR_MSG_JSON = "json解析异常";
    public static final String ERROR_MSG_SDK_TYPE_ERROR = "SDK底图切换异常";

    public static final int ERROR_CODE_UNKNOWN = -1;
    public static final int ERROR_CODE_NETWORK = -2;
    public static final int ERROR_CODE_JSON = -3;
    public static final int ERROR_CODE_SDK_TYPE_ERROR = -4;

    static {
        com.meituan.android.paladin.b.a("d01d0f39c64af0356d59fe0fc9ba1686");
    }

    public MTMapException(String exceptionMsg) {
        if (PatchProxy.isSupport(new Object[]{exceptionMsg}, this, changeQuickRedirect, false,
                "d6c51b8e64e309c6f5444ae952c7c6ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exceptionMsg}, this, changeQuickRedirect, false,
                    "d6c51b8e64e309c6f5444ae952c7c6ca");
        } else {
            // checkCode switches on this string, and a null switch subject would throw, so null
            // becomes empty; the empty string then lands in the default case as code -1 with an
            // empty message.
            if (exceptionMsg == null) {
                exceptionMsg = "";
            }
            parseErrorMsg(exceptionMsg);
        }
    }

    private void parseErrorMsg(String exceptionMsg) {
        if (PatchProxy.isSupport(new Object[]{exceptionMsg}, this, changeQuickRedirect, false,
                "c2510cfecb8e2468cac1606fc334521a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exceptionMsg}, this, changeQuickRedirect, false,
                    "c2510cfecb8e2468cac1606fc334521a");
        } else {
            // String.split drops trailing empty pieces, so "5:" yields one piece and goes to
            // checkCode as an unknown error with message "5:"; "1:2:3" yields three pieces and
            // takes the same path.
            String[] splits = exceptionMsg.split(":");
            if (splits == null || splits.length != 2) {
                checkCode(exceptionMsg);
            } else {
                try {
                    // For "-2:timeout" this gives code -2 and message "timeout"; a non-numeric
                    // prefix such as "x:y" keeps the message "y" but falls back to code -1.
                    this.errorCode = Integer.parseInt(splits[0]);
                } catch (NumberFormatException e) {
                    this.errorCode = MTMapException.ERROR_CODE_UNKNOWN;
                }
                this.errorMsg = splits[1];
            }
        }
    }

    private void checkCode(String errorMsg) {
        if (PatchProxy.isSupport(new Object[]{errorMsg}, this, changeQuickRedirect, false,
                "92695bffe677a0ec2cada7bab16c6922", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{errorMsg}, this, changeQuickRedirect, false,
                    "92695bffe677a0ec2cada7bab16c6922");
        } else {
            // Only an exact match of a message constant gets its paired code; any other text is
            // kept verbatim under the unknown code.
            switch (errorMsg) {
                case ERROR_MSG_NETWORK:
                    this.errorCode = MTMapException.ERROR_CODE_NETWORK;
                    this.errorMsg = ERROR_MSG_NETWORK;
                    break;
                case ERROR_MSG_JSON:
                    this.errorCode = MTMapException.ERROR_CODE_JSON;
                    this.errorMsg = ERROR_MSG_JSON;
                    break;
                case ERROR_MSG_SDK_TYPE_ERROR:
                    this.errorCode = MTMapException.ERROR_CODE_SDK_TYPE_ERROR;
                    this.errorMsg = ERROR_MSG_SDK_TYPE_ERROR;
                    break;
                default:
                    this.errorCode = MTMapException.ERROR_CODE_UNKNOWN;
                    this.errorMsg = errorMsg;
                    break;
            }
        }
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "1d61ec2126dea947d2ecef96d4a430b1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1d61ec2126dea947d2ecef96d4a430b1");
        } else {
            return "MTMapException{" +
                    "errorMsg='" + errorMsg + '\'' +
                    ", errorCode=" + errorCode +
                    '}';
        }
    }
}
