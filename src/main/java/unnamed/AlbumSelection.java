/*
 * Loads media into an AlbumSection store in batches. addMedia sorts each batch into the store's
 * All, Image, Video and Gif lists and adds the batch size to count. hasMoreMedia compares count
 * with the store's own total, and findMedia scans one category's list for an item by key.
 * getRemainingCount and isComplete measure count against offset. The store and category list
 * passed to the constructor are held by reference, so items added here show up in the caller's
 * store.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.elsa.album.AlbumCategory;
import com.meituan.elsa.enumation.MediaType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class AlbumSelection {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Requested categories. They only decide whether All receives whole batches.
     */
    public List<AlbumCategory> categories;
    /**
     * Running total of items passed to addMedia, including items of a type that matches no
     * per-type list.
     */
    public int count;
    public boolean multiple;
    public int offset;
    public AlbumSection store;

    static {
        com.meituan.android.paladin.a.c(1657052910157509073L);
    }

    public AlbumSelection(AlbumSection albumSection, boolean multiple, List<AlbumCategory> list) {
        // multiple is boxed as a Byte (1 for true, 0 for false) only to fill the PatchProxy
        // argument array.
        Object[] args = {albumSection, new Byte(multiple ? (byte) 1 : 0), list};
        ChangeQuickRedirect changeQuickRedirect = AlbumSelection.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12182196)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12182196);
            return;
        }
        this.store = albumSection;
        this.multiple = multiple;
        this.categories = list;
    }

    public void addMedia(List<MediaItem> list) {
        ChangeQuickRedirect changeQuickRedirect = AlbumSelection.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, 7214602)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, 7214602);
            return;
        }
        // All receives the whole batch only when it is among the requested categories. The
        // per-type lists below are filled whenever the store holds them.
        if (this.categories.contains(AlbumCategory.All)) {
            this.store.getItems(AlbumCategory.All).addAll(list);
        }
        // An item whose type is none of IMAGE, VIDEO or GIF goes into no per-type list, but it is
        // still counted below.
        for (MediaItem albumItem : list) {
            if (albumItem.type() == MediaType.IMAGE) {
                if (this.store.getItems(AlbumCategory.Image) != null) {
                    this.store.getItems(AlbumCategory.Image).add(albumItem);
                }
            } else if (albumItem.type() == MediaType.VIDEO) {
                if (this.store.getItems(AlbumCategory.Video) != null) {
                    this.store.getItems(AlbumCategory.Video).add(albumItem);
                }
            } else if (albumItem.type() == MediaType.GIF) {
                if (this.store.getItems(AlbumCategory.Gif) != null) {
                    this.store.getItems(AlbumCategory.Gif).add(albumItem);
                }
            }
        }
        // Counts the whole batch, so after batches of 20 and 15 count is 35, whichever lists took
        // the items.
        this.count = list.size() + this.count;
    }

    /**
     * Scans the category's list in order and returns the first item whose key matches, or null if
     * none does. TextUtils.equals treats two nulls as equal, so a null key matches the first item
     * with a null key. The store must hold a list for that category.
     */
    public MediaItem findMedia(AlbumCategory albumCategory, String key) {
        Object[] args = {albumCategory, key};
        ChangeQuickRedirect changeQuickRedirect = AlbumSelection.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6360546)) {
            return (MediaItem) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6360546);
        }
        for (MediaItem albumItem : this.store.getItems(albumCategory)) {
            if (TextUtils.equals(key, albumItem.key())) {
                return albumItem;
            }
        }
        return null;
    }

    public AlbumSection getStore() {
        return this.store;
    }

    /**
     * For example, count 30 and offset 20 give 10.
     */
    public int getRemainingCount() {
        return this.count - this.offset;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * True while the store reports more items than have been added here: a store total of 100 with
     * count 40 gives true, and count 100 gives false.
     */
    public boolean hasMoreMedia() {
        ChangeQuickRedirect changeQuickRedirect = AlbumSelection.changeQuickRedirect;
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2550103) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2550103)).booleanValue() : this.store.getCount() > this.count;
    }

    public boolean isMultiple() {
        return this.multiple;
    }

    /**
     * Needs exactly zero remaining. Count 30 with offset 30 is complete, but offset 35 gives -5
     * and is not.
     */
    public boolean isComplete() {
        ChangeQuickRedirect changeQuickRedirect = AlbumSelection.changeQuickRedirect;
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14565668) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14565668)).booleanValue() : getRemainingCount() == 0;
    }
}
