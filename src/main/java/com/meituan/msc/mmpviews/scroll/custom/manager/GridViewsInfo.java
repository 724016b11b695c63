package com.meituan.msc.mmpviews.scroll.custom.manager;

import android.graphics.Rect;

import com.meituan.msc.mmpviews.scroll.custom.MSCScrollGridShadowNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.PairConsumer;
import unnamed.ShadowNode;
import unnamed.ValueConsumer;

/**
 * The grids inside a custom scroll list, as the layout pass found them: for each grid node (by its
 * tag) the list items that belong to it, laid out row by row over its columns, with the grid's
 * drawing state and padding. The controller fills it off the main thread and hands a
 * {@link #copy()} to the UI side, which draws the grid backgrounds from it.
 */
public class GridViewsInfo {

    /** What the controller fills in for one grid from its shadow node. */
    public interface GridNodeInfo {
        void setOffsetTop(MSCScrollGridShadowNode.GridState gridState);

        void setPaddingRect(Rect paddingRect);
    }

    /** One column of a grid: the items in it by list position, and their total height. */
    public static class Column {
        private final Map<Integer, MSCCustomScrollController.CustomItem> itemsByPosition = new LinkedHashMap<>();

        public MSCCustomScrollController.CustomItem getItemAt(int position) {
            return itemsByPosition.get(position);
        }

        public int getContentHeight() {
            int height = 0;
            for (MSCCustomScrollController.CustomItem item : itemsByPosition.values()) {
                height += item.height;
            }
            return height;
        }

        void put(MSCCustomScrollController.CustomItem item) {
            itemsByPosition.put(item.index, item);
        }

        Column copy() {
            Column column = new Column();
            column.itemsByPosition.putAll(itemsByPosition);
            return column;
        }
    }

    /** One grid: its items, its columns (item positions taken row by row) and drawing state. */
    public static class GridSection implements GridNodeInfo {
        public final int gridTag;
        public int columnCount;
        public List<Column> columns;
        private final List<MSCCustomScrollController.CustomItem> items = new ArrayList<>();
        private MSCScrollGridShadowNode.GridState gridState;
        private Rect paddingRect;

        GridSection(int gridTag, int columnCount) {
            this.gridTag = gridTag;
            this.columnCount = Math.max(1, columnCount);
        }

        @Override
        public void setOffsetTop(MSCScrollGridShadowNode.GridState gridState) {
            this.gridState = gridState;
        }

        @Override
        public void setPaddingRect(Rect paddingRect) {
            this.paddingRect = paddingRect;
        }

        public MSCScrollGridShadowNode.GridState getGridState() {
            return gridState;
        }

        public Rect getPaddingRect() {
            return paddingRect;
        }

        /** The grid's item with the lowest list position; null while it has none. */
        public MSCCustomScrollController.CustomItem getFirstItem() {
            MSCCustomScrollController.CustomItem first = null;
            for (MSCCustomScrollController.CustomItem item : items) {
                if (first == null || item.index < first.index) {
                    first = item;
                }
            }
            return first;
        }

        /** The grid's item with the highest list position; null while it has none. */
        public MSCCustomScrollController.CustomItem getLastItem() {
            MSCCustomScrollController.CustomItem last = null;
            for (MSCCustomScrollController.CustomItem item : items) {
                if (last == null || item.index > last.index) {
                    last = item;
                }
            }
            return last;
        }

