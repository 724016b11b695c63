/*
 * Holds a login response body as Gson maps it: cities with their POIs under the key bizlogin, an
 * account id under bizacctid, and a single flag. @Keep stops shrinking tools from removing or
 * renaming the fields Gson fills by reflection. PoiSelectActivity reads getList to fill its lists
 * and getPoiCount to decide whether a choice is needed.
 */
package com.sankuai.merchant.business.verify.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.main.data.City;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Bizlogin {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("bizlogin")
    private List<City> list;
    @SerializedName("bizacctid")
    private int id;
    /**
     * Has no SerializedName, so with Gson's default naming it is read from the key single.
     */
    private boolean single;

    public List<City> getList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18001, new Class[0], List.class)) {
            return (List<City>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18001, new Class[0], List.class);
        }
        // Without a redirect this never returns null. A missing list yields a new empty ArrayList
        // on each call, so items added to it are not kept.
        return list == null ? new ArrayList<City>() : list;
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
     * Sums POI counts over all cities except one whose name equals the literal below. Example: A
     * with 2 POIs, B with 1 and the excluded name with 4 give 3. Each counted city's getList()
     * must return a list.
     */
    public int getPoiCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18002, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18002, new Class[0], Integer.TYPE)).intValue();
        }
        int count = 0;
        if (list != null) {
            for (City city : list) {
                if (!"火星".equals(city.getName())) {
                    count += city.getList().size();
                }
            }
        }
        return count;
    }
}
