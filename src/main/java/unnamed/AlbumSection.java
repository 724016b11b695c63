/*
 * Holds one album section's name, title, subtitle and count, with media items grouped by album
 * category. The constructor creates an empty list for each category it is given, so getItems
 * returns that same mutable list for callers to fill, and null for any category not given at
 * construction.
 */
package unnamed;

import com.meituan.android.elsa.album.AlbumCategory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumSection {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2228467940081966469L);
    }

    public String name;
    public String title;
    public String subtitle;
    public int count;
    public Map<AlbumCategory, List<MediaItem>> itemsByCategory;

    public AlbumSection(String name, String title, String subtitle, int count,
            List<AlbumCategory> categories) {
        Object[] objArr = {name, title, subtitle, new Integer(count), categories};
        ChangeQuickRedirect changeQuickRedirect = AlbumSection.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9606455)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9606455);
            return;
        }
        this.name = name;
        this.title = title;
        this.subtitle = subtitle;
        // Stored as passed; nothing here keeps it equal to the number of items in the lists.
        this.count = count;
        itemsByCategory = new HashMap<>();
        // A null categories list throws NullPointerException; a repeated category ends with a
        // single list, because the later put replaces the earlier one.
        for (AlbumCategory category : categories) {
            itemsByCategory.put(category, new ArrayList<>());
        }
    }

    public String getName() {
        return this.name;
    }

    public List<MediaItem> getItems(AlbumCategory albumCategory) {
        Object[] objArr = {albumCategory};
        ChangeQuickRedirect changeQuickRedirect = AlbumSection.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3774533)) {
            // A patched result arrives as an Object and is cast to List here.
            return (List) PatchProxy
                    .accessDispatch(objArr, this, changeQuickRedirect, 3774533);
        }
        return this.itemsByCategory.get(albumCategory);
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public int getCount() {
        return this.count;
    }
}
