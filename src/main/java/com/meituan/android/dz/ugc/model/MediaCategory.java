/*
 * Holds one media category as its id, display name, item count, selection flag and position. The
 * constructor sets all five fields together, and toString prints only the name and count.
 */
package com.meituan.android.dz.ugc.model;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MediaCategory {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("b32558c5f1f11de6baa82ee107143b47");
    }

    public String categoryId;
    public String categoryName;
    public int count;
    public boolean selected;
    public int position;


    /**
     * The boolean is boxed as a Byte of 1 or 0 in the argument array handed to PatchProxy; when
     * PatchProxy dispatches, the fields are left at their defaults.
     */
    public MediaCategory(String categoryId, String categoryName, int count, boolean selected, int position) {
        if (PatchProxy.isSupport(new Object[]{categoryId, categoryName, new Integer(count), new Byte(selected ? (byte) 1 : (byte) 0), new Integer(position)}, this, changeQuickRedirect, 2501913)) {
            PatchProxy.accessDispatch(new Object[]{categoryId, categoryName, new Integer(count), new Byte(selected ? (byte) 1 : (byte) 0), new Integer(position)}, this, changeQuickRedirect, 2501913);
            return;
        }
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.count = count;
        this.selected = selected;
        this.position = position;
    }

    /**
     * The id, selection flag and position are omitted from the output: a category named All with
     * count 12 prints "categoryName=All count=12", and a null name prints as "null".
     */
    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7916127)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7916127);
        }
        StringBuilder builder = new StringBuilder();
        builder.append("categoryName=").append(categoryName);
        builder.append(" count=").append(count);
        return builder.toString();
    }
}
