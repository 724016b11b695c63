/*
 * Dims the whole view except for highlight holes. onDraw builds one path from a counter-clockwise
 * rectangle covering the view plus each region's shape added clockwise; under the path's default
 * winding fill the opposite directions cancel, so the regions stay unpainted. An optional second
 * pass strokes an outline round each region. The region list, fill colour and border options come
 * from the setters, and only some of them redraw at once.
 */
package com.sankuai.wme.asg.view.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import unnamed.SmartGuideLog;

public class HighLightLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Paint paint; // 背景画笔
    public Path path; // 背景路径

    public List<RectRegion> regions; // 高亮区域集合
    /**
     * Fill colour read by onDraw; it stays 0, fully transparent, until setBackgroundColor is
     * called.
     */
    public int backgroundColor;
    public boolean showBorder;
    /**
     * When true, round rectangles become pills with corner radius half the bounds height, and the
     * border pass outlines every region that way.
     */
    public boolean circular;
    public int borderColor;
    public int borderWidth;

    static {
        Paladin.record(-3448449271474764582L);
    }

    public HighLightLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 6173523)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 6173523);
            return;
        }
        path = new Path();
        regions = new ArrayList<>();
        circular = false;
        borderWidth = 2;
        paint = new Paint();
        paint.setAntiAlias(true);
        // Replaced by backgroundColor at the start of each onDraw.
        paint.setColor(0x88000000);
        // A ViewGroup skips onDraw by default; this turns it on so the overlay is painted.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, 128785)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, 128785);
            return;
        }
        SmartGuideLog.debugMessage("HighLightLayout onDraw: " + getWidth() + " * " + getHeight());
        // The shared path is reset so shapes from the previous draw do not carry over.
        path.reset();
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        // Outer rectangle wound counter-clockwise; each hole below is wound clockwise, which is
        // what leaves it unfilled.
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CCW);
        for (RectRegion region : regions) {
            RectF bounds = region.bounds;
            if (region instanceof RoundRectRegion) {
                RoundRectRegion roundRectRegion = (RoundRectRegion) region;
                SmartGuideLog.debug("rectF", bounds.toString() + "roundRectRegion.rx: " + roundRectRegion.radiusX);
                // Pill shape: bounds 300 x 100 get radius 50 on both axes, so the short ends are
                // half circles.
                if(circular) {
                    path.addRoundRect(bounds, bounds.height() / 2.0f, bounds.height() / 2.0f, Path.Direction.CW);
                } else{
                    path.addRoundRect(bounds, roundRectRegion.radiusX, roundRectRegion.radiusY, Path.Direction.CW);
                }
            } else if (region instanceof CircleRegion) {
                CircleRegion circleRegion = (CircleRegion) region;
                // Centre of the bounds; the radius comes from the region, not from the bounds
                // size.
                float cx = (bounds.right + bounds.left) / 2;
                float cy = (bounds.bottom + bounds.top) / 2;
                path.addCircle(cx, cy, circleRegion.radius, Path.Direction.CW);
            } else if (region instanceof OvalRegion) {
                path.addOval(bounds, Path.Direction.CW);
            } else {
                // Any other region is cut out as its plain bounds rectangle.
                path.addRect(bounds, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, paint);

        // Outline pass with a fresh stroke paint and path per region, using borderWidth (2 by
        // default) and borderColor (0 unless set).
        if (showBorder) {
            for (RectRegion region : regions) {
                RectF bounds = region.bounds;
                Paint drawPaint = new Paint();
                Path drawPath = new Path();
                // circular is tested before the type here, so with it on, circles and ovals are
                // outlined as pills too.
                if (circular){
                    drawPath.addRoundRect(bounds, bounds.height() / 2.0f, bounds.height() / 2.0f, Path.Direction.CW);
                } else if (region instanceof RoundRectRegion) {
                    RoundRectRegion roundRectRegion = (RoundRectRegion) region;
                    drawPath.addRoundRect(bounds, roundRectRegion.radiusX, roundRectRegion.radiusY, Path.Direction.CW);
                } else if (region instanceof CircleRegion) {
                    CircleRegion circleRegion = (CircleRegion) region;
                    drawPath.addCircle((bounds.right + bounds.left) / 2, (bounds.bottom + bounds.top) / 2, circleRegion.radius, Path.Direction.CW);
                } else if (region instanceof OvalRegion) {
                    drawPath.addOval(bounds, Path.Direction.CW);
                } else {
                    drawPath.addRect(bounds, Path.Direction.CW);
                }
                drawPaint.setStrokeWidth(borderWidth);
                drawPaint.setColor(borderColor);
                drawPaint.setStyle(Paint.Style.STROKE);
                canvas.drawPath(drawPath, drawPaint);
            }
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(color)}, this, changeQuickRedirect, 1668441)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(color)}, this, changeQuickRedirect, 1668441);
            return;
        }
        // Stores the overlay colour without calling the View implementation, so the view gets no
        // background of its own and no redraw is requested.
        SmartGuideLog.debugMessage("color: " + color);
        backgroundColor = color;
        paint.setColor(color);
    }


    public void setRegion(@NonNull RectRegion region) {
        if (PatchProxy.isSupport(new Object[]{region}, this, changeQuickRedirect, 10890335)) {
            PatchProxy.accessDispatch(new Object[]{region}, this, changeQuickRedirect, 10890335);
            return;
        }
        // Replaces every existing region with this one and redraws.
        if (regions == null) {
            regions = new ArrayList<>();
        } else {
            regions.clear();
        }
        regions.add(region);
        invalidate();
    }

    public void setRegions(@NonNull List<RectRegion> regions) {
        if (PatchProxy.isSupport(new Object[]{regions}, this, changeQuickRedirect, 14793709)) {
            PatchProxy.accessDispatch(new Object[]{regions}, this, changeQuickRedirect, 14793709);
            return;
        }
        // Stores the caller's list itself, not a copy, so later changes to it show on the next
        // draw.
        this.regions = regions;
        invalidate();
    }


    public void setShowBorder(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12350475)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 12350475);
            return;
        }
        this.showBorder = show;
        invalidate();
    }


    @Override
    public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{view, params}, this, changeQuickRedirect, 12410845)) {
            PatchProxy.accessDispatch(new Object[]{view, params}, this, changeQuickRedirect, 12410845);
            return;
        }
        // Forwards only for direct children and logs, rather than rethrows, any exception from the
        // layout update.
        try {
            if (view.getParent() == this) {
                super.updateViewLayout(view, params);
            }
        } catch (Exception e) {
            SmartGuideLog.throwableError(e);
        }
    }




    /**
     * Border colour, border width and circular mode do not invalidate; they take effect at the
     * next draw.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int width) {
        this.borderWidth = width;
    }

    public void setCircal(Boolean circal){
        if (PatchProxy.isSupport(new Object[]{circal}, this, changeQuickRedirect, 9443438)) {
            PatchProxy.accessDispatch(new Object[]{circal}, this, changeQuickRedirect, 9443438);
            return;
        }
        this.circular = circal;
    }
}
