/*
 * Holds a pending-order count, a timestamp and a poi id as a plain data object. @Keep keeps the
 * class under code shrinking. The timestamp and poi id setters first offer the call to PatchProxy
 * through changeQuickRedirect before writing the field.
 */
package com.sankuai.merchant.orders.orderlist.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 待处理数量model
@Keep
public class TodoCountModel {
    /**
     * This static field is shared by every instance and is passed to PatchProxy.isSupport and
     * accessDispatch in the setters below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private int todoOrderCnt;
    private long timestamp;
    private long poiId;

    static {
        b.a("0adfb4e43fdbd540915a978b25b0b9fb");
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        // When isSupport returns true, accessDispatch receives the boxed argument and this method
        // leaves the timestamp field unchanged.
        if (PatchProxy.isSupport(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "133484bd6fc6495e83c6978cf951b98c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(timestamp)}, this, changeQuickRedirect, false, "133484bd6fc6495e83c6978cf951b98c");
        } else {
            this.timestamp = timestamp;
        }
    }

    public int getTodoOrderCnt() {
        return todoOrderCnt;
    }

    public long getPoiId() {
        return poiId;
    }

    public void setPoiId(long poiId) {
        // This uses the same check as setTimestamp, so poiId is assigned here only when isSupport
        // returns false.
        if (PatchProxy.isSupport(new Object[]{new Long(poiId)}, this, changeQuickRedirect, false, "7ecb3c54a5f6dcdeb8cbb7511276ff6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Long(poiId)}, this, changeQuickRedirect, false, "7ecb3c54a5f6dcdeb8cbb7511276ff6e");
        } else {
            this.poiId = poiId;
        }
    }

    /**
     * This setter assigns the count directly, with no PatchProxy check.
     */
    public void setTodoOrderCnt(int todoOrderCnt) {
        this.todoOrderCnt = todoOrderCnt;
    }
}
