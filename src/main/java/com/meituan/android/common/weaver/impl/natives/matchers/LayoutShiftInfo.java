/*
 * Counts the layout shifts recorded for one subject and keeps the coordinate pairs of at most the
 * three most recent ones. The constructor records the first shift and countLS adds each later one.
 * compareTo orders instances by count, largest first, so a sorted collection puts the most
 * frequent shifters at the front.
 */
package com.meituan.android.common.weaver.impl.natives.matchers;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.LinkedList;

/**layout shift 信息
 */
public class LayoutShiftInfo implements Comparable<LayoutShiftInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7182398618492177060L);
    }
    //ls计数
    public int lsCount;
    //记录最近的3次ls坐标变化
    public LinkedList<Pair<Rect, Rect>> lsCoordinates;

    public LayoutShiftInfo(@NonNull Rect coordinate1, @NonNull Rect coordinate2) {
        Object[] args = {coordinate1, coordinate2};
        // When PatchProxy reports support for this method id, accessDispatch handles the call and
        // the body below is skipped; the same guard opens every method in these classes.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 153948)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 153948);
            return;
        }
        // The constructor counts as the first shift, so a new instance starts at count 1 with one
        // stored pair.
        lsCount = 1;
        lsCoordinates = new LinkedList<>();
        lsCoordinates.addLast(new Pair<Rect, Rect>(coordinate1, coordinate2));
    }

    public void countLS(@NonNull Rect coordinate1, @NonNull Rect coordinate2) {
        Object[] args = {coordinate1, coordinate2};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4458977)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4458977);
            return;
        }
        lsCount++;
        // Oldest pairs are removed until fewer than three remain, so after the append the list
        // holds at most three. For example, the fifth shift leaves shifts three to five stored
        // while lsCount reads 5.
        while (lsCoordinates.size() >= 3) {
            lsCoordinates.removeFirst();
        }
        lsCoordinates.addLast(new Pair<Rect, Rect>(coordinate1, coordinate2));
    }

    @NonNull
    @Override
    public String toString() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3512652)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3512652);
        }
        return "{" +
                "lsCount:" + lsCount +
                ", lsCoordinates:" + lsCoordinates +
                '}';
    }

    @Override
    public int compareTo(LayoutShiftInfo o) {
        // Sorts by count in descending order: with this at 2 and o at 5 the result is 3, so this
        // sorts after o.
        return o.lsCount - lsCount;
    }

    public LinkedList<Pair<Rect, Rect>> getLSCoordinates() {
        return lsCoordinates;
    }

    public int getLSCount() {
        return lsCount;
    }
}
