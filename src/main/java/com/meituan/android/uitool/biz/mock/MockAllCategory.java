/*
 * Plain response model holding a status code, a message and a list of categories, each an integer
 * ID paired with a name.
 */
package com.meituan.android.uitool.biz.mock;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Keep stops shrinking tools from removing or renaming this class and its public fields.
 */
@Keep
public class MockAllCategory {

    public static ChangeQuickRedirect changeQuickRedirect;
    public int code;
    public String message;
    public List<Category> data;

    static {
        PaladinLoader.load("");
    }

    @Keep
    public static class Category {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int categoryID;
        public String categoryName;
    }


}
