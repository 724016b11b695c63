/*
 * Holds account fields as public strings, filled in bulk from a CityInfo2 and shared through a
 * singleton that a nested holder class creates on first use.
 */
package unnamed;

import android.support.annotation.NonNull;

/**
 * 帐号信息
 */
public class DttAccount {

    public String loginUserId;

    public String mtCityId;

    public String loginPhone;

    public String loginUserName;

    public String cityName;

    public DttAccount() {
        // Only the two id fields start empty; loginPhone, loginUserName and cityName stay null
        // until fillFrom runs.
        loginUserId = "";
        mtCityId = "";
    }

    /**
     * The instance is built when this nested class is first initialised, which is on the first
     * getInstance call, and the JVM runs that initialisation once.
     */
    private static class DttAccountHolder {
        public static final DttAccount instance = new DttAccount();

        public static DttAccount getInstance() {
            return instance;
        }
    }

    public static DttAccount getInstance() {
        return DttAccountHolder.getInstance();
    }

    /**
     * Overwrites all five fields: loginUserId from getStreetName, mtCityId from getProvinceName,
     * loginPhone from getPostalCode, loginUserName from getDistrictName and cityName from
     * getCityName.
     */
    public void fillFrom(@NonNull CityInfo2 cityInfo) {
        loginUserId = cityInfo.getStreetName();
        mtCityId = cityInfo.getProvinceName();
        loginPhone = cityInfo.getPostalCode();
        loginUserName = cityInfo.getDistrictName();
        cityName = cityInfo.getCityName();
    }

    public String getCityName() {
        return cityName;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public String getMtCityId() {
        return mtCityId;
    }

    @Override
    public String toString() {
        return "DttAccount{" +
                "loginUserId='" + loginUserId + '\'' +
                ", mtCityId='" + mtCityId + '\'' +
                ", loginPhone='" + loginPhone + '\'' +
                ", loginUserName='" + loginUserName + '\'' +
                ", cityName='" + cityName + '\'' +
                '}';
    }
}
