/*
 * Parameter bean holding two string view tags, an int scroll direction and an int offset limit;
 * the constructor presets direction 0 and maxOffset -1.
 */
package com.meituan.android.mrn.msi.api.nestedscroll.bean;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class BindNestedScrollParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(3175565509526676861L);
    }

    public String mainScrollViewTag;
    public String subScrollViewTag;
    public int scrollDirection;
    public int maxOffset;
    
    public BindNestedScrollParams() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BindNestedScrollParams.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14703839)) {
            PatchProxy.accessDispatch(args, this, redirect, 14703839);
            return;
        }
        // These defaults apply only when no patch redirect takes the call; a redirected
        // construction leaves both ints at 0.
        scrollDirection = 0;
        maxOffset = -1;
    }
}
