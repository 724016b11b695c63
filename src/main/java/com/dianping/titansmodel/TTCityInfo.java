package com.dianping.titansmodel;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The city the app is set to and the city located, with their names, for the web bridge.
 */
public class TTCityInfo extends TTResult {

    public String cityId;
    public String cityName;
    public String locCityId;
    public String locCityName;

    public TTCityInfo() {
    }

    protected TTCityInfo(Parcel in) {
        super(in);
        cityId = in.readString();
        cityName = in.readString();
        locCityId = in.readString();
        locCityName = in.readString();
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        super.writeToJSON(jsonObject);
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put("cityId", this.cityId);
            jsonObject.put("cityName", this.cityName);
            jsonObject.put("locCityId", this.locCityId);
            jsonObject.put("locCityName", this.locCityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void readFromJSON(JSONObject jsonObject) {
        super.readFromJSON(jsonObject);
        if (jsonObject == null) {
            return;
        }
        cityId = jsonObject.optString("cityId");
        cityName = jsonObject.optString("cityName");
        locCityId = jsonObject.optString("locCityId");
        locCityName = jsonObject.optString("locCityName");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(cityId);
        parcel.writeString(cityName);
        parcel.writeString(locCityId);
        parcel.writeString(locCityName);
    }

    public static final Creator<TTCityInfo> CREATOR = new Creator<TTCityInfo>() {
        @Override
        public TTCityInfo createFromParcel(Parcel in) {
            return new TTCityInfo(in);
        }

        @Override
        public TTCityInfo[] newArray(int size) {
            return new TTCityInfo[size];
        }
    };
}
