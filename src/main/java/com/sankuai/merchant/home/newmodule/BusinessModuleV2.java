/*
 * Shows a home-screen block of shortcut menus as two paged grids, a single-row "stable" grid and a
 * multi-row "variable" grid, each driven by a MenuAdapter with its own MenuStyle. The view
 * inflates its layout, fills both grids with null placeholders sized for one and two rows, and
 * registers with ModuleManager; onRefresh and onReload fetch menus, and bindMenus replaces the
 * lists and resizes each grid from the row count that layoutPages computes. Once the guide-ready
 * LiveData turns true, a layout listener debounces a runnable that highlights guided menus and
 * then shows the guider. The firstShow flag is shared by the layout and visibility callbacks so
 * exposure is reported once per fetch, and order-count events update the badge on one menu cell.
 */
package com.sankuai.merchant.home.newmodule;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.doraemon.api.preload.MCPreloadManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.HomeDataManager2;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.beginner.BeginnerGuide;
import com.sankuai.merchant.home.beginner.GuiderHelper;
import com.sankuai.merchant.home.beginner.GuiderView;
import com.sankuai.merchant.home.beginner.MenuClickListener;
import com.sankuai.merchant.home.model.BusinessNewMenu;
import com.sankuai.merchant.home.model.Menu;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.home.newmodule.adapter.MenuAdapter;
import com.sankuai.merchant.home.newmodule.adapter.MenuStyle;
import com.sankuai.merchant.home.view.snap.PagerGridLayoutManager;
import com.sankuai.merchant.home.viewmodel.HomeGuiderViewModel;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.net.listener.RequestCompleteListener;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BusinessModuleV2 extends NewBaseModuleView implements View.OnLayoutChangeListener, MenuClickListener, ModuleManager.ModuleListener, NewBaseModuleView.VisibilityListener {

    /**
     * Every method first asks PatchProxy whether a replacement is registered for its key through
     * this field, and runs its own body only when none is.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView stableRecyclerView;
    private MenuAdapter stableAdapter;
    private RecyclerView variableRecyclerView;
    private MenuAdapter variableAdapter;
    /**
     * Column count used by layoutPages; it starts at 4 to match the four columns that
     * setupRecycler uses for the placeholder grids.
     */
    private int countPerLine = 4;
    /**
     * One-shot flag shared by handleShow and visibleChange; requestMenus sets it back to true so
     * each fetch can report exposure again.
     */
    private boolean firstShow = true;
    /**
     * Index i of each list lines up with child i of its RecyclerView, which getJumpUrl,
     * findMenuView and highlightMenus rely on.
     */
    private List<Menu> stableMenuList = new ArrayList<>();
    private List<Menu> variableMenuList = new ArrayList<>();

    /**
     * Item height is read as dp: updateHeights multiplies it by the screen density, so one stable
     * row of 92 on a 3.0-density screen is 276 px.
     */
    public MenuStyle stableStyle = new MenuStyle() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getIconSize() {
            return 50;
        }

        @Override
        public int getItemHeight() {
            return 92;
        }

        @Override
        public int getTopMargin() {
            return 6;
        }

        @Override
        public int getTitleSize() {
            return 12;
        }

    };
    /**
     * Compact style for the variable grid; its 62 dp row height times the row count gives that
     * grid's height.
     */
    public MenuStyle variableStyle = new MenuStyle() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getIconSize() {
            return 25;
        }

        @Override
        public int getItemHeight() {
            return 62;
        }

        @Override
        public int getTopMargin() {
            return 0;
        }

        @Override
        public int getTitleSize() {
            return  6;
        }
    };

    private ViewGroup containerView;
    private GuiderView guider;
    private boolean dataReady;

    /**
     * Waits until a grid has a real first menu and laid-out children before highlighting, since
     * highlightMenus and findMenuView read child views by index.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "fae4128753b6da82ab761fa21a1992f9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "fae4128753b6da82ab761fa21a1992f9");
            } else if ((!CollectionUtils2.isEmpty(BusinessModuleV2.this.stableMenuList) && BusinessModuleV2.this.stableMenuList.get(0) != null && BusinessModuleV2.this.stableRecyclerView.getChildCount() != 0) || (!CollectionUtils2.isEmpty(BusinessModuleV2.this.variableMenuList) && BusinessModuleV2.this.variableMenuList.get(0) != null && BusinessModuleV2.this.variableRecyclerView.getChildCount() != 0)) {
                // When the guide has already been shown, the listener detaches itself so later
                // layouts cost nothing.
                if (ViewModelProviders.of(BusinessModuleV2.this.getActivity()).get(HomeGuiderViewModel.class).isGuideShown()) {
                    BusinessModuleV2.this.containerView.removeOnLayoutChangeListener(BusinessModuleV2.this.layoutChangeListener);
                    return;
                }
                // Removing the pending runnable before re-posting it debounces a burst of layout
                // passes into one run, 100 ms after the last qualifying layout.
                BusinessModuleV2.this.removeCallbacks(BusinessModuleV2.this.layoutRunnable);
                BusinessModuleV2.this.postDelayed(BusinessModuleV2.this.layoutRunnable, 100L);
            }
        }
    };
    /**
     * Runs on the view's handler after the debounce and attaches guide highlights for both grids
     * before any show.
     */
    private Runnable layoutRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d45b2d3892c3a7641cc398d0acc48e48", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d45b2d3892c3a7641cc398d0acc48e48");
                return;
            }
            // The stable grid passes 80 and the variable grid 66 as sizes to highlightMenus, which
            // also derives a second size from each.
            BusinessModuleV2.this.highlightMenus(BusinessModuleV2.this.stableMenuList, BusinessModuleV2.this.stableRecyclerView, 80);
            BusinessModuleV2.this.highlightMenus(BusinessModuleV2.this.variableMenuList, BusinessModuleV2.this.variableRecyclerView, 66);
            // The guide is shown only on the second run, once both menu lists have been laid out
            if (BusinessModuleV2.this.dataReady) {
                BusinessModuleV2.this.guider.show();
            } else {
                BusinessModuleV2.this.dataReady = true;
            }
        }
    };

    /**
     * Inflates with this view as the root, so the layout's children become children of the module
     * and findViewById can find both grids.
     */
    private void init(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "0f5413c90c40aaaf514197b3d3787e7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "0f5413c90c40aaaf514197b3d3787e7c");
        } else {
            this.containerView = (ViewGroup)LayoutInflater.from(context).inflate(b.a(R.layout.home_business_module), this);
            this.setOnViewVisibleChangeListener(this.containerView, this);
            this.stableRecyclerView = (RecyclerView)this.findViewById(R.id.stable_rcv);
            this.stableAdapter = new MenuAdapter(context, null, this.stableStyle);
            this.variableRecyclerView = (RecyclerView)this.findViewById(R.id.variable_rcv);
            this.variableAdapter = new MenuAdapter(context, null, this.variableStyle);
            this.setupRecycler(this.stableRecyclerView, this.stableAdapter, this.stableMenuList, 1);
            this.setupRecycler(this.variableRecyclerView, this.variableAdapter, this.variableMenuList, 2);
            // Initial heights cover one stable row and two variable rows, matching the placeholder
            // counts: 92 dp and 2 × 62 = 124 dp before density.
            this.updateHeights(1, 2, this.stableStyle.getItemHeight(), this.variableStyle.getItemHeight());
            // Registration here is undone in release; the module receives ModuleManager callbacks
            // such as order-count changes while registered.
            ModuleManager.getInstance().register(this);
            // Guide setup needs the hosting activity; both calls skip themselves when getActivity
            // returns null.
            this.showBeginnerGuide();
            this.initGuider();
            MCPreloadManager.preLoadJsBundle("rn_mc_mc-shangdan-list");
        }
    }

    /**
     * The list passed in is the field list itself, so the placeholders stay in stableMenuList or
     * variableMenuList until bindMenus replaces the reference.
     */
    private void setupRecycler(RecyclerView recycler, MenuAdapter adapter, List<Menu> menus, int rows) {
        if (PatchProxy.isSupport(new Object[]{recycler, adapter, menus, new Integer(rows)}, this, changeQuickRedirect, false, "db04d65b611f35244118a9ac189435b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{recycler, adapter, menus, new Integer(rows)}, this, changeQuickRedirect, false, "db04d65b611f35244118a9ac189435b9");
        } else {
            // Lets item views draw outside their own bounds without being clipped by the grid.
            recycler.setClipChildren(false);
            // The grids are sized to show all their rows, so they do not join the parent's nested
            // scrolling.
            recycler.setNestedScrollingEnabled(false);
            recycler.setAdapter(adapter);
            // Arguments are rows, four columns and one further value; rows is 1 for the stable
            // grid and 2 for the variable one.
            recycler.setLayoutManager(new PagerGridLayoutManager(rows, 4, 1));

            // Placeholder items until the menus are loaded
            for(int i = 0; i < rows * 4; ++i) {
                menus.add(null);
            }

            adapter.setMenus(menus);
        }

    }

    /**
     * A null response leaves the current lists and heights untouched.
     */
    private void bindMenus(BusinessNewMenu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "8e7f20560b6f2d76e62abca8251ef6c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "8e7f20560b6f2d76e62abca8251ef6c1");
        } else if (menu != null) {
            this.countPerLine = menu.getCountPerLine();
            this.stableMenuList = menu.getStableMenus();
            this.variableMenuList = menu.getVariableMenus();
            // A missing or non-positive count from the server falls back to 4, which also keeps
            // the division in layoutPages from hitting zero.
            if (this.countPerLine <= 0) {
                this.countPerLine = 4;
            }

            if (this.stableMenuList == null) {
                this.stableMenuList = Collections.emptyList();
            } else if (this.stableMenuList.size() > this.countPerLine) {
                this.stableMenuList.removeAll(this.stableMenuList.subList(this.countPerLine, this.stableMenuList.size()));
            }

            // An empty list makes layoutPages return 0, so that grid's height becomes 0 and it
            // takes no space.
            if (this.variableMenuList == null) {
                this.variableMenuList = Collections.emptyList();
            }

            this.updateHeights(this.layoutPages(this.stableRecyclerView, this.stableAdapter, this.stableMenuList), this.layoutPages(this.variableRecyclerView, this.variableAdapter, this.variableMenuList), this.stableStyle.getItemHeight(), this.variableStyle.getItemHeight());
        }

    }

    /**
     * Returns the number of rows needed and reconfigures the grid to that many rows; an empty or
     * null list returns 0 without touching the adapter.
     */
    private int layoutPages(RecyclerView recycler, MenuAdapter adapter, List<Menu> menus) {
        if (PatchProxy.isSupport(new Object[]{recycler, adapter, menus}, this, changeQuickRedirect, false, "380b561a13b8aebc1be7fdd01a17d2dc", 4611686018427387904L)) {
            return (Integer)PatchProxy.accessDispatch(new Object[]{recycler, adapter, menus}, this, changeQuickRedirect, false, "380b561a13b8aebc1be7fdd01a17d2dc");
        } else if (CollectionUtils2.isEmpty(menus)) {
            return 0;
        } else {
            int total = menus.size();
            // Rounds up: 10 menus at 4 per line give 10 / 4 = 2 plus 1 for the remainder, so 3
            // rows.
            int pageNum = total / this.countPerLine + (total % this.countPerLine == 0 ? 0 : 1);
            recycler.setLayoutManager(new PagerGridLayoutManager(pageNum, this.countPerLine, 1));
            adapter.setMenus(menus);
            return pageNum;
        }
    }

    /**
     * Row counts and dp row heights become pixel heights for the two grids, while the module
     * itself is set to match the parent's width and wrap its content.
     */
    private void updateHeights(int stablePages, int variablePages, int stableRowHeight, int variableRowHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(stablePages), new Integer(variablePages), new Integer(stableRowHeight), new Integer(variableRowHeight)}, this, changeQuickRedirect, false, "85652e0a7724a20b2b79c9bf1a805ddc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(stablePages), new Integer(variablePages), new Integer(stableRowHeight), new Integer(variableRowHeight)}, this, changeQuickRedirect, false, "85652e0a7724a20b2b79c9bf1a805ddc");
        } else {
            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            // Before the view is attached it may have no layout params, so fresh ones are created
            // rather than dereferencing null.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            float density = this.getResources().getDisplayMetrics().density;
            // The product is truncated to whole pixels: 3 rows × 62 dp at density 2.75 gives
            // 511.5, stored as 511.
            this.stableRecyclerView.getLayoutParams().height = (int)((float)(stableRowHeight * stablePages) * density);
            this.variableRecyclerView.getLayoutParams().height = (int)((float)(variableRowHeight * variablePages) * density);
            // Setting the params again makes the view request a new layout with the changed grid
            // heights.
            this.setLayoutParams(layoutParams);
        }

    }

    private void showBeginnerGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05e3461c22e8a6801ee32f32db1adee7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05e3461c22e8a6801ee32f32db1adee7");
        } else if (!(this.getActivity() == null)) {
            BeginnerGuide.attach(this.getActivity(), this.containerView, this);
        }

    }

    /**
     * Maps a clicked cell back to its menu by the cell's child index, trying the stable grid first
     * and then the variable one.
     */
    @Override
    public String getJumpUrl(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "aaf9bf4097f6db1fcf07ccff65bf607b", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "aaf9bf4097f6db1fcf07ccff65bf607b");
        } else {
            int pos = this.stableRecyclerView.indexOfChild(view);
            Menu menu = null;
            if (pos != -1) {
                menu = this.stableMenuList.get(pos);
            } else {
                pos = this.variableRecyclerView.indexOfChild(view);
                if (pos != -1) {
                    menu = this.variableMenuList.get(pos);
                }
            }

            // Null comes back when the view belongs to neither grid or its slot still holds a
            // placeholder.
            if (menu != null) {
                return menu.getJumpUrl();
            } else {
                return null;
            }
        }
    }

    /**
     * The reverse lookup: the first non-null menu whose name matches, stable grid first, gives the
     * child view at the same index.
     */
    @Override
    public View findMenuView(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, "f39f6c8789e75dd83b61d8d90f460fd0", 4611686018427387904L)) {
            return (View)PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, "f39f6c8789e75dd83b61d8d90f460fd0");
        } else {
            Menu menu;
            for(int i = 0; i < this.stableMenuList.size(); ++i) {
                menu = this.stableMenuList.get(i);
                if (menu != null && TextUtils.equals(name, menu.getName())) {
                    return this.stableRecyclerView.getChildAt(i);
                }
            }

            for(int i = 0; i < this.variableMenuList.size(); ++i) {
                menu = this.variableMenuList.get(i);
                if (menu != null && TextUtils.equals(name, menu.getName())) {
                    return this.variableRecyclerView.getChildAt(i);
                }
            }

            // No match, or an empty name list, yields null; getChildAt also returns null when that
            // index has no laid-out child.
            return null;
        }
    }

    /**
     * Delegates to the two-argument constructor, which already runs init, so the patch check here
     * happens after initialization.
     */
    public BusinessModuleV2(@NonNull Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1a988bd9c072fa935bb1122ed9f05da2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1a988bd9c072fa935bb1122ed9f05da2");
        }

    }

    public BusinessModuleV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b73fb74e63feb8f1957fe1bd9010c8ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "b73fb74e63feb8f1957fe1bd9010c8ea");
        } else {
            this.init(context);
        }

    }

    /**
     * A guider is created only with an activity present, and the guide-ready LiveData is observed
     * only when the guider says it should show.
     */
    private void initGuider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "39f691e8d1656f80c60dd74bacbd0461", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "39f691e8d1656f80c60dd74bacbd0461");
        } else if (!(this.getActivity() == null)) {
            this.guider = new GuiderHelper(this.getActivity());
            if (this.guider.shouldShow()) {
                // The observer is bound to the activity's lifecycle, so LiveData stops delivering
                // to it once the activity is destroyed.
                ViewModelProviders.of(this.getActivity()).get(HomeGuiderViewModel.class).getGuideReady().observe(this.getActivity(), (show) -> {
                    this.onGuiderStateChanged(show);});
            }
        }
    }

    /**
     * Only an explicit true starts the highlight flow; null or false do nothing.
     */
    private void onGuiderStateChanged(Boolean show) {
        if (PatchProxy.isSupport(new Object[]{show}, this, changeQuickRedirect, false, "003179d2fdac927c5900e5a71325fe31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{show}, this, changeQuickRedirect, false, "003179d2fdac927c5900e5a71325fe31");
        } else if (show != null && show) {
            // requestLayout only schedules a pass, so the listener added next is in place when
            // that pass runs and triggers the debounced runnable.
            this.containerView.requestLayout();
            this.containerView.addOnLayoutChangeListener(this.layoutChangeListener);
        }

    }

    /**
     * For each menu the guider knows by name, the cell at the same index is handed to addGuide
     * with the given size and a size 10% larger.
     */
    private void highlightMenus(List<Menu> menuList, RecyclerView recycler, int textSize) {
        if (PatchProxy.isSupport(new Object[]{menuList, recycler, new Integer(textSize)}, this, changeQuickRedirect, false, "6f7a5f28b1ff86194d58c8bcbb5e09cf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{menuList, recycler, new Integer(textSize)}, this, changeQuickRedirect, false, "6f7a5f28b1ff86194d58c8bcbb5e09cf");
        } else {
            for(int i = 0; i < menuList.size(); ++i) {
                Menu menu = menuList.get(i);
                if (menu != null && this.guider.hasGuide(menu.getName())) {
                    // The second size is truncated after scaling: 80 gives 88, and 66 gives 72.6,
                    // stored as 72.
                    this.guider.addGuide(recycler.getChildAt(i), menu.getName(), textSize, (int)((float)textSize * 1.1F));
                }
            }

        }
    }

    /**
     * Sends the common-menu request with an optional poiId; on success bindMenus replaces both
     * lists, and onRequestComplete runs when the request finishes.
     */
    private void requestMenus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "009d6edb555e28a4c1bd80665d9087ff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "009d6edb555e28a4c1bd80665d9087ff");
        } else {
            PoiList.CityPoiList.Poi poi = HomeDataManager2.getInstance().getCurrentPoi();
            HashMap<String, Object> map = new HashMap<>();
            // With no current POI or an id of -1 the map stays empty and the request goes out
            // without a poiId.
            if (poi != null && poi.getPoiId() != -1) {
                map.put("poiId", poi.getPoiId());
            }

            // Resetting before the request lets the next layout or visibility event report
            // exposure for the newly loaded menus.
            this.firstShow = true;
            ((MerchantRequest)((MerchantRequest)(new MerchantRequest<>(this.getContext())).setCall(HomeApi.getService().getCommonMenuV6(map)).setSuccessListener((SuccessListener<BusinessNewMenu>) (menu) -> {
                this.bindMenus(menu);})).setCompleteListener((RequestCompleteListener) this::onRequestComplete)).send();
        }
    }

    /**
     * The refresh type is ignored; every refresh refetches the menus.
     */
    @Override
    public void onRefresh(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "3bda7160bde0d9f6b3ccbb47c2e75bdf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "3bda7160bde0d9f6b3ccbb47c2e75bdf");
        } else {
            this.requestMenus();
        }
    }

    /**
     * Consumes firstShow on the first non-empty layout. Because the flag is cleared before the
     * on-screen check, an off-screen first layout reports nothing, and visibleChange will not
     * report for that fetch either.
     */
    private void handleShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "297753d5afdf3cbb23b7abd524f2d8a7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "297753d5afdf3cbb23b7abd524f2d8a7");
        } else if (this.firstShow) {
            this.firstShow = false;
            this.onFirstLayout();
            if (this.isVisibleOnScreen((View)this)) {
                this.reportExposure();
            }

        }
    }

    /**
     * Same as onRefresh: the reload type is ignored and the menus are fetched again.
     */
    @Override
    public void onReload(int type) {
        if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "73be974cfc61a158c9de39903c15eeb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, "73be974cfc61a158c9de39903c15eeb8");
        } else {
            this.requestMenus();
        }
    }

    /**
     * Mirrors the registration in init.
     */
    @Override
    public void release() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f2d18323c10994579a0cc4467976673", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f2d18323c10994579a0cc4467976673");
        } else {
            ModuleManager.getInstance().unregister(this);
        }
    }

    /**
     * Each call wraps this module in a new holder.
     */
    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d35503df8270060625156a9c0788e6f", 4611686018427387904L)) {
            return (ModuleViewHolder)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d35503df8270060625156a9c0788e6f");
        } else {
            return new ModuleViewHolder<>(this);
        }
    }

    /**
     * Joins the adapter's menus into one string, each non-null menu giving its name, then "|" and
     * its badge text when a non-empty badge is set, then "_".
     */
    private String menuTitle(MenuAdapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "a159ced0066e6d66f33b6bb84fb27092", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "a159ced0066e6d66f33b6bb84fb27092");
        } else if (adapter == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            List<Menu> menus = adapter.getMenus();
            if (CollectionUtils2.isEmpty(menus)) {
                return "";
            } else {
                // Iteration is bounded by the adapter's item count while reading from its menu
                // list; placeholders are skipped, so an all-null grid yields an empty string.
                int itemCount = adapter.getItemCount();

                for(int i = 0; i < itemCount; ++i) {
                    Menu menu = menus.get(i);
                    if (menu != null) {
                        builder.append(menu.getName());
                        if (menu.isHasBadge() && menu.getBadge() != null && !TextUtils.isEmpty(menu.getBadge().getText())) {
                            builder.append("|");
                            builder.append(menu.getBadge().getText());
                        }

                        builder.append("_");
                    }
                }

                // For menus A with badge text new and B without a badge, the result is "A|new_B_".
                return builder.toString();
            }
        }
    }

    /**
     * Sends one view event whose title joins both grid summaries with "_"; the event is skipped
     * only when both grids are null.
     */
    private void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8360bafb2c22fb458a90559bf302eb4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8360bafb2c22fb458a90559bf302eb4d");
        } else if (!(this.variableRecyclerView == null && this.stableRecyclerView == null)) {
            // With stable "A|new_B_" and variable "C_", the title is "A|new_B__C_".
            String title = this.menuTitle(this.stableAdapter) + "_" + this.menuTitle(this.variableAdapter);
            HashMap<String, Object> map = new HashMap<>();
            map.put("title", title);
            AnalyticsTracker.trackView("merchant", this.getContext(), "b_merchant_ui0qds78_mv", map, "c_merchant_4apsgaf9", this);
        }

    }

    /**
     * Visibility path for the same one-shot flag: only the first true event while firstShow is set
     * reports exposure, and false events leave the flag set.
     */
    @Override
    public void visibleChange(View view, boolean visible) {
        if (PatchProxy.isSupport(new Object[]{view, visible ? (byte)1 : 0}, this, changeQuickRedirect, false, "d782ec816f9d067e9691ffabfcf52466", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, visible ? (byte)1 : 0}, this, changeQuickRedirect, false, "d782ec816f9d067e9691ffabfcf52466");
        } else if (this.firstShow) {
            if (visible) {
                this.firstShow = false;
                this.reportExposure();
            }

        }
    }

    /**
     * The badge goes on the first grid whose bound cells include the matching title; the variable
     * grid is tried only when the stable grid returns false.
     */
    @Override
    public void onOrderCountChanged(int num, long orderId) {
        if (PatchProxy.isSupport(new Object[]{num, orderId}, this, changeQuickRedirect, false, "4b3f4cc4fe9706fd7dce0e90838d25bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{num, orderId}, this, changeQuickRedirect, false, "4b3f4cc4fe9706fd7dce0e90838d25bd");
        } else {
            if (!this.setOrderBadge(this.stableRecyclerView, num)) {
                this.setOrderBadge(this.variableRecyclerView, num);
            }

        }
    }

    /**
     * Zero-height layouts are ignored, so exposure waits until the module has real size.
     */
    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "974f6de5170179b872c916910ee4515d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)}, this, changeQuickRedirect, false, "974f6de5170179b872c916910ee4515d");
        } else if (view.getHeight() != 0) {
            this.handleShow();
        }
    }

    /**
     * Scans bound holders in adapter order for the cell whose title text equals the fixed literal
     * and sets its badge. It returns true when that cell is found and false as soon as a position
     * has no bound MenuViewHolder, when the title is absent, or when there is no grid or adapter.
     */
    private boolean setOrderBadge(RecyclerView recycler, int num) {
        if (PatchProxy.isSupport(new Object[]{recycler, new Integer(num)}, this, changeQuickRedirect, false, "03f2e1c377ec17f247e21a02ea3a0eb2", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{recycler, new Integer(num)}, this, changeQuickRedirect, false, "03f2e1c377ec17f247e21a02ea3a0eb2");
        } else if (num < 0) {
            num = 0;
        }

        if (recycler != null && recycler.getAdapter() != null) {
            int count = recycler.getAdapter().getItemCount();

            for(int i = 0; i < count; ++i) {
                if (!(recycler.findViewHolderForAdapterPosition(i) instanceof MenuAdapter.MenuViewHolder)) {
                    return false;
                }

                MenuAdapter.MenuViewHolder holder = (MenuAdapter.MenuViewHolder)recycler.findViewHolderForAdapterPosition(i);
                if (holder == null) {
                    return false;
                }

                TextView titleView = holder.titleView;
                if (titleView != null && "订单管理".equals(titleView.getText().toString())) {
                    if (num == 0) {
                        holder.badgeView.setVisibility(View.GONE);
                    } else {
                        // Counts from 1 to 99 show as digits and larger counts are capped: 150
                        // shows "99+".
                        String badgeText = num <= 99 ? String.valueOf(num) : "99+";
                        holder.badgeView.setBadgeText(badgeText);
                        holder.badgeView.setVisibility(View.VISIBLE);
                    }

                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    static {
        b.a("2aff1ac0727d344a2529dc2e17c2eb1d");
    }
}
