/*
 * Draws a small badge, either a round dot or a pill holding text, and can attach it to another
 * view by wrapping that view in a BadgeContainer together with the badge, so the badge sits across
 * the target's top edge. Fluent setters store colors, text, size, padding and radius in fields,
 * then call requestLayout or invalidate. setText measures the text into textBounds. onMeasure
 * turns textBounds, the paddings and the target's size into centerX/centerY, badgeRect and the
 * rounded path, and onDraw paints from those fields. BadgeContainer sizes itself to the target,
 * gives the badge exactly the target's size, and lays the badge out raised by its centerY. Most
 * methods first ask PatchProxy.isSupport and, when it returns true, hand the call to
 * PatchProxy.accessDispatch instead of running their own body.
 */
package com.sankuai.merchant.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.DensityUtils;

/**
 * A View that owns its paints and geometry. centerX, centerY and badgeRect are recomputed on every
 * onMeasure and read by onDraw and BadgeContainer.onLayout, so they are only meaningful after a
 * measure pass.
 */
public class MTBadgeView extends View {
    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class; being static,
     * one value applies to all instances.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Color resource ids resolved in the static block and turned into color ints by initPaints.
     */
    private static final int defaultFillColorRes;
    private static final int defaultStrokeColorRes;
    private static final int defaultTextColorRes;
    /**
     * Assigned by initPaints to any badge that has no id yet, so all such badges carry this same
     * id.
     */
    public static final int badgeViewId;
    private Paint strokePaint;
    private Paint fillPaint;
    private Paint textPaint;
    /**
     * Colors are kept in these ints and copied into the paints by applyPaintColors, which each
     * color setter and onMeasure call.
     */
    private int fillColor;
    private int strokeColor;
    private int textColor;
    /**
     * Pixel size, pushed into textPaint only inside setText.
     */
    private int textSize;
    /**
     * Null or empty selects dot mode, drawn as a circle of radius; any other value selects pill
     * mode with the text.
     */
    private String text;
    /**
     * Set only by setTarget; when non-null it changes how measureCenter places the center and how
     * an empty badge is measured.
     */
    private View target;
    /**
     * Badge center in this view's own pixel coordinates; offsetX and offsetY are added only when a
     * target is set.
     */
    private int centerX;
    private int centerY;
    /**
     * Only width() and height() are read later, so the origin that getTextBounds leaves in it does
     * not matter.
     */
    private Rect textBounds;
    /**
     * Pill bounds in view coordinates, built in onMeasure; with a target its left edge starts near
     * the target's middle, so it can extend past this view's measured width. Such drawing stays
     * visible because setTarget and BadgeContainer turn child clipping off.
     */
    private Rect badgeRect;
    /**
     * Rebuilt by buildBadgePath on each text-mode measure and drawn only in text mode.
     */
    private Path path;
    /**
     * Dot radius in pixels; also the extra height an empty badge with a target adds to its
     * measured height.
     */
    private int radius;
    private int offsetX;
    private int offsetY;
    /**
     * Both paddings are in dp and are converted with DensityUtils.dp2px at each use.
     */
    private float verticalPadding;
    private float horizontalPadding;

