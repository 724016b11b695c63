/*
 * Plain model holding a customer name, legal-person name and license number. The constructor sets
 * all three together, and each can be replaced afterwards through its own setter with no
 * validation.
 */
package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class CustomerTo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String name;
    private String legalPersonName;
    private String licenseNo;

    static {
        b.a("816d5e24eaff895b8ca3e792518d9fc1");
    }

    public CustomerTo(String name, String legalPersonName, String licenseNo) {
        // When PatchProxy.isSupport reports a redirect registered in changeQuickRedirect, the
        // arguments go to accessDispatch, and the return skips the assignments below, leaving all
        // three fields null.
        if (PatchProxy.isSupport(new Object[]{name, legalPersonName, licenseNo}, this, changeQuickRedirect, false, "46acf0575e1fa667deba12b4bae6fc4d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, legalPersonName, licenseNo}, this, changeQuickRedirect, false, "46acf0575e1fa667deba12b4bae6fc4d");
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
