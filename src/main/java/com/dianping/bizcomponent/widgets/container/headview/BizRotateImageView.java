/*
 * Shows an image rotated counterclockwise by mAngle degrees about the view center and sizes the
 * view to fit the rotated image.
 */
package com.dianping.bizcomponent.widgets.container.headview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.meituan.android.paladin.Paladin;

/*
* 支持ImageView图片的旋转展示
* 通过 setAngle 设置旋转角度，图片按逆时针方向旋转
 */
public class BizRotateImageView extends AppCompatImageView {

    public int mAngle;

    static {
        Paladin.record(329068008845675002L);
    }

    public BizRotateImageView(Context context) {
        super(context);
    }

    public BizRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BizRotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        int width = getWidth(), height = getHeight();
        // Negating the angle makes positive values turn counterclockwise; a negative angle such as
        // -30 turns the image 30 degrees clockwise.
        canvas.rotate(-(mAngle % 360), width / 2, height / 2);
        // The drawable is drawn directly instead of through super.onDraw, so its own bounds decide
        // where it lands.
        getDrawable().draw(canvas);
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 按旋转后图片的外接尺寸进行测量
        int w = getDrawable().getIntrinsicWidth();
        int h = getDrawable().getIntrinsicHeight();
        double radins = Math.toRadians(mAngle);
        // For a 100x50 drawable at 90 degrees this gives 50x100; at 45 degrees both sides come to
        // about 106.
        int wr = (int) (Math.abs(w * Math.cos(radins)) + Math.abs(h * Math.sin(radins)));
        int hr = (int) (Math.abs(w * Math.sin(radins)) + Math.abs(h * Math.cos(radins)));
        setMeasuredDimension(wr, hr);
    }


    public void setAngle(int angle) {
        // Only a redraw is requested; the measured size follows the new angle at the next layout
        // pass.
        this.mAngle = angle;
        this.invalidate();
    }
}
