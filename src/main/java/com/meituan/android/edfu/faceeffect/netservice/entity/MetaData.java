/*
 * Holds a single business ID string behind a plain getter and setter with no checks; it stays null
 * until setBusinessID is called.
 */
package com.meituan.android.edfu.faceeffect.netservice.entity;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MetaData {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String businessID;

    static {
        Paladin.record("804e1c27889430cd812e8b58ca764bf4");
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }
}
