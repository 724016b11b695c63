/*
 * Holds one degrade rule: a dotted key, the five identifiers parsed from it, and a list of values.
 * Call parseKey before reading businessId through apiAdaptId, and hasParse records that it ran.
 * Each method first asks PatchProxy whether a replacement is registered, and if one is, dispatches
 * to it and skips its own body.
 */
package com.sankuai.mesh.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

public class DeGradeBean implements Serializable {
    // Hot-patch hook, set by the patching framework
    public static ChangeQuickRedirect changeQuickRedirect;

    public String businessId;
    public String service;
    public String api;
    public String targetType;
    public String apiAdaptId;
    public String key;

    public ArrayList<DeGradeValue> value;

    public boolean hasParse;

    public DeGradeBean() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DeGradeBean.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a2705c4442a03458745843587f1d96fc",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "a2705c4442a03458745843587f1d96fc");
            return;
        }
        // Reached only when no patch takes over, so value starts empty rather than null.
        value = new ArrayList<>();
    }

    private static final long serialVersionUID = -4167383338471856294L;

    /**
     * Splits the key of the form businessId.service.api.targetType.apiAdaptId into its parts.
     */
    public void parseKey() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = DeGradeBean.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "f2c786532ea0e1d8754d830278a42db4",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "f2c786532ea0e1d8754d830278a42db4");
            return;
        }
        // Set before any checks, so it means parsing was tried, not that the fields were filled.
        hasParse = true;
        if (!TextUtils.isEmpty(key)) {
            String[] split = key.split("\\.");
            // Any other part count leaves all five fields unchanged; "a.b.c.d" gives four parts,
            // and so does "a.b.c.d." because split drops trailing empty strings.
            if (split.length == 5) {
                businessId = split[0];
                service = split[1];
                api = split[2];
                targetType = split[3];
                apiAdaptId = split[4];
            }
        }
    }
}
