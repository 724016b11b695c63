/*
 * Describes one shader parameter change with a shader id, parameter name and value, resource path
 * and texture name. getOperation turns the name/value pair into a one-entry JSON string.
 */
package com.meituan.elsa.bean.effect;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ElsaEffectInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7516867056917171522L);
    }

    public String shaderId;
    public String paramName;
    public float paramValue;
    public String resourcePath;
    public String textureName;

    /**
     * Returns "" when no parameter name is set. Otherwise it returns one entry, so paramName
     * "intensity" with paramValue 0.5 gives {"intensity":0.5}. The float is widened to double for
     * JSONObject.put, which rejects NaN and infinite values, and that JSONException is rethrown as
     * a RuntimeException.
     */
    public String getOperation() {
        Object[] args = new Object[0];
        // Robust hotfix: a patched implementation replaces this body when present
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5864453)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5864453);
        }
        if (paramName == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(paramName, paramValue);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return jsonObject.toString();
    }

    /**
     * 参数名shader对应参数名
     */
    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    /**
     * 参数名shader对应参数值
     */
    public void setParamName(float paramValue) {
        // The float overload writes paramValue, which is the number getOperation pairs with
        // paramName.
        this.paramValue = paramValue;
    }

    public String getParamName() {
        return paramName;
    }

    public float getParamValue() {
        return paramValue;
    }

    public String getShaderId() {
        return shaderId;
    }

    public String getTextureName() {
        return textureName;
    }

    public void setShaderId(String shaderId) {
        this.shaderId = shaderId;
    }

    public void setTextureName(String textureName) {
        this.textureName = textureName;
    }
}
