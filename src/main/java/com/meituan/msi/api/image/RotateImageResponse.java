/*
 * Result of a rotation, holding the temporary path of the rotated file, which the constructor sets
 * from its single argument.
 */
package com.meituan.msi.api.image;

import com.meituan.android.paladin.a;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@MsiSupport
public class RotateImageResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String tempFilePath;

    /**
     * There is no no-argument constructor, so a response is always built with its path; when
     * PatchProxy takes the call, tempFilePath is set only by the dispatched handler, not by this
     * body.
     */
    public RotateImageResponse(String str) {

        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4557804)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4557804);
        } else {
            this.tempFilePath = str;
        }
    }

    static {
        a.c(557132141303712539L);
    }
}
