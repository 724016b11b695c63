/*
 * Shows a horizontal strip of anchors, one per home-page module, that the user can tap to jump to
 * that module. Each POI change fetches the anchor list for the current POI. The full list is kept,
 * but only a filtered copy is shown: anchors whose typeId is in hiddenTypeIds are dropped. Both
 * the load path and onModuleDataVisibleChange rebuild the adapter and push the same copy to the
 * ModuleStats singleton while holding the hiddenTypeIds lock. The view registers with ModuleStats
 * only while attached to a window, so its SelectionListener callbacks arrive only during that
 * time.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.aspectj.ClickAspect;
import com.sankuai.merchant.home.BadgeHelper;
import com.sankuai.merchant.home.HomeDataManager2;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.model.Badge;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.model.QuickPositionAnchorModel;
import com.sankuai.merchant.home.util.CenterLayoutManager;
import com.sankuai.merchant.home.util.ModuleStats;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils;
import com.sankuai.merchant.platform.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 首页快速定位组件
 */
public class QuickPositionModule extends NewBaseModuleView implements ModuleStats.SelectionListener {
    /**
     * Every PatchProxy guard below reads this static field; when isSupport is true the call goes
     * to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the silent flag from the latest showAnchorModels call; it is only stored here.
     */
    protected boolean silentUpdate;
    //被过滤掉的模块类型ID
    private List<Integer> hiddenTypeIds;
    /**
     * Reassigned on every bind, so it points at the title view of whichever item was bound most
     * recently.
     */
    protected TextView nameView;
    protected BaseRecyclerAdapter<QuickPositionAnchorModel> adapter;
    protected RecyclerView recyclerView;
    protected CenterLayoutManager layoutManager;
    /**
     * The unfiltered list from the last successful load, hidden types included, so a type that
     * becomes visible again can be put back without a new request.
     */
    private List<QuickPositionAnchorModel> anchorModels;

