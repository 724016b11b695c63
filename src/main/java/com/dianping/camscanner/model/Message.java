/*
 * Carries the status of a processing step: a type flag (0 error, 1 success), an error code and
 * text, a success code and text, and an ordered map of extra strings. A fresh instance has both
 * codes at Integer.MIN_VALUE, empty strings, an empty map and type 0. setErrorInfo and
 * setSuccessInfo each fill one side and switch type, and toString prints only the side that type
 * selects. update copies another Message over this one and merges the extras. The Parcel form
 * writes six fields in a fixed order that the Parcel constructor mirrors.
 */
package com.dianping.camscanner.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理结束的返回信息
 */
public class Message implements Parcelable {
    /**
     * Patch hook used by the methods below: a supported method id is dispatched to PatchProxy and
     * the remaining body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3646166442825649123L);
    }

    /**
     * 类型0：错误
     * 类型1：成功
     */
    public int type;

    /**
     * 额外信息
     */
    public LinkedHashMap<String, String> extraInfo;

    /**
     * 错误码
     */
    public int errorCode;

    /**
     * 错误信息
     */
    public String errorMessage;

    /**
     * 正确码
     */
    public int successCode;

    /**
     * 正确信息
     */
    public String successMessage;

    public Message() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 581877)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 581877);
            return;
        }
        extraInfo = new LinkedHashMap<>();
        // Integer.MIN_VALUE marks a code that was never set.
        errorCode = Integer.MIN_VALUE;
        errorMessage = "";
        successCode = Integer.MIN_VALUE;
        successMessage = "";
    }

    public Message(final JSONObject response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6226900)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6226900);
            return;
        }
        extraInfo = new LinkedHashMap<>();
        errorCode = Integer.MIN_VALUE;
        errorMessage = "";
        successCode = Integer.MIN_VALUE;
        successMessage = "";
        // A null object leaves every default in place, including type 0.
        if (response == null) {
            return;
        }
        // Each opt call falls back to the default just assigned, so missing keys keep the
        // defaults.
        errorCode = response.optInt("errorCode", Integer.MIN_VALUE);
        errorMessage = response.optString("errorMessage", errorMessage);
        successCode = response.optInt("successCode", successCode);
        successMessage = response.optString("successMessage", successMessage);
        // Any int is accepted for type, but toString prints a code section only for 0 or 1.
        type = response.optInt("type", type);
        final JSONArray extraKeys = response.optJSONArray("extraInfoKeys");
        final JSONArray extraValues = response.optJSONArray("extraInfoValues");
        // Extras arrive as two parallel arrays, and none are taken if either array is missing or
        // their lengths differ. For example, keys ["a","b"] with values ["1"] add nothing.
        if (extraValues == null || extraKeys == null || extraValues.length() != extraKeys.length()) {
            return;
        }
        for (int i = 0; i < extraKeys.length(); i++) {
            String key = extraKeys.optString(i);
            String value = extraValues.optString(i);
            // Pairs with an empty key or value are dropped; a repeated key keeps its first
            // position in the map but takes the later value.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                extraInfo.put(key, value);
            }
        }
    }

    /**
     * 添加错误信息
     *
     * @param errorCode 错误码
     * @param message   错误信息
     */
    public Message setErrorInfo(int errorCode, String message) {
        // Only the error side and type change; the success fields keep whatever they held.
        this.errorCode = errorCode;
        this.errorMessage = message;
        this.type = 0;
        return this;
    }

    /**
     * 添加正确信息
     *
     * @param successCode 正确码
     * @param message     正确信息
     */
    public Message setSuccessInfo(int successCode, String message) {
        // Only the success side and type change; the error fields are left as they were.
        this.successCode = successCode;
        this.successMessage = message;
        this.type = 1;
        return this;
    }

    @Override
    public String toString() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9535410)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9535410);
        }
        StringBuilder builder = new StringBuilder();
        // Any other type value prints no code or message line, only the extras.
        if (type == 1) {
            builder.append("Success Code:").append(successCode).append("\n");
            builder.append("Message:").append(successMessage);
        } else if (type == 0) {
            builder.append("Error Code:").append(errorCode).append("\n");
            builder.append("Message:").append(errorMessage);
        }

        builder.append("\n");
        builder.append("extra info:");
        // A LinkedHashMap prints its entries in insertion order, e.g. {a=1, b=2}.
        builder.append(extraInfo.toString());
        return builder.toString();
    }


    // Parcelable Implements

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, flags};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16561034)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16561034);
            return;
        }
        // This order is the wire format read back by Message(Parcel).
        dest.writeInt(errorCode);
        dest.writeString(errorMessage);
        dest.writeInt(successCode);
        dest.writeString(successMessage);
        dest.writeInt(type);
        dest.writeMap(extraInfo);
    }

    public Message(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9390672)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9390672);
            return;
        }
        extraInfo = new LinkedHashMap<>();
        // These defaults are overwritten at once by the reads below; the map must already exist
        // because readMap fills a given map.
        errorCode = Integer.MIN_VALUE;
        errorMessage = "";
        successCode = Integer.MIN_VALUE;
        successMessage = "";
        errorCode = in.readInt();
        errorMessage = in.readString();
        successCode = in.readInt();
        successMessage = in.readString();
        type = in.readInt();
        // String's class loader is handed to readMap for decoding the stored values.
        in.readMap(extraInfo, String.class.getClassLoader());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public void addExtraInfo(String key, String value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1839259)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1839259);
            return;
        }
        // Unlike the JSON path, keys and values are stored as given without an emptiness check; an
        // existing key is overwritten.
        extraInfo.put(key, value);
    }

    public int getType() {
        return type;
    }

    public int getSuccessCode() {
        return successCode;
    }

    /**
     * 恢复为新建时的状态
     */
    public void clear() {
        // Restores the state of new Message(), type 0 included.
        type = 0;
        extraInfo.clear();
        errorCode = Integer.MIN_VALUE;
        errorMessage = "";
        successCode = Integer.MIN_VALUE;
        successMessage = "";
    }

    /**
     * 用另一条信息的状态覆盖本条，额外信息合并
     */
    public void update(Message message) {
        // A null argument leaves this message unchanged.
        if (message == null) {
            return;
        }
        type = message.type;
        errorCode = message.errorCode;
        errorMessage = message.errorMessage;
        successCode = message.successCode;
        successMessage = message.successMessage;
        // Extras are merged: keys from the other message overwrite equal keys here, and other keys
        // remain.
        if (message.extraInfo != null) {
            extraInfo.putAll(message.extraInfo);
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
