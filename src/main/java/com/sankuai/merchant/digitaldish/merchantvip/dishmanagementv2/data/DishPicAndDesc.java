/*
 * Extends the dish picture data from DishPicture with a description string, read and written
 * through a plain getter and setter.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class DishPicAndDesc extends DishPicture{

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Starts as null, so getDesc returns null until setDesc assigns a value.
     */
    private String desc;

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("6d94af29aad80fd0d95fa684e1c1cca6");
    }
}
