/*
 * Computes the size, baseline and view payload of a text node for a Yoga-based layout tree.
 * setViewManager builds spannableText from the node's children before layout, and Yoga then calls
 * measureFunction, which runs measureText. measureText uses createTextLayout and stores the result
 * in textLayout. baselineFunction and onCollectExtraUpdates later reuse that stored layout.
 * Measuring can borrow per-thread TextView instances, so the static paint, caches and timing
 * counters are shared by every node on a thread.
 */
package com.meituan.msc.mmpviews.text;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.facebook.infer.annotation.Assertions;
import com.meituan.android.msc.yoga.YogaDirection;
import com.meituan.android.msc.yoga.YogaMeasureMode;
import com.meituan.android.msc.yoga.YogaMeasureOutput;
import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.ReadableMap;
import com.meituan.msc.jse.bridge.ReadableType;
import com.meituan.msc.jse.bridge.WritableArray;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.performance.FrameStatsCollector;
import com.meituan.msc.uimanager.LayoutContext;
import com.meituan.msc.uimanager.NativeKind;
import com.meituan.msc.uimanager.UIViewOperationQueue;
import com.meituan.msc.uimanager.ViewManager;
import com.meituan.msc.uimanager.annotations.ReactProp;
import com.meituan.msc.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NodeFilter;
import unnamed.ShadowNode;
import unnamed.TextFragment;
import unnamed.SpannablePostProcessor;
import unnamed.PixelUtil2;
import unnamed.ThemedContext;
import unnamed.Logger11;
import unnamed.MeasureFunction;
import unnamed.FloatUtils;
import unnamed.MeasureFunction2;
import unnamed.OffsetSpan;
import unnamed.StyleValueUtil;
import unnamed.FontMetricsUtil;

/**
 * Text shadow node that owns a built spannable and its measured Layout. It is an anchor for inline
 * child views, which it reports through getNativeChildrenOfType instead of hoisting them.
 */
@TargetApi(23)
public class MPTextShadowNode extends MPBaseTextShadowNode {

    /**
     * Per-thread TextView used by measureTextWidth when the TextView cache is enabled.
     * initialValue yields null when no environment context exists, and callers then fall back to a
     * fresh TextView.
     */
    public static final ThreadLocal<TextView> measureViewCache = new ThreadLocal<TextView>() {
        @Nullable
        @Override
        protected TextView initialValue() {
            if (MSCEnvHelper.getContext() != null) {
                return new TextView(MSCEnvHelper.getContext());
            }
            return null;
        }
    };

    /**
     * Dropping both thread-local values makes the next get() on this thread run initialValue again
     * and create new TextViews.
     */
    public static void clearThreadLocalViews() {
        measureViewCache.remove();
        layoutViewCache.remove();
    }

    /**
     * Per-thread TextView used by measureLayoutForWidth. It is separate from measureViewCache, so
     * the two measuring paths never share one view.
     */
    public static final ThreadLocal<TextView> layoutViewCache = new ThreadLocal<TextView>() {
        @Nullable
        @Override
        protected TextView initialValue() {
            if (MSCEnvHelper.getContext() != null) {
                return new TextView(MSCEnvHelper.getContext());
            }
            return null;
        }
    };

    /**
     * Built in setViewManager. measureText returns 0 and getText returns an empty string while it
     * is null.
     */
    @Nullable
    public Spannable spannableText;

    // 是否监听文字渲染
    public boolean notifyOnTextLayout;

    /**
     * One paint shared by all nodes. createTextLayout sets its text size on every call, so a
     * previous node's size never leaks into the next layout.
     */
    public static final TextPaint sharedTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height found by the TextView cross-check in createTextLayout's wrapping branch. It is reset
     * to 0 at the start of each createTextLayout, so in measureText a 0 means that branch did not
     * run.
     */
    public int measuredHeight;

    /**
     * Static counters shared by all instances: layoutPassCount grows once per setViewManager and
     * totalMeasureNanos adds the time of each measure callback.
     */
    public static long totalLayoutNanos = 0;
    public static int layoutPassCount;
    public static long totalMeasureNanos = 0;

    /**
     * Last Layout built by measureText. baselineFunction and onCollectExtraUpdates reuse it
     * instead of building a new one.
     */
    public @Nullable Layout textLayout;
    /**
     * Width mode from the most recent measure call, kept so baselineFunction can rebuild a layout
     * with the same mode.
     */
    public @Nullable YogaMeasureMode widthMode;

