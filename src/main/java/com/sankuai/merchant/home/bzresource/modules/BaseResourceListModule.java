/*
 * Base for a home-page module that shows a titled RecyclerView list, letting each subclass supply
 * the adapter, layout manager, optional divider and header style. Building runs once from the
 * three-argument constructor through initView, which inflates a plain or card-wrapped content
 * view, wires the list and adds the default title header. The loaded and visible flags are shared
 * by onAttached and visibleChange so that the onVisible hook fires only once the module is both
 * attached and on screen. Headers of any kind go through setupHeader into one container, and
 * events are sent to AnalyticsTracker with a fixed category and cid.
 */
package com.sankuai.merchant.home.bzresource.modules;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.newmodule.NewBaseModuleView;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.listener.OnItemClickListener;
import com.sankuai.merchant.platform.utils.DensityUtils;
import com.sankuai.merchant.platform.utils.LayoutStyler;

import java.util.List;
import java.util.Map;

/**
 * Subclasses must implement getAdapter and getLayoutManager; both are called from the constructor
 * chain, so an override runs before the subclass's own field initializers and must not depend on
 * them.
 */
public abstract class BaseResourceListModule<T> extends NewBaseModuleView implements NewBaseModuleView.ModuleCallback, OnItemClickListener<T> {
    /**
     * Checked by every guarded method: when PatchProxy.isSupport accepts the call, it is sent to
     * PatchProxy.accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in initView from getAdapter(), with this module as its item click listener.
     */
    private BaseRecyclerAdapter<T> adapter;
    protected View contentView;
    /**
     * Set true by the first onAttached; until then, visibility changes do not trigger onVisible,
     * and loadIfNeeded still calls loadModule.
     */
    protected boolean loaded;
    /**
     * Last value reported to visibleChange, read by onAttached to decide whether to fire onVisible
     * right away.
     */
    protected boolean visible;
    protected RecyclerView recyclerView;
    protected TextView titleView;
    protected TextView moreView;
    protected TextView subtitleView;
    /**
     * Holds at most one header view at a time, since setupHeader clears it before adding.
     */
    private FrameLayout headerContainer;

