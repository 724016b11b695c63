/*
 * Carries three int settings for batched report database work. The no-argument constructor fills
 * the defaults 5, 3 and 1000. The three-argument constructor and the setters store values
 * unchecked, including zero or negative ones.
 */
package com.meituan.android.hades.report.bean;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 统计数据库类事件
 */
@Keep
public class HadesReportDatabaseEvent {
    /**
     * Both constructors check this field through PatchProxy to decide whether their own bodies
     * run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public int singleQuantity;  //单次处理数据库数量，默认一次5条

    public int conditionalQuantity; //单次至少存入数据库的数量，默认3条

    public int processingInterval;//处理间隔，默认是1秒

    static {
        b.a(-5356668000763055146L);
    }

    public HadesReportDatabaseEvent() {
        // If PatchProxy takes over, the constructor returns before the defaults below are set, so
        // the fields stay 0 unless the dispatched code sets them.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7618525)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7618525);
            return;
        }
        this.singleQuantity = 5;
        this.conditionalQuantity = 3;
        // 1000 matches the one-second default in the field comment, so processingInterval is read
        // in milliseconds; a value of 1 would mean one millisecond.
        this.processingInterval = 1000;
    }

    public HadesReportDatabaseEvent(int singleQuantity, int conditionalQuantity, int processingInterval) {
        if (PatchProxy.isSupport(new Object[]{new Integer(singleQuantity), new Integer(conditionalQuantity), new Integer(processingInterval)}, this, changeQuickRedirect, 13126053)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(singleQuantity), new Integer(conditionalQuantity), new Integer(processingInterval)}, this, changeQuickRedirect, 13126053);
            return;
        }
        this.singleQuantity = singleQuantity;
        this.conditionalQuantity = conditionalQuantity;
        this.processingInterval = processingInterval;
    }

    public int getSingleQuantity() {
        return singleQuantity;
    }

    public void setSingleQuantity(int singleQuantity) {
        this.singleQuantity = singleQuantity;
    }

    public int getConditionalQuantity() {
        return conditionalQuantity;
    }

    public void setConditionalQuantity(int conditionalQuantity) {
        this.conditionalQuantity = conditionalQuantity;
    }

    public int getProcessingInterval() {
        return processingInterval;
    }

    public void setProcessingInterval(int processingInterval) {
        this.processingInterval = processingInterval;
    }


}