    public MeasureFunction2 measureFunction;
    public MeasureFunction baselineFunction;

    /**
     * Text shadow values set by setTextShadow and copied into the TextFragment. resetShadowValues
     * returns all of them to 0.
     */
    public float shadowX;
    public float shadowY;
    public float shadowRadius;
    public float shadowSpread;
    public int shadowColor;


    /**
     * Non-null only when the view manager passed to setViewManager is a LayoutContext. It provides
     * the optional stats collector.
     */
    public @Nullable LayoutContext shadowContext;

    /**
     * Lays the text out in a real TextView at exactly widthYoga pixels with unbounded height (a
     * height spec of 0 means UNSPECIFIED with size 0). It returns that TextView's Layout, or null
     * when there is no spannable.
     */
    private Layout measureLayoutForWidth(int widthYoga) {
        boolean cacheEnabled = MSCRenderConfig.isTextViewCacheEnabled();
        TextView layoutGenerator = null;
        if (cacheEnabled) {
            layoutGenerator = layoutViewCache.get();
            if (layoutGenerator == null) {
                layoutGenerator = new TextView(getThemedContext().getContext());
                // A fresh view is not reused later, so the padding toggle is skipped for it.
                cacheEnabled = false;
            }
        } else {
            layoutGenerator = new TextView(getThemedContext().getContext());
        }
        if (spannableText == null) {
            return null;
        }
        layoutGenerator.setWidth(widthYoga);
        layoutGenerator.setText(spannableText);
        layoutGenerator.measure(
                View.MeasureSpec.makeMeasureSpec(widthYoga, View.MeasureSpec.EXACTLY),
                0
        );
        Layout layout = layoutGenerator.getLayout();
        if (cacheEnabled) {
            // Runs after getLayout() has been read, so the caller keeps the Layout while the
            // cached view is reset for its next use.
            toggleFontPadding(layoutGenerator);
        }
        return layout;
    }

    /**
     * Measures the spannable in a TextView with both specs UNSPECIFIED, so the view takes its
     * natural single-pass width. It returns -1 when there is no spannable or the view built no
     * layout.
     */
    private int measureTextWidth() {
        boolean cacheEnabled = MSCRenderConfig.isTextViewCacheEnabled();
        TextView textView = null;
        if (cacheEnabled) {
            textView = measureViewCache.get();
            if (textView == null) {
                textView = new TextView(getThemedContext().getContext());
                cacheEnabled = false;
            }
        } else {
            textView = new TextView(getThemedContext().getContext());
        }
        if (spannableText == null) {
            return -1;
        }
        textView.setText(spannableText);
        textView.measure(0, 0);
        int width = textView.getLayout() != null ? textView.getLayout().getWidth() : -1;
        if (cacheEnabled) {
            toggleFontPadding(textView);
        }
        return width;
    }

    /**
     * Flips the font padding flag of a reused TextView and restores it again.
     */
    public static void toggleFontPadding(TextView textView) {
        // Each setter call changes the value, so TextView discards its current layout twice. The
        // view ends with its original flag and no layout kept from the last measure.
        boolean includeFontPadding = textView.getIncludeFontPadding();
        textView.setIncludeFontPadding(!includeFontPadding);
        textView.setIncludeFontPadding(includeFontPadding);
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        // The incoming value is converted with PixelUtil2.toPixel before it reaches the base
        // class.
        super.setLetterSpacing(PixelUtil2.toPixel(letterSpacing));
    }

    @Override
    public boolean isVirtualAnchor() {
        return true;
    }

    @Override
    public boolean hoistNativeChildren() {
        return false;
    }

    public MPTextShadowNode() {
        // Same as passing no SpannablePostProcessor.
        this(null);
    }

