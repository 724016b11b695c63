/*
 * Positions an inline child view embedded in laid-out text, producing the child's left and top in
 * density-independent pixels. computeSpanPosition finds the OffsetSpan whose margin-start value
 * equals this view's viewId and looks up the child by that value. It derives x from the layout's
 * horizontal positions with right-to-left handling, and y from computeLineOffset, which adds the
 * deepest glyph bottom next to the span to the line's baseline. Without layoutInfo, or when no
 * span qualifies, the result is {0, 0}.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;

import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class SpanTextView extends ShadowTextBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public float verticalOffset;
    public float horizontalOffset;
    /**
     * Supplies the text for neighbor-glyph measurement and the line count that limits which lines
     * can hold a placed span; while null, computeSpanPosition returns {0, 0}.
     */
    public TextShadowNode layoutInfo;

    static {
        com.meituan.android.paladin.a.c(3213662604119522127L);
    }

    private int computeLineOffset(TextShadowNode shadowNode, Layout layout, int lineNo, int start, int end) {
        Object[] objArr = {shadowNode, layout, Integer.valueOf(lineNo), Integer.valueOf(start), Integer.valueOf(end)};
        ChangeQuickRedirect changeQuickRedirect = SpanTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14925621)) {
            return (int) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14925621);
        }

        // The neighbor scans stay inside this line's character range, so characters on other lines
        // never affect the result.
        int lineStart = layout.getLineStart(lineNo);
        int lineEnd = layout.getLineEnd(lineNo);
        String text = shadowNode.getText().toString();
        // A fresh Paint with only the text size set does the measuring; other attributes such as
        // typeface stay at Paint defaults.
        Paint paint = new Paint();
        paint.setTextSize(shadowNode.getTextSize());

        int charReal = 0; // start 前与 end 后相邻字符 bounds 的最大 bottom 值

        // 计算 start 前面相邻字符的 bounds，跳过字符 '0'
        if (start > lineStart && start > 0) {
            String charBegin = "";
            while (start > lineStart && start > 0) {
                char item = text.charAt(start - 1);
                // '0' characters are skipped, so in "a00" before the span the measured neighbor is
                // 'a'; if only '0' remain back to the line start, charBegin stays empty and
                // nothing is measured.
                if (item == '0') {
                    start--;
                    continue;
                }
                charBegin = String.valueOf(item);
                break;
            }

            if (!TextUtils.isEmpty(charBegin)) {
                Rect rect = new Rect();
                paint.getTextBounds(charBegin, 0, 1, rect);
                // getTextBounds reports bottom relative to the baseline, so a descender gives a
                // positive value that moves the result below the baseline.
                charReal = rect.bottom;
            }
        }

        // 计算 end 后面相邻字符的 bounds，跳过字符 '0'
        if (end < lineEnd && end < text.length()) {
            String charEnd = "";
            while (end < lineEnd && end < text.length()) {
                char item = text.charAt(end);
                if (item == '0') {
                    end++;
                    continue;
                }
                charEnd = String.valueOf(item);
                break;
            }
            if (!TextUtils.isEmpty(charEnd)) {
                Rect rect = new Rect();
                paint.getTextBounds(charEnd, 0, 1, rect);
                int offsetBottom = rect.bottom;
                // Example: baseline 40, preceding character bottom 4, following character bottom
                // 0; charReal stays 4 and the method returns 44.
                if (offsetBottom > charReal) {
                    charReal = offsetBottom;
                }
            }
        }

        // 两者的最大 bottom 加到该行基线上
        return charReal + layout.getLineBaseline(lineNo);
    }

    public float[] computeSpanPosition(ReactContext reactContext, TextShadowNode shadowNode, Map<Integer, ChildView> childTagMap, int l, int t, int r, int b) {
        Object[] objArr = {reactContext, shadowNode, childTagMap, Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)};
        ChangeQuickRedirect changeQuickRedirect = SpanTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10200262)) {
            return (float[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10200262);
        }

        if (layoutInfo == null) {
            return new float[]{0, 0};
        }

        Spanned spanned = shadowNode.getText();
        Layout layout = shadowNode.getLayout();
        OffsetSpan[] spans = spanned.getSpans(0, spanned.length(), OffsetSpan.class);

        int width = r - l;
        int height = b - t;
        for (OffsetSpan span : spans) {
            // Only the span tagged with this view's viewId is placed; the same value is the key
            // into childTagMap.
            if (span.getMarginStart() == this.viewId) {
                ChildView childView = childTagMap.get(span.getMarginStart());
                if (childView == null) {
                    // A missing child is logged and, when a runtime delegate exists, reported with
                    // app id and page path; the loop then moves on to later spans.
                    Logger11.log("[MPTextView@onLayout] ", "child null, tag: " + span.getMarginStart());
                    if (reactContext != null && reactContext.getRuntimeDelegate() != null) {
                        reactContext.getRuntimeDelegate().reportMessage(MessageFormatter.format("[MPTextView@onLayout] child is null", " appId:" + reactContext.getRuntimeDelegate().getAppId(), " path:" + reactContext.getRuntimeDelegate().getPagePath()));
                    }
                } else {
                    int spanStart = spanned.getSpanStart(span);
                    int spanEnd = spanned.getSpanEnd(span);
                    int startLine = layout.getLineForOffset(spanStart);

                    // getEllipsisStart is relative to the line start, so it is added to
                    // getLineStart before comparing with the absolute spanStart; a span in the
                    // ellipsized tail is not placed.
                    boolean ellipsized = layout.getEllipsisCount(startLine) > 0;
                    boolean shouldLayout = !ellipsized || spanStart < layout.getLineStart(startLine) + layout.getEllipsisStart(startLine);

                    if (shouldLayout && startLine < layoutInfo.getLineCount() && spanStart < layout.getLineEnd(startLine)) {
                        int lw = span.getWidth();
                        int lh = span.getAscent();
                        int left = span.getOffset(0);
                        span.getOffset(1);
                        span.getOffset(2);
                        // The left offset shifts x to the right; the bottom offset lifts the
                        // returned top.
                        int bottom = span.getOffset(3);

                        boolean isRtl = layout.isRtlCharAt(spanStart);
                        boolean paraRtl = layout.getParagraphDirection(startLine) == -1;

                        int x = 0;
                        // A span on the last character aligns to the line edge: in a right-to-left
                        // paragraph x is width minus the line width, otherwise the span's right
                        // edge meets getLineRight.
                        if (spanStart == spanned.length() - 1) {
                            if (paraRtl) {
                                x += width - (int) layout.getLineWidth(startLine);
                            } else {
                                x = (int) layout.getLineRight(startLine) - lw;
                            }
                        } else {
                            // Primary horizontal is used when the character's direction matches
                            // the paragraph's, secondary otherwise. In a right-to-left paragraph x
                            // is mirrored from the right edge, and a right-to-left character then
                            // moves left by the span width. Example: width 300, line right 250,
                            // horizontal 200, span width 20, both right-to-left: x = 300 - 50 =
                            // 250, then 230.
                            x = paraRtl == isRtl ? (int) layout.getPrimaryHorizontal(spanStart) : (int) layout.getSecondaryHorizontal(spanStart);
                            int lineRight = (int) layout.getLineRight(startLine);
                            if (paraRtl) {
                                x = width - (lineRight - x);
                            }
                            if (isRtl) {
                                x -= lw;
                            }
                        }

                        int y = computeLineOffset(layoutInfo, layout, startLine, spanStart, spanEnd);

                        // Example: l 10, x 230, left offset 4 gives 244; t 0, y 44, ascent 30
                        // gives 14, and a bottom offset 6 makes the top 8 before conversion to
                        // dip.
                        int dl = l + x + left;
                        int dt = t + y - lh;

                        // The bottom margin raises the span, and both coordinates pass through
                        // PixelUtil2.toDIPFromPixel.
                        return new float[]{PixelUtil2.toDIPFromPixel(dl), PixelUtil2.toDIPFromPixel(dt - bottom)};
                    }
                }
            }
        }

        // Reached when no span matches, its child is missing, or it lies on an ellipsized or
        // out-of-range line.
        return new float[]{0, 0};
    }

    public SpanTextView(ReactContext reactContext, int viewTag, String rootViewTag) {
        super(reactContext, viewTag, rootViewTag);
        Object[] objArr = {reactContext, new Integer(viewTag), rootViewTag};
        ChangeQuickRedirect changeQuickRedirect = SpanTextView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9864496)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9864496);
        }
    }

    public TextShadowNode getLayoutInfo() {
        return layoutInfo;
    }

    public void setLayoutInfo(TextShadowNode layoutInfo) {
        // Must be set before computeSpanPosition for it to place anything.
        this.layoutInfo = layoutInfo;
    }
}
