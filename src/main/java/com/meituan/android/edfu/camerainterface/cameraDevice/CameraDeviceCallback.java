/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.meituan.android.edfu.camerainterface.cameraDevice;

public interface CameraDeviceCallback {

}
