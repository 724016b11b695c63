/*
 * Holds one order's place in a queue: a view id paired with an index, and optionally a flag string
 * and a number, all read and written through plain getters and setters. Both constructors that
 * take arguments first ask PatchProxy whether a redirect applies to them. If it does, the call
 * goes to accessDispatch and the fields keep their defaults (null for the strings, 0 for the
 * ints).
 */
package com.dianping.horai.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class QueueIndexInfo {

    /**
     * Static redirect hook shared by every instance and passed to each PatchProxy check; the
     * no-argument constructor and the accessors never consult it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String orderViewId;
    private int index;
    private String flag;
    private int num;

    public QueueIndexInfo() {
    }

    public QueueIndexInfo(String orderViewId, int index) {
        if (PatchProxy.isSupport(new Object[]{orderViewId, index}, this, changeQuickRedirect, false, "4d5611de3b4a77ca45a53058683e89af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderViewId, index}, this, changeQuickRedirect, false, "4d5611de3b4a77ca45a53058683e89af");
            return;
        }
        this.orderViewId = orderViewId;
        this.index = index;
    }

    public QueueIndexInfo(String orderViewId, int index, String flag, int num) {
        if (PatchProxy.isSupport(new Object[]{orderViewId, index, flag, num}, this, changeQuickRedirect, false, "a9d1b6d12bb6207878678761671fdaf8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{orderViewId, index, flag, num}, this, changeQuickRedirect, false, "a9d1b6d12bb6207878678761671fdaf8");
            return;
        }
        // The four fields are independent, so the order of these assignments has no effect on the
        // result.
        this.flag = flag;
        this.num = num;
        this.orderViewId = orderViewId;
        this.index = index;
    }

    public String getOrderViewId() {
        return orderViewId;
    }

    public void setOrderViewId(String orderViewId) {
        this.orderViewId = orderViewId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
