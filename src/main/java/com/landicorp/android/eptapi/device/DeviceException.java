/*
 * Checked exception for device operation errors, adding only a serialization identifier.
 */
package com.landicorp.android.eptapi.device;

/**
 * 设备操作过程中如果发生错误
 */
class DeviceException extends Exception {

    private static final long serialVersionUID = 3471773167918306495L;

}
