/*
 * Keeps cells in order with a label for each, and tells whether a cell starts or ends a run of
 * cells with the same label. The check is made against the nearest neighbour that shows any items.
 * Cells whose sections all count zero are skipped, so hidden cells do not break a run.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderedItemMap {
    public ArrayList<LinkableCell> items;
    public HashMap<LinkableCell, String> labels;

    public OrderedItemMap() {
        this.items = new ArrayList<>();
        this.labels = new HashMap<>();
    }

    public void insert(LinkableCell cell, int pos, String label) {
        if (cell == null) {
            return;
        }
        // A negative position or one past the end appends the cell instead. Inserting the same
        // cell twice keeps two list entries but one label, and the boundary checks use its first
        // entry.
        if (pos >= 0 && pos <= this.items.size()) {
            this.items.add(pos, cell);
        } else {
            // 兼容指定位置在集合之外
            this.items.add(cell);
        }
        this.labels.put(cell, label);
    }

    public boolean isBoundaryBefore(LinkableCell cell) {
        if (cell == null || !this.labels.containsKey(cell)) {
            return false;
        }
        int index = this.items.indexOf(cell);
        LinkableCell prevCell = null;
        // 寻找前一个可见的Cell
        for (int i = index - 1; i >= 0; i--) {
            prevCell = this.items.get(i);
            int countInCell = 0;
            // 计算全部section的可见元素个数。
            for (int j = 0; j < prevCell.getCount(); j++) {
                countInCell += prevCell.getCountInSection(j);
            }
            if (countInCell > 0) {
                break;
            }
            prevCell = null;
        }
        // No visible cell before, or a visible one without a label, counts as a boundary. For
        // example, with A labelled "x", an empty B labelled "x" and C labelled "y", C skips B,
        // compares with A and returns true.
        if (prevCell == null) {
            return true;
        }
        if (!this.labels.containsKey(prevCell)) {
            return true;
        }

        // TextUtils.equals treats two null labels as equal, so cells with null labels form one
        // run.
        return !TextUtils.equals(this.labels.get(prevCell), this.labels.get(cell));
    }

    public boolean isBoundaryAfter(LinkableCell cell) {
        if (cell == null || !this.labels.containsKey(cell)) {
            return false;
        }
        int index = this.items.indexOf(cell);
        LinkableCell nextCell = null;
        // 寻找后一个可见的Cell
        for (int i = index + 1; i < this.items.size(); i++) {
            nextCell = this.items.get(i);
            int countInCell = 0;
            // 计算全部section的可见元素个数。
            for (int j = 0; j < nextCell.getCount(); j++) {
                countInCell += nextCell.getCountInSection(j);
            }
            if (countInCell > 0) {
                break;
            }
            nextCell = null;
        }
        if (nextCell == null) {
            return true;
        }
        if (!this.labels.containsKey(nextCell)) {
            return true;
        }

        return !TextUtils.equals(this.labels.get(nextCell), this.labels.get(cell));
    }

    public void clear() {
        this.items.clear();
        this.labels.clear();
    }
}
