package unnamed;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * One row of a grid section: the view items of its columns, laid out with the section's
 * paddings, margins and cell width over its background colour.
 */
public class GridSectionRowItem extends RowItem {
    public int sectionIndex;
    public int defaultPosition;
    public int columnCount;
    public int paddingLeft;
    public int paddingRight;
    public int paddingBottom;
    public int marginLeft;
    public int marginTop;
    public float cellWidth;
    public boolean highlightable = true;
    public String label;
    public int backgroundColor;

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Takes a colour string such as "#00000000"; one that cannot be read leaves the colour as it
     * was.
     */
    public void setBackgroundColor(String color) {
        try {
            this.backgroundColor = Color.parseColor(color);
        } catch (IllegalArgumentException | NullPointerException e) {
            // keep the current colour
        }
    }

    public ArrayList<ViewItem> getViewItems() {
        return items;
    }

    public void addViewItem(ViewItem viewItem) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(viewItem);
    }
}
