/*
 * Renders a spannable text fragment in an AppCompat TextView and positions native child views
 * embedded in that text as inline blocks. setTextUpdate stores the incoming spannable, may strip
 * line-height spans, linkifies it, and applies gravity, break strategy, justification and shadow
 * before calling setText. onLayout may first re-ellipsize the stored text through
 * relayoutWithWidth. Unless enableInlineView is set, it then places each child view marked by an
 * OffsetSpan and can report their frames to JS as a topInlineViewLayout event. When
 * hasDrawableSpans is set, spans holding drawables follow the view's attach, detach and
 * invalidation callbacks, and reactTagForTouch maps a touch point to the tag of the shortest
 * tagged span under it.
 */
package com.meituan.msc.mmpviews.text;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.TintContextWrapper;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ParagraphStyle;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.config.MSCRenderPageConfig;
import com.meituan.msc.config.MSCRenderRealtimeConfig;
import com.meituan.msc.jse.bridge.Arguments;
import com.meituan.msc.jse.bridge.Dynamic;
import com.meituan.msc.jse.bridge.IRuntimeDelegate;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.WritableArray;
import com.meituan.msc.jse.bridge.WritableMap;
import com.meituan.msc.uimanager.UIManagerModule;
import com.meituan.msc.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import unnamed.BackgroundHost;
import unnamed.DelegateSource;
import unnamed.DrawableCallbackSpan;
import unnamed.InlineMarginLineHeightSpan;
import unnamed.Logger11;
import unnamed.OffsetSpan;
import unnamed.PixelUtil2;
import unnamed.TextEllipsizer;
import unnamed.TextFragment;
import unnamed.TouchTargetResolver;
import unnamed.ValueHolder3;

/**
 * Implements the touch-target and delegate-source interfaces; the delegate handed out is the
 * BackgroundHost built in the constructor.
 */
