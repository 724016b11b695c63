/*
 * Stores SizedItem objects in a circular array between head, the oldest item, and tail, the next
 * free slot, keeping totalSize at or below capacity. add evicts from the head through removeFirst
 * until the new item fits. setCapacity drops the oldest items the same way, then resizes the array
 * and repacks the live items from index 0. peekFromEnd reads backwards from tail, and size derives
 * the item count from head and tail alone.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// Circular buffer whose content is bounded by the summed size of its items.
public final class RingBuffer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Limit on totalSize, not on the number of items.
     */
    public int capacity;
    /**
     * Equals tail when the buffer is empty.
     */
    public int head;
    public SizedItem[] items;
    public int tail;
    /**
     * Sum of size() over stored items, raised in add and lowered in removeFirst.
     */
    public int totalSize;

    static {
        com.meituan.android.paladin.a.c(-5527479770515971615L);
    }

    public RingBuffer(int capacity) {
        Object[] objArr = {Integer.valueOf(capacity)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11529654)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11529654);
            return;
        }
        // Starts at -1 so the first setCapacity never hits its unchanged-capacity early return and
        // always allocates the array.
        this.capacity = -1;
        setCapacity(capacity);
    }

    public void add(SizedItem item) {
        Object[] objArr = {item};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2812365)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2812365);
            return;
        }
        // An item larger than the whole capacity empties the buffer and is not stored; for example
        // size 120 with capacity 100 leaves it empty.
        int size = item.size();
        if (size > this.capacity) {
            clear();
            return;
        }
        // evict the oldest items until the new one fits
        while (this.totalSize + size > this.capacity) {
            removeFirst();
        }
        SizedItem[] sizedItemArr = this.items;
        int i = this.tail;
        this.tail = i + 1;
        sizedItemArr[i] = item;
        this.totalSize += item.size();
        if (this.tail == this.items.length) {
            this.tail = 0;
        }
    }

    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4805078)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4805078);
            return;
        }
        // Nulls every live slot from head round to tail so no removed item stays referenced, then
        // resets both indices and the size sum.
        while (this.head != this.tail) {
            SizedItem[] sizedItemArr = this.items;
            int i = this.head;
            this.head = i + 1;
            sizedItemArr[i] = null;
            if (this.head == this.items.length) {
                this.head = 0;
            }
        }
        this.head = 0;
        this.tail = 0;
        this.totalSize = 0;
    }

    public SizedItem peekFromEnd(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3850321)) {
            return (SizedItem) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3850321);
        }
        // position counts back from the newest item: 1 is the last added and size() is the oldest;
        // 0, negatives and larger values throw.
        if (position <= 0 || position > size()) {
            throw new IndexOutOfBoundsException();
        }
        // Example with 5 slots and tail 1: position 2 gives index -1, which wraps to slot 4.
        int index = this.tail - position;
        if (index < 0) {
            SizedItem[] sizedItemArr = this.items;
            return sizedItemArr[index + sizedItemArr.length];
        }
        return this.items[index];
    }

    public int size() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2187575)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2187575)).intValue();
        }
        // When tail is behind head the live run wraps past the array end; for example 5 slots,
        // head 3 and tail 1 give 5 - 3 + 1 = 3 items.
        int i = this.tail;
        int i2 = this.head;
        return i < i2 ? (this.items.length - i2) + i : i - i2;
    }

    public SizedItem removeFirst() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10137337)) {
            return (SizedItem) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10137337);
        }
        // An empty slot at head means the buffer is empty, so null is returned and nothing
        // changes.
        SizedItem sizedItemArr = this.items[this.head];
        SizedItem sizedItem = sizedItemArr;
        if (sizedItemArr == null) {
            return null;
        }
        this.totalSize -= sizedItem.size();
        SizedItem[] sizedItemArr2 = this.items;
        int i = this.head;
        this.head = i + 1;
        sizedItemArr2[i] = null;
        if (this.head == this.items.length) {
            this.head = 0;
        }
        return sizedItem;
    }

    public void setCapacity(int capacity) {
        Object[] objArr = {Integer.valueOf(capacity)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6510578)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6510578);
            return;
        }
        // Negative capacity throws; an unchanged capacity returns at once without touching the
        // array.
        if (capacity < 0) {
            throw new IllegalArgumentException("Illegal Capacity: " + capacity);
        } else if (this.capacity == capacity) {
            return;
        } else {
            this.capacity = capacity;
            // Otherwise the oldest items go until totalSize fits; for example items of size 40,
            // 40, 40 under a new capacity of 90 lose the first.
            if (capacity == 0) {
                clear();
            } else {
                while (this.totalSize > capacity) {
                    removeFirst();
                }
            }
            // one slot per started block of 32 capacity units, plus one spare slot so that a full
            // buffer never has tail equal to head
            int i = (capacity / 32) + 1;
            // For example, capacity 100 gives 3 full blocks plus 1 plus the spare, so 5 slots.
            // Capacity 0 gives a single-slot array.
            if (capacity % 32 != 0) {
                i++;
            }
            // The array is kept when its length already matches, so only a change in slot count
            // triggers the copy.
            if (this.items != null && this.items.length == i) {
                return;
            }
            SizedItem[] sizedItemArr = new SizedItem[i];
            int size = size();
            int i2 = this.head;
            // Copies live items oldest first into slots 0 to size-1, following the wrap at the old
            // array's end, so afterwards head is 0 and tail equals size.
            for (int i3 = 0; i3 < size; i3++) {
                SizedItem[] sizedItemArr2 = this.items;
                int i4 = i2 + 1;
                sizedItemArr[i3] = sizedItemArr2[i2];
                if (i4 == sizedItemArr2.length) {
                    i2 = 0;
                } else {
                    i2 = i4;
                }
            }
            this.head = 0;
            this.tail = 0 + size;
            this.items = sizedItemArr;
        }
    }

    public int getCapacity() {
        return this.capacity;
    }
}
