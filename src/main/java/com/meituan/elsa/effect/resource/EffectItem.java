/*
 * Holds one configurable beauty or filter effect and turns it into the request objects that carry
 * it to the renderer. Constructors fill identity and range fields, and updateLocalResource later
 * stores the downloaded resource path. The generate methods copy fields into fresh objects:
 * ElsaEffectInfo for one older request shape, and ValueHolder or EffectConfig for another. Each
 * object holds either a parameter value (shader id, parameter name, value) or a resource (path,
 * shader id). Every non-trivial method first asks PatchProxy whether to hand the call to a patch;
 * if so, the body never runs.
 */
package com.meituan.elsa.effect.resource;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.elsa.bean.effect.ElsaEffectInfo;
import com.meituan.elsa.effect.constants.EffectType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

import unnamed.EffectConfig;
import unnamed.Logger20;
import unnamed.ValueHolder;

@Keep
public class EffectItem implements Serializable {
    /**
     * The patch hook read by each method; when PatchProxy.isSupport accepts it for a method id,
     * the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG;
    public ElsaEffectInfo effectFilterParam;
    public ElsaEffectInfo effectResource;
    public int effectType;
    public String ddBundleName;
    public float defaultValue;
    public String effectTag;
    public String filterId;
    public String image;
    public String localResourcePath;
    public float maxValue;
    public float minValue;
    public String name;
    /**
     * Set only by the copy constructor here; the generate methods take the value as an argument
     * instead of reading this field.
     */
    public float paramVal;
    public String paramName;
    public String selectedImage;
    public String shaderId;
    /**
     * Every constructor sets this to 0 unless the call is redirected, in which case all fields
     * keep Java defaults (null and 0).
     */
    public int workMode;

    static {
        a.c(-6458272156680244849L);
        TAG = EffectItem.class.getSimpleName();
    }

