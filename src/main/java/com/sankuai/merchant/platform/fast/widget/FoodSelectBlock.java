/*
 * Shows a tree of nodes as up to three side-by-side lists, where picking a node in one list fills
 * the next list with its children. setSelectData loads the top list, and showLevel and expandLevel
 * call each other to open one path downward, guided by preset ids per level or else the first row.
 * Each list is keyed 0 to 2 in listViews and adapters and carries its level as a tag, which
 * onItemClick reads back. Choosing a node without children, or in the last list, clears the lower
 * lists, drops the preset ids and reports to the callbacks.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FilterLayer;
import unnamed.ListUtils3;

/**
 * 最多三级的树形结构选择菜单
 */
public class FoodSelectBlock extends FrameLayout implements AdapterView.OnItemClickListener {

    /**
     * Both arrays are filled once in initViews with keys 0, 1 and 2; a lookup past 2 returns null,
     * and several methods treat that null as the end of the levels.
     */
    public SparseArray<ListView> listViews;
    public SparseArray<FilterLayer> adapters;
    public SelectCallback selectCallback;
    public AllSelectCallback allSelectCallback;
    /**
     * One id per level, with index 0 for the top list; it is read only while expanding and is
     * emptied once a final node is picked.
     */
    public List<Integer> selectedIds;

    public FoodSelectBlock(Context context) {
        super(context);
        listViews = new SparseArray<>();
        adapters = new SparseArray<>();
        selectedIds = new ArrayList<>();
        // The context must be an Activity, because initViews casts it for the adapters; any other
        // Context throws ClassCastException.
        initViews(context);
    }

