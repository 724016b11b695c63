/*
 * Exposes one public nested object with four public string fields and no accessors, so callers
 * read and write the fields directly; materialMap stays null until something assigns it.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * @Title: ResourceModel
 * @Package com.sankuai.merchant.home.model
 */
@Keep
public class ResourceModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Material materialMap;

    static {
        b.a("463010075148d0569aeca916d6812271");
    }

    @Keep
    public static class Material {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String iconUrl;
        public String title;
        public String content;
        public String jumpUrl;
    }
}