    /**
     * Copies only filterId, shaderId, paramName, defaultValue, ddBundleName, effectTag,
     * localResourcePath and paramVal. The rest keep the defaults set just above: name stays null,
     * minValue 0, maxValue 1, image and selectedImage empty, effectType 0. A null effectItem
     * throws NullPointerException at the first field read.
     */
    public EffectItem(EffectItem effectItem) {
        Object[] params = {effectItem};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 6658910)) {
            PatchProxy.accessDispatch(params, this, redirect, 6658910);
            return;
        }
        // The defaults are written before the copies so that fields the copy doesn't touch still
        // get a known range and empty strings; defaultValue is then overwritten from the source.
        this.defaultValue = 0.0f;
        this.minValue = 0.0f;
        this.maxValue = 1.0f;
        this.ddBundleName = "";
        this.image = "";
        this.selectedImage = "";
        this.workMode = 0;
        this.filterId = effectItem.filterId;
        this.shaderId = effectItem.shaderId;
        this.paramName = effectItem.paramName;
        this.defaultValue = effectItem.defaultValue;
        this.ddBundleName = effectItem.ddBundleName;
        this.effectTag = effectItem.effectTag;
        this.localResourcePath = effectItem.localResourcePath;
        this.paramVal = effectItem.paramVal;
    }

    /**
     * Full constructor: every argument is stored as given, with no range check, so minValue may
     * exceed maxValue or defaultValue may lie outside them.
     */
    public EffectItem(String filterId, String shaderId, String name, String paramName, float defaultValue, float minValue, float maxValue, String ddBundleName, String image, String selectedImage, String effectTag) {
        Object[] params = {filterId, shaderId, name, paramName, Float.valueOf(defaultValue), Float.valueOf(minValue), Float.valueOf(maxValue), ddBundleName, image, selectedImage, effectTag};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 5704055)) {
            PatchProxy.accessDispatch(params, this, redirect, 5704055);
            return;
        }
        this.workMode = 0;
        this.filterId = filterId;
        this.shaderId = shaderId;
        this.name = name;
        this.paramName = paramName;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.ddBundleName = ddBundleName;
        this.image = image;
        this.selectedImage = selectedImage;
        this.effectTag = effectTag;
    }

    /**
     * Same as the full constructor minus shaderId and effectTag, which stay null.
     * generateEffectParam and generateEffectRes then carry a null shaderId, and
     * generateNewEffectRes falls back to "" for effectTag.
     */
    public EffectItem(String filterId, String name, String paramName, float defaultValue, float minValue, float maxValue, String ddBundleName, String image, String selectedImage, String tag) {
        Object[] params = {filterId, name, paramName, Float.valueOf(defaultValue), Float.valueOf(minValue), Float.valueOf(maxValue), ddBundleName, image, selectedImage, tag};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 10620692)) {
            PatchProxy.accessDispatch(params, this, redirect, 10620692);
            return;
        }
        this.workMode = 0;
        this.filterId = filterId;
        this.name = name;
        this.paramName = paramName;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.ddBundleName = ddBundleName;
        this.image = image;
        this.selectedImage = selectedImage;
    }

    /**
     * Minimal form: only filterId comes from the caller, the range defaults to 0..1 with default
     * value 0, and shaderId, paramName and name stay null until set.
     */
    public EffectItem(String filterId) {
        Object[] params = {filterId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 5059866)) {
            PatchProxy.accessDispatch(params, this, redirect, 5059866);
            return;
        }
        this.defaultValue = 0.0f;
        this.minValue = 0.0f;
        this.maxValue = 1.0f;
        this.ddBundleName = "";
        this.image = "";
        this.selectedImage = "";
        this.workMode = 0;
        this.filterId = filterId;
    }

    /**
     * Builds a fresh value request each call: shaderId and paramName come from this item, the
     * value from the argument. For example, paramValue 0.6 gives an ElsaEffectInfo with paramValue
     * 0.6 whatever minValue and maxValue hold, since no clamping happens.
     */
    public ElsaEffectInfo generateEffectParam(float paramValue) {
        Object[] params = {new Float(paramValue)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11122680)) {
            return (ElsaEffectInfo) PatchProxy.accessDispatch(params, this, redirect, 11122680);
        }
        ElsaEffectInfo elsaEffectInfo = new ElsaEffectInfo();
        elsaEffectInfo.shaderId = getShaderId();
        elsaEffectInfo.paramName = getParamName();
        elsaEffectInfo.paramValue = paramValue;
        return elsaEffectInfo;
    }

    /**
     * Resource request pairing localResourcePath with shaderId; before updateLocalResource runs
     * the path is null and is passed on as null.
     */
    public ElsaEffectInfo generateEffectRes() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 2860413)) {
            return (ElsaEffectInfo) PatchProxy.accessDispatch(params, this, redirect, 2860413);
        }
        ElsaEffectInfo elsaEffectInfo = new ElsaEffectInfo();
        elsaEffectInfo.resourcePath = this.localResourcePath;
        elsaEffectInfo.shaderId = getShaderId();
        Logger20.log("ElsaLog_", TAG, "effectResource.effectId " + elsaEffectInfo.shaderId + " localResourcePath " + this.localResourcePath);
        return elsaEffectInfo;
    }

    /**
     * Same data as generateEffectParam in the other shape: label takes shaderId, description takes
     * paramName, weight takes the value.
     */
    public ValueHolder generateNewEffectParam(float paramValue) {
        Object[] params = {new Float(paramValue)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 4340711)) {
            return (ValueHolder) PatchProxy.accessDispatch(params, this, redirect, 4340711);
        }
        ValueHolder valueHolder = new ValueHolder();
        valueHolder.label = getShaderId();
        valueHolder.description = getParamName();
        valueHolder.weight = paramValue;
        return valueHolder;
    }

    /**
     * Unlike generateEffectRes, null text is replaced: a null localResourcePath becomes name ""
     * and a null effectTag becomes description "". tag takes shaderId as is and may stay null.
     * effectType is the int code stored by setEffectType, 0 if never set.
     */
    public EffectConfig generateNewEffectRes() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 11054415)) {
            return (EffectConfig) PatchProxy.accessDispatch(params, this, redirect, 11054415);
        }
        EffectConfig effectConfig = new EffectConfig();
        String resourcePath = this.localResourcePath;
        effectConfig.name = resourcePath == null ? "" : resourcePath;
        effectConfig.tag = getShaderId();
        String tag = this.effectTag;
        effectConfig.description = tag != null ? tag : "";
        effectConfig.effectType = this.effectType;
        return effectConfig;
    }

    public String getDdBundleName() {
        return this.ddBundleName;
    }

    public float getDefaultValue() {
        return this.defaultValue;
    }

    public int getEffectType() {
        return this.effectType;
    }

    public String getFilterId() {
        return this.filterId;
    }

    public float getMaxValue() {
        return this.maxValue;
    }

    public float getMinValue() {
        return this.minValue;
    }

    public String getName() {
        return this.name;
    }

    public String getParamName() {
        return this.paramName;
    }

    public String getShaderId() {
        return this.shaderId;
    }

    public int getWorkMode() {
        return this.workMode;
    }

    public void setDdBundleName(String ddBundleName) {
        this.ddBundleName = ddBundleName;
    }

    public void setDefaultValue(float defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Stores the int code that EffectType.getCodeFrameName gives for the type name;
     * generateNewEffectRes later copies this code out.
     */
    public void setEffectType(String typeName) {
        Object[] params = {typeName};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 3723286)) {
            PatchProxy.accessDispatch(params, this, redirect, 3723286);
        } else {
            this.effectType = EffectType.getCodeFrameName(typeName);
        }
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public void setShaderId(String shaderId) {
        this.shaderId = shaderId;
    }

    public void setWorkMode(int workMode) {
        this.workMode = workMode;
    }

    /**
     * Logs and stores the path that both resource generators read, so call this before
     * generateEffectRes or generateNewEffectRes to get a non-null path.
     */
    public void updateLocalResource(String localResourcePath) {
        Object[] params = {localResourcePath};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, 7936183)) {
            PatchProxy.accessDispatch(params, this, redirect, 7936183);
            return;
        }
        Logger20.log("ElsaLog_", TAG, "local resource " + localResourcePath);
        this.localResourcePath = localResourcePath;
    }
}
