/*
 * User info model that extends TTUserInfo with one more field, type, and moves all eight fields
 * through both Parcel and JSON. On the Parcel side, writeToParcel is paired with the private
 * Parcel constructor that CREATOR calls, and the two must handle the same fields in the same order
 * because Parcel values are read by position. On the JSON side, readFromJSON is called by the
 * JSONObject constructor, which JSON_CREATOR uses, and the two writeToJSON overloads write the
 * same eight keys. Each overridden method first hands its call to a Robust patch when one is
 * loaded.
 */
package com.sankuai.merchant.business.h5.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.dianping.titansmodel.TTUserInfo;
import com.dianping.titansmodel.TitansJSONUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class MerchantUserInfo extends TTUserInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The only field added to the inherited ones; it comes last in both the Parcel and the JSON
     * layouts.
     */
    public String type;

    /**
     * Parcelable factory that rebuilds instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<MerchantUserInfo> CREATOR = new Parcelable.Creator<MerchantUserInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public MerchantUserInfo createFromParcel(Parcel in) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 16412)) {
                return (MerchantUserInfo) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 16412);
            }
            return new MerchantUserInfo(in);
        }

        @Override
        public MerchantUserInfo[] newArray(int size) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 16413)) {
                return (MerchantUserInfo[]) PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 16413);
            }
            return new MerchantUserInfo[size];
        }
    };

    /**
     * Factory that TitansJSONUtil can use to build single instances and arrays from JSON, going
     * through the JSONObject constructor.
     */
    public static final TitansJSONUtil.JSONArrayCreator<MerchantUserInfo> JSON_CREATOR = new TitansJSONUtil.JSONArrayCreator<MerchantUserInfo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public MerchantUserInfo createFromJSON(JSONObject json) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 16410)) {
                return (MerchantUserInfo) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, 16410);
            }
            return new MerchantUserInfo(json);
        }

        @Override
        public MerchantUserInfo[] newArray(int size) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 16411)) {
                return (MerchantUserInfo[]) PatchProxy.accessDispatch(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 16411);
            }
            return new MerchantUserInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 16414)) {
            PatchProxy.accessDispatchVoid(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 16414);
            return;
        }
        // Write order is status, errorCode, errorMsg, result, token, unionId, userId, type; the
        // Parcel constructor reads in exactly this order.
        dest.writeString(status);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
        dest.writeString(result);
        dest.writeString(token);
        dest.writeString(unionId);
        dest.writeString(userId);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }

    public MerchantUserInfo() {
        super();
    }

    /**
     * Must mirror writeToParcel field for field: adding or reordering a field on one side only
     * would shift every value read after it.
     */
    private MerchantUserInfo(Parcel in) {
        status = in.readString();
        errorCode = in.readInt();
        errorMsg = in.readString();
        result = in.readString();
        token = in.readString();
        unionId = in.readString();
        userId = in.readString();
        type = in.readString();
    }

    @Override
    public void readFromJSON(JSONObject json) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 16415)) {
            PatchProxy.accessDispatchVoid(new Object[]{json}, this, changeQuickRedirect, false, 16415);
            return;
        }
        // A null object leaves every field untouched, so the JSONObject constructor then yields an
        // instance with default values.
        if (json == null) {
            return;
        }
        // The opt getters do not throw: a missing key gives an empty string or 0, so absent fields
        // become "" rather than null.
        status = json.optString("status");
        errorCode = json.optInt("errorCode");
        errorMsg = json.optString("errorMsg");
        result = json.optString("result");
        token = json.optString("token");
        unionId = json.optString("unionId");
        userId = json.optString("userId");
        type = json.optString("type");
    }

    public MerchantUserInfo(JSONObject json) {
        readFromJSON(json);
    }

    @Override
    public void writeToJSON(JSONObject json) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, 16416)) {
            PatchProxy.accessDispatchVoid(new Object[]{json}, this, changeQuickRedirect, false, 16416);
            return;
        }
        // With Android's org.json, putting a null value removes the key, so null fields are
        // omitted rather than written as JSON null.
        try {
            json.put("status", status);
            json.put("errorCode", errorCode);
            json.put("errorMsg", errorMsg);
            json.put("result", result);
            json.put("token", token);
            json.put("unionId", unionId);
            json.put("userId", userId);
            json.put("type", type);
        } catch (JSONException ignored) {
        }
    }

    @Override
    public JSONObject writeToJSON() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16417)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16417);
        }
        // Builds a fresh object and fills it through the overload above, so both forms share one
        // key set.
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);
        return jsonObject;
    }
}
