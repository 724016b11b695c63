/*
 * Carries a horn message, made of a title, content, tags and a link, across Android Parcel
 * boundaries. writeToParcel writes the four fields in a fixed order, and the Parcel constructor
 * reads them back in that same order. Adding or reordering a field therefore means changing both
 * together. CREATOR is the entry point the platform uses to rebuild instances and arrays.
 */
package com.sankuai.merchant.platform.base.horn.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HornBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4855463590191684674L);
    }

    public String title;
    public String content;
    /**
     * May be null: writeStringArray and createStringArray carry a null array through as null.
     */
    public String[] tags;
    public String link;

    public HornBean(Parcel in) {
        Object[] args = {in};
        ChangeQuickRedirect changeQuickRedirect = HornBean.changeQuickRedirect;
        // If a patch supports the constructor, it returns early, nothing is read from the parcel
        // here, and every field stays null.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15889263)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15889263);
            return;
        }
        title = in.readString();
        content = in.readString();
        tags = in.createStringArray();
        link = in.readString();
    }

    public static final Creator<HornBean> CREATOR = new Creator<HornBean>() {
        @Override
        public HornBean createFromParcel(Parcel in) {
            return new HornBean(in);
        }

        @Override
        public HornBean[] newArray(int size) {
            return new HornBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] args = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = HornBean.changeQuickRedirect;
        // A supporting patch takes over the whole write; otherwise the fields are written in the
        // order the constructor reads them.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2965475)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2965475);
            return;
        }
        dest.writeString(title);
        dest.writeString(content);
        dest.writeStringArray(tags);
        dest.writeString(link);
    }
}
