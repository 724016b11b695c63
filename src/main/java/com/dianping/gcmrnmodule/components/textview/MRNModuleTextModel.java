/*
 * Holds the style settings of a text component and, in updateMode, turns its raw integer codes,
 * color strings and dp values into values Android views can use. Static lookup tables map
 * alignment, line-break and font-style codes, and updateMode resolves each of them, falling back
 * to a default for unknown codes. It then converts spacing and shadow values to pixels, passes the
 * result to RichTextUtils.parseStyle, and copies each non-null parsed attribute back over its
 * field. A shared default typeface and its style variants are built lazily on the first updateMode
 * call, because building them needs a Context. Callers set the public fields, call updateMode,
 * then read the resolved and converted fields.
 */
package com.dianping.gcmrnmodule.components.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.dianping.richtext.RichTextConfig;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import unnamed.StyleAttributes;

public class MRNModuleTextModel {

    static {
        Paladin.record(-1811396089348720549L);
    }

    /**
     * Line-break setting that carries either a truncation position or a break strategy; each
     * constructor sets its own field and clears the other to -1 or null.
     */
    public static class TextViewLineBreakMode {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextUtils.TruncateAt truncateAt;
        public int breakStrategy;

        public TextViewLineBreakMode(TextUtils.TruncateAt truncateAt) {
            // When PatchProxy reports a patch for this method, the call is handed to it and the
            // body is skipped; the same guard opens every method and constructor here.
            if (PatchProxy.isSupport(new Object[]{truncateAt}, this, changeQuickRedirect, 1836000)) {
                PatchProxy.accessDispatch(new Object[]{truncateAt}, this, changeQuickRedirect, 1836000);
                return;
            }
            this.truncateAt = truncateAt;
            this.breakStrategy = -1;
        }

        public TextViewLineBreakMode(int breakStrategy) {
            if (PatchProxy.isSupport(new Object[]{breakStrategy}, this, changeQuickRedirect, 2932484)) {
                PatchProxy.accessDispatch(new Object[]{breakStrategy}, this, changeQuickRedirect, 2932484);
                return;
            }
            this.breakStrategy = breakStrategy;
            this.truncateAt = null;
        }
    }

    /**
     * Lookup tables from the component's integer codes to Android values; updateMode uses a
     * default for any code missing here.
     */
    public static HashMap<Integer, Integer> textAlignmentMap = new HashMap<>();
    public static HashMap<Integer, Integer> verticalTextAlignmentMap = new HashMap<>();
    public static HashMap<Integer, TextViewLineBreakMode> textLineBreakModeMap = new HashMap<>();
    public static HashMap<Integer, Integer> typefaceIntMap = new HashMap<>();
    public static HashMap<Integer, Typeface> typefaceModeMap = new HashMap<>();

    static {
        // Horizontal values share the space of Gravity.LEFT, the fallback for unknown codes, and
        // updateMode later combines them with the vertical value by bitwise OR.
        textAlignmentMap.put(0, 3);
        textAlignmentMap.put(1, 1);
        textAlignmentMap.put(2, 5);

        verticalTextAlignmentMap.put(0, 16);
        verticalTextAlignmentMap.put(1, 48);
        verticalTextAlignmentMap.put(2, 80);

        // Codes 0 and 1 give a break strategy with no truncation; code 2 has no entry, so it falls
        // back to END truncation like any unknown code.
        textLineBreakModeMap.put(0, new TextViewLineBreakMode(1));
        textLineBreakModeMap.put(1, new TextViewLineBreakMode(1));
        textLineBreakModeMap.put(3, new TextViewLineBreakMode(TextUtils.TruncateAt.START));
        textLineBreakModeMap.put(4, new TextViewLineBreakMode(TextUtils.TruncateAt.END));
        textLineBreakModeMap.put(5, new TextViewLineBreakMode(TextUtils.TruncateAt.MIDDLE));

        // Each value becomes the style argument of Typeface.create when typefaceModeMap is filled.
        typefaceIntMap.put(0, 0);
        typefaceIntMap.put(1, 1);
        typefaceIntMap.put(2, 2);
        typefaceIntMap.put(3, 3);
    }

    /**
     * Shared by all instances and set by the first updateMode call; typefaceModeMap stays empty
     * until then.
     */
    public static Typeface defaultTypeFace = null;
    public String text;
    public float textSize;
    public String textColor;
    public int fontStyle;
    public String fontName;
    public Typeface textTypeface;
    public int lineBreakMode;
    public TextViewLineBreakMode finalLineBreakMode;
    public int textAlignment;
    public int numberOfLines;
    public float height;
    /**
     * Set by updateMode from originLineSpacing in pixels, then replaced by the parsed ratio when
     * parseStyle returns one.
     */
    public float lineSpacing;
    public float originLineSpacing;
    public boolean adjustsFitWidth;