    public BaseResourceListModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d6087b86170b9b2e8f42f1af0e85bd6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d6087b86170b9b2e8f42f1af0e85bd6b");
            return;
        }
        // Both flags start false so that onVisible waits until both the first attach and a visible
        // report have happened.
        loaded = false;
        visible = false;
        initView();
    }


    /**
     * Chains through the two-argument constructor to the three-argument one, so initView runs
     * exactly once whichever constructor is used.
     */
    public BaseResourceListModule(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c479d2efeb7f60788842f3016e8e928f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c479d2efeb7f60788842f3016e8e928f");
            return;
        }
    }

    public BaseResourceListModule(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "222cacdbe7a15fe6f3ef5f7012112ebf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "222cacdbe7a15fe6f3ef5f7012112ebf");
            return;
        }
    }

    /**
     * Must run before any list or header method, since it assigns contentView, recyclerView and
     * headerContainer, which the other methods use without null checks.
     */
    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1546a4b94a02ce0313a51b6b24be171", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1546a4b94a02ce0313a51b6b24be171");
            return;
        }
        setFillParent();
        // Registers this module as its own visibility callback, so visibility changes arrive at
        // visibleChange.
        setOnViewVisibleChangeListener(this, this);
        // Either branch must leave contentView set, because the header and list views are looked
        // up inside it next.
        if (isCardStyle()) {
            initCardLayout();
        } else {
            // Inflated without a parent, so layout params from the layout's root are dropped and
            // addView supplies default ones.
            contentView = LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.home_base_recycler_resourcemodule), null);
            addView(contentView);
        }
        headerContainer = (FrameLayout) contentView.findViewById(R.id.base_recycler_header);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.base_recycler_view);
        recyclerView.setLayoutManager(getLayoutManager());
        // Turns off nested scrolling so the list does not scroll on its own, leaving scrolling to
        // whatever scrolling container holds the module.
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView.ItemDecoration decoration = getDividerItemDecoration();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        // The null check keeps getAdapter from being called again if initView is rerun, so the
        // same adapter and its data persist.
        if (adapter == null) {
            adapter = getAdapter();
            adapter.setItemClickListener(this);
        }
        recyclerView.setAdapter(adapter);
        // Subclasses that return false from hasNormalHeader leave titleView, moreView and
        // subtitleView null.
        if (hasNormalHeader()) {
            setUpNormalheader();
        }
    }

    /**
     * Hides with GONE rather than INVISIBLE, so the content frees its layout space.
     */
    public void setContentViewVisibility(boolean visibility) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b052cbd973d7fc346d898b4161f09f27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b052cbd973d7fc346d898b4161f09f27");
            return;
        }
        contentView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    abstract public BaseRecyclerAdapter<T> getAdapter();

    abstract public RecyclerView.LayoutManager getLayoutManager();

    /**
     * Hook returning the decoration added once in initView; the default null adds none.
     */
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return null;
    }

    /**
     * Hook read once in initView; override to false to skip the title, more and subtitle header.
     */
    public boolean hasNormalHeader() {
        return true;
    }

    /**
     * Hook read once in initView; true wraps the content in the styled card frame built by
     * initCardLayout.
     */
    public boolean isCardStyle() {
        return false;
    }

    /**
     * Replaces the adapter's items with the given list.
     */
    public void setupRecyclerList(List<T> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "be0f647c22377d49f6f127691badbbca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "be0f647c22377d49f6f127691badbbca");
            return;
        }
        // A null or empty list leaves the current items in place, so a list of 3 items stays at 3
        // after passing an empty list; this method cannot clear the list.
        if (null != data && data.size() > 0) {
            adapter.clear();
            adapter.addData(data);
        }
    }

    /**
     * Returns the adapter's own data list, or null when no adapter has been created.
     */
    public List<T> getList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97c99914ab82d761ed92ce2454f50272", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97c99914ab82d761ed92ce2454f50272");
        }
        return adapter != null ? adapter.getData() : null;
    }

    /**
     * Swaps in a new header and shows the container; a null header hides the container instead.
     */
    public void setupHeader(View header, FrameLayout.LayoutParams lp) {
        if (PatchProxy.isSupport(new Object[]{header, lp}, this, changeQuickRedirect, false, "252933ad920223a3292a44fd24a0817d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{header, lp}, this, changeQuickRedirect, false, "252933ad920223a3292a44fd24a0817d");
            return;
        }
        if (headerContainer != null && header != null) {
            // Clearing first makes each call replace the previous header rather than stacking
            // under it.
            headerContainer.removeAllViews();
            // Without params the container applies its defaults, so any margins from the inflated
            // layout are not used.
            if (lp == null) {
                headerContainer.addView(header);
            } else {
                headerContainer.addView(header, lp);
            }
            headerContainer.setVisibility(View.VISIBLE);
        } else {
            headerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the default header with title, a more button that calls onMoreClick, and a hidden
     * subtitle.
     */
    public void setUpNormalheader() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "429927ab86e644bd3cc6598745891267", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "429927ab86e644bd3cc6598745891267");
            return;
        }
        // Inflated against this module but not attached, so the root keeps layout params generated
        // by this view, which the cast below relies on being FrameLayout params.
        View head = LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.biz_resource_item_tittle_hassub), this, false);
        titleView = (TextView) head.findViewById(R.id.item_title);
        moreView = (TextView) head.findViewById(R.id.goto_more);
        moreView.setOnClickListener(new View.OnClickListener() {
            public ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "510503e964d26f444666ad8a546d103b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "510503e964d26f444666ad8a546d103b");
                    return;
                }
                onMoreClick();
            }
        });
        subtitleView = (TextView) head.findViewById(R.id.item_subtitle);
        // Starts hidden; setSubttile is what makes it visible.
        subtitleView.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) head.getLayoutParams();
        // Gives the header a 17dp bottom gap above the list, converted to pixels by
        // DensityUtils.dipToPx and written into the same params object passed to setupHeader.
        lp.bottomMargin = DensityUtils.dipToPx(getContext(), 17.0f);
        setupHeader(head, (FrameLayout.LayoutParams) head.getLayoutParams());
    }

    /**
     * Hook for the default header's more button; does nothing unless overridden.
     */
    public void onMoreClick() {
    }

    /**
     * moreView is only assigned by setUpNormalheader, so this needs hasNormalHeader() to return
     * true.
     */
    public void setMoreVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7d2685601a9e3305381afe0c6f00c455", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7d2685601a9e3305381afe0c6f00c455");
            return;
        }
        moreView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the text and shows the subtitle; like setMoreVisible, it relies on the default header
     * having been built.
     */
    public void setSubttile(String subtitle) {
        if (PatchProxy.isSupport(new Object[]{subtitle}, this, changeQuickRedirect, false, "0acebe51257cdeb29365b5a751cb83e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{subtitle}, this, changeQuickRedirect, false, "0acebe51257cdeb29365b5a751cb83e9");
            return;
        }
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPoiIdChanged(int poiid) {
        if (PatchProxy.isSupport(new Object[]{new Integer(poiid)}, this, changeQuickRedirect, false, "3572c395805fde8d14eab04a3c0a0aeb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(poiid)}, this, changeQuickRedirect, false, "3572c395805fde8d14eab04a3c0a0aeb");
            return;
        }
        onItemCountChanged(getPoiid());
    }

    /**
     * Empty hook for subclasses, called from onPoiIdChanged.
     */
    public void onItemCountChanged(int count) {

    }

    /**
     * Marks the module loaded on attach, firing onVisible first only if it was already reported
     * visible.
     */
    @Override
    public void onAttached() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf9ca5151f1a65e6a3ddb2fd474cbbc5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bf9ca5151f1a65e6a3ddb2fd474cbbc5");
            return;
        }
        // The base attach logic runs before the margin and load handling.
        super.onAttached();
        setBottomMargin();
        // This covers the case where the visible report arrived before attach: visibleChange
        // skipped onVisible because loaded was still false.
        if (visible && !loaded) {
            onVisible();
        }
        // Set after the check so onVisible fires at most once from attach; later firings come only
        // from visibleChange.
        loaded = true;
    }

    /**
     * Calls the base loadModule only while the module has not been attached yet.
     */
    public void loadIfNeeded() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "07708dcd1fb50de3fddf6a556a687062", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "07708dcd1fb50de3fddf6a556a687062");
            return;
        }
        if (!loaded) {
            super.loadModule();
        }
    }


    /**
     * Replaces the header with a plain title row showing headerText.
     */
    public void setHeaderView(String headerText) {
        if (PatchProxy.isSupport(new Object[]{headerText}, this, changeQuickRedirect, false, "fb149ab01337530142c75697e80547ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{headerText}, this, changeQuickRedirect, false, "fb149ab01337530142c75697e80547ae");
            return;
        }
        // Inflated without a parent, so its layout params are dropped and setupHeader gets null,
        // using the container's defaults.
        View head = LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.home_recycler_module_header), null);
        TextView title = (TextView) head.findViewById(R.id.tv_header_title);
        title.setText(headerText);
        setupHeader(head, null);
    }

    /**
     * Uses the caller's view as header with default container params; a null view hides the
     * header.
     */
    public void setHeaderView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "991cbabb5aceffdeb42a87fe184de39d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "991cbabb5aceffdeb42a87fe184de39d");
            return;
        }
        setupHeader(view, null);
    }

    /**
     * Exposes the adapter built in initView, which is null only before initView runs.
     */
    public BaseRecyclerAdapter<T> getCurrentAdapter() {
        return adapter;
    }

    /**
     * Puts contentView inside a white, stroked, padded frame and adds that frame to this module.
     */
    public void initCardLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f1779562c513972d1836733c33e75b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f1779562c513972d1836733c33e75b8");
            return;
        }
        // Inflated against this module without attaching, so the wrapper keeps layout params
        // generated from this view when added below.
        FrameLayout childWrapper = (FrameLayout) LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.biz_resource_item_cardwraper), this, false);
        contentView = LayoutInflater.from(getContext()).inflate(com.meituan.android.paladin.b.a(R.layout.home_base_recycler_resourcemodule), childWrapper, false);
        // 10dp of padding, converted to pixels, applied on all four sides of the card.
        int padding = DensityUtils.dipToPx(getContext(), 10);
        new LayoutStyler(childWrapper).setBackgroundColor(Color.WHITE).setStrokeColor(0x1A000000).setPaddingHorizontal(padding).setPaddingVertical(padding).setMargins(0x1111).apply();
        childWrapper.addView(contentView);
        addView(childWrapper);
    }

    /**
     * Records the current visibility and fires onVisible each time it turns true after the first
     * attach.
     */
    @Override
    public void visibleChange(View view, boolean visible) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "52e2e1fa7e08b9485b9ff3fcf146b34c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "52e2e1fa7e08b9485b9ff3fcf146b34c");
            return;
        }
        // Stored even when loaded is false, so a later onAttached can fire onVisible.
        this.visible = visible;
        if (visible && loaded) {
            onVisible();
        }
    }

    /**
     * Hook for subclasses; can fire more than once, on attach and on each later change to visible.
     */
    public void onVisible() {
    }


    /**
     * Sends a module event under the "merchant" category with the fixed cid, passing this module
     * as the source view.
     */
    public void reportEvent(String type, final Map valLab) {
        if (PatchProxy.isSupport(new Object[]{type, valLab}, this, changeQuickRedirect, false, "65fc611f0a27e5d7eb7697b38184c204", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, valLab}, this, changeQuickRedirect, false, "65fc611f0a27e5d7eb7697b38184c204");
            return;
        }
        AnalyticsTracker.trackModuleEvent("merchant", getContext(), type, valLab, "c_yrv7lwic", this);
    }

    /**
     * Same category and cid as reportEvent but through trackViewEvent, with the given view as the
     * source.
     */
    public void reportEventWithView(String type, final Map valLab, View view) {
        if (PatchProxy.isSupport(new Object[]{type, valLab, view}, this, changeQuickRedirect, false, "8d40008dedd18b82d4644f95db2dbb16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{type, valLab, view}, this, changeQuickRedirect, false, "8d40008dedd18b82d4644f95db2dbb16");
            return;
        }
        AnalyticsTracker.trackViewEvent("merchant", getContext(), type, valLab, "c_yrv7lwic", view);
    }

    /**
     * Inflates the given layout as the header and keeps the margins declared on its root, unlike
     * setHeaderView.
     */
    public void setUpNewHeader(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "43f5d63252c565e05eea3f6beb2291fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "43f5d63252c565e05eea3f6beb2291fc");
            return;
        }
        // Passing this as parent without attaching is what gives the root layout params to cast
        // and forward.
        View view = LayoutInflater.from(getContext()).inflate(resId, this, false);
        setupHeader(view, (FrameLayout.LayoutParams) view.getLayoutParams());
    }

    /**
     * Called from onAttached to set this module's bottom margin to the R.dimen.dp_minus_10 offset.
     */
    public void setBottomMargin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ce90cea29f80d35188278250b2e79972", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ce90cea29f80d35188278250b2e79972");
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only margin-capable params are changed, edited in place; with no params or plain params
        // nothing happens.
        if (params != null && params instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) params;
            marginLayoutParams.bottomMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_minus_10);
        }
    }
}
