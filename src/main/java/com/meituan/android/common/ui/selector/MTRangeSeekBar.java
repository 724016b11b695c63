/*
 * Draws a two-thumb range selector over a row of evenly spaced stops, with optional text labels
 * above a track, and reports the chosen pair of stop indices. Construction reads styled attributes
 * for line height, colors, thumb image and text size. onMeasure sizes the view from these, and
 * onDraw lays out labels, track and thumbs top to bottom while moving a shared vertical cursor,
 * baselineY, down the view. Touch handling grabs a thumb on ACTION_DOWN and moves it freely while
 * dragging, rounding its index as it goes. On release it snaps the thumb to that index, copies
 * both indices into range and notifies the listener. Most methods first ask PatchProxy.isSupport
 * whether a redirect exists; if it does, the call goes to PatchProxy.accessDispatch and the rest
 * of the body is skipped.
 */
package com.meituan.android.common.ui.selector;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.common.ui.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Positions are in pixels measured from the view's left edge. A thumb's position is the left edge
 * of its image, so the image centre sits half the intrinsic width further right.
 */
public class MTRangeSeekBar extends View {

    /**
     * Read by every PatchProxy.isSupport check in this class; when it supplies a redirect for a
     * method, PatchProxy.accessDispatch does that method's work instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 左右两个点的索引
     */
    private Range range;

    /**
     * Number of steps the track is split into. Valid indices run from 0 to segmentCount, giving
     * segmentCount + 1 stops, and onDraw divides trackWidth by it to get stepWidth.
     */
    private int segmentCount; // 刻度数

    private Resources resources;
    /**
     * Display density, used to turn the 4dp default line height and the 4dp gap above the track
     * into pixels.
     */
    private float density;
    private float lineHeight; // 线的高度
    /**
     * Recomputed on each draw as the content width minus one thumb width, so thumbs at the first
     * and last stop both stay inside the padding.
     */
    private float trackWidth; // 轨道的宽度
    /**
     * Pixel distance between neighbouring stops. Example: width 330, padding 10 and 10, thumb 30
     * gives trackWidth 280; with segmentCount 7, stepWidth is 40.
     */
    private float stepWidth; // 间距

    private Drawable thumbDrawable;
    private Thumb leftThumb;
    private Thumb rightThumb;

    /**
     * Stays true until the first onDraw, the first point at which getWidth is known and thumb
     * positions can be derived from their indices.
     */
    private boolean firstLayout;
    /**
     * Running vertical cursor. It is reset to the top padding on each draw and pushed down by
     * drawLabels and drawTrack. drawThumb then reads it, and so does checkTouchOnThumb for hit
     * tests between draws.
     */
    private float baselineY;

    private Paint textPaint;

    /**
     * One label per index, starting at 0 and centred on each stop. When this is null, no labels
     * are drawn, but the text row height is still reserved.
     */
    private List<String> labels;

    /**
     * Parsed with Color.parseColor on every draw, so it must be a string that method accepts.
     */
    private String defaultLineColor;

    private String selectedLineColor;

    /**
     * Set on ACTION_DOWN only when the press lands on a thumb; it gates move and release handling
     * for the rest of that gesture.
     */
    private boolean touching;

    /**
     * Optional; called once per finished drag with the final left and right indices.
     */
    private OnRangeChangedListener listener;

    /**
     * Delegates through the two-argument constructor, so all real setup happens in the
     * three-argument one.
     */
    public MTRangeSeekBar(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5fdb457886fc353fc66b60838c1654b1", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5fdb457886fc353fc66b60838c1654b1", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Delegates with a default style attribute of 0.
     */
    public MTRangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0743a0e5cc23ded2b937dc1d2d899c51", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0743a0e5cc23ded2b937dc1d2d899c51", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    {
        // Java runs this block after super(...) and before the three-argument constructor body, so
        // textPaint already exists when that body sets its size.
        touching = false;
        baselineY = 0;
        textPaint = new Paint();
        firstLayout = true;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public int[] getRange() {
        return new int[]{range.min, range.max};
    }

    public MTRangeSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "a99e716c0e57c590e09b72b11580cc23", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "a99e716c0e57c590e09b72b11580cc23", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        resources = getResources();
        density = resources.getDisplayMetrics().density;

        // Any attribute not set in the layout or style falls back to the default passed in the
        // read below it.
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.MTRangeSeekBar, defStyle, 0);

        // Defaults to 4dp, which is 8px at density 2.
        lineHeight = typedArray.getDimension(R.styleable.MTRangeSeekBar_lineHeight, 4 * density);

        defaultLineColor = typedArray.getString(R.styleable.MTRangeSeekBar_colorLineDefault);
        selectedLineColor = typedArray.getString(R.styleable.MTRangeSeekBar_colorLineSelected);

        thumbDrawable = loadThumbDrawable(
                typedArray, resources, R.styleable.MTRangeSeekBar_drawableThumb,
                R.drawable.commonui_range_seekbar_thumb);

        float textSize = resources.getDimension(R.dimen.commonui_range_seek_bar_title_text_size);
        // The dimension resource supplies the size unless the layout sets android:textSize.
        textSize = typedArray.getDimension(R.styleable.MTRangeSeekBar_android_textSize, textSize);
        // Recycled only after every attribute has been read; the TypedArray must not be touched
        // afterwards.
        typedArray.recycle();

        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);

