package unnamed;

import com.dianping.shield.node.useritem.a;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A section laid out as a grid: its view items in row-major order, columnCount to a row, with
 * the paddings, margins, cell width and background its rows take. A cell's own width, where one
 * is set in cellWidths, widens its row.
 */
public class GridSectionItem extends a {
    public int columnCount = 1;
    public int paddingLeft;
    public int paddingRight;
    public int paddingBottom;
    public float cellWidth;
    public HashMap<Integer, Float> cellWidths = new HashMap<>();
    public String backgroundColor;
    public int cellMargin;
    public int firstRowMargin;
    public int lastRowMargin;
    private final ArrayList<ViewItem> items = new ArrayList<>();

    public ArrayList<ViewItem> getItems() {
        return items;
    }

    public GridSectionItem addItem(ViewItem item) {
        items.add(item);
        return this;
    }

    /**
     * The row item of a row, made and kept in the section's rows the first time it is asked for.
     */
    public GridSectionRowItem getRowItem(int row) {
        if (a_4 == null) {
            a_4 = new ArrayList<>();
        }
        while (a_4.size() <= row) {
            a_4.add(null);
        }
        RowItem rowItem = a_4.get(row);
        if (!(rowItem instanceof GridSectionRowItem)) {
            rowItem = new GridSectionRowItem();
            a_4.set(row, rowItem);
        }
        return (GridSectionRowItem) rowItem;
    }
}
