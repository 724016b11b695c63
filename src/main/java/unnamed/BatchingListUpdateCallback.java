/*
 * Coalesces consecutive list updates into fewer calls on a wrapped ListUpdateCallback. One pending
 * operation lives in state, rangeStart, rangeCount and payload; each insert, remove or change
 * either widens it or flushes it and starts a new one, and every move flushes first. Callers must
 * call flushPending after the last update, or the final pending operation is never delivered.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.v7.util.ListUpdateCallback;

public class BatchingListUpdateCallback implements ListUpdateCallback {
    final ListUpdateCallback target;
    /**
     * 0 means nothing pending, 1 a pending insert, 2 a pending removal, 3 a pending change.
     */
    int state = 0;
    int rangeStart = -1;
    int rangeCount = -1;
    Object payload = null;

    public BatchingListUpdateCallback(@NonNull ListUpdateCallback listUpdateListener) {
        this.target = listUpdateListener;
    }

    public void flushPending() {
        int i = this.state;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        this.target.onChanged(this.rangeStart, this.rangeCount, this.payload);
                    }
                } else {
                    this.target.onRemoved(this.rangeStart, this.rangeCount);
                }
            } else {
                this.target.onInserted(this.rangeStart, this.rangeCount);
            }
            this.payload = null;
            this.state = 0;
        }
    }

    @Override
    public void onChanged(int i, int i2, Object obj) {
        if (this.state == 3) {
            int i3 = this.rangeStart;
            int i4 = this.rangeCount;
            // Merges overlapping or touching ranges that carry the identical payload object
            // (compared by ==): pending 10 count 4 plus a change at 12 count 5 gives start 10,
            // count max(14, 17) - 10 = 7.
            if (i <= i3 + i4 && i + i2 >= i3 && this.payload == obj) {
                this.rangeStart = Math.min(i, i3);
                this.rangeCount = Math.max(i4 + i3, i + i2) - this.rangeStart;
                return;
            }
        }
        flushPending();
        this.rangeStart = i;
        this.rangeCount = i2;
        this.payload = obj;
        this.state = 3;
    }

    @Override
    public void onInserted(int i, int i2) {
        int i3;
        // Merges an insert that starts inside or right after the pending one: pending 5 count 3
        // plus an insert at 6 count 2 gives start 5 count 5.
        if (this.state == 1 && i >= (i3 = this.rangeStart)) {
            int i4 = this.rangeCount;
            if (i <= i3 + i4) {
                this.rangeCount = i4 + i2;
                this.rangeStart = Math.min(i, i3);
                return;
            }
        }
        flushPending();
        this.rangeStart = i;
        this.rangeCount = i2;
        this.state = 1;
    }

    @Override
    public void onRemoved(int i, int i2) {
        int i3;
        // Merges a removal whose range reaches the pending start: pending 5 count 2 plus a removal
        // at 3 count 2 gives start 3 count 4.
        if (this.state == 2 && (i3 = this.rangeStart) >= i && i3 <= i + i2) {
            this.rangeCount += i2;
            this.rangeStart = i;
            return;
        }
        flushPending();
        this.rangeStart = i;
        this.rangeCount = i2;
        this.state = 2;
    }

    @Override
    public void onMoved(int i, int i2) {
        // Flushing first keeps the target seeing operations in the order they arrived.
        flushPending();
        this.target.onMoved(i, i2);
    }
}
