/*
 * Holds scanner settings as public static fields, so every reader sees one shared set of values.
 * The defaults turn on autofocus and QR decoding only, leave the front light off, and disable
 * continuous focus, exposure, barcode scene mode and metering.
 */
package com.google.zxing.client.android;

import com.google.zxing.client.android.camera.FrontLightMode;

/**
 * Every field is static and non-final, so callers read and overwrite it directly without creating
 * an instance.
 */
public class Preferences {

    // 是否需要自动对焦
    public static boolean autoFocus = true;
    // 是否关闭连续对焦, 使用时需要考虑两个方面：
    // 1. 是否支持该特性（属于机器特性）
    // 2. 当前使用的场景是否支持（场景特性）
    public static boolean disableContinueFocus = true;
    // 是否逆序扫描
    public static boolean invertScan = false;
    // 闪光灯属性
    public static FrontLightMode frontLightMode = FrontLightMode.OFF;
    // 是否关闭曝光模式
    public static boolean disableExposure = true;
    // 是否关闭条码场景模式
    public static boolean disableBarcodeSceneMode = true;
    // 是否关闭测光模式
    public static boolean disableMetering = true;
    // 是否是否一维商品码（UPC码）
    public static boolean decode1DProduct = false;
    // 是否是否一维工业码
    public static boolean decode1DIndustrial = false;
    // 是否是否QR码
    public static boolean decodeQR = true;
    // 是否是否DataMatrix码
    public static boolean decodeDataMatrix = false;
    // 是否是否Aztec码
    public static boolean decodeAztec = false;
    // 是否是否PDF417码
    public static boolean decodePDF417 = false;
}
