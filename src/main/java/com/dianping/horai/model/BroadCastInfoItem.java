/*
 * Models one row of a broadcast settings list. viewType holds one of the TYPE_ constants, and each
 * constructor sets that type and a name plus one payload: a BroadcastInfo, a selection string or a
 * looping flag. After construction every field can be changed through plain getters and setters.
 */
package com.dianping.horai.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BroadCastInfoItem {
    /**
     * Static hook checked by each constructor; when PatchProxy.isSupport reports a match, the
     * constructor body is replaced by the dispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_ADD_ITEM = 4;
    public static final int TYPE_LOOPING_ITEM = 3;
    public static final int TYPE_LOOPING_TOGGLE = 1;
    public static final int TYPE_OTHER_ITEM = 5;
    public static final int TYPE_SCETION_TITLE = 0;
    public static final int TYPE_TIME_SETTING = 2;
    /**
     * Row kind, meant to be one of the TYPE_ constants above; the constructors store whatever int
     * they are given.
     */
    private int viewType;
    private BroadcastInfo broadcastInfo;
    private boolean enableLooping;
    private String itemName;
    private String selectInvalte;

    public boolean isEnableLooping() {
        return this.enableLooping;
    }

    public void setEnableLooping(boolean enableLooping) {
        this.enableLooping = enableLooping;
    }

    public String getSelectInvalte() {
        return this.selectInvalte;
    }

    public void setSelectInvalte(String selectInvalte) {
        this.selectInvalte = selectInvalte;
    }

    public BroadcastInfo getBroadcastInfo() {
        return this.broadcastInfo;
    }

    public void setBroadcastInfo(BroadcastInfo broadcastInfo) {
        this.broadcastInfo = broadcastInfo;
    }

    public int getViewType() {
        return this.viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getItemName() {
        return this.itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    /**
     * Each constructor first resets viewType, enableLooping and selectInvalte to their defaults
     * and then overwrites viewType and itemName. A field that a constructor does not take keeps
     * its default, so here selectInvalte stays "" and enableLooping stays false. If PatchProxy
     * dispatches instead, the body returns early and the fields keep Java defaults, which leaves
     * selectInvalte null rather than "".
     */
    public BroadCastInfoItem(int type, String name, BroadcastInfo item){
        Object[] objArr = {Integer.valueOf(type), name, item};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4e7f21fec7269a520877b2d604c2bffd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4e7f21fec7269a520877b2d604c2bffd");
            return;
        }
        this.viewType = 0;
        this.enableLooping = false;
        this.selectInvalte = "";
        this.viewType = type;
        this.itemName = name;
        this.broadcastInfo = item;
    }

    /**
     * Row that carries a selection string; broadcastInfo stays null and enableLooping stays false.
     */
    public BroadCastInfoItem(int type,String name,String select) {
        Object[] objArr = {Integer.valueOf(type), name, select};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6a8d2ac8606ffaff9944231e5dc6af8f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6a8d2ac8606ffaff9944231e5dc6af8f");
            return;
        }
        this.viewType = 0;
        this.enableLooping = false;
        this.selectInvalte = "";
        this.viewType = type;
        this.itemName = name;
        this.selectInvalte = select;
    }

    public BroadCastInfoItem(int type,String name,boolean isEnable) {
        // The boolean is boxed as Byte 1 or 0 only for the patch-dispatch argument array.
        // broadcastInfo stays null and selectInvalte stays "".
        Object[] objArr = {Integer.valueOf(type), name, Byte.valueOf(isEnable ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "394681c58dfe65191f696c5ca0b4f809", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "394681c58dfe65191f696c5ca0b4f809");
            return;
        }
        this.viewType = 0;
        this.enableLooping = false;
        this.selectInvalte = "";
        this.viewType = type;
        this.itemName = name;
        this.enableLooping = isEnable;
    }
}
