/*
 * Plain data holder for two strings, businessID and target, exposed as public fields with matching
 * getters and setters; @Keep on the class and its no-argument constructor keeps both through code
 * shrinking.
 */
package com.meituan.android.edfu.cardscanner.netservice.entity;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class MetaData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String businessID;

    public String target;

    static {
        a.c(-8957612256261845888L);
    }

    @Keep
    public MetaData() {

    }

    public String getBusinessID() {
        return businessID;
    }

    public String getTarget() {
        return target;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
