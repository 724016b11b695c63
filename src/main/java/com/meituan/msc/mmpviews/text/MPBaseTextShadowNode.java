package com.meituan.msc.mmpviews.text;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;

import com.meituan.msc.mmpviews.shell.MPLayoutShadowNode;
import com.meituan.msc.uimanager.ReactShadowNodeImpl;
import com.meituan.msc.uimanager.ViewManager;
import com.meituan.msc.uimanager.ViewUpdateTracker;
import com.meituan.msc.uimanager.annotations.ReactProp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MPRawTextShadowNode;
import unnamed.OffsetSpan;
import unnamed.PixelUtil2;
import unnamed.ShadowNode;
import unnamed.SpannablePostProcessor;

/**
 * The base of an MSC text node: the text style props (size, color, weight, style, family, decoration, spacing,
 * alignment, line limit) and the building of the node's spannable from its raw text, its nested text nodes
 * (each with its own style over its range) and, where supported, its inline views (a placeholder span of the
 * view's laid-out size, by tag in {@link #inlineViews}).
 */
public abstract class MPBaseTextShadowNode extends MPLayoutShadowNode {
    public static final int UNSET = -1;
    public static final int DEFAULT_TEXT_SHADOW_COLOR = 0x55000000;

    /** The font size and line spacing the node's text is set in. */
    public static class TextAttributes {
        /** Font size in dips; NaN while unset (the default 14 is used). */
        public float fontSize = Float.NaN;
        public float lineHeight = Float.NaN;
        public float letterSpacing = Float.NaN;
        public boolean allowFontScaling = true;

        /** The font size in px to set text in. */
        public int getEffectiveFontSize() {
            float size = Float.isNaN(fontSize) ? 14f : fontSize;
            return (int) Math.ceil(allowFontScaling ? toPixelFromSP(size) : PixelUtil2.toPixelFromDIP(size));
        }