    public FoodSelectBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        listViews = new SparseArray<>();
        adapters = new SparseArray<>();
        selectedIds = new ArrayList<>();
        initViews(context);
    }

    public FoodSelectBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listViews = new SparseArray<>();
        adapters = new SparseArray<>();
        selectedIds = new ArrayList<>();
        initViews(context);
    }

    public void setAllSelectCallback(AllSelectCallback allSelectCallback) {
        this.allSelectCallback = allSelectCallback;
    }

    public void setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    /**
     * Returns null rather than an empty list when the level has no adapter or no items, so callers
     * must check before iterating.
     */
    private List<TreeNode> getLevelItems(int level) {
        if (adapters.get(level) == null) {
            return null;
        }

        if (ListUtils3.isEmpty(adapters.get(level).getItems())) {
            return null;
        }
        return adapters.get(level).getItems();
    }

    /**
     * Returns the index of the item whose id equals the preset id for this level, or 0 when no id
     * was given for the level or none matches. The Integer from selectedIds is unboxed for the ==
     * test, so values are compared. Example: with ids [5, 12] at level 2, size 2 is less than 3,
     * so the result is 0.
     */
    private <T extends TreeNode> int findSelectedIndex(List<T> items, int level) {
        if (!ListUtils3.isEmpty(selectedIds) && selectedIds.size() >= (level + 1)) {
            for (int i = 0; i < items.size(); i++) {
                T tempItem = items.get(i);
                if (tempItem.getId() == selectedIds.get(level)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * True only when a preset id exists for the level and some item in that level's adapter
     * carries it.
     */
    private boolean hasSelectionAt(int level) {
        if (!ListUtils3.isEmpty(selectedIds) && selectedIds.size() >= (level + 1)) {
            List<TreeNode> levelItems = getLevelItems(level);
            for (TreeNode tempItem : levelItems) {
                if (tempItem.getId() == selectedIds.get(level)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(a.d(R.layout.food_select_block),
                this, true);
        ListView listFirst = findViewById(R.id.list_first);
        ListView listSecond = findViewById(R.id.list_second);
        ListView listThird = findViewById(R.id.list_third);
        FilterLayer adapterFirst = new FilterLayer((Activity) context, 0, null);
        FilterLayer adapterSecond = new FilterLayer((Activity) context, 1, null);
        FilterLayer adapterThird = new FilterLayer((Activity) context, 2, null);
        listFirst.setAdapter(adapterFirst);
        // The tag is the level; onItemClick casts it back to int, so each list must keep an
        // Integer tag.
        listFirst.setTag(0);
        listFirst.setOnItemClickListener(this);
        listSecond.setAdapter(adapterSecond);
        listSecond.setOnItemClickListener(this);
        listSecond.setTag(1);
        listThird.setAdapter(adapterThird);
        listThird.setOnItemClickListener(this);
        listThird.setTag(2);
        listViews.put(0, listFirst);
        listViews.put(1, listSecond);
        listViews.put(2, listThird);
        adapters.put(0, adapterFirst);
        adapters.put(1, adapterSecond);
        adapters.put(2, adapterThird);
    }

    /**
     * Selects one row at this level and opens its children in the next list. When the chosen row
     * has no children and no preset id matched, nothing is selected. At the last level,
     * showLevel(3, ...) finds no list and returns, which ends the recursion.
     */
    private <T extends TreeNode> void expandLevel(List<T> items, int level) {
        int selectedIndex = findSelectedIndex(items, level);
        T t = items.get(selectedIndex);
        List<T> temp = t.getChildren();
        if (hasSelectionAt(level) || !ListUtils3.isEmpty(temp)) {
            selectPosition(level, selectedIndex);
            showLevel(level + 1, temp);
        }
    }

    private void notifySelected(TreeNode node) {
        // The preset ids are used up here, so later expansions fall back to the first row.
        selectedIds.clear();
        if (selectCallback != null) {
            selectCallback.onSelect(node);
        }
        if (allSelectCallback != null) {
            // Passes the selected item of each of the three adapters, in level order.
            allSelectCallback.onAllSelect(adapters.get(0).getSelectedItem(),
                    adapters.get(1).getSelectedItem(),
                    adapters.get(2).getSelectedItem());
        }
    }

    private void selectPosition(int level, int positon) {
        FilterLayer adapter = adapters.get(level);
        if (adapter == null) {
            return;
        }
        adapter.setSelectedPosition(positon);
    }

    /**
     * Null or empty items, or a level past the last list, leave every list unchanged.
     */
    private <T extends TreeNode> void showLevel(int level, List<T> items) {
        if (ListUtils3.isEmpty(items) || listViews.get(level) == null) {
            return;
        }
        ListView listView = listViews.get(level);
        listView.setVisibility(VISIBLE);
        FilterLayer adapter = adapters.get(level);
        // The adapter is emptied before the new items go in, so rows from a previous parent never
        // linger.
        adapter.reset();
        adapter.addItems(items);
        // Hides every list below this one; a deeper list shows again only when expandLevel or a
        // later click fills it.
        for (int i = level + 1; i <= 2; i++) {
            listViews.get(i).setVisibility(GONE);
        }

        // 处理宽度
        if (level == 1) {
            // Zero width plus a weight lets the lists share the row. With two lists showing, the
            // second gets weight 2; when the third appears, the second drops to weight 1 and
            // narrows.
            listView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
        } else if (level == 2) {
            ListView listViewSecond = listViews.get(1);
            listViewSecond.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Runs after this level is filled, because hasSelectionAt reads the items back through
        // this level's adapter.
        expandLevel(items, level);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int level = (int)parent.getTag();
        // The tapped row is marked selected in the adapter before deciding whether to descend, so
        // it is marked in both branches.
        selectPosition(level, position);
        List<TreeNode> levelItems = getLevelItems(level);
        TreeNode treeNode = levelItems.get(position);
        // A node is final if it has no children, reports itself a leaf or sits in the last list;
        // then the levels below are cleared. At level 2 there is no adapter at index 3, hence the
        // null check.
        if (ListUtils3.isEmpty(treeNode.getChildren()) || treeNode.isLeaf() || listViews.get(level + 1) == null) {
            // Walks down until the adapters lookup returns null, clearing the data of each lower
            // list.
            for (int i = level + 1; adapters.get(i) != null; i++) {
                adapters.get(i).clear();
            }
            notifySelected(treeNode);
        } else {
            // showLevel also expands further down, using any preset ids that remain or else the
            // first row.
            showLevel(level + 1, treeNode.getChildren());
        }
    }

    public <T extends TreeNode> void setSelectData(List<T> items) {
        if (ListUtils3.isEmpty(items)) {
            return;
        }
        showLevel(0, items);
    }

    /**
     * New ids replace any already stored ones, then apply level by level from the top.
     */
    public <T extends TreeNode> void setSelectData(List<T> items, int... ids) {
        selectedIds.clear();
        // A null varargs array leaves selectedIds empty, so each level falls back to its first
        // row.
        if (ids != null) {
            for (int id : ids) {
                selectedIds.add(id);
            }
        }
        setSelectData(items);
    }

    /**
     * A null or empty getChildren marks a node without a next level, and isLeaf can stop the
     * descent even when children exist.
     */
    public interface TreeNode<T extends TreeNode> {
        List<T> getChildren();
        int getId();
        String getName();
        boolean isLeaf();
    }

    public interface SelectCallback<T> {
        void onSelect(T t);
    }

    public interface AllSelectCallback<T> {
        void onAllSelect(T t, T t1, T t2);
    }

}
