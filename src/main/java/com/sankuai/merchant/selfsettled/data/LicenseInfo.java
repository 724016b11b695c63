/*
 * Holds licence details (code, legal person name, name, a long validDate and an int validType) as
 * a bean with direct field accessors. Only setValidDate first asks PatchProxy for a patch. When
 * one applies it runs instead and validDate keeps its old value, while every other setter assigns
 * straight away.
 */
package com.sankuai.merchant.selfsettled.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class LicenseInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String code;
    public String legalPersonName;
    public String name;
    /**
     * Starts at 0 until it is set.
     */
    public long validDate;
    public int validType;

    static {
        a.c(-1140024669081164436L);
    }

    public String getCode() {
        return this.code;
    }

    public String getLegalPersonName() {
        return this.legalPersonName;
    }

    public String getName() {
        return this.name;
    }

    public long getValidDate() {
        return this.validDate;
    }

    public int getValidType() {
        return this.validType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValidDate(long validDate) {
        // The long is boxed into the args array so it can be passed to PatchProxy along with the
        // receiver.
        Object[] args = {new Long(validDate)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4779830)) {
            PatchProxy.accessDispatch(args, this, redirect, 4779830);
        } else {
            this.validDate = validDate;
        }
    }

    public void setValidType(int validType) {
        this.validType = validType;
    }
}
