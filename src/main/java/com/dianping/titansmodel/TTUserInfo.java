package com.dianping.titansmodel;

import android.os.Parcel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user as the web bridge reports it: the base result fields plus token, unionId and
 * userId.
 */
public class TTUserInfo extends TTResult {

    public String token;
    public String unionId;
    public String userId;

    public TTUserInfo() {
    }

    protected TTUserInfo(Parcel in) {
        super(in);
        token = in.readString();
        unionId = in.readString();
        userId = in.readString();
    }

    @Override
    public void writeToJSON(JSONObject jsonObject) {
        super.writeToJSON(jsonObject);
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put("token", this.token);
            jsonObject.put("unionId", this.unionId);
            jsonObject.put("userId", this.userId);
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
        token = jsonObject.optString("token");
        unionId = jsonObject.optString("unionId");
        userId = jsonObject.optString("userId");
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeString(token);
        parcel.writeString(unionId);
        parcel.writeString(userId);
    }

    public static final Creator<TTUserInfo> CREATOR = new Creator<TTUserInfo>() {
        @Override
        public TTUserInfo createFromParcel(Parcel in) {
            return new TTUserInfo(in);
        }

        @Override
        public TTUserInfo[] newArray(int size) {
            return new TTUserInfo[size];
        }
    };
}
