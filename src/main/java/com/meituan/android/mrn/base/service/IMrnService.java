package com.meituan.android.mrn.base.service;

/**
 * 经 ServiceLoader 按键加载的 MRN 服务: 以参数调用, 得到结果
 */
public interface IMrnService<P, R> {
    R invoke(P param);
}
