/*
 * Shows a screenshot bitmap and lets the user draw over it with finger strokes: thin red pen
 * curves, or wide strokes that paint a separate mosaic bitmap through a repeating shader. Touch
 * events pass through startStroke, moveStroke and endStroke. These build a Path for the current
 * stroke and, once it has moved past the slop, append it with its mode to strokes. onDraw repaints
 * the base bitmap, then every stored stroke, then the stroke in progress. The caller picks the
 * mode with setLineMode or setCurveMode, supplies both bitmaps, and removes the last stroke with
 * undo.
 */
package com.meituan.android.screenshot.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class ScreenShotView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Base image drawn unscaled at the view's origin; while it is null or recycled, nothing is
     * drawn at all.
     */
    private Bitmap bitmap;
    /**
     * Texture shown through mosaic strokes; if it is null, those strokes are kept but not painted.
     */
    private Bitmap mosaicBitmap;


    private Paint mosaicPaint;
    private Paint penPaint;


    /**
     * Last accepted touch point; it moves only when a move passes the slop, not on every event.
     */
    private float lastX;
    private float lastY;


    private Path currentPath;
    /**
     * Pairs the path being built with the mode that was active at touch-down.
     */
    private Pair<Path, Integer> currentStroke;


    /**
     * Becomes true once the current stroke accepts a move. It decides both whether onDraw shows
     * the stroke and whether endStroke keeps it.
     */
    private boolean hasMoved = false;

    /**
     * Committed strokes, oldest first; undo removes from the end.
     */
    private List<Pair<Path, Integer>> strokes = new ArrayList<>();

    // 1 = undo, 2 = mosaic lines, 3 = pen curves
    private int drawMode = -1;

    /**
     * Compared directly with MotionEvent pixel coordinates, so the slop is 15 px on every screen
     * density.
     */
    private int touchSlop = 15;

    static {
        b.a("c9941f86b4dcf3ccb028cd294092b076");
    }


    public ScreenShotView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "91c97ea61d324c9172862874d00a3d2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "91c97ea61d324c9172862874d00a3d2d");
            return;
        }
        initPaints();
    }

    public ScreenShotView(Context context, AttributeSet attr) {
        super(context, attr);
        if (PatchProxy.isSupport(new Object[]{context, attr}, this, changeQuickRedirect, false, "cb605c80955f1ccbacd3dfb10ec12135", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attr}, this, changeQuickRedirect, false, "cb605c80955f1ccbacd3dfb10ec12135");
            return;
        }
        initPaints();
    }

    private void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5109bf95e5fbe984c3cf87c58dc1b0d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5109bf95e5fbe984c3cf87c58dc1b0d5");
            return;
        }
        initMosaicPaint();
        initPenPaint();
    }


    private void initPenPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c45daa84182095849f6e67b445916ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c45daa84182095849f6e67b445916ae");
            return;
        }
        penPaint = new Paint();
        penPaint.setAntiAlias(true);
        penPaint.setDither(true);
        penPaint.setStrokeJoin(Paint.Join.ROUND);
        penPaint.setStyle(Paint.Style.STROKE);
        // Pen strokes are 5 px red lines with rounded joins.
        penPaint.setStrokeWidth(5f);
        penPaint.setColor(Color.RED);
    }

    private void initMosaicPaint() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47314b0de93985b44b29ca038accdcd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47314b0de93985b44b29ca038accdcd6");
            return;
        }
        mosaicPaint = new Paint();
        mosaicPaint.setColor(Color.WHITE);
        mosaicPaint.setStyle(Paint.Style.STROKE);
        mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mosaicPaint.setStrokeJoin(Paint.Join.ROUND);

        mosaicPaint.setAntiAlias(true);
        mosaicPaint.setDither(true);
        // 20 px wide with round caps, so even a short mosaic stroke uncovers a visible blob.
        mosaicPaint.setStrokeWidth(20f);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "87a8a1f4ac9e6de108a8df89428fd8ed", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "87a8a1f4ac9e6de108a8df89428fd8ed");
        }
        // Only down, move and up are handled; any other action changes no state but is still
        // consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(event);
                break;

            case MotionEvent.ACTION_MOVE:
                moveStroke(event);
                // Redrawing on each move shows the stroke in progress; the up step triggers no
                // redraw of its own.
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                endStroke();
                break;
        }

        // Returning true claims the gesture, so the following move and up events are delivered
        // here.
        return true;
    }

    private void startStroke(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "dd42f5ff3bfe5a166d0b677c95d68e1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "dd42f5ff3bfe5a166d0b677c95d68e1d");
            return;
        }
        lastX = event.getX();
        lastY = event.getY();
        currentPath = new Path();
        // The stroke's mode tag is fixed here, while moveStroke reads the live drawMode for each
        // segment.
        currentStroke = new Pair<>(currentPath, drawMode);

        currentPath.moveTo(lastX, lastY);

    }

    private void moveStroke(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "8743565a98f329fbd63ea1c60fb27c3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "8743565a98f329fbd63ea1c60fb27c3c");
            return;
        }
        float x = event.getX();
        float y = event.getY();
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);

        // Ignore movements smaller than the touch slop
        if (dx < touchSlop && dy < touchSlop) {
            // lastX and lastY stay put, so small moves add up. From (0,0), a move to (10,10) is
            // dropped, but a later move to (16,12) is accepted because dx reaches 16.
            return;
        }
        hasMoved = true;
        if (drawMode == 3) {
            // The previous point is the control and the midpoint is the end, which smooths the
            // curve. From (0,0) to (20,10), the path curves to (10,5), trailing half a segment
            // behind the finger.
            currentPath.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
        } else if (drawMode == 2) {
            // Mosaic strokes use straight segments to the actual touch point.
            currentPath.lineTo(x, y);
        }
        lastX = x;
        lastY = y;
    }

    private void endStroke() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f3bd2fb068a7882e852428174e3a5ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f3bd2fb068a7882e852428174e3a5ce");
            return;
        }
        // Only strokes that actually moved are kept
        if (hasMoved) {
            strokes.add(currentStroke);
        }
        // Reset here so the next gesture starts unmoved even when this stroke was dropped.
        hasMoved = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "f720f7b46847fcfb2579c7cb27b3acf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "f720f7b46847fcfb2579c7cb27b3acf0");
            return;
        }
        // Without a usable base bitmap, the strokes are skipped too.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        canvas.drawBitmap(bitmap, 0, 0, null);


        // Drawn in insertion order, so later strokes cover earlier ones; modes other than 2 and 3
        // are skipped.
        for (int i = 0; i < strokes.size(); i++) {
            Pair<Path, Integer> pair = strokes.get(i);
            if (pair != null) {
                if (pair.second == 3) {
                    drawPenPath(pair.first, canvas);
                } else if (pair.second == 2) {
                    drawMosaicPath(pair.first, canvas);
                }
            }
        }

        // Stroke still being drawn
        if (hasMoved && currentStroke != null) {
            if (currentStroke.second == 3) {
                drawPenPath(currentStroke.first, canvas);
            } else if (currentStroke.second == 2) {
                drawMosaicPath(currentStroke.first, canvas);
            }
        }
    }

    private void drawMosaicPath(Path path, Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{path, canvas}, this, changeQuickRedirect, false, "248c21f8fb0456f6bfb89a77238d671e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, canvas}, this, changeQuickRedirect, false, "248c21f8fb0456f6bfb89a77238d671e");
            return;
        }
        if (mosaicBitmap != null) {
            // REPEAT tiling is anchored at the canvas origin, the same origin as the base bitmap.
            // The stroke therefore reveals the mosaic pixels lying under it. A new shader is built
            // on every call.
            mosaicPaint.setShader(new BitmapShader(mosaicBitmap,
                    Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawPath(path, mosaicPaint);
        }
    }

    private void drawPenPath(Path path, Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{path, canvas}, this, changeQuickRedirect, false, "da57b5558f4c1d050109875da23e575f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{path, canvas}, this, changeQuickRedirect, false, "da57b5558f4c1d050109875da23e575f");
            return;
        }
        canvas.drawPath(path, penPaint);
    }

    public void undo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d29e89d5d57dcfa79a9c5df17cd3363c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d29e89d5d57dcfa79a9c5df17cd3363c");
            return;
        }

        // Until setLineMode or setCurveMode is called again, new strokes add no segments and
        // onDraw skips them.
        drawMode = 1;
        // With no strokes, undo changes nothing and triggers no redraw.
        if (strokes.size() > 0) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void setLineMode() {
        // Affects strokes started after this call and does not redraw.
        drawMode = 2;
    }

    public void setCurveMode() {
        drawMode = 3;
    }

    public void setViewBitmap(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "aea0f25efc5dcb2b99a02074638cf169", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "aea0f25efc5dcb2b99a02074638cf169");
            return;
        }
        // Stores the given bitmap reference and redraws immediately.
        this.bitmap = bitmap;
        invalidate();
    }

    public void setMosaicBitmap(Bitmap bitmap) {
        // Triggers no redraw; the new texture appears on the next onDraw.
        this.mosaicBitmap = bitmap;
    }
}
