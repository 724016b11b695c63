package com.sankuai.xm.ui.adapter;

/**
 * Body of a MSG_TYPE_GPS message; createLocateUIMessage sets all four fields.
 */
public class UIGPSInfo {
    public double latitude; // 纬度
    public double longitude; // 经度
    public String name; // 地址信息
    public String imgUrl; // 定位图片的URL地址
}
