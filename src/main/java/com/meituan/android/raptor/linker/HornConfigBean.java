/*
 * Config bean holding a flag and a two-level map of Double values, keyed by string at each level.
 * createDefaultConfig returns the flag set to true with an empty map. @Keep stops shrinking tools
 * from removing or renaming the class and its fields.
 */
package com.meituan.android.raptor.linker;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

@Keep
public class HornConfigBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean enableCompo;
    public Map<String, Map<String, Double>> metricsSample;

    static {
        a.c(-3370145662859982135L);
    }

    public HornConfigBean(boolean enableCompo, Map<String, Map<String, Double>> metricsSample) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, to fit the dispatch argument
        // array.
        if(PatchProxy.isSupport(new Object[]{new Byte(enableCompo ? (byte) 1 : (byte) 0),metricsSample}, this, changeQuickRedirect, 3465937)){
            PatchProxy.accessDispatch(new Object[]{new Byte(enableCompo ? (byte) 1 : (byte) 0),metricsSample}, this, changeQuickRedirect, 3465937);
            return;
        }
        this.enableCompo = enableCompo;
        this.metricsSample = metricsSample;
    }

    public static HornConfigBean createDefaultConfig() {
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5410474)){
            return (HornConfigBean)PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5410474);
        }
        // The default map is a new mutable HashMap, so callers can add entries without an
        // UnsupportedOperationException.
        return new HornConfigBean(true, new HashMap<>());
    }

    /**
     * Returns the stored metricsSample map itself, so changes made through the result affect this
     * bean.
     */
    public Map<String, Map<String, Double>> getProjectSamplerMap() {
        return metricsSample;
    }

    public boolean isEnableCompo() {
        return enableCompo;
    }
}
