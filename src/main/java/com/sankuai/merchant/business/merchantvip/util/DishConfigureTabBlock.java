/*
 * Builds a horizontal row of equally wide tabs from TabItem objects, always from one fixed item
 * layout, and shows a tag view on the second tab. setTabDatas copies the caller's list into
 * setUpViews, which inflates a view per item, stores items and views in index-aligned lists, and
 * routes each click to selectTab. selectTab gives the tab id to the OnTabClickListener, then
 * setTabState marks the children of the matching tab selected and clears the others;
 * setTabUnSelect disables and grays one tab. Each method first asks PatchProxy.isSupport, and when
 * it agrees, the call is passed to PatchProxy.accessDispatch and the body is skipped.
 */
package com.sankuai.merchant.business.merchantvip.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Differs from ConfigureTabBlock in four ways: a white background, always inflating
 * dishmanagement_home_v2_tab_view, a tag on the second tab, and setting selected state on each
 * tab's children rather than on the tab root. As there, tabs is null until setUpViews runs with a
 * non-empty list.
 */
public class DishConfigureTabBlock extends LinearLayout {
    /**
     * 补丁存根变量
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Items in display order, paired by index with tabViews; setTabState and setTabUnSelect walk
     * both lists together.
     */
    protected List<TabItem> tabs;
    /**
     * Inflated tab roots, appended in the same order as tabs.
     */
    protected List<View> tabViews;
    /**
     * -1 when no attribute supplies a layout resource.
     */
    protected int itemLayoutId;
    protected Context context;

    /**
     * Null until setOnTabClickListener is called; selectTab then only updates the views.
     */
    private OnTabClickListener tabClickListener;


    public DishConfigureTabBlock(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "dfb08d84d9d55b3150cefa8d1140c6a6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "dfb08d84d9d55b3150cefa8d1140c6a6", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // tabViews is created before init so later setUpViews calls can append to it.
        tabViews = new ArrayList<>();
        itemLayoutId = -1;
        init(context, null);
    }

