package com.meituan.android.mrn.engine;

/**
 * 引擎实例的生命周期: 创建中、可用 (已加载基础包)、被页面使用、出错、已销毁
 */
public enum MRNInstanceState {
    PENDING,
    READY,
    USED,
    DIRTY,
    ERROR,
    DESTROY
}
