/*
 * Abstract chart overlay that marks one selected point: a vertical line at the chosen x, a ringed
 * dot near the top, a shadowed rounded box beside the line, and subclass-drawn content inside that
 * box. select() records the index, x and highlight state; the subclass hooks updateData() and
 * updateLayout() then run, either right away if the view has been laid out or later from a
 * one-shot global layout listener. The subclass hooks must set boxWidth, boxBottom and
 * drawEnabled, because onDraw draws nothing until drawEnabled is true. drawBox stores the box's
 * left edge in rectLeft just before drawContent runs, so subclasses can place text against it.
 */
package com.sankuai.merchant.applet.sdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.sdk.R;

public abstract class LineChartSelectLine extends View {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Gap between the vertical line and the nearer edge of the box. Together with boxWidth it
     * decides which side of the line the box goes on.
     */
    private float desMarginWithLine;

    protected float textLeftPadding;
    protected float textRightPadding;
    protected float subTextPadding;
    private float bottomMargin;

    private float outerRadius;
    private float innerRadius;

    private float selectLineMargin;

    /**
     * Horizontal position of the selection, as passed to select(). The line, both circles and the
     * box are placed from it.
     */
    private float selectX;

    /**
     * laidOut and dataReady make sure updateData/updateLayout run only once a selection exists and
     * layout has happened, whichever of the two comes first.
     */
    private boolean laidOut;
    private boolean dataReady;

    protected int selectedIndex;
    protected boolean drawEnabled;
    protected boolean highlighted;

    /**
     * Starts at the dp_225 resource in initStyle. onMeasure overwrites it with the measured
     * height, and setMeasuredH can overwrite it from outside. Used only for the bottom end of the
     * selection line.
     */
    private float chartHeight;


    /**
     * boxBottom and boxWidth are never assigned here, so subclasses must set them, normally in
     * updateLayout, before drawBox uses them.
     */
    protected float boxBottom;
    protected float rectLeft;
    protected float boxWidth;

    protected String monthOnMonthText;

    protected Paint textPaint;
    private Paint circlePaint;
    private Paint boxPaint;
    private Paint strokePaint;

    protected Paint fillPaint;

