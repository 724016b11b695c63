package com.sankuai.meituan.mapsdk.maps.interfaces;

/**
 * Which map maker's zoom levels a map follows: Meituan's own, Tencent's or AMap's.
 */
public enum ZoomMode {
    MEITUAN,
    TENCENT,
    AMAP
}
