package com.sankuai.xm.chatkit.msg.entity;

/**
 * Body of a ChatKitMessage for a location message: latitude, longitude, map image url and place name.
 */
public class ChatKitLocationInfo {
    public double latitude;
    public double longitude;
    public String imgUrl;
    public String name;

    @Override
    public String toString() {
        return "ChatKitLocationInfo{" + "latitude=" + latitude + ", " + "longitude=" + longitude + ", " + "imgUrl=" + imgUrl + ", " + "name=" + name + "}";
    }
}