    public LineChartSelectLine(Context context) {
        this(context, null);
        // In each method, when PatchProxy reports a replacement through patchRedirect, the call is
        // handed to it and the rest of the body is skipped. Here the chained constructor has
        // already run by that point.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "cc4de8e6aaa030e2cbed89828e55992f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "cc4de8e6aaa030e2cbed89828e55992f");
            return;
        }
    }


    public LineChartSelectLine(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "b68b97c10240a8fe79ec144b35f5f2ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "b68b97c10240a8fe79ec144b35f5f2ab");
            return;
        }
    }


    public LineChartSelectLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "50f9927ab14d7d98c282f7d6cb78efca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "50f9927ab14d7d98c282f7d6cb78efca");
            return;
        }
        // -1 means nothing is selected; reset() restores the same value.
        selectedIndex = -1;
        monthOnMonthText = "环比";
        initStyle(context, attrs);
    }

    private void initStyle(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "9717df62ef733c3f357714805b0aee26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "9717df62ef733c3f357714805b0aee26");
            return;
        }

        Resources resources = getResources();

        // Without an attribute set, every dimension read below keeps its field default of zero,
        // not the resource fallback.
        if (attributeSet != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AppletSelectLine);
            desMarginWithLine = typedArray.getDimension(R.styleable.AppletSelectLine_desMarginWithLine, resources.getDimension(R.dimen.dp_9));
            textLeftPadding = typedArray.getDimension(R.styleable.AppletSelectLine_textLeftPadding, resources.getDimension(R.dimen.dp_7));
            textRightPadding = typedArray.getDimension(R.styleable.AppletSelectLine_textRightPadding, resources.getDimension(R.dimen.dp_20));
            innerRadius = typedArray.getDimension(R.styleable.AppletSelectLine_innerR, resources.getDimension(R.dimen.dp_3));
            outerRadius = typedArray.getDimension(R.styleable.AppletSelectLine_outerR, resources.getDimension(R.dimen.dp_5));
            selectLineMargin = typedArray.getDimension(R.styleable.AppletSelectLine_selectLineMargin, resources.getDimension(R.dimen.dp_11));
            subTextPadding = typedArray.getDimension(R.styleable.AppletSelectLine_subTextPadding, resources.getDimension(R.dimen.dp_8));
            bottomMargin = typedArray.getDimension(R.styleable.AppletSelectLine_bottomMargin, resources.getDimension(R.dimen.dp_22));
            // Recycle only after all attributes have been read.
            typedArray.recycle();
        }

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(resources.getDimension(R.dimen.sp_9));

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(resources.getColor(R.color.applet_color_8D99B0));

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(resources.getDimension(R.dimen.dp_1));
        strokePaint.setColor(resources.getColor(R.color.applet_color_205887FB));

        boxPaint = new Paint();
        boxPaint.setAntiAlias(true);
        boxPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        boxPaint.setStyle(Paint.Style.FILL);
        boxPaint.setShadowLayer(resources.getDimension(R.dimen.dp_3), 0, 0, resources.getColor(R.color.applet_color_148D8D8D));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        chartHeight = getResources().getDimension(R.dimen.dp_225);

        // A software layer is used so the shadow layers set on boxPaint and circlePaint are drawn
        // on the circle and rectangle shapes.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3f1cc008ca75c162d7315bf3a545b6fd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3f1cc008ca75c162d7315bf3a545b6fd");
                    return;
                }
                // Fires on the first global layout only, because the listener removes itself. If
                // select() ran earlier, the pending data and layout update runs here. This path
                // does not call invalidate().
                laidOut = true;
                if (dataReady) {
                    updateData();
                    updateLayout();
                }
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

    }


    /**
     * isBroken is stored as highlighted and only changes the box colour chosen in drawBox. If
     * layout has not happened yet, the update is deferred to the layout listener.
     */
    public void select(int index, float x, boolean isBroken) {
        if (PatchProxy.isSupport(new Object[]{index, x, new Byte((byte) (isBroken?1:0))}, this, patchRedirect, false, "36a9f9e3457082555b149a7fb8377d4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{index, x, new Byte((byte) (isBroken?1:0))}, this, patchRedirect, false, "36a9f9e3457082555b149a7fb8377d4f");
            return;
        }
        this.highlighted = isBroken;
        this.selectedIndex = index;
        this.selectX = x;
        // Set before the laidOut check so the layout listener can pick up a selection made before
        // layout.
        dataReady = true;
        if (laidOut) {
            updateData();
            updateLayout();
            invalidate();
        }
    }

    /**
     * Hides the overlay on the next draw. dataReady and selectX keep their values, so a later
     * layout callback can still run the update hooks.
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "464acb16b6c90182982a173db965cdb2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "464acb16b6c90182982a173db965cdb2");
            return;
        }
        drawEnabled = false;
        selectedIndex = -1;
        invalidate();
    }

    public abstract void updateData();

    public abstract void updateLayout();

    public abstract void drawContent(Canvas canvas);


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "ded1712e705ed5499a9760bd3972c324", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "ded1712e705ed5499a9760bd3972c324");
            return;
        }
        super.onDraw(canvas);
        // Drawing order matters: line, then circles, then box, then content, so each layer paints
        // over the one before it and rectLeft is set before drawContent reads it.
        if (drawEnabled) {
            drawSelectLine(canvas);
            drawCircles(canvas);
            drawBox(canvas);
            drawContent(canvas);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "34d7ed4fc1f7cfd0c4de468b75d18be9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, patchRedirect, false, "34d7ed4fc1f7cfd0c4de468b75d18be9");
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the height the superclass measurement produced, replacing the resource default.
        chartHeight = getMeasuredHeight();
    }

    private void drawSelectLine(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "9fe389041143f4668380606671544d68", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "9fe389041143f4668380606671544d68");
            return;
        }
        // The line spans from selectLineMargin at the top to bottomMargin above the chart's bottom
        // edge.
        canvas.drawLine(selectX, selectLineMargin, selectX, chartHeight - bottomMargin, strokePaint);
    }

    private void drawCircles(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "7735176fe96224f8c8590ac0e84612fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "7735176fe96224f8c8590ac0e84612fc");
            return;
        }
        // circlePaint is reconfigured on every draw because the inner circle below changes its
        // colour and removes its shadow.
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getResources().getColor(R.color.applet_color_FFFFFF));
        circlePaint.setShadowLayer(getResources().getDimension(R.dimen.dp_3), 0, 0, getResources().getColor(R.color.applet_color_3F8D99B0));
        circlePaint.setStrokeWidth(getResources().getDimension(R.dimen.dp_0_5));
        // Outer white disc with a soft shadow, centred dp_6 from the top. The smaller inner disc
        // drawn next on the same centre leaves a ring of width outerRadius minus innerRadius.
        canvas.drawCircle(selectX, getResources().getDimension(R.dimen.dp_6), outerRadius, circlePaint);
        circlePaint.setColor(getResources().getColor(R.color.applet_color_8D99B0));
        // Clears the shadow so the inner dot is drawn flat.
        circlePaint.setShadowLayer(0, 0, 0, 0);
        circlePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(selectX, getResources().getDimension(R.dimen.dp_6), innerRadius, circlePaint);
    }

    private void drawBox(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "2d0daa20bd02d3c769937a9bbb28ec9a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "2d0daa20bd02d3c769937a9bbb28ec9a");
            return;
        }
        // 圆角矩形
        float top = getResources().getDimension(R.dimen.dp_2);
        float bottom = boxBottom;
        float left;
        float right;
        // The box goes right of the line when there is no room on the left. For example, with
        // desMarginWithLine 9 and boxWidth 80: at selectX 50, 89 > 50, so left = 59 and right =
        // 139. At selectX 200, the box is placed left, so left = 111 and right = 191.
        if (desMarginWithLine + boxWidth > selectX) {
            // 右侧
            left = selectX + desMarginWithLine;
            right = left + boxWidth;
        } else {
            // 左侧
            left = selectX - desMarginWithLine - boxWidth;
            right = left + boxWidth;
        }
        // The highlighted state picks a different colour resource for the box fill.
        if (!highlighted) {
            boxPaint.setColor(getResources().getColor(R.color.applet_color_FFFFFF));
        } else {
            boxPaint.setColor(getResources().getColor(R.color.applet_color_26FFFFFF));
        }
        // Exposed for drawContent, which runs right after this in onDraw.
        rectLeft = left;
        // Edges are truncated to whole pixels before the RectF is built.
        canvas.drawRoundRect(new RectF((int) left, (int) top, (int) right, (int) bottom),
                getResources().getDimension(R.dimen.dp_2),
                getResources().getDimension(R.dimen.dp_2),
                boxPaint);
    }

    public void setMonthOnMonthText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, "cbcf7cd949c85a2a59574be35fec745c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, "cbcf7cd949c85a2a59574be35fec745c");
            return;
        }
        // Null or empty text is ignored, so the label set in the constructor or a previous call
        // stays. No redraw is triggered here.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        this.monthOnMonthText = text;
    }

    /**
     * Overrides chartHeight directly. A later onMeasure replaces it again with the measured
     * height.
     */
    public void setMeasuredH(float measuredH) {
        this.chartHeight = measuredH;
    }
}
