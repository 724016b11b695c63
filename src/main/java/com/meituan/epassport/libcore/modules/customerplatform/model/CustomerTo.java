/*
 * Plain value holder for three customer strings (name, legal person name and license number), set
 * through the constructor and changeable through setters. Unlike the sibling models it does not
 * implement Serializable, so it cannot be passed through putSerializable.
 */
package com.meituan.epassport.libcore.modules.customerplatform.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class CustomerTo {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String name;
    private String legalPersonName;
    private String licenseNo;

    static {
        PaladinResolver.register("6d5875687f994151898821fe80be05f8");
    }

    /**
     * When PatchProxy.isSupport reports a dispatch for this constructor's key, the arguments go to
     * PatchProxy.accessDispatch and the three assignments below are skipped. Otherwise the values
     * are stored exactly as given, nulls included.
     */
    public CustomerTo(String name, String legalPersonName, String licenseNo) {
        Object[] os = {name, legalPersonName, licenseNo};
        ChangeQuickRedirect changeQuickRedirect = CustomerTo.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "fb35b9b349746e7da646c63ae15ca080",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "fb35b9b349746e7da646c63ae15ca080");
            return;
        }
        this.name = name;
        this.legalPersonName = legalPersonName;
        this.licenseNo = licenseNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLegalPersonName() {
        return legalPersonName;
    }

    public void setLegalPersonName(String legalPersonName) {
        this.legalPersonName = legalPersonName;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }
}
