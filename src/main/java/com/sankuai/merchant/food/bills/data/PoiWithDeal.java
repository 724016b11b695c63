/*
 * Parses the getPoiWithDeal response into deal and store lists for drop-down options, plus a map
 * from each deal id to its store ids. One Item class serves both lists because its fields accept
 * either the store or the deal JSON names.
 */
package com.sankuai.merchant.food.bills.data;

import com.google.gson.annotations.SerializedName;
import com.sankuai.merchant.food.widget.dropdowndata.DropDownItem;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 团购和门店列表
 */
@NoProGuard
public class PoiWithDeal {

    public List<Item> dealids;

    public List<Item> poiids;

    /**
     * Key - 团购id
     * v - 门店id
     */
    public HashMap<Integer, ArrayList<Integer>> dealtopoi;

    @NoProGuard
    public static class Item implements DropDownItem<Item, Void> {

        /**
         * Gson reads "poiId" and falls back to "dealId", so the same field parses both lists; name
         * works the same way with "poiName" and "dealName".
         */
        @SerializedName(value = "poiId", alternate = "dealId")
        public int id;

        @SerializedName(value = "poiName", alternate = "dealName")
        public String name;

        /**
         * Items are flat options, so there is no parent and no children, and getChildList returns
         * null.
         */
        @Override
        public boolean hasParent() {
            return false;
        }

        @Override
        public boolean hasChild() {
            return false;
        }

        @Override
        public List<Void> getChildList() {
            return null;
        }

        @Override
        public String nameString() {
            return name;
        }

        /**
         * The tag is the id as a string, so id 42 gives the tag "42".
         */
        @Override
        public Object getUniqueTag() {
            return String.valueOf(id);
        }

        @Override
        public Item getData() {
            return this;
        }
    }
}
