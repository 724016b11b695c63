/*
 * Holds the settings for drawing a text watermark: text, color, size, rotation and spacing. Values
 * are collected on WaterMarkConfigBuilder, either through setText or by assigning its public
 * fields. build then replaces each zero number with a default and passes the builder to the
 * WaterMarkConfig constructor, which copies the five fields through the builder's static getters.
 */
package unnamed;

import android.graphics.Color;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WaterMarkConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 水印文案
     */
    public String text;
    /**
     * 水印颜色
     */
    public int textColor;
    /**
     * 水印文案大小
     */
    public float textSize;

    /**
     * 水印测旋转角度
     */
    public float rotation;
    /**
     * 水印图标默认间距
     */
    public int spacing;

    static {
        com.meituan.android.paladin.a.c(-1437879513694225362L);
    }
    /**
     * Copies the values exactly as they are. The defaults are filled in only by build, so a
     * builder passed here directly gives zeros for any field left unset.
     */
    public WaterMarkConfig(WaterMarkConfigBuilder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16206510)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16206510);
            return;
        }
        this.text = WaterMarkConfigBuilder.getText(builder);
        this.textColor = WaterMarkConfigBuilder.getTextColor(builder);
        this.spacing = WaterMarkConfigBuilder.getSpacing(builder);
        this.textSize = WaterMarkConfigBuilder.getTextSize(builder);
        this.rotation = WaterMarkConfigBuilder.getRotation(builder);
    }

    public float getRotation() {
        return rotation;
    }

    public String getText() {
        return text;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }


    @Override
    public String toString() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The result lists text, color, size and rotation; spacing is not printed.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3100927) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3100927) : "WaterMarkConfig{" + "mWaterMarkText='" + text + '\'' + ", mWaterMarkTextColor=" + textColor + ", mWaterMarkTextSize=" + textSize + ", mWaterMarkRotation=" + rotation + '}';
    }

    public static class WaterMarkConfigBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 水印文案
         */
        public String text;
        /**
         * 水印颜色
         */
        public int textColor;
        /**
         * 水印文案大小
         */
        public float textSize;
        /**
         * 水印测旋转角度
         */
        public float rotation;

        /**
         * 水印图标默认间距
         */
        public int spacing;

        /**
         * Zero counts as unset for every number, so a color of 0, a spacing of 0, a size of 0 or a
         * rotation of 0 cannot be kept. Text has no default and stays null unless setText is
         * called. The defaults are written back into this builder, so a second build gets the
         * filled-in values.
         */
        public WaterMarkConfig build() {
            Object[] objArr = {};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 109101)) {
                return (WaterMarkConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 109101);
            }
            if (0 == this.textColor) {
                // For example, a builder with only text set ends up with Color.BLACK, spacing 15,
                // the converted size and rotation -20.
                this.textColor = Color.BLACK;
            }
            if (0 == this.spacing) {
                this.spacing = 15;
            }
            if (0.0f == this.textSize) {
                // The size default is 10.0f passed through com.meituan.msi.util.a.z before it is
                // stored.
                this.textSize = com.meituan.msi.util.a.z(10.0f);
            }
            if (0.0f == this.rotation) {
                this.rotation = -20.0f;
            }
            return new WaterMarkConfig(this);
        }


        /**
         * Text is the only field with a chained setter; the other values are set by assigning the
         * public fields before build.
         */
        public WaterMarkConfigBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public static String getText(WaterMarkConfigBuilder builder) {
            return builder.text;
        }

        public static int getTextColor(WaterMarkConfigBuilder builder) {
            return builder.textColor;
        }

        public static int getSpacing(WaterMarkConfigBuilder builder) {
            return builder.spacing;
        }

        public static float getTextSize(WaterMarkConfigBuilder builder) {
            return builder.textSize;
        }

        public static float getRotation(WaterMarkConfigBuilder builder) {
            return builder.rotation;
        }


    }
}
