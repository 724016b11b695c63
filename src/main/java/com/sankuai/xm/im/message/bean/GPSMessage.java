package com.sankuai.xm.im.message.bean;

/**
 * Location message.
 */
public class GPSMessage extends IMMessage {

    private double latitude;
    private double longitude;
    private String name;
    private String imgUrl;

    public GPSMessage() {
        setMsgType(9);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