        // Missing color attributes fall back to fixed color strings, so drawTrack never has to
        // parse null.
        if (selectedLineColor == null) {
            selectedLineColor = "#06C1AE";
        }
        if (defaultLineColor == null) {
            defaultLineColor = "#EFEFEF";
        }

        leftThumb = new Thumb();
        rightThumb = new Thumb();

        // Created last; its max takes the value segmentCount holds at this moment.
        range = new Range();
    }

    /**
     * Returns the drawable set for index in the styled attributes or, when none is set, the
     * drawable resource defaultResId.
     */
    private Drawable loadThumbDrawable(TypedArray typedArray, Resources resources, int index,
                                       int defaultResId) {
        if (PatchProxy.isSupport(new Object[]{typedArray, resources, new Integer(index), new Integer(defaultResId)}, this, changeQuickRedirect, false, "b84f510428368650a5c730411529c82e", 4611686018427387904L, new Class[]{TypedArray.class, Resources.class, Integer.TYPE, Integer.TYPE}, Drawable.class)) {
            return (Drawable) PatchProxy.accessDispatch(new Object[]{typedArray, resources, new Integer(index), new Integer(defaultResId)}, this, changeQuickRedirect, false, "b84f510428368650a5c730411529c82e", new Class[]{TypedArray.class, Resources.class, Integer.TYPE, Integer.TYPE}, Drawable.class);
        }
        Drawable drawable = typedArray.getDrawable(index);
        if (drawable == null) {
            drawable = resources.getDrawable(defaultResId);
        }
        return drawable;
    }

    /**
     * Width is always the size from the parent's spec. For an EXACTLY height, the given size is
     * used but raised to at least the thumb image height. Otherwise the height is top padding +
     * the larger of line height and thumb height + one text row + bottom padding; for example,
     * padding 8 and 8, lineHeight 8, thumb 30 and a 20px text row give 66.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "fdf84d565973f471592baebbd43cdd08", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "fdf84d565973f471592baebbd43cdd08", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        float height = 0;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        if (modeH == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
            height = Math.max(height, thumbDrawable.getIntrinsicHeight());
        } else {
            height += getPaddingTop()
                    + //padding top
                    Math.max(lineHeight, thumbDrawable.getIntrinsicHeight()) +//线与滚动区块的高
                    (textPaint.descent() - textPaint.ascent()) + //title
                    getPaddingBottom();
        }
        setMeasuredDimension(widthSize, (int) height);
    }

    /**
     * Recomputes trackWidth and stepWidth from the current width on every pass. It then draws in a
     * fixed order, because each step moves baselineY for the next: labels first, then track, then
     * thumbs.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "9382be8e68016ebb2df1ca125cba049d", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "9382be8e68016ebb2df1ca125cba049d", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }

        super.onDraw(canvas);

        trackWidth = getWidth() - getPaddingLeft() - getPaddingRight()
                - thumbDrawable.getIntrinsicWidth();
        stepWidth = trackWidth / segmentCount;

        // Positions are derived from indices only on this first pass. After that, only dragging
        // and snapping move a thumb, so a later width change leaves an undragged thumb where it
        // was.
        if (firstLayout) {
            firstLayout = false;
            leftThumb.setPosition(indexToPosition(leftThumb.getIndex()));
            rightThumb.setPosition(indexToPosition(rightThumb.getIndex()));
        }

        baselineY = getPaddingTop();

        drawLabels(canvas, labels);
        drawTrack(canvas);
        drawThumbs(canvas);
    }

    /**
     * Moves baselineY down one text row and draws each label centred on its stop along that
     * baseline. Labels under either thumb get the highlight color and the rest the muted one.
     * Because this reads the thumbs' live indices, the highlight changes during a drag.
     */
    private void drawLabels(Canvas canvas, List<String> labels) {
        if (PatchProxy.isSupport(new Object[]{canvas, labels}, this, changeQuickRedirect, false, "fd68379650c2ba692e568644e2a72afd", 4611686018427387904L, new Class[]{Canvas.class, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, labels}, this, changeQuickRedirect, false, "fd68379650c2ba692e568644e2a72afd", new Class[]{Canvas.class, List.class}, Void.TYPE);
            return;
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        baselineY += textPaint.descent() - textPaint.ascent();
        for (int i = 0; labels != null && i < labels.size(); i++) {
            float x = indexToCenterX(i);
            if (i == leftThumb.getIndex() || i == rightThumb.getIndex()) {
                textPaint.setColor(resources.getColor(R.color.commonui_tab_indicator_color));
            } else {
                textPaint.setColor(resources.getColor(R.color.commonui_unusable_color));
            }
            canvas.drawText(labels.get(i), x, baselineY, textPaint);
        }
    }

    /**
     * Draws the unselected parts from the first stop's centre to the left thumb's centre and from
     * the right thumb's centre to the last stop's centre. The selected part between the two thumb
     * centres goes on top. Half the thumb width uses integer division, so a 31px thumb gives 15.
     * Example: paddingLeft 10, thumb 30, left thumb at 90 starts the selected part at 105.
     */
    private void drawTrack(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "fb3b11973880eded09cc069455fea0ca", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "fb3b11973880eded09cc069455fea0ca", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        float startX = getPaddingLeft() + thumbDrawable.getIntrinsicWidth() / 2;
        float leftEndX = leftThumb.getPosition() + thumbDrawable.getIntrinsicWidth() / 2;
        float rightStartX = rightThumb.getPosition() + thumbDrawable.getIntrinsicWidth() / 2;
        float endX = startX + trackWidth;

        // The cursor moves before y is taken, so the line sits 4dp below the label row at the
        // vertical middle of the thumb image that drawThumbs places next.
        baselineY += 4 * density;
        int y = (int) (baselineY + thumbDrawable.getIntrinsicHeight() / 2);

        // A fresh Paint is built on each draw with round caps, so line ends show rounded past each
        // end point.
        Paint paint = new Paint();

        paint.setStrokeWidth(lineHeight);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

        paint.setColor(Color.parseColor(defaultLineColor));
        canvas.drawLine(startX, y, leftEndX, y, paint);
        canvas.drawLine(rightStartX, y, endX, y, paint);

        paint.setColor(Color.parseColor(selectedLineColor));
        canvas.drawLine(leftEndX, y, rightStartX, y, paint);
    }

    /**
     * Both thumbs use one drawable and the baselineY left by drawTrack. The right thumb is drawn
     * last, so it covers the left one where they overlap.
     */
    private void drawThumbs(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "9d03a105623022df21489b4413376e84", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "9d03a105623022df21489b4413376e84", new Class[]{Canvas.class}, Void.TYPE);
            return;
        }
        drawThumb(leftThumb.getPosition(), thumbDrawable, canvas);
        drawThumb(rightThumb.getPosition(), thumbDrawable, canvas);
    }

    /**
     * x is the image's left edge, and its top sits half a line height below baselineY. The thumb
     * drawable must be a BitmapDrawable, or the cast throws ClassCastException.
     */
    private void drawThumb(float x, Drawable drawable, Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{new Float(x), drawable, canvas}, this, changeQuickRedirect, false, "fa6c3ec0d785cee3bf33e25af4fb9db7", 4611686018427387904L, new Class[]{Float.TYPE, Drawable.class, Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(x), drawable, canvas}, this, changeQuickRedirect, false, "fa6c3ec0d785cee3bf33e25af4fb9db7", new Class[]{Float.TYPE, Drawable.class, Canvas.class}, Void.TYPE);
            return;
        }
        Bitmap drawableBitmap = ((BitmapDrawable) drawable).getBitmap();
        canvas.drawBitmap(drawableBitmap, x, baselineY + lineHeight / 2, null);
    }

    /**
     * Left edge of the thumb image for a stop. Example: paddingLeft 10, stepWidth 40, index 2
     * gives 90.
     */
    private float indexToPosition(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "e21d947f4dabb7ae14987888936bf9b1", 4611686018427387904L, new Class[]{Integer.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "e21d947f4dabb7ae14987888936bf9b1", new Class[]{Integer.TYPE}, Float.TYPE)).floatValue();
        }
        return getPaddingLeft() + index * stepWidth;
    }

    /**
     * Centre x of a stop, which matches a thumb's centre when the thumb rests there. With the
     * numbers above and a 30px thumb, index 2 gives 105. Labels, track ends, hit tests and drag
     * bounds all use it.
     */
    private float indexToCenterX(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "394b788a152bec74e8e7eabc66fe8406", 4611686018427387904L, new Class[]{Integer.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "394b788a152bec74e8e7eabc66fe8406", new Class[]{Integer.TYPE}, Float.TYPE)).floatValue();
        }
        return getPaddingLeft() + index * stepWidth + thumbDrawable.getIntrinsicWidth() / 2;
    }

    /**
     * An ACTION_DOWN that misses both thumbs returns false, so the rest of that gesture goes
     * elsewhere. Every other path returns true and keeps the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "95fe7f3b970eaaa37e57839a224fd94c", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "95fe7f3b970eaaa37e57839a224fd94c", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = checkTouchOnThumb(event.getX(), event.getY());
                if (touching) {
                    invalidate();
                    break;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    setThumbPoi(event.getX());
                    invalidate();
                }
                break;
            // Cancel is handled like a release. The dragged thumb snaps to its index, both press
            // flags are cleared, the indices are copied into range, and the listener is called
            // even if nothing moved.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching) {
                    snapToNearest();
                    releaseThumbs();
                    touching = false;
                    invalidate();
                    range.min = leftThumb.getIndex();
                    range.max = rightThumb.getIndex();
                    if (listener != null) {
                        listener.onRangeChanged(leftThumb.getIndex(), rightThumb.getIndex());
                    }
                }
                break;
            // Other actions, such as extra pointers, are consumed with no effect.
            default:
                return true;
        }

        return true;
    }

    /**
     * Moves the pressed thumb so its centre follows x, then re-derives its index from the new left
     * edge by rounding. A move outside the allowed band is ignored, so the thumb stays at its last
     * accepted spot. The left thumb's band stops short of the right thumb's index and the reverse,
     * which keeps them from crossing.
     */
    private void setThumbPoi(float x) {
        if (PatchProxy.isSupport(new Object[]{new Float(x)}, this, changeQuickRedirect, false, "0334af909bdcaa2a175cb1b788620586", 4611686018427387904L, new Class[]{Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Float(x)}, this, changeQuickRedirect, false, "0334af909bdcaa2a175cb1b788620586", new Class[]{Float.TYPE}, Void.TYPE);
        } else if (leftThumb.isPressed() && isWithinBounds(0, rightThumb.getIndex(), x, true)) {
            this.leftThumb.setPosition(x - thumbDrawable.getIntrinsicWidth() / 2);
            this.leftThumb.setIndex(positionToIndex(this.leftThumb.getPosition()));
        } else if (rightThumb.isPressed() && isWithinBounds(leftThumb.getIndex(), segmentCount, x, false)) {
            this.rightThumb.setPosition(x - thumbDrawable.getIntrinsicWidth() / 2);
            this.rightThumb.setIndex(positionToIndex(rightThumb.getPosition()));
        }
    }

    /**
     * Rounds a left-edge position to the nearest stop, with an exact half rounding down. Example:
     * paddingLeft 10, stepWidth 40, pos 75 gives dif 65; 65 / 40 truncates to 1, and the remainder
     * 25 exceeds 20, so the index is 2. For pos 70 the remainder is 20, so it stays 1.
     */
    private int positionToIndex(float pos) {
        if (PatchProxy.isSupport(new Object[]{new Float(pos)}, this, changeQuickRedirect, false, "a8df8aa4bb0afcd15e641d4a43832fd0", 4611686018427387904L, new Class[]{Float.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Float(pos)}, this, changeQuickRedirect, false, "a8df8aa4bb0afcd15e641d4a43832fd0", new Class[]{Float.TYPE}, Integer.TYPE)).intValue();
        }
        float dif = pos - getPaddingLeft();
        int index = (int) (dif / stepWidth);
        if (dif % stepWidth > stepWidth / 2) {
            index += 1;
        }
        return index;
    }


    /**
     * Tests whether pos lies strictly between the centres of stops leftBound and rightBound,
     * keeping a halfStep gap on the side facing the other thumb. action true, used for the left
     * thumb, trims the right end; false trims the left end. halfStep is the larger of half a step
     * and a full thumb width. Example: stepWidth 40, thumb 30, centres 25 and 185 give halfStep
     * 30, so the left thumb accepts 25 < pos < 155.
     */
    private boolean isWithinBounds(int leftBound, int rightBound, float pos, boolean action) {
        if (PatchProxy.isSupport(new Object[]{new Integer(leftBound), new Integer(rightBound), new Float(pos), new Byte(action ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f0ae702d58c7b0623a602feeca4d20d1", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(leftBound), new Integer(rightBound), new Float(pos), new Byte(action ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f0ae702d58c7b0623a602feeca4d20d1", new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        float leftEndX = indexToCenterX(leftBound);
        float rightStartX = indexToCenterX(rightBound);
        float halfStep = Math.max(stepWidth / 2, thumbDrawable.getIntrinsicWidth());
        if (action) {
            return pos > leftEndX && pos < rightStartX - halfStep;
        } else {
            return pos > leftEndX + halfStep && pos < rightStartX;
        }
    }

    /**
     * Puts only the pressed thumb's left edge back on its current index. The index itself was
     * already rounded during the drag.
     */
    private void snapToNearest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ee6ae074e9fd484c600848e41f3790a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ee6ae074e9fd484c600848e41f3790a", new Class[0], Void.TYPE);
            return;
        }
        if (leftThumb.isPressed()) {
            leftThumb.setPosition(indexToPosition(leftThumb.getIndex()));
        } else if (rightThumb.isPressed()) {
            rightThumb.setPosition(indexToPosition(rightThumb.getIndex()));
        }
    }

    /**
     * Must run after snapToNearest, which needs the press flags to know which thumb to snap.
     */
    private void releaseThumbs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8ff120d26c97ccb636fba16c9261ec4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8ff120d26c97ccb636fba16c9261ec4", new Class[0], Void.TYPE);
            return;
        }
        leftThumb.setPressed(false);
        rightThumb.setPressed(false);
    }

    /**
     * Hit test against the thumbs as last drawn. y must fall within the thumb image's vertical
     * span below baselineY, and x within half a thumb width of a thumb's centre at its index. The
     * left thumb is checked first, so it wins where both overlap. The thumb that is hit is marked
     * pressed.
     */
    private boolean checkTouchOnThumb(final float x, final float y) {
        if (PatchProxy.isSupport(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, "2cde86c2f138e10cec1cda2447ca03b3", 4611686018427387904L, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Float(x), new Float(y)}, this, changeQuickRedirect, false, "2cde86c2f138e10cec1cda2447ca03b3", new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE)).booleanValue();
        }

        if (y >= baselineY + lineHeight / 2
                && y <= baselineY + lineHeight / 2
                + thumbDrawable.getIntrinsicHeight()) {
            if (Math.abs(x - indexToCenterX(leftThumb.getIndex())) < thumbDrawable.getIntrinsicWidth() / 2) {
                leftThumb.setPressed(true);
                return true;
            } else if (Math.abs(x - indexToCenterX(rightThumb.getIndex())) < thumbDrawable
                    .getIntrinsicWidth() / 2) {
                rightThumb.setPressed(true);
                return true;
            }
        }
        return false;
    }

    /**
     * 关于区间索引的代理类
     */
    public class Range {
        public int min = 0;
        /**
         * Set from segmentCount when the Range is built. After that, min and max change only when
         * a drag ends.
         */
        public int max = segmentCount;
    }

    /**
     * Receives the committed left and right indices after each release or cancel of a thumb drag.
     */
    public interface OnRangeChangedListener {
        void onRangeChanged(int min, int max);
    }

    /**
     * Drag state for one thumb: index is the stop it rounds to, position is the image's left edge
     * in pixels, and pressed says whether the current gesture grabbed it.
     */
    private class Thumb {

        public static ChangeQuickRedirect changeQuickRedirect;
        private int index;
        private boolean pressed;
        private float position;

        /**
         * The PatchProxy check passes the enclosing view as the argument, which this inner class's
         * constructor receives implicitly.
         */
        public Thumb() {
            if (PatchProxy.isSupport(new Object[]{MTRangeSeekBar.this}, this, changeQuickRedirect, false, "7ec46520aea5e920a4da5e31c8bded85", 4611686018427387904L, new Class[]{MTRangeSeekBar.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{MTRangeSeekBar.this}, this, changeQuickRedirect, false, "7ec46520aea5e920a4da5e31c8bded85", new Class[]{MTRangeSeekBar.class}, Void.TYPE);
            }
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public float getPosition() {
            return this.position;
        }

        public void setPosition(float pos) {
            this.position = pos;
        }

        public boolean isPressed() {
            return this.pressed;
        }

        public void setPressed(boolean pressed) {
            this.pressed = pressed;
        }
    }

}
