package com.sankuai.meituan.merchant.model;

import java.io.Serializable;

/**
 * A shop (poi) to claim or create: its details as the shop forms edit them, and its distance in
 * metres from the searched place.
 */
public class BizPoi implements Serializable {
    private static final long serialVersionUID = 1L;

    private long poiId;
    private String name;
    private String address;
    private String phone;
    private String introduction;
    private String openInfo;
    private long typeId;
    private String typeName;
    private boolean hasWifi;
    private long cityLocationId;
    private int bAreaId;
    private double latitude;
    private double longitude;
    private double distance;

    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(long poiId) {
        this.poiId = poiId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getOpenInfo() {
        return openInfo;
    }

    public void setOpenInfo(String openInfo) {
        this.openInfo = openInfo;
    }

    public long getTypeId() {
        return typeId;
    }

    public void setTypeId(long typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isHasWifi() {
        return hasWifi;
    }

    public void setHasWifi(boolean hasWifi) {
        this.hasWifi = hasWifi;
    }

    public long getCityLocationId() {
        return cityLocationId;
    }

    public void setCityLocationId(long cityLocationId) {
        this.cityLocationId = cityLocationId;
    }

    public int getbAreaId() {
        return bAreaId;
    }

    public void setbAreaId(int bAreaId) {
        this.bAreaId = bAreaId;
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

    public double getDistance() {
        return distance;
    }
}
