/*
 * Draws a figure bitmap that slides sideways with progress, plus two smaller bitmaps that bob
 * along a short arc while progress is below 100. A Handler re-posts a Runnable that steps frame
 * through 0, 1 and 2 and invalidates the view. onDraw reads frame, progress and progressMax to
 * place the three bitmaps, and setProcess is how new progress arrives. OrbitPositions precomputes
 * the three arc offsets once, from a 6 dp radius and a 30 degree spread. Most methods first call
 * PatchProxy.isSupport; when it returns true they pass the call to PatchProxy.accessDispatch and
 * skip their own body.
 */
package com.meituan.android.base.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.base.ui.ContentViewManager;
import com.meituan.android.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UpdateDialogView extends View {

    /**
     * Static redirect hook that the PatchProxy.isSupport checks in this class consult before each
     * method body runs.
     */
    public static ChangeQuickRedirect quickRedirect;
    private Bitmap personBitmap;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    private Paint paint;
    private Handler handler;
    private Runnable animRunnable;
    private int progressMax;
    private int progress;
    /**
     * Left edge of the figure in pixels, recomputed from targetOffset in every onDraw.
     */
    private int clampedOffset;
    private int targetOffset;
    private int personWidth;
    private int personHeight;
    private int leftHeight;
    private int rightHeight;
    private int leftBaseY;
    private int rightBaseY;
    /**
     * Built once in init after radius is set, so its offsets never change even if radius does
     * later.
     */
    private OrbitPositions orbit;
    private int radius;
    /**
     * Index into the orbit arrays; the Runnable keeps it within 0 to 2 before each redraw.
     */
    private int frame;
    private static final int FRAME_COUNT = 3;

    /**
     * Post-increment, so it returns the old frame; the Runnable ignores that value and reads
     * getFrame afterwards.
     */
    private int advanceFrame()
    {
        return this.frame++;
    }

    private int setFrame(int frame)
    {
        this.frame = frame;
        return this.frame;
    }

    private int getFrame()
    {
        return this.frame;
    }

    /**
     * Lets the anonymous Runnable reach the handler that re-posts it.
     */
    private Handler getAnimHandler()
    {
        return this.handler;
    }

    public UpdateDialogView(final Context context)
    {
        super(context);
        // If a redirect handles the call, frame is not reset and init is skipped, so bitmaps,
        // paint and orbit stay null.
        if (PatchProxy.isSupport(new Object[] { context }, this, UpdateDialogView.quickRedirect, false, "bb1a6ff12bb52ecf4b6753a02c99b4c6", 4611686018427387904L, new Class[] { Context.class }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] { context }, this, UpdateDialogView.quickRedirect, false, "bb1a6ff12bb52ecf4b6753a02c99b4c6", new Class[] { Context.class }, Void.TYPE);
            return;
        }
        this.frame = 0;
        this.init(context);
    }

    public UpdateDialogView(final Context context, final AttributeSet set)
    {
        super(context, set);
        if (PatchProxy.isSupport(new Object[] { context, set }, this, UpdateDialogView.quickRedirect, false, "a69d922cb68a9d0835831a51c874a1cb", 4611686018427387904L, new Class[] { Context.class, AttributeSet.class }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] { context, set }, this, UpdateDialogView.quickRedirect, false, "a69d922cb68a9d0835831a51c874a1cb", new Class[] { Context.class, AttributeSet.class }, Void.TYPE);
            return;
        }
        this.frame = 0;
        this.init(context);
    }

    /**
     * Order matters: radius must be set before OrbitPositions is built, since the orbit copies it.
     * The first tick is posted after 200 ms.
     */
    private void init(final Context context) {
        if (PatchProxy.isSupport(new Object[] { context }, this, UpdateDialogView.quickRedirect, false, "f2c8cb11da4acda39c06fed7f7c48c91", 4611686018427387904L, new Class[] { Context.class }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] { context }, this, UpdateDialogView.quickRedirect, false, "f2c8cb11da4acda39c06fed7f7c48c91", new Class[] { Context.class }, Void.TYPE);
            return;
        }
        try {
            // In the layout editor nothing is loaded and no animation starts.
            if (!isInEditMode()) {
                this.radius = ContentViewManager.dp2px(context, 6.0f);
                this.loadBitmaps();
                this.initPaint();
                this.orbit = new OrbitPositions(Math.toRadians(30.0), this.radius);
                this.handler = new Handler();
                // Cycles through the orbit frames every 80 ms
                this.animRunnable = new Runnable() {
                    public static ChangeQuickRedirect quickRedirect;

                    // Because advanceFrame runs before the bound check, frame goes 1, 2, 0, 1 and
                    // so on, never staying at 3.
                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "cc3aa687db3687bcfe6d870d786b76d7", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "cc3aa687db3687bcfe6d870d786b76d7", new Class[0], Void.TYPE);
                            return;
                        }
                        UpdateDialogView.this.advanceFrame();
                        if (UpdateDialogView.this.getFrame() >= FRAME_COUNT) {
                            UpdateDialogView.this.setFrame(0);
                        }
                        UpdateDialogView.this.postInvalidate();
                        // Re-posts itself, so the loop runs until stopAnimation removes this
                        // callback.
                        UpdateDialogView.this.getAnimHandler().postDelayed(this, 80L);
                    }
                };
                this.handler.postDelayed(this.animRunnable, 200L);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPaint() {
        if (PatchProxy.isSupport(new Object[0], this, UpdateDialogView.quickRedirect, false, "35b9f820c58cb586b34630b353cf6dfb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, UpdateDialogView.quickRedirect, false, "35b9f820c58cb586b34630b353cf6dfb", new Class[0], Void.TYPE);
            return;
        }
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
        this.paint.setFilterBitmap(true);
    }

    /**
     * The drawables are cast to BitmapDrawable, so each resource must decode to one. Base Y values
     * put the bottom of each side piece 1 dp below the figure's bottom: with personHeight 120,
     * leftHeight 40 and 1 dp as 3 px, leftBaseY is 83 and the piece ends at 123.
     */
    private void loadBitmaps() {
        if (PatchProxy.isSupport(new Object[0], this, UpdateDialogView.quickRedirect, false, "04334dcd5c43a68433833f0c4d21f0dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, UpdateDialogView.quickRedirect, false, "04334dcd5c43a68433833f0c4d21f0dd", new Class[0], Void.TYPE);
            return;
        }
        this.personBitmap = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.commonui_update_anim_person)).getBitmap();
        this.personWidth = this.personBitmap.getWidth();
        this.personHeight = this.personBitmap.getHeight();
        this.leftBitmap = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.commonui_update_anim_left)).getBitmap();
        this.leftHeight = this.leftBitmap.getHeight();
        this.rightBitmap = ((BitmapDrawable)this.getResources().getDrawable(R.drawable.commonui_update_anim_right)).getBitmap();
        this.rightHeight = this.rightBitmap.getHeight();
        final int onePx = ContentViewManager.dp2px(this.getContext(), 1.0f);
        this.leftBaseY = this.personHeight - this.leftHeight + onePx;
        this.rightBaseY = onePx + (this.personHeight - this.rightHeight);
    }

    /**
     * Stores the values and schedules a redraw. postInvalidate can be called off the UI thread;
     * the layout is computed later, in onDraw.
     */
    public void setProcess(final int progress, final int progressMax) {
        if (PatchProxy.isSupport(new Object[] { progress, progressMax }, this, UpdateDialogView.quickRedirect, false, "161c892bb59dc8b57d09b6844318632d", 4611686018427387904L, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { progress, progressMax }, this, UpdateDialogView.quickRedirect, false, "161c892bb59dc8b57d09b6844318632d", new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE);
            return;
        }
        this.progress = progress;
        this.progressMax = progressMax;
        this.postInvalidate();
    }

    /**
     * progressMax serves as the track width in pixels, and progress is a percentage of it. With
     * progressMax 500, progress 40 and personWidth 110: targetOffset is 200, above 110/7 = 15 and
     * below 500 - 15 = 485, so the figure is drawn at x = 200. The int product progressMax *
     * progress is formed before dividing by 100.
     */
    @Override
    public void onDraw(final Canvas canvas) {
        int rightOffsetY = 0;
        if (PatchProxy.isSupport(new Object[] { canvas }, this, UpdateDialogView.quickRedirect, false, "d81792f96b7fbca3ee0d6fe1b11fc8e7", 4611686018427387904L, new Class[] { Canvas.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { canvas }, this, UpdateDialogView.quickRedirect, false, "d81792f96b7fbca3ee0d6fe1b11fc8e7", new Class[] { Canvas.class }, Void.TYPE);
            return;
        }
        super.onDraw(canvas);
        this.targetOffset = this.progressMax * this.progress / 100;
        // Below personWidth/7 the figure snaps to 0. Above progressMax minus that margin it is
        // held at the margin.
        if (this.targetOffset < this.personWidth / 7) {
            this.clampedOffset = 0;
        }
        else if (this.targetOffset > this.progressMax - this.personWidth / 7) {
            this.clampedOffset = this.progressMax - this.personWidth / 7;
        }
        else {
            this.clampedOffset = this.targetOffset;
        }
        // With a radius of 18 px, the orbit holds x values -9, 0 and 9 and y values -15, -18 and
        // -15, since the int cast truncates toward zero.
        int offsetX = this.orbit.getX(this.frame);
        // Shifts the arc so its ends sit at rest: with radius 18 and 1 dp as 3 px, frames 0 and 2
        // give -15 + 18 - 3 = 0, and frame 1 gives -3, so the left piece dips 3 px at the middle
        // frame.
        int leftOffsetY = this.orbit.getY(this.frame) + this.radius - ContentViewManager.dp2px(this.getContext(), 1.0f);
        // The right piece moves horizontally opposite to the left piece while sharing its vertical
        // offset.
        int mirroredX = 0 - offsetX;
        if (this.progress == 100) {
            // Finished: stop the animation and draw the pieces at rest
            this.stopAnimation();
            mirroredX = 0;
            leftOffsetY = 0;
            offsetX = 0;
        }
        else {
            // When progress is 100, rightOffsetY keeps its initial 0, matching the zeroed left
            // offsets.
            rightOffsetY = leftOffsetY;
        }
        canvas.drawBitmap(this.personBitmap, (float)this.clampedOffset, 0.0f, this.paint);
        // Both side pieces are anchored 37/110 of the figure's width from its left edge, 37 px for
        // a 110 px figure, and then moved by the orbit offsets.
        canvas.drawBitmap(this.leftBitmap, (float)(offsetX + 37 * this.personWidth / 110 + this.clampedOffset), (float)(this.leftBaseY - leftOffsetY), this.paint);
        canvas.drawBitmap(this.rightBitmap, (float)(mirroredX + 37 * this.personWidth / 110 + this.clampedOffset), (float)(this.rightBaseY - rightOffsetY), this.paint);
    }

    /**
     * Width follows the parent's measure spec. Height is always the figure's height plus the
     * taller side piece, whatever the spec allows.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[] { widthMeasureSpec, heightMeasureSpec }, this, UpdateDialogView.quickRedirect, false, "6246fe0e5835f8a560d0344757e7ce12", 4611686018427387904L, new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { widthMeasureSpec, heightMeasureSpec }, this, UpdateDialogView.quickRedirect, false, "6246fe0e5835f8a560d0344757e7ce12", new Class[] { Integer.TYPE, Integer.TYPE }, Void.TYPE);
            return;
        }
        this.setMeasuredDimension(getDefaultSize(this.getSuggestedMinimumWidth(), widthMeasureSpec), this.personHeight + Math.max(this.leftHeight, this.rightHeight));
    }

    /**
     * The runnable is nulled after removal, so repeated calls, including one from every onDraw at
     * 100 %, do nothing more. The animation cannot restart without a new init.
     */
    public void stopAnimation() {
        if (PatchProxy.isSupport(new Object[0], this, UpdateDialogView.quickRedirect, false, "2b5361b23e9f29829405761eeaf6c89f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, UpdateDialogView.quickRedirect, false, "2b5361b23e9f29829405761eeaf6c89f", new Class[0], Void.TYPE);
            return;
        }
        if (this.animRunnable != null) {
            this.handler.removeCallbacks(this.animRunnable);
            this.animRunnable = null;
        }
    }

    /**
     * Holds three points on a circle of the given radius, at baseAngle minus, exactly at, and plus
     * the given angle. Index i of xs and ys matches frame i.
     */
    class OrbitPositions
    {
        public static ChangeQuickRedirect quickRedirect;
        private double[] angles;
        private double baseAngle;
        private int[] xs;
        private int[] ys;
        private int radius;

        public OrbitPositions(final double angle, final int radius) {
            if (PatchProxy.isSupport(new Object[] { UpdateDialogView.this, new Double(angle), radius }, this, OrbitPositions.quickRedirect, false, "91c5c907a31097119ccd3324f09a24c9", 4611686018427387904L, new Class[] { UpdateDialogView.class, Double.TYPE, Integer.TYPE }, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[] { UpdateDialogView.this, new Double(angle), radius }, this, OrbitPositions.quickRedirect, false, "91c5c907a31097119ccd3324f09a24c9", new Class[] { UpdateDialogView.class, Double.TYPE, Integer.TYPE }, Void.TYPE);
                return;
            }
            // All three arrays are sized 3 to match FRAME_COUNT; a frame outside 0 to 2 would
            // throw in getX or getY.
            this.angles = new double[3];
            // 3*PI/2, pointing straight up on screen
            this.baseAngle = 4.71238898038469;
            this.xs = new int[3];
            this.ys = new int[3];
            this.radius = radius;
            // With 30 degrees converted to radians, the three angles are 240, 270 and 300 degrees.
            this.angles[0] = this.baseAngle - angle;
            this.angles[1] = this.baseAngle;
            this.angles[2] = this.baseAngle + angle;
            this.computeX();
            this.computeY();
        }

        /**
         * Returns a value precomputed in the constructor; there is no bounds check beyond Java's
         * array check.
         */
        public int getX(final int index) {
            return this.xs[index];
        }

        public int getY(final int index) {
            return this.ys[index];
        }

        private void computeX() {
            if (PatchProxy.isSupport(new Object[0], this, OrbitPositions.quickRedirect, false, "66a3f3146f1385098d7f2e511417e49e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, OrbitPositions.quickRedirect, false, "66a3f3146f1385098d7f2e511417e49e", new Class[0], Void.TYPE);
                return;
            }
            this.xs[0] = this.angleToX(this.angles[0]);
            this.xs[1] = this.angleToX(this.angles[1]);
            this.xs[2] = this.angleToX(this.angles[2]);
        }

        private void computeY() {
            if (PatchProxy.isSupport(new Object[0], this, OrbitPositions.quickRedirect, false, "b243b3a8a5190b6076f4a2632f61144d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, OrbitPositions.quickRedirect, false, "b243b3a8a5190b6076f4a2632f61144d", new Class[0], Void.TYPE);
                return;
            }
            this.ys[0] = this.angleToY(this.angles[0]);
            this.ys[1] = this.angleToY(this.angles[1]);
            this.ys[2] = this.angleToY(this.angles[2]);
        }

        /**
         * Truncates toward zero, so cos(270 degrees), which is a tiny non-zero value in floating
         * point, becomes 0 rather than a stray pixel.
         */
        private int angleToX(final double angle) {
            return PatchProxy.isSupport(new Object[] { angle }, this, OrbitPositions.quickRedirect, false, "c89071daba0988656c2b0520a6d4e8c8", 4611686018427387904L, new Class[] { Double.TYPE }, Integer.TYPE) ? ((Integer)PatchProxy.accessDispatch(new Object[] { angle }, this, OrbitPositions.quickRedirect, false, "c89071daba0988656c2b0520a6d4e8c8", new Class[] { Double.TYPE }, Integer.TYPE)) : (int)(this.radius * Math.cos(angle));
        }

        /**
         * sin is -1 at 270 degrees, so the middle frame gives -radius, the extreme of the three y
         * values.
         */
        private int angleToY(final double angle) {
            return PatchProxy.isSupport(new Object[] { angle }, this, OrbitPositions.quickRedirect, false, "25152491ff5adfe60508a6fe6582ce44", 4611686018427387904L, new Class[] { Double.TYPE }, Integer.TYPE) ? ((Integer)PatchProxy.accessDispatch(new Object[] { angle }, this, OrbitPositions.quickRedirect, false, "25152491ff5adfe60508a6fe6582ce44", new Class[] { Double.TYPE }, Integer.TYPE)) : (int)(this.radius * Math.sin(angle));
        }
    }
}
