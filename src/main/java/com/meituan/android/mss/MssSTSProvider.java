package com.meituan.android.mss;

/**
 * @Description MssSTSModel 用于以同步的方式返回当前 STS 鉴权数据
 * 正常情况，由 MSS SDK 内部自己保存 STS 鉴权数据，这里暴露一个接口，允许 MSS SDK 的调用者提供自己的 STS 鉴权数据
 */
public interface MssSTSProvider {

    /**
     * @Description MSS SDK 调用该接口同步获取当前 STS 鉴权数据
     * @return 当前 STS 鉴权数据，null 表示没有有效的 STS 鉴权数据
     */
    MssSTSModel getSTSModel();
}
