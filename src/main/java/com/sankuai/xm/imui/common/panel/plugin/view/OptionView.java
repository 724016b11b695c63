/*
 * An abstract bottom panel that pairs a horizontal tab strip with a ViewPager and its page
 * indicator. The constructor inflates the layout and asks the subclass for a TabBarAdapter. It
 * then creates one ViewPagerAdapter per tab, or a single one when there are no tabs, and shows the
 * first. Clicking a tab swaps the pager's adapter for the one at that tab's position, moves the
 * highlight and re-evaluates whether the indicator is shown. Tab 0 clicks itself once its holder
 * is created, so a selection exists without user input. Both create methods run from the
 * constructor, before any subclass field initializers have run.
 */
package com.sankuai.xm.imui.common.panel.plugin.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.xm.base.trace.TraceInfo;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.imui.common.util.UiUtils;
import com.sankuai.xm.imui.common.view.viewpagerindicator.PageIndicator;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class OptionView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One pager adapter per tab, where list index equals tab position; it is filled once in the
     * constructor and never resized.
     */
    private List<ViewPagerAdapter> mPagerAdapters;
    /**
     * Stays null when createTabBarAdapter returns null, which getCurrentViewPagerAdapter treats as
     * the no-tab case.
     */
    private TabBarAdapter mTabBarAdapter;
    protected PageIndicator mIndicator;
    protected ViewPager mPager;
    protected RecyclerView mTab;

    public class TabBarAdapter extends GridAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Layout position of the selected tab, or -1 before any tab has been clicked.
         */
        public int currentIndex;

        public TabBarAdapter() {
            Object[] objArr = {OptionView.this};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c2c07679e70dc86ad92d5075856add94", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c2c07679e70dc86ad92d5075856add94");
            } else {
                this.currentIndex = -1;
            }
        }

        public int getCurrentIndex() {
            return this.currentIndex;
        }

        /**
         * Because GridAdapter uses the position as the view type, i here is the tab's position.
         * The click listener captures it to pick the matching pager adapter.
         */
        @Override
        public AdapterDelegate.ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int i) {
            Object[] objArr = {viewGroup, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "481758b1bfea589afae9a31fc03a9864", 4611686018427387904L)) {
                return (AdapterDelegate.ViewHolder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "481758b1bfea589afae9a31fc03a9864");
            }
            final AdapterDelegate.ViewHolder holder = super.onCreateViewHolder(viewGroup, i);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                private static JoinPoint.StaticPart ajc$tjp_0 = null;
                public static ChangeQuickRedirect changeQuickRedirect;

                static {
                    ajc$preClinit();
                }

                // Static join point describing onClick, used by the click aspect
                private static void ajc$preClinit() {
                    Factory factory = new Factory("OptionView.java", MethodHandles.lookup().lookupClass());
                    ajc$tjp_0 = factory.makeSJP("method-execution",
                            factory.makeMethodSig("1", "onClick",
                                    "com.sankuai.xm.imui.common.panel.plugin.view.OptionView$TabBarAdapter$1",
                                    "android.view.View", "v", "", "void"), 128);
                }

                @Override
                public void onClick(View view) {
                    try {
                        Object[] objArr = {view};
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "02099ffcd0a68bfde4044f7e08edc1ce", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "02099ffcd0a68bfde4044f7e08edc1ce");
                            return;
                        }
                        // The click aspect is told about the click before the panel switches
                        // pages.
                        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, view);
                        ClickAspect.getInstance().onClick(point, view);
                        // The page list is chosen by the position captured when the holder was
                        // created, while the highlight below uses the holder's current layout
                        // position.
                        OptionView.this.mPager.setAdapter((PagerAdapter) OptionView.this.mPagerAdapters.get(i));
                        int layoutPosition = holder.getLayoutPosition();
                        // Clicking the already selected tab only re-sets the pager adapter and the
                        // background; no rebinds are requested.
                        if (layoutPosition != TabBarAdapter.this.currentIndex) {
                            int previousIndex = TabBarAdapter.this.currentIndex;
                            TabBarAdapter.this.currentIndex = layoutPosition;
                            // On the first click previousIndex is -1, so only the new tab is
                            // refreshed. For example, switching from tab 0 to tab 2 rebinds 0 and
                            // 2, and their backgrounds are recomputed from currentIndex.
                            if (previousIndex >= 0) {
                                TabBarAdapter.this.notifyItemChanged(previousIndex);
                            }
                            TabBarAdapter.this.notifyItemChanged(layoutPosition);
                            TabBarAdapter.this.currentIndex = layoutPosition;
                            ((View) OptionView.this.mIndicator).setVisibility(OptionView.this.disableIndicator() ? View.GONE : View.VISIBLE);
                        }
                        // Paints the clicked view directly so the highlight shows immediately,
                        // without waiting for the rebind.
                        view.setBackgroundResource(R.color.xm_sdk_panel_bg);
                    } catch (Throwable undeclared$) {
                        throw rethrow$(undeclared$);
                    }
                }

                // Rethrows any throwable unchanged without declaring it
                private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            });
            final View view = holder.itemView;
            // The click on the first tab is posted rather than made now, so it runs after the
            // current pass, when the holder is in place. It simulates the user selecting tab 0.
            if (i == 0) {
                view.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    // Captured when the runnable is created, so the posted click runs under the
                    // trace that was active when it was scheduled.
                    private TraceInfo mSharedTraceInfo__ = Tracing.peekTopTraceInfo();

                    @Override
                    public void run() {
                        Object[] objArr = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cf5657cc7008526f1311476d1afa7d8f", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cf5657cc7008526f1311476d1afa7d8f");
                            return;
                        }
                        Tracing.traceRunnableBegin(this.mSharedTraceInfo__);
                        view.performClick();
                        Tracing.traceRunnableEnd(this.mSharedTraceInfo__);
                    }
                });
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(AdapterDelegate.ViewHolder viewHolder, int i, List<Object> list) {
            Object[] objArr = {viewHolder, Integer.valueOf(i), list};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b2145b6a7ed9555fabdd6fef1877eb80", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b2145b6a7ed9555fabdd6fef1877eb80");
                return;
            }
            super.onBindViewHolder(viewHolder, i, list);
        }

        @Override
        public void onBindViewHolder(AdapterDelegate.ViewHolder viewHolder, int i) {
            Object[] objArr = {viewHolder, Integer.valueOf(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f6e8cdecf955dedd538b028cb526657c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f6e8cdecf955dedd538b028cb526657c");
                return;
            }
            super.onBindViewHolder(viewHolder, i);
            if (!(viewHolder == null || viewHolder.itemView == null)) {
                // Only the tab whose layout position equals currentIndex gets the panel colour,
                // and 0 clears the background on every other tab. For example, with currentIndex
                // 2, tab 2 is highlighted and tabs 0 and 1 are cleared.
                viewHolder.itemView.setBackgroundResource(this.currentIndex == viewHolder.getLayoutPosition() ? R.color.xm_sdk_panel_bg : 0);
            }
        }
    }

    /**
     * Called from the constructor. Returning null hides the tab strip and leaves the panel with a
     * single page list.
     */
    public abstract TabBarAdapter createTabBarAdapter();

    /**
     * Called once per tab index, from 0 up to the tab count minus one, during construction; the
     * result is stored at that index.
     */
    public abstract ViewPagerAdapter createViewPagerAdapter(int i);

    public OptionView(Context context) {
        // Delegates to the three-argument constructor, which does all the setup; the patch check
        // here runs only after that has finished.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2dea7b89dac333a5ce959018fdfaa73e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2dea7b89dac333a5ce959018fdfaa73e");
        }
    }

    public OptionView(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a6d37eef7934cd6ef4b643567d4241e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a6d37eef7934cd6ef4b643567d4241e6");
        }
    }

    public OptionView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        int i2;
        Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f93103d621554b72771d86d99329f06b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f93103d621554b72771d86d99329f06b");
            return;
        }
        this.mPagerAdapters = new ArrayList<>();
        setGravity(80);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, b.a(R.layout.xm_sdk_send_panel_option_view), this);
        this.mPager = (ViewPager) findViewById(R.id.option_view_pager);
        this.mIndicator = (PageIndicator) findViewById(R.id.option_view_indicator);
        this.mTab = (RecyclerView) findViewById(R.id.option_view_tab);
        TabBarAdapter createTabBarAdapter = createTabBarAdapter();
        if (createTabBarAdapter != null) {
            this.mTabBarAdapter = createTabBarAdapter;
            this.mTab.setVisibility(View.VISIBLE);
            this.mTab.setHasFixedSize(true);
            // A horizontal, non-reversed layout, so the tabs form a single row.
            this.mTab.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
            this.mTab.setAdapter(this.mTabBarAdapter);
            // The number of page lists equals the tab count but is never below 1. For example, 3
            // tabs give 3 adapters, while 0 tabs or no tab adapter give 1. The count is read only
            // here, so tabs added later have no page list.
            i2 = this.mTabBarAdapter.getItemCount() > 0 ? this.mTabBarAdapter.getItemCount() : 1;
        } else {
            this.mTab.setVisibility(View.GONE);
            i2 = 1;
        }
        for (int i3 = 0; i3 < i2; i3++) {
            this.mPagerAdapters.add(createViewPagerAdapter(i3));
        }
        if (!CollectionUtils.isEmpty(this.mPagerAdapters)) {
            this.mPager.setVisibility(View.VISIBLE);
            this.mPager.setPageMargin(UiUtils.dp2px(context, 16.0f));
            // The first page list is shown before any tab is selected; the posted click on tab 0
            // later sets it again.
            this.mPager.setAdapter(this.mPagerAdapters.get(0));
        } else {
            this.mPager.setVisibility(View.GONE);
        }
        // Binding happens after the adapter is set. At this point, with tabs, currentIndex is
        // still -1, so getCurrentViewPagerAdapter returns null and disableIndicator returns false,
        // and the indicator is visible until the first click.
        this.mIndicator.setViewPager(this.mPager);
        ((View) this.mIndicator).setVisibility(disableIndicator() ? View.GONE : View.VISIBLE);
        ((SimpleItemAnimator) this.mTab.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    public TabBarAdapter getTabBarAdapter() {
        return this.mTabBarAdapter;
    }

    /**
     * With tabs, returns the page list at the selected tab, or null when currentIndex is out of
     * range, including -1 before the first click. Without tabs, returns the first page list.
     */
    public ViewPagerAdapter getCurrentViewPagerAdapter() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "20a65417fddbc0c8112399665c92492a", 4611686018427387904L)) {
            return (ViewPagerAdapter) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "20a65417fddbc0c8112399665c92492a");
        }
        if (getTabBarAdapter() != null) {
            int currentIndex = getTabBarAdapter().getCurrentIndex();
            if (currentIndex < 0 || currentIndex >= this.mPagerAdapters.size()) {
                return null;
            }
            return this.mPagerAdapters.get(currentIndex);
        } else if (this.mPagerAdapters.size() > 0) {
            return this.mPagerAdapters.get(0);
        } else {
            return null;
        }
    }

    /**
     * Hides the indicator only when a current page list exists and has fewer than 2 pages. For
     * example, a count of 1 hides it, a count of 3 shows it, and no current adapter shows it. It
     * is called from both the constructor and the tab click.
     */
    public boolean disableIndicator() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5cb675e1280b8e5ee1974cddea8e8340", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5cb675e1280b8e5ee1974cddea8e8340")).booleanValue();
        }
        ViewPagerAdapter currentViewPagerAdapter = getCurrentViewPagerAdapter();
        if (currentViewPagerAdapter == null || currentViewPagerAdapter.getCount() >= 2) {
            return false;
        }
        return true;
    }
}
