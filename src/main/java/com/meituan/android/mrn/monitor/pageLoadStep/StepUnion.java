/*
 * Holds one page-load step's name with its start and end times as public fields; clone returns a
 * field-by-field copy via Object.clone unless a patch registered in changeQuickRedirect handles
 * the call first.
 */
package com.meituan.android.mrn.monitor.pageLoadStep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/*
页面加载步骤,包含步骤名称,开始时间,结束时间
 */
public class StepUnion implements Cloneable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1194648364553138647L);
    }

    public StepName stepName;
    public long startTime;
    public long endTime;

    @Override
    public StepUnion clone() throws CloneNotSupportedException {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1177179)) {
            return (StepUnion) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1177179);
        }
        // Shallow copy: the clone shares the same stepName reference, while both long times are
        // copied.
        return (StepUnion) super.clone();
    }
}
