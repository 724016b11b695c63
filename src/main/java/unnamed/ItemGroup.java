/*
 * Collects Item2 objects into a named group, keyed in an ItemMap by each item's own name. Items
 * are added one at a time or in bulk from an ItemSource, and bulk adds go through the single-item
 * path. Null items, items whose names TextUtils.isEmpty rejects, and null sources or lists are
 * ignored without error.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ItemGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ItemMap<String, Item2> items;
    public String name;

    static {
        com.meituan.android.paladin.a.c(-3283221773348249990L);
    }

    public ItemGroup(@NonNull String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 9703898)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 9703898);
            return;
        }
        items = new ItemMap<>();
        this.name = name;
    }

    public void addItem(@Nullable Item2 item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, 2080481)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, 2080481);
            return;
        }
        // An item without a usable name cannot be keyed, so it is dropped silently rather than
        // rejected.
        if (item != null) {
            String itemName = item.getName();
            if (!TextUtils.isEmpty(itemName)) {
                items.put(itemName, item);
            }
        }
    }

    public void addItems(@Nullable ItemSource<Item2> source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, 12126563)) {
            PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, 12126563);
            return;
        }
        if (source != null) {
            // This local list shadows the items field. Each entry is routed through addItem so
            // that the same null and empty-name filtering applies.
            List<Item2> items = source.getItems();
            if (items != null) {
                for (Item2 item : items) {
                    addItem(item);
                }
            }
        }
    }

    public String getName() {
        return name;
    }
}
