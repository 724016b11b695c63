/*
 * Draws a loading indicator: a full background ring and, while spinning, a coloured arc that moves
 * a fixed number of degrees each frame. onMeasure keeps the view square, onSizeChanged centres
 * both rings in that square and configures the paints, and onDraw draws the rings. While the
 * spinning flag is set, each onDraw advances the angle and posts another invalidate, which keeps
 * the animation running without a timer; show, hide, startSpin and stopSpin only set visibility
 * and that flag.
 */
package com.meituan.android.paybase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 加载中的动画
 */
public class CommonSpinLoadingView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stroke width in pixels of the moving arc; also the inset of its rect.
     */
    public float spinWidth = 2;
    public RectF spinRect;
    /**
     * Sweep of the moving arc in degrees.
     */
    public float spinLength = 160;
    public float bgWidth = 2;
    public RectF bgRect;
    /**
     * Degrees added to currentAngle on each frame.
     */
    public float spinSpeed = 10;

    public float currentAngle = 0;

    public int delayMillis = 20;

    public int spinColor;
    public int bgColor;
    public int viewWidth;
    public int viewHeight;
    public int offsetTop;
    public int offsetBottom;
    public int offsetLeft;
    public int offsetRight;

    public Paint spinPaint;
    public Paint bgPaint;

    public boolean spinning=false;

    static {
        com.meituan.android.paladin.a.c(-1539815954000136684L);
    }

    /**
     * Only the XML constructor exists; the paints are created before readAttributes, and
     * setupPaints configures them later in onSizeChanged.
     */
    public CommonSpinLoadingView(Context context, AttributeSet attrs){
        super(context,attrs);
        Object[] os = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = CommonSpinLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15818350)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15818350);
            return;
        }
        spinPaint=new Paint();
        bgPaint=new Paint();
        // readAttributes indexes this array by position: 0 bgColor, 1 bgWidth, 2 delayMillis, 3
        // spinColor, 4 spinLength, 5 spinSpeed, 6 spinWidth.
        TypedArray typedArray=context.obtainStyledAttributes(attrs,
                new int[]{R.attr.bgColor, R.attr.bgWidth, R.attr.delayMillis, R.attr.spinColor, R.attr.spinLength,
                R.attr.spinSpeed, R.attr.spinWidth});
        readAttributes(typedArray);
    }

    private void readAttributes(TypedArray ta){
        Object[] os = {ta};
        ChangeQuickRedirect changeQuickRedirect = CommonSpinLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16058760)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16058760);
            return;
        }
        // Each read falls back to the field's default when the attribute is absent; getDimension
        // returns pixels.
        spinWidth=ta.getDimension(6, spinWidth);
        bgWidth=ta.getDimension(1,bgWidth);
        spinLength=ta.getFloat(4,spinLength);
        spinSpeed=ta.getFloat(5,spinSpeed);
        delayMillis=ta.getInteger(2,delayMillis);
        // 负的延时回退为 10
        if(delayMillis<0)
            delayMillis=10;

        // Missing colours fall back to the resource colours.
        spinColor=ta.getColor(3,getResources().getColor(R.color.paybase__base_green));
        bgColor=ta.getColor(0,getResources().getColor(R.color.paybase__background_color));
        // Released after the last read, so nothing may read the array afterwards.
        ta.recycle();
    }

    private void advanceAngle(){
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CommonSpinLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14785299)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14785299);
            return;
        }
        // With spinSpeed 10 the angle goes 350, 360, then 370, which exceeds 360 and resets to 0;
        // 360 is therefore drawn once, at the same spot as 0.
        currentAngle+=spinSpeed;
        if(currentAngle>360)
            currentAngle=0;
        // Schedules the next onDraw, which calls this method again; this is the animation loop.
        postInvalidate();
    }

    private void calculateRects(){
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CommonSpinLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 378945)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 378945);
            return;
        }
        // Centres a square of the smaller side: for 200x120 with no padding, size is 120, the
        // horizontal pool is 80, so offsetLeft and offsetRight are 40 and the vertical offsets 0;
        // an odd pool such as 81 gives 40 on each side.
        int size=Math.min(viewWidth,viewHeight);
        int paddingHorizontalPool=viewWidth-size;       //需要分配的水平容纳未使用空间
        int paddingVerticalPool=viewHeight-size;        //需要分配的垂直容纳未使用空间

        offsetTop=getPaddingTop()+paddingVerticalPool/2;
        offsetBottom=getPaddingBottom()+paddingVerticalPool/2;
        offsetLeft=getPaddingLeft()+paddingHorizontalPool/2;
        offsetRight=getPaddingRight()+paddingHorizontalPool/2;

        int w=getWidth();
        int h=getHeight();

        // Each rect is inset by its stroke width so the stroke, centred on the oval, stays inside
        // the view; with spinWidth 2 the example gives spinRect (42, 2, 158, 118).
        float left=offsetLeft+spinWidth,top=offsetTop+spinWidth,right=w-offsetRight-spinWidth,bottom=h-offsetBottom-spinWidth;            //旋转画笔的轮廓
        spinRect=new RectF(left,top,right,bottom);
        float left_bg=offsetLeft+bgWidth,top_bg=offsetTop+bgWidth,right_bg=w-offsetRight-bgWidth,bottom_bg=h-offsetBottom-bgWidth;       //背景画笔的轮廓
        bgRect=new RectF(left_bg,top_bg,right_bg,bottom_bg);

    }

    /**
     * STROKE style makes drawArc outline the arc rather than fill it; widths and colours come from
     * readAttributes.
     */
    private void setupPaints(){
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CommonSpinLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12607977)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12607977);
            return;
        }
        spinPaint.setColor(spinColor);
        spinPaint.setAntiAlias(true);
        spinPaint.setStyle(Paint.Style.STROKE);
        spinPaint.setStrokeWidth(spinWidth);

        bgPaint.setColor(bgColor);
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(bgWidth);
    }

    public void hide(){
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CommonSpinLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 8703816)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 8703816);
            return;
        }
        setVisibility(GONE);
        // Stopping clears the flag, so onDraw stops advancing and the loop ends.
        stopSpin();
    }

    public void show(){
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CommonSpinLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 15414996)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15414996);
            return;
        }
        setVisibility(VISIBLE);
        startSpin();

    }

    /**
     * postInvalidate can be called off the UI thread; the draw it schedules starts the advance
     * loop.
     */
    public void startSpin(){
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CommonSpinLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4047042)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4047042);
            return;
        }
        spinning=true;
        postInvalidate();
    }

    public void stopSpin(){
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = CommonSpinLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13963501)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13963501);
            return;
        }
        // Resetting to 0 makes the next startSpin begin at the top again.
        spinning=false;
        currentAngle=0;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Object[] os = {canvas};
        ChangeQuickRedirect changeQuickRedirect = CommonSpinLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7236209)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7236209);
            return;
        }
        super.onDraw(canvas);
        // The background ring is drawn even when not spinning; bgRect exists only after
        // onSizeChanged has run.
        canvas.drawArc(bgRect, 0, 360, false, bgPaint);
        if (spinning) {
            // Angle 0 in drawArc is three o'clock, so subtracting 90 starts at twelve o'clock:
            // with currentAngle 0 and spinLength 160 the arc runs clockwise from -90 to 70
            // degrees.
            canvas.drawArc(spinRect, currentAngle - 90, spinLength, false, spinPaint);
            // Advancing inside onDraw ties the speed to frame rate: one spinSpeed step per drawn
            // frame.
            advanceAngle();
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] os = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect = CommonSpinLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7650401)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7650401);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Works on content size without padding, then adds padding back when setting the result.
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        w = w - getPaddingLeft() - getPaddingRight();
        h = h - getPaddingTop() - getPaddingBottom();

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // With an unspecified side the larger content side is used: content 100x60 becomes 100x100
        // plus padding.
        if ((heightMode == MeasureSpec.UNSPECIFIED) || (widthMode == MeasureSpec.UNSPECIFIED)) {
            int newSize = Math.max(w, h);
            setMeasuredDimension(getPaddingLeft() + newSize + getPaddingRight(), getPaddingTop() + newSize + getPaddingBottom());
            return;
        }

        // Otherwise the smaller side is used, so content 100x60 becomes 60x60 plus padding and the
        // ring fits the given bounds.
        int newSize = Math.min(w, h);
        setMeasuredDimension(getPaddingLeft() + newSize + getPaddingRight(), getPaddingTop() + newSize + getPaddingBottom());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        Object[] os = {new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)};
        ChangeQuickRedirect changeQuickRedirect = CommonSpinLoadingView.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13188291)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13188291);
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);

        // Stored before calculateRects, which reads them to centre the square.
        viewWidth = w;
        viewHeight = h;

        calculateRects();
        // Paints are set up here rather than in the constructor, so stroke widths and colours are
        // applied before the first draw after layout.
        setupPaints();
    }
}
