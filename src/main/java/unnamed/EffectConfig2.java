/*
 * Immutable-style effect settings built through a nested builder. The builder collects level,
 * name, enabled flag, key and GL view. build passes the builder itself to the EffectConfig2
 * constructor, which copies each value through the builder's static accessors. The key starts as a
 * fixed default string set in the builder constructor, and only setKey replaces it.
 */
package unnamed;

import com.meituan.elsa.effect.glview.EffectGLView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EffectConfig2 {

    
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6511441965163342371L);
    }

    public int level;

    public String name;

    public boolean enabled;

    public String key;

    /**
     * The builder has no setter for this and EffectConfig2 has no getter, so it is reached only
     * through the public fields.
     */
    public EffectGLView glView;

    /**
     * Copies the builder's values once, so later setter calls on the same builder do not change an
     * already built config.
     */
    public EffectConfig2(EffectConfigBuilder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3688041)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3688041);
            return;
        }
        level = EffectConfigBuilder.getLevel(builder);
        name = EffectConfigBuilder.getName(builder);
        enabled = EffectConfigBuilder.isEnabled(builder);
        glView = EffectConfigBuilder.getGlView(builder);
        key = EffectConfigBuilder.getKey(builder);
    }


    public int getLevel() {
        return level;
    }


    public String getName() {
        return name;
    }


    public String getKey() {
        return key;
    }


    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Setters return the builder for chaining. For example, new
     * EffectConfigBuilder().setLevel(2).setName("blur").build() yields level 2, name blur, enabled
     * false and the default key.
     */
    public static class EffectConfigBuilder {

        
        public static ChangeQuickRedirect changeQuickRedirect;

        public int level;

        public String name;

        public boolean enabled;

        public String key;

        public EffectGLView glView;

        public EffectConfigBuilder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14414271)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14414271);
            } else {
                // The default key is assigned only when no patch redirect takes over the
                // constructor.
                key = "dd-1cf1f58a50dd5696";
            }
        }

        public static int getLevel(EffectConfigBuilder builder) {
            return builder.level;
        }

        public static String getName(EffectConfigBuilder builder) {
            return builder.name;
        }

        public static boolean isEnabled(EffectConfigBuilder builder) {
            return builder.enabled;
        }

        public static EffectGLView getGlView(EffectConfigBuilder builder) {
            return builder.glView;
        }

        public static String getKey(EffectConfigBuilder builder) {
            return builder.key;
        }


        public EffectConfigBuilder setLevel(int level) {
            this.level = level;
            return this;
        }

        /**
         * Each call creates a new EffectConfig2 from the current values, so one builder can
         * produce several configs.
         */
        public EffectConfig2 build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3667652)) {
                return (EffectConfig2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3667652);
            }
            return new EffectConfig2(this);
        }

        public EffectConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public EffectConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public EffectConfigBuilder setKey(String key) {
            this.key = key;
            return this;
        }
    }
}
