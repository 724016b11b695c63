/*
 * Data holder for a city listing split into a full list and a hot list, stored and returned as-is
 * with no copying, defaults or null checks.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class MainCitysInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("00d486f80a3e89be9e08dba1167264e6");
    }

    private List<City> all;
    /**
     * Both lists stay null until their setters are called.
     */
    private List<City> hot;

    public List<City> getAll() {
        return all;
    }

    public void setAll(List<City> all) {
        this.all = all;
    }

    public List<City> getHot() {
        return hot;
    }

    public void setHot(List<City> hot) {
        this.hot = hot;
    }
}
