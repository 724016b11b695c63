/*
 * Leading-margin span that draws a drawable as a bullet, sized from the theme value h() and the
 * current text metrics and centred in the margin. It draws only on a first line where
 * SpanUtils.selfStart accepts the start. Stateful drawables get the checked or empty state.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * Leading margin span that draws a drawable in place of a bullet, putting a
 * stateful drawable into its checked state when requested.
 *
 * @see LeadingMarginSpan
 */
public class DrawableBulletSpan implements LeadingMarginSpan {
    private static final int[] CHECKED_STATE = {android.R.attr.state_checked};
    private static final int[] UNCHECKED_STATE = new int[0];

    private final io.noties.markwon.core.b theme;
    private final Drawable bulletDrawable;
    private boolean checked;

    public DrawableBulletSpan(@NonNull io.noties.markwon.core.b theme,
                              @NonNull Drawable bulletDrawable,
                              boolean checked) {
        this.theme = theme;
        this.bulletDrawable = bulletDrawable;
        this.checked = checked;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // Every line, first or not, reserves the theme value h() as margin, and the same value
        // sets the drawable width below.
        return theme.h();
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                  int top, int baseline, int bottom,
                                  CharSequence text, int start, int end,
                                  boolean first, Layout layout) {

        if (first && SpanUtils.selfStart(start, text, this)) {

            final SizeProvider[] spans;
            if (text instanceof Spanned) {
                spans = ((Spanned) text).getSpans(start, end, SizeProvider.class);
            } else {
                spans = null;
            }
            // When the text carries a SizeProvider span over this range, the paint takes the first
            // one's size, so the ascent and descent read next match that text.
            if (spans != null && spans.length > 0) {
                p.setTextSize(spans[0].getSize());
            }

            final float descent = p.descent();
            final float ascent = p.ascent();

            // Saving before the translate and restoring in finally keeps the canvas offset out of
            // later drawing even if draw throws.
            final int saveCount = c.save();
            try {
                final int size = theme.h();

                final int textHeight = (int) (descent - ascent + 0.5f);
                // Both sides are 75% of their base, rounded: margin 48 and text height 40 give a
                // 36 by 30 drawable.
                final int w = (int) (size * 0.75f + 0.5f);
                final int h = (int) (textHeight * 0.75f + 0.5f);

                bulletDrawable.setBounds(0, 0, w, h);

                if (bulletDrawable.isStateful()) {
                    final int[] state = this.checked
                            ? CHECKED_STATE
                            : UNCHECKED_STATE;
                    bulletDrawable.setState(state);
                }

                // center the drawable in the margin, mirrored for right-to-left layouts
                c.translate(dir > 0 ? x + (size - w) / 2 : x - (size - w) / 2 - w,
                        (int) (baseline + ascent + 0.5f) + (textHeight - h) / 2);
                bulletDrawable.draw(c);
            } finally {
                c.restoreToCount(saveCount);
            }
        }
    }
}
