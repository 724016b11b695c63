/*
 * Parameter object for an MSI call that records web timing points under one trace. traceId must be
 * a non-empty string and speed must be present, as checked by the annotations. globalTags is
 * optional. copy gives a snapshot whose list and map can be changed without touching the original.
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
public class AddWebPointParam {
    public static ChangeQuickRedirect changeQuickRedirect;

    @MsiParamChecker(required = true,minLength = 1)
    public String traceId;

    @MsiParamChecker(required = true)
    public List<WebPointInfo> speed;

    public HashMap<String, Object> globalTags;

    static {
        a.c(-7326973163695158563L);
    }

    public AddWebPointParam(String traceId, List<WebPointInfo> speed, HashMap<String, Object> globalTags) {
        if(PatchProxy.isSupport(new Object[]{traceId, speed, globalTags}, this, changeQuickRedirect, 13392376)){
            PatchProxy.accessDispatch(new Object[]{traceId, speed, globalTags}, this, changeQuickRedirect, 13392376);
            return;
        }
        this.traceId = traceId;
        this.speed = speed;
        this.globalTags = globalTags;
    }

    /**
     * Copies only the containers: the WebPointInfo entries and tag values are shared with the
     * original. A null globalTags becomes an empty map, while speed must be non-null or the
     * ArrayList constructor throws NullPointerException.
     */
    public AddWebPointParam copy() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12736791)){
            return (AddWebPointParam)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12736791);
        }
        HashMap<String,Object> gloTag = this.globalTags!=null?new HashMap<>(this.globalTags):new HashMap<>();
        return new AddWebPointParam(this.traceId, new ArrayList<>(this.speed), gloTag);
    }

    public HashMap<String, Object> getGlobalTags() {
        return globalTags;
    }

    public List<WebPointInfo> getSpeed() {
        return speed;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setGlobalTags(HashMap<String, Object> globalTags) {
        this.globalTags = globalTags;
    }

    public void setSpeed(List<WebPointInfo> speed) {
        this.speed = speed;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

}