public class MPInlineBlockTextView extends AppCompatTextView
        implements TouchTargetResolver, DelegateSource {
    static {
        Paladin.register(-3503695870068765653L);
    }

    /**
     * Becomes true on any setTextUpdate call made after earlier text exists, and is passed to
     * TextEllipsizer; nothing shown resets it.
     */
    public boolean textChanged;
    /**
     * Marking field for Drawable display checks
     */
    public boolean hasDrawableSpans;
    public boolean hasEllipsisFlag;
    /**
     * When true, onLayout returns before any inline child view is positioned.
     */
    public boolean enableInlineView;
    /**
     * Read once in the constructor from page config; when false, relayoutWithWidth and
     * setUseStandardStyle do nothing.
     */
    public boolean pageStandardStyleEnabled;
    public boolean textShadowEnabled;
    /**
     * True only when the runtime delegate asks to disable text line height and the device check
     * passes; setTextUpdate then removes InlineMarginLineHeightSpan paragraph spans.
     */
    public boolean lineHeightFixEnabled;
    /**
     * Last horizontal gravity taken from a text fragment; NO_GRAVITY falls back to
     * defaultHorizontalGravity in setGravityHorizontal.
     */
    public int horizontalGravity;
    /**
     * Captured from the initial gravity at construction, relative horizontal bits only, as the
     * fallback when NO_GRAVITY is requested; the vertical default below works the same way.
     */
    public int defaultHorizontalGravity;
    public int defaultVerticalGravity;
    /**
     * Linkify mask; zero or negative skips link detection in setTextUpdate.
     */
    public int linkifyMask;
    public boolean notifyOnInlineViewLayout;
    /**
     * Inline views on a line whose index reaches this value are hidden in layoutInlineViews; the
     * default MAX_VALUE leaves every line eligible.
     */
    public int numberOfLines;
    public BackgroundHost<MPInlineBlockTextView> delegate;
    /**
     * Last full text from setTextUpdate, kept so relayoutWithWidth can re-ellipsize or restore
     * from the complete content.
     */
    public Spannable spannableText;
    public boolean useStandardStyle;
    public TextUtils.TruncateAt ellipsize;
    public MPInlineBlockTextView(Context context) {
        super(context);
        horizontalGravity = Gravity.NO_GRAVITY;
        numberOfLines = Integer.MAX_VALUE;
        ellipsize = TextUtils.TruncateAt.END;
        hasEllipsisFlag = false;
        linkifyMask = 0;
        delegate = new BackgroundHost<>(this);
        useStandardStyle = false;
        defaultHorizontalGravity = getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        defaultVerticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        textChanged=false;
        // On API 23 and below the default text color is replaced with a framework color state
        // list.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            setTextColor(ContextCompat.getColorStateList(context, android.R.color.tab_indicator_text));
        }
        // Standard style is possible only when the context is a ReactContext with a runtime
        // delegate; page id, app id and path select the config.
        if (context instanceof ReactContext && ((ReactContext) context).getRuntimeDelegate() != null) {
            IRuntimeDelegate runtimeDelegate = ((ReactContext) context).getRuntimeDelegate();
            pageStandardStyleEnabled = MSCRenderPageConfig.isStandardStyleEnabled(runtimeDelegate.getPageId(),
                    runtimeDelegate.getAppId(),  runtimeDelegate.getPagePath());
        } else {
            pageStandardStyleEnabled = false;
        }

        textShadowEnabled = context instanceof ReactContext
                && ((ReactContext) context).getRuntimeDelegate() != null
                && ((ReactContext) context).getRuntimeDelegate().enableTextShadow();

        // Both the delegate flag and the device check below must hold for the span stripping in
        // setTextUpdate to run.
        boolean disableLineFix = context instanceof ReactContext
                && ((ReactContext) context).getRuntimeDelegate() != null
                && ((ReactContext) context).getRuntimeDelegate().disableTextLineHeight();
        // Only applies on Xiaomi builds whose incremental version starts with "OS2"
        lineHeightFixEnabled = disableLineFix && Build.BRAND != null
                && Build.BRAND.equalsIgnoreCase("xiaomi") && Build.VERSION.INCREMENTAL != null && Build.VERSION.INCREMENTAL.startsWith("OS2");
    }

    public void setSpace(Dynamic dynamic){
    }

    public static final ViewGroup.LayoutParams emptyLayoutParams = new ViewGroup.LayoutParams(0, 0);

    /**
     * Builds one entry of the topInlineViewLayout payload. Only VISIBLE entries carry coordinates,
     * converted from px to dp; GONE and any other visibility carry just a visibility string and
     * the character index.
     */
    private static WritableMap createInlineViewEvent(int visibility, int index, int left, int top, int right, int bottom) {
        WritableMap event = Arguments.createMap();
        if (visibility == View.GONE) {
            event.putString("visibility", "gone");
            event.putInt("index", index);
        } else if (visibility == View.VISIBLE) {
            event.putString("visibility", "visible");
            event.putInt("index", index);
            event.putDouble("left", PixelUtil2.pxToDp(left));
            event.putDouble("top", PixelUtil2.pxToDp(top));
            event.putDouble("right", PixelUtil2.pxToDp(right));
            event.putDouble("bottom", PixelUtil2.pxToDp(bottom));
        } else {
            event.putString("visibility", "unknown");
            event.putInt("index", index);
        }
        return event;
    }

    /**
     * Positions each child view marked by an OffsetSpan at its character's place in the text
     * layout, in parent coordinates, hides those that fall outside the visible text or view
     * bounds, and optionally sends their frames to JS.
     */
    private void layoutInlineViews(int left, int top, int right, int bottom) {
        ReactContext reactContext = getReactContext();
        UIManagerModule uiManager = reactContext.getUIManagerModule();
        Spanned spanned = (Spanned) getText();
        Layout layout = getLayout();
        // The null guard on layout and text runs only when the realtime config enables it.
        if (MSCRenderRealtimeConfig.isLayoutNullCheckEnabled()) {
            if (layout == null || spanned == null) {
                Logger11.log("[MPInlineBlockTextView@onLayoutForInlineBlock] ", "layout or text is null when layout placeholders");
                return;
            }
        }
        // Each OffsetSpan's getMarginStart value is used as the tag of the child view to resolve.
        OffsetSpan[] spans = spanned.getSpans(0, spanned.length(), OffsetSpan.class);
        ArrayList<WritableMap> inlineViewEvents = null;
        if (notifyOnInlineViewLayout) {
            inlineViewEvents = new ArrayList<>(spans.length);
        }
        int width = right - left;
        int height = bottom - top;
        for (OffsetSpan span : spans) {
            // A missing UI implementation or an unresolved tag yields null; that span is logged
            // and skipped.
            View child = uiManager.getUIImplementation() == null ? null : uiManager.getUIImplementation().resolveView(span.getMarginStart());
            if (child != null) {
                int start = spanned.getSpanStart(span);
                int line = layout.getLineForOffset(start);
                boolean ellipsis = layout.getEllipsisCount(line) > 0;
                // Since && binds tighter than ||, the view counts as outside when its line is
                // ellipsized and start is at or past the ellipsis start, or when the line index
                // reaches numberOfLines, or when start is at or past the line end.
                boolean isOutside = ellipsis &&
                        start >= layout.getLineStart(line) + layout.getEllipsisStart(line) ||
                        line >= numberOfLines || start >= layout.getLineEnd(line);

                if (!isOutside) {
                    int childWidth = span.getWidth();
                    // The span's ascent serves as the child height, so the child's bottom sits on
                    // the line baseline.
                    int childHeight = span.getAscent();
                    boolean isLayoutRtl = layout.isRtlCharAt(start);
                    boolean isTextRtl = layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT;
                    int childLeft;
                    // For a span on the final character, x comes from the line edge: RTL text uses
                    // width minus line width, LTR puts the child's right edge at the line's right.
                    // E.g. width 300, line width 120, RTL gives 180.
                    if (start == spanned.length() - 1) {
                        if (isTextRtl) {
                            childLeft = width - (int) layout.getLineWidth(line);
                        } else {
                            childLeft = (int) layout.getLineRight(line);
                            childLeft -= childWidth;
                        }
                    } else {
                        // Primary horizontal is used when character and paragraph direction agree,
                        // secondary otherwise. RTL paragraphs mirror x against the line's right
                        // edge, and an RTL character shifts left by the child width so its right
                        // edge meets the offset.
                        childLeft = (int) ((isTextRtl == isLayoutRtl) ? layout.getPrimaryHorizontal(start)
                                : layout.getSecondaryHorizontal(start));
                        if (isTextRtl) {
                            childLeft = width - ((int) layout.getLineRight(line) - childLeft);
                        }
                        if (isLayoutRtl) {
                            childLeft -= childWidth;
                        }
                    }
                    // Padding is taken from the side the character direction starts on, then left
                    // moves x into parent coordinates. E.g. LTR offset 40, left padding 8, left
                    // 100 gives 148.
                    if (isLayoutRtl) {
                        childLeft += getTotalPaddingRight();
                    } else {
                        childLeft += getTotalPaddingLeft();
                    }
                    childLeft += left;
                    // Top is padding plus baseline minus child height plus the view top; e.g.
                    // padding 4, baseline 20, height 16, top 50 gives 58.
                    int childTop = getTotalPaddingTop() + layout.getLineBaseline(line) - childHeight;
                    childTop += top;
                    int visibility;
                    // Hidden when its left relative to the view reaches the width or its top
                    // reaches the height; the child is still laid out with the computed frame.
                    if (width <= childLeft - left || height <= childTop - top) {
                        visibility = View.GONE;
                    } else {
                        visibility = View.VISIBLE;
                    }


                    int childRight = childLeft + childWidth;
                    int childBottom = childTop + childHeight;

                    child.setVisibility(visibility);
                    child.layout(childLeft, childTop, childRight, childBottom);

                    if (notifyOnInlineViewLayout) {
                        inlineViewEvents.add(createInlineViewEvent(
                                visibility,
                                start,
                                childLeft,
                                childTop,
                                childRight,
                                childBottom
                        ));
                    }
                } else {
                    // Outside children report -1 coordinates, which createInlineViewEvent drops
                    // for GONE.
                    child.setVisibility(View.GONE);

                    if (notifyOnInlineViewLayout) {
                        inlineViewEvents.add(createInlineViewEvent(
                                View.GONE,
                                start,
                                -1,
                                -1,
                                -1,
                                -1
                        ));
                    }
                }
            } else {
                Logger11.log("[MPTextView@onLayout] ", "child null, tag: " + span.getMarginStart());
            }
        }
        if (notifyOnInlineViewLayout) {
            // Entries are sorted by character index ascending so the payload follows text order
            // whatever order getSpans returned.
            Collections.sort(inlineViewEvents, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    WritableMap map1 = (WritableMap) o1;
                    WritableMap map2 = (WritableMap) o2;
                    return map1.getInt("index") - map2.getInt("index");
                }
            });

            WritableArray inlineViews = Arguments.createArray();
            for (WritableMap map : inlineViewEvents) {
                inlineViews.pushMap(map);
            }

            WritableMap param = Arguments.createMap();
            param.putArray("inlineViews", inlineViews);
            // Sent for this view's id under the page id from the runtime delegate.
            reactContext.getJSModule(RCTEventEmitter.class)
                    .receiveEvent(reactContext.getRuntimeDelegate().getPageId(), getId(), "topInlineViewLayout", param);
        }
    }

    /**
     * Requires the context, or the base context inside a TintContextWrapper, to be a ReactContext;
     * the cast throws ClassCastException otherwise.
     */
    private ReactContext getReactContext() {
        Context context = getContext();
        if (context instanceof TintContextWrapper) {
            return (ReactContext) ((TintContextWrapper) context).getBaseContext();
        }
        return (ReactContext) context;
    }

    /**
     * Called from onLayout with right minus left and from setUseStandardStyle with the current
     * width; it always starts from spannableText, never from the text currently shown.
     */
    public void relayoutWithWidth(int width) {
        if (!pageStandardStyleEnabled) {
            return;
        }
        if (useStandardStyle && spannableText != null) {
            int numberofLinse=getMaxLines();
            // Truncates to the given width and the view's max lines, so each pass starts from the
            // complete content.
            CharSequence s = TextEllipsizer.ellipsize(spannableText, getLayout(), width, numberofLinse,textChanged);
            setText(s);
        } else if (spannableText != null) {
            // Without standard style the full stored text is restored, undoing any earlier
            // ellipsizing.
            setText(spannableText);
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // Invalidates once per span whose drawable matches; the super call still handles the
        // view's own drawables.
        if (hasDrawableSpans && getText() instanceof Spanned) {
            Spanned text = (Spanned)getText();
            for (DrawableCallbackSpan drawableSpan : text.getSpans(0, text.length(), DrawableCallbackSpan.class)) {
                if (drawableSpan.getDrawable() == drawable) {
                    invalidate();
                }
            }
        }
        super.invalidateDrawable(drawable);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Forwards attach to every drawable span so they can resume; detach and the
        // temporary-detach hooks below forward the same way.
        if (hasDrawableSpans && getText() instanceof Spanned) {
            Spanned text = (Spanned)getText();
            for (DrawableCallbackSpan drawableSpan : text.getSpans(0, text.length(), DrawableCallbackSpan.class)) {
                drawableSpan.onAttach();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (hasDrawableSpans && getText() instanceof Spanned) {
            Spanned text = (Spanned)getText();
            for (DrawableCallbackSpan drawableSpan : text.getSpans(0, text.length(), DrawableCallbackSpan.class)) {
                drawableSpan.onDetach();
            }
        }
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        if (hasDrawableSpans && getText() instanceof Spanned) {
            Spanned text = (Spanned)getText();
            for (DrawableCallbackSpan drawableSpan : text.getSpans(0, text.length(), DrawableCallbackSpan.class)) {
                drawableSpan.onFinishTemporaryDetach();
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Re-ellipsizing runs before inline positioning, using the new width right minus left.
        if (pageStandardStyleEnabled && useStandardStyle) {
            relayoutWithWidth(right - left);
        }

        if (enableInlineView) {
            return;
        }

        // Inline positioning needs span offsets, so non-spannable text skips it.
        if (!(getText() instanceof Spannable)) {
            return;
        }

        layoutInlineViews(left, top, right, bottom);
    }

    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply alpha without an offscreen buffer.
        return false;
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        if (hasDrawableSpans && getText() instanceof Spanned) {
            Spanned text = (Spanned)getText();
            for (DrawableCallbackSpan drawableSpan : text.getSpans(0, text.length(), DrawableCallbackSpan.class)) {
                drawableSpan.onStartTemporaryDetach();
            }
        }
    }

    /**
     * Maps a touch point to the tag of the shortest ValueHolder3 span covering the touched
     * character, or to this view's id when there is no layout, the touch is past the line's
     * extent, or no span matches.
     */
    @Override
    public int reactTagForTouch(float touchX, float touchY) {
        CharSequence content = getText();
        int reactTag = getId();
        int touchCharacterOffset, offsetX = (int)touchX,
                offsetY = (int)touchY, minimumCanvasCharacterIndex = content.length();

        Layout layout = getLayout();
        if (layout == null) return reactTag; // no layout has been applied yet.

        int touchLine = layout.getLineForVertical(offsetY);

        if (content instanceof Spanned) {
            Spanned text = (Spanned)content;
            int lineTouchOffset = (int)layout.getLineLeft(touchLine);
            int lineEndTouchOffset = (int)layout.getLineRight(touchLine);
            if (offsetX >= lineTouchOffset && offsetX <= lineEndTouchOffset) {
                try {
                    touchCharacterOffset = layout.getOffsetForHorizontal(touchLine, offsetX);
                } catch (ArrayIndexOutOfBoundsException e) {
                    Logger11.log("ReactNative", "Crash in HorizontalMeasurementProvider: " + e.getMessage());
                    return reactTag;
                }
                ValueHolder3[] children = text.getSpans(touchCharacterOffset, touchCharacterOffset, ValueHolder3.class);

                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        int spanStart = text.getSpanStart(children[i]);
                        int spanEnd = text.getSpanEnd(children[i]);
                        // Shorter spans win, and ties go to the later one. E.g. text length 10,
                        // spans [0,10) tag 5 and [2,4) tag 7, touch at offset 3: tag 5 first with
                        // minimum 10, then tag 7 with length 2, so 7 is returned.
                        if (spanEnd > touchCharacterOffset && (spanEnd - spanStart) <= minimumCanvasCharacterIndex) {
                            reactTag = children[i].getValue();
                            minimumCanvasCharacterIndex = spanEnd - spanStart;
                        }
                    }
                }
            }
        }
        return reactTag;
    }

    /**
     * NO_GRAVITY is replaced by the default captured at construction before being applied.
     */
    public void setGravityHorizontal(int gravityHorizontal) {
        if (gravityHorizontal == Gravity.NO_GRAVITY) {
            gravityHorizontal = defaultHorizontalGravity;
        }
        // Both absolute and relative horizontal bits are cleared so old START/END and LEFT/RIGHT
        // bits don't mix with the new value.
        setGravity((getGravity() & ~Gravity.HORIZONTAL_GRAVITY_MASK & ~Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) |
                gravityHorizontal);
    }

    public void setGravityVertical(int gravityVertical) {
        if (gravityVertical == Gravity.NO_GRAVITY) {
            gravityVertical = defaultVerticalGravity;
        }
        setGravity((getGravity() & ~Gravity.VERTICAL_GRAVITY_MASK) | gravityVertical);
    }


    public void setTextUpdate(TextFragment textFragment) {
        // Any update after the first marks the text as changed for TextEllipsizer.
        if(spannableText!=null){
            textChanged=true;
        }
        // The fragment's isVisible flag decides whether drawable-span callbacks are forwarded.
        hasDrawableSpans = textFragment.isVisible();
        spannableText=textFragment.getText();
        Spannable text = textFragment.getText();
        // Removes InlineMarginLineHeightSpan paragraph spans from the stored spannable itself,
        // then displays that same object.
        if (lineHeightFixEnabled && spannableText != null) {
            ParagraphStyle[] spans = spannableText.getSpans(0, spannableText.length(), ParagraphStyle.class);
            for (int i = 0; i < spans.length; i++) {
                ParagraphStyle span = spans[i];
                if (span instanceof InlineMarginLineHeightSpan) {
                    spannableText.removeSpan(span);
                }
            }
            text = spannableText;
        }
        // Linkify adds URL spans to the text in place, and LinkMovementMethod makes them
        // clickable.
        if (linkifyMask > 0) {
            Linkify.addLinks(text, linkifyMask);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The fragment's getLineStart value is used as horizontal gravity; setGravityHorizontal
        // runs on every update even when it is unchanged.
        int newGravership = textFragment.getLineStart();
        if (horizontalGravity != newGravership) {
            horizontalGravity = newGravership;
        }
        setGravityHorizontal(horizontalGravity);

        // getLineEnd supplies the break strategy on API 23 and up, and getMaxLines the
        // justification mode on API 26 and up; each is set only when it differs.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (getBreakStrategy() != textFragment.getLineEnd()) {
                setBreakStrategy(textFragment.getLineEnd());
            }
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (getJustificationMode() != textFragment.getMaxLines()) {
                setJustificationMode(textFragment.getMaxLines());
            }
        }

        if (textShadowEnabled) {
            // Shadow radius comes from getPaddingBottom, clamped to at least 0.1, with dx and dy
            // from getPaddingTop and getPaddingRight; without a background the shadow is cleared.
            if (textFragment.hasBackground()) {
                setShadowLayer(Math.max(textFragment.getPaddingBottom(), 0.1f), textFragment.getPaddingTop(),
                        textFragment.getPaddingRight(), textFragment.getBackgroundColor());
            } else {
                setShadowLayer(0, 0, 0, 0);
            }
        }

        // setText runs last, after every attribute above has been applied.
        setText(text);
    }

    /**
     * Ignored unless standard style is enabled for the page. Relayout runs at once only when the
     * view has a width; otherwise it waits for onLayout, which re-runs it only while
     * useStandardStyle is true.
     */
    public void setUseStandardStyle(boolean b) {
        if (!pageStandardStyleEnabled) {
            return;
        }
        useStandardStyle = b;
        if (getWidth() > 0) {
            relayoutWithWidth(getWidth());
        }
    }

    @Override
    public boolean verifyDrawable(Drawable drawable) {
        // Claiming span drawables tells the framework this view displays them, so their
        // invalidation reaches invalidateDrawable.
        if (hasDrawableSpans && getText() instanceof Spanned) {
            Spanned text = (Spanned)getText();
            for (DrawableCallbackSpan drawableSpan : text.getSpans(0, text.length(), DrawableCallbackSpan.class)) {
                if (drawableSpan.getDrawable() == drawable) {
                    return true;
                }
            }
        }
        return super.verifyDrawable(drawable);
    }

    public boolean isNotifyOnInlineViewLayout() {
        return notifyOnInlineViewLayout;
    }

    @Override
    public BackgroundHost<MPInlineBlockTextView> getDelegate() {
        return delegate;
    }

    public int getNumberOfLines() {
        return numberOfLines;
    }

    /**
     * Takes effect on the next onLayout.
     */
    public void setEnableInlineView(boolean enableInlineView) {
        this.enableInlineView = enableInlineView;
    }

    public void setLinkifyMask(int mask) {
        linkifyMask = mask;
    }

    /**
     * Read in layoutInlineViews; when true, each positioned or hidden child adds an entry to the
     * topInlineViewLayout event.
     */
    public void setNotifyOnInlineViewLayout(boolean notifyOnInlineViewLayout) {
        this.notifyOnInlineViewLayout = notifyOnInlineViewLayout;
    }
}
