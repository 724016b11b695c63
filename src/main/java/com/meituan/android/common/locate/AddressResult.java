package com.meituan.android.common.locate;

/**
 * The address of a location as the geocoding service gives it. errorCode 0 means found; 3 means
 * the service answered with an error or an unreadable body, 4 that the city is not open. cityId is
 * the service's city id, -1 when unknown.
 */
public class AddressResult {

    private int errorCode;
    private int cityId = -1;
    private String city;
    private String district;
    private String detail;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
