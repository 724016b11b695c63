/*
 * Holds one process-wide ArrayList of ListItem behind a lazily created singleton. Callers read,
 * replace or drop the list directly, and no copying or locking guards the list itself.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ItemStore {
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    public static volatile ItemStore instance;
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrayList<ListItem> items;

    static {
        com.meituan.android.paladin.a.c(-8752788572773000020L);
    }

    public ItemStore() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ItemStore.changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this id, the call goes to
        // accessDispatch instead, and items is never assigned here.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8886808)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8886808);
            return;
        }
        items = new ArrayList<>();
    }

    public static ItemStore getInstance() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ItemStore.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 13257359)) {
            return (ItemStore) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 13257359);
        }
        if (instance == null) {
            synchronized (ItemStore.class) {
                if (instance == null) {
                    instance = new ItemStore();
                }
            }
        }
        return instance;
    }

    public List<ListItem> getItems() {
        // Returns the live list, or null after clear() until setItems is called.
        return items;
    }

    public void clear() {
        this.items = null;
    }

    public void setItems(ArrayList<ListItem> items) {
        this.items = items;
    }
}
