/*
 * Carries a list of business texts and a list of EmployeeInfo, plus a header flag. headerType
 * starts at 0. setHeaderType sets it to -1000, the value of HEADER_DX_ID, and isHeaderType returns
 * true only for that value.
 */
package com.sankuai.merchant.home.message.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

@Keep
public class BizLinesListData {
    public static final int HEADER_DX_ID = -1000;
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> bizTexts;
    public List<EmployeeInfo> emps;
    /**
     * Only two values are ever written here: 0 from the constructor and -1000 from setHeaderType.
     * No setter accepts any other value.
     */
    public int headerType;

    static {
        com.meituan.android.paladin.a.c(-1902052490905288443L);
    }

    public BizLinesListData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9326055)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9326055);
        } else {
            this.headerType = 0;
        }
    }

    public List<String> getBizTexts() {
        return this.bizTexts;
    }

    public List<EmployeeInfo> getEmps() {
        return this.emps;
    }

    public int getHeaderType() {
        return this.headerType;
    }

    /**
     * Compares against the literal -1000, which equals HEADER_DX_ID. If one of the two changes
     * alone, header rows stop being recognised.
     */
    public boolean isHeaderType() {
        return this.headerType == -1000;
    }

    public void setBizTexts(List<String> list) {
        this.bizTexts = list;
    }

    public void setEmps(List<EmployeeInfo> list) {
        this.emps = list;
    }

    public void setHeaderType() {
        this.headerType = -1000;
    }
}
