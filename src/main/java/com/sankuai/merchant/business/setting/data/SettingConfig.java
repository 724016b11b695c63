/*
 * Holds four display strings (title, subtitle, content and hint) for a settings screen element,
 * filled in through the nested fluent builder and read back through the outer class. Setters on
 * ConfigBuilder store each string and return the builder so calls can be chained, then build()
 * wraps the builder in a SettingConfig. The getters read the values through the builder's static
 * accessors. Every method that calls PatchProxy.isSupport returns the accessDispatch result
 * instead of running its own body whenever that check is true.
 */
package com.sankuai.merchant.business.setting.data;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SettingConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stores the builder itself, not a copy, so setter calls made on that builder after build()
     * change what the getters return. It stays unassigned if the constructor takes its dispatch
     * branch and returns early.
     */
    private ConfigBuilder configBuilder;

    static {
        b.a("b7e3c5cd5893df999da5eaea5a33c2f1");
    }

    public String getTitleText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When isSupport returns true, the value from accessDispatch is returned and the builder
        // is never read. Otherwise the method falls through to its normal body.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "698710155f271e8d1b704299cbd9e677", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "698710155f271e8d1b704299cbd9e677");
        }
        // Returns the last value passed to setTitleText, or null if that setter was never called.
        return ConfigBuilder.getTitleText(this.configBuilder);
    }

    public String getSubtitleText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5f0fe6fe0922f51f589299ec96a58d9c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5f0fe6fe0922f51f589299ec96a58d9c");
        }
        return ConfigBuilder.getSubtitleText(this.configBuilder);
    }

    public String getContentText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8b1ba81259b8e1de2bbdaabeba429ff0", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8b1ba81259b8e1de2bbdaabeba429ff0");
        }
        return ConfigBuilder.getContentText(this.configBuilder);
    }

    public String getHintText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ddd976e5e5e16701e40b71bfa5a1c695", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ddd976e5e5e16701e40b71bfa5a1c695");
        }
        return ConfigBuilder.getHintText(this.configBuilder);
    }

    public SettingConfig(ConfigBuilder configBuilder) {
        Object[] objArr = {configBuilder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // On the dispatch branch the method returns before assigning the field.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4b10fbba2a40f931e9077a50234447e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4b10fbba2a40f931e9077a50234447e0");
            return;
        }
        this.configBuilder = configBuilder;
    }

    /**
     * Each setter overwrites its field and returns this. For example, new
     * ConfigBuilder().setTitleText("A").setHintText("B").build() gives a config whose
     * getSubtitleText and getContentText return null.
     */
    public static class ConfigBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String contentText;
        private String hintText;
        private String subtitleText;
        private String titleText;

        /**
         * These static accessors dereference their argument, so passing null throws
         * NullPointerException.
         */
        public static String getTitleText(ConfigBuilder configBuilder) {
            return configBuilder.titleText;
        }

        public static String getSubtitleText(ConfigBuilder configBuilder) {
            return configBuilder.subtitleText;
        }

        public static String getContentText(ConfigBuilder configBuilder) {
            return configBuilder.contentText;
        }

        public static String getHintText(ConfigBuilder configBuilder) {
            return configBuilder.hintText;
        }

        /**
         * A null argument is stored as is, and calling the setter again replaces the earlier
         * value.
         */
        public ConfigBuilder setTitleText(String str) {
            this.titleText = str;
            return this;
        }

        public ConfigBuilder setSubtitleText(String str) {
            this.subtitleText = str;
            return this;
        }

        public ConfigBuilder setContentText(String str) {
            this.contentText = str;
            return this;
        }

        public ConfigBuilder setHintText(String str) {
            this.hintText = str;
            return this;
        }

        public SettingConfig build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cb8671cacaf06defe492729687b42cb5", 4611686018427387904L)) {
                return (SettingConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cb8671cacaf06defe492729687b42cb5");
            }
            // Each call creates a new SettingConfig that shares this builder, so every config
            // built from one builder reflects its current values.
            return new SettingConfig(this);
        }
    }
}