    public DishConfigureTabBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "db687e4f42425b2cbb63d34187d913ce", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "db687e4f42425b2cbb63d34187d913ce", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        tabViews = new ArrayList<>();
        itemLayoutId = -1;
        init(context, attrs);
    }

    public DishConfigureTabBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ae8ae5f8e253f98abf417e71054b4152", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ae8ae5f8e253f98abf417e71054b4152", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        tabViews = new ArrayList<>();
        itemLayoutId = -1;
        init(context, attrs);
    }

    /**
     * When XML attributes exist, reads index 0 of the ConfigureTabBlock styleable. It then sets a
     * horizontal, full-width, wrap-height row on a white background.
     */
    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c76d236a710120370c5bdb1ff6faaf26", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c76d236a710120370c5bdb1ff6faaf26", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ConfigureTabBlock);
            // A missing value keeps -1; recycle hands the TypedArray back to the framework and
            // must follow the read.
            itemLayoutId = a.getResourceId(0, -1);
            a.recycle();
        }
        this.context = context;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOrientation(HORIZONTAL);
        setLayoutParams(lp);
        setBackgroundColor(getResources().getColor(com.sankuai.merchant.R.color.white));
    }

    /**
     * The items are copied because a List<T> of a TabItem subtype cannot be passed where
     * List<TabItem> is required. Lists that CollectionUtils2.isEmpty accepts are ignored, and the
     * existing tabs stay.
     */
    public <T extends TabItem> void setTabDatas(List<T> tabs) {
        if (PatchProxy.isSupport(new Object[]{tabs}, this, changeQuickRedirect, false, "a99741cb0240c3654b8bd2fc51bf2650", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabs}, this, changeQuickRedirect, false, "a99741cb0240c3654b8bd2fc51bf2650", new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils2.isEmpty(tabs)) {
            List<TabItem> tabItems = new ArrayList<>();
            for (TabItem tab : tabs) {
                tabItems.add(tab);
            }
            setUpViews(tabItems);
        }
    }

    /**
     * Shows the block even for an empty list, then builds one tab view per item in list order.
     */
    public void setUpViews(List<TabItem> tabs) {
        if (PatchProxy.isSupport(new Object[]{tabs}, this, changeQuickRedirect, false, "d48123420968e20fac0790712d1e3e61", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabs}, this, changeQuickRedirect, false, "d48123420968e20fac0790712d1e3e61", new Class[]{List.class}, Void.TYPE);
            return;
        }
        setVisibility(VISIBLE);
        if (!CollectionUtils2.isEmpty(tabs)) {
            this.tabs = tabs;
            for (int i = 0; i < tabs.size(); i++) {
                TabItem tab = tabs.get(i);
                // The fixed layout's root must be a RelativeLayout containing a tab_text TextView.
                // It is inflated without a parent, so its layout params are set below.
                RelativeLayout tabItem = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dishmanagement_home_v2_tab_view, null, false);
                // the second tab shows its tag view
                if (i == 1) {
                    // The null check tolerates a layout without tv_tab_tag; only index 1
                    // qualifies, so a single-tab list shows no tag.
                    View view = tabItem.findViewById(R.id.tv_tab_tag);
                    if (view != null) {
                        view.setVisibility(VISIBLE);
                    }
                }
                // Width 0 with weight 1 shares the row equally, for example two tabs in a
                // 400-pixel row get 200 pixels each.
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
                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e941a24892fe057fd6b8ad4b22b7267b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e941a24892fe057fd6b8ad4b22b7267b", new Class[]{View.class}, Void.TYPE);
                        } else {
                            // Each listener captures its own loop item, so a click reports that
                            // tab's id.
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
     * Notifies the listener before updating the views, so during the callback the old selection is
     * still displayed.
     */
    public void selectTab(int tabId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "70fdf5d25e061ee0202defb827a37081", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "70fdf5d25e061ee0202defb827a37081", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (this.tabClickListener != null) {
            this.tabClickListener.onTabClick(tabId);
        }
        setTabState(tabId);
    }

    /**
     * Walks the aligned pairs. For a ViewGroup tab, each direct child gets the flag and passes it
     * to its own descendants, while the tab root keeps its state; a plain View tab gets the flag
     * itself. Matching is by id equality, so duplicate ids select several tabs and an unknown id
     * clears all.
     */
    private void setTabState(int tabId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "9a9d66a7da3969c6e52e1d6cd1b8908e", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "9a9d66a7da3969c6e52e1d6cd1b8908e", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        for (int i = 0; i < tabs.size(); i++) {
            TabItem tab = tabs.get(i);
            if (tabViews.get(i) instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) tabViews.get(i)).getChildCount(); j++) {
                    setChildViewSelected(((ViewGroup) tabViews.get(i)).getChildAt(j), tab.getId() == tabId);
                }

            } else {
                setChildViewSelected(tabViews.get(i), tab.getId() == tabId);

            }

        }
    }

    /**
     * Changes only the given view; callers handle the other tabs.
     */
    public void setChildViewSelected(View v, boolean isSelected) {

        if (PatchProxy.isSupport(new Object[]{v, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "72a41689e19b560efda6d4d0eab876c8", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "72a41689e19b560efda6d4d0eab876c8", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        v.setSelected(isSelected);
    }

    /**
     * Makes every tab with a matching id unclickable and grays its text, without touching its
     * selected flag. Nothing in this class undoes this, and tabs must already be set.
     */
    public void setTabUnSelect(int tabId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "f0f95b3718a0f607794021b29a98e7a9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, "f0f95b3718a0f607794021b29a98e7a9", new Class[]{Integer.TYPE}, Void.TYPE);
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
     * Replaces any earlier listener; null turns the callback off.
     */
    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /**
     * Receives the tab id that selectTab passes, whatever the parameter name suggests.
     * ConfigureTabBlock's listener extends this interface.
     */
    public interface OnTabClickListener {
        /**
         * Tab点击时回调
         */
        void onTabClick(int position);
    }
}
