/*
 * One named timing point: a name, a creation time in milliseconds and a tag map. AddWebPointParam
 * carries a list of these as its speed field.
 */
package com.meituan.android.raptor.linker;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

@MsiSupport
public class WebPointInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String name;

    public long createMs; // expect to be a timestamp.

    public HashMap<String, Object> tags;

    static {
        a.c(2193465110163055295L);
    }

    public WebPointInfo(String name, long createMs, HashMap<String, Object> tags) {
        if(PatchProxy.isSupport(new Object[]{name, createMs, tags}, this, changeQuickRedirect, 16179403)){
            PatchProxy.accessDispatch(new Object[]{name, createMs, tags}, this, changeQuickRedirect, 16179403);
            return;
        }
        this.name = name;
        this.createMs = createMs;
        // The tag map is kept by reference, so later changes made by the caller show through
        // getTags.
        this.tags = tags;
    }

    public long getCreateMs() {
        return createMs;
    }

    public String getName() {
        return name;
    }

    public HashMap<String, Object> getTags() {
        return tags;
    }

    public void setName(String name) {
        this.name = name;
    }
}