    public MPTextShadowNode(@Nullable SpannablePostProcessor postProcessor) {
        super(postProcessor);
        // Yoga measure callback. It times measureText, adds the elapsed nanoseconds to
        // totalMeasureNanos, and records widthMode for later baseline queries. The optional stats
        // collector brackets the call with start() and snapshot().
        measureFunction = new MeasureFunction2() {
            @Override
            public long measure(com.meituan.android.msc.yoga.a node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
                FrameStatsCollector statsCollector = shadowContext == null ? null : shadowContext.statsCollector;
                if (statsCollector != null) {
                    statsCollector.start();
                }
                long start = System.nanoTime();
                long size = MPTextShadowNode.this.measureText(width, widthMode);
                totalMeasureNanos += System.nanoTime() - start;
                MPTextShadowNode.this.widthMode = widthMode;
                if (statsCollector != null) {
                    statsCollector.snapshot();
                }
                return size;
            }
        };
        // Returns the baseline of the last line. It prefers textLayout from the latest measure.
        // Otherwise it builds a layout from getText(), which is a plain String, so the spans of
        // spannableText are not applied to that fallback layout.
        baselineFunction = new MeasureFunction() {
          @Override
          public float measure(final com.meituan.android.msc.yoga.a node, float width, float height) {
              if (textLayout != null) {
                  return textLayout.getLineBaseline(textLayout.getLineCount() - 1);
              } else {
                  Spannable sText = new SpannableString(getText());
                  // Falls back to EXACTLY when no measure has recorded a mode, and reports that
                  // case. This rebuild also resets measuredHeight as a side effect of
                  // createTextLayout.
                  Layout layout = createTextLayout(sText, width, widthMode != null ? widthMode : YogaMeasureMode.EXACTLY);
                  if (widthMode == null && getThemedContext() != null) {
                      getThemedContext().getRuntimeDelegate().reportMessage("TextBaselineFunction: widthMode is null");
                  }
                  return layout.getLineBaseline(layout.getLineCount() - 1);
              }
          }
        };
        measuredHeight = 0;
        bindMeasureFunction();
    }

    /**
     * Virtual nodes get no measure function, so Yoga only measures non-virtual text nodes.
     */
    private void bindMeasureFunction() {
        if (!isVirtual()) {
            setMeasureFunction(measureFunction);
        }
    }

    /**
     * Returns YogaMeasureOutput-packed width and height, or 0 when the spannable has not been built
     * yet.
     */
    private long measureText(float width, YogaMeasureMode widthMode) {
        if (spannableText == null) {
            return 0L;
        }

        Spanned text = Assertions.assertNotNull(
                spannableText,
                "Spannable element has not been prepared in onBeforeLayout");

        // Caching the layout here lets baselineFunction and onCollectExtraUpdates skip a rebuild.
        Layout layout = createTextLayout(
                text,
                width,
                widthMode);

        textLayout = layout;

        int calculatedLineHeight = measuredHeight;

        final int width1 = layout.getWidth();
        int calculatedWidth = width1;
        // Width and height follow one of three cases. With the layout-width flag on, both come
        // from the layout. If measuredHeight is still 0 (createTextLayout used its first two
        // branches), the height comes from the layout and the width is widened to the TextView's
        // natural width, for example max(130, 124) = 130; -1 from measureTextWidth leaves the
        // layout width. Otherwise the wrapping branch has already set measuredHeight.
        if (isTextWidthFromLayout()) {
            calculatedLineHeight = layout.getHeight();
        } else if (calculatedLineHeight == 0) {
            calculatedLineHeight = layout.getHeight();
            calculatedWidth = Math.max(this.measureTextWidth(), calculatedWidth);
        }

        // Sends one topTextLayout event per measure, carrying per-line font metrics, to the page
        // that owns this node.
        if (notifyOnTextLayout) {
            WritableArray lines = FontMetricsUtil.getFontMetrics(text, layout, sharedTextPaint, getThemedContext());
            WritableMap event = Arguments.createMap();
            event.putArray("lines", lines);

            getThemedContext()
                    .getJSModule(RCTEventEmitter.class)
                    .receiveEvent(getThemedContext().getRuntimeDelegate().getPageId(), getReactTag(),
                            "topTextLayout",
                            event);
        }

        // limit the height to the configured number of lines
        if (numberOfLines != -1 && numberOfLines < layout.getLineCount()) {
            // getLineBottom is zero-based. With numberOfLines = 2 and a 5-line layout, the height
            // becomes the bottom of line index 1, the second line. A value of -1 skips this cap.
            calculatedLineHeight = layout.getLineBottom(numberOfLines - 1);
        }
        // Yoga needs width and height packed into one long, which YogaMeasureOutput.make provides.
        return YogaMeasureOutput.make(calculatedWidth, calculatedLineHeight);
    }

