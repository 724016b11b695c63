/*
 * Holds a key and a value parsed from a JSONObject, filled by the JSON constructor through
 * initParamWithJSON or by calling that method directly. Before doing its own work, each
 * constructor and the parser asks PatchProxy.isSupport about the static changeQuickRedirect and,
 * if it says yes, hands the call to PatchProxy.accessDispatch.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class StoreTitans implements InitAPIModel {

    /**
     * One static redirect for the whole class, null by default, consulted at the start of each
     * constructor and of the parser.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public String value;
    public StoreTitans() {
        // On the normal path this leaves key, value and apiReturn null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a9e96894ccd16f67bd3aa5092c6cf9e", 4611686018427387904L, new Class[0], Void.TYPE))
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a9e96894ccd16f67bd3aa5092c6cf9e", new Class[0], Void.TYPE);
    }

    public StoreTitans(JSONObject json) {
        // The parse step sits in the else branch, so it does not run when the constructor call is
        // dispatched.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "c77b75d4de6b14f7e5106b63dbf892df",4611686018427387904L,new Class[]{JSONObject.class},Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "c77b75d4de6b14f7e5106b63dbf892df",new Class[]{JSONObject.class}, Void.TYPE);
        else
            initParamWithJSON(json);
    }
    /**
     * Declared without an initializer and never written here, so it remains null until some caller
     * sets it.
     */
    public TTResult apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {
        // The non-dispatched branch is the only place in this class that writes key and value.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "15f88be278f6a85420ee02691a383e38",4611686018427387904L,new Class[]{JSONObject.class},Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "15f88be278f6a85420ee02691a383e38",new Class[]{JSONObject.class}, Void.TYPE);
        else {
            // A null argument is a no-op, leaving both fields unchanged.
            if(json != null) {
                // The two reads are independent, so their order has no effect; each missing key
                // becomes an empty string, for example {"key":"a"} gives key "a" and value "".
                this.value = json.optString("value");
                this.key = json.optString("key");
            }
        }
    }
}
