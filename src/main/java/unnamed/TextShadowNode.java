/*
 * Measures a text node for layout and keeps the results on the node. measure hands the width to
 * measureSize, which rebuilds the Spannable, gets a Layout from createLayout and returns {width,
 * height} in pixels. createLayout chooses a StaticLayout at the text's desired width, a
 * StaticLayout at the given width, or a BoringLayout, all measured with one static TextPaint.
 * Unless blink optimization is on, throwaway TextViews re-measure the text: createLayout passes a
 * taller height back through measuredHeight, or measureSize widens to the natural width. The
 * srEnabled flag adds line and ellipsis limits to those TextViews and the StaticLayout builders,
 * and each method other than the simple getters first defers to PatchProxy when it reports a
 * redirect.
 */
package unnamed;

import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.infer.annotation.Assertions;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class TextShadowNode extends ShadowTextBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all nodes. createLayout sets its text size to this node's font size before each
     * use, so it keeps the size of the last node measured.
     */
    public static final TextPaint MEASURE_PAINT;
    /**
     * When true, measureSize takes the layout's height as is and createLayout skips the TextView
     * cross-check.
     */
    public boolean blinkOptimized;
    /**
     * Used only on the measuring TextViews via applyLineLimit; the StaticLayout builders take
     * ellipsizeLocation instead.
     */
    public TextUtils.TruncateAt ellipsize;
    public Layout layout;
    /**
     * Zero means no height has been recorded. createLayout clears it on every call and sets it
     * only in its given-width branch without blink optimization, and measureSize uses a nonzero
     * value as the height.
     */
    public int measuredHeight;
    /**
     * When false, applyLineLimit leaves TextViews as they are and the builders set no max lines or
     * ellipsis.
     */
    public boolean srEnabled;
    public List<SpanTextView> spans;
    public Spannable text;
    /** The layout data last sent to the text's view; see getExtraData. */
    public Object extraData;

    public static class SpanRange {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int end;
        public InlineSpanMarker span;
        public int start;

        public SpanRange(int start, int end, InlineSpanMarker inlineSpanMarker) {
            Object[] objArr = {new Integer(start), new Integer(end), inlineSpanMarker};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3811455)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3811455);
                return;
            }
            this.start = start;
            this.end = end;
            this.span = inlineSpanMarker;
        }

        /**
         * Only bits 16 to 23 survive the shift and mask, so priority counts modulo 256: 3 becomes
         * 3 << 16 = 196608, while 256 shifts to bit 24 and masks to 0. The fixed flag has those
         * bits cleared, and which of its two values is used depends only on whether start is 0.
         */
        public void applySpan(SpannableStringBuilder spannableStringBuilder, int priority) {
            Object[] objArr = {spannableStringBuilder, new Integer(priority)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4152657)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4152657);
                return;
            }
            // Priority goes into the span flag's priority bits; spans at the start use EXCLUSIVE_INCLUSIVE
            spannableStringBuilder.setSpan(this.span, this.start, this.end, (priority << 16) & 16711680 | ((this.start == 0 ? 18 : 34) & (-16711681)));
        }
    }

    static {
        com.meituan.android.paladin.a.c(7401535971908954160L);
        MEASURE_PAINT = new TextPaint(1);
    }

    public TextShadowNode(ReactContext reactContext, int nodeId, String nodeType) {
        super(reactContext, nodeId, nodeType);
        Object[] objArr = {reactContext, new Integer(nodeId), nodeType};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2986627)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2986627);
            return;
        }
        // These are the defaults for a new node. The two flags are then read once from the runtime
        // delegate, overwriting the srEnabled default.
        this.ellipsize = TextUtils.TruncateAt.END;
        this.srEnabled = false;
        this.measuredHeight = 0;
        this.blinkOptimized = reactContext.getRuntimeDelegate().enableBlinkTextMeasureOptimize();
        this.srEnabled = reactContext.getRuntimeDelegate().enableSR();
    }

    private void applyLineLimit(TextView textView) {
        boolean singleLine = true;
        Object[] objArr = {textView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12156952)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12156952);
        } else if (!this.srEnabled) {
        } else {
            // Single-line mode, true only when numberOfLines is 1, is set only when C2 returns
            // false for this page id. Max lines and ellipsis are set either way.
            if (!MSCRenderPageConfig.C2(this.context.getRuntimeDelegate().getPageId())) {
                if (this.numberOfLines != 1) {
                    singleLine = false;
                }
                textView.setSingleLine(singleLine);
            }
            int maxLines = this.numberOfLines;
            // A numberOfLines of zero or less means no cap: for example, -1 gives
            // Integer.MAX_VALUE max lines, and the same case turns ellipsizing off below.
            if (maxLines <= 0) {
                maxLines = Integer.MAX_VALUE;
            }
            textView.setMaxLines(maxLines);
            textView.setEllipsize((this.numberOfLines <= 0 || this.ellipsizeDisabled) ? null : this.ellipsize);
        }
    }

    /**
     * Measures a throwaway TextView at exactly width with
     * unspecified height. Returns null when there is no text or no layout.
     */
    private Layout measureLayoutForWidth(int width) {
        Object[] objArr = {new Integer(width)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13077070)) {
            return (Layout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13077070);
        }
        Layout layout = null;
        TextView textView = new TextView(this.context);
        if (this.text == null) {
            return null;
        }
        textView.setWidth(width);
        textView.setText(this.text);
        // Applies this node's line limits when srEnabled, so the TextView is capped by
        // numberOfLines like the StaticLayout it is compared with.
        applyLineLimit(textView);
        textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
        if (textView.getLayout() != null) {
            layout = textView.getLayout();
        }
        return layout;
    }

    /**
     * Returns the TextView layout's width for the unconstrained text, or -1 with no text or no
     * layout. measureSize uses it only when it is larger, so -1 never wins.
     */
    private int measureNaturalWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 900456)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 900456)).intValue();
        }
        TextView textView = new TextView(this.context);
        Spannable spannable = this.text;
        int width = -1;
        if (spannable == null) {
            return -1;
        }
        textView.setText(spannable);
        applyLineLimit(textView);
        // A zero spec is UNSPECIFIED with size 0, so neither dimension constrains the TextView and
        // the layout width follows the text, within applyLineLimit's limits.
        textView.measure(0, 0);
        if (textView.getLayout() != null) {
            width = textView.getLayout().getWidth();
        }
        return width;
    }

    private int[] measureSize(float width, String widthMode) {
        Object[] objArr = {new Float(width), widthMode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 212099)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 212099);
        }
        this.text = buildSpannable(this, null, true);
        if (this.text == null) {
            return new int[]{0, 0};
        }
        Layout createLayout = createLayout(Assertions.assertNotNull((Spanned) this.text, "Spannable element has not been prepared in onBeforeLayout"), width, widthMode);
        this.layout = createLayout;
        int height = this.measuredHeight;
        int layoutWidth = createLayout.getWidth();
        // With blink optimization, the height is the layout's own height; otherwise it is a
        // nonzero measuredHeight from createLayout. When that value is zero, the layout height is
        // used and the width grows to the natural width if wider, for example layout 180 and
        // natural 200 gives 200.
        if (isBlinkOptimized()) {
            height = this.layout.getHeight();
        } else if (height == 0) {
            height = this.layout.getHeight();
            int measureNaturalWidth = measureNaturalWidth();
            if (measureNaturalWidth > layoutWidth) {
                layoutWidth = measureNaturalWidth;
            }
        }
        // A numberOfLines of -1, or a limit at or above the line count, keeps that height.
        // Otherwise the height stops at the last allowed line: a limit of 2 on a 5-line layout
        // takes getLineBottom(1).
        return (this.numberOfLines == -1 || this.numberOfLines >= this.layout.getLineCount()) ? new int[]{layoutWidth, height} : new int[]{layoutWidth, this.layout.getLineBottom(this.numberOfLines - 1)};
    }

    /**
     * Appends in call order with no duplicate check, creating the list on first use.
     */
    public void addSpan(SpanTextView spanTextView) {
        Object[] objArr = {spanTextView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3877326)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3877326);
            return;
        }
        if (this.spans == null) {
            this.spans = new ArrayList();
        }
        this.spans.add(spanTextView);
    }

    /**
     * Non-boring text that is unbounded, or whose desired width fits, gets a StaticLayout at that
     * desired width. Boring text that is unbounded or fits gets a BoringLayout at its own width.
     * Everything else gets a StaticLayout at the given width, so longer text wraps there.
     */
    private Layout createLayout(Spanned spanned, float width, String widthMode) {
        Object[] objArr = {spanned, new Float(width), widthMode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Layout staticLayout;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6513887)) {
            return (Layout) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6513887);
        }
        this.measuredHeight = 0;
        TextPaint textPaint = MEASURE_PAINT;
        textPaint.setTextSize(this.textAttributes.getFontSize());
        BoringLayout.Metrics isBoring = BoringLayout.isBoring(spanned, textPaint);
        // For boring text, the desired width is left as NaN and the boring metrics' width is used
        // instead.
        float desiredWidth = isBoring == null ? Layout.getDesiredWidth(spanned, textPaint) : Float.NaN;
        // Only the mode string UNDEFINED or a negative width counts as unbounded; measure passes
        // an empty mode, so from there only a negative width does.
        boolean equals = "UNDEFINED".equals(widthMode);
        boolean unbounded = true;
        if (!equals && !(width < 0.0f)) {
            unbounded = false;
        }
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        // Gravity 1 gives ALIGN_CENTER, 5 gives ALIGN_OPPOSITE, and 3 or anything else gives
        // ALIGN_NORMAL.
        int gravity = getHorizontalGravity();
        if (gravity != 1) {
            if (gravity != 3) {
                if (gravity == 5) {
                    alignment = Layout.Alignment.ALIGN_OPPOSITE;
                }
            } else {
                alignment = Layout.Alignment.ALIGN_NORMAL;
            }
        } else {
            alignment = Layout.Alignment.ALIGN_CENTER;
        }
        Layout.Alignment alignment2 = alignment;
        // For example, a desired width of 120.3 against a width of 200 fits, so the layout is
        // ceil(120.3) = 121 px wide, not 200.
        if (isBoring == null && (unbounded || !MeasureUtils.isUndefined(desiredWidth) && desiredWidth <= width)) {
            int ceil = (int) Math.ceil(desiredWidth);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                staticLayout = new StaticLayout(spanned, textPaint, ceil, alignment2, 1.0f, 0.0f, this.includeFontPadding);
            } else {
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(spanned, 0, spanned.length(), textPaint, ceil).setAlignment(alignment2).setLineSpacing(0.0f, 1.0f).setIncludePad(this.includeFontPadding).setBreakStrategy(this.textBreakStrategy).setHyphenationFrequency(this.hyphenationFrequency);
                if (this.srEnabled) {
                    builder.setMaxLines(this.numberOfLines).setEllipsize(this.ellipsizeLocation).setEllipsizedWidth((int) Math.floor(ceil));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setJustificationMode(this.justificationMode);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        builder.setUseLineSpacingFromFallbacks(true);
                    } catch (Throwable th) {
                        Logger11.warn("[ReactTextShadowNode@measure]", null, th);
                    }
                }
                staticLayout = builder.build();
            }
            return staticLayout;
        } else if (isBoring == null || !(unbounded || isBoring.width <= width)) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                staticLayout = new StaticLayout(spanned, textPaint, (int) width, alignment2, 1.0f, 0.0f, this.includeFontPadding);
            } else {
                // Unlike the desired-width builder, this one fixes hyphenation frequency at 1 and
                // sets no justification mode.
                StaticLayout.Builder hyphenationFrequency = StaticLayout.Builder.obtain(spanned, 0, spanned.length(), textPaint, (int) width).setAlignment(alignment2).setLineSpacing(0.0f, 1.0f).setIncludePad(this.includeFontPadding).setBreakStrategy(this.textBreakStrategy).setHyphenationFrequency(1);
                if (this.srEnabled) {
                    hyphenationFrequency.setMaxLines(this.numberOfLines).setEllipsize(this.ellipsizeLocation).setEllipsizedWidth((int) Math.floor(width));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        hyphenationFrequency.setUseLineSpacingFromFallbacks(true);
                    } catch (Throwable th2) {
                        Logger11.logError("[ReactTextShadowNode@measure]", null, th2);
                    }
                }
                staticLayout = hyphenationFrequency.build();
            }
            if (!isBlinkOptimized()) {
                // A TextView measured at the same width may need more height than the static layout
                Layout measureLayoutForWidth = measureLayoutForWidth(staticLayout.getWidth());
                if (measureLayoutForWidth != null && staticLayout.getHeight() < measureLayoutForWidth.getHeight()) {
                    staticLayout = measureLayoutForWidth;
                }
                // Once this is set, measureSize takes this height and keeps the layout's width
                // instead of widening it to the natural width.
                this.measuredHeight = staticLayout.getHeight();
            }
            return staticLayout;
        } else {
            // Boring text that is unbounded or fits the width becomes a single-line BoringLayout
            // at its metrics' width, with measuredHeight left at 0.
            return BoringLayout.make(spanned, textPaint, isBoring.width, alignment2, 1.0f, 0.0f, isBoring, this.includeFontPadding);
        }
    }

    public List<SpanTextView> getSpans() {
        return this.spans;
    }

    /** The text's layout as it last went to the view (a TextFragment); null before the first. */
    public Object getExtraData() {
        return this.extraData;
    }

    /**
     * Set only by measureSize with non-null text; null before that.
     */
    public Layout getLayout() {
        return this.layout;
    }

    /** The line count of the last layout, 0 before the first. */
    public int getLineCount() {
        return this.layout == null ? 0 : this.layout.getLineCount();
    }

    public Spannable getText() {
        return this.text;
    }

    private boolean isBlinkOptimized() {
        return this.blinkOptimized;
    }

    /**
     * Measures against width alone, passing an empty mode so only a negative width counts as
     * unbounded.
     */
    public int[] measure(float width, float height) {
        Object[] objArr = {new Float(width), new Float(height)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9508669)) {
            return (int[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9508669);
        }
        return measureSize(width, "");
    }
}