        private static float toPixelFromSP(float value) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, Resources.getSystem().getDisplayMetrics());
        }

        /** The line height in px, or NaN when unset. */
        public float getEffectiveLineHeight() {
            if (Float.isNaN(lineHeight)) {
                return Float.NaN;
            }
            return allowFontScaling ? toPixelFromSP(lineHeight) : PixelUtil2.toPixelFromDIP(lineHeight);
        }
    }

    public final TextAttributes textAttributes = new TextAttributes();
    @Nullable
    public final SpannablePostProcessor postProcessor;

    public boolean includeFontPadding = true;
    public int numberOfLines = UNSET;
    public int textAlign = Gravity.NO_GRAVITY;
    public int textBreakStrategy = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 0 : Layout.BREAK_STRATEGY_HIGH_QUALITY;
    public int hyphenationFrequency = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 0 : Layout.HYPHENATION_FREQUENCY_NONE;
    public int justificationMode = 0;
    public boolean containsImages;
    /** The inline views of the last built spannable, by tag. */
    @Nullable
    public Map<Integer, ShadowNode> inlineViews;

    public boolean colorSet;
    public int color;
    public boolean backgroundColorSet;
    public int backgroundColor;
    public int fontStyle = UNSET;
    public int fontWeight = UNSET;
    @Nullable
    public String fontFamily;
    public boolean underline;
    public boolean lineThrough;

    public MPBaseTextShadowNode() {
        this(null);
    }

    public MPBaseTextShadowNode(@Nullable SpannablePostProcessor postProcessor) {
        this.postProcessor = postProcessor;
    }

    @ReactProp(name = "numberOfLines", defaultInt = UNSET)
    public void setNumberOfLines(int numberOfLines) {
        this.numberOfLines = numberOfLines == 0 ? UNSET : numberOfLines;
        markUpdated();
    }

    @ReactProp(name = "fontSize", defaultFloat = Float.NaN)
    public void setFontSize(float fontSize) {
        textAttributes.fontSize = fontSize;
        markUpdated();
    }

    @ReactProp(name = "lineHeight", defaultFloat = Float.NaN)
    public void setLineHeight(float lineHeight) {
        textAttributes.lineHeight = lineHeight;
        markUpdated();
    }

    @ReactProp(name = "letterSpacing", defaultFloat = Float.NaN)
    public void setLetterSpacing(float letterSpacing) {
        textAttributes.letterSpacing = letterSpacing;
        markUpdated();
    }

    @ReactProp(name = "allowFontScaling", defaultBoolean = true)
    public void setAllowFontScaling(boolean allowFontScaling) {
        textAttributes.allowFontScaling = allowFontScaling;
        markUpdated();
    }

    @ReactProp(name = "includeFontPadding", defaultBoolean = true)
    public void setIncludeFontPadding(boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
    }

    @ReactProp(name = "color", customType = "Color")
    public void setColor(@Nullable Integer color) {
        colorSet = color != null;
        if (colorSet) {
            this.color = color;
        }
        markUpdated();
    }

    @ReactProp(name = "backgroundColor", customType = "Color")
    public void setBackgroundColor(@Nullable Integer color) {
        backgroundColorSet = color != null;
        if (backgroundColorSet) {
            this.backgroundColor = color;
        }
        markUpdated();
    }

    @ReactProp(name = "fontFamily")
    public void setFontFamily(@Nullable String fontFamily) {
        this.fontFamily = fontFamily;
        markUpdated();
    }

    /** "bold" and 500 and up set in bold; "normal" and below 500 in regular. */
    @ReactProp(name = "fontWeight")
    public void setFontWeight(@Nullable String fontWeight) {
        int weight = UNSET;
        if ("bold".equals(fontWeight)) {
            weight = Typeface.BOLD;
        } else if ("normal".equals(fontWeight)) {
            weight = Typeface.NORMAL;
        } else if (fontWeight != null) {
            try {
                weight = Integer.parseInt(fontWeight) >= 500 ? Typeface.BOLD : Typeface.NORMAL;
            } catch (NumberFormatException e) {
                weight = UNSET;
            }
        }
        this.fontWeight = weight;
        markUpdated();
    }

    @ReactProp(name = "fontStyle")
    public void setFontStyle(@Nullable String fontStyle) {
        this.fontStyle = "italic".equals(fontStyle) ? Typeface.ITALIC : ("normal".equals(fontStyle) ? Typeface.NORMAL : UNSET);
        markUpdated();
    }

    @ReactProp(name = "textDecorationLine")
    public void setTextDecorationLine(@Nullable String textDecorationLine) {
        underline = false;
        lineThrough = false;
        if (textDecorationLine != null) {
            for (String part : textDecorationLine.split(" ")) {
                if ("underline".equals(part)) {
                    underline = true;
                } else if ("line-through".equals(part)) {
                    lineThrough = true;
                }
            }
        }
        markUpdated();
    }

    @ReactProp(name = "textAlign")
    public void setTextAlign(@Nullable String textAlign) {
        if ("justify".equals(textAlign)) {
            justificationMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Layout.JUSTIFICATION_MODE_INTER_WORD : 0;
            this.textAlign = Gravity.LEFT;
        } else {
            justificationMode = 0;
            if (textAlign == null || "auto".equals(textAlign)) {
                this.textAlign = Gravity.NO_GRAVITY;
            } else if ("left".equals(textAlign)) {
                this.textAlign = Gravity.LEFT;
            } else if ("right".equals(textAlign)) {
                this.textAlign = Gravity.RIGHT;
            } else if ("center".equals(textAlign)) {
                this.textAlign = Gravity.CENTER_HORIZONTAL;
            } else {
                this.textAlign = Gravity.NO_GRAVITY;
            }
        }
        markUpdated();
    }

    @ReactProp(name = "textBreakStrategy")
    public void setTextBreakStrategy(@Nullable String textBreakStrategy) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if ("simple".equals(textBreakStrategy)) {
            this.textBreakStrategy = Layout.BREAK_STRATEGY_SIMPLE;
        } else if ("balanced".equals(textBreakStrategy)) {
            this.textBreakStrategy = Layout.BREAK_STRATEGY_BALANCED;
        } else {
            this.textBreakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY;
        }
        markUpdated();
    }

    /**
     * The spannable of node: text (when given) and then the node's children, each nested text node with its
     * style over its range. With supportsInlineViews, a child that is neither text nor raw text is an inline
     * view: a placeholder span of its laid-out size, kept by tag in node.inlineViews, and its view's layout is
     * sent again (manager, when it tracks views).
     */
    public static Spannable spannedFromShadowNode(MPBaseTextShadowNode node, @Nullable String text, boolean supportsInlineViews, @Nullable ViewManager manager) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        List<SpanOp> ops = new ArrayList<>();
        Map<Integer, ShadowNode> inlineViews = supportsInlineViews ? new HashMap<Integer, ShadowNode>() : null;
        if (text != null) {
            sb.append(text);
        }
        buildSpannedFromShadowNode(node, sb, ops, supportsInlineViews, inlineViews, manager, 0);
        node.containsImages = false;
        // Applied in reverse so the spans of the outer nodes come first in priority.
        int priority = 0;
        for (int i = ops.size() - 1; i >= 0; i--) {
            SpanOp op = ops.get(i);
            if (op.what instanceof OffsetSpan) {
                node.containsImages = true;
            }
            int flags = op.start == 0 ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
            flags |= (priority << Spanned.SPAN_PRIORITY_SHIFT) & Spanned.SPAN_PRIORITY;
            sb.setSpan(op.what, op.start, op.end, flags);
            priority++;
        }
        node.inlineViews = inlineViews;
        if (node.postProcessor != null) {
            node.postProcessor.onPostProcessSpannable(sb);
        }
        return sb;
    }

    private static final class SpanOp {
        final int start;
        final int end;
        final Object what;

        SpanOp(int start, int end, Object what) {
            this.start = start;
            this.end = end;
            this.what = what;
        }
    }

    private static void buildSpannedFromShadowNode(MPBaseTextShadowNode node, SpannableStringBuilder sb, List<SpanOp> ops,
            boolean supportsInlineViews, @Nullable Map<Integer, ShadowNode> inlineViews, @Nullable ViewManager manager, int depth) {
        int start = sb.length();
        for (int i = 0; i < node.getChildCount(); i++) {
            ReactShadowNodeImpl child = node.getChildAt(i);
            if (child instanceof MPRawTextShadowNode) {
                String childText = ((MPRawTextShadowNode) child).getText();
                if (childText != null) {
                    sb.append(childText);
                }
            } else if (child instanceof MPBaseTextShadowNode) {
                buildSpannedFromShadowNode((MPBaseTextShadowNode) child, sb, ops, supportsInlineViews, inlineViews, manager, depth + 1);
            } else if (supportsInlineViews && inlineViews != null) {
                int tag = child.getReactTag();
                int width = Math.round(child.getLayoutWidth());
                int height = Math.round(child.getLayoutHeight());
                int spanStart = sb.length();
                // The object replacement character stands for the view in the text.
                sb.append("\uFFFC");
                ops.add(new SpanOp(spanStart, sb.length(), new OffsetSpan(tag, width, height, 0, 0, 0, 0)));
                inlineViews.put(tag, child);
                if (manager instanceof ViewUpdateTracker) {
                    ((ViewUpdateTracker) manager).trackView(tag);
                }
            }
            child.markUpdateSeen();
        }
        int end = sb.length();
        if (end <= start) {
            return;
        }
        if (node.colorSet) {
            ops.add(new SpanOp(start, end, new ForegroundColorSpan(node.color)));
        }
        if (node.backgroundColorSet && Color.alpha(node.backgroundColor) != 0) {
            ops.add(new SpanOp(start, end, new BackgroundColorSpan(node.backgroundColor)));
        }
        // The root's size is the text paint's; nested nodes with a size of their own get a span.
        if (depth > 0 && !Float.isNaN(node.textAttributes.fontSize)) {
            ops.add(new SpanOp(start, end, new AbsoluteSizeSpan(node.textAttributes.getEffectiveFontSize())));
        }
        int style = Typeface.NORMAL;
        if (node.fontWeight == Typeface.BOLD) {
            style |= Typeface.BOLD;
        }
        if (node.fontStyle == Typeface.ITALIC) {
            style |= Typeface.ITALIC;
        }
        if (style != Typeface.NORMAL) {
            ops.add(new SpanOp(start, end, new StyleSpan(style)));
        }
        if (node.fontFamily != null) {
            ops.add(new SpanOp(start, end, new TypefaceSpan(node.fontFamily)));
        }
        if (node.underline) {
            ops.add(new SpanOp(start, end, new UnderlineSpan()));
        }
        if (node.lineThrough) {
            ops.add(new SpanOp(start, end, new StrikethroughSpan()));
        }
    }
}
