/*
 * Keeps two parallel lists of three slots each, filled with placeholder objects at construction,
 * and lets callers read or overwrite slots by index without changing list sizes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemListPair {
    public List<Object> primaryItems;
    public List<Object> secondaryItems;

    static {
        com.meituan.android.paladin.a.c(-1210316167934864383L);
    }

    public ItemListPair() {
        primaryItems = new ArrayList<>();
        secondaryItems = new ArrayList<>();
        for (int i=0;i<3;i++) {
            primaryItems.add(new Object());
            secondaryItems.add(new Object());
        }
    }

    /**
     * Returns null only when ListUtils3 reports the list empty; otherwise an index outside the
     * list's range makes get throw IndexOutOfBoundsException.
     */
    public Object getPrimaryItem(int index) {
        if (!ListUtils3.isEmpty(primaryItems)) {
            return primaryItems.get(index);
        } else {
            return null;
        }
    }

    public Object getSecondaryItem(int index) {
        if (!ListUtils3.isEmpty(secondaryItems)) {
            return secondaryItems.get(index);
        } else {
            return null;
        }
    }

    /**
     * Copies by position into the existing slots rather than replacing the list: two items
     * overwrite slots 0 and 1 and leave slot 2 as it was, while a fourth item makes set throw at i
     * = 3 on the constructor's lists.
     */
    public void setPrimaryItems(List<Object> primaryItems) {
        int size = primaryItems.size();
        for (int i = 0; i < size; i++) {
            this.primaryItems.set(i, primaryItems.get(i));
        }
    }

    public void setSecondaryItems(List<Object> secondaryItems) {
        int size = secondaryItems.size();
        for (int i = 0; i < size; i++) {
            this.secondaryItems.set(i, secondaryItems.get(i));
        }
    }

    public void setPrimaryItem(int index, Object item) {
        this.primaryItems.set(index, item);
    }

    public void setSecondaryItem(int index, Object item) {
        this.secondaryItems.set(index, item);
    }
}