    /**
     * Delegates to the two-argument constructor first, so fields and paints are already set up
     * before this constructor's own PatchProxy check runs.
     */
    public MTBadgeView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "a4a7de5e9527240b486dc07b0bfe7be1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "a4a7de5e9527240b486dc07b0bfe7be1", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public MTBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "c37a5cad9953cccd45faf6d13aca38f4", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "c37a5cad9953cccd45faf6d13aca38f4", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // Geometry holders are allocated once and mutated in place by every setText and
            // measure pass.
            this.textBounds = new Rect();
            this.badgeRect = new Rect();
            this.path = new Path();
            this.radius = 0;
            this.offsetX = 0;
            this.offsetY = 0;
            this.verticalPadding = 3.0F;
            this.horizontalPadding = 3.0F;
            // Runs last so the radius of 0 assigned above is replaced by the density-based
            // default.
            this.initPaints(context);
        }

    }

    /**
     * Creates the three anti-aliased paints, loads default colors, radius and text size from
     * resources, and gives the view a fallback id.
     */
    private void initPaints(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "29245cc05a734afac456012f2cd180c1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "29245cc05a734afac456012f2cd180c1", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.strokePaint = new Paint();
            this.fillPaint = new Paint();
            this.textPaint = new TextPaint();
            this.textPaint.setAntiAlias(true);
            this.fillPaint.setAntiAlias(true);
            this.strokePaint.setAntiAlias(true);
            this.fillPaint.setStyle(Paint.Style.FILL);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            // With CENTER alignment, the x passed to drawText is the text's horizontal middle, so
            // onDraw can pass centerX directly.
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.fillColor = ContextCompat.getColor(context, MTBadgeView.defaultFillColorRes);
            this.strokeColor = ContextCompat.getColor(context, MTBadgeView.defaultStrokeColorRes);
            this.textColor = ContextCompat.getColor(context, MTBadgeView.defaultTextColorRes);
            // Half of 9dp in pixels; the int division happens before the ceil, so if dp2px returns
            // 27 the radius is 13.
            this.radius = (int) Math.ceil((double) (DensityUtils.dp2px(this.getContext(), 9.0F) / 2));
            Resources resources = this.getResources();
            // Stored only; textPaint receives this size the next time setText runs with non-empty
            // text.
            this.textSize = resources.getDimensionPixelSize(R.dimen.sp_10);
            // -1 is View.NO_ID, so an id already set from the XML attributes is kept.
            if (this.getId() == -1) {
                this.setId(MTBadgeView.badgeViewId);
            }
        }
    }

    /**
     * Picks the badge center for one of three cases. It must run after setText has filled
     * textBounds and, with a target, after the target has been measured, because it reads the
     * target's getMeasuredWidth.
     */
    private void measureCenter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3c07c22c9155e8fbc77ba92314bd3d5b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3c07c22c9155e8fbc77ba92314bd3d5b", new Class[0], Void.TYPE);
        } else {
            int hSpace = DensityUtils.dp2px(this.getContext(), horizontalPadding);
            int vSpace = DensityUtils.dp2px(this.getContext(), verticalPadding);
            if (this.target != null) {
                if (TextUtils.isEmpty(this.text)) {
                    // Dot with target: the center sits on the target's right edge, radius pixels
                    // down; BadgeContainer raises this view by centerY, so the dot's center lands
                    // on the target's top-right corner.
                    this.centerX = this.target.getMeasuredWidth();
                    this.centerY = this.radius;
                } else {
                    // Example: hSpace 9, text width 20, target width 100 gives centerX 9 + 10 + 50
                    // = 69, so the pill's left edge in onMeasure is 69 - 19 = 50, the target's
                    // middle.
                    this.centerX = hSpace + this.textBounds.width() / 2 + this.target.getMeasuredWidth() / 2;
                    // Equals half the pill's height, so after BadgeContainer raises the view by
                    // centerY the pill's vertical middle lies on the target's top edge.
                    this.centerY = (int) ((float) vSpace + (float) this.textBounds.height() / 2.0F);
                }

                this.centerX += this.offsetX;
                this.centerY += this.offsetY;
            } else if (!TextUtils.isEmpty(this.text)) {
                // ceil keeps the pill from starting left of 0: hSpace 9 and text width 21 give
                // centerX 20, so onMeasure's left edge is floor(20 - 19.5) = 0.
                this.centerX = (int) ((double) ((float) hSpace) + Math.ceil((double) ((float) this.textBounds.width() / 2.0F)));
                this.centerY = (int) ((double) ((float) vSpace) + Math.ceil((double) ((float) this.textBounds.height() / 2.0F)));
            } else {
                // Places the dot inside the 2 × radius square that onMeasure reports when there is
                // no target.
                this.centerX = this.radius;
                this.centerY = this.radius;
            }

        }
    }

    /**
     * Copies the three color fields into the paints and fixes the stroke at 1 px; nothing changes
     * on screen until the next draw, so the setters follow it with invalidate.
     */
    private void applyPaintColors() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "409fae53e849eb2b90d6e378923ca2a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "409fae53e849eb2b90d6e378923ca2a2", new Class[0], Void.TYPE);
        } else {
            this.textPaint.setColor(this.textColor);
            this.fillPaint.setColor(this.fillColor);
            this.strokePaint.setColor(this.strokeColor);
            this.strokePaint.setStrokeWidth(1.0F);
        }

    }

    /**
     * Value is in dp. It sets the pill width and is also the divisor in buildBadgePath's corner
     * radius, so it changes both the width and the curve.
     */
    public MTBadgeView setHorizontalPadding(float horizontalPadding) {
        if (PatchProxy.isSupport(new Object[]{horizontalPadding}, this, patchRedirect, false, "bc4eab4bca8e2dbbec35734981c106ac", 4611686018427387904L, new Class[]{Float.TYPE}, MTBadgeView.class)) {
            return (MTBadgeView) PatchProxy.accessDispatch(new Object[]{horizontalPadding}, this, patchRedirect, false, "bc4eab4bca8e2dbbec35734981c106ac", new Class[]{Float.TYPE}, MTBadgeView.class);
        } else {
            this.horizontalPadding = horizontalPadding;
            this.requestLayout();
            return this;
        }
    }

    /**
     * Pixels; used for drawing and measuring only in dot mode.
     */
    public MTBadgeView setRadius(int radius) {
        if (PatchProxy.isSupport(new Object[]{radius}, this, patchRedirect, false, "50a2e0478b277ecb9044683b55338e5e", 4611686018427387904L, new Class[]{Integer.TYPE}, MTBadgeView.class)) {
            return (MTBadgeView) PatchProxy.accessDispatch(new Object[]{radius}, this, patchRedirect, false, "50a2e0478b277ecb9044683b55338e5e", new Class[]{Integer.TYPE}, MTBadgeView.class);
        } else {
            this.radius = radius;
            this.requestLayout();
            return this;
        }
    }

    /**
     * Re-runs setText so textBounds is measured with the new typeface. If textPaint is still null,
     * the whole update, including the re-measure, is skipped.
     */
    public MTBadgeView setTypeface(Typeface typeface) {
        if (PatchProxy.isSupport(new Object[]{typeface}, this, patchRedirect, false, "8ac8ca06115b4612b4ca2fa51247166b", 4611686018427387904L, new Class[]{Typeface.class}, MTBadgeView.class)) {
            return (MTBadgeView) PatchProxy.accessDispatch(new Object[]{typeface}, this, patchRedirect, false, "8ac8ca06115b4612b4ca2fa51247166b", new Class[]{Typeface.class}, MTBadgeView.class);
        } else {
            if (this.textPaint != null) {
                this.textPaint.setTypeface(typeface);
                this.setText(this.text);
                this.invalidate();
            }

            return this;
        }
    }

    /**
     * Moves this badge onto targetView: the target must have a ViewGroup parent. An existing
     * BadgeContainer is reused; otherwise one is created in the target's place.
     */
    public MTBadgeView setTarget(View targetView) {
        if (PatchProxy.isSupport(new Object[]{targetView}, this, patchRedirect, false, "6fd4698417bf66de5f50db4e17a913d7", 4611686018427387904L, new Class[]{View.class}, MTBadgeView.class)) {
            return (MTBadgeView) PatchProxy.accessDispatch(new Object[]{targetView}, this, patchRedirect, false, "6fd4698417bf66de5f50db4e17a913d7", new Class[]{View.class}, MTBadgeView.class);
        } else if (targetView == null) {
            throw new IllegalStateException("targetView is null");
        } else {
            // The badge is detached from its old parent before the target's parent is checked, so
            // if the exception below is thrown the badge stays detached.
            if (this.getParent() != null) {
                ((ViewGroup) this.getParent()).removeView(this);
            }

            ViewParent parent = targetView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                this.target = targetView;
                // The target was already wrapped by an earlier call, so its container is kept;
                // MTBadgeView children found in it are removed before this badge is added.
                if (parent instanceof BadgeContainer) {
                    for (int i = 0; i < ((BadgeContainer) parent).getChildCount(); ++i) {
                        View child = ((BadgeContainer) parent).getChildAt(i);
                        if (child instanceof MTBadgeView) {
                            ((BadgeContainer) parent).removeView(child);
                        }
                    }

                    ((BadgeContainer) parent).addView(this);
                } else {
                    ViewGroup group = (ViewGroup) parent;
                    // The container takes over the target's slot, at the same index and with the
                    // target's LayoutParams, so the parent positions it where the target was.
                    int index = group.indexOfChild(targetView);
                    ViewGroup.LayoutParams params = targetView.getLayoutParams();
                    group.removeView(targetView);
                    BadgeContainer container = new BadgeContainer(this.getContext());
                    // These parents position children by id-based rules, so the container takes
                    // the target's id and sibling rules naming that id now find the container.
                    if (group instanceof RelativeLayout || group instanceof ConstraintLayout) {
                        container.setId(targetView.getId());
                    }

                    group.addView(container, index, params);
                    container.addView(targetView);
                    container.addView(this);
                    // Without this the parent would cut off the badge where it is drawn above or
                    // to the right of the container's bounds.
                    group.setClipChildren(false);
                }

                return this;
            } else {
                // Also thrown when the parent exists but is not a ViewGroup.
                throw new IllegalStateException("targetView must have a parent");
            }
        }
    }

    /**
     * Stores the text and refreshes textBounds, then requests layout; it is the only place
     * textPaint receives textSize, which is why setTextSize and setTypeface call back into it.
     */
    public MTBadgeView setText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, "0dc6d609c0837cb74fe63551f0f39adf", 4611686018427387904L, new Class[]{String.class}, MTBadgeView.class)) {
            return (MTBadgeView) PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, "0dc6d609c0837cb74fe63551f0f39adf", new Class[]{String.class}, MTBadgeView.class);
        } else {
            this.text = text;
            if (TextUtils.isEmpty(text)) {
                // A zero rect means no text extent, which measureCenter and onMeasure rely on in
                // dot mode.
                this.textBounds.left = 0;
                this.textBounds.top = 0;
                this.textBounds.right = 0;
                this.textBounds.bottom = 0;
            } else {
                // Set before measuring because getTextBounds uses the paint's current size.
                this.textPaint.setTextSize((float) this.textSize);
                this.textPaint.getTextBounds(this.text, 0, this.text.length(), this.textBounds);
                // text height is taken from three CJK glyphs so every badge has the same height
                Rect bounds = new Rect();
                this.textPaint.getTextBounds("三个字", 0, "三个字".length(), bounds);
                // Keeps the measured top and width and replaces only the height.
                this.textBounds.bottom = this.textBounds.top + bounds.height();
            }

            this.requestLayout();
            return this;
        }
    }

    /**
     * Replaces path with a rounded rectangle over badgeRect. onMeasure calls it once badgeRect is
     * final; called at other times it uses whatever badgeRect holds then.
     */
    public void buildBadgePath() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4fc97c8967b736f0a0cf1153d4ea8ce9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4fc97c8967b736f0a0cf1153d4ea8ce9", new Class[0], Void.TYPE);
        } else {
            int bigRadius;
            if (TextUtils.isEmpty(this.text)) {
                // In dot mode onDraw draws circles and ignores path, so this radius does not
                // affect what is shown.
                bigRadius = DensityUtils.dp2px(this.getContext(), 8.0F);
            } else {
                float halfHeight = (float) this.badgeRect.height() / 2.0F;
                // Half height squared over the horizontal padding in pixels: a 48 px tall pill
                // with 9 px padding gets 24 × 24 / 9 = 64.
                bigRadius = (int) (halfHeight * halfHeight / DensityUtils.dp2px(this.getContext(), this.horizontalPadding));
            }

            float r = (float) bigRadius;
            // Pairs are x/y radii for top-left, top-right, bottom-right, bottom-left, so the
            // bottom-left corner stays square.
            float[] radii = new float[]{r, r, r, r, r, r, 0.0F, 0.0F};
            // Cleared first so the previous shape is not kept alongside the new one.
            this.path.reset();
            this.path.addRoundRect(new RectF(this.badgeRect), radii, Path.Direction.CW);
        }
    }

    /**
     * Applied to the paints at once; invalidate alone is enough because the size does not change.
     */
    public MTBadgeView setFillColor(@ColorInt int fillColor) {
        if (PatchProxy.isSupport(new Object[]{fillColor}, this, patchRedirect, false, "f015fa525a293f16f5c17247a013107c", 4611686018427387904L, new Class[]{Integer.TYPE}, MTBadgeView.class)) {
            return (MTBadgeView) PatchProxy.accessDispatch(new Object[]{fillColor}, this, patchRedirect, false, "f015fa525a293f16f5c17247a013107c", new Class[]{Integer.TYPE}, MTBadgeView.class);
        } else {
            this.fillColor = fillColor;
            this.applyPaintColors();
            this.invalidate();
            return this;
        }
    }

    /**
     * The 1 px outline color, drawn over both the pill and the dot.
     */
    public MTBadgeView setStrokeColor(@ColorInt int strokeColor) {
        if (PatchProxy.isSupport(new Object[]{strokeColor}, this, patchRedirect, false, "3e33db968594e32b6aeaf693a65b3e87", 4611686018427387904L, new Class[]{Integer.TYPE}, MTBadgeView.class)) {
            return (MTBadgeView) PatchProxy.accessDispatch(new Object[]{strokeColor}, this, patchRedirect, false, "3e33db968594e32b6aeaf693a65b3e87", new Class[]{Integer.TYPE}, MTBadgeView.class);
        } else {
            this.strokeColor = strokeColor;
            this.applyPaintColors();
            this.invalidate();
            return this;
        }
    }

    /**
     * Only takes effect in text mode, since dot mode draws no text.
     */
    public MTBadgeView setTextColor(@ColorInt int textColor) {
        if (PatchProxy.isSupport(new Object[]{textColor}, this, patchRedirect, false, "1c2347308beb72a1b653d72a1244c1de", 4611686018427387904L, new Class[]{Integer.TYPE}, MTBadgeView.class)) {
            return (MTBadgeView) PatchProxy.accessDispatch(new Object[]{textColor}, this, patchRedirect, false, "1c2347308beb72a1b653d72a1244c1de", new Class[]{Integer.TYPE}, MTBadgeView.class);
        } else {
            this.textColor = textColor;
            this.applyPaintColors();
            this.invalidate();
            return this;
        }
    }

    /**
     * Pixel size; an equal value returns early and skips the re-measure, otherwise setText applies
     * the size and requests layout.
     */
    public MTBadgeView setTextSize(int textSize) {
        if (PatchProxy.isSupport(new Object[]{textSize}, this, patchRedirect, false, "02c67e305a96237cac5bfbd983e47c89", 4611686018427387904L, new Class[]{Integer.TYPE}, MTBadgeView.class)) {
            return (MTBadgeView) PatchProxy.accessDispatch(new Object[]{textSize}, this, patchRedirect, false, "02c67e305a96237cac5bfbd983e47c89", new Class[]{Integer.TYPE}, MTBadgeView.class);
        } else {
            if (this.textSize != textSize) {
                this.textSize = textSize;
                this.setText(this.text);
            }

            return this;
        }
    }

    /**
     * Returns the field itself, so caller changes are visible to onDraw until the next measure
     * overwrites them.
     */
    public Rect getBadgeRect() {
        return this.badgeRect;
    }

    public int getCenterX() {
        return this.centerX;
    }

    /**
     * BadgeContainer.onLayout raises the badge by this value.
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

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "5848da056d0e247d20274b00b5f6649d", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "5848da056d0e247d20274b00b5f6649d", new Class[]{Canvas.class}, Void.TYPE);
        } else {
            super.onDraw(canvas);
            if (!TextUtils.isEmpty(this.text)) {
                canvas.drawPath(this.path, this.fillPaint);
                canvas.drawPath(this.path, this.strokePaint);
                // The baseline offset centers the band between ascent and descent on centerY:
                // ascent -24 and descent 6 give (24 - 6) / 2 = 9 px below the center.
                canvas.drawText(this.text, (float) this.centerX, (float) this.centerY + (Math.abs(this.textPaint.ascent()) - this.textPaint.descent()) / 2.0F, this.textPaint);
            } else {
                canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) this.radius, this.fillPaint);
                canvas.drawCircle((float) this.centerX, (float) this.centerY, (float) this.radius, this.strokePaint);
            }

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "7d9e9ac68b4f4a3755da6463f3eab8d1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "7d9e9ac68b4f4a3755da6463f3eab8d1", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Sets a default size, which the setMeasuredDimension calls below replace in every
            // branch.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Paint colors are copied from the fields here and in the color setters.
            this.applyPaintColors();
            this.measureCenter();
            int width;
            int height;
            int needExpend;
            if (!TextUtils.isEmpty(this.text)) {
                width = DensityUtils.dp2px(this.getContext(), horizontalPadding);
                height = DensityUtils.dp2px(this.getContext(), verticalPadding);
                // The rect spans the center ± (padding + half text), rounded outward; centerX 69,
                // padding 9 and text width 20 give left 50 and right 88.
                this.badgeRect.left = (int) Math.floor((double) ((float) this.centerX - ((float) width + (float) this.textBounds.width() / 2.0F)));
                this.badgeRect.top = (int) Math.floor((double) ((float) this.centerY - ((float) height + (float) this.textBounds.height() / 2.0F)));
                this.badgeRect.right = (int) Math.ceil((double) ((float) this.centerX + ((float) width + (float) this.textBounds.width() / 2.0F)));
                this.badgeRect.bottom = (int) Math.ceil((double) ((float) this.centerY + ((float) height + (float) this.textBounds.height() / 2.0F)));
                // A pill narrower than it is tall is widened to a square: width 38 and height 48
                // give needExpend 10, right 98, and centerX moves by 5 to 74 so the text stays
                // centered.
                if (this.badgeRect.width() < this.badgeRect.height()) {
                    needExpend = this.badgeRect.height() - this.badgeRect.width();
                    this.badgeRect.right += needExpend;
                    this.centerX += needExpend / 2;
                }

                this.buildBadgePath();
                // The reported size is the rect's size even when the rect is offset from this
                // view's origin.
                this.setMeasuredDimension(this.badgeRect.width(), this.badgeRect.height());
            } else {
                width = this.radius * 2;
                if (this.target == null) {
                    // Without a target, the dot fills a square exactly its diameter wide.
                    this.setMeasuredDimension(width, width);
                } else {
                    height = this.radius;
                    // BadgeContainer passes the target's exact size, so a 100 × 40 target with
                    // radius 13 gives 100 × 53.
                    this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec) + height);
                }
            }

        }
    }

    static {
        // Resource ids are resolved once, at class initialization, before any instance exists.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "9fc476abe6429b6edded951412b1dbb9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "9fc476abe6429b6edded951412b1dbb9", new Class[0], Void.TYPE);
            // on the patched path the resources stay at their default value
            defaultFillColorRes = 0;
            defaultStrokeColorRes = 0;
            defaultTextColorRes = 0;
            badgeViewId = 0;
        } else {
            defaultFillColorRes = R.color.color_FF6161;
            defaultStrokeColorRes = R.color.color_FFFFFF;
            defaultTextColorRes = R.color.color_FFFFFF;
            badgeViewId = R.id.mt_badge_view;
        }
    }

    /**
     * Wraps the target and its badge. It takes the target's size so the surrounding layout sees
     * the same size as before, and it turns off clipping so the badge can draw past its edges.
     */
    static class BadgeContainer extends ViewGroup {
        public static ChangeQuickRedirect patchRedirect;

        public BadgeContainer(Context context) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "203ecbd7377be9e8628e2bf49790ee8d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "203ecbd7377be9e8628e2bf49790ee8d", new Class[]{Context.class}, Void.TYPE);
            } else {
                this.setClipChildren(false);
            }
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "5c3d7728d8f98ade6e9ccf6b0e72a136", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "5c3d7728d8f98ade6e9ccf6b0e72a136", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                View targetView = null;
                View badgeView = null;

                View child;
                // Children are sorted by type; if there are several of one kind, the last one
                // wins.
                for (int i = 0; i < this.getChildCount(); ++i) {
                    child = this.getChildAt(i);
                    if (child instanceof MTBadgeView) {
                        badgeView = child;
                    } else {
                        targetView = child;
                    }
                }

                if (targetView == null) {
                    // Without a target, the default ViewGroup measuring applies.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    // The target receives the container's own specs, just as it would from the
                    // original parent.
                    targetView.measure(widthMeasureSpec, heightMeasureSpec);
                    if (badgeView != null) {
                        int targetW = targetView.getMeasuredWidth();
                        int targetH = targetView.getMeasuredHeight();
                        // The badge is offered exactly the
                        // target's measured size.
                        badgeView.measure(MeasureSpec.makeMeasureSpec(targetW, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(targetH, MeasureSpec.EXACTLY));
                    }

                    // The badge's size is ignored, so the container always matches the target.
                    this.setMeasuredDimension(targetView.getMeasuredWidth(), targetView.getMeasuredHeight());
                }

            }
        }

        @Override
        public void onLayout(boolean changed, int l, int t, int r, int b) {
            if (PatchProxy.isSupport(new Object[]{changed ? (byte) 1 : (byte) 0, l, t, r, b}, this, patchRedirect, false, "8a3fd7ca59210de777d2d28a4e6ce3c0", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{changed ? (byte) 1 : (byte) 0, l, t, r, b}, this, patchRedirect, false, "8a3fd7ca59210de777d2d28a4e6ce3c0", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                for (int i = 0; i < this.getChildCount(); ++i) {
                    View child = this.getChildAt(i);
                    int top = 0;
                    if (child instanceof MTBadgeView) {
                        top = -((MTBadgeView) child).getCenterY();
                    }

                    int left = 0;
                    child.layout(left, top, child.getMeasuredWidth(), child.getMeasuredHeight());
                }

            }
        }
    }
}
