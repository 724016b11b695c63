/*
 * Carries a customer-service jump link and a contact phone number, and moves both across Android
 * Parcels. writeToParcel writes url then phone. The Parcel constructor, reached through CREATOR,
 * reads them back in that same order, so the two sides must stay in step.
 */
package com.sankuai.merchant.home.message.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 客服model
 */
@Keep
public class ServiceModel implements Parcelable {
    /**
     * Parcelable requires this static CREATOR to rebuild instances; createFromParcel goes through
     * the Parcel constructor, and newArray returns an array whose slots are all null.
     */
    public static final Parcelable.Creator<ServiceModel> CREATOR = new Parcelable.Creator<ServiceModel>() {
        public ServiceModel createFromParcel(Parcel in) {
            return new ServiceModel(in);
        }

        public ServiceModel[] newArray(int size) {
            return new ServiceModel[size];
        }
    };
    /**
     * PatchProxy checks this hook at the start of each method and constructor in the class; when
     * it reports a replacement, the call is forwarded and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6433443456909237078L);
    }

    /**
     * 跳转url
     */
    public String url;

    /**
     * 联系电话
     */
    public String phone;

    public ServiceModel(String url, String phone) {
        Object[] objArr = {url, phone};
        ChangeQuickRedirect changeQuickRedirect = ServiceModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1885029)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1885029);
            return;
        }
        this.url = url;
        this.phone = phone;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = ServiceModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10038860)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10038860);
            return;
        }
        // The write order must match the reads at the Parcel constructor; swapping only one side
        // would silently exchange url and phone after unparcelling.
        dest.writeString(this.url);
        dest.writeString(this.phone);
    }

    public ServiceModel(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = ServiceModel.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15245481)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15245481);
            return;
        }
        // Reads in the same url-then-phone order that writeToParcel used; a null string written
        // there comes back as null.
        this.url = in.readString();
        this.phone = in.readString();
    }

    public String getPhone() {
        return this.phone;
    }


    public String getUrl() {
        return this.url;
    }
}