        void track(MSCCustomScrollController.CustomItem item) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).tag == item.tag) {
                    items.set(i, item);
                    columns = null;
                    return;
                }
            }
            items.add(item);
            columns = null;
        }

        MSCCustomScrollController.CustomItem find(int tag) {
            for (MSCCustomScrollController.CustomItem item : items) {
                if (item.tag == tag) {
                    return item;
                }
            }
            return null;
        }

        /** Splits the items over the columns: position first + k is in column k % columnCount. */
        void layoutColumns() {
            List<Column> result = new ArrayList<>(columnCount);
            for (int i = 0; i < columnCount; i++) {
                result.add(new Column());
            }
            MSCCustomScrollController.CustomItem first = getFirstItem();
            if (first != null) {
                for (MSCCustomScrollController.CustomItem item : items) {
                    result.get((item.index - first.index) % columnCount).put(item);
                }
            }
            columns = result;
        }

        GridSection copy() {
            GridSection section = new GridSection(gridTag, columnCount);
            section.items.addAll(items);
            section.gridState = gridState;
            section.paddingRect = paddingRect;
            if (columns != null) {
                section.columns = new ArrayList<>(columns.size());
                for (Column column : columns) {
                    section.columns.add(column.copy());
                }
            }
            return section;
        }
    }

    private final Map<Integer, GridSection> sections = new LinkedHashMap<>();
    private int maxColumns = 2;
    private boolean changed;

    /** The column count of a grid whose node did not give its own. */
    public void setMaxColumns(int maxColumns) {
        if (this.maxColumns != maxColumns) {
            this.maxColumns = maxColumns;
            changed = true;
        }
    }

    /** Registers a grid node that was put into the list. */
    public void insertGrid(ShadowNode node, int index) {
        if (node instanceof MSCScrollGridShadowNode) {
            section(node.getReactTag(), ((MSCScrollGridShadowNode) node).crossAxisCount);
        }
    }

    /** Forgets a grid that left the list. */
    public void removeGrid(int gridTag) {
        if (sections.remove(gridTag) != null) {
            changed = true;
        }
    }

    /** Records a laid-out list item; only items inside a grid are kept. */
    public void trackItem(MSCCustomScrollController.CustomItem item) {
        if (item == null || !item.isGridChild) {
            return;
        }
        section(item.gridChildIndex, 0).track(item);
        changed = true;
    }

    private GridSection section(int gridTag, int columnCount) {
        GridSection section = sections.get(gridTag);
        if (section == null) {
            section = new GridSection(gridTag, columnCount > 0 ? columnCount : maxColumns);
            sections.put(gridTag, section);
            changed = true;
        } else if (columnCount > 0 && section.columnCount != columnCount) {
            section.columnCount = columnCount;
            section.columns = null;
            changed = true;
        }
        return section;
    }

    /** Whether grids or their items changed since the last {@link #copy()}. */
    public boolean isChanged() {
        return changed;
    }

    /** The tags of the grids, in the order they were met. */
    public List<Integer> gridIds() {
        return new ArrayList<>(sections.keySet());
    }

    /** The grid item with this tag; null when no grid holds it. */
    public MSCCustomScrollController.CustomItem itemAt(int tag) {
        for (GridSection section : sections.values()) {
            MSCCustomScrollController.CustomItem item = section.find(tag);
            if (item != null) {
                return item;
            }
        }
        return null;
    }

    /** Lets the consumer fill in each grid's drawing state from the grid node with that tag. */
    public void bindConsumer(PairConsumer<Integer, GridNodeInfo> consumer) {
        for (GridSection section : sections.values()) {
            consumer.accept(section.gridTag, section);
        }
    }

    /** Hands each grid to the consumer. */
    public void observe(ValueConsumer<? super GridSection> consumer) {
        for (GridSection section : sections.values()) {
            if (section.columns == null) {
                section.layoutColumns();
            }
            consumer.accept(section);
        }
    }

    /** A snapshot for the UI thread, with the columns laid out; this info counts as unchanged after. */
    public GridViewsInfo copy() {
        GridViewsInfo copy = new GridViewsInfo();
        copy.maxColumns = maxColumns;
        for (Map.Entry<Integer, GridSection> entry : sections.entrySet()) {
            GridSection section = entry.getValue().copy();
            section.layoutColumns();
            copy.sections.put(entry.getKey(), section);
        }
        changed = false;
        return copy;
    }
}
