package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.response.DeviceListResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

/**
 * 设备列表视图接口
 */
public interface DeviceListView extends IBaseView {
    /**
     * 设备列表请求成功回调
     * @param deviceInfoList 设备信息列表
     */
    void showDeviceList(List<DeviceListResponse.DeviceInfo> deviceInfoList);
    /**
     * 提示信息
     * @param message 提示信息
     */
    void showDeviceMessage(String message);
    /**
     * @param statusCode 错误码
     * @param message 错误信息
     */
    void showDeviceError(int statusCode, String message);
    /**
     * @param statusCode 错误码
     * @param message 错误信息
     */
    void showDeviceAlert(int statusCode, String message);
    /**
     * 隐藏设备列表界面
     */
    void hideDeviceList();
}
