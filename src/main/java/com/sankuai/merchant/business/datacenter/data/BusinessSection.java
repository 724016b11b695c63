/*
 * Groups one TopSection with two MiddleSection slots, A and B. Each is stored and returned by
 * reference, with no checks.
 */
package com.sankuai.merchant.business.datacenter.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class BusinessSection {
    public static ChangeQuickRedirect changeQuickRedirect;
    private MiddleSection middleSectionA;
    private MiddleSection middleSectionB;
    private TopSection topSection;

    public BusinessSection() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "804d8ab17b2a7f720bbf3f6f3d199abb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "804d8ab17b2a7f720bbf3f6f3d199abb", new Class[0], Void.TYPE);
        }
    }

    public TopSection getTopSection() {
        return this.topSection;
    }

    public void setTopSection(TopSection topSection) {
        this.topSection = topSection;
    }

    /**
     * Slot A is read here but can only be written through setMiddleSection below.
     */
    public MiddleSection getMiddleSectionA() {
        return this.middleSectionA;
    }

    public MiddleSection getMiddleSectionB() {
        return this.middleSectionB;
    }

    /**
     * Slot B has a matching setter name, unlike slot A.
     */
    public void setMiddleSectionB(MiddleSection middleSection) {
        this.middleSectionB = middleSection;
    }

    /**
     * This method writes slot A even though its name has no A suffix, so code that fills
     * middleSectionA must call setMiddleSection.
     */
    public void setMiddleSection(MiddleSection middleSection) {
        this.middleSectionA = middleSection;
    }
}
