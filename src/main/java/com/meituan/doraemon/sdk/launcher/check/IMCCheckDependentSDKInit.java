package com.meituan.doraemon.sdk.launcher.check;

/**
 * Host应用通过AbsMCSDKConfig的子类IMCDependentSDKInited传递过来子sdk是否初始化完成的信息
 * 用于保证小程序引擎正确运作
 */
public interface IMCCheckDependentSDKInit {

    /**
     * 检测依赖的子SDK是否被Inited
     * @return 依赖的子SDK是否被Inited
     */
    public boolean inited();
}
