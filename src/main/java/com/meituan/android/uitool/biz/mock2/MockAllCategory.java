/*
 * Carries a flat list of categories, each an integer id with a display name, under code and
 * message fields. @Keep stops code shrinking from renaming these fields.
 */
package com.meituan.android.uitool.biz.mock2;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

@Keep
public class MockAllCategory {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int code;
    public String message;
    public List<Category> data;

    static {
        com.meituan.android.paladin.b.a("65efd9564e05004fd79073cd5a4bed08");
    }

    @Keep
    public static class Category {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int categoryID;
        public String categoryName;
    }
}
