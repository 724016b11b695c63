/*
 * Builds TabLayout strips and inserts them into the activity's content view, either as its first
 * child or after its last child. Both addTabsViewToTop and addTabsViewToBottom follow the same
 * path: generateTabLayout creates the layout and fills it with tabs through a TabDecorator. The
 * selection listener is then reset to the single one passed in, and addTabsView inserts the strip
 * at a child index. The content view is looked up again on each call, and nothing is inserted when
 * it is null or not a ViewGroup. removeTabsView undoes an insertion by removing the given view
 * from that same container.
 */
package com.sankuai.merchant.baseui;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

/**
 * 带有TabLayout的Activity
 */
public abstract class TabsActivity extends StackActivity {
    /**
     * Patch hook checked by every PatchProxy.isSupport call in this class; when a patch is
     * installed for a method, the patched result is returned and that method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public TabsActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34a0fa19fb8eb1308e3862179712cdfb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34a0fa19fb8eb1308e3862179712cdfb", new Class[0], Void.TYPE);
        }
    }

    /**
     * Overrides the base class's layout choice so the activity uses the tabs layout resource.
     */
    @Override
    public int getContentViewLayoutId() {
        return R.layout.baseui_tabs_activity;
    }

    /**
     * 将tabs放置在当前页面的顶部
     *
     * @param tabCount        tab的数量
     * @param tabDecorator    tab View的数据装饰者，当不为null时可对每个tab进行数据装饰
     * @param onTabSelectedListener tab的点击监听
     */
    public TabLayout addTabsViewToTop(int tabCount, TabDecorator tabDecorator, TabLayout.OnTabSelectedListener onTabSelectedListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabCount), tabDecorator, onTabSelectedListener}, this, changeQuickRedirect, false, "c9ded9deff5a39233a868a4160b280a2", 4611686018427387904L, new Class[]{Integer.TYPE, TabDecorator.class, TabLayout.OnTabSelectedListener.class}, TabLayout.class)) {
            return (TabLayout) PatchProxy.accessDispatch(new Object[]{new Integer(tabCount), tabDecorator, onTabSelectedListener}, this, changeQuickRedirect, false, "c9ded9deff5a39233a868a4160b280a2", new Class[]{Integer.TYPE, TabDecorator.class, TabLayout.OnTabSelectedListener.class}, TabLayout.class);
        }
        // With a null decorator the strip comes back empty, whatever tabCount is.
        TabLayout tabLayout = generateTabLayout(tabCount, tabDecorator);
        // Clearing first leaves exactly one registered listener, the one passed in.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        // Index 0 puts the strip before every existing child, so it shows first in the container.
        // If the content view is not a ViewGroup, addTabsView skips the insert but the layout is
        // still returned.
        addTabsView(tabLayout, 0);
        return tabLayout;
    }

    /**
     * 将tabs放置在当前页面的底部
     *
     * @param tabCount        tab的数量
     * @param tabDecorator    tab View的数据装饰者，当不为null时可对每个tab进行数据装饰
     * @param onTabSelectedListener tab的点击监听
     * @return 生成的TabLayout
     */
    public TabLayout addTabsViewToBottom(int tabCount, TabDecorator tabDecorator, TabLayout.OnTabSelectedListener onTabSelectedListener) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabCount), tabDecorator, onTabSelectedListener}, this, changeQuickRedirect, false, "1e9d3580e8129a95f82d78bbbad3cc51", 4611686018427387904L, new Class[]{Integer.TYPE, TabDecorator.class, TabLayout.OnTabSelectedListener.class}, TabLayout.class)) {
            return (TabLayout) PatchProxy.accessDispatch(new Object[]{new Integer(tabCount), tabDecorator, onTabSelectedListener}, this, changeQuickRedirect, false, "1e9d3580e8129a95f82d78bbbad3cc51", new Class[]{Integer.TYPE, TabDecorator.class, TabLayout.OnTabSelectedListener.class}, TabLayout.class);
        }
        TabLayout tabLayout = generateTabLayout(tabCount, tabDecorator);
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);
        // The bottom index comes from the current child count. With 2 children, index 2 appends
        // the strip after both. The insert is skipped unless the content view is a ViewGroup.
        View view = getContentView();
        if (view != null && view instanceof ViewGroup) {
            addTabsView(tabLayout, ((ViewGroup) view).getChildCount());
        }
        // Returned even when it was not inserted, so callers cannot tell from the result alone
        // whether it is on screen.
        return tabLayout;
    }

    /**
     * 添加一个自定义Tabs
     *
     * @param index Tabs按照某个角标放置在当前的内容页面
     */
    public void addTabsView(View tabsView, int index) {
        if (PatchProxy.isSupport(new Object[]{tabsView, new Integer(index)}, this, changeQuickRedirect, false, "b56b238029d0c2f51dadb1a2e09f7df3", 4611686018427387904L, new Class[]{View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabsView, new Integer(index)}, this, changeQuickRedirect, false, "b56b238029d0c2f51dadb1a2e09f7df3", new Class[]{View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Does nothing when there is no content view or it cannot hold children; index must lie
        // between 0 and the child count, as ViewGroup.addView requires.
        View view = getContentView();
        if (null != view && (view instanceof ViewGroup)) {
            ((ViewGroup) view).addView(tabsView, index);
        }
    }

    public TabLayout generateTabLayout(int tabCount, TabDecorator tabDecorator) {
        if (PatchProxy.isSupport(new Object[]{new Integer(tabCount), tabDecorator}, this, changeQuickRedirect, false, "5e2a23540f1ce9d90456f2f3760b22ce", 4611686018427387904L, new Class[]{Integer.TYPE, TabDecorator.class}, TabLayout.class)) {
            return (TabLayout) PatchProxy.accessDispatch(new Object[]{new Integer(tabCount), tabDecorator}, this, changeQuickRedirect, false, "5e2a23540f1ce9d90456f2f3760b22ce", new Class[]{Integer.TYPE, TabDecorator.class}, TabLayout.class);
        }
        // The activity is the context, so the strip takes its theme.
        TabLayout tabLayout = new TabLayout(this);
        // Params come from the overridable getTabLayoutParams, so subclasses can change the
        // strip's size without touching this method.
        tabLayout.setLayoutParams(getTabLayoutParams());
        // Tabs are only created when a decorator exists; tabCount of 0 or less adds none.
        if (tabDecorator != null) {
            TabLayout.Tab tab;
            for (int i = 0; i < tabCount; i++) {
                tab = tabLayout.newTab();
                // The tab the decorator returns is the one added, so it may replace or configure
                // the fresh tab; position runs from 0 to tabCount - 1.
                tab = tabDecorator.decorate(tab, i);
                tabLayout.addTab(tab);
            }
        }
        return tabLayout;
    }

    public ViewGroup.LayoutParams getTabLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2e49401d109d1b87eacb46708146686", 4611686018427387904L, new Class[0], ViewGroup.LayoutParams.class)) {
            return (ViewGroup.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2e49401d109d1b87eacb46708146686", new Class[0], ViewGroup.LayoutParams.class);
        }
        // Full parent width, height of the tab content; these are LinearLayout params.
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 移除一个自定义Tabs
     */
    public void removeTabsView(View tabsView) {
        if (PatchProxy.isSupport(new Object[]{tabsView}, this, changeQuickRedirect, false, "4b99764d1d77c1ac1c3c1822ccf096d2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tabsView}, this, changeQuickRedirect, false, "4b99764d1d77c1ac1c3c1822ccf096d2", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Same container lookup as addTabsView, so a strip added there is removed from the same
        // parent.
        View view = getContentView();
        if (null != view && (view instanceof ViewGroup)) {
            ((ViewGroup) view).removeView(tabsView);
        }
    }

    /**
     * Tabs装饰器，TabsActivity通过此装饰器将数据绑定到Tab
     * {@link TabsActivity#addTabsViewToTop}
     * {@link TabsActivity#addTabsViewToBottom}
     */
    public interface TabDecorator {

        /**
         * Called once per position while generateTabLayout builds the strip; the returned tab is
         * added in place of the one passed in.
         */
        TabLayout.Tab decorate(TabLayout.Tab tab, int position);
    }


}
