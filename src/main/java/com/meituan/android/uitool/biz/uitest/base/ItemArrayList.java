/*
 * Keeps invalid items out of the list. A single add refuses an item that is not valid, and the
 * bulk adds strip invalid items from the incoming collection before passing it to ArrayList. Other
 * entry points, such as set or add(index, item), are not overridden, so they store items without
 * this check. Each override first checks PatchProxy and returns the dispatched result when a
 * redirect applies.
 */
package com.meituan.android.uitool.biz.uitest.base;

import com.meituan.android.uitool.biz.uitest.base.item.UiItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class ItemArrayList<T extends UiItem> extends ArrayList<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("c00ce5786caa2cdaef28ba0f9a9621aa");
    }

    @Override
    public boolean add(T object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, "16b01fa8ef900e914618f4e1a9836e1a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false, "16b01fa8ef900e914618f4e1a9836e1a")).booleanValue();
        }
        // The item must be non-null because isValid is called on it. An invalid item is dropped
        // and false is returned, the same result as for an unchanged list.
        if (!object.isValid()) {
            return false;
        }
        return super.add(object);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, this, changeQuickRedirect, false, "0df6aafe15eafbddb436cc1c2822ae62", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{collection}, this, changeQuickRedirect, false, "0df6aafe15eafbddb436cc1c2822ae62")).booleanValue();
        }
        // Filtering runs first so that super.addAll sees only valid items. If every item is
        // invalid, the collection ends up empty and addAll returns false.
        removeInvalidItem(collection);
        return super.addAll(collection);
    }

    @Override
    public boolean addAll(int index, Collection<? extends T> collection) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index), collection}, this, changeQuickRedirect, false, "0a02816a12c8276ca1299a5bb76216d3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(index), collection}, this, changeQuickRedirect, false, "0a02816a12c8276ca1299a5bb76216d3")).booleanValue();
        }
        removeInvalidItem(collection);
        return super.addAll(index, collection);
    }

    private void removeInvalidItem(Collection<? extends T> collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, this, changeQuickRedirect, false, "673705ef04414899a14073ac50fcfa6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{collection}, this, changeQuickRedirect, false, "673705ef04414899a14073ac50fcfa6e");
            return;
        }
        // Removes through the iterator, so the caller's own collection loses its invalid items and
        // must support Iterator.remove. For example, passing [valid A, invalid B] leaves the
        // argument as [A].
        for (Iterator<? extends T> it = collection.iterator(); it.hasNext(); ) {
            T item = it.next();
            if (!item.isValid()) {
                it.remove();
            }
        }
    }
}
