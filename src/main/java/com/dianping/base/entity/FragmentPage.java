/*
 * Bundles a class name, a page name, an argument Bundle and a TabItem into one Parcelable value,
 * so the group can travel through an Android Parcel and be rebuilt. The public constructor and the
 * private Parcel constructor both fill all four fields. writeToParcel writes the fields in the
 * same order that the Parcel constructor reads them back.
 */
package com.dianping.base.entity;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentPage implements Parcelable {
    /**
     * The constructors and writeToParcel check this first; when PatchProxy reports a patch,
     * accessDispatch runs the patched code and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Instances are rebuilt through the private Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Parcelable.Creator<FragmentPage> CREATOR =
            new Parcelable.Creator<FragmentPage>() {

                @Override
                public FragmentPage createFromParcel(Parcel source) {
                    return new FragmentPage(source);
                }

                @Override
                public FragmentPage[] newArray(int size) {
                    return new FragmentPage[size];
                }
            };
    public String className;
    public String pageName;
    public Bundle argBundle;

    public TabItem tabItem;

    static {
        a.c(-2259125211006558098L);
    }

    /**
     * A null bundle is replaced with a new empty Bundle, so an instance built here starts with a
     * non-null argBundle and callers can add arguments without a null check.
     */
    public FragmentPage(String className, TabItem tabItems, Bundle bundle, String pageName) {
        Object[] objArr = {className, tabItems, bundle, pageName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4752042)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4752042);
            return;
        }
        this.className = className;
        this.pageName = pageName;
        this.tabItem = tabItems;
        if (bundle != null) {
            this.argBundle = bundle;
        } else {
            this.argBundle = new Bundle();
        }
    }

    @Override
    public int describeContents() {
        // 0 tells Android that the parcelled contents hold no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4287689)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4287689);
            return;
        }
        // The order tabItem, className, argBundle, pageName must match the reads in the Parcel
        // constructor; Parcel values carry no names, so swapping two writes would feed one field's
        // data into another.
        dest.writeParcelable(tabItem, flags);
        dest.writeString(className);
        dest.writeBundle(argBundle);
        dest.writeString(pageName);
    }

    private FragmentPage(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15131565)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15131565);
            return;
        }
        // TabItem's class loader is passed so the nested Parcelable's class can be found when
        // reading.
        this.tabItem = in.readParcelable(TabItem.class.getClassLoader());
        this.className = in.readString();
        this.argBundle = in.readBundle();
        this.pageName = in.readString();
    }

    public Bundle getArgBundle() {
        return argBundle;
    }

    public String getClassName() {
        return className;
    }

    public String getPageName() {
        return pageName;
    }

    public TabItem getTabItem() {
        return tabItem;
    }
}
