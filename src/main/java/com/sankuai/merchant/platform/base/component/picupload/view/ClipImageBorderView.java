/*
 * Draws the crop overlay that sits over the image: a translucent dark mask around a centred clip
 * rectangle, with a white outline on that rectangle. The clip width is the view width minus the
 * horizontal padding on both sides, and the clip height is that width times the ratio. Both are
 * recomputed on every onDraw, so new ratio or padding values only need to be set before the next
 * draw.
 */
package com.sankuai.merchant.platform.base.component.picupload.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 自定义的 View ，显示在 ImageView 上面，用户裁剪区域的选择
 */
public class ClipImageBorderView extends View {
	private Paint paint; // 画笔

    /**
     * 裁剪框的宽度，取 View 宽度减去两边边距
     */
    private int clipWidth;

    /**
     * 裁剪框的高度，使用宽度乘以高宽比
     */
    private int clipHeight;

    /**
     * 裁剪框的水平边距
     */
    private int horizontalPadding;

    /**
     * 裁剪框距离顶端的距离
     */
    private int borderTop;

    /**
     * Height-to-width ratio of the clip box; the default of 1 gives a square.
     */
    private float ratio = 1f;
    /**
     * 边框的颜色，默认为白色
     */
    private int borderColor = Color.parseColor("#FFFFFF");

    /**
     * 边框的宽度，初始为 dp，构造时换算为像素
     */
    private int borderWidth = 1;

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts the 1 dp default into pixels for the screen density before any drawing happens.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //画遮罩半透明色
        clipWidth = getWidth() - horizontalPadding * 2;
        // Example: a width of 1080 and padding of 60 give clipWidth 960, ratio 0.75 gives
        // clipHeight 720, and a view height of 1600 gives borderTop 440.
        clipHeight = (int) (clipWidth * ratio);
        borderTop = (getHeight() - clipHeight) / 2;
        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL);
        // Four mask bands: full-height left and right strips, then top and bottom bands between
        // them, which leaves the clip area uncovered.
        canvas.drawRect(0, 0, horizontalPadding, getHeight(), paint);
        canvas.drawRect(getWidth() - horizontalPadding, 0, getWidth(), getHeight(), paint);
        canvas.drawRect(horizontalPadding, 0, getWidth() - horizontalPadding, borderTop, paint);
        canvas.drawRect(horizontalPadding, getHeight() - borderTop, getWidth() - horizontalPadding, getHeight(), paint);
        //画矩形
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(horizontalPadding, borderTop, getWidth() - horizontalPadding, getHeight() - borderTop, paint);
    }

    /**
     * The value is used as pixels, and since no redraw is requested here it shows up on the next
     * onDraw.
     */
    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }
}
