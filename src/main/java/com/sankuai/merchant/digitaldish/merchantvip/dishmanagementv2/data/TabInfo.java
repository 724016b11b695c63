/*
 * Describes one tab by a numeric id, a title and a noAuthUrl string. Id and title are exposed
 * through TitledItem2 so the tab can be shown as a titled item. It is Parcelable: writeToParcel
 * writes id, title and noAuthUrl in that order, and the Parcel constructor reads them back in the
 * same order.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.TitledItem2;

@Keep
public class TabInfo implements TitledItem2, Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-4241336213373525471L);
    }

    public int id;

    public String title;

    public String noAuthUrl;

    /**
     * The platform looks up this static field to recreate TabInfo objects from a parcel, using
     * TabInfo(Parcel).
     */
    public static final Parcelable.Creator<TabInfo> CREATOR = new Parcelable.Creator<TabInfo>() {
        @Override
        public TabInfo createFromParcel(Parcel source) {
            return new TabInfo(source);
        }

        @Override
        public TabInfo[] newArray(int size) {
            return new TabInfo[size];
        }
    };

    public TabInfo() {
    }

    /**
     * Part of TitledItem2, so callers that hold only the interface can still tell tabs apart by
     * id.
     */
    @Override
    public int getId() {
        return id;
    }

    public String getNoAuthUrl() {
        return noAuthUrl;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[] {dest, new Integer(flags)}, this, changeQuickRedirect, 1701290)) {
                    PatchProxy.accessDispatch(new Object[] {dest, new Integer(flags)}, this, changeQuickRedirect, 1701290);
                    return;
                }

        // Order here (int, string, string) is the contract TabInfo(Parcel) relies on.
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.noAuthUrl);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNoAuthUrl(String noAuthUrl) {
        this.noAuthUrl = noAuthUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public TabInfo(Parcel in) {
        if (PatchProxy.isSupport(new Object[] {in}, this, changeQuickRedirect, 10936121)) {
                    PatchProxy.accessDispatch(new Object[] {in}, this, changeQuickRedirect, 10936121);
                    return;
                }

        // Reads mirror writeToParcel field for field; reordering either side would put the title
        // into noAuthUrl and the reverse.
        this.id = in.readInt();
        this.title = in.readString();
        this.noAuthUrl = in.readString();
    }
}
