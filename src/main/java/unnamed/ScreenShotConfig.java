/*
 * Holds the settings for a screenshot screen: item models, labels, two theme resource ids, and
 * toolbar, action, bottom and effect configs. Callers fill a Builder, whose constructor gives it
 * an empty item list and the base screenshot themes, then call build(). The ScreenShotConfig
 * constructor copies each builder field across through the builder's static getters. The config's
 * fields are public, so they can also be changed after building.
 */
package unnamed;

import android.content.Context;

import com.dianping.screenshot.model.ScreenShotItemModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class ScreenShotConfig {
    /**
     * Hot-patch hook; when PatchProxy supports a call, the patched code runs instead of the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2190662278233325927L);
    }

    public ScreenShotEffectConfig effectConfig;
    public List<String> labels;
    public int floatThemeResId;
    public int themeResId;
    public List<ScreenShotItemModel> screenShotItems;
    public ResultCallback26 toolbarConfig;
    public StringPairListener2 actionConfig;
    public ResultCallback20 bottomConfig;

    /**
     * Values are taken by reference: the item and label lists are the same objects the builder
     * holds, so items added to the builder after build() also show up in this config.
     */
    public ScreenShotConfig(Builder builder) {
        // If PatchProxy takes over, this constructor returns before setting any field, leaving
        // them null and 0.
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, 15394719)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, 15394719);
            return;
        }
        // These defaults are overwritten below by the builder's themes, which start as these
        // same base themes.
        themeResId = R.style.ScreenshotThemeBase;
        floatThemeResId = R.style.ScreenshotFloatThemeBase;

        screenShotItems = Builder.getScreenShotItems(builder);
        toolbarConfig = Builder.getToolbarConfig(builder);
        actionConfig = Builder.getActionConfig(builder);
        bottomConfig = Builder.getBottomConfig(builder);
        effectConfig = Builder.getEffectConfig(builder);
        labels = Builder.getLabels(builder);
        floatThemeResId = Builder.getFloatThemeResId(builder);
        themeResId = Builder.getThemeResId(builder);
    }

    public ScreenShotEffectConfig getEffectConfig() {
        return effectConfig;
    }

    public List<String> getLabels() {
        return labels;
    }

    public int getFloatThemeResId() {
        return floatThemeResId;
    }

    public List<ScreenShotItemModel> getScreenShotItems() {
        return screenShotItems;
    }

    public ResultCallback20 getBottomConfig() {
        return bottomConfig;
    }

    public int getThemeResId() {
        return themeResId;
    }

    public StringPairListener2 getActionConfig() {
        return actionConfig;
    }

    public ResultCallback26 getToolbarConfig() {
        return toolbarConfig;
    }

    /**
     * Mutable, chainable collector for ScreenShotConfig; apart from the item list, its fields are
     * public and assigned directly because there are no setters.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ScreenShotEffectConfig effectConfig;
        public ResultCallback26 toolbarConfig;
        public StringPairListener2 actionConfig;
        public ResultCallback20 bottomConfig;
        public List<String> labels;
        public int floatThemeResId;
        public int themeResId;
        public List<ScreenShotItemModel> screenShotItems;
        public Context context;

        public Builder(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 1831750)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 1831750);
                return;
            }
            // Created here so addItem never meets a null list. The themes start as the base
            // screenshot themes; every other field starts null or 0.
            screenShotItems = new ArrayList<ScreenShotItemModel>();
            themeResId = R.style.ScreenshotThemeBase;
            floatThemeResId = R.style.ScreenshotFloatThemeBase;
            this.context = context;
        }

        /**
         * Returns a raw List so it can be assigned to the typed field without a cast; the
         * builder's own list is handed over, not a copy.
         */
        public static List getScreenShotItems(Builder builder) {
            return builder.screenShotItems;
        }

        public static ResultCallback26 getToolbarConfig(Builder builder) {
            return builder.toolbarConfig;
        }

        public static StringPairListener2 getActionConfig(Builder builder) {
            return builder.actionConfig;
        }

        public static ResultCallback20 getBottomConfig(Builder builder) {
            return builder.bottomConfig;
        }

        public static ScreenShotEffectConfig getEffectConfig(Builder builder) {
            return builder.effectConfig;
        }

        /**
         * Returns null unless labels was assigned, because the constructor never creates it.
         */
        public static List getLabels(Builder builder) {
            return builder.labels;
        }

        public static int getFloatThemeResId(Builder builder) {
            return builder.floatThemeResId;
        }

        public static int getThemeResId(Builder builder) {
            return builder.themeResId;
        }

        /**
         * Null models are skipped rather than added; returning this lets calls chain, e.g. new
         * Builder(ctx).addItem(first).addItem(second).build().
         */
        public Builder addItem(ScreenShotItemModel itemModel) {
            if (PatchProxy.isSupport(new Object[]{itemModel}, this, changeQuickRedirect, 16248077)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{itemModel}, this, changeQuickRedirect, 16248077);
            }
            if (itemModel != null) {
                screenShotItems.add(itemModel);
            }
            return this;
        }

        /**
         * Each call makes a new config, but every config built from one builder shares that
         * builder's item list.
         */
        public ScreenShotConfig build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2980323)) {
                return (ScreenShotConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2980323);
            }
            return new ScreenShotConfig(this);
        }
    }
}
