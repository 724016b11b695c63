/*
 * Loads stored sessions either for a single channel or, with the -1 sentinel, through a call with
 * null column and value, and places the result in the caller's ResultValue. The work runs between
 * the begin and end markers of the trace captured in the constructor.
 */
package com.sankuai.xm.im.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.tinyorm.ResultValue;
import com.sankuai.xm.base.trace.TraceInfo;
import com.sankuai.xm.base.trace.Tracing;

public class ChannelListTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final SessionDBProxy sessionDBProxy;
    /**
     * This is a short, so a negative value other than -1, such as -2, is still queried as a
     * channel.
     */
    public final short channel;
    public final ResultValue resultValue;
    private TraceInfo mSharedTraceInfo__;

    public ChannelListTask(SessionDBProxy sessionDBProxy, short channel, ResultValue resultValue) {
        this.sessionDBProxy = sessionDBProxy;
        this.channel = channel;
        this.resultValue = resultValue;
        mSharedTraceInfo__ = Tracing.peekTopTraceInfo();
    }

    @Override
    public void run() {
        // If PatchProxy reports a patched run, the call goes there and no query happens.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68a42726458814d552043a8b1140e0b3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68a42726458814d552043a8b1140e0b3");
            return;
        }
        Tracing.traceRunnableBegin(mSharedTraceInfo__);
        // -1 means all channels
        if (channel == -1) {
            resultValue.setValue(sessionDBProxy.getListOnQueue(null, null, null));
        } else {
            resultValue.setValue(sessionDBProxy.getListOnQueue(null, "channel",
                    String.valueOf(channel)));
        }
        Tracing.traceRunnableEnd(mSharedTraceInfo__);
    }
}
