package com.sankuai.merchant.business.setting.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * One push or voice setting as the server lists it: its type key, its display name and whether it
 * is on (set greater than 0).
 */
@Keep
public class SettingModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String type;
    public String name;
    public int set;

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSet() {
        return this.set;
    }

    public void setSet(int set) {
        this.set = set;
    }
}
