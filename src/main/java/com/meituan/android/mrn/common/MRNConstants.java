/*
 * Shared constants: byte-size units and the React Native version string.
 */
package com.meituan.android.mrn.common;

import com.meituan.android.paladin.Paladin;

/**
 * 存放MRN公共常量
 */
public class MRNConstants {

    static {
        Paladin.record(6135347006412165363L);
    }

    public static final int KB = 1024;

    /**
     * 1024 * 1024 = 1,048,576 bytes.
     */
    public static final int MB = 1024 * KB;

    // TODO 修改RN版本号这个地方也要改
    public static final String RN_VERSION = "0.63.3";
}
