/*
 * Parcelable tab entry with an int id, a title and a URL string, also exposed through the TabItem
 * interface by getId and getTitle. The writer and the Parcel constructor share the order id,
 * title, noAuthUrl, and CREATOR builds instances through that constructor.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.interfaces.TabItem;

@Keep
public class TabInfo implements Parcelable, TabItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int id;
    private String title;
    private String noAuthUrl;//H5地址

    /**
     * Object-typed Creator overrides forward to typed helpers; createTabInfo hands off to a
     * registered patch if present, otherwise it reads with the Parcel constructor.
     */
    public static final Parcelable.Creator<TabInfo> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel source) {
            return createTabInfo(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newTabInfoArray(size);
        }

        public TabInfo createTabInfo(Parcel source) {
            return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 19231, new Class[]{Parcel.class}, TabInfo.class) ? (TabInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 19231, new Class[]{Parcel.class}, TabInfo.class) : new TabInfo(source);
        }

        public TabInfo[] newTabInfoArray(int size) {
            return new TabInfo[size];
        }
    };

    @Override
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoAuthUrl() {
        return noAuthUrl;
    }

    public void setNoAuthUrl(String noAuthUrl) {
        this.noAuthUrl = noAuthUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A patch registered on changeQuickRedirect replaces the whole write.
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 19240, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, 19240, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The int goes first and must be read first; moving it after the strings on one side only
        // would misalign every field.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(noAuthUrl);
    }

    public TabInfo() {
    }

    public TabInfo(Parcel in) {
        // Reads mirror writeToParcel exactly: id, title, then noAuthUrl.
        id = in.readInt();
        title = in.readString();
        noAuthUrl = in.readString();
    }
}
