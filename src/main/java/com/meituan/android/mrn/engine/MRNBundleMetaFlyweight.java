/*
 * Holds one bundle's product type, read from the productType field of its meta JSON, and from it
 * picks the script file that bundle executes. MRNBundleCompanion creates and caches one of these
 * per bundle.
 */
package com.meituan.android.mrn.engine;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class MRNBundleMetaFlyweight {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 内部状态
    public String productType;

    public MRNBundleMetaFlyweight(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, 5094012)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, 5094012);
            return;
        }

        // A null json, or a json without a productType key, leaves productType null.
        this.productType = json != null ? json.optString("productType", null) : null;
    }

    static {
        a.c(3139572358201404809L);
    }

    /**
     * QuickJS引擎执行index.qbc，其余执行index.js
     */
    public String getBundleExeFile() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 14794996)) {
            return (String) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, 14794996);
        }
        // TextUtils.equals accepts a null productType without throwing. Any value other than the
        // QuickJS engine's product type selects index.js.
        if (TextUtils.equals(productType, MRNInstance.EngineType.QUICKJS.getProductType())) {
            return MRNBundleCompanion.BUNDLE_QBC;
        } else {
            return "index.js";
        }
    }

    public String getProductType() {
        return productType;
    }
}
