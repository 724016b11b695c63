package com.meituan.android.mrn.update;

/**
 * 安装一个 bundle 的方式: 全量包、增量包或内置包
 */
public enum BundleInstallType {
    FULL,
    DIFF,
    PRESET
}
