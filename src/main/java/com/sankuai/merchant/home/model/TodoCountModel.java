/*
 * Holds a long timestamp and an int count with accessor pairs. The timestamp setter first asks the
 * Robust patch proxy whether a patch handles the call; if one does, it dispatches to it and skips
 * the plain assignment.
 */
package com.sankuai.merchant.home.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class TodoCountModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long timestamp;
    private int todoOrderCnt;

    static {
        b.a("e4704ac549e8df6d2048815fbdbda740");
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        // Robust 补丁分发
        Object[] args = {new Long(timestamp)};
        ChangeQuickRedirect redirect = TodoCountModel.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "8949ae0de1ec2e511e01a04176a8b9ba",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "8949ae0de1ec2e511e01a04176a8b9ba");
            return;
        }
        this.timestamp = timestamp;
    }

    public int getTodoOrderCnt() {
        return todoOrderCnt;
    }

    public void setTodoOrderCnt(int todoOrderCnt) {
        this.todoOrderCnt = todoOrderCnt;
    }
}
