package com.sankuai.xm.pub;

/**
 * 地理位置消息内容
 */
public class PubGPSInfo {
    /** 位置图片 */
    public String imgUrl;
    /** GPS经度 */
    public double longitude;
    /** GPS纬度 */
    public double latitude ;
    /** 位置名称 */
    public String name;
}
