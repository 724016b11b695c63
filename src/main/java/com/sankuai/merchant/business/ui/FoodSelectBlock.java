/*
 * Shows a tree of SelectNode items as up to three side-by-side list columns, one per level, and
 * reports the pick once a leaf is clicked. setSelectData fills column 0; loadLevel then calls
 * showChildren, which highlights an item and calls loadLevel for the next column, so columns
 * cascade until a level has no children or the third column is filled. A click either opens the
 * chosen node's children in the next column or, for a leaf, empties deeper columns and fires the
 * callbacks. Default ids, stored by level in selectedIds, steer which item each column highlights
 * while they stay pending.
 */
package com.sankuai.merchant.business.ui;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.selfsettled.adapter.SelectAdapter;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FoodSelectBlock extends FrameLayout implements AdapterView.OnItemClickListener {
    /**
     * When non-null and the patch supports a method, that method's call goes to the patch instead
     * of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Columns and their adapters are keyed by level 0 to 2; a missing key such as level 3 is how
     * the code detects that there is no deeper column.
     */
    private SparseArray<ListView> listViews = new SparseArray<>();
    private SparseArray<SelectAdapter> adapters = new SparseArray<>();
    /**
     * Pending default ids, where index n holds the id to highlight in column n. They persist until
     * a leaf is chosen or setSelectData is called with ids again, so they also steer columns
     * opened by later clicks.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private SelectCallback selectCallback;
    private AllSelectCallback allSelectCallback;

    public FoodSelectBlock(Context context) {
        super(context);
        init(context);
    }

    public FoodSelectBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public FoodSelectBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The context must be an Activity, because each adapter is built with a cast to Activity. Each
     * list gets its level as a tag, so onItemClick can tell which column was clicked.
     */
    private void init(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 16521)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, changeQuickRedirect, false, 16521);
        } else {
            LayoutInflater.from(context).inflate(R.layout.food_select_block, this, true);
            ListView listFirst = (ListView) findViewById(R.id.list_first);
            ListView listSecond = (ListView) findViewById(R.id.list_second);
            ListView listThird = (ListView) findViewById(R.id.list_third);
            SelectAdapter<SelectNode> adapterFirst = new SelectAdapter<>((Activity) context, 0, null);
            SelectAdapter<SelectNode> adapterSecond = new SelectAdapter<>((Activity) context, 1, null);
            SelectAdapter<SelectNode> adapterThird = new SelectAdapter<>((Activity) context, 2, null);
            listFirst.setAdapter(adapterFirst);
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
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 16522)) {
            PatchProxy.accessDispatchVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 16522);
        } else {
            int level = (int) parent.getTag();

            // The click is highlighted before branching, so a clicked leaf stays marked when the
            // callbacks read each adapter's selection.
            setAdapterSelection(level, position);
            SelectNode selectNode = getLevelItems(level).get(position);
            // A node counts as a leaf if it has no children or says so. The deeper columns are emptied
            // so items from an earlier branch do not stay visible. At level 2 there is no level 3
            // adapter, hence the null check.
            if (CollectionUtils.isEmpty(selectNode.getChildren()) || selectNode.isLeaf() || listViews.get(level + 1) == null) {
                //clear the deeper levels
                for (int i = level + 1; i <= 2; i++) {
                    if (adapters.get(i) != null) {
                        adapters.get(i).clear();
                    }
                }
                onLeafSelected(selectNode);
            } else {
                // Opening a branch goes through loadLevel, which also hides columns beyond the new
                // one and may cascade further using any pending ids.
                loadLevel(level + 1, selectNode.getChildren());
            }
        }
    }

    /**
     * A null or empty list is ignored and leaves the columns as they were. Pending ids are not
     * touched here, so ids from an earlier call still apply.
     */
    public <T extends SelectNode> void setSelectData(List<T> levelOne) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{levelOne}, this, changeQuickRedirect, false, 16523)) {
            PatchProxy.accessDispatchVoid(new Object[]{levelOne}, this, changeQuickRedirect, false, 16523);
        } else if (!CollectionUtils.isEmpty(levelOne)) {
            loadLevel(0, levelOne);
        }
    }


    /**
     * Ids replace any still pending from an earlier call.
     * Example: ids 5 and 9 select id 5 in column 0 and id 9 in column 1.
     */
    public <T extends SelectNode> void setSelectData(List<T> levelOne, int... defaultSelectedIds) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{levelOne, defaultSelectedIds}, this, changeQuickRedirect, false, 16524)) {
            PatchProxy.accessDispatchVoid(new Object[]{levelOne, defaultSelectedIds}, this, changeQuickRedirect, false, 16524);
        } else {
            selectedIds.clear();
            // A null varargs array leaves no pending ids, so each column falls back to its first
            // item.
            if (defaultSelectedIds != null) {
                for (int id : defaultSelectedIds) {
                    selectedIds.add(id);
                }
            }
            setSelectData(levelOne);
        }
    }

    /**
     * Only levels 0 to 2 have a column; a deeper level is ignored.
     */
    private <T extends SelectNode> void loadLevel(int level, List<T> selectNodes) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(level), selectNodes}, this, changeQuickRedirect, false, 16525)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(level), selectNodes}, this, changeQuickRedirect, false, 16525);
        } else if (!CollectionUtils.isEmpty(selectNodes) && listViews.get(level) != null) {
            ListView listView = listViews.get(level);
            listView.setVisibility(VISIBLE);
            SelectAdapter adapter = adapters.get(level);
            adapter.reset();
            adapter.setData(selectNodes);
            // Every deeper column is hidden first; showChildren re-shows them one by one as it
            // descends, so no column keeps items from another branch.
            for (int i = level + 1; i <= 2; i++) {
                listViews.get(i).setVisibility(GONE);
            }
            // Widths use LinearLayout weights with zero width. Column 1 gets weight 2 while it is
            // the deepest column shown, and drops to weight 1 once column 2 opens, which leaves
            // room for the third column. Column 0's width is never changed here.
            switch (level) {
                case 1:
                    listView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2));
                    break;
                case 2:
                    listViews.get(1).setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    break;
            }

            // The recursion ends because loadLevel ignores an empty child list and any level above
            // 2.
            showChildren(selectNodes, level);

        }
    }


    private <T extends SelectNode> void showChildren(List<T> items, int level) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{items, new Integer(level)}, this, changeQuickRedirect, false, 16526)) {
            PatchProxy.accessDispatchVoid(new Object[]{items, new Integer(level)}, this, changeQuickRedirect, false, 16526);
        } else {
            // Example: with no pending ids the index is 0. If item 0 has children, it is
            // highlighted and its children fill the next column, so the first branch opens by
            // default. If item 0 has none, nothing is highlighted and the cascade stops.
            int index = indexOfSelected(items, level);
            List<T> children = items.get(index).getChildren();
            // A pending id matched at this level is highlighted even when its node has no
            // children.
            if (hasSelection(level) || !CollectionUtils.isEmpty(children)) {
                setAdapterSelection(level, index);
                loadLevel(level + 1, children);
            }
        }
    }

    private void setAdapterSelection(int level, int position) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(level), new Integer(position)}, this, changeQuickRedirect, false, 16527)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(level), new Integer(position)}, this, changeQuickRedirect, false, 16527);
        } else {
            SelectAdapter<SelectNode> adapter = adapters.get(level);
            if (adapter != null) {
                adapter.setSelectedPosition(position);
            }
        }
    }

    private List<SelectNode> getLevelItems(int level) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 16528)) {
            return (List<SelectNode>) PatchProxy.accessDispatch(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 16528);
        } else {
            // Returns null both for a level with no adapter and for an empty column; callers here
            // use it only on columns loadLevel has already filled.
            return adapters.get(level) == null ? null : CollectionUtils.isEmpty(adapters.get(level).getItems()) ? null : adapters.get(level).getItems();
        }
    }


    private <T extends SelectNode> int indexOfSelected(List<T> items, int level) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{items, new Integer(level)}, this, changeQuickRedirect, false, 16529)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{items, new Integer(level)}, this, changeQuickRedirect, false, 16529);
        } else {
            // Falls back to 0 when no id is pending for this level or none matches. For example,
            // pending ids 5 and 9 at level 2 give size 2 < 3, so the result is 0.
            int selection = 0;
            if (CollectionUtils.isEmpty(selectedIds) || selectedIds.size() < level + 1) {
                return selection;
            } else {
                for (int j = 0; j < items.size(); j++) {
                    // Unboxing the stored Integer compares id values, not object references.
                    if (items.get(j).getId() == selectedIds.get(level)) {
                        return j;
                    }
                }
                return selection;
            }
        }
    }

    private boolean hasSelection(int level) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 16530)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 16530);
        } else {
            // True only when an id is pending for this level and an item in the column carries it;
            // unlike indexOfSelected, it tells a real match from the fallback 0.
            if (CollectionUtils.isEmpty(selectedIds) || selectedIds.size() < level + 1) {
                return false;
            } else {
                for (SelectNode node : getLevelItems(level)) {
                    if (node.getId() == selectedIds.get(level)) {
                        return true;
                    }
                }
                return false;
            }
        }
    }

    private void onLeafSelected(SelectNode selectNode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{selectNode}, this, changeQuickRedirect, false, 16531)) {
            PatchProxy.accessDispatchVoid(new Object[]{selectNode}, this, changeQuickRedirect, false, 16531);
        } else {
            // Pending ids are dropped once a leaf is reached, so later column openings start from
            // the first items.
            selectedIds.clear();
            if (selectCallback != null) {
                selectCallback.onSelected(selectNode);
            }
            if (allSelectCallback != null) {
                // Passes what each of the three adapters reports as selected; the columns below
                // the leaf were emptied just before, in onItemClick.
                allSelectCallback.onAllSelected(adapters.get(0).getSelected(), adapters.get(1).getSelected(), adapters.get(2).getSelected());
            }
        }
    }

    /**
     * Holds one listener, replacing any earlier one; null turns it off, since each use checks for
     * null.
     */
    public void setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    public void setAllSelectCallback(AllSelectCallback allSelectCallback) {
        this.allSelectCallback = allSelectCallback;
    }

    public interface SelectCallback<T> {
        void onSelected(T selectedItem);
    }

    /**
     * Receives the selections of columns 0, 1 and 2, in that order.
     */
    public interface AllSelectCallback<T> {
        void onAllSelected(T first, T second, T three);
    }

    /**
     * getId is matched against pending default ids, while isLeaf and getChildren decide whether a
     * click ends the selection or opens another column.
     */
    public interface SelectNode<T extends SelectNode> {
        String getName();

        int getId();

        boolean isLeaf();

        List<T> getChildren();
    }
}
