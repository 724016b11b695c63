/*
 * Describes one tab with an id, a title and a URL string, exposed to tab code through TabItem and
 * passed between Android components as a Parcelable. getId and getTitle fulfil TabItem, while
 * noAuthUrl is reachable only through its own getter and setter. writeToParcel sends id, title and
 * noAuthUrl in that order, and the Parcel constructor reads them back in the same order.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.data;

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
    private String noAuthUrl;

    /**
     * Each instance it creates goes through the Parcel constructor and so follows that
     * constructor's read order.
     */
    public static final Creator<TabInfo> CREATOR = new Creator<TabInfo>() {
        @Override
        public TabInfo createFromParcel(final Parcel source) {
            return new TabInfo(source);
        }

        @Override
        public TabInfo[] newArray(final int size) {
            return new TabInfo[size];
        }
    };

    /**
     * Part of the TabItem contract, together with getTitle.
     */
    @Override
    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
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
    public void writeToParcel(final Parcel dest, final int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "ac06923330a78c5bbd156b2088c94fdb", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "ac06923330a78c5bbd156b2088c94fdb", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Order must match the Parcel constructor (int, string, string); swapping the two
            // string writes would put the URL into title on the other side.
            dest.writeInt(this.id);
            dest.writeString(this.title);
            dest.writeString(this.noAuthUrl);
        }
    }

    /**
     * Leaves id at 0 and both strings null.
     */
    public TabInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "538534d9780a2889bf836a1e13c69f91", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "538534d9780a2889bf836a1e13c69f91", new Class[0], Void.TYPE);
        }
    }

    public TabInfo(final Parcel in) {
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "1f89a85edf84cebdeebe62cbf78f5e51", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "1f89a85edf84cebdeebe62cbf78f5e51", new Class[]{Parcel.class}, Void.TYPE);
        } else {
            // Reads the three values in the order writeToParcel wrote them; strings written as
            // null come back as null.
            this.id = in.readInt();
            this.title = in.readString();
            this.noAuthUrl = in.readString();
        }
    }
}
