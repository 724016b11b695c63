/*
 * Builds a horizontal row of equally wide tabs from a list of TabItem objects and tracks which one
 * is selected. setTabDatas copies the caller's list and hands it to setUpViews. setUpViews
 * inflates one view per item, keeps items and views in two index-aligned lists, and wires each
 * view's click to selectTab. selectTab first gives the tab id to the registered
 * OnConfigureTabClickListener, then marks the matching view selected through setTabState;
 * setTabUnSelect grays out and disables one tab. Every method starts with a PatchProxy check: when
 * PatchProxy.isSupport reports a redirect, the call goes to PatchProxy.accessDispatch and the rest
 * of the body is skipped.
 */
package com.sankuai.merchant.business.merchantvip.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.interfaces.TabItem;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * init fixes the background, orientation and item layout, but tabs exist only after setUpViews.
 * Call setTabDatas or setUpViews with a non-empty list before selectTab or setTabUnSelect, because
 * tabs is still null until then.
 */
public class ConfigureTabBlock extends LinearLayout {
    /**
     * 补丁存根变量
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Items in display order; entry i belongs to tabViews entry i, and setTabState and
     * setTabUnSelect depend on that pairing.
     */
    protected List<TabItem> tabs;
    /**
     * Inflated tab root views, appended in the same order as tabs.
     */
    protected List<View> tabViews;
    /**
     * Layout resource inflated for each tab; -1 means no layout was given, so setUpViews falls
     * back to its default layout.
     */
    protected int itemLayoutId;
    /**
     * Kept from init so setUpViews can obtain a LayoutInflater.
     */
    protected Context context;

    /**
     * Null until setOnTabClickListener is called; while it is null, selectTab skips the callback
     * and only updates the views.
     */
    private OnConfigureTabClickListener tabClickListener;


