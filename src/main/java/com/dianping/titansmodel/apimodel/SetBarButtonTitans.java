/*
 * Collects the settings of one bar button (text, icon, type and a disable flag) from a JSON
 * request, plus a TTResult slot for the outcome. The JSONObject constructor parses right away
 * through initParamWithJSON. An instance built with the no-argument constructor has its fields
 * filled only when a caller invokes that method.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class SetBarButtonTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TTResult apiReturn;
    /**
     * false by default and whenever "disable" is missing.
     */
    public boolean disable;
    public String icon;
    public String text;
    public String type;

    @Override
    public void initParamWithJSON(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "25d5c75350c08d081ce076f3f0aaaf62", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "25d5c75350c08d081ce076f3f0aaaf62", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jsonObject != null) {
            this.text = jsonObject.optString("text");
            this.icon = jsonObject.optString("icon");
            // optBoolean accepts a real boolean or the strings "true"/"false" in any case; other
            // values such as 1 give false.
            this.disable = jsonObject.optBoolean("disable");
            // Missing string keys give "", so text, icon and type are never null after parsing a
            // non-null object.
            this.type = jsonObject.optString("type");
        }
    }

    public SetBarButtonTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3a3e7c085d77d1f47e68a6ea54fa47a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3a3e7c085d77d1f47e68a6ea54fa47a6", new Class[0], Void.TYPE);
        }
    }

    public SetBarButtonTitans(JSONObject jsonObject) {
        if (!PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, "64730bf9ddfbf14635f100012fe38a97", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            initParamWithJSON(jsonObject);
        } else {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, "64730bf9ddfbf14635f100012fe38a97", new Class[]{JSONObject.class}, Void.TYPE);
        }
    }
}
