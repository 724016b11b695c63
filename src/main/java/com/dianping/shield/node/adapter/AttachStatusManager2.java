/*
 * Tracks an attach status and an expose index for each item of type T, plus a ViewExtraInfoBuckets
 * that collects first, last and exposed view infos and hot-zone positions. Subclasses act on that
 * collected state in handleScroll. getRect passes the host's rectangle through unchanged. onAttach
 * empties every map and bucket so tracking starts again each time, while onDetach leaves all state
 * as it is.
 */
package com.dianping.shield.node.adapter;

import android.graphics.Rect;
import android.util.SparseArray;

import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.entity.ViewExtraInfo;
import com.dianping.shield.node.adapter.hotzone.HotZoneLocation;
import com.dianping.shield.node.cellnode.AttachStatus;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import unnamed.RectProvider;
import unnamed.ScrollCallback;

public abstract class AttachStatusManager2<T> implements Cloneable, RectProvider, ScrollCallback {

    public HashMap<T, Integer> exposeIndexes;
    public HashMap<T, AttachStatus> attachStatuses;
    public ViewExtraInfoBuckets extraInfos;
    public RectProvider host;

    public AttachStatusManager2(RectProvider host) {
        // Capacity 1 gives one slot in firstInfos and one in lastInfos, so 0 is the only valid
        // index for updateFirst and updateLast.
        extraInfos = new ViewExtraInfoBuckets(1);
        attachStatuses = new HashMap<>();
        exposeIndexes = new HashMap<>();
        this.host = host;
    }

    public void clearAttachStatuses() {
        attachStatuses.clear();
    }

    @Override
    public void onAttach() {
        if (attachStatuses != null) attachStatuses.clear();
        else attachStatuses = new HashMap<>();

        if (exposeIndexes != null) exposeIndexes.clear();
        else exposeIndexes = new HashMap<>();

        if (extraInfos != null) {
            // only empties the lists, unlike resetLists() which refills them
            extraInfos.exposedInfos.clear();
            extraInfos.firstInfos.clear();
            extraInfos.lastInfos.clear();
            extraInfos.hotZoneMap.clear();
            // After this, firstInfos and lastInfos are empty, so updateFirst and updateLast would
            // throw IndexOutOfBoundsException until resetLists refills them to the restored
            // capacity.
            extraInfos.capacity = 1;
        } else {
            extraInfos = new ViewExtraInfoBuckets(1);
        }

    }

    @Override
    public void onDetach() {
    }

    @Override
    @NotNull
    public Rect getRect() {
        return host.getRect();
    }

    public abstract void handleScroll(ScrollDirection direction);

    /**
     * Holds capacity slots of first and last infos, a list of distinct exposed infos in insertion
     * order, and hot-zone locations keyed by adapter position.
     */
    public static class ViewExtraInfoBuckets implements Cloneable {
        public ArrayList<ViewExtraInfo> firstInfos;
        public ArrayList<ViewExtraInfo> lastInfos;
        public ArrayList<ViewExtraInfo> exposedInfos;
        public SparseArray<HotZoneLocation> hotZoneMap;
        public int capacity;

        public ViewExtraInfoBuckets(int capacity) {
            this.capacity = capacity;
            firstInfos = new ArrayList<>();
            exposedInfos = new ArrayList<>();
            lastInfos = new ArrayList<>();
            hotZoneMap = new SparseArray<>();
            resetLists();
        }

        public void resetLists() {
            exposedInfos.clear();
            firstInfos.clear();
            lastInfos.clear();
            hotZoneMap.clear();
            // Capacity 3, for example, gives three fresh entries in each list, one per index
            // passed to updateFirst or updateLast.
            for (int i = 0; i < capacity; i++) {
                firstInfos.add(new ViewExtraInfo());
                lastInfos.add(new ViewExtraInfo());
            }
        }

        /**
         * Returns false at the first non-null info with an offsetPos of zero or more, or at the
         * first hot-zone key of zero or more; null entries and negative values are skipped.
         */
        public boolean hasNoOffsets() {
            if (firstInfos != null && firstInfos.size() > 0)
                for (int i = 0; i < firstInfos.size(); i++) {
                    ViewExtraInfo first = firstInfos.get(i);
                    if (first != null && first.offsetPos >= 0) return false;
                }
            if (lastInfos != null && lastInfos.size() > 0)
                for (int i = 0; i < lastInfos.size(); i++) {
                    ViewExtraInfo last = lastInfos.get(i);
                    if (last != null && last.offsetPos >= 0) return false;
                }
            if (exposedInfos != null && exposedInfos.size() > 0)
                for (int i = 0; i < exposedInfos.size(); i++) {
                    ViewExtraInfo exposedInfo = exposedInfos.get(i);
                    if (exposedInfo != null && exposedInfo.offsetPos >= 0) return false;
                }
            if (hotZoneMap != null && hotZoneMap.size() >= 0)
                for (int i = 0; i < hotZoneMap.size(); i++) {
                    int position = hotZoneMap.keyAt(i);
                    if (position >= 0) return false;
                }
            return true;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // The clone gets new lists and a new map, so adding to or removing from them leaves
            // the original alone; the ViewExtraInfo and HotZoneLocation objects are shared, so
            // changes to those objects show in both.
            ViewExtraInfoBuckets clone = (ViewExtraInfoBuckets) super.clone();
            clone.firstInfos = new ArrayList<>(firstInfos.size());
            clone.firstInfos.addAll(firstInfos);
            clone.lastInfos = new ArrayList<>(lastInfos.size());
            clone.lastInfos.addAll(lastInfos);
            clone.exposedInfos = new ArrayList<>(exposedInfos.size());
            clone.exposedInfos.addAll(exposedInfos);
            clone.capacity = capacity;
            clone.hotZoneMap = new SparseArray<>(hotZoneMap.size());
            for (int i = 0; i < hotZoneMap.size(); i++) {
                clone.hotZoneMap.put(hotZoneMap.keyAt(i), hotZoneMap.valueAt(i));
            }
            return clone;
        }

        /**
         * Keeps the smallest offsetPos in each slot; a negative stored offset counts as unset and
         * is always replaced. A stored 40 is replaced by 25 but kept against 60.
         */
        public void updateFirst(int index, ViewExtraInfo info) {
            if (firstInfos.get(index).offsetPos < 0
                    || firstInfos.get(index).offsetPos > info.offsetPos)
                firstInfos.set(index, info);
        }

        /**
         * Mirror of updateFirst that keeps the largest offsetPos: a stored 40 is replaced by 60
         * but kept against 25.
         */
        public void updateLast(int index, ViewExtraInfo info) {
            if (lastInfos.get(index).offsetPos < 0
                    || lastInfos.get(index).offsetPos < info.offsetPos)
                lastInfos.set(index, info);
        }

        public void addExposed(ViewExtraInfo info) {
            // Duplicates are detected with ViewExtraInfo.equals.
            if (exposedInfos.contains(info)) return;
            exposedInfos.add(info);
        }
    }

}
