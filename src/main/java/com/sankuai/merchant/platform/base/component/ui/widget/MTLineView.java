/*
 * A view that strokes one line with a Paint and a reused Path. The line runs horizontally along
 * the top edge or vertically down the centre, and can be dashed or shadowed. An optional bitmap is
 * drawn at the top-left, and a vertical line continues from it. Style comes from XML attributes
 * read once in the constructor. setSpacing is the only runtime setter: it sets the positions of
 * the gap that splits a vertical line and then redraws.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.sankuai.merchant.platform.R;

/**
 * 绘制水平或者竖直的线
 * 设置顶部图片以后，顶部图片部分会和输入为一体，可以用于气泡提示
 */
public class MTLineView extends View {
    private Path path;
    private Paint paint;
    private int orientation;//方向 0竖直 1 水平
    private int colour;//线条颜色
    private PathEffect dashEffect;//虚线效果
    private boolean dashed;//是否虚线
    private int topGap;//上下缝隙
    private boolean shadow;//是否带阴影
    private int bottomGap;
    private Drawable drawableTop;
    /**
     * Stays 0 until onDraw has drawn a top bitmap.
     */
    private int bitmapBottom;//顶部bitmap的底部，画线时根据此位置修正
    private int strokeWidth;

    public MTLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MTLineView);
        final Resources resources = context.getResources();
        int defaultColour = resources.getColor(R.color.biz_bg_line);
        dashed = typedArray.getBoolean(R.styleable.MTLineView_dash, false);
        // Defaults to 1, horizontal. Values other than 0 or 1 leave the path empty, so nothing is
        // drawn.
        orientation = typedArray.getInt(R.styleable.MTLineView_orientation, 1);
        colour = typedArray.getColor(R.styleable.MTLineView_colour, defaultColour);
        shadow = typedArray.getBoolean(R.styleable.MTLineView_shadow, false);
        drawableTop =  typedArray.getDrawable(R.styleable.MTLineView_drawableTop);
        // Read as a plain int and applied as the stroke width in pixels.
        strokeWidth = typedArray.getInt(R.styleable.MTLineView_lineStrokeWidth, 1);
        typedArray.recycle();

        paint = new Paint();
        path = new Path();
        // Draws 2 px on and 2 px off, starting 1 px into the pattern.
        dashEffect = new DashPathEffect(new float[]{2, 2, 2, 2}, 1);
    }

    @SuppressLint({"NewApi", "InlinedApi"})
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is a field reused across draws, so it is cleared first.
        path.reset();
        if (drawableTop != null){//描绘顶部的bitmap
            // drawableTop must be a BitmapDrawable, because the cast fails for other drawable
            // types. For a bitmap 20 pixels high, bitmapBottom becomes 19, so a vertical line
            // starts on the bitmap's last row.
            Bitmap bitmap = ((BitmapDrawable) drawableTop).getBitmap();
            canvas.drawBitmap(bitmap, 0, 0, paint);
            bitmapBottom = bitmap.getHeight() - 1;
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(colour);

        if (shadow){
            paint.setShadowLayer(4, 1, 0, colour);//给线加上阴影
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                // This runs on every draw while shadow is on.
                setLayerType(View.LAYER_TYPE_SOFTWARE, paint);//当setShadowLayer时要关闭硬件加速
            }
        }

        if(orientation == 1){//水平线
            // The horizontal line ignores the bitmap and the gaps.
            path.moveTo(0, 0);
            path.lineTo(getWidth(), 0);
        }
        else if(orientation == 0){//竖线
            // topGap and bottomGap are y positions, not lengths. With height 100 and no bitmap,
            // setSpacing(30, 60) draws 0–30 and 60–100. If either value is 0, the line is
            // unbroken.
            if (topGap != 0 && bottomGap != 0){//如果有缝隙，就把中间空出来
                path.moveTo(getWidth() / 2, bitmapBottom);//如果在引入bitmap，要考虑bitmapBottom
                path.lineTo(getWidth() / 2, topGap);
                path.moveTo(getWidth() / 2, bottomGap);
                path.lineTo(getWidth() / 2, getHeight());
            }
            else {
                path.moveTo(getWidth() / 2, bitmapBottom);
                path.lineTo(getWidth() / 2, getHeight());
            }

        }

        if (dashed){
            paint.setPathEffect(dashEffect);//设置线条的间隔
        }
        canvas.drawPath(path, paint);

    }

    /**
     * Takes effect only for a vertical line.
     */
    public void setSpacing(int top, int bottom){
        topGap = top;
        bottomGap = bottom;
        invalidate();
    }

}
