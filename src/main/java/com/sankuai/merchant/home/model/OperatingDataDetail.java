/*
 * Data model for one tab of operating data: a time description, a jump URL, a selection flag, a
 * tab index with its label, and key/value rows held in the nested OperatingDataDetailKV class. The
 * static TAB_* constants and the TAB_DESC table map a tab index to its display label. The instance
 * fields are set only through the setters.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class OperatingDataDetail {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tab indexes 0 to 2, which also serve as the keys in TAB_DESC.
     */
    public static final int TAB_TODAY = 0;
    public static final int TAB_YESTERDAY = 1;
    public static final int TAB_WEEK = 2;
    /**
     * Filled once by the static block below. SparseArray.get returns null for any index other than
     * 0, 1 or 2. The array is public and mutable, so a later put changes the label for every
     * reader.
     */
    public static final SparseArray<String> TAB_DESC = new SparseArray<>();
    static {
        // If the class initializer is redirected, the labels are never put and TAB_DESC stays
        // empty.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "9545c15a992dc0afd62bf111f9003725",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "9545c15a992dc0afd62bf111f9003725", new Class[0], void.class);
        } else {
            // Labels for today, yesterday and the last seven days, each keyed by its matching tab
            // constant.
            TAB_DESC.put(TAB_TODAY, "今天");
            TAB_DESC.put(TAB_YESTERDAY, "昨天");
            TAB_DESC.put(TAB_WEEK, "近7天");
        }
    }

    private String timeDesc;
    private String jumpUrl;
    private boolean isSelected;
    /**
     * Nothing checks that tab is one of the TAB_* values or that tabDesc equals TAB_DESC.get(tab);
     * both are stored exactly as given.
     */
    private int tab;
    private String tabDesc;
    private List<OperatingDataDetailKV> dataDetails;

    public OperatingDataDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c8dc81d16ed78a6db5c4c7c15939ebe",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9c8dc81d16ed78a6db5c4c7c15939ebe", new Class[0], void.class);
        }
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The parameter is named selected while the field is isSelected, so the bare assignment needs
     * no this prefix.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public String getTabDesc() {
        return tabDesc;
    }

    public void setTabDesc(String tabDesc) {
        this.tabDesc = tabDesc;
    }

    public List<OperatingDataDetailKV> getDataDetails() {
        return dataDetails;
    }

    public void setDataDetails(List<OperatingDataDetailKV> dataDetails) {
        this.dataDetails = dataDetails;
    }

    /**
     * Static nested class, so rows can be created without an enclosing OperatingDataDetail. Key
     * and value are plain strings stored without parsing.
     */
    @Keep
    public static class OperatingDataDetailKV {
        public static ChangeQuickRedirect changeQuickRedirect;

        public OperatingDataDetailKV() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                    "57180089bda65593b9b8aa4fb6897045", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "57180089bda65593b9b8aa4fb6897045", new Class[0], void.class);
            }
        }

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
