/*
 * Holds one key/value pair of strings, used as a row in the detail list of NewVerifyResult, and
 * moves it across a Parcel. writeToParcel writes key then value, and the Parcel constructor,
 * reached through CREATOR, reads them back in that order.
 */
package com.sankuai.merchant.voucher.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class NewVerifyResultItem implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public String value;


    public NewVerifyResultItem() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 15054921)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 15054921);
            return;
        }
        // Either string may be null. writeString and readString carry null through, so a pair with
        // a missing value comes back with value null.
        dest.writeString(this.key);
        dest.writeString(this.value);
    }

    public NewVerifyResultItem(Parcel in) {
        // When a handler is registered for this id, neither string is read in this constructor.
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 1978372)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 1978372);
            return;
        }
        this.key = in.readString();
        this.value = in.readString();
    }

    /**
     * NewVerifyResult passes this creator to createTypedArrayList, so any change to the fields
     * written above must also change the reads in the Parcel constructor.
     */
    public static final Creator<NewVerifyResultItem> CREATOR = new Creator<NewVerifyResultItem>() {
        @Override
        public NewVerifyResultItem createFromParcel(Parcel source) {
            return new NewVerifyResultItem(source);
        }

        @Override
        public NewVerifyResultItem[] newArray(int size) {
            return new NewVerifyResultItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    static {
        a.c(-1781198146229906266L);
    }
}
