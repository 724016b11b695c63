/*
 * Parameter object for an MSI call that sends a batch of RaptorLog records. logs is required by
 * the checker, while traceId and globalTags may be absent. The class has no setters, but its
 * fields are public. copy gives a snapshot whose list and map can be changed independently of the
 * original.
 */
package com.meituan.android.raptor.linker;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@MsiSupport
public class SendRaptorLogsParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String traceId;

    public HashMap<String, Object> globalTags;

    @MsiParamChecker(required = true)
    public List<RaptorLog> logs;

    static {
        a.c(-301852890503388589L);
    }

    public SendRaptorLogsParam(String traceId, HashMap<String, Object> globalTags, List<RaptorLog> logs) {
        if(PatchProxy.isSupport(new Object[]{traceId, globalTags, logs}, this, changeQuickRedirect, 15952076)){
            PatchProxy.accessDispatch(new Object[]{traceId, globalTags, logs}, this, changeQuickRedirect, 15952076);
            return;
        }
        this.traceId = traceId;
        this.globalTags = globalTags;
        this.logs = logs;
    }

    public SendRaptorLogsParam copy() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2344567)){
            return (SendRaptorLogsParam)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2344567);
        }
        // A null globalTags becomes an empty map, so the copy never has null tags.
        HashMap<String,Object> gTag = (this.globalTags!=null)?new HashMap<>(this.globalTags):new HashMap<>();
        // logs must be non-null or the ArrayList constructor throws. The RaptorLog objects
        // themselves are shared, so changing one through the copy also changes it in the original.
        return new SendRaptorLogsParam(this.traceId,gTag,new ArrayList<>(this.logs));
    }

    public HashMap<String, Object> getGlobalTags() {
        return globalTags;
    }

    public List<RaptorLog> getLogs() {
        return logs;
    }

    public String getTraceId() {
        return traceId;
    }
}
