/*
 * Holds one API response with a generic body. Gson maps invokeType, statusCode, responseBody and
 * statusMsg to the keys type, code, data and msg. callbackId, innerData and uiData keep their
 * field names.
 */
package com.meituan.android.mrn.msi;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * msi使用
 */
@Keep
public class MSIApiResponseNode<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String callbackId;

    @SerializedName("type")
    public String invokeType;

    @SerializedName("code")
    public int statusCode;

    @SerializedName("data")
    public T responseBody;

    @SerializedName("msg")
    public String statusMsg;

    public Map innerData;

    public Map uiData;

    static {
        a.c(5104282899779163223L);
    }
}
