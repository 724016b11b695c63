/*
 * Draws a notification badge: a filled circle when there is no text, or a rounded box around the
 * text when there is. setText measures the text into textBounds and requests layout. onMeasure
 * then reapplies the paint colours, finds the centre point and badgeRect, sizes the view to the
 * box and rebuilds the outline path. onDraw fills that path and draws the text centred on
 * centerX/centerY. The fluent setters all lead into setBadgeColor, setBadgeTextColor, setTextSize,
 * setRadius, setText or setTypeface and return this for chaining. BadgeContainer sizes itself to
 * one content view and lifts the badge child up by the badge's centerY.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ScreenUtils;

public class MTBadgeView extends View {

    /**
     * Passed to each PatchProxy.isSupport check below; when that check succeeds, the method hands
     * its arguments to PatchProxy.accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7575474627470965528L);
    }

    /**
     * Read once in initPaints into badgeColor and textColor; the colour setters overwrite those
     * fields afterwards.
     */
    public static final int badgeBackgroundColorRes = R.color.color_FF5233;
    public static final int badgeTextColorRes = R.color.color_FFFFFF;
    /**
     * 添加本控件的时候如果未设置id，组件会自动设置id为本值.
     */
    public static final int badgeViewIdRes = R.id.mt_badge_view;
    /** The badge's own id, under the name the screens look it up by. */
    public static final int VIEW_ID = badgeViewIdRes;
    public String text;
    /**
     * radius is the dot radius in px and cornerRadius the bottom-left corner in px.
     * centerX/centerY are the badge centre in view coordinates, recomputed on every measure.
     * offsetX/offsetY are added only when anchorView is set.
     */
    public int textSize, textColor, badgeColor, radius, cornerRadius, centerX, centerY, offsetX, offsetY;
    public Paint fillPaint, textPaint;
    public Rect textBounds, badgeRect;
    public Path roundRectPath;
    /**
     * Kept in dp and converted to px at each use, in computeCenter, onMeasure and
     * buildRoundRectPath.
     */
    public float verticalInsetDp, horizontalInsetDp;
    public View anchorView;

    /**
     * The two-argument constructor has already run all setup before this check, so a dispatched
     * patch here runs after that setup rather than instead of it.
     */
    public MTBadgeView(Context context) {
        this(context, null);
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8008869)) {
            PatchProxy.accessDispatch(args, this, redirect, 8008869);
        }
    }

    public MTBadgeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] args = {context, attributeSet};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1268614)) {
            PatchProxy.accessDispatch(args, this, redirect, 1268614);
            return;
        }
        this.textBounds = new Rect();
        this.badgeRect = new Rect();
        this.roundRectPath = new Path();
        // radius and cornerRadius are overwritten by initPaints on the next line: radius becomes
        // half of 9dp rounded up, and cornerRadius becomes 2dp.
        this.radius = 0;
        this.cornerRadius = 4;
        this.offsetX = 0;
        this.offsetY = 0;
        this.verticalInsetDp = 3.0f;
        this.horizontalInsetDp = 5.0f;
        initPaints(context);
    }

    /**
     * Picks the centre from four cases: anchored or not, dot or text. Example, unanchored with
     * text 20px wide and 12px tall, and insets of 10px and 6px: centerX = 10 + ceil(10) = 20 and
     * centerY = 6 + ceil(6) = 12.
     */
    private void computeCenter() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9272622)) {
            PatchProxy.accessDispatch(args, this, redirect, 9272622);
            return;
        }
        int horizontalInset = ScreenUtils.dpToPx(getContext(), this.horizontalInsetDp);
        int verticalInset = ScreenUtils.dpToPx(getContext(), this.verticalInsetDp);
        if (this.anchorView != null) {
            if (TextUtils.isEmpty(this.text)) {
                // Anchored dot: the centre sits on the anchor's right edge, and centerY = radius
                // so the circle's top touches y = 0.
                this.centerX = this.anchorView.getMeasuredWidth();
                this.centerY = this.radius;
            } else {
                // Anchored text: the centre is placed half a box width right of the anchor's
                // middle, so the box's left edge falls at about the anchor's horizontal centre.
                this.centerX = horizontalInset + (this.textBounds.width() / 2) + (this.anchorView.getMeasuredWidth() / 2);
                this.centerY = (int) (((float) verticalInset) + (((float) this.textBounds.height()) / 2.0f));
            }
            this.centerX += this.offsetX;
            this.centerY += this.offsetY;
        } else if (TextUtils.isEmpty(this.text)) {
            // Unanchored dot: the centre is (radius, radius), so the circle exactly fills the
            // 2·radius square that onMeasure sets.
            int currentRadius = this.radius;
            this.centerY = currentRadius;
            this.centerX = currentRadius;
        } else {
            // Rounding the half-sizes up keeps badgeRect.left and top in onMeasure at zero or
            // above. For example, floor(10 + ceil(10.5) − (10.5 + 10)) = 0.
            this.centerX = (int) (((double) horizontalInset) + Math.ceil((double) (((float) this.textBounds.width()) / 2.0f)));
            this.centerY = (int) (((double) verticalInset) + Math.ceil((double) (((float) this.textBounds.height()) / 2.0f)));
        }
    }

    public Rect getBadgeRect() {
        return this.badgeRect;
    }

    public int getCenterX() {
        return this.centerX;
    }

    /**
     * Read by BadgeContainer.onLayout to lift the badge so its centre lands on the container's top
     * edge.
     */
    public int getCenterY() {
        return this.centerY;
    }

    public int getOffsetX() {
        return this.offsetX;
    }

    public int getOffsetY() {
        return this.offsetY;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Runs once, from the constructor. If 9dp converts to 27px, radius = ceil(27 / 2.0) = 14. An
     * id already given to the view, for example in XML, is kept, because the shared id is assigned
     * only when getId() is View.NO_ID (-1).
     */
    private void initPaints(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11144087)) {
            PatchProxy.accessDispatch(args, this, redirect, 11144087);
            return;
        }
        this.fillPaint = new Paint();
        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // With CENTER alignment the x passed to drawText is the text's horizontal middle, so
        // onDraw can pass centerX directly.
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.badgeColor = ContextCompat.getColor(context, badgeBackgroundColorRes);
        this.textColor = ContextCompat.getColor(context, badgeTextColorRes);
        this.radius = (int) Math.ceil(ScreenUtils.dpToPx(getContext(), 9.0f) / 2.0);
        this.textSize = getResources().getDimensionPixelSize(R.dimen.sp_10);
        this.cornerRadius = ScreenUtils.dpToPx(context, 2.0f);
        if (getId() == -1) {
            setId(badgeViewIdRes);
        }
    }

    /**
     * The colour is pushed into fillPaint at once and the view redrawn. No layout is requested,
     * because the badge size does not depend on colour.
     */
    public MTBadgeView setBadgeColor(@ColorInt int color) {
        Object[] args = {new Integer(color)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2285295)) {
            return (MTBadgeView) PatchProxy.accessDispatch(args, this, redirect, 2285295);
        }
        this.badgeColor = color;
        applyColors();
        invalidate();
        return this;
    }

    /** The names the screens use for {@link #setBadgeColor}, the text colour and {@link #setText}. */
    public MTBadgeView setBadgeBackgroundColor(@ColorInt int color) {
        return setBadgeColor(color);
    }

    /**
     * The text colour goes straight into textPaint; the size is unchanged, so a redraw is enough.
     */
    public MTBadgeView setBadgeTextColor(@ColorInt int color) {
        this.textColor = color;
        applyColors();
        invalidate();
        return this;
    }

    /** The names the home modules use: badge colour, text size in pixels, corner radius in dp, text. */
    public MTBadgeView badgeColor(@ColorInt int color) {
        return setBadgeColor(color);
    }

    public MTBadgeView setColor(@ColorInt int color) {
        return setBadgeColor(color);
    }

    /**
     * setText is re-run with the current text so that textBounds is measured again at the new
     * size, and it requests the layout.
     */
    public MTBadgeView setTextSize(int px) {
        this.textSize = px;
        return setText(this.text);
    }

    /**
     * Changes the text size only; the dot radius stays as initPaints set it.
     */
    public MTBadgeView setBadgeSize(int px) {
        return setTextSize(px);
    }

    public MTBadgeView textSize(int px) {
        return setTextSize(px);
    }

    public MTBadgeView textSizePx(int px) {
        return setTextSize(px);
    }

    /**
     * Only the bottom-left corner uses cornerRadius. The path is rebuilt from the current
     * badgeRect without a new measure.
     */
    public MTBadgeView setRadius(float dp) {
        this.cornerRadius = ScreenUtils.dpToPx(getContext(), dp);
        buildRoundRectPath();
        invalidate();
        return this;
    }

    public MTBadgeView radius(float dp) {
        return setRadius(dp);
    }

    public MTBadgeView cornerRadius(float dp) {
        return setRadius(dp);
    }

    public MTBadgeView text(String text) {
        return setText(text);
    }

    public MTBadgeView showText(String text) {
        return setText(text);
    }

    public MTBadgeView badgeText(String text) {
        return setText(text);
    }

    public MTBadgeView setBadgeText(String text) {
        return setText(text);
    }

    /** The face of the badge's text. */
    public MTBadgeView setTypeface(Typeface typeface) {
        // The new face changes glyph widths, so the text is measured again through setText.
        this.textPaint.setTypeface(typeface);
        return setText(this.text);
    }

    public MTBadgeView setBadgeTypeface(Typeface typeface) {
        return setTypeface(typeface);
    }

    /**
     * Null or empty text zeroes textBounds, and the view then measures and draws as a dot.
     * Otherwise the width comes from the real text and the height from the sample.
     */
    public MTBadgeView setText(String text) {
        Object[] args = {text};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7028207)) {
            return (MTBadgeView) PatchProxy.accessDispatch(args, this, redirect, 7028207);
        }
        this.text = text;
        if (TextUtils.isEmpty(text)) {
            this.textBounds.left = 0;
            this.textBounds.top = 0;
            this.textBounds.right = 0;
            this.textBounds.bottom = 0;
        } else {
            // The size must be on the paint before measuring; setTextSize only stores the field.
            this.textPaint.setTextSize((float) this.textSize);
            Paint paint = this.textPaint;
            String currentText = this.text;
            paint.getTextBounds(currentText, 0, currentText.length(), this.textBounds);
            // Height is taken from a fixed sample string so every badge has the same height
            Rect rect = new Rect();
            this.textPaint.getTextBounds("三个字", 0, 3, rect);
            // Only the bottom edge is replaced. The top stays at the real text's top, so for short
            // glyphs the box can extend further below the baseline than the text does.
            this.textBounds.bottom = rect.height() + this.textBounds.top;
        }
        // The box size may change, and onMeasure is what recomputes the centre, badgeRect and
        // path.
        requestLayout();
        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] args = {canvas};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6667632)) {
            PatchProxy.accessDispatch(args, this, redirect, 6667632);
            return;
        }
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(this.text)) {
            canvas.drawPath(this.roundRectPath, this.fillPaint);
            // Baseline = centerY + (|ascent| − descent) / 2 centres the ascent-to-descent band on
            // centerY. With ascent −10 and descent 3, the baseline is centerY + 3.5, and the glyph
            // band spans centerY − 6.5 to centerY + 6.5.
            canvas.drawText(this.text, (float) this.centerX, ((float) this.centerY) + ((Math.abs(this.textPaint.ascent()) - this.textPaint.descent()) / 2.0f), this.textPaint);
            return;
        }
        canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) this.radius, this.fillPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12993397)) {
            PatchProxy.accessDispatch(args, this, redirect, 12993397);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Colours are reapplied on each measure, so colour fields set directly take effect at the
        // next layout.
        applyColors();
        computeCenter();
        if (!TextUtils.isEmpty(this.text)) {
            int horizontalInset = ScreenUtils.dpToPx(getContext(), this.horizontalInsetDp);
            int verticalInset = ScreenUtils.dpToPx(getContext(), this.verticalInsetDp);
            // The box is textBounds grown by the insets on every side around the centre, with
            // floor/ceil rounding outward. Example: centerX 20, text width 20, inset 10 gives left
            // 0 and right 40.
            this.badgeRect.left = (int) Math.floor((double) (((float) this.centerX) - ((((float) this.textBounds.width()) / 2.0f) + ((float) horizontalInset))));
            this.badgeRect.top = (int) Math.floor((double) (((float) this.centerY) - ((((float) this.textBounds.height()) / 2.0f) + ((float) verticalInset))));
            this.badgeRect.right = (int) Math.ceil((double) (((float) this.centerX) + ((((float) this.textBounds.width()) / 2.0f) + ((float) horizontalInset))));
            this.badgeRect.bottom = (int) Math.ceil((double) (((float) this.centerY) + ((((float) this.textBounds.height()) / 2.0f) + ((float) verticalInset))));
            // Never narrower than tall
            if (this.badgeRect.width() < this.badgeRect.height()) {
                // Example: text width 2 with a 10px inset gives width 22 against height 24. diff =
                // 2, so right grows by 2 and centerX moves by 1, keeping the text in the middle of
                // the wider box.
                int diff = this.badgeRect.height() - this.badgeRect.width();
                this.badgeRect.right += diff;
                this.centerX += diff / 2;
            }
            // onDraw fills the path, not badgeRect, so the path must follow every change to the
            // rect.
            buildRoundRectPath();
            setMeasuredDimension(this.badgeRect.width(), this.badgeRect.height());
            return;
        }
        // Dot sizes: unanchored, a 2·radius square; anchored, the size offered by the parent plus
        // radius extra height.
        int diameter = this.radius * 2;
        if (this.anchorView == null) {
            setMeasuredDimension(diameter, diameter);
            return;
        }
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec) + this.radius);
    }

    private void applyColors() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3091936)) {
            PatchProxy.accessDispatch(args, this, redirect, 3091936);
            return;
        }
        this.textPaint.setColor(this.textColor);
        this.fillPaint.setColor(this.badgeColor);
    }

    /**
     * For text, cornerSize = halfHeight² / horizontal inset in px. Example: height 24 and inset
     * 10px give 144 / 10 = 14. Padding shrinks the outline inward from badgeRect on each side.
     */
    private void buildRoundRectPath() {
        int cornerSize;
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4007605)) {
            PatchProxy.accessDispatch(args, this, redirect, 4007605);
            return;
        }
        if (TextUtils.isEmpty(this.text)) {
            cornerSize = ScreenUtils.dpToPx(getContext(), 9.0f);
        } else {
            float halfHeight = this.badgeRect.height() / 2.0f;
            cornerSize = (int) (halfHeight * halfHeight / ScreenUtils.dpToPx(getContext(), this.horizontalInsetDp));
        }
        // Top-left, top-right and bottom-right corners are round, bottom-left uses the small corner radius
        float[] radii = {(float) cornerSize, (float) cornerSize, (float) cornerSize, (float) cornerSize, (float) cornerSize, (float) cornerSize, (float) this.cornerRadius, (float) this.cornerRadius};
        // Without the reset, addRoundRect would add to the previous outline instead of replacing
        // it.
        this.roundRectPath.reset();
        this.roundRectPath.addRoundRect(new RectF((float) (this.badgeRect.left + getPaddingLeft()), (float) (this.badgeRect.top + getPaddingTop()), (float) (this.badgeRect.right - getPaddingRight()), (float) (this.badgeRect.bottom - getPaddingBottom())), radii, Path.Direction.CW);
    }

    /**
     * Lays one content view and one badge at the same origin, measuring the badge with the
     * content's exact size.
     */
    static class BadgeContainer extends ViewGroup {
        public static ChangeQuickRedirect changeQuickRedirect;

        public BadgeContainer(Context context) {
            super(context);
            Object[] args = {context};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 11361091)) {
                PatchProxy.accessDispatch(args, this, redirect, 11361091);
                return;
            }
            // Child clipping is off so the badge, laid out at a negative top, can draw above the
            // container's bounds.
            setClipChildren(false);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            Object[] args = {new Byte(changed ? (byte) 1 : 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 4794596)) {
                PatchProxy.accessDispatch(args, this, redirect, 4794596);
                return;
            }
            // Each child goes at left 0. A badge is moved up by its centerY; for a dot whose
            // centerY equals its radius, the circle's centre lands on the top edge.
            for (int index = 0; index < getChildCount(); index++) {
                View childAt = getChildAt(index);
                int measuredWidth = childAt.getMeasuredWidth();
                int measuredHeight = childAt.getMeasuredHeight();
                int childTop = 0;
                if (childAt instanceof MTBadgeView) {
                    childTop = 0 + (-(((MTBadgeView) childAt).getCenterY() - 0));
                }
                childAt.layout(0, childTop, measuredWidth, childTop + measuredHeight);
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            Object[] args = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 387244)) {
                PatchProxy.accessDispatch(args, this, redirect, 387244);
                return;
            }
            View badgeView = null;
            View contentView = null;
            // When several children of one kind exist, the last one of each kind is the one
            // measured.
            for (int index = 0; index < getChildCount(); index++) {
                View childAt = getChildAt(index);
                if (!(childAt instanceof MTBadgeView)) {
                    contentView = childAt;
                } else {
                    badgeView = childAt;
                }
            }
            // With no content view, the ViewGroup default measuring applies and no child is
            // measured here.
            if (contentView == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            contentView.measure(widthMeasureSpec, heightMeasureSpec);
            if (badgeView != null) {
                // The badge is told the content's exact
                // size, which its anchored dot branch adopts.
                badgeView.measure(View.MeasureSpec.makeMeasureSpec(contentView.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(contentView.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            }
            // The container takes exactly the content's size; any part of the badge outside it
            // shows only because clipping is off.
            setMeasuredDimension(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        }
    }
}