    /**
     * Creates the {@link Layout} for the given text.
     *
     * @param text       {@link Spanned} text to lay out
     * @param width      width for the TextView; a negative value means it is not known.
     * @param widthMode  widthMode corresponding to the width param.
     * @return {@link Layout} for text
     */
    private @SuppressLint("WrongConstant")
    Layout createTextLayout(
            Spanned text,
            float width,
            YogaMeasureMode widthMode) {
        // Cleared first so only the wrapping branch below can set a non-zero height for
        // measureText.
        measuredHeight = 0;
        final TextPaint textPaint = sharedTextPaint;
        textPaint.setTextSize(textAttributes.getEffectiveFontSize());
        // isBoring returns metrics only for simple single-line text. The desired width is computed
        // only for non-boring text and is NaN otherwise.
        BoringLayout.Metrics boring = BoringLayout.isBoring(text, textPaint);
        float desiredWidth = boring == null ? Layout.getDesiredWidth(text, textPaint) : Float.NaN;
        // A negative width is also treated as no constraint, matching the documented meaning of
        // the width parameter.
        boolean unconstrainedWidth =
                widthMode == YogaMeasureMode.UNDEFINED || width < 0;

        Layout layout;
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        // Maps the RTL-resolved gravity to a Layout alignment. Any value other than LEFT, RIGHT or
        // CENTER_HORIZONTAL keeps ALIGN_NORMAL.
        switch (getResolvedTextAlign()) {
            case Gravity.LEFT:
                alignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case Gravity.RIGHT:
                alignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case Gravity.CENTER_HORIZONTAL:
                alignment = Layout.Alignment.ALIGN_CENTER;
                break;
        }

        // The first branch gives non-boring text that fits or is unconstrained its own ceil'd
        // desired width, for example 120.3 becomes 121 inside a 200 px limit. The second gives
        // boring text its measured width. The third wraps at the given width, truncated, for
        // example 199.7 becomes 199.
        if (boring == null &&
                (unconstrainedWidth ||
                        (!FloatUtils.isNaN(desiredWidth) && desiredWidth <= width))) {
            // Used when the text is not boring and either the width is not known or the text fits.

            int hintWidth = (int) Math.ceil(desiredWidth);

            // Below API 23 the deprecated constructor is used, so break strategy and hyphenation
            // frequency are not applied on those versions.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //noinspection deprecation
                layout = new StaticLayout(
                        text,
                        textPaint,
                        hintWidth,
                        alignment,
                        1,
                        0,
                        includeFontPadding);
            } else {
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, hintWidth)
                        .setAlignment(alignment)
                        .setLineSpacing(0, 1)
                        .setIncludePad(includeFontPadding)
                        .setBreakStrategy(textBreakStrategy)
                        .setHyphenationFrequency(hyphenationFrequency);

                // Justification mode only exists on the builder from API 26.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setJustificationMode(justificationMode);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        // Failures of the fallback line-spacing setter are logged and the build
                        // continues without it.
                        builder.setUseLineSpacingFromFallbacks(true);
                    } catch (Throwable throwable) {
                        Logger11.error("[ReactTextShadowNode@measure]", null, throwable);
                    }
                }

                layout = builder.build();
            }
        } else if (boring != null && (unconstrainedWidth || boring.width <= width)) {
            layout = BoringLayout.make(
                    text,
                    textPaint,
                    boring.width,
                    alignment,
                    1,
                    0,
                    boring,
                    includeFontPadding);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                //noinspection deprecation
                layout = new StaticLayout(
                        text,
                        textPaint,
                        (int) width,
                        alignment,
                        1,
                        0,
                        includeFontPadding);
            } else {
                StaticLayout.Builder builder = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, (int) width)
                        .setAlignment(alignment)
                        .setLineSpacing(0, 1)
                        .setIncludePad(includeFontPadding)
                        .setBreakStrategy(textBreakStrategy)
                        .setHyphenationFrequency(hyphenationFrequency);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    try {
                        builder.setUseLineSpacingFromFallbacks(true);
                    } catch (Throwable throwable) {
                        Logger11.warn("[ReactTextShadowNode@measure]", null, throwable);
                    }
                }

                layout = builder.build();
            }

            // Cross-checks the wrapped height against a real TextView laid out at the same width
            // and keeps the taller layout. For example, 40 px from StaticLayout against 44 px from
            // the TextView gives a layout of 44 px and measuredHeight 44.
            if (!isTextWidthFromLayout()) {
                // 若不使用Layout的宽高值，就只是用Layout高度
                Layout newLayout = measureLayoutForWidth(layout.getWidth());
                if (newLayout != null && layout.getHeight() < newLayout.getHeight()) {
                    layout = newLayout;
                }
                measuredHeight = layout.getHeight();
            }
        }
        return layout;
    }

    @Override
    public void attachContext(ThemedContext themedContext) {
        super.attachContext(themedContext);
        // Baseline alignment is registered only when the runtime enables the baseline flag.
        // Without it, Yoga never calls baselineFunction.
        if (themedContext != null && themedContext.getRuntimeDelegate().enableTextBaselineFix()) {
            setBaselineFunction(baselineFunction);
        }
    }

    @Override
    public void setViewManager(ViewManager manager) {
        // Runs before layout: it records the layout context, counts the pass, refreshes render
        // config and rebuilds spannableText. measureText and getNativeChildrenOfType both depend
        // on that spannable. markUpdated then forces a new measure.
        shadowContext = manager instanceof LayoutContext ? (LayoutContext) manager : null;
        layoutPassCount++;
        MSCRenderConfig.refreshConfig();
        spannableText = MPBaseTextShadowNode.spannedFromShadowNode(this, null, true, manager);
        if (isDebugEnabled()) {
            Logger11.info("MPTextShadowNode", "onBeforeLayout: " + getDebugTag());
        }
        markUpdated();
    }

    @Override
    public void markUpdated() {
        // Dirtying as well as marking updated makes Yoga call the measure function again instead
        // of reusing an old size.
        super.markUpdated();
        super.dirty();
    }

    @ReactProp(name = "onTextLayout")
    public void setShouldNotifyOnTextLayout(boolean notifyOnTextLayout) {
        this.notifyOnTextLayout = notifyOnTextLayout;
    }


    @ReactProp(name = "wordBreak")
    public void setWordBreak(String wordBreak) {

    }

    @Override
    public void dumpToJson(JSONObject detailsJson) throws JSONException {
        if (detailsJson == null) {
            return;
        }
        // whiteSpace: nowrap is passed on as a single line
        if (detailsJson.has("whiteSpace") && "nowrap".equals(detailsJson.getString("whiteSpace"))) {
            // Adds numberOfLines 1 to the dump when whiteSpace is nowrap. A null map is ignored.
            detailsJson.put("numberOfLines", 1);
        }
    }

    @Override
    public List<ShadowNode> getNativeChildrenOfType(NodeFilter nodeClass) {
        // Returns a new empty list when there are no inline views, before the spannable is
        // asserted.
        if (inlineViews == null || inlineViews.isEmpty()) {
            return new ArrayList<>();
        }

        Spanned text = Assertions.assertNotNull(
                spannableText,
                "Spannable element has not been prepared in onBeforeLayout");

        OffsetSpan[] inlineSpans =
                text.getSpans(0, text.length(), OffsetSpan.class);
        List<ShadowNode> inlineChildren = new ArrayList<>(inlineSpans.length);

        for (OffsetSpan span : inlineSpans) {
            // Each OffsetSpan's getMarginStart value is the key of its view in inlineViews. Every
            // found child is laid out, and the children are returned in span order.
            ShadowNode inlineChild = inlineViews.get(span.getMarginStart());
            inlineChild.calculateLayout();
            if (isTextInlineEnabled()) {
                // With inline text on, every PARENT-kind descendant is marked updated recursively,
                // and this node too after the loop.
                markParentNodes(inlineChild, nodeClass);
            }
            inlineChildren.add(inlineChild);
        }

        if (isTextInlineEnabled()) {
            setUpdated(true);
        }
        return inlineChildren;
    }

    @Override
    public NativeKind getNativeKind() {
        // With inline text on, a real (non-virtual, not layout-only) text node becomes a native
        // PARENT so it can hold inline children. Otherwise the base class decides.
        if (isTextInlineEnabled()) {
            return !isVirtual() &&
                    !isLayoutOnly() ? NativeKind.PARENT : NativeKind.NONE;
        } else {
            return super.getNativeKind();
        }
    }

    @ReactProp(name = "textShadow")
    public void setTextShadow(ReadableMap readableMap) {
        // Clearing first means omitted keys fall back to 0 rather than keeping old values, and a
        // null map removes the shadow. The color is read only when it is a Number.
        resetShadowValues();
        if (readableMap == null) {
            markUpdated();
            return;
        }

        if (readableMap.hasKey("x")) {
            shadowX = StyleValueUtil.toFloat(readableMap.getDynamic("x"));
        }
        if (readableMap.hasKey("y")) {
            shadowY = StyleValueUtil.toFloat(readableMap.getDynamic("y"));
        }
        if (readableMap.hasKey("radius")) {
            shadowRadius = StyleValueUtil.toFloat(readableMap.getDynamic("radius"));
        }
        if (readableMap.hasKey("spread")) {
            shadowSpread = StyleValueUtil.toFloat(readableMap.getDynamic("spread"));
        }
        if (readableMap.hasKey("color")) {
            Dynamic color = readableMap.getDynamic("color");
            if (color != null && ReadableType.Number == color.getType()) {
                shadowColor = color.asInt();
            }
        }
        markUpdated();
    }

    private void resetShadowValues() {
        shadowX = 0;
        shadowY = 0;
        shadowRadius = 0;
        shadowSpread = 0;
        shadowColor = 0;
    }

    private void markParentNodes(ShadowNode shadowNode, NodeFilter nodeClass) {
        // Recursion stops at a null node or any node that is not PARENT kind, so only chains of
        // native parents get marked.
        if (shadowNode == null || shadowNode.getNativeKind() != NativeKind.PARENT) {
            return;
        }
        shadowNode.setUpdated(true);
        List<ShadowNode> childrenOfType = shadowNode.getNativeChildrenOfType(nodeClass);
        for (ShadowNode child : childrenOfType) {
            markParentNodes(child, nodeClass);
        }
    }

    public String getText() {
        return spannableText != null ? spannableText.toString() : "";
    }

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        super.onCollectExtraUpdates(uiViewOperationQueue);
        // Packs the spannable, paddings, RTL-resolved alignment, break and justification settings,
        // and shadow values into one fragment that is set as the view's tag.
        TextFragment fragment = new TextFragment(
                spannableText,
                -1,
                containsImages,
                getPadding(4),
                getPadding(1),
                getPadding(5),
                getPadding(3),
                getResolvedTextAlign(),
                textBreakStrategy,
                justificationMode,
                -1,
                -1,
                shadowX,
                shadowY,
                shadowRadius,
                shadowSpread,
                shadowColor);

        // 开启SR渲染能力时，需要保证传递的fragment自带textlayout
        if (getThemedContext().getRuntimeDelegate().enableSR()) {
            // When no measure has run, this builds a layout from the plain text in UNDEFINED mode.
            // The width is then treated as unconstrained, so the text is not wrapped to the layout
            // width.
            if (textLayout == null) {
                textLayout = createTextLayout(
                        new SpannableString(getText()),
                        getLayoutWidth(),
                        YogaMeasureMode.UNDEFINED
                );
            }
            fragment.applyLayout(
                    textLayout,
                    getLayoutWidth(),
                    getPadding(4),
                    getPadding(1),
                    getPadding(5),
                    getPadding(3)
            );
        }
        uiViewOperationQueue.enqueueSetTag(getReactTag(), fragment);

        if (isDebugEnabled()) {
            Logger11.info("MPTextShadowNode", "onCollectExtraUpdates: " + getDebugTag());
        }
    }

    private int getResolvedTextAlign() {
        // In RTL layouts LEFT and RIGHT swap, so text-align values stay relative to reading
        // direction. Other gravities pass through unchanged.
        int textAlign = this.textAlign;
        if (getLayoutDirection() == YogaDirection.RTL) {
            if (textAlign == Gravity.RIGHT) {
                textAlign = Gravity.LEFT;
            } else if (textAlign == Gravity.LEFT) {
                textAlign = Gravity.RIGHT;
            }
        }
        return textAlign;
    }

    private boolean isTextInlineEnabled() {
        return getThemedContext().getRuntimeDelegate().enableTextInline();
    }

    /**
     * 是否使用Layout的宽高值
     */
    private boolean isTextWidthFromLayout() {
        // True when either runtime flag is on. measureText and createTextLayout then take width
        // and height straight from the Layout and skip the TextView cross-checks.
        return getThemedContext().getRuntimeDelegate().enableTextWidthUseLayout()
                || getThemedContext().getRuntimeDelegate().enableTextMeasureOptimize();
    }

    private String getDebugTag() {
        // Uses the instance hash code with a fixed suffix, used only in the info logs above.
        return hashCode() + "/null/null";
    }

    private boolean isDebugEnabled() {
        return false;
    }

}
