/*
 * A sticker identified by a category and a name. getIdentifier joins the two with a slash, and
 * equals and hashCode both work on the same pair, so stickers can serve as keys in hash-based
 * collections.
 */
package com.dianping.parrot.kit.commons.model;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 表情模型
 *
 */
public class StickerItem {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String category;
    public String name;

    static {
        a.c(8932997951096773858L);
    }

    public StickerItem(String category, String name) {
        Object[] args = {category, name};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14735436)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14735436);
            return;
        }
        this.category = category;
        this.name = name;
    }
    
    public String getCategory() {
        return category;
    }

    /**
     * Category "cats" and name "wave" give "cats/wave"; a null part shows up as the text "null"
     * through string concatenation.
     */
    public String getIdentifier() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6354792)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6354792);
        }
        return category + '/' + name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        Object[] args = {obj};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16604831)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16604831);
        }
        // The instanceof test, rather than a class comparison, lets a subclass with the same pair
        // count as equal.
        if (obj == null || !(obj instanceof StickerItem)) {
            return false;
        }
        StickerItem item = (StickerItem) obj;
        return item.getCategory().equals(category) && item.getName().equals(name);
    }

    @Override
    public int hashCode() {
        // Combines the two fields as 31 times the category hash plus the name hash, treating null
        // as 0, so items that are equal get the same hash.
        int result = category != null ? category.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
