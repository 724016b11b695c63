/*
 * Carries share panel settings (title, link, source and string extras) across Android Parcel
 * boundaries. The Parcel constructor rebuilds an instance by reading fields in exactly the order
 * writeToParcel writes them: title, link, extras map, source. Both methods first ask PatchProxy
 * whether a Robust patch is registered for them; if one is, the call is dispatched to the patch
 * and the normal body is skipped.
 */
package com.sankuai.android.share.keymodule.SharePanel;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 分享面板配置
 */
public class SharePanelConfigBean implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String link;
    public String source;
    public HashMap<String, String> extras;

    /**
     * Parcel uses this to rebuild instances: createFromParcel delegates to the Parcel constructor
     * and newArray allocates an empty typed array.
     */
    public static final Creator<SharePanelConfigBean> CREATOR;

    static {
        com.meituan.android.paladin.b.a(2827101365824872923L);
        CREATOR = new Creator<SharePanelConfigBean>() {
            @Override
            public SharePanelConfigBean createFromParcel(Parcel in) {
                return new SharePanelConfigBean(in);
            }

            @Override
            public SharePanelConfigBean[] newArray(int size) {
                return new SharePanelConfigBean[size];
            }
        };
    }

    public SharePanelConfigBean(Parcel in) {
        Object[] os = {in};
        ChangeQuickRedirect changeQuickRedirect = SharePanelConfigBean.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10909441)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10909441);
            return;
        }
        // This empty map is replaced by the readHashMap result below, which yields null when a
        // null map was written.
        extras = new HashMap<>();
        // Reads must follow the writeToParcel order; reordering either side shifts every later
        // field and corrupts the decoded object.
        title = in.readString();
        link = in.readString();
        extras = in.readHashMap(HashMap.class.getClassLoader());
        source = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] os = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = SharePanelConfigBean.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16547118)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16547118);
            return;
        }
        dest.writeString(title);
        dest.writeString(link);
        // The map is written generically, so its entries are read back with the HashMap class
        // loader in the constructor.
        dest.writeMap(extras);
        dest.writeString(source);
    }
}
