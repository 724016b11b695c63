package com.meituan.android.mrn.bytecode;

/**
 * 一个 bundle 的字节码文件状态
 */
public enum ByteCodeStatus {
    NONE,
    DOWNLOADING,
    READY,
    ERROR
}
