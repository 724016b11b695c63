/*
 * Plain data holders for a text-measurement request: a list of ContentInfo entries, each carrying
 * a type, a list of strings, an optional font size, a maximum width and flags, plus an optional
 * ComputeConfig whose constructor fills in fixed defaults for every option.
 */
package com.meituan.android.mrn.msi.api.textwidth.bean;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiSupport;

import java.util.List;

@MsiSupport
public class TextWidthRequest {
    static {
        Paladin.record(-6091783641847570791L);
    }

    @MsiSupport
    public static class ContentInfo {
        public String type;
        public List<String> content;
        public Double fontSize;
        public double maxWidth = 0;
        public boolean textLayout = false;
        public ComputeConfig computeConfig;

        public ContentInfo() {
            // Kept as a boxed Double set to null, so a font size that was never supplied stays
            // distinguishable from an explicit 0.
            fontSize = null;
        }
    }

    @MsiSupport
    public static class ComputeConfig {
        public boolean line;
        public boolean height;
        public String fontFamily;
        public String fontWeight;
        public String fontStyle;
        public Float letterSpacing;
        public boolean usePreciseWidth;
        public boolean includeFontPadding;
        public String textBreakStrategy;
        public boolean allowFontScaling;

        /**
         * Defaults: every boolean is false, the font strings and letterSpacing are null, and
         * textBreakStrategy is "simple".
         */
        public ComputeConfig() {
            line = false;
            height = false;
            fontFamily = null;
            fontWeight = null;
            fontStyle = null;
            letterSpacing = null;
            usePreciseWidth = false;
            includeFontPadding = false;
            textBreakStrategy = "simple";
            allowFontScaling = false;
        }
    }

    public List<ContentInfo> contentInfo;
}
