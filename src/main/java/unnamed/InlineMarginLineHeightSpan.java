package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.style.LineHeightSpan;

import com.meituan.msc.config.MSCRenderConfig;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * LineHeightSpan that fits each line to a fixed height by adjusting the font metrics,
 * optionally leaving room for inline margins of the spans on the line.
 */
public class InlineMarginLineHeightSpan implements LineHeightSpan, InlineSpanMarker {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Spannable spannable;

    public int fixedHeight;
    public int baseline;

    public boolean inlineMarginEnabled;

    public int extraTop;
    public int extraBottom;

    static {
        com.meituan.android.paladin.a.c(-1010260941497737326L);
    }

    public InlineMarginLineHeightSpan(Context context, float height, int baseline) {
        if (PatchProxy.isSupport(new Object[]{context, height, baseline}, this, changeQuickRedirect, 5837824)) {
            PatchProxy.accessDispatch(new Object[]{context, height, baseline}, this, changeQuickRedirect, 5837824);
            return;
        }
        // Rounded up, so 20.2 becomes 21 and the line is never shorter than asked.
        fixedHeight = (int) Math.ceil(height);
        this.baseline = baseline;
        // Fixed at construction. It is true only for a ReactContext whose runtime delegate exists
        // and enables inline margins.
        inlineMarginEnabled = context instanceof ReactContext
                && ((ReactContext) context).getRuntimeDelegate() != null
                && ((ReactContext) context).getRuntimeDelegate().enableTextInlineMargin();
        this.extraTop = 0;
        this.extraBottom = 0;
    }

    @Override
    public void chooseHeight(
            CharSequence text,
            int start,
            int end,
            int spanstartv,
            int v,
            Paint.FontMetricsInt fm) {
        if (PatchProxy.isSupport(new Object[]{text, start, end, spanstartv, v, fm}, this, changeQuickRedirect, 14979724)) {
            PatchProxy.accessDispatch(new Object[]{text, start, end, spanstartv, v, fm}, this, changeQuickRedirect, 14979724);
            return;
        }
        // 含有 inline margin 场景需加上 margin 占位信息
        int lineExtraSpace = 0;
        // Without a spannable set, no extra space is added.
        if (inlineMarginEnabled && spannable != null) {
            final OffsetSpan[] offsetSpans = spannable.getSpans(start, end, OffsetSpan.class);
            if (offsetSpans != null && offsetSpans.length > 0) {
                for (OffsetSpan offsetSpan : offsetSpans) {
                    // The tallest span on the line wins. Height 10 with margins 2 and 3 gives 15.
                    lineExtraSpace = Math.max(lineExtraSpace,
                            offsetSpan.getAscent() + offsetSpan.getOffset(3) + offsetSpan.getOffset(1));
                }
            }
        }

        // The excess is split between top and bottom, and ascent and descent stay. Leading 0,
        // ascent -20, descent 6 and fixedHeight 20 give an excess of 6, so each side moves 3.
        // Integer division drops an odd pixel.
        if (MSCRenderConfig.V() &&
                -fm.leading - fm.ascent + fm.descent > fixedHeight) {
            int adjustHeight = (-fm.leading - fm.ascent + fm.descent - fixedHeight) / 2;
            fm.bottom = fm.bottom - adjustHeight;
            fm.top = fm.top + adjustHeight;
        } else if (fm.descent > fixedHeight) {
            // The descent alone exceeds the height, so only the descent is used.
            fm.descent = Math.min(fixedHeight, fm.descent);
            fm.ascent = 0;
            fm.bottom = fm.descent;
            fm.top = fm.ascent;
        } else if (-fm.ascent + fm.descent > fixedHeight) {
            // Keep the descent and shrink the ascent to fit the height.
            fm.top = fm.ascent = fm.descent - fixedHeight;
            fm.bottom = fm.descent;
        } else if (-fm.ascent + fm.bottom > fixedHeight) {
            // Ascent and bottom don't fit; cut the bottom to the specified height.
            fm.top = fm.ascent;
            fm.bottom = fm.ascent + fixedHeight;
        } else if (-fm.top + fm.bottom > fixedHeight) {
            // Only part of the text fits into the height.
            fm.top = fm.bottom - fixedHeight;
        } else {
            // Text fits; spread the remaining space above and below.
            final int originalHeight = -fm.top + fm.bottom;
            // An odd spare pixel goes above. With fixedHeight 21 and original 18, delta is 1.5, so
            // top moves up 2 and bottom down 1.
            final double delta = (fixedHeight - originalHeight) / 2.0f;
            fm.top -= Math.ceil(delta);
            fm.bottom += Math.floor(delta);
            fm.ascent = fm.top;
            fm.descent = fm.bottom;
        }
        // Raise the top so the line is tall enough for the inline margin space
        if (inlineMarginEnabled && lineExtraSpace > 0) {
            final int originDescent = Math.abs(fm.descent - fm.top);
            // Only ever raises the top, never lowers it.
            fm.top -= Math.max(0,  lineExtraSpace - originDescent - fm.descent);
        }
    }

    public void setSpannable(Spannable spannable) {
        this.spannable = spannable;
    }
}
