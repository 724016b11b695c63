package com.meituan.ssologin.entity.response;

/**
 * The reply of a device service call: the IAM outcome and, on success, its data.
 */
public class DeviceBaseResponse<T> extends IamBaseResponse {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
