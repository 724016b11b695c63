package com.sankuai.merchant.enviroment.service;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class LocationService implements ManagedService {
    public static ChangeQuickRedirect changeQuickRedirect;
    public abstract boolean isAvailable();

    public abstract String getCityName();

    public abstract double getLatitude();

    public abstract double getLongitude();

    public abstract String getCountry();

    public abstract String getDistrict();

    public abstract String getAddress();

    public abstract void registerListener(LocationListener listener);

    public interface LocationListener {
        void onLocationChanged(MtLocation mtLocation);

        void onLocationError(MtLocation mtLocation);
    }
}