    public ConfigureTabBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "82adec1e67bc125893e5de422452a3b1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "82adec1e67bc125893e5de422452a3b1", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // tabViews must exist before any setUpViews call appends to it, and -1 marks "no custom
        // item layout" until init reads the attribute.
        tabViews = new ArrayList<>();
        itemLayoutId = -1;
        init(context, null);
    }

    public ConfigureTabBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2a3da49e0a825d574a94e8d25592cf90", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2a3da49e0a825d574a94e8d25592cf90", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        tabViews = new ArrayList<>();
        itemLayoutId = -1;
        init(context, attrs);
    }

    public ConfigureTabBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2e8f99ea982e9043da55a44059a6d388", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "2e8f99ea982e9043da55a44059a6d388", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        tabViews = new ArrayList<>();
        itemLayoutId = -1;
        init(context, attrs);
    }

    /**
     * When XML attributes are present, reads the item layout from the ConfigureTabBlock styleable.
     * It then makes the row horizontal, full width and wrap height, with the tab background color.
     */
    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0d43fde8ae5c173fb273e19dd96c665b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0d43fde8ae5c173fb273e19dd96c665b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConfigureTabBlock);
            // Index 0 is the first attribute of the styleable, and a missing value keeps -1 so the
            // default layout is used; recycle returns the TypedArray to the framework and must
            // follow every obtainStyledAttributes.
            itemLayoutId = a.getResourceId(0, -1);
            a.recycle();
        }
        this.context = context;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOrientation(HORIZONTAL);
        setLayoutParams(lp);
        setBackgroundColor(getResources().getColor(com.sankuai.merchant.R.color.dishmanagement_home_tab_bg));
    }

    /**
     * Generic so a list of any TabItem subtype can be passed. Because a List<T> is not a
     * List<TabItem>, the items are copied into a new list for setUpViews. A list that
     * CollectionUtils2.isEmpty accepts leaves the views untouched.
     */
    public <T extends TabItem> void setTabDatas(List<T> tabs) {
        if (PatchProxy.isSupport(new Object[]{tabs}, this, changeQuickRedirect, false, "f0000eceab5eecd87f6e068615461a5b", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabs}, this, changeQuickRedirect, false, "f0000eceab5eecd87f6e068615461a5b", new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils2.isEmpty(tabs)) {
            List<TabItem> tabItems = new ArrayList<>();
            for (TabItem tab : tabs) {
                tabItems.add(tab);
            }
            setUpViews(tabItems);
        }
    }

    /**
     * Makes the block visible even when the list is empty. It then inflates one tab per item and
     * appends it both as a child and to tabViews.
     */
    public void setUpViews(List<TabItem> tabs) {
        if (PatchProxy.isSupport(new Object[]{tabs}, this, changeQuickRedirect, false, "6c3e0c6bc5eff1874176104af80092d0", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabs}, this, changeQuickRedirect, false, "6c3e0c6bc5eff1874176104af80092d0", new Class[]{List.class}, Void.TYPE);
            return;
        }
        setVisibility(VISIBLE);
        if (!CollectionUtils2.isEmpty(tabs)) {
            this.tabs = tabs;

            // a layout given by the tab_item attribute replaces the default tab layout
            int _itemLayoutId = itemLayoutId != -1 ? itemLayoutId : R.layout.dishmanagement_home_tab_view;
            for (TabItem tab : tabs) {
                // Inflated without a parent, so the layout params are set by hand below. The
                // layout's root must be a RelativeLayout holding a tab_text TextView, or the cast
                // or setText fails.
                RelativeLayout tabItem = (RelativeLayout) LayoutInflater.from(context).inflate(_itemLayoutId, null, false);
                // Width 0 with weight 1 splits the row evenly, for example three tabs in a
                // 360-pixel row get 120 pixels each.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.MATCH_PARENT, 1f);
                tabItem.setLayoutParams(lp);
                TextView textView = tabItem.findViewById(R.id.tab_text);
                textView.setText(tab.getTitle());
                tabItem.setOnClickListener(new OnClickListener() {
                    /**
                     * 补丁存根变量
                     */
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ac3324f6abd35b59732cbbcf81d70585", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ac3324f6abd35b59732cbbcf81d70585", new Class[]{View.class}, Void.TYPE);
                        } else {
                            // tab is the loop item captured for this view, so each view reports
                            // its own id.
                            selectTab(tab.getId());
                        }
                    }
                });
                addView(tabItem);
                tabViews.add(tabItem);
            }
        }
    }

    /**
     * Runs for tab clicks and can also be called from code. The listener is told first and the
     * views change afterwards, so while the callback runs the previous tab still shows as
     * selected.
     */
    public void selectTab(int tabId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "4b37412db814afd2d1146bf64e330bc1", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "4b37412db814afd2d1146bf64e330bc1", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.tabClickListener != null) {
            this.tabClickListener.onTabClick(tabId);
        }
        setTabState(tabId);
    }

    /**
     * Compares each item's id with tabId and selects only the matching views. If two items share
     * an id, both are selected, and an id that no item has clears every tab. On a ViewGroup root,
     * setSelected also reaches its children, so tab_text and any selector drawables inside follow.
     */
    private void setTabState(int tabId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "6aaa93f7512be2aa7bbedc9bf1f3f2fe", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "6aaa93f7512be2aa7bbedc9bf1f3f2fe", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            TabItem tab = tabs.get(i);
            setChildViewSelected(tabViews.get(i), tab.getId() == tabId);
        }
    }

    /**
     * Sets the selected flag on this one view only; the other tabs keep their state.
     */
    public void setChildViewSelected(View v, boolean isSelected) {

        if (PatchProxy.isSupport(new Object[]{v, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f3e5e97bac2cf9544107467541ecd90c", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f3e5e97bac2cf9544107467541ecd90c", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        v.setSelected(isSelected);
    }

    /**
     * Disables clicks on every tab whose id matches and grays its text, leaving its selected flag
     * as it is. Nothing in this class restores clicking or the color, and it needs setUpViews to
     * have run.
     */
    public void setTabUnSelect(int tabId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "0e0cff2f5ea1674e9fbbe9a881fba3d2", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "0e0cff2f5ea1674e9fbbe9a881fba3d2", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            TabItem tab = tabs.get(i);
            if (tab.getId() == tabId) {
                tabViews.get(i).setClickable(false);
                TextView textView = tabViews.get(i).findViewById(R.id.tab_text);
                textView.setTextColor(getResources().getColor(com.sankuai.merchant.R.color.biz_gray_2));
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setOnTabClickListener(OnConfigureTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Extends the DishConfigureTabBlock listener, so one implementation can be registered on
     * either block. position receives the tab id from selectTab, not an index.
     */
    public interface OnConfigureTabClickListener extends DishConfigureTabBlock.OnTabClickListener {
        /**
         * Tab点击时回调
         */
        @Override
        void onTabClick(int position);
    }
}
