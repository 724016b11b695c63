/*
 * Serializable model wrapping a string-to-string map of qualification types, with a plain getter
 * and setter.
 */
package com.meituan.epassport.manage.customer.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.Map;

@Keep
public class QualificationTypesInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Map<String, String> qualificationTypes;

    static {
        b.a("f22889a3f2075ae8ccd3b55c1ec813f4");
    }

    /**
     * Returns the stored map itself, not a copy, so edits by the caller change this object; it is
     * null until a map is set.
     */
    public Map<String, String> getQualificationTypes() {
        return qualificationTypes;
    }

    public void setQualificationTypes(Map<String, String> qualificationTypes) {
        this.qualificationTypes = qualificationTypes;
    }
}
