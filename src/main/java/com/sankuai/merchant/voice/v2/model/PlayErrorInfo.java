/*
 * An error result for a failed playback: a numeric type and a message. It can be written to a
 * Parcel, so it can travel inside the result bundle that VoicePlayListener reads under
 * "key_voice_error". writeToParcel and the Parcel constructor must read and write the fields in
 * the same order. The VoiceResultData constructor copies the code and message of a predefined
 * result, as the listener does with FAILED_UNKNOWN when no error was sent.
 */
package com.sankuai.merchant.voice.v2.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PlayErrorInfo implements Parcelable {
    /**
     * Android's Parcelable machinery uses CREATOR to rebuild instances. It delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<PlayErrorInfo> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String errorInfo;
    public int errorType;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    static {
        a.c(-4561399504469797286L);
        CREATOR = new Parcelable.Creator<PlayErrorInfo>() {
            @Override // android.os.Parcelable.Creator
            public PlayErrorInfo createFromParcel(Parcel parcel) {
                return new PlayErrorInfo(parcel);
            }

            @Override // android.os.Parcelable.Creator
            public PlayErrorInfo[] newArray(int i) {
                return new PlayErrorInfo[i];
            }
        };
    }

    public PlayErrorInfo(VoiceResultData voiceResultData) {
        // The delegating constructor has already set both fields before the PatchProxy check runs,
        // so a patch here can only act on an object that is already filled in.
        this(voiceResultData.getCode(), voiceResultData.getMessage());
        Object[] objArr = {voiceResultData};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13231331)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13231331);
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        Object[] objArr = {parcel, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14644164)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14644164);
            return;
        }
        // The order is int first, then string. The Parcel constructor reads in exactly this order,
        // and changing one side without the other mixes up the fields.
        parcel.writeInt(this.errorType);
        parcel.writeString(this.errorInfo);
    }

    public PlayErrorInfo(int i, String str) {
        Object[] objArr = {Integer.valueOf(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13233120)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13233120);
            return;
        }
        this.errorType = i;
        this.errorInfo = str;
    }

    public PlayErrorInfo(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14825754)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14825754);
            return;
        }
        // Reads the type, then the message, matching writeToParcel. A null message written out
        // comes back as null.
        this.errorType = parcel.readInt();
        this.errorInfo = parcel.readString();
    }

    public String getErrorInfo() {
        return this.errorInfo;
    }

    public int getErrorType() {
        return this.errorType;
    }

    public void setErrorInfo(String str) {
        this.errorInfo = str;
    }

    public void setErrorType(int i) {
        this.errorType = i;
    }

    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7760630)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7760630);
        }
        // For example, type 3 with message "x" gives PlayErrorInfo{errorType=3, errorInfo='x'}.
        return "PlayErrorInfo{errorType=" + this.errorType + ", errorInfo='" + this.errorInfo + "'}";
    }
}
