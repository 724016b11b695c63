/*
 * Gson-mapped account response holding the city list (JSON key bizlogin) and account id
 * (bizacctid), with empty-state and flag fields matched by their own field names. getList never
 * hands back null, and getPoiCount totals POIs across cities, skipping the city named 火星. Both
 * methods first give a registered Robust patch the chance to supply the result instead.
 */
package com.sankuai.merchant.voucher.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

@Keep
public class PoiListInfo {

    /**
     * Robust hotfix hook: when set and PatchProxy supports a method, the patched result is
     * returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName(value = "bizlogin")
    private List<City> list;

    @SerializedName(value = "bizacctid")
    private int id;

    /**
     * No SerializedName, so Gson matches the JSON key by the field name single.
     */
    private boolean single;

    private String emptyType;

    private String emptyMessage;

    private String openDealPage;

    public List<City> getList() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13355)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13355);
        }
        // The empty list is new on each call and is not stored, so adding to it does not change
        // this object.
        if (list == null) {
            return new ArrayList();
        }
        return list;
    }

    public void setList(List<City> list) {
        this.list = list;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * For example, cities A with 3 POIs, 火星 with 2 and B with 1 give 4. With a null list the
     * result is 0.
     */
    public int getPoiCount() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13356)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13356)).intValue();
        }
        if (list == null) {
            return 0;
        }
        int count = 0;
        for (City city : list) {
            // The constant is placed first, so a city with a null name is counted rather than
            // throwing.
            if (!"火星".equals(city.getName())) {
                // A city whose own Poi list is null throws NullPointerException here.
                count += city.getList().size();
            }
        }
        return count;
    }

    public String getEmptyType() {
        return emptyType;
    }

    public void setEmptyType(String emptyType) {
        this.emptyType = emptyType;
    }

    public String getEmptyMessage() {
        return emptyMessage;
    }

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    public String getOpenDealPage() {
        return openDealPage;
    }

    public void setOpenDealPage(String openDealPage) {
        this.openDealPage = openDealPage;
    }

}
