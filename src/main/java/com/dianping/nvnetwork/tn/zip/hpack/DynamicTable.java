/*
 * Keeps HPACK-style header fields in a circular array, where head indexes the oldest entry and
 * tail the slot after the newest. setCapacity evicts from the head with removeOldest, or empties
 * everything with clear when the limit is zero. It then resizes the array to one slot per 32 bytes
 * of capacity and copies the survivors to the front. entryCount derives occupancy from head and
 * tail alone. Each method first asks PatchProxy whether to hand the call off, and runs its own
 * body only when it does not.
 */
package com.dianping.nvnetwork.tn.zip.hpack;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DynamicTable {

    static {
        b.a("1a37736d315303a8afe97b1551af3fd7");
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ring buffer storage; slots vacated by removeOldest and clear are set to null.
     */
    public HeaderField[] entries;
    public int head;
    public int tail;

    /**
     * Sum of entrySize over stored fields, lowered on each eviction and reset to zero by clear.
     */
    private int size;
    private int maxSize;

    public DynamicTable(int _maxSize) {
        Object[] objects = {new Integer(_maxSize)};
        ChangeQuickRedirect changeQuickRedirect = DynamicTable.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "f5aa2c153ed1457dc33d532fd2ca23f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "f5aa2c153ed1457dc33d532fd2ca23f5");
        } else {
            // -1 makes sure the first setCapacity call always takes effect
            this.maxSize = -1;
            this.setCapacity(_maxSize);
        }

    }

    public int entryCount() {
        Object[] objects = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = DynamicTable.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "b9113f0180ca93a04eb84c2167978edd", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "b9113f0180ca93a04eb84c2167978edd")).intValue();
        }
        // When tail has wrapped behind head, count the run to the array's end plus the run from
        // zero; e.g. length 4, head 3, tail 1 gives 4-3+1 = 2. Equal head and tail read as empty.
        return (tail < head) ? (entries.length - head + tail) : (tail - head);
    }

    public HeaderField removeOldest() {
        Object[] objects = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = DynamicTable.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "1970b6272e2567fb9ccc5a77c5dfa148", 4611686018427387904L)) {
            return (HeaderField) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "1970b6272e2567fb9ccc5a77c5dfa148");
        }
        HeaderField eldest = entries[head];
        // An empty slot at head means there is nothing to evict, so size and head stay untouched
        // and null is returned.
        if (eldest == null)
            return null;
        size -= eldest.entrySize();
        head++;
        // The old slot is cleared through head-1 before wrapping, so that index is still in range.
        entries[head - 1] = null;
        if (head == entries.length) {
            head = 0;
        }

        return eldest;
    }

    public void clear() {
        Object[] objects = new Object[]{};
        ChangeQuickRedirect changeQuickRedirect = DynamicTable.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "d5319467d11736c925e0dd7e7ab0e22d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "d5319467d11736c925e0dd7e7ab0e22d");
        } else {
            while (head != tail) {
                entries[head] = null;
                head++;
                if (head == entries.length) {
                    head = 0;
                }
            }
            // After the loop head equals tail, so both are reset to zero and the next fill starts
            // at the front.
            tail = 0;
            head = 0;
            size = 0;
        }

    }

    public void setCapacity(int amount) {
        Object[] objects = {new Integer(amount)};
        ChangeQuickRedirect changeQuickRedirect = DynamicTable.changeQuickRedirect;
        if (PatchProxy.isSupport(objects, this, changeQuickRedirect, false, "d7483cfff17e26ade032d660f3a48297", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objects, this, changeQuickRedirect, false, "d7483cfff17e26ade032d660f3a48297");
        } else {
            if (amount < 0) {
                throw new IllegalArgumentException("Illegal Capacity: " + amount);
            }

            if (maxSize == amount) {
                return;
            }
            maxSize = amount;

            if (amount == 0) {
                clear();
            } else {
                while (size > amount) {
                    removeOldest();
                }
            }

            // Slot count is amount / 32 rounded up, since every entry costs at least 32 bytes;
            // e.g. 4096 gives 128 slots and 100 gives 4.
            int neededLength = amount / 32;
            if (amount % 32 != 0) {
                neededLength++;
            }
            // check if capacity change requires us to reallocate the array
            if (entries != null && entries.length == neededLength) {
                return;
            }

            HeaderField[] newEntries = new HeaderField[neededLength];
            int len = entryCount();

            // Copy live entries in age order, wrapping the read cursor, so the oldest lands at
            // index 0 of the new array.
            int cursor = head;
            for (int i = 0; i < len; i++) {
                HeaderField entry = entries[cursor++];
                newEntries[i] = entry;
                if (cursor == entries.length) {
                    cursor = 0;
                }
            }

            head = 0;
            tail = head + len;
            entries = newEntries;
        }


    }
}
