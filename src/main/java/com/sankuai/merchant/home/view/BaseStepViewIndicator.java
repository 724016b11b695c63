/*
 * Draws a horizontal step progress bar: a row of evenly spaced icons joined by lines, with a label
 * under each icon. setSteps or setStepNum stores the StepData list and its size, and onMeasure
 * records the available width. onDraw uses both to compute the circle centres, then paints
 * connecting lines, icons and labels in three passes keyed on each step's state (-1, 0 or 1). The
 * three public draw*Step methods paint the shared Drawable fields and are overridden by
 * StepViewIndicator, which swaps those fields before drawing. Colour setters only change fields,
 * which onDraw copies into the paints on each draw.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.data.StepData;

import java.util.ArrayList;
import java.util.List;

public class BaseStepViewIndicator extends View {
    public static ChangeQuickRedirect patchRedirect;
    private int viewWidth;
    private float defaultStepIndicatorHeight; // 默认StepIndicator高度
    private float circleDiameter;              // 圈直径

    private float textSize; // 字体大小
    private float roundRectHeight; // 圆角矩形高度
    private float roundRectPadding; // 圆角矩形左右padding
    private float baselineOffset; // 基线偏移值/px
    /**
     * Set only by setStepNum, and only when the list is non-empty; it decides how many centres
     * onDraw lays out, while every drawing pass also stops at stepDataList's size.
     */
    private int stepCount; // 步数

    private float circleRadius;                    // 圈半径
    private int defaultLineColor; // 默认线条颜色,灰色
    private int finishedLineColor; //完成线条颜色,绿色
    private int defaultTextColor; // 默认文字颜色,灰色
    private int selectedTextColor; // 完成文字颜色,绿色
    private int activeTextColor; // 圆角矩形内文字颜色,白色
    private Drawable defaultDrawable; // 未完成时Drawable
    private Drawable proceedDrawable; // 正在进行时Drawable
    private Drawable completeDrawable; // 完成Drawable
    /**
     * The icon maps are stored and returned here but never read by this class; StepViewIndicator
     * looks up drawable resource ids in them by string key.
     */
    private ArrayMap<String, Integer> defaultStepIconMap;
    private ArrayMap<String, Integer> completeStepIconMap;
    private ArrayMap<String, Integer> proceedStepIconMap;
    private List<StepData> stepDataList;                // 步骤Bean的集合
    /**
     * Rebuilt on every onDraw; getCircleCenterPointPositionList hands out this same list, so its
     * contents reflect the most recent draw.
     */
    private List<Float> circleCenterPointPositionList;    // 圈中心坐标的集合

    private Paint defaultLinePaint, finishedLinePaint;          // 线条画笔
    private Paint defaultTextPaint;         // 默认文字画笔
    private Paint textPaint;                // 完成及进行中步骤文字画笔
    private Paint backgroundPaint;               // 圆角矩形背景画笔

    /**
     * Called once per onDraw, after the centres are computed and before anything is painted.
     */
    private OnDrawListener onDrawListener;


    public interface OnDrawListener {
        void onDrawn();
    }

    public BaseStepViewIndicator(Context context) {
        this(context, null);
    }

    public BaseStepViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every size comes from a dimension resource that getDimension has already converted to
     * pixels. The colours must be loaded before initPaints runs, because it copies them into the
     * paints and derives circleRadius from circleDiameter.
     */
    public BaseStepViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        defaultStepIndicatorHeight = getResources().getDimension(R.dimen.dp_47); // 默认StepIndicator高度
        circleDiameter = getResources().getDimension(R.dimen.dp_25);              // 圈直径
        textSize = getResources().getDimension(R.dimen.sp_12); // 字体大小
        roundRectHeight = getResources().getDimension(R.dimen.dp_16); // 圆角矩形高度
        roundRectPadding = getResources().getDimension(R.dimen.dp_6); // 圆角矩形左右padding
        baselineOffset = getResources().getDimension(R.dimen.dp_1); // 基线偏移值/px
        stepCount = 0; // 步数
        defaultLineColor = ContextCompat.getColor(getContext(), R.color.color_CCCCCC); // 默认线条颜色,灰色
        finishedLineColor = ContextCompat.getColor(getContext(), R.color.color_3DC6B6); //完成线条颜色,绿色
        defaultTextColor = ContextCompat.getColor(getContext(), R.color.color_CCCCCC); // 默认文字颜色,灰色
        selectedTextColor = ContextCompat.getColor(getContext(), R.color.color_3DC6B6); // 完成文字颜色,绿色
        activeTextColor = ContextCompat.getColor(getContext(), R.color.color_FFFFFF); // 圆角矩形内文字颜色,白色
        initPaints();
    }

    private void initPaints() {
        // When PatchProxy.isSupport reports a redirect for this method, the call is forwarded
        // through accessDispatch and the local body is skipped; each guarded method below follows
        // the same pattern.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6445, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6445, new Class[0], Void.TYPE);
            return;
        }

        // Start with empty lists so that onDraw can iterate before any steps are supplied.
        stepDataList = new ArrayList<>();
        circleCenterPointPositionList = new ArrayList<>();
        defaultLinePaint = new Paint();
        finishedLinePaint = new Paint();
        defaultTextPaint = new Paint();
        textPaint = new Paint();
        backgroundPaint = new Paint();

        defaultLinePaint.setAntiAlias(true);                          // 设置线条抗锯齿
        defaultLinePaint.setColor(defaultLineColor);
        defaultLinePaint.setStyle(Paint.Style.STROKE);
        // The stroke width is a raw pixel value, unlike the sizes loaded from dimension resources.
        defaultLinePaint.setStrokeWidth(4);                           // 线条宽度

        finishedLinePaint.setAntiAlias(true);                          // 设置线条抗锯齿
        finishedLinePaint.setColor(finishedLineColor);
        finishedLinePaint.setStyle(Paint.Style.STROKE);
        finishedLinePaint.setStrokeWidth(4);                           // 线条宽度

        defaultTextPaint.setAntiAlias(true);                          // 设置文字抗锯齿
        defaultTextPaint.setTextSize(textSize);
        defaultTextPaint.setTextAlign(Paint.Align.CENTER);      // 决定文字绘制的位置
        defaultTextPaint.setColor(defaultTextColor);
        defaultTextPaint.setStyle(Paint.Style.STROKE);

        textPaint.setAntiAlias(true);                          // 设置文字抗锯齿
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);      // 决定文字绘制的位置
        textPaint.setStyle(Paint.Style.STROKE);

        backgroundPaint.setAntiAlias(true);                          // 设置抗锯齿
        // The rounded-rectangle backdrop behind the in-progress label always uses this colour; no
        // setter changes it.
        backgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_3DC6B6)); // 填充背景颜色
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // These calls replace the STROKE styles set above, because the last setStyle call wins;
        // lines and text are therefore drawn with FILL.
        defaultLinePaint.setStyle(Paint.Style.FILL);
        finishedLinePaint.setStyle(Paint.Style.FILL);
        defaultTextPaint.setStyle(Paint.Style.FILL);
        textPaint.setStyle(Paint.Style.FILL);

        // Half the diameter: a 50px diameter gives a radius of 25px, which is the value used for
        // every centre and edge offset in onDraw.
        circleRadius = 0.5f * circleDiameter;
        // Default and in-progress steps start with the same image resource; only completed steps
        // differ until a setter replaces them.
        defaultDrawable = getResources().getDrawable(R.mipmap.home_settle_one_green);
        proceedDrawable = getResources().getDrawable(R.mipmap.home_settle_one_green);
        completeDrawable = getResources().getDrawable(R.mipmap.home_settle_complete);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 6446, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 6446, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        int desiredHeight = (int) (defaultStepIndicatorHeight * 2);

        // Measure Width; an unspecified width keeps the last measured width
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // viewWidth is the only width onDraw uses to lay out the centres.
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        }

        // Measure Height
        int viewHeight = 0;
        // Height is always the default indicator height, capped by the spec size when one is
        // given, so even in EXACTLY mode the view can end up shorter than the size requested.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            viewHeight = (int) defaultStepIndicatorHeight;
        } else {
            // Still won't take the whole heightSize available
            viewHeight = (int) defaultStepIndicatorHeight;
            viewHeight = Math.min(viewHeight, MeasureSpec.getSize(heightMeasureSpec));
        }

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, 6447, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, 6447, new Class[]{Canvas.class}, Void.TYPE);
            return;
        }

        super.onDraw(canvas);

        // Icons are centred one radius below the top, so they occupy the band from 0 to
        // circleDiameter.
        float circleCenterPointPositionY = 0.5f * circleDiameter;            // 圈中心坐标Y轴
        // bodyMargin is the leftover width divided by twice the step count. Example: width 1000,
        // radius 25 and 4 steps give (1000 - 200) / 8 = 100px on the left and on the right.
        float bodyMargin = (viewWidth - stepCount * 2 * circleRadius) / (stepCount * 2);
        float spaceWidth = 0;
        if (stepCount > 1) {
            // The same example gives (1000 - 200 - 200) / 3 = 200, the gap between neighbouring
            // circle edges. With one step the gap stays 0 and the lone circle is centred: margin
            // 475, centre 500.
            spaceWidth = (viewWidth - stepCount * 2 * circleRadius - bodyMargin * 2) / (stepCount - 1);   // 每个圆圈的间距
        }

        circleCenterPointPositionList.clear();
        for (int i = 0; i < stepCount; i++) {
            // Centres advance by one diameter plus one gap, giving 125, 375, 625 and 875 in the
            // example and leaving 100px on both sides.
            float circleCenterPointPosition = bodyMargin + circleRadius + i * 2 * circleRadius + i * spaceWidth;  // 绘制圈中心X坐标
            circleCenterPointPositionList.add(circleCenterPointPosition);
        }

        // Fired before painting, so a listener that reads getCircleCenterPointPositionList sees
        // this frame's centres.
        if (onDrawListener != null) {
            onDrawListener.onDrawn();
        }

        // Paint colours are refreshed from the fields on every draw, so setDefaultLineColor and
        // setFinishedLineColor take effect at the next draw.
        defaultLinePaint.setColor(defaultLineColor);
        finishedLinePaint.setColor(finishedLineColor);
        // Line i joins the right edge of circle i-1 to the left edge of circle i. Its colour
        // follows step i's state: the default colour for -1, and the finished colour for any other
        // state.
        for (int i = 1; i < circleCenterPointPositionList.size(); i++) {
            // Returning here ends the whole onDraw, so when stepDataList is shorter than stepCount
            // the icon and label passes are not reached either.
            if (stepDataList.size() <= i) {
                return;
            }
            float preCircleX = circleCenterPointPositionList.get(i - 1);
            float nowCircleX = circleCenterPointPositionList.get(i);
            if (stepDataList.get(i).getStepState() == -1) {
                canvas.drawLine(preCircleX + circleRadius, circleCenterPointPositionY, nowCircleX - circleRadius, circleCenterPointPositionY, defaultLinePaint); // 绘制线
            } else {
                canvas.drawLine(preCircleX + circleRadius, circleCenterPointPositionY, nowCircleX - circleRadius, circleCenterPointPositionY, finishedLinePaint); // 绘制线
            }
        }

        // One Rect is reused for every icon, and the float bounds are truncated to whole pixels.
        Rect rect = new Rect();
        for (int i = 0; i < circleCenterPointPositionList.size(); i++) {
            float circleCenterPointPosition = circleCenterPointPositionList.get(i);
            rect.set((int) (circleCenterPointPosition - circleRadius), (int) (circleCenterPointPositionY - circleRadius),
                    (int) (circleCenterPointPosition + circleRadius), (int) (circleCenterPointPositionY + circleRadius));
            if (stepDataList.size() <= i) {
                return;
            }
            StepData stepData = stepDataList.get(i);
            // A state outside -1, 0 and 1 draws no icon, but it still gets a grey label in the
            // next pass.
            if (stepData.getStepState() == -1) {
                drawDefaultStep(rect, canvas, i);
            } else if (stepData.getStepState() == 0) {
                drawProceedStep(rect, canvas, i);
            } else if (stepData.getStepState() == 1) {
                drawCompleteStep(rect, canvas, i);
            }
        }

        for (int i = 0; i < circleCenterPointPositionList.size(); i++) {
            float circleCenterPointPosition = circleCenterPointPositionList.get(i);
            if (stepDataList.size() <= i) {
                return;
            }
            StepData stepData = stepDataList.get(i);
            // Completed steps use selectedTextColor, the in-progress step uses activeTextColor on
            // a filled pill, and every other state falls to defaultTextPaint.
            if (stepDataList.get(i).getStepState() == 1) {
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                textPaint.setColor(selectedTextColor);
                // The baseline sits descent plus baselineOffset above defaultStepIndicatorHeight,
                // so descenders end baselineOffset pixels above the bottom of the default height.
                canvas.drawText(stepData.getStepName(), circleCenterPointPosition, defaultStepIndicatorHeight - fontMetrics.descent - baselineOffset, textPaint);
            } else if (stepDataList.get(i).getStepState() == 0) {
                Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                int width = measureTextWidth(textPaint, stepData.getStepName());
                // width / 2 is integer division: a 37px label gives 18, so the pill spans centre ±
                // (18 + roundRectPadding) horizontally and rests on the bottom of the default
                // height.
                RectF rectF = new RectF(circleCenterPointPosition - width / 2 - roundRectPadding, defaultStepIndicatorHeight - roundRectHeight, circleCenterPointPosition + width / 2 + roundRectPadding, defaultStepIndicatorHeight);
                // A corner radius of half the height makes both ends fully round.
                canvas.drawRoundRect(rectF, roundRectHeight / 2, roundRectHeight / 2, backgroundPaint);
                // textPaint is shared by completed and in-progress labels, so its colour is set
                // right before each drawText.
                textPaint.setColor(activeTextColor);
                canvas.drawText(stepData.getStepName(), circleCenterPointPosition, defaultStepIndicatorHeight - fontMetrics.descent - baselineOffset, textPaint);
            } else {
                Paint.FontMetrics fontMetrics = defaultTextPaint.getFontMetrics();
                canvas.drawText(stepData.getStepName(), circleCenterPointPosition, defaultStepIndicatorHeight - fontMetrics.descent - baselineOffset, defaultTextPaint);
            }
        }
    }

    /**
     * Adds up each character's width rounded up, e.g. widths 6.2 and 6.5 give 7 + 7 = 14, so the
     * result can exceed the exact text width; null or empty text returns 0.
     */
    private int measureTextWidth(Paint paint, String words) {

        if (PatchProxy.isSupport(new Object[]{paint, words}, this, patchRedirect, false, 6448, new Class[]{Paint.class, String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{paint, words}, this, patchRedirect, false, 6448, new Class[]{Paint.class, String.class}, Integer.TYPE);
        }

        if (words == null || words.length() <= 0) {
            return 0;
        }
        int iRet = 0;
        int len = words.length();
        float[] widths = new float[len];
        paint.getTextWidths(words, widths);
        for (int j = 0; j < len; j++) {
            iRet += (int) Math.ceil(widths[j]);
        }
        return iRet;
    }

    /**
     * Paints whatever defaultDrawable holds into rect. i is not read here, but StepViewIndicator's
     * override uses it to choose an icon.
     */
    public void drawDefaultStep(Rect rect, Canvas canvas, int i) {
        if (PatchProxy.isSupport(new Object[]{rect, canvas, new Integer(i)}, this, patchRedirect, false, 6449, new Class[]{Rect.class, Canvas.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rect, canvas, new Integer(i)}, this, patchRedirect, false, 6449, new Class[]{Rect.class, Canvas.class, Integer.TYPE}, Void.TYPE);
        } else {
            defaultDrawable.setBounds(rect);
            defaultDrawable.draw(canvas);
        }
    }

    /**
     * Paints whatever completeDrawable currently holds, scaled to the circle's bounds.
     */
    public void drawCompleteStep(Rect rect, Canvas canvas, int i) {
        if (PatchProxy.isSupport(new Object[]{rect, canvas, new Integer(i)}, this, patchRedirect, false, 6450, new Class[]{Rect.class, Canvas.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rect, canvas, new Integer(i)}, this, patchRedirect, false, 6450, new Class[]{Rect.class, Canvas.class, Integer.TYPE}, Void.TYPE);
        } else {
            completeDrawable.setBounds(rect);
            completeDrawable.draw(canvas);
        }
    }

    /**
     * Paints whatever proceedDrawable currently holds, scaled to the circle's bounds.
     */
    public void drawProceedStep(Rect rect, Canvas canvas, int i) {
        if (PatchProxy.isSupport(new Object[]{rect, canvas, new Integer(i)}, this, patchRedirect, false, 6451, new Class[]{Rect.class, Canvas.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rect, canvas, new Integer(i)}, this, patchRedirect, false, 6451, new Class[]{Rect.class, Canvas.class, Integer.TYPE}, Void.TYPE);
        } else {
            proceedDrawable.setBounds(rect);
            proceedDrawable.draw(canvas);
        }
    }

    /**
     * Returns the live list, which onDraw clears and refills, so its contents change after each
     * draw.
     */
    public List<Float> getCircleCenterPointPositionList() {
        return circleCenterPointPositionList;
    }

    /**
     * Keeps the given list reference. When CollectionUtils2.isEmpty reports it empty, it still
     * replaces stepDataList, but stepCount keeps its old value and no layout is requested.
     */
    public void setStepNum(List<StepData> stepDataList) {
        if (PatchProxy.isSupport(new Object[]{stepDataList}, this, patchRedirect, false, 6452, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{stepDataList}, this, patchRedirect, false, 6452, new Class[]{List.class}, Void.TYPE);
            return;
        }

        this.stepDataList = stepDataList;
        if (!CollectionUtils2.isEmpty(this.stepDataList)) {
            this.stepCount = this.stepDataList.size();
            // Requests a new measure pass so the view picks up the new step count.
            requestLayout();
        }
    }

    /**
     * Only assigns the field and requests neither layout nor redraw, so the new height shows up at
     * the next measure and draw.
     */
    public void setDefaultStepIndicatorHeight(int defaultStepIndicatorHeight) {
        this.defaultStepIndicatorHeight = defaultStepIndicatorHeight;
    }

    /**
     * The setters that return this allow calls to be chained.
     */
    public BaseStepViewIndicator setDefaultLineColor(int defaultLineColor) {
        this.defaultLineColor = defaultLineColor;
        return this;
    }

    public BaseStepViewIndicator setFinishedLineColor(int finishedLineColor) {
        this.finishedLineColor = finishedLineColor;
        return this;
    }

    /**
     * Replaces the drawable that drawDefaultStep paints; StepViewIndicator calls this before
     * painting each default icon.
     */
    public BaseStepViewIndicator setDefaultDrawable(Drawable defaultDrawable) {
        this.defaultDrawable = defaultDrawable;
        return this;
    }

    public BaseStepViewIndicator setCompleteDrawable(Drawable completeDrawable) {
        this.completeDrawable = completeDrawable;
        return this;
    }

    public BaseStepViewIndicator setProceedDrawable(Drawable proceedDrawable) {
        this.proceedDrawable = proceedDrawable;
        return this;
    }

    /**
     * Pass null to stop the per-draw callback.
     */
    public void setOnDrawListener(OnDrawListener listener) {
        this.onDrawListener = listener;
    }

    public BaseStepViewIndicator setDefaultStepIconMap(ArrayMap<String, Integer> defaultStepIconMap) {
        this.defaultStepIconMap = defaultStepIconMap;
        return this;
    }

    public BaseStepViewIndicator setCompleteStepIconMap(ArrayMap<String, Integer> completeStepIconMap) {
        this.completeStepIconMap = completeStepIconMap;
        return this;
    }

    public BaseStepViewIndicator setProceedStepIconMap(ArrayMap<String, Integer> proceedStepIconMap) {
        this.proceedStepIconMap = proceedStepIconMap;
        return this;
    }

    public ArrayMap<String, Integer> getDefaultStepIconMap() {
        return defaultStepIconMap;
    }

    public ArrayMap<String, Integer> getCompleteStepIconMap() {
        return completeStepIconMap;
    }

    public ArrayMap<String, Integer> getProceedStepIconMap() {
        return proceedStepIconMap;
    }

    public List<StepData> getStepDataList() {
        return stepDataList;
    }

    /**
     * Wrapper around setStepNum that returns this for chaining.
     */
    public BaseStepViewIndicator setSteps(List<StepData> stepDataList) {
        if (PatchProxy.isSupport(new Object[]{stepDataList}, this, patchRedirect, false, 6453, new Class[]{List.class}, BaseStepViewIndicator.class)) {
            return (BaseStepViewIndicator) PatchProxy.accessDispatch(new Object[]{stepDataList}, this, patchRedirect, false, 6453, new Class[]{List.class}, BaseStepViewIndicator.class);
        }

        setStepNum(stepDataList);
        return this;
    }
}
