/*
 * A HashSet whose add puts the new instance in place of an equal element already present, where a
 * plain HashSet would keep the old one. Because remove runs first, add returns true even when an
 * equal element was already in the set.
 */
package com.meituan.msc.common.utils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;

public class ReplaceableHashSet<E> extends HashSet<E> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-6706639938769702665L);
    }

    @Override
    public boolean add(E e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, 14831480)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, 14831480);
        }

        // Remove an equal element first so the new instance replaces it
        remove(e);
        return super.add(e);
    }
}
