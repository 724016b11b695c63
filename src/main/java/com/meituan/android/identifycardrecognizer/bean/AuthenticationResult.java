/*
 * Serializable JSON bean holding one integer, isAccessed, exposed through a plain getter and
 * setter.
 */
package com.meituan.android.identifycardrecognizer.bean;

import com.meituan.android.paladin.b;
import com.meituan.android.paybase.utils.JsonBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

@JsonBean
public class AuthenticationResult implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * A fixed serialVersionUID keeps previously serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 6909242245559189183L;
    private int isAccessed;

    static {
        b.a("d5bcda6bef2420fc9a80269aff7da2f3");
    }

    public int getIsAccessed() {
        return isAccessed;
    }

    public void setIsAccessed(int isAccessed) {
        this.isAccessed = isAccessed;
    }
}