    public QuickPositionModule(@NonNull Context context) {
        this(context, null);
        // The guard runs after the chained constructor has already done the setup, so there is no
        // early return here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "");
        }
    }

    public QuickPositionModule(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "");
        }
    }

    public QuickPositionModule(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "");
            return;
        }
        // Created first because this list is also the lock used by the load and visibility paths;
        // the module then stays hidden until anchors arrive.
        hiddenTypeIds = new ArrayList<>();
        hideModule();
        inflate(context, PaladinResolver.resolve(R.layout.home_module_quick_position), this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_quick_position);
        layoutManager = new CenterLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setClipChildren(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "");
                    return;
                }
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets a 15dp left gap, and only the last adapter position also gets a
                // 15dp right gap. With 3 items, positions 0 and 1 get left only, and position 2
                // gets left and right.
                int position = parent.getChildAdapterPosition(view);
                outRect.left = DensityUtils.dip2px(getContext(), 15.0F);
                if (position == adapter.getItemCount() - 1) {
                    outRect.right = DensityUtils.dip2px(getContext(), 15.0F);
                }
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onAttachedToWindow();
        // Registering here and unregistering on detach limits ModuleStats callbacks to the time
        // the view is on screen.
        ModuleStats.getInstance().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        super.onDetachedFromWindow();
        ModuleStats.getInstance().unregister(this);
    }

    @Override
    public void onPoiChanged(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "");
            return;
        }
        // Each POI switch triggers a fresh request.
        loadAnchorModels();
    }

    @Override
    public void onStickyViewVisibleChange(boolean canSticky, int position) {
        // do nothing
    }

    private void loadAnchorModels() {
        //加载原则
        //1.每次POI切换都要加载
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
            return;
        }
        // Stays -1 when no current POI exists, and the request is still sent with that id.
        long poiId = -1;
        PoiList.CityPoiList.Poi poi;
        poi = HomeDataManager2.getInstance().getCurrentPoi();
        if (poi != null) {
            poiId = poi.getPoiId();
        }
        // The request's success callback hands the list to onAnchorModelsLoaded.
        new MerchantRequest<List<QuickPositionAnchorModel>>()
                .call(HomeApi.getInstance().getAnchorModelList(poiId))
                .success(this::onAnchorModelsLoaded)
                .complete(this::hideModule)
                .start();
    }

    private void onAnchorModelsLoaded(List<QuickPositionAnchorModel> anchorModels) {
        if (PatchProxy.isSupport(new Object[]{anchorModels}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{anchorModels}, this, changeQuickRedirect, false, "");
            return;
        }
        // Holds the same lock as onModuleDataVisibleChange, so filtering never sees hiddenTypeIds
        // change halfway and both paths cannot rebuild the adapter at once.
        synchronized (hiddenTypeIds) {
            clearAdapter();
            this.anchorModels = anchorModels;
            // The copy is filtered and the stored list is left whole. For example, with typeIds
            // [1,2,3] loaded and 2 hidden, [1,3] is shown while anchorModels keeps all three.
            List<QuickPositionAnchorModel> copy = new ArrayList<>(this.anchorModels);
            // 过滤掉不存在的模块
            for (Iterator<QuickPositionAnchorModel> iterator = copy.iterator(); iterator.hasNext(); ) {
                QuickPositionAnchorModel anchorModel = iterator.next();
                if (hiddenTypeIds.contains(anchorModel.getTypeId())) {
                    iterator.remove();
                }
            }
            // Selection resets to the first visible anchor, and ModuleStats gets exactly the list
            // the strip shows.
            showAnchorModels(copy, 0, false);
            ModuleStats.getInstance().setAnchorModels(copy, 0);
            // Reports the whole visible list, in its toString form, as one event.
            Map<String, Object> bid_data = new HashMap<>();
            bid_data.put("title", copy.toString());
            AnalyticsTracker.reportEvent("", bid_data, "");
        }
    }

    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        PaladinResolver.register("");
        initJoinPoints();
    }

    /** Drops the anchors shown so far, before new ones are bound. */
    protected void clearAdapter() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        adapter = null;
    }

    public void showAnchorModels(List<QuickPositionAnchorModel> data, final int selected, final boolean silent) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(selected), new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, new Integer(selected), new Byte(silent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        // If data is empty the module is hidden and the current adapter is left as it is.
        silentUpdate = silent;
        if (CollectionUtils.isEmpty(data)) {
            hideModule();
            return;
        }
        // A new adapter is built on each call and none is reused, so `selected` and `silent` are
        // captured by the bind code below.
        clearAdapter();
        adapter = new BaseRecyclerAdapter<QuickPositionAnchorModel>(PaladinResolver.resolve(R.layout.home_module_quick_position_item), data) {
            @Override
            public void bind(ViewHolder vh, QuickPositionAnchorModel item, final int position) {
                if (PatchProxy.isSupport(new Object[]{vh, item, new Integer(position)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{vh, item, new Integer(position)}, this, changeQuickRedirect, false, "");
                    return;
                }
                super.bind(vh, item, position);
                // Holders are recycled, so both branches below must set the divider, boldness,
                // colour, selection and size again; otherwise an earlier item's styling would
                // carry over.
                nameView = (TextView) vh.getView(R.id.tv_module_name);
                View divLineView = vh.getView(R.id.bottom_line);
                // An empty or missing title shows as blank text.
                if (TextUtils.isEmpty(item.getTitle())) {
                    nameView.setText("");
                } else {
                    nameView.setText(item.getTitle());
                }
                // Only the item whose adapter position equals `selected` gets the bold 14sp style,
                // the visible divider and a model marked selected; every other item gets 13sp with
                // no divider.
                if (position == selected) {
                    item.setSelected(true);
                    nameView.setSelected(true);
                    nameView.getPaint().setFakeBoldText(true);
                    nameView.setTextColor(Color.parseColor(""));
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    divLineView.setVisibility(VISIBLE);
                    // Scrolls again each time the selected item is bound, on top of the scroll
                    // done after setAdapter.
                    layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), selected);
                } else {
                    divLineView.setVisibility(GONE);
                    nameView.getPaint().setFakeBoldText(false);
                    nameView.setTextColor(Color.parseColor(""));
                    nameView.setSelected(false);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                }
                // silent 为 true 时不上报曝光埋点
                if (!silent) {
                    // Runs on every bind, including rebinds after scrolling, so one anchor can be
                    // reported more than once.
                    final Map<String, Object> bid_data = new HashMap<>();
                    // Positions are reported one-based, so the first anchor is sent as 1.
                    bid_data.put("position", position + 1);
                    bid_data.put("name", nameView.getText().toString());
                    AnalyticsTracker.reportEvent("", bid_data, "");
                }
                // A new listener is attached on each bind and replaces the one the recycled holder
                // had before.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "");
                                return;
                            }
                            // 通知点击切面
                            JoinPoint point = Factory.makeJP(onClickStaticPart, this, this, v);
                            // The click aspect is told about the click before any checks, so it
                            // sees taps that end up ignored.
                            ClickAspect.getInstance().onClick(point, v);
                            // The adapter can be nulled by clearAdapter between binding and a tap;
                            // in that case the click does nothing more.
                            if (adapter == null || CollectionUtils.isEmpty(adapter.getItems())) {
                                return;
                            }
                            List<QuickPositionAnchorModel> items = adapter.getItems();
                            if (CollectionUtils.isEmpty(items)) {
                                return;
                            }
                            // The position is read from the clicked view when the tap happens, not
                            // from the bound `position`, so it matches the current adapter layout.
                            int position = recyclerView.getChildAdapterPosition(v);
                            // ModuleStats receives the adapter's list, which is the filtered copy,
                            // along with the index that was tapped.
                            ModuleStats.getInstance().markSelected(items, position);
                            QuickPositionAnchorModel anchorModel = items.get(position);
                            if (anchorModel == null) {
                                return;
                            }
                            Map<String, Object> bid_data = new HashMap<>();
                            bid_data.put("position", position + 1);
                            bid_data.put("title", TextUtils.isEmpty(anchorModel.getTitle()) ? "" : anchorModel.getTitle());
                            AnalyticsTracker.reportClick("", bid_data, "");
                            // The badge click goes to BadgeHelper only for anchors that report a
                            // badge.
                            if (anchorModel.isHasBadge()) {
                                BadgeHelper.onBadgeClick(anchorModel.getBadge());
                            }
                        } catch (Throwable throwable) {
                            // The generic rethrow lets any Throwable, checked ones included, leave
                            // onClick unchanged and not wrapped.
                            throw rethrow(throwable);
                        }
                    }

                    // T is erased at runtime, so the cast never fails and the original throwable
                    // is thrown as is; the declared RuntimeException return is never produced.
                    private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                        throw (T) thrown;
                    }
                });
            }
        };
        // Once the adapter is in place, the list scrolls so that `selected` is centred by
        // CenterLayoutManager.
        recyclerView.setAdapter(adapter);
        layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), selected);
    }

    private static void initJoinPoints() {
        // Built once in the static initializer; each click then pairs this static part with the
        // clicked view through Factory.makeJP.
        Factory factory = new Factory("QuickPositionModule.java", QuickPositionModule.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "", "android.view.View", "", "", "void"), 203);
    }

    @Override
    public ModuleViewHolder getViewHolder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        }
        // Wraps this view itself as the home list's module holder.
        return new ModuleViewHolder<>(this);
    }

    /**
     * Left empty, so these ModuleStats callbacks have no effect here. The strip is driven by
     * onPoiChanged and onModuleDataVisibleChange.
     */
    @Override
    public void onDataRefresh() {

    }

    @Override
    public void onItemRemoved(int index) {

    }

    @Override
    public void onDataLoadSuccess(@NonNull List<QuickPositionAnchorModel> data, int selected) {

    }

    @Override
    public void onQuickPositionClick(@NonNull List<QuickPositionAnchorModel> data, int position) {
        if (PatchProxy.isSupport(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, "");
            return;
        }
        // The position is assumed valid for data; only empty lists and null entries are filtered
        // out.
        if (CollectionUtils.isEmpty(data)) {
            return;
        }
        MTBadgeView badgeView;
        QuickPositionAnchorModel anchorModel = data.get(position);
        if (anchorModel == null) {
            return;
        }
        if (anchorModel.isHasBadge()) {
            Badge badge = anchorModel.getBadge();
            // The badge is hidden only when the badge exists, its click-disable flag is set and it
            // has a non-empty unique id; in any other case nothing changes.
            if (badge == null || !badge.isClickDisable() || TextUtils.isEmpty(badge.getUniqueId())) {
                return;
            }
            // Returns null when that position is not laid out, for example when it has scrolled
            // off screen, so off-screen badges are left alone.
            ViewHolder viewHolder = (ViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
            if (viewHolder == null) {
                return;
            }
            badgeView = (MTBadgeView) viewHolder.getView(R.id.mb_quick_position);
            if (badgeView == null) {
                return;
            }
            // Only the view is hidden; the model's badge data is unchanged, so a later rebind may
            // show the badge again.
            badgeView.setVisibility(GONE);
        }
    }

    @Override
    public void onModuleDataVisibleChange(int typeId, boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Integer(typeId), new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(typeId), new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "");
            return;
        }
        // Same lock as onAnchorModelsLoaded, so a visibility change and a load never interleave.
        synchronized (hiddenTypeIds) {
            if (!visible) {
                // The contains check keeps each typeId in the list at most once, so repeated hide
                // events do not pile up.
                if (!hiddenTypeIds.contains(typeId)) {
                    hiddenTypeIds.add(typeId);
                }
            } else {
                // Boxing picks remove(Object). With typeId 5, remove(5) would remove the element
                // at index 5 instead.
                hiddenTypeIds.remove(Integer.valueOf(typeId));
            }
            // Before the first load there is nothing to refilter; the change is still recorded and
            // will apply to the next load.
            if (!CollectionUtils.isEmpty(anchorModels)) {
                List<QuickPositionAnchorModel> copy = new ArrayList<>(anchorModels);
                // 过滤掉不存在的模块
                for (Iterator<QuickPositionAnchorModel> iterator = copy.iterator(); iterator.hasNext(); ) {
                    QuickPositionAnchorModel anchorModel = iterator.next();
                    if (hiddenTypeIds.contains(anchorModel.getTypeId())) {
                        iterator.remove();
                    }
                }
                // Any visibility change redraws the strip with the first anchor selected and
                // reports exposure again, because silent is false.
                showAnchorModels(copy, 0, false);
                ModuleStats.getInstance().setAnchorModels(copy, 0);
            }
        }
    }
}
