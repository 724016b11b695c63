/*
 * Describes one effect request: an integer type, a name, an id, an enabled flag and an
 * EffectGLView. Values are collected on the nested EffectRequestBuilder through chained setters,
 * and build() copies them into a new request. Reassigning a builder field afterwards does not
 * change requests that were already built. The request's fields are public, so the getters are not
 * the only way in.
 */
package com.meituan.elsa.effect.common;

import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EffectRequest {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int effectType;
    public String effectName;
    public String id;
    public boolean enabled;
    public EffectGLView glView;

    static {
        com.meituan.android.paladin.b.a("cf9a78b2e365e8af95c731453e44028c");
    }

    /**
     * Private, so requests come only from build(); it copies each builder field as it stands at
     * that moment.
     */
    private EffectRequest(EffectRequestBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, 3688041)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, 3688041);
            // When a patch takes over, nothing is copied and every field keeps its default.
            return;
        }
        this.effectType = builder.effectType;
        this.effectName = builder.effectName;
        this.enabled = builder.enabled;
        this.glView = builder.glView;
        this.id = builder.id;
    }

    public int getEffectType() {
        return effectType;
    }

    public String getEffectName() {
        return effectName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getId() {
        return id;
    }

    public static class EffectRequestBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public int effectType;
        public String effectName;
        public String id;
        public boolean enabled;
        /**
         * There is no chained setter for this field; it is set by assigning the public field
         * before build(), and otherwise stays null.
         */
        public EffectGLView glView;

        public EffectRequestBuilder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14414271)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14414271);
                return;
            }
            // Every builder starts with this fixed id, so a request built without setId carries it
            // instead of null; the other fields default to 0, null and false.
            this.id = "YOUR_BUSINESS_ID";
        }

        /**
         * Each setter returns this so that calls chain, as in new
         * EffectRequestBuilder().setEffectType(t).setEnabled(true).build().
         */
        public EffectRequestBuilder setEffectType(int effectType) {
            this.effectType = effectType;
            return this;
        }

        public EffectRequestBuilder setEffectName(String effectName) {
            this.effectName = effectName;
            return this;
        }

        public EffectRequestBuilder setId(String id) {
            this.id = id;
            return this;
        }

        public EffectRequestBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * A builder can be built more than once, and each call returns a new request with the
         * builder's current values.
         */
        public EffectRequest build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3667652)) {
                return (EffectRequest) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3667652);
            }
            return new EffectRequest(this);
        }

    }
}
