/*
 * Describes one share channel entry by channel type, title, url and description, and passes it
 * between components as a Parcelable. The parcel constructor and writeToParcel must keep the same
 * order: the int channel type first, then title, url and desc as strings.
 */
package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateItemConfig implements Parcelable {
    public static final Creator<UpdateItemConfig> CREATOR;
    public static ChangeQuickRedirect changeQuickRedirect;
    public int channelType;
    public String title;
    public String url;
    public String desc;

    static {
        Paladin.record(6117630798614422474L);
        // Each instance is rebuilt through the parcel constructor.
        CREATOR = new Creator() {
            public UpdateItemConfig createFromParcel(Parcel parcel) {
                return new UpdateItemConfig(parcel);
            }

            public UpdateItemConfig[] newArray(int size) {
                return new UpdateItemConfig[size];
            }
        };
    }

    public UpdateItemConfig(Parcel parcel) {

        // Reads in the order writeToParcel writes. Reordering one side without the other puts
        // values into the wrong fields.
        if (!PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, 14616524)) {
            this.channelType = parcel.readInt();
            this.title = parcel.readString();
            this.url = parcel.readString();
            this.desc = parcel.readString();
        } else {
            PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, 14616524);
        }
    }

    public UpdateItemConfig() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * desc is written and read here but has no getter; callers reach it through the public field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (!PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 2836701)) {
            dest.writeInt(this.channelType);
            dest.writeString(this.title);
            dest.writeString(this.url);
            dest.writeString(this.desc);
        } else {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 2836701);
        }
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public int getChannelType() {
        return this.channelType;
    }
}
