/*
 * Supplies DiffUtil with the old and new DisplayNode lists and decides which entries match.
 * setLists must be called before the diff runs; the size methods then report each list's length
 * and both item tests compare the two nodes' data by reference. An entry counts as the same item,
 * and as having unchanged content, exactly when both nodes point to the same data object.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class ItemDiffCallback extends android.support.v7.util.DiffUtil.Callback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final boolean enabled;
    static {
        com.meituan.android.paladin.a.c(-5277386341318585929L);
        // Read once at class load, so later changes to the app's debug flag are not seen.
        enabled = AppEnvironment2.isDebugEnabled();
    }

    /**
     * Held by reference, not copied, so changes to either list during a diff change what DiffUtil
     * sees.
     */
    public ArrayList<DisplayNode> oldList;
    public ArrayList<DisplayNode> newList;
    public TagLogger logger;

    public ItemDiffCallback() {
        ChangeQuickRedirect changeQuickRedirect = ItemDiffCallback.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11444488)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11444488);
            return;
        }
        // When PatchProxy handles construction this line is skipped and logger stays null.
        logger = new TagLogger().setTag("DiffUtil");

    }

    private boolean isSameItem(DisplayNode oldItem, DisplayNode newItem) {
        ChangeQuickRedirect changeQuickRedirect = ItemDiffCallback.changeQuickRedirect;
        Object[] objArr = {oldItem, newItem};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16103975)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16103975)).booleanValue();
        }
        // Compares with ==, not equals, and treats a null node as having null data. Two nodes
        // wrapping one object give true, equal but distinct objects give false, and a null node
        // against a node with null data gives true.
        return (oldItem != null ? oldItem.data : null) == (newItem != null ? newItem.data : null);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ChangeQuickRedirect changeQuickRedirect = ItemDiffCallback.changeQuickRedirect;
        Object[] objArr = {Integer.valueOf(oldItemPosition), Integer.valueOf(newItemPosition)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12553877)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12553877)).booleanValue();
        }
        // DiffUtil passes positions below the sizes from getOldListSize and getNewListSize, so a
        // null list, which reports size 0, is never indexed here.
        return isSameItem(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ChangeQuickRedirect changeQuickRedirect = ItemDiffCallback.changeQuickRedirect;
        Object[] objArr = {Integer.valueOf(oldItemPosition), Integer.valueOf(newItemPosition)};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1839643)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1839643)).booleanValue();
        }
        // Same test as areItemsTheSame: the same data instance counts as unchanged even if its contents were
        // modified.
        return isSameItem(oldList.get(oldItemPosition), newList.get(newItemPosition));
    }

    public void setLists(ArrayList<DisplayNode> oldList, ArrayList<DisplayNode> newList) {
        // Call this before the diff is calculated; the lists are read for their sizes and items
        // while it runs.
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getNewListSize() {
        ChangeQuickRedirect changeQuickRedirect = ItemDiffCallback.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4200958)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4200958)).intValue();
        }
        // getNewListSize sizes newList and getOldListSize sizes oldList. A null list counts as 0.
        return newList != null ? newList.size() : 0;
    }

    @Override
    public int getOldListSize() {
        ChangeQuickRedirect changeQuickRedirect = ItemDiffCallback.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4256880)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4256880)).intValue();
        }
        return oldList != null ? oldList.size() : 0;
    }
}
