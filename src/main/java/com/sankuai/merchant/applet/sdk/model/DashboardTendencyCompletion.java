/*
 * Carries one completion entry of seven strings across an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. Both paths first ask PatchProxy whether to dispatch instead.
 * DashboardTendencyOrg holds a list of these and rebuilds it through CREATOR.
 */
package com.sankuai.merchant.applet.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class DashboardTendencyCompletion implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    //设备校准得分
    public String calibration;

    //指标得分
    public String completionValue;

    //设备校准得分环比
    public String monthOnMonth;

    public String indicatorType;

    //指标名称
    public String bizName;

    //合作方事件提示文案
    public String coopEventMessage;

    public String indicatorName;

    /**
     * Parcel readers such as createTypedArrayList use this static field. createFromParcel
     * delegates to the Parcel constructor, and newArray makes an array of nulls of the given size.
     */
    public static final Parcelable.Creator<DashboardTendencyCompletion> CREATOR = new Creator() {
        public DashboardTendencyCompletion createFromParcel(Parcel source) {
            return new DashboardTendencyCompletion(source);
        }

        public DashboardTendencyCompletion[] newArray(int size) {
            return new DashboardTendencyCompletion[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        Object[] os = new Object[]{dest, Integer.valueOf(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "62002cc469e998638ba77e2e96b2e126", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "62002cc469e998638ba77e2e96b2e126");
        } else {
            // The Parcel constructor reads these seven strings back in this exact order. A field
            // added, removed or moved here must change there too, or every later value shifts into
            // the wrong field.
            dest.writeString(this.calibration);
            dest.writeString(this.completionValue);
            dest.writeString(this.monthOnMonth);
            dest.writeString(this.indicatorType);
            dest.writeString(this.bizName);
            dest.writeString(this.coopEventMessage);
            dest.writeString(this.indicatorName);
        }
    }

    /**
     * Returning 0 states that the parcelled data holds no file descriptors, which fits since only
     * strings are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Leaves every field null.
     */
    public DashboardTendencyCompletion() {
    }

    public DashboardTendencyCompletion(Parcel in) {
        Object[] os = new Object[]{in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, redirect, false, "50e194fe4642809c5c8d3e2a76c702fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "50e194fe4642809c5c8d3e2a76c702fb");
        } else {
            this.calibration = in.readString();
            this.completionValue = in.readString();
            this.monthOnMonth = in.readString();
            this.indicatorType = in.readString();
            this.bizName = in.readString();
            this.coopEventMessage = in.readString();
            this.indicatorName = in.readString();
        }
    }
}
