package unnamed;

import android.os.Build;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;

import com.meituan.msc.jse.bridge.ReactContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A text node of a cached page (a text, or an inline element inside one): its style as the cache recorded it
 * (color, font, size and spacing, alignment, decoration, line limit and overflow), and the building of a text
 * node's spannable from its raw texts, its nested text nodes (each styled over its range) and its inline
 * elements (a placeholder span by view id).
 */
public abstract class ShadowTextBase extends ChildView {
    public static final int UNSET = -1;

    public ReactContext context;
    public TextStyle textAttributes = new TextStyle();
    public int color;
    @Nullable
    public String fontFamily;
    public int fontStyle = UNSET;
    public int fontWeight = UNSET;
    public int numberOfLines = UNSET;
    public boolean includeFontPadding = true;
    public int textAlign = Gravity.NO_GRAVITY;
    public int textBreakStrategy = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 0 : Layout.BREAK_STRATEGY_HIGH_QUALITY;
    public int hyphenationFrequency = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? 0 : Layout.HYPHENATION_FREQUENCY_NONE;
    public int justificationMode = 0;
    public TextUtils.TruncateAt ellipsizeLocation = TextUtils.TruncateAt.END;
    /** Overflowing text is clipped instead of ending in an ellipsis (text-overflow: clip). */
    public boolean ellipsizeDisabled;
    public boolean underline;
    public boolean lineThrough;
    public boolean dirty = true;
    /** The props of the node as they go to its view. */
    @Nullable
    public HashMap<String, Object> props;

    public ShadowTextBase(ReactContext context, int viewId, String viewType) {
        super(viewId, viewType);
        this.context = context;
    }

    public void setTextStyle(TextStyle textStyle) {
        this.textAttributes = textStyle != null ? textStyle : new TextStyle();
        markDirty();
    }

    /** The text must be built and measured again. */
    public void markDirty() {
        dirty = true;
    }

    public void setProps(@Nullable HashMap<String, Object> props) {
        this.props = props;
    }

    /** text-overflow: "clip" clips; "ellipsis" (or anything else) ends the last line in an ellipsis. */
    public void setEllipsizeMode(@Nullable String textOverflow) {
        ellipsizeDisabled = "clip".equals(textOverflow);
        ellipsizeLocation = TextUtils.TruncateAt.END;
        markDirty();
    }

    /** text-decoration: "underline" and "line-through", alone or together. */
    public void setTextDecoration(@Nullable String textDecoration) {
        underline = false;
        lineThrough = false;
        if (textDecoration != null) {
            for (String part : textDecoration.split(" ")) {
                if ("underline".equals(part)) {
                    underline = true;
                } else if ("line-through".equals(part)) {
                    lineThrough = true;
                }
            }
        }
        markDirty();
    }

    public void setTextAlign(@Nullable String textAlign) {
        if ("justify".equals(textAlign)) {
            justificationMode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Layout.JUSTIFICATION_MODE_INTER_WORD : 0;
            this.textAlign = Gravity.LEFT;
        } else {
            justificationMode = 0;
            if ("left".equals(textAlign)) {
                this.textAlign = Gravity.LEFT;
            } else if ("right".equals(textAlign)) {
                this.textAlign = Gravity.RIGHT;
            } else if ("center".equals(textAlign)) {
                this.textAlign = Gravity.CENTER_HORIZONTAL;
            } else {
                this.textAlign = Gravity.NO_GRAVITY;
            }
        }
        markDirty();
    }

    /** The horizontal part of the alignment: Gravity.LEFT, RIGHT or CENTER_HORIZONTAL (NO_GRAVITY for none). */
    public int getHorizontalGravity() {
        return textAlign & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /** The font size in px. */
    public float getTextSize() {
        return textAttributes.getFontSize();
    }

    /**
     * The spannable of node: text (when given), then the node's children in order. With supportsInlineViews an
     * inline element is a placeholder span with its view id.
     */
    public Spannable buildSpannable(TextShadowNode node, @Nullable String text, boolean supportsInlineViews) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        List<Object[]> ops = new ArrayList<>();
        if (text != null) {
            sb.append(text);
        }
        appendNode(node, sb, ops, supportsInlineViews, 0);
        for (int i = ops.size() - 1, priority = 0; i >= 0; i--, priority++) {
            Object[] op = ops.get(i);
            int start = (Integer) op[0];
            int end = (Integer) op[1];
            int flags = start == 0 ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE;
            flags |= (priority << Spanned.SPAN_PRIORITY_SHIFT) & Spanned.SPAN_PRIORITY;
            sb.setSpan(op[2], start, end, flags);
        }
        return sb;
    }

    private void appendNode(ShadowTextBase node, SpannableStringBuilder sb, List<Object[]> ops, boolean supportsInlineViews, int depth) {
        int start = sb.length();
        for (ChildView child : node.children) {
            if (child instanceof ErrorStatus) {
                String raw = ((ErrorStatus) child).detail;
                if (raw != null) {
                    sb.append(raw);
                }
            } else if (child instanceof SpanTextView) {
                if (supportsInlineViews) {
                    int spanStart = sb.length();
                    sb.append("\uFFFC");
                    ops.add(new Object[]{spanStart, sb.length(), new OffsetSpan(child.viewId, 0, 0, 0, 0, 0, 0)});
                }
            } else if (child instanceof ShadowTextBase) {
                appendNode((ShadowTextBase) child, sb, ops, supportsInlineViews, depth + 1);
            }
        }
        int end = sb.length();
        if (end <= start) {
            return;
        }
        if (node.color != 0) {
            ops.add(new Object[]{start, end, new ForegroundColorSpan(node.color)});
        }
        if (depth > 0) {
            ops.add(new Object[]{start, end, new AbsoluteSizeSpan(Math.round(node.getTextSize()))});
        }
        if (node.fontWeight != UNSET || node.fontStyle != UNSET || node.fontFamily != null) {
            ops.add(new Object[]{start, end, new FontSpan(node.fontWeight, node.fontStyle, null, node.fontFamily,
                    context.getAssets(), context)});
        }
        if (node.underline) {
            ops.add(new Object[]{start, end, new UnderlineSpan()});
        }
        if (node.lineThrough) {
            ops.add(new Object[]{start, end, new StrikethroughSpan()});
        }
    }
}
