/*
 * Describes one timed filter segment from startMs to endMs, with a color and the filter given
 * either as a class or as a numeric type. getFilterType turns a known filter class into its
 * numeric constant and clears the class, so later calls return the stored number.
 * sortSectionFilterDataList orders a list by start time. The other methods compare this segment's
 * bounds with another segment's to detect containment, equality or partial overlap.
 */
package com.dianping.video.model;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

import unnamed.FilterNode;
import unnamed.SeventiesFilter;
import unnamed.SoulEscapeFilter;
import unnamed.TrembleFilter;

/**
 * 描述:分段滤镜数据
 */
public class SectionFilterData implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2470575350218239035L);
    }

    public static final long serialVersionUID = 1L;
    /**
     * 开始时间
     */
    public int startMs;
    /**
     * 結束時間
     */
    public int endMs;

    public Class<? extends FilterNode> filterClass;

    public int filterType;

    public static final int FILTER_TREMBLE = 1;
    public static final int FILTER_SOUL_ESCAPE = 2;
    public static final int FILTER_SEVENTIES = 3;

    public int getFilterType() {
        // The mapping runs one way: for example TrembleFilter.class sets filterType to 1 and nulls
        // filterClass, so the next call skips every branch and still returns 1. A null or
        // unrecognised class changes nothing and returns the current filterType, which is 0 unless
        // it was set.
        if (filterClass == TrembleFilter.class) {
            filterType = FILTER_TREMBLE;
            filterClass = null;
        } else if (filterClass == SoulEscapeFilter.class) {
            filterType = FILTER_SOUL_ESCAPE;
            filterClass = null;
        } else if (filterClass == SeventiesFilter.class) {
            filterType = FILTER_SEVENTIES;
            filterClass = null;
        }
        return filterType;
    }

    public int color;

    public static void sortSectionFilterDataList(List<SectionFilterData> list) {
        if (PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, 10607451)) {
            PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, 10607451);
            return;
        }
        // Selection sort: each pass finds the smallest startMs, moves it into temp and removes it
        // from list, so n items take about n squared over two comparisons. The strict less-than
        // keeps the first of equal starts, so ties keep their input order; starts 500a, 0, 500b
        // come out as 0, 500a, 500b.
        List<SectionFilterData> temp = new LinkedList<>();
        while (list.size() > 0) {
            SectionFilterData filter = list.get(0);
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).startMs < filter.startMs) {
                    filter = list.get(i);
                }
            }
            temp.add(filter);
            // remove(Object) drops the first element equal to filter, and this class does not
            // override equals, so the match is the exact object just chosen.
            list.remove(filter);
        }
        // The list is refilled in place, so the caller's own reference sees the sorted order; this
        // requires a mutable list.
        list.clear();
        list.addAll(temp);
        temp.clear();
    }

    /**
     * 判断是否包含
     *
     * @return true:包含
     */
    public boolean isContain(SectionFilterData newFilterData) {
        if (PatchProxy.isSupport(new Object[]{newFilterData}, this, changeQuickRedirect, 7040680)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{newFilterData}, this, changeQuickRedirect, 7040680);
        }
        // True when the other segment lies inside this one and shares at most one endpoint with
        // it. Identical bounds give false and are left to isEqual: with this at 0–1000, the
        // segments 0–500 and 200–1000 are contained, but 0–1000 is not.
        return ((startMs < newFilterData.startMs && endMs > newFilterData.endMs) ||
                (startMs == newFilterData.startMs && endMs > newFilterData.endMs) ||
                (startMs < newFilterData.startMs && endMs == newFilterData.endMs));
    }


    /**
     * 判断某个时间段是否被包含
     */
    public boolean isContainedBy(SectionFilterData newFilterData) {
        if (PatchProxy.isSupport(new Object[]{newFilterData}, this, changeQuickRedirect, 13582936)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{newFilterData}, this, changeQuickRedirect, 13582936);
        }
        // Mirror of isContain with the roles swapped: true when this segment lies inside the other
        // and touches at most one of its ends, false when the bounds are identical.
        return ((startMs > newFilterData.startMs && endMs < newFilterData.endMs) ||
                (startMs == newFilterData.startMs && endMs < newFilterData.endMs) ||
                (startMs > newFilterData.startMs && endMs == newFilterData.endMs));
    }

    /**
     * 是否相等
     *
     * @return true:相等  旧的startMs=新的startMs&&旧的endMs=新的endMs
     */
    public boolean isEqual(SectionFilterData newFilterData) {
        if (PatchProxy.isSupport(new Object[]{newFilterData}, this, changeQuickRedirect, 5066198)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{newFilterData}, this, changeQuickRedirect, 5066198);
        }
        return startMs == newFilterData.startMs && endMs == newFilterData.endMs;
    }

    /**
     * 左侧是否在新的数据时间段之间
     */
    public boolean isLeftWrappedBy(SectionFilterData newFilterData) {
        if (PatchProxy.isSupport(new Object[]{newFilterData}, this, changeQuickRedirect, 16303527)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{newFilterData}, this, changeQuickRedirect, 16303527);
        }
        // Both bounds are strict, so a start equal to the other's start or end does not count:
        // against 0–500, a start of 300 is true and a start of 0 or 500 is false.
        return (startMs > newFilterData.startMs && startMs < newFilterData.endMs);
    }

    /**
     * 右侧是否在新的数据时间段之间
     */
    public boolean isRightWrappedBy(SectionFilterData newFilterData) {
        if (PatchProxy.isSupport(new Object[]{newFilterData}, this, changeQuickRedirect, 2356503)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{newFilterData}, this, changeQuickRedirect, 2356503);
        }
        // The same strict test applied to the end: against 0–500, an end of 300 is true and an end
        // of 500 is false.
        return ((endMs < newFilterData.endMs && endMs > newFilterData.startMs));
    }
}
