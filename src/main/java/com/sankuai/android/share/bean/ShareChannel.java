/*
 * Holds one share target's type, position index, title and optional extra share text; the
 * three-argument constructor fills the first three and the getters read them back.
 */
package com.sankuai.android.share.bean;

import android.graphics.drawable.Drawable;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareChannel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * transient keeps icon and index out of the serialized form, so a deserialized instance has a
     * null icon and an index of 0.
     */
    private transient Drawable icon;
    //分享文案扩充
    private String extraText;
    private int type;
    private transient int index;
    private String title;

    static {
        b.a("2c288cd81669abfec77bf640888ccf0b");
    }

    public ShareChannel() {
    }

    public ShareChannel(int type, int index, String title) {
        Object[] objArr = {Integer.valueOf(type), Integer.valueOf(index), title};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered in changeQuickRedirect, construction is handed to it and
        // returns early, so type, index and title keep their defaults here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ed6c6135d70cb6d563eb687c96907cdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ed6c6135d70cb6d563eb687c96907cdb");
            return;
        }
        this.type = type;
        this.index = index;
        this.title = title;
    }

    public int getIndex() {
        return this.index;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    public String getTitle() {
        return this.title;
    }

    public int getType() {
        return this.type;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getExtraText() {
        return extraText;
    }
}
