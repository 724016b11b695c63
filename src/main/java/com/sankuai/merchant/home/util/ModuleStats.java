package com.sankuai.merchant.home.util;

import android.support.annotation.NonNull;

import com.sankuai.merchant.home.model.QuickPositionAnchorModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the quick position bar and its sticky copy what happens on the home page: the anchors
 * loaded, the anchor clicked, the bar stuck to the top or not, and each module (by type id)
 * showing data or not.
 */
public class ModuleStats {
    private static final ModuleStats INSTANCE = new ModuleStats();

    private final List<SelectionListener> listeners = new CopyOnWriteArrayList<>();
    private List<QuickPositionAnchorModel> anchorModels = new ArrayList<>();
    private int selected;

    public static ModuleStats getInstance() {
        return INSTANCE;
    }

    public void register(SelectionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(SelectionListener listener) {
        listeners.remove(listener);
    }

    public List<QuickPositionAnchorModel> getAnchorModels() {
        return anchorModels;
    }

    public int getSelected() {
        return selected;
    }

    /** The anchors now shown, with the selected one; every listener is told. */
    public void setAnchorModels(@NonNull List<QuickPositionAnchorModel> models, int selected) {
        this.anchorModels = models;
        this.selected = selected;
        for (SelectionListener listener : listeners) {
            listener.onDataLoadSuccess(models, selected);
        }
    }

    /** The anchor at position was clicked. */
    public void markSelected(@NonNull List<QuickPositionAnchorModel> models, int position) {
        this.selected = position;
        for (SelectionListener listener : listeners) {
            listener.onQuickPositionClick(models, position);
        }
    }

    /** The bar can stick to the top (or no longer), at the given height. */
    public void notifyStickyChange(boolean canSticky, int position) {
        for (SelectionListener listener : listeners) {
            listener.onStickyViewVisibleChange(canSticky, position);
        }
    }

    public void markShown(int typeId) {
        notifyVisible(typeId, true);
    }

    public void markHidden(int typeId) {
        notifyVisible(typeId, false);
    }

    public void reportShown(int typeId) {
        notifyVisible(typeId, true);
    }

    public void reportHidden(int typeId) {
        notifyVisible(typeId, false);
    }

    /** The module's data loaded, so it shows. */
    public void reportSuccess(int typeId) {
        notifyVisible(typeId, true);
    }

    /** The module's data failed to load, so it hides. */
    public void reportFailure(int typeId) {
        notifyVisible(typeId, false);
    }

    private void notifyVisible(int typeId, boolean visible) {
        for (SelectionListener listener : listeners) {
            listener.onModuleDataVisibleChange(typeId, visible);
        }
    }

    public interface SelectionListener {
        void onPoiChanged(int position);

        default void onStickyViewVisibleChange(boolean canSticky, int position) {
        }

        void onDataLoadSuccess(@NonNull List<QuickPositionAnchorModel> models, int selected);

        void onQuickPositionClick(@NonNull List<QuickPositionAnchorModel> models, int position);

        void onModuleDataVisibleChange(int typeId, boolean visible);

        default void onDataRefresh() {
        }

        default void onItemRemoved(int index) {
        }
    }
}