    public float width;
    public int padding;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int paddingLeft;
    public int contentVerticalAlignment;
    public String textShadowColor;
    public int finalTextShadowColor;
    /**
     * Shadow offsets and radius in dp; updateMode writes their pixel conversions into the matching
     * textShadow fields.
     */
    public float originTextShadowOffsetX;
    public float originTextShadowOffsetY;
    public float originTextShadowRadius;
    public float textShadowOffsetX;
    public float textShadowOffsetY;
    public float textShadowRadius;
    public boolean strikethrough;
    public boolean underline;
    public int finalTextColor;
    public boolean isJsonText;
    public SpannableStringBuilder textStringBuilder;
    public boolean disableBold;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Defaults give a text size of 14, empty strings for text, colors and font name, and
     * line-break code 4, which maps to END truncation.
     */
    public MRNModuleTextModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12873485)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12873485);
            return;
        }
        this.text = "";
        this.textSize = 14;
        this.textColor = "";
        this.fontName = "";
        this.lineBreakMode = 4;
        this.textShadowColor = "";
    }

    /**
     * Alignment and line count are overwritten in place, so these fields hold raw codes on entry
     * and resolved values on return; set them again before a second call.
     */
    public void updateMode(Context context) {


        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 14332885)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 14332885);
            return;
        }
        // A color string rejected by isValidColor yields black, so Color.parseColor only gets
        // strings that passed the check.
        this.finalTextColor = MRNModuleTextViewUtils.isValidColor(this.textColor) ? Color.parseColor(this.textColor) : Color.BLACK;
        this.contentVerticalAlignment = (verticalTextAlignmentMap.containsKey(this.contentVerticalAlignment)) ? verticalTextAlignmentMap.get(this.contentVerticalAlignment) : 16;
        this.textAlignment = (textAlignmentMap.containsKey(this.textAlignment)) ? textAlignmentMap.get(this.textAlignment) : Gravity.LEFT;
        // Unknown codes get a fresh END truncation mode, so lineBreakMode 2 or 9 ends up the same
        // as the default 4.
        this.finalLineBreakMode = (textLineBreakModeMap.containsKey(this.lineBreakMode)) ? textLineBreakModeMap.get(this.lineBreakMode) : new TextViewLineBreakMode(TextUtils.TruncateAt.END);

        this.lineSpacing = MRNModuleTextViewUtils.dip2px(context, this.originLineSpacing);
        // A rejected shadow color falls back to a fixed color string.
        String shadowColor = MRNModuleTextViewUtils.isValidColor(this.textShadowColor) ? this.textShadowColor : "#55000000";
        this.finalTextShadowColor = Color.parseColor(shadowColor);
        this.textShadowOffsetX = MRNModuleTextViewUtils.dip2px(context, this.originTextShadowOffsetX);
        this.textShadowOffsetY = MRNModuleTextViewUtils.dip2px(context, this.originTextShadowOffsetY);
        this.textShadowRadius = MRNModuleTextViewUtils.dip2px(context, this.originTextShadowRadius);
        // 如果textShadowRadius未赋值且有偏移量，则设置为1
        if (this.textShadowRadius == 0 && (this.textShadowOffsetX != 0 || this.textShadowOffsetY != 0)) {
            this.textShadowRadius = 1;
        }
        // Zero or a negative count means no limit: 0 becomes Integer.MAX_VALUE, while 3 stays 3.
        this.numberOfLines = this.numberOfLines <= 0 ? Integer.MAX_VALUE : this.numberOfLines;

        // Built from values already resolved above, so lineSpacing is in pixels and truncateAt is
        // null for the break-strategy codes. The typeface is whatever textTypeface held before
        // this call, which is null on the first call unless the caller set it.
        RichTextConfig richText = new RichTextConfig();
        richText.text = this.text;
        richText.fontName = this.fontName;
        richText.textSize = this.textSize;
        richText.fontStyle = this.fontStyle;
        richText.width = this.width;
        richText.numberOfLines = this.numberOfLines;
        richText.typeface = this.textTypeface;
        richText.lineSpacing = this.lineSpacing;
        richText.truncateAt = finalLineBreakMode.truncateAt;
        richText.disableBold = this.disableBold;
        StyleAttributes pageStyle = com.dianping.richtext.RichTextUtils.parseStyle(context, richText);

        // Each parsed attribute that is non-null overrides its model field; a null one keeps the
        // value computed above.
        this.lineSpacing = pageStyle.ratio == null ? this.lineSpacing : pageStyle.ratio.floatValue();
        this.padding = pageStyle.width == null ? this.padding : pageStyle.width.intValue();
        this.paddingTop = pageStyle.height == null ? this.paddingTop : pageStyle.height.intValue();
        this.paddingRight = pageStyle.marginLeft == null ? this.paddingRight : pageStyle.marginLeft.intValue();
        this.paddingBottom = pageStyle.marginTop == null ? this.paddingBottom : pageStyle.marginTop.intValue();
        this.paddingLeft = pageStyle.padding == null ? this.paddingLeft : pageStyle.padding.intValue();
        this.textSize = pageStyle.lineHeight == null ? this.textSize : pageStyle.lineHeight.floatValue();
        this.fontStyle = pageStyle.color == null ? this.fontStyle : pageStyle.color.intValue();
        // Vertical and horizontal alignment are OR-ed into one value: vertical code 0 and
        // horizontal code 1 give 16 | 1 = 17 when fontSize is null.
        this.textAlignment = this.contentVerticalAlignment | (pageStyle.fontSize == null ? this.textAlignment : pageStyle.fontSize.intValue());
        this.textStringBuilder = pageStyle.text;
        this.isJsonText = pageStyle.bold;

        // Reads the platform default through a throwaway TextView, then caches one typeface per
        // typefaceIntMap entry.
        if (defaultTypeFace == null) {
            TextView option = new TextView(context);
            Paint paint = option.getPaint();
            paint.setTypeface(Typeface.DEFAULT);
            defaultTypeFace = option.getTypeface();
            for (HashMap.Entry<Integer, Integer> entry : typefaceIntMap.entrySet()) {
                int mode = entry.getKey();
                int style = entry.getValue();
                typefaceModeMap.put(mode, Typeface.create(defaultTypeFace, style));
            }
        }

        // A fontStyle with no entry, such as 7, falls back to the plain default typeface.
        Typeface type = typefaceModeMap.get(this.fontStyle);
        this.textTypeface = type == null ? defaultTypeFace : type;
    }
}
