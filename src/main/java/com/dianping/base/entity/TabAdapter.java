/*
 * Keeps a list of TabItem data and a list of TabItemView widgets built from it, and passes
 * refresh, guide-layer and pause events on to every view. setTabItems and addTabItem change the
 * data and then call notifyDataSetChanged. That method builds views only while the view list is
 * empty and otherwise just asks the existing views to update. Views are made in addTabItemView,
 * which picks AIDigitalEmployeeTabItemView when AIDigitalEmployeeUtils accepts the item and skips
 * null items. The one-argument constructor leaves tabItems null, so a list must come through
 * setTabItems or the three-argument constructor before getCount or addTabItem.
 */
package com.dianping.base.entity;

import android.content.Context;

import com.dianping.archive.DPObject;
import com.dianping.base.widget.AIDigitalEmployeeTabItemView;
import com.dianping.base.widget.TabItemView;
import com.dianping.base.widget.TabView;
import com.dianping.utils.AIDigitalEmployeeUtils;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayUtils;

public class TabAdapter {
    /**
     * The constructors and the methods check this first; when PatchProxy reports a patch, the
     * patched code runs and the body here is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * setTabItems stores the list by reference without copying it, so clear() and addTabItem
     * change the caller's list.
     */
    public List<TabItem> tabItems;
    /**
     * Holds one view per non-null item, in item order, and can be shorter than tabItems when some
     * items are null.
     */
    public List<TabItemView> tabItemViews;
    public Context context;

    static {
        a.c(3622362345159042736L);
    }

    public TabAdapter(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11314475)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11314475);
            return;
        }
        this.context = context;
        // Only the view list is created here; tabItems stays null until setTabItems is called.
        tabItemViews = new ArrayList<>();
    }

    public TabAdapter(Context context, TabView tabView, List<TabItem> list) {
        // Runs the one-argument constructor first, then setTabItems, which builds the views for
        // the list at once; when a patch handles this constructor, setTabItems is not called.
        this(context);
        Object[] objArr = {context, tabView, list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12716416)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12716416);
        } else {
            setTabItems(list);
        }
    }

    private void addTabItemView(TabItem tabItem) {
        Object[] objArr = {tabItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15541586)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15541586);
            return;
        }
        // Null items produce no view, so views and items can fall out of step: items [A, null, B]
        // give views [A, B], and getItemView(1) then returns B's view.
        if (tabItem == null) {
            return;
        }
        // A plain TabItemView is made first and is replaced when
        // AIDigitalEmployeeUtils.isAiDigitalEmployeeTab accepts the item, so every entry is a
        // TabItemView and getAITabItemView can find the special one with instanceof.
        TabItemView itemView = new TabItemView(context);
        if (AIDigitalEmployeeUtils.isAiDigitalEmployeeTab(tabItem)) {
            itemView = new AIDigitalEmployeeTabItemView(context);
        }
        itemView.setTabData(tabItem);
        tabItemViews.add(itemView);
    }

    /**
     * 添加单个TabItem
     */
    public void addTabItem(TabItem tabItem) {
        Object[] objArr = {tabItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2631176)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2631176);
        } else {
            // The item is added and its view appended directly; the following notifyDataSetChanged
            // then finds a non-empty view list and only calls updateView on every view, the new
            // one included.
            tabItems.add(tabItem);
            addTabItemView(tabItem);
            notifyDataSetChanged();
        }
    }

    /**
     * 数据清空
     */
    public void clear() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13477404)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13477404);
            return;
        }
        // Both lists are emptied rather than set to null, so a later setTabItems rebuilds views
        // from scratch; the list given to setTabItems is emptied too.
        if (tabItems != null) {
            tabItems.clear();
        }
        if (tabItemViews != null) {
            tabItemViews.clear();
        }
    }

    public int getCount() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14222796)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14222796))
                    .intValue();
        }
        // Counts items, not views, so null items that have no view are included.
        return tabItems.size();
    }

    /**
     * 获取数字人tab
     */
    public AIDigitalEmployeeTabItemView getAITabItemView() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13985802)) {
            return (AIDigitalEmployeeTabItemView)
                    PatchProxy.accessDispatch(
                            objArr, this, changeQuickRedirect2, 13985802);
        }
        // Returns the first view of that type in list order, or null when the list is null, empty
        // or holds no such view.
        if (tabItemViews != null && tabItemViews.size() != 0) {
            for (TabItemView itemView : tabItemViews) {
                if (itemView instanceof AIDigitalEmployeeTabItemView) {
                    return (AIDigitalEmployeeTabItemView) itemView;
                }
            }
        }
        return null;
    }

    public TabItemView getItemView(int position) {
        Object[] objArr = {Integer.valueOf(position)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9804127)) {
            return (TabItemView)
                    PatchProxy.accessDispatch(
                            objArr, this, changeQuickRedirect2, 9804127);
        }
        // Indexes the view list, which skips null items; an index past its end throws
        // IndexOutOfBoundsException.
        return tabItemViews.get(position);
    }

    public void notifyDataSetChanged() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4329882)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4329882);
            return;
        }
        // Does nothing when ArrayUtils.isEmpty reports the item list empty.
        if (ArrayUtils.isEmpty(tabItems)) {
            return;
        }
        // Views are built only when none exist; otherwise the existing views are refreshed and
        // none are added or removed, so a setTabItems with a list of another length keeps the old
        // view count unless clear() ran first.
        if (tabItemViews.size() == 0) {
            for (TabItem tabItem : tabItems) {
                addTabItemView(tabItem);
            }
        } else {
            for (TabItemView tabItemView : tabItemViews) {
                tabItemView.updateView();
            }
        }
    }

    public void notifyTabGuideLayerDataChanged(DPObject dpObject) {
        Object[] objArr = {dpObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2584573)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2584573);
            return;
        }
        // Passes the same DPObject to each view in list order; with no views nothing happens.
        for (TabItemView tabItemView : tabItemViews) {
            tabItemView.updateGuideLayer(dpObject);
        }
    }

    public void onHostPause() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15796689)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15796689);
            return;
        }
        // Forwards the host's pause to each view in list order.
        for (TabItemView tabItemView : tabItemViews) {
            tabItemView.onHostPause();
        }
    }

    public void setTabItems(List<TabItem> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11655626)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11655626);
            return;
        }
        // Views are built from the new list only if the view list is empty at this point.
        tabItems = list;
        notifyDataSetChanged();
    }
}
