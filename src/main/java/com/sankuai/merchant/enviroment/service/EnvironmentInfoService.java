package com.sankuai.merchant.enviroment.service;

import android.os.Bundle;

import unnamed.AppEnvironment;
import unnamed.AppEnvironment2;
import unnamed.LatLng2;
import unnamed.UserAccount;

/**
 * What the screens read of the environment besides the account service: where the phone is (from
 * the registered location service; 0 and GPS off while there is none) and the signed-in account as
 * a bundle (id, name, token, type; empty when nobody is signed in).
 */
public class EnvironmentInfoService {

    public double getLatitude() {
        LatLng2 location = AppEnvironment2.getLocationService();
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        LatLng2 location = AppEnvironment2.getLocationService();
        return location == null ? 0 : location.getLongitude();
    }

    public boolean isGpsOn() {
        LatLng2 location = AppEnvironment2.getLocationService();
        return location != null && location.isGpsOn();
    }

    /** The accuracy in metres of the last known position, as the requests send it; "" while there is no location service. */
    public String getPositionAccuracy() {
        LatLng2 location = AppEnvironment2.getLocationService();
        return location == null ? "" : String.valueOf(location.getAccuracy());
    }

    public Bundle getUserInfo() {
        UserAccount account = AppEnvironment.getUserAccount();
        Bundle bundle = account == null ? null : account.getAccountBundle();
        return bundle == null ? new Bundle() : bundle;
    }

    public Bundle getBundle() {
        return getUserInfo();
    }

    public Bundle getLoginInfo() {
        return getUserInfo();
    }

    public Bundle getParams() {
        return getUserInfo();
    }
}
