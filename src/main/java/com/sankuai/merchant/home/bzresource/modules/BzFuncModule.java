/*
 * Shows a home-screen grid of function menus that pages sideways, with a page indicator, view and
 * click tracking, badges, and URI launching on tap. Construction inflates the layout, lays out a
 * grid from placeholder data and registers with ModuleManager. ModuleManager's refresh callback
 * saves scroll state and requests menus by getPoiid(). A non-empty response goes through
 * handleMenus into applyData, which rebuilds the paging layout manager and rebinds the adapter.
 * The completion callback hides the module until such a response has arrived, and page callbacks
 * keep currentPosition, which a one-shot global layout listener scrolls back to after each
 * rebuild.
 */
package com.sankuai.merchant.home.bzresource.modules;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.BadgeHelper;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.bzresource.data.BzFuncData;
import com.sankuai.merchant.home.model.Badge;
import com.sankuai.merchant.home.model.CommonMenu;
import com.sankuai.merchant.home.model.Menu;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.home.newmodule.NewBaseModuleView;
import com.sankuai.merchant.home.view.snap.PagerGridLayoutManager;
import com.sankuai.merchant.home.view.snap.PagerGridSnapHelper;
import com.sankuai.merchant.home.view.snap.SnapIndicatorView;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BzFuncModule extends NewBaseModuleView implements ViewTreeObserver.OnGlobalLayoutListener, ModuleManager.ModuleListener, NewBaseModuleView.VisibilityListener, PagerGridLayoutManager.PageListener {
    private static final String[] permissions = {"android.permission.CAMERA"};
    /**
     * Its layout manager is replaced on every applyData call, so code reading it checks the
     * manager's type each time.
     */
    private RecyclerView menuList;
    private SnapIndicatorView indicator;
    private HomeBusinessAdapter adapter;

    /**
     * Snaps the grid to whole pages; applyData reattaches it to the list after each layout manager
     * swap.
     */
    private PagerGridSnapHelper snapHelper = new PagerGridSnapHelper();
    /**
     * Layout manager state kept between refreshes; it is saved and restored only when the manager
     * is a LinearLayoutManager.
     */
    private Parcelable scrollState;
    /**
     * Columns per row; the paging math uses twice this as the page size, for two rows.
     */
    private int countPerLine = 4;

    /**
     * Last page the grid settled on while idle; used to scroll back after a rebuild and for
     * exposure reports when the module becomes visible.
     */
    private int currentPosition = 0;
    /**
     * When true, the next page selection is not reported as an exposure; handleMenus sets it again
     * for each applied response.
     */
    private boolean pendingScroll = true;

    /**
     * Menus currently shown; applyData hands this field's list, not its argument's, to the
     * adapter.
     */
    private BzFuncData funcData = new BzFuncData();

    /**
     * True until the first non-empty response is applied; while true, a finished request hides the
     * module and page selections keep pendingScroll set.
     */
    private boolean needsRefresh = true;

    public BzFuncModule(@NonNull Context context) {
        this(context, null);
    }

    public BzFuncModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        setFillParent();
        View rootView = LayoutInflater.from(context).inflate(R.layout.home_bz_resource_func_module, this);
        setOnViewVisibleChangeListener(rootView, this);
        menuList = findViewById(R.id.home_business_list);
        // Children may draw outside their bounds, and the list does not take part in a parent's
        // nested scrolling.
        menuList.setClipChildren(false);
        menuList.setNestedScrollingEnabled(false);
        indicator = findViewById(R.id.home_business_indicator);
        // The adapter starts with no menus and reports zero items until applyData fills it.
        adapter = new HomeBusinessAdapter(null);
        menuList.setAdapter(adapter);
        menuList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Each time a scroll comes to rest a click event is tracked; item exposures are
                // reported here only for a LinearLayoutManager and always from page 0, since paged
                // grids report through onPageSelected.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    AnalyticsTracker.trackClick("merchant",
                            context,
                            "b_k16kgk2g",
                            null,
                            "c_776m8z0f",
                            recyclerView);
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        reportVisibleItems(0);
                    }
                }
            }
        });
        // Placeholders go through the same path as real data, so the layout manager, indicator
        // state and fixed list height are set before the first response.
        showPlaceholderMenus();
        // Registration lets onModuleRefresh trigger loads; onDetach unregisters.
        ModuleManager.getInstance().register(this);
    }

    /**
     * 还原之前的滚动位置
     */
    private void restoreScrollState() {
        if (menuList == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = menuList.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // applyData always installs a PagerGridLayoutManager, so its calls take this branch: the
        // scroll back to currentPosition waits for the next global layout, after the new manager
        // has laid out the items.
        if (layoutManager instanceof PagerGridLayoutManager) {
            getViewTreeObserver().addOnGlobalLayoutListener(this);

        } else if (scrollState != null) {
            menuList.getLayoutManager().onRestoreInstanceState(scrollState);
        }

    }

    private void saveScrollState() {
        // Only a LinearLayoutManager's state is saved; paged grids return to currentPosition
        // instead.
        if (menuList != null && menuList.getLayoutManager() instanceof LinearLayoutManager) {
            scrollState = menuList.getLayoutManager().onSaveInstanceState();
        }
    }

    /**
     * Eight null menus with four per line; applyMenu drops the nulls, so funcData ends up with
     * four per line and an empty menu list.
     */
    private void showPlaceholderMenus() {
        CommonMenu menu = new CommonMenu();
        menu.setCountPerLine(4);
        List<Menu> menuList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            menuList.add(null);
        }
        menu.setMenus(menuList);
        // keepState true skips restoreScrollState, so no layout listener is registered for the
        // placeholder layout.
        applyMenu(menu, true);
    }

    private void adjustLayoutParams() {
        ViewGroup.LayoutParams moduleLayoutParams = getLayoutParams();
        if (moduleLayoutParams == null) {
            moduleLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        moduleLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        moduleLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        ViewGroup.LayoutParams menuListLayoutParams = menuList.getLayoutParams();
        if (menuListLayoutParams == null) {
            menuListLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The list gets a fixed height from resources while the module wraps its content, so the
        // module's height follows that dimension whatever the page count.
        menuListLayoutParams.height = getResources().getDimensionPixelOffset(R.dimen.home_bz_fun_height);
        // Margins are zeroed only when the list's params support them.
        if (menuListLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) menuListLayoutParams).setMargins(0, 0, 0, 0);
        }
        menuList.setLayoutParams(menuListLayoutParams);

        moduleLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        moduleLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(moduleLayoutParams);
    }

    @Override
    public void onModuleRefresh(int action) {
        saveScrollState();
        loadMenus();
    }

    /**
     * Success goes to handleMenus and completion to refreshIfNeeded; once handleMenus has applied
     * menus, needsRefresh is false and completion hides nothing.
     */
    private void loadMenus() {
        MerchantRequest<BzFuncData> request = new MerchantRequest<>(getContext());
        request.setRequest(HomeApi.getService().getserviceMenus(getPoiid()))
                .setSuccessListener(new SuccessListener<BzFuncData>() {
                    @Override
                    public void onSuccess(@NonNull BzFuncData funcData) {
                        handleMenus(funcData);
                    }
                })
                .setCompleteListener(new RequestCompleteListener() {
                    @Override
                    public void onComplete() {
                        refreshIfNeeded();
                    }
                })
                .start();

    }

    private void refreshIfNeeded() {
        if (needsRefresh) {
            hideModuleIfEmpty();
        }
    }

    private void handleMenus(@NonNull BzFuncData funcData) {
        // An empty response hides the module but leaves needsRefresh, funcData and the adapter as
        // they were.
        if (funcData == null || CollectionUtils2.isEmpty(funcData.getMenus())) {
            hideModuleIfEmpty();
        } else {
            this.funcData = funcData;
            // Suppresses the exposure report for the page selection caused by the rebuild.
            pendingScroll = true;
            // keepState false makes applyData queue the scroll back to currentPosition.
            applyData(this.funcData, false);
            showModule();
            // onFirstLoadCompleted runs only for the first non-empty response, since needsRefresh
            // is cleared right after.
            if (needsRefresh) {
                onFirstLoadCompleted();
            }
            needsRefresh = false;
        }
    }

    /**
     * Copies icon URL, id, name and jump URL of each non-null menu into a fresh funcData list,
     * discarding the previous menus, then lays the result out.
     */
    private void applyMenu(CommonMenu result, boolean keepState) {
        if (result == null) {
            return;
        }
        if (adapter == null) {
            adapter = new HomeBusinessAdapter(null);
        }
        countPerLine = result.getCountPerLine();
        funcData.setCountPerLine(result.getCountPerLine());
        funcData.setMenus(new ArrayList<>());
        // Null entries are skipped, so placeholder lists yield no items.
        for (Menu menu : result.getMenus()) {
            if (menu == null) {
                continue;
            }
            BzFuncData.Menu funcMenu = new BzFuncData.Menu();
            funcMenu.setIconUrl(menu.getIconUrl());
            funcMenu.setId(menu.getId());
            funcMenu.setName(menu.getName());
            funcMenu.setJumpUrl(menu.getJumpUrl());
            funcData.getMenus().add(funcMenu);
        }
        // The field and the source menu are set to 5, but funcData keeps the source's own count
        // from above, and applyData lays out by that and sets the field to match.
        countPerLine = 5;
        result.setCountPerLine(5);
        applyData(funcData, keepState);
    }

    private void applyData(BzFuncData data, boolean keepState) {
        int countPerLine = data.getCountPerLine();
        // A non-positive count falls back to 4 columns.
        if (countPerLine <= 0) {
            countPerLine = 4;
        }
        this.countPerLine = countPerLine;
        // A new layout manager is built on every call, with this module as its page listener.
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, countPerLine, 1);
        layoutManager.setContinuousScrollEnabled(false);
        layoutManager.setSelectWhileScrolling(false);
        layoutManager.setPageListener(this);
        // Pages are size divided by 2*countPerLine, rounded up: with 4 per line, 10 menus give
        // 10/8 = 1 plus 1 for the remainder, so 2 pages and a visible indicator; 8 menus give 1
        // page and an empty list 0, and both hide the indicator.
        int pageCount = data.getMenus().size() / (countPerLine * 2);
        if (data.getMenus().size() % (countPerLine * 2) != 0) {
            pageCount++;
        }
        if (pageCount < 2) {
            indicator.setVisibility(GONE);
        } else {
            indicator.setVisibility(VISIBLE);
            indicator.setIndicatorCount(pageCount);
        }
        menuList.setLayoutManager(layoutManager);

        if (snapHelper == null) {
            snapHelper = new PagerGridSnapHelper();
        }
        snapHelper.attachToRecyclerView(menuList);
        // The adapter shares funcData's list; setting the adapter again makes the list rebind
        // every item under the new manager.
        adapter.setMenus(funcData.getMenus());
        menuList.setAdapter(adapter);
        adjustLayoutParams();
        if (!keepState) {
            restoreScrollState();
        }
    }

    @Override
    public void onPageScrolling(int i) {
        // Each page scroll saves state, which takes effect only for a LinearLayoutManager.
        saveScrollState();
    }

    @Override
    public void onPageSettled(int i) {
    }

    @Override
    public void onPageSelected(int selected, boolean settlingWhenIdle) {
        // Linear layouts report exposures from the scroll listener instead.
        if (menuList != null && menuList.getLayoutManager() instanceof LinearLayoutManager) {
            return;
        }
        // The indicator always follows the selection, but currentPosition moves only when the
        // selection settles while idle.
        indicator.setCurrentSelected(selected);
        if (settlingWhenIdle) {
            currentPosition = selected;
        }
        // After a load pendingScroll is true, so the first selection is not reported; it then
        // takes needsRefresh's value, which handleMenus has cleared, so later swipes report their
        // pages.
        if (!pendingScroll) {
            reportVisibleItems(selected);
        }
        pendingScroll = needsRefresh;

    }

    @Override
    public void onPageEvent(int i, long v) {
    }

    /**
     * Reports one view event per non-null menu in the visible range, first position inclusive and
     * last exclusive.
     */
    private void reportVisibleItems(int selected) {

        if (menuList == null) {
            return;
        }
        int firstVisiblePosition = -1;
        int lastVisiblePosition = -1;
        RecyclerView.LayoutManager layoutManager = menuList.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            // Made exclusive to match the loop bound.
            lastVisiblePosition += 1;
        } else if (layoutManager instanceof PagerGridLayoutManager) {
            // With 4 per line and selected 1, first is 8 and the bound is (1+1)*2*4 = 16, cut to
            // the item count, so 10 items report positions 8 and 9.
            firstVisiblePosition = selected * 2 * countPerLine;
            int size = menuList.getAdapter() != null ? menuList.getAdapter().getItemCount() : 0;
            int itemCountPerPager = (selected + 1) * 2;
            if (size > itemCountPerPager * countPerLine) {
                lastVisiblePosition = itemCountPerPager * countPerLine;
            } else {
                lastVisiblePosition = size;
            }
        }
        // Unknown manager types leave -1 and report nothing; a page past the items, such as page 1
        // of 8 items, gives first 8 and last 8 and also reports nothing.
        if (firstVisiblePosition == -1 || lastVisiblePosition == -1) {
            return;
        }
        if (lastVisiblePosition <= firstVisiblePosition) {
            return;
        }
        if (adapter == null) {
            return;
        }
        // The bound comes from the list's adapter count and the items from this module's adapter;
        // both are the same adapter once initView has run.
        List<BzFuncData.Menu> menus = adapter.getMenus();
        if (CollectionUtils2.isEmpty(menus)) {
            return;
        }
        for (int i = firstVisiblePosition; i < lastVisiblePosition; i++) {
            BzFuncData.Menu menu = menus.get(i);
            if (menu == null) {
                continue;
            }

            HashMap<String, Object> param = new HashMap<>();
            param.put("name", menu.getName());
            AnalyticsTracker.trackView("merchant",
                    getContext(),
                    "b_iwfj8wzj",
                    param,
                    "c_yrv7lwic",
                    this);
        }
    }

    @Override
    public void visibleChange(View view, boolean isVisible) {
        // Becoming visible reports the last settled page; hiding reports nothing.
        if (isVisible) {
            reportVisibleItems(currentPosition);
        }
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so it fires once per restoreScrollState call.
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (menuList != null && menuList.getLayoutManager() instanceof PagerGridLayoutManager) {
            ((PagerGridLayoutManager) menuList.getLayoutManager()).scrollToPage(currentPosition);
        }
    }

    @Override
    public void onDetach() {
        // Stops refresh callbacks; registration happens in initView.
        ModuleManager.getInstance().unregister(this);
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        return new ModuleViewHolder<>(this);
    }

    /**
     * Holds the menu list by reference; setMenus does not notify, so applyData sets the adapter on
     * the list again afterwards.
     */
    public class HomeBusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<BzFuncData.Menu> menus;

        public HomeBusinessAdapter(List<BzFuncData.Menu> menus) {
            this.menus = menus;
        }

        public List<BzFuncData.Menu> getMenus() {
            return menus;
        }

        public void setMenus(List<BzFuncData.Menu> menus) {
            this.menus = menus;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_bz_resource_func_item, parent, false);
            final BusinessViewHolder holder = new BusinessViewHolder(itemView);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v) {
                    // Position is read at click time, so it follows moves after binding;
                    // NO_POSITION means the holder is no longer bound to an item.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (CollectionUtils2.isEmpty(getMenus())) {
                        return;
                    }
                    BzFuncData.Menu menu = getMenus().get(position);
                    if (menu == null) {
                        return;
                    }
                    // The badge is consumed before launching, so the next bind hides it through
                    // BadgeHelper.isConsumed.
                    if (menu.isHasBadge()) {
                        BadgeHelper.consume(menu.getBadge());
                    }
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("name", menu.getName());
                    AnalyticsTracker.trackClick("merchant",
                            parent.getContext(),
                            "b_0ts7x6bs",
                            param,
                            "c_yrv7lwic",
                            v);

                    // Every tap on a bound menu is tracked, but a launch happens only when the
                    // jump URL is non-empty; id and name travel in the bundle.
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", menu.getId());
                    bundle.putString("name", menu.getName());
                    String uri = menu.getJumpUrl();

                    if (!TextUtils.isEmpty(uri)) {
                        IntentLauncher.launch(parent.getContext(), Uri.parse(uri), bundle);
                    }

                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // menus is non-null whenever getItemCount is above zero, so this call has a list to
            // index.
            BzFuncData.Menu menu = menus.get(i);
            BusinessViewHolder holder = (BusinessViewHolder) viewHolder;
            holder.bind(menu);
        }

        @Override
        public int getItemCount() {
            return menus != null ? menus.size() : 0;
        }

    }

    public class BusinessViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public MTBadgeView badgeView;

        public BusinessViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.home_business_name);
            iconView = (ImageView) itemView.findViewById(R.id.home_business_icon);
            badgeView = itemView.findViewById(R.id.resource_badge);
        }

        public void bind(BzFuncData.Menu menu) {
            // A null menu gets an empty title, the default icon and no badge.
            if (menu == null) {
                titleView.setText("");
                iconView.setImageResource(R.mipmap.home_default_icon);
                badgeView.setVisibility(GONE);
                return;
            }
            titleView.setText(menu.getName());
            // INVISIBLE keeps the title's space when a name is empty.
            titleView.setVisibility(TextUtils.isEmpty(menu.getName()) ? INVISIBLE : VISIBLE);
            ImageLoader2.getInstance().load(menu.getIconUrl()).placeholder(R.mipmap.home_bzresource_fun_default).into(iconView);

            // Replaces the inflated params so the item matches its parent in both directions.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemView.setLayoutParams(layoutParams);
            if (menu.isHasBadge()) {
                bindBadge(menu.getBadge());
            } else {
                badgeView.setVisibility(GONE);
            }
        }


        private void bindBadge(Badge badge) {
            // Missing or already consumed badges stay hidden.
            if (badge == null || BadgeHelper.isConsumed(badge)) {
                badgeView.setVisibility(GONE);
                return;
            }
            badgeView.setVisibility(VISIBLE);
            // 背景色
            int backgroundColor = ColorUtils.parseColor(badgeView.getContext(), badge.getBgColor(), R.color.color_FF6633);
            badgeView.setBadgeBackgroundColor(backgroundColor);
            // 文字色
            int textColor = ColorUtils.parseColor(badgeView.getContext(), badge.getTextColor(), R.color.color_FFFFFF);
            badgeView.setBadgeTextColor(textColor);

            // 文字
            badgeView.setBadgeText(badge.getText());
            ViewGroup.LayoutParams layoutParams = badgeView.getLayoutParams();

            // Placement depends on the text read back from the view: with no text the badge sits
            // right of the icon at the parent top with a dp_4 margin; with text its left edge
            // aligns to the guide, also at the parent top, 0 being ConstraintLayout's parent id.
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                String text = badgeView.getText();
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) badgeView.getLayoutParams();
                if (TextUtils.isEmpty(text)) {
                    lp.leftToRight = R.id.home_business_icon;
                    lp.topToTop = 0;
                    lp.leftToLeft = ConstraintLayout.LayoutParams.UNSET;
                    lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
                } else {
                    lp.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                    lp.topToTop = 0;
                    lp.leftToLeft = R.id.guide;
                }
            }
        }
    }
}
