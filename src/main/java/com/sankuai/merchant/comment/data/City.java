/*
 * Groups the shops (Poi) of one city so they can serve as one parent entry of a cascading
 * dropdown, with the shops as its children. Gson fills the name from the "city" key and the shop
 * list from "bizs". addPoi creates the list lazily. getChildren hands the widget a new list on
 * each call, so edits to that list do not reach this.list.
 */
package com.sankuai.merchant.comment.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.ui.widget.DropdownItems;

import java.util.ArrayList;
import java.util.List;

@Keep
public class City implements DropdownItems.CascadeParentItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("city")
    private String name;

    @SerializedName("bizs")
    private List<Poi> list;

    static {
        b.a("d5ff706001316ef05c8d38db61e5f056");
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Poi> getList() {
        return list;
    }

    public void setList(List<Poi> list) {
        this.list = list;
    }

    public void addPoi(Poi poi) {
        Object[] os = {poi};
        ChangeQuickRedirect changeQuickRedirect = City.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "66877ba64057833bf53eb6b7192e4986",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "66877ba64057833bf53eb6b7192e4986");
            return;
        }
        // Creating the list on first add lets addPoi work on a City whose JSON had no "bizs" key.
        // Duplicates are not filtered.
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(poi);
    }

    @Override
    public String getString() {
        // The dropdown label is the city name, which is null if "city" was absent.
        return name;
    }

    @Override
    public List<DropdownItems.CascadeChildItem> getChildren() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = City.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "e1bbf5bac4e1a7b304d4d485a95fc95b",
                4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "e1bbf5bac4e1a7b304d4d485a95fc95b");
        }
        // Copies the shops into a list typed as CascadeChildItem, which compiles because Poi is
        // one. With no shops it returns an empty list, not null.
        List<DropdownItems.CascadeChildItem> list = new ArrayList<>();
        if (this.list != null) {
            list.addAll(this.list);
        }
        return list;
    }

}
