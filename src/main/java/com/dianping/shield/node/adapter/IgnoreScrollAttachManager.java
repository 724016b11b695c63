/*
 * Attach manager for DisplayNode items that adds one filter and can drop tracked nodes whose cell
 * item is in an excluded list. The constructor registers the filter once; it matches nodes whose
 * section uses the IgnoreScrolling expose type during any non-STATIC scroll. setExcludedCells
 * reports each excluded node that is not yet detached to every expose callback as moving to
 * DETACHED, then forgets it.
 */
package com.dianping.shield.node.adapter;

import com.dianping.agentsdk.framework.AutoExposeViewType;
import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.node.cellnode.AttachStatus;

import java.util.ArrayList;

import unnamed.AttachEvent;
import unnamed.DisplayNode;
import unnamed.ExposeCallback;
import unnamed.ParamFunction;
import unnamed.RecyclerItem;
import unnamed.RectProvider;
import unnamed.BaseItemSection;

public class IgnoreScrollAttachManager extends AttachStatusManager<DisplayNode> {

    static {
        com.meituan.android.paladin.a.c(5191319355548428593L);
    }

    public ArrayList<RecyclerItem> excludedCells;

    public IgnoreScrollAttachManager(RectProvider host) {
        super(host);
        registerFilter();
    }

    @Override
    public void onAttach() {
        super.onAttach();
        // excludedCells holds the caller's list rather than a copy, so this clear also empties the
        // list passed to setExcludedCells.
        if (excludedCells != null) excludedCells.clear();
    }

    @Override
    public void onDetach() {

    }

    private void registerFilter() {
        getFilters().add(new ParamFunction<AttachStatusInfo<DisplayNode>, Boolean>() {
            @Override
            public Boolean invoke(AttachStatusInfo<DisplayNode> info) {
                // A node without a section yields null here, so the filter returns false for it.
                return (info.getNode().section != null ? info.getNode().section.getExposeViewType() : null)
                        == AutoExposeViewType.Type.IgnoreScrolling
                        && info.getScrollDirection() != ScrollDirection.STATIC;
            }
        });
    }

    public void setExcludedCells(ArrayList<RecyclerItem> excludedCellModules) {
        this.excludedCells = excludedCellModules;
        // The list is stored even when nothing is tracked yet, and in that case no callbacks fire.
        if ((attachStatuses == null || attachStatuses.size() == 0) || (exposeIndexes == null || exposeIndexes.size() == 0))
            return;
        ArrayList<DisplayNode> removedNodes = new ArrayList<>();
        for (DisplayNode node : attachStatuses.keySet()) {
            if (isExcluded(node)
                    && attachStatuses.get(node) != AttachStatus.DETACHED) {
                removedNodes.add(node);
                if (exposeCallbacks != null && !exposeCallbacks.isEmpty()) {
                    for (ExposeCallback<DisplayNode> callback : exposeCallbacks) {
                        // Each event carries the node's stored expose index and its current status
                        // moving to DETACHED, with OUT_STATIC as the direction.
                        callback.onAttachStatusChanged(new AttachEvent<>(exposeIndexes.get(node),
                                node,
                                attachStatuses.get(node),
                                AttachStatus.DETACHED,
                                ScrollDirection.OUT_STATIC,
                                null));
                    }
                }
            }
        }
        // Removal waits until the keySet loop ends, because removing from attachStatuses during
        // that iteration would throw ConcurrentModificationException.
        for (DisplayNode node : removedNodes) {
            attachStatuses.remove(node);
            exposeIndexes.remove(node);
        }
    }

    private boolean isExcluded(DisplayNode node) {
        RecyclerItem module2 = null;
        BaseItemSection s = node.section;
        if (s != null && s.cellNode != null)
            module2 = s.cellNode.b_3;
        // A node with no section or cellNode leaves module2 null, and by the equals contract that
        // matches no entry.
        if (excludedCells == null) return false;
        for (RecyclerItem module : excludedCells) {
            if (module.equals(module2)) return true;
        }
        return false;
    }
}
