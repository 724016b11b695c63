package com.meituan.android.mrn.base.service;

/**
 * @description MRNService的执行结果回调
 */
public interface IMrnServiceCallback<R> {
    /**
     * @description MRNService执行完毕后，会调用一次该方法，请在该方法作返回结果的操作
     * @param result 由业务方自行定义，要求的返回类型
     */
    void onResult(R result);
}
