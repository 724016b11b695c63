/*
 * Serves as the base of the home page's module views: a FrameLayout that tracks whether registered
 * child views are on screen, resizes itself through layout-param helpers, and offers a long set of
 * overridable hooks. Views register a ModuleCallback, and each checkVisible call walks them
 * through updateVisibility, which keeps the last state per view hash code and fires only on a
 * flip, and only while attached. Detaching marks every watched view as not visible, so the next
 * check after reattaching reports them again. Loading runs down a chain of hook names from
 * loadData to onRefresh(), reading the shop id on the way. showModule and hideModule resize the
 * view and report the new state, and hideModule also tells the empty listener the module's
 * position.
 */
package com.sankuai.merchant.home.newmodule;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.aspectj.ExceptionReporter;
import com.sankuai.merchant.home.MainActivity;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.model.HomeModuleIndex;
import com.sankuai.merchant.home.modulemgr.HomeModuleCallback;
import com.sankuai.merchant.home.modulemgr.OnDataEmptyListener;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class NewBaseModuleView extends FrameLayout implements LifecycleObserver, HomeModuleCallback {
    /**
     * When PatchProxy.isSupport reports a redirect for a method, accessDispatch runs it and that
     * method's own body below is skipped; every guarded method here follows that pattern.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected OnDataEmptyListener onDataEmptyListener;
    /**
     * Stays null until setCurrentPosition gets a non-null index, and it is what hideModule passes
     * to the empty listener.
     */
    protected HomeModuleIndex currentPosition;
    /**
     * Both maps are created together on the first registration, so whenever callbacks is non-null,
     * visibleStates is too, which updateVisibility relies on.
     */
    private HashMap<View, ModuleCallback> callbacks;
    /**
     * Keyed by the watched view's hashCode, not the view itself; a missing key reads as false, so
     * a newly registered view counts as off screen until a check finds it visible.
     */
    private SparseBooleanArray visibleStates;
    /**
     * Set true on attach and false on detach; notifyVisibleChanges and checkVisible only treat
     * views as visible while it is true.
     */
    private boolean attached;
    /**
     * Last getTop seen by checkVisible, starting at 0, used to derive the scroll delta.
     */
    private int lastTop;

    public NewBaseModuleView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "971996a26a61a2c68cc9f30d7ae20831", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "971996a26a61a2c68cc9f30d7ae20831");
            return;
        }
        // The explicit defaults match Java's own (null and false), so a constructor that is
        // redirected past these lines still leaves the same state.
        this.currentPosition = null;
        this.attached = false;
    }

    public NewBaseModuleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "96c80eb1551bb94dc723eddf9c0ef55c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "96c80eb1551bb94dc723eddf9c0ef55c");
            return;
        }
        this.currentPosition = null;
        this.attached = false;
    }

    public NewBaseModuleView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "8321bbca5e89160d5a2ed5569458123a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "8321bbca5e89160d5a2ed5569458123a");
            return;
        }
        this.currentPosition = null;
        this.attached = false;
    }

    public void setOnDataEmptyListener(OnDataEmptyListener l) {
        this.onDataEmptyListener = l;
    }

    public void setCurrentPosition(HomeModuleIndex currentPosition) {
        // A null index is ignored, keeping the previous position and not firing
        // onModulePositionChanged.
        if (currentPosition == null) {
            return;
        }
        this.currentPosition = currentPosition;
        onModulePositionChanged(currentPosition.getModuleId());
    }

    /** The list gave this module its place (the config's module id). */
    public void onModulePositionChanged(int modulePosition) {
    }

    public void setOnViewVisibleChangeListener(View v, ModuleCallback listener) {
        if (PatchProxy.isSupport(new Object[]{v, listener}, this, changeQuickRedirect, false, "e388a8d03aff75e1b8266e88ae2129cd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v, listener}, this, changeQuickRedirect, false, "e388a8d03aff75e1b8266e88ae2129cd");
            return;
        }
        // A null view or listener is silently dropped; registering the same view again replaces
        // its callback but keeps its recorded visible state.
        if (v != null && listener != null) {
            if (this.callbacks == null) {
                this.callbacks = new HashMap<>();
            }
            if (this.visibleStates == null) {
                this.visibleStates = new SparseBooleanArray();
            }
            this.callbacks.put(v, listener);
        }
    }

    public void unregisterVisibleChangeListener(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "db209a73e8aa87fd472a309b6f6f8d02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "db209a73e8aa87fd472a309b6f6f8d02");
            return;
        }
        // Removes the state slot by hash code as well, so re-registering the view later starts
        // again from not visible.
        if (v != null) {
            if (this.callbacks != null) {
                this.callbacks.remove(v);
            }
            if (this.visibleStates != null) {
                this.visibleStates.delete(v.hashCode());
            }
        }
    }

    /**
     * The maps are emptied but kept, so later registrations reuse them.
     */
    public void clearVisibleChangeListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8698f4300d5244b88d2bd5f78d6e3f64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8698f4300d5244b88d2bd5f78d6e3f64");
            return;
        }
        if (this.callbacks != null) {
            this.callbacks.clear();
        }
        if (this.visibleStates != null) {
            this.visibleStates.clear();
        }
    }

    public void notifyVisibleChanges() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60155347f64ffbd1d17e5b2366f5404b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "60155347f64ffbd1d17e5b2366f5404b");
        } else if (this.attached && this.callbacks != null) {
            Set<Map.Entry<View, ModuleCallback>> set = this.callbacks.entrySet();
            if (!set.isEmpty()) {
                Iterator<Map.Entry<View, ModuleCallback>> it = set.iterator();
                while (it.hasNext()) {
                    Map.Entry<View, ModuleCallback> entry = it.next();
                    if (entry != null) {
                        View v = entry.getKey();
                        ModuleCallback callback = entry.getValue();
                        // Each entry is compared against its stored state; only views whose state
                        // flips hear a callback.
                        updateVisibility(v, callback);
                    }
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e195f5183aa59cb01e434e449a832c3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e195f5183aa59cb01e434e449a832c3a");
            return;
        }
        // The flag is set before onAttached so a subclass hook can already run visibility checks.
        super.onAttachedToWindow();
        this.attached = true;
        onAttached();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74a80c4b0fb00f469eecca5ded4ac3c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74a80c4b0fb00f469eecca5ded4ac3c3");
            return;
        }
        super.onDetachedFromWindow();
        this.attached = false;
        onViewDetached();
        // Resets states without calling any callback, so listeners never hear a false here; after
        // reattaching, a visible view reports true again on the next check.
        if (!(this.callbacks == null || this.visibleStates == null)) {
            Set<View> set = this.callbacks.keySet();
            if (!set.isEmpty()) {
                Iterator<View> it = set.iterator();
                while (it.hasNext()) {
                    View v = it.next();
                    if (v != null) {
                        this.visibleStates.put(v.hashCode(), false);
                    }
                }
            }
        }
    }

    // Notifies the callback only when the view's on-screen visibility flips.
    private void updateVisibility(View v, ModuleCallback callback) {
        if (PatchProxy.isSupport(new Object[]{v, callback}, this, changeQuickRedirect, false, "b3cc1961a4391b30f97428011596255a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v, callback}, this, changeQuickRedirect, false, "b3cc1961a4391b30f97428011596255a");
            return;
        }
        if (v != null && callback != null) {
            // Example: a view registered and never checked reads false; if getLocalVisibleRect now
            // returns true, the callback gets true and the state becomes true.
            boolean visible = this.visibleStates.get(v.hashCode());
            // getLocalVisibleRect returns true when any part of the view is unclipped on screen,
            // so a partly shown view counts as visible.
            if (v.getLocalVisibleRect(new Rect())) {
                if (!visible) {
                    visible = true;
                    callback.visibleChange(v, true);
                }
            } else if (visible) {
                visible = false;
                callback.visibleChange(v, false);
            }
            // Stored even when nothing changed, which also creates the slot for a view checked for
            // the first time.
            this.visibleStates.put(v.hashCode(), visible);
        }
    }

    public boolean isVisible(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9d1b31e807255d8c4a663c35aaca74d9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9d1b31e807255d8c4a663c35aaca74d9")).booleanValue();
        }
        // Returns the state from the last check, not a live measurement; false when nothing was
        // ever registered or the view is null.
        if (this.visibleStates == null || v == null || !this.visibleStates.get(v.hashCode())) {
            return false;
        }
        return true;
    }

    public void sendTypeId(int typeId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(typeId)}, this, changeQuickRedirect, false, "b105a1a5a29e95638447873974b60de6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(typeId)}, this, changeQuickRedirect, false, "b105a1a5a29e95638447873974b60de6");
            return;
        }
        // A local broadcast reaches only receivers registered with LocalBroadcastManager in this
        // process, and they read the id from the typeId extra.
        Intent intent = new Intent("com.sankuai.merchant.home.card.typeid");
        intent.putExtra("typeId", typeId);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public void setFillParent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "158411ca80f172125b9bc43338c62a2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "158411ca80f172125b9bc43338c62a2b");
        } else if (getLayoutParams() == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public int getPoiid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a76978422387fe4650eb044b6e3748a8", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a76978422387fe4650eb044b6e3748a8")).intValue();
        }
        // Example: "123" yields 123; an empty value yields -1 at once, and "abc" throws, is
        // reported, and also yields -1.
        if (!TextUtils.isEmpty(ColorUtils.getPoiId())) {
            try {
                return Integer.parseInt(ColorUtils.getPoiId());
            } catch (Exception e) {
                ExceptionReporter.getInstance().report(e);
            }
        }
        return -1;
    }

    public void setZeroHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f3bcbe1d3476447e3f206d23f328fc6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f3bcbe1d3476447e3f206d23f328fc6");
            return;
        }
        // Reuses existing params so any margins on a MarginLayoutParams survive; setLayoutParams
        // is called again to request a new layout.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = 0;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
            return;
        }
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setWrapHeightFillWidth() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8759bfb8b1d659264c60a60c22f2220a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8759bfb8b1d659264c60a60c22f2220a");
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        setLayoutParams(layoutParams);
    }

    public void setFillWidthWrapHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c979a631ec28df5886c9d0ec98f44f6b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c979a631ec28df5886c9d0ec98f44f6b");
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(layoutParams);
            return;
        }
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Unlike setZeroHeight, this does nothing when the view has no layout params yet.
     */
    public void setFillWidthZeroHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9dffcc3f6ff65493d8792d9117e29f74", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9dffcc3f6ff65493d8792d9117e29f74");
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = 0;
            setLayoutParams(layoutParams);
        }
    }

    /**
     * Same result as setFillWidthWrapHeight when params exist, but does nothing when there are
     * none.
     */
    public void updateWidthWrapHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "627fe0951101b6936dae678a520c2722", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "627fe0951101b6936dae678a520c2722");
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            setLayoutParams(params);
        }
    }

    public void setModuleBottomMargin(@DimenRes int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "59737a4d28a66113ba41fe6a02a12506", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, "59737a4d28a66113ba41fe6a02a12506");
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        MainActivity mainActivity = getActivity();
        Fragment currentFragment = mainActivity == null ? null : mainActivity.getCurrentFragment();
        // The margin is written only when the page's current fragment is added and the params
        // carry margins; getDimensionPixelOffset truncates the dimension to whole pixels.
        if (currentFragment != null && currentFragment.isAdded() && params != null && (params instanceof ViewGroup.MarginLayoutParams)) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = getContext().getResources().getDimensionPixelOffset(resId);
        }
    }

    public MainActivity getActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a0435992a8bf752dff3ad0e8d40c11a", 4611686018427387904L)) {
            return (MainActivity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a0435992a8bf752dff3ad0e8d40c11a");
        }
        Context context = getContext();
        // An Activity is itself a ContextWrapper, so the MainActivity check comes before
        // unwrapping; the loop ends with null once the chain reaches a context that wraps nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof MainActivity) {
                return (MainActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Runs on ON_RESUME only if this view has been added as an observer to a lifecycle; the pair
     * ends on ON_STOP, not ON_PAUSE.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onPageVisible() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onPageInVisible() {
    }

    /**
     * What watched views report to: true when a view comes on screen, false when it leaves.
     */
    public interface ModuleCallback {
        void visibleChange(View view, boolean visible);
    }

    // ---- the module contract (HomeModuleCallback). The modules override its hooks under several
    // names; each default hands on to the next name, so whichever a module overrides is called.

    /** Puts this module in a list row. */
    @Override
    public ModuleViewHolder getViewHolder() {
        // A new holder is made on every call, wrapping this same view.
        return new ModuleViewHolder<>(this);
    }

    /** Loads the module's data for a refresh state (first load, pull to refresh, ...). */
    @Override
    public void loadData(int state) {
        // Start of the load chain; each hook calls the next by default, so a module that overrides
        // one link stops the chain there unless it calls super.
        reload(state);
    }

    public void reload(int state) {
        onRefresh(state);
    }

    public void onRefresh(int state) {
        onReload(state);
    }

    public void onReload(int state) {
        onDataRefresh(state);
    }

    public void onDataRefresh(int state) {
        onModuleShow(state);
    }

    public void onModuleShow(int state) {
        onShow(state);
    }

    public void onShow(int state) {
        onPreload(state);
    }

    public void onPreload(int state) {
        onSnapSelected(state);
    }

    public void onSnapSelected(int state) {
        onSnapChanged(state);
    }

    public void onSnapChanged(int state) {
        onModuleRefresh(state);
    }

    public void onModuleRefresh(int state) {
        // The shop id is read here, so it is -1 when none is stored or it fails to parse.
        onPoiIdChanged(getPoiid());
    }

    /** The data is fetched for this shop (the current one when the page loads). */
    public void onPoiIdChanged(int poiId) {
        // Passing -1 selects the date range the user chose last.
        onDateTypeChanged(-1);
    }

    /** The data is fetched for this date range; -1 is the one the user chose last. */
    public void onDateTypeChanged(int dateType) {
        onRefresh();
    }

    public void onRefresh() {
    }

    /** Loads the module's data again; the modules call it for a refresh of their own. */
    public void reloadData(int state) {
        // Goes back through the whole load chain from loadData, including the shop id lookup.
        loadData(state);
    }

    /** Heard when the module's data has come in. */
    public void onDataLoaded() {
    }

    /**
     * All these aliases end in onDataLoaded, so overriding that one hook covers every name.
     */
    public void onModuleDataLoaded() {
        onDataLoaded();
    }

    public void notifyDataBound() {
        onDataLoaded();
    }

    public void notifyLoaded() {
        onDataLoaded();
    }

    public void notifyModuleLoaded() {
        onDataLoaded();
    }

    public void onLoadSuccess() {
        onDataLoaded();
    }

    public void onLoadFinished() {
        onDataLoaded();
    }

    public void onDataBound() {
        onDataLoaded();
    }

    public void onModuleDataShown() {
        onDataLoaded();
    }

    /** Loads the module's data as on the page's first load. */
    public void loadModule() {
        // State 0 is the one this code passes for the page's first load.
        loadData(0);
    }

    /** The module has nothing to show. */
    public void showEmpty() {
        // Empty data collapses the module the same way a failed request does.
        hideModule();
    }

    public void hideModuleIfEmpty() {
        showEmpty();
    }

    /** The module's request finished, with data or without. */
    public void onRequestComplete() {
        onDataLoaded();
    }

    /** The module was laid out with a height for the first time: it may be on screen now. */
    public void onFirstLayout() {
        // Runs the full scroll and visibility check, which also updates lastTop.
        checkVisible();
    }

    /** The module's first load that brought data. */
    public void onFirstLoadCompleted() {
        onDataLoaded();
    }

    /** The module's request failed: it has nothing to show. */
    public void onLoadFailed() {
        hideModule();
    }

    /**
     * Routes through onLoadFailed, so a module overriding that hook also handles this name.
     */
    public void onModuleDataFailed() {
        onLoadFailed();
    }

    /** The module's data is bound: it shows at its own height. */
    public void notifyModuleShown() {
        showModule();
    }

    /**
     * Has the same effect as notifyModuleShown.
     */
    public void prepared() {
        showModule();
    }

    /** A card of the module was opened: the page hears its type id. */
    public void onCardClicked(int typeId) {
        sendTypeId(typeId);
    }

    /** Card-style modules get the card background. */
    public void updateModuleStyle() {
        // Only ever sets the background; a module that stops being card style keeps the card
        // background.
        if (isCardStyle()) {
            setBackgroundResource(R.drawable.home_bg_module);
        }
    }

    /** Shows the module at its own height. */
    @Override
    public void showModule() {
        // Visibility is set before the height so a module that was hidden with GONE appears again
        // at its wrapped height.
        setVisibility(VISIBLE);
        setWrapHeightFillWidth();
        onModuleShown();
        onStateChanged(VISIBLE);
    }

    /** Collapses the module (it has nothing to show) and tells the list. */
    @Override
    public void hideModule() {
        // Collapses by height rather than calling setVisibility, while onStateChanged still hears
        // GONE.
        setZeroHeight();
        onModuleHidden();
        onStateChanged(GONE);
        // The listener receives currentPosition, which is null if setCurrentPosition never got a
        // non-null index.
        if (onDataEmptyListener != null) {
            onDataEmptyListener.onDataEmpty(currentPosition);
        }
    }

    public void onModuleShown() {
    }

    public void onModuleHidden() {
    }

    /** The module's shown state changed: VISIBLE or GONE. */
    public void onStateChanged(int state) {
        // Hands on to onStatusChanged, so modules overriding either name hear the change.
        onStatusChanged(state);
    }

    public void onStatusChanged(int state) {
    }

    /** The list scrolled: re-checks the watched views, and tells the module when it is on screen. */
    @Override
    public void checkVisible() {
        // Example: with lastTop 500 and top now 300, onScrolled gets 200 (moved up); on the first
        // call lastTop is 0, so a top of 200 gives -200.
        int top = getTop();
        if (top != lastTop) {
            onScrolled(lastTop - top);
            lastTop = top;
        }
        // Watched child views are checked before the module's own state, on every call even when
        // top did not move.
        notifyVisibleChanges();
        // onVisible or onInvisible runs on every check, not only when the state changes, so these
        // hooks must tolerate repeated calls.
        if (attached && isShown() && getLocalVisibleRect(new Rect())) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void checkVisibility() {
        // Alias that runs the same check, including the scroll delta.
        checkVisible();
    }

    public boolean isVisibleInScreen(View v) {
        return isVisible(v);
    }

    public boolean isVisibleOnScreen(View v) {
        return isVisible(v);
    }

    public boolean isViewVisible(View v) {
        return isVisible(v);
    }

    /** The page scrolled the module by dy pixels (up is positive). */
    public void onScrolled(int dy) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Width-only changes are ignored; the first layout counts as a change from 0.
        if (h != oldh) {
            onHeightChanged(h);
        }
    }

    public void onHeightChanged(int height) {
    }

    /** The list's scroll state changed: RecyclerView.SCROLL_STATE_IDLE, _DRAGGING or _SETTLING. */
    public void onScrollStateChanged(int newState) {
    }

    /** The list scrolled the module off screen. */
    public void onInvisible() {
    }

    /** The module's own pager moved to page i. */
    public void onPageSelected(int i) {
        // Forwards the page index unchanged.
        onPageChanged(i);
    }

    public void onPageChanged(int i) {
    }

    /** Drops the items the module shows. */
    public void clearItems() {
    }

    /**
     * Leads through onShow() to onViewAppear, so a module may override any of the three.
     */
    public void onVisible() {
        onShow();
    }

    public void onShow() {
        onViewAppear();
    }

    public void onViewAppear() {
    }

    public void onViewDetached() {
    }

    public void onAttached() {
    }

    /** Whether the module draws as a card of its own. */
    public boolean isCardStyle() {
        // Modules override this to return true, making updateModuleStyle set the card background.
        return false;
    }

    /** The page goes: the module lets go of what it holds. */
    @Override
    public void release() {
        // Listeners are cleared first, so nothing fires callbacks while the module's own release
        // hooks run.
        clearVisibleChangeListeners();
        onRelease();
    }

    public void onRelease() {
        // Start of the release chain down to onDetach; overriding a link stops it there unless
        // super is called.
        onRecycle();
    }

    public void onRecycle() {
        onReset();
    }

    public void onReset() {
        onModuleReset();
    }

    public void onModuleReset() {
        onDetach();
    }

    public void onDetach() {
    }

    /** {@link ModuleCallback} under the name some modules implement. */
    public interface OnViewVisibleChangeListener extends ModuleCallback {
    }

    public interface VisibilityListener extends ModuleCallback {
    }

    /** {@link ModuleCallback} for the modules that hear the change as onViewVisibleChange. */
    public interface ViewVisibleChangeListener extends ModuleCallback {
        /**
         * Modules implement this name; the default below routes visibleChange calls to it.
         */
        void onViewVisibleChange(View view, boolean visible);

        /**
         * Lets these modules be passed wherever a ModuleCallback is expected, such as
         * setOnViewVisibleChangeListener.
         */
        @Override
        default void visibleChange(View view, boolean visible) {
            onViewVisibleChange(view, visible);
        }
    }
}
