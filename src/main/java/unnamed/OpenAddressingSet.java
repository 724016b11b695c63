/*
 * Hash set using open addressing with linear probing over a power-of-two table, so indices wrap
 * with a bit mask instead of modulo. Elements must be non-null, because null marks an empty slot
 * and add and remove call hashCode. add doubles the table when size reaches threshold. remove uses
 * backward-shift deletion instead of tombstones, so probe chains stay unbroken. getTable exposes
 * the live array, with nulls in its empty slots.
 */
package unnamed;

public final class OpenAddressingSet<T> {
    final float loadFactor;
    T[] table;
    int mask;
    int size;
    int threshold;

    public OpenAddressingSet() {
        this(16, 0.75F);
    }

    public OpenAddressingSet(int capacity, float loadFactor) {
        this.loadFactor = loadFactor;
        // The mask arithmetic below needs a power-of-two capacity, so that capacity - 1 has all
        // low bits set.
        capacity = MathUtils.nextPowerOfTwo(capacity);
        this.mask = (capacity - 1);
        this.threshold = ((int) (loadFactor * capacity));
        this.table = ((T[]) new Object[capacity]);
    }

    public boolean add(T element) {
        T[] table = this.table;
        int mask = this.mask;
        int index = hash(element.hashCode()) & mask;
        T current = table[index];
        if (current != null) {
            if (current.equals(element)) {
                return false;
            }
            // Linear probing until a free slot or the same element is found
            while (true) {
                // Wraps from the last slot back to 0 through the mask; this always finds a null,
                // because resizing keeps the table from filling.
                index = index + 1 & mask;
                current = table[index];
                if (current == null) {
                    break;
                }
                if (current.equals(element)) {
                    return false;
                }
            }
        }
        table[index] = element;
        // Growing once size reaches threshold keeps at least one slot empty, which the probe loops
        // in add and remove depend on to stop.
        if (++this.size >= this.threshold) {
            resize();
        }
        return true;
    }

    void resize() {
        T[] oldTable = this.table;
        int index = oldTable.length;
        // Example: a 16-slot table at load factor 0.75 becomes 32 slots with mask 31 and threshold
        // 24.
        int newLength = index << 1;
        int newMask = newLength - 1;
        Object[] newTable = new Object[newLength];
        // Scans the old table from the top down and stops after moving size entries, skipping any
        // slots left below the last element.
        for (int remaining = this.size; remaining > 0; remaining--) {
            do {
                index--;
            } while (oldTable[index] == null);
            int slot = hash(oldTable[index].hashCode()) & newMask;
            // Linear probing in the new table, the same way add does it.
            while (newTable[slot] != null) {
                slot = slot + 1 & newMask;
            }
            newTable[slot] = oldTable[index];
        }
        this.mask = newMask;
        this.threshold = ((int) (newLength * this.loadFactor));
        this.table = ((T[]) newTable);
    }

    // Multiplicative hash that spreads the high bits into the low ones
    static int hash(int value) {
        value *= -1640531527;
        return value ^ value >>> 16;
    }

    public Object[] getTable() {
        return this.table;
    }

    public int getSize() {
        return this.size;
    }

    public boolean remove(T element) {
        T[] table = this.table;
        int mask = this.mask;
        int index = hash(element.hashCode()) & mask;
        T current = table[index];
        if (current == null) {
            return false;
        }
        if (current.equals(element)) {
            return shiftBack(index, table, mask);
        }
        while (true) {
            index = index + 1 & mask;
            current = table[index];
            if (current == null) {
                return false;
            }
            if (current.equals(element)) {
                return shiftBack(index, table, mask);
            }
        }
    }

    /**
     * Fills the gap left at index by moving later entries of the same probe run back into it,
     * until an empty slot ends the run. The caller has already found the element, so size is
     * reduced up front.
     */
    boolean shiftBack(int index, T[] table, int mask) {
        this.size -= 1;
        while (true) {
            int next = index + 1;
            while (true) {
                next &= mask;
                T entry = table[next];
                if (entry == null) {
                    table[index] = null;
                    return true;
                }
                int home = hash(entry.hashCode()) & mask;
                // Move the entry into the gap unless its home slot lies cyclically between the gap and its position
                if (index <= next ? index >= home || home > next : index >= home && home > next) {
                    table[index] = entry;
                    // The moved entry leaves a new gap at next, so scanning resumes from the slot
                    // after it.
                    index = next;
                    break;
                }
                next++;
            }
        }
    }
}
