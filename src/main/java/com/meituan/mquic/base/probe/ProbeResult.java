/*
 * Holds one probe outcome as public mutable fields: task id, probe type, round-trip time and loss
 * rate. ProbeEngine's callback passes it to subscribers. The constructor fills the fields unless
 * PatchProxy redirects it. toString renders them in a fixed brace-delimited form.
 */
package com.meituan.mquic.base.probe;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProbeResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int task_id;
    public long rtt;
    public double loss_rate;
    public int probe_type;

    static {
        Paladin.record(4674426375378107567L);
    }

    public ProbeResult(int id, int probe_type, long rtt, double loss_rate) {
        // Arguments are boxed only so they can be handed to PatchProxy. If it redirects, the
        // assignments below are skipped.
        Object[] objArr = {new Integer(id), new Integer(probe_type), new Long(rtt), new Double(loss_rate)};
        ChangeQuickRedirect changeQuickRedirect = ProbeResult.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 752112)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 752112);
            return;
        }
        this.task_id = id;
        this.probe_type = probe_type;
        this.rtt = rtt;
        this.loss_rate = loss_rate;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ProbeResult.changeQuickRedirect;
        // Example: id 3, type 1, rtt 40, loss 0.25 gives ProbeResult{task_id=3, probe_type=1,
        // rtt=40, loss_rate=0.25}.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13824437) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13824437) : "ProbeResult{task_id=" + this.task_id + ", probe_type=" + this.probe_type + ", rtt=" + this.rtt + ", loss_rate=" + this.loss_rate + '}';
    }
}
