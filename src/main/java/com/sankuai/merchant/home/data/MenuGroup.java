package com.sankuai.merchant.home.data;

import android.support.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * A group of the mine tab's menus: its title and menus.
 */
@Keep
public class MenuGroup implements Serializable {
    private String title;
    private List<com.sankuai.merchant.home.model.Menu> meuns;

    public String getTitle() {
        return title;
    }

    public List<com.sankuai.merchant.home.model.Menu> getMeuns() {
        return meuns;
    }
}
