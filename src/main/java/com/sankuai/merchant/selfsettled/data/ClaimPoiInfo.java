/*
 * Holds a createPoiUrl string, a list of PoiItem entries and a Page value, each exposed through a
 * plain getter and setter with no copying or validation.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class ClaimPoiInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String createPoiUrl;
    private List<PoiItem> items;
    private Page page;

    static {
        b.a("62a09db795a8e1535a011aa9961d93df");
    }

    public String getCreatePoiUrl() {
        return this.createPoiUrl;
    }

    public void setCreatePoiUrl(String createPoiUrl) {
        this.createPoiUrl = createPoiUrl;
    }

    /**
     * Returns the stored list reference itself, so the caller's changes show up here; it is null
     * unless setItems was called.
     */
    public List<PoiItem> getItems() {
        return this.items;
    }

    public void setItems(List<PoiItem> items) {
        this.items = items;
    }

    public Page getPage() {
        return this.page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
