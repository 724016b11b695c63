/*
 * Drives a picker of up to three linked lists, where choosing an item at one level fills the next
 * level with that item's children. setSelectData fills level 0 and can take ids to preselect for
 * each level. populateLevel shows a level, loads its items, hides the deeper levels and calls
 * expandSelection, which picks an item and recurses into its children, so one call can open all
 * three levels. onItemClick records the tap and then either opens the next level or, when there is
 * no further level to show, clears the deeper lists and reports the choice. selectedIds is shared
 * by this chain and is emptied once a final choice is reported.
 */
package com.sankuai.merchant.coremodule.ui.widget;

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
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.coremodule.ui.adapter.SelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class FoodSelectBlock extends FrameLayout implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private OnAllSelectedListener allSelectCallback;
    private OnSelectedListener selectCallback;
    /**
     * Keyed by level 0 to 2 and filled by init; a missing key is what ends the loops that walk
     * down the levels.
     */
    private SparseArray<SelectAdapter> adapters;
    private SparseArray<ListView> listViews;
    /**
     * Ids to preselect, one per level in order; index 1 holds the id wanted in the second list.
     */
    private List<Integer> selectedIds;

    public interface OnSelectedListener<T> {
        void onSelected(T item);
    }

    /**
     * Receives, once a final choice is made, the item each of the three level adapters reports
     * from getSelected.
     */
    public interface OnAllSelectedListener<T> {
        void onAllSelected(T tFirst, T tSecond, T tThird);
    }

    /**
     * Tree node shown in the lists: getChildren supplies the next level, and isLeaf stops the
     * descent even when children exist.
     */
    public interface SelectableItem<T extends SelectableItem> {
        List<T> getChildren();

        int getId();

        String getName();

        boolean isLeaf();
    }

    public FoodSelectBlock(Context context) {
        super(context);
        // When PatchProxy reports a replacement for this constructor, accessDispatch runs that
        // replacement and no fields or lists are set up.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "931f5937f426bf91409eaa02834105ae", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "931f5937f426bf91409eaa02834105ae", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The maps and the list are created before init, which writes into them.
        this.listViews = new SparseArray<>();
        this.adapters = new SparseArray<>();
        this.selectedIds = new ArrayList();
        init(context);
    }

    public FoodSelectBlock(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "c3aab3e588326651c27de349304bba3a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "c3aab3e588326651c27de349304bba3a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        this.listViews = new SparseArray<>();
        this.adapters = new SparseArray<>();
        this.selectedIds = new ArrayList();
        init(context);
    }

    public FoodSelectBlock(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "0f344e3015e675c7b0b219c83b7cb763", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, patchRedirect, false, "0f344e3015e675c7b0b219c83b7cb763", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.listViews = new SparseArray<>();
        this.adapters = new SparseArray<>();
        this.selectedIds = new ArrayList();
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "8f856240071255d0fefef19ab693cea8", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "8f856240071255d0fefef19ab693cea8", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Inflated into this frame; the layout must contain list_first, list_second and
        // list_third.
        LayoutInflater.from(context).inflate(R.layout.food_select_block, this, true);
        ListView listView = (ListView) findViewById(R.id.list_first);
        ListView listView2 = (ListView) findViewById(R.id.list_second);
        ListView listView3 = (ListView) findViewById(R.id.list_third);
        // The context is cast to Activity, so this view must be built with an Activity context;
        // the second argument is the level, and each adapter starts with no items.
        SelectAdapter selectAdapter = new SelectAdapter((Activity) context, 0, null);
        SelectAdapter selectAdapter2 = new SelectAdapter((Activity) context, 1, null);
        SelectAdapter selectAdapter3 = new SelectAdapter((Activity) context, 2, null);
        // each list is tagged with its level
        listView.setAdapter(selectAdapter);
        listView.setTag(0);
        // All three lists share this listener, which tells them apart by their tags.
        listView.setOnItemClickListener(this);
        listView2.setAdapter(selectAdapter2);
        listView2.setOnItemClickListener(this);
        listView2.setTag(1);
        listView3.setAdapter(selectAdapter3);
        listView3.setOnItemClickListener(this);
        listView3.setTag(2);
        this.listViews.put(0, listView);
        this.listViews.put(1, listView2);
        this.listViews.put(2, listView3);
        this.adapters.put(0, selectAdapter);
        this.adapters.put(1, selectAdapter2);
        this.adapters.put(2, selectAdapter3);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, patchRedirect, false, "e3736ef84833a09caf87e2973f633992", 4611686018427387904L, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, patchRedirect, false, "e3736ef84833a09caf87e2973f633992", new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
            return;
        }
        // The tag set in init gives the level of the list that was tapped.
        int intValue = ((Integer) adapterView.getTag()).intValue();
        // The tapped row is marked selected before the code decides whether to go deeper.
        selectInLevel(intValue, i);
        SelectableItem selectableItem = getItemsAt(intValue).get(i);
        // The branch ends when the item has no children, reports itself as a leaf, or sits in the
        // last list: a tap at level 2 finds no listViews entry for level 3.
        if (CollectionUtils2.isEmpty(selectableItem.getChildren()) || selectableItem.isLeaf() || this.listViews.get(intValue + 1) == null) {
            // Empties each deeper adapter, stopping at the first missing level, so children from
            // an earlier pick do not stay listed.
            for (int i2 = intValue + 1; this.adapters.get(i2) != null; i2++) {
                this.adapters.get(i2).clear();
            }
            onItemChosen(selectableItem);
            return;
        }
        // Opening the next level also runs expandSelection there, so a preselected id still held
        // for that level is applied.
        populateLevel(intValue + 1, selectableItem.getChildren());
    }

    public <T extends SelectableItem> void setSelectData(List<T> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "d85c5b763d2c60c68a9f0854cb2d5d12", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "d85c5b763d2c60c68a9f0854cb2d5d12", new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils2.isEmpty(list)) {
            populateLevel(0, list);
        }
    }

    /**
     * Ids are read one per level in order. For example, setSelectData(list, 12, 34) preselects id
     * 12 at level 0 and id 34 at level 1. They replace any ids already held.
     */
    public <T extends SelectableItem> void setSelectData(List<T> list, int... iArr) {
        if (PatchProxy.isSupport(new Object[]{list, iArr}, this, patchRedirect, false, "68e158e5baa0af6a006b204872dc3d8a", 4611686018427387904L, new Class[]{List.class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, iArr}, this, patchRedirect, false, "68e158e5baa0af6a006b204872dc3d8a", new Class[]{List.class, int[].class}, Void.TYPE);
            return;
        }
        // With no ids passed the list stays empty, and expandSelection then falls back to index 0
        // at every level.
        this.selectedIds.clear();
        if (iArr != null) {
            for (int i : iArr) {
                this.selectedIds.add(Integer.valueOf(i));
            }
        }
        setSelectData(list);
    }

    private <T extends SelectableItem> void populateLevel(int i, List<T> list) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), list}, this, patchRedirect, false, "95419c486254955c49643d6db0e6317c", 4611686018427387904L, new Class[]{Integer.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), list}, this, patchRedirect, false, "95419c486254955c49643d6db0e6317c", new Class[]{Integer.TYPE, List.class}, Void.TYPE);
        } else if (!CollectionUtils2.isEmpty(list) && this.listViews.get(i) != null) {
            ListView listView = this.listViews.get(i);
            listView.setVisibility(View.VISIBLE);
            SelectAdapter selectAdapter = this.adapters.get(i);
            selectAdapter.reset();
            selectAdapter.setItems(list);
            // hide the deeper levels
            for (int i2 = i + 1; i2 <= 2; i2++) {
                // Walks up to the fixed last level, 2; each deeper list stays hidden until
                // populateLevel opens it.
                this.listViews.get(i2).setVisibility(View.GONE);
            }
            // Widths use weights, with width 0 and height MATCH_PARENT. Opening level 1 gives
            // it weight 2; opening level 2 shrinks level 1 back to weight 1 to make room.
            switch (i) {
                case 1:
                    listView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f));
                    break;
                case 2:
                    this.listViews.get(1).setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                    break;
            }
            // Runs after setItems because isSelectedAt reads this level's items back through
            // getItemsAt.
            expandSelection(list, i);
        }
    }

    private <T extends SelectableItem> void expandSelection(List<T> list, int i) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(i)}, this, patchRedirect, false, "2036bc6e508a64d4bd4b159e7dfceeb3", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list, new Integer(i)}, this, patchRedirect, false, "2036bc6e508a64d4bd4b159e7dfceeb3", new Class[]{List.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // With selectedIds [12, 34], at level 1 this is the index of the item whose id is 34; with
        // no id held for the level it is 0.
        int indexOfSelectedId = indexOfSelectedId(list, i);
        List<T> children = ((SelectableItem) list.get(indexOfSelectedId)).getChildren();
        // Descends when the wanted id is present at this level or when the item at that index has
        // children. With no ids, each level's first item is opened for as long as it has children;
        // a childless first item stops the descent with nothing selected at that level.
        if (isSelectedAt(i) || !CollectionUtils2.isEmpty(children)) {
            selectInLevel(i, indexOfSelectedId);
            // populateLevel returns early for empty children or for level 3, which ends the
            // recursion.
            populateLevel(i + 1, children);
        }
    }

    private void selectInLevel(int i, int i2) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), new Integer(i2)}, this, patchRedirect, false, "dc12d831ae2fbdf59962be2eb6a9b99c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), new Integer(i2)}, this, patchRedirect, false, "dc12d831ae2fbdf59962be2eb6a9b99c", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        SelectAdapter selectAdapter = this.adapters.get(i);
        // A level without an adapter is skipped.
        if (selectAdapter != null) {
            selectAdapter.setSelectedPosition(i2);
        }
    }

    private List<SelectableItem> getItemsAt(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "eb95a6e4feef97ac325795e5ccfe6901", 4611686018427387904L, new Class[]{Integer.TYPE}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "eb95a6e4feef97ac325795e5ccfe6901", new Class[]{Integer.TYPE}, List.class);
        } else if (this.adapters.get(i) == null || CollectionUtils2.isEmpty(this.adapters.get(i).getItems())) {
            return null;
        } else {
            return this.adapters.get(i).getItems();
        }
    }

    private <T extends SelectableItem> int indexOfSelectedId(List<T> list, int i) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(i)}, this, patchRedirect, false, "ec3ebf2be02738f6259ed30ef513fb11", 4611686018427387904L, new Class[]{List.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{list, new Integer(i)}, this, patchRedirect, false, "ec3ebf2be02738f6259ed30ef513fb11", new Class[]{List.class, Integer.TYPE}, Integer.TYPE)).intValue();
        } else if (CollectionUtils2.isEmpty(this.selectedIds) || this.selectedIds.size() < i + 1) {
            return 0;
        } else {
            for (int i2 = 0; i2 < list.size(); i2++) {
                if (list.get(i2).getId() == this.selectedIds.get(i).intValue()) {
                    return i2;
                }
            }
            return 0;
        }
    }

    private boolean isSelectedAt(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, patchRedirect, false, "0f171ef2b3185c3cdc4ff3428d8000f3", 4611686018427387904L, new Class[]{Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, patchRedirect, false, "0f171ef2b3185c3cdc4ff3428d8000f3", new Class[]{Integer.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (CollectionUtils2.isEmpty(this.selectedIds) || this.selectedIds.size() < i + 1) {
            return false;
        } else {
            // Scans the items the adapter holds for this level rather than a list passed in.
            for (SelectableItem selectableItem : getItemsAt(i)) {
                if (selectableItem.getId() == this.selectedIds.get(i).intValue()) {
                    return true;
                }
            }
            return false;
        }
    }

    private void onItemChosen(SelectableItem selectableItem) {
        if (PatchProxy.isSupport(new Object[]{selectableItem}, this, patchRedirect, false, "8c388915593c5331caf93599cec2ff08", 4611686018427387904L, new Class[]{SelectableItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{selectableItem}, this, patchRedirect, false, "8c388915593c5331caf93599cec2ff08", new Class[]{SelectableItem.class}, Void.TYPE);
            return;
        }
        // Cleared so that later openings no longer jump to the preselected ids.
        this.selectedIds.clear();
        // The single-item callback runs before the three-level one.
        if (this.selectCallback != null) {
            this.selectCallback.onSelected(selectableItem);
        }
        if (this.allSelectCallback != null) {
            // Reads levels 0, 1 and 2 directly, so all three adapters created in init must be
            // present.
            this.allSelectCallback.onAllSelected(this.adapters.get(0).getSelected(), this.adapters.get(1).getSelected(), this.adapters.get(2).getSelected());
        }
    }

    public void setSelectCallback(OnSelectedListener onSelectedListener) {
        this.selectCallback = onSelectedListener;
    }

    public void setAllSelectCallback(OnAllSelectedListener onAllSelectedListener) {
        this.allSelectCallback = onAllSelectedListener;
    }
}
