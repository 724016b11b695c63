/*
 * Location payload; both coordinates default to 0 until they are set.
 */
package com.sankuai.xm.im;

public class IMGPSInfo {
    public double latitude = 0;
    public double longitude = 0;
    public String name;     // 地理位置名称
    public String imgUrl;   // 缩略图url
}
