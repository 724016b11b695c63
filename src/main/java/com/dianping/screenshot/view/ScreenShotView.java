/*
 * Lets the user draw over a screenshot bitmap in one of two modes: red marker strokes, or wide
 * strokes that reveal a separate mosaic bitmap. Touch events build a Path tagged with the mode
 * that is current at touch-down. Once the finger has moved far enough, the pair is shown live and
 * is appended to pathList on release. onDraw repaints the base bitmap and replays every stored
 * pair, so revoke only has to drop the last entry. mosaic() or mark() must be called first for
 * strokes to appear.
 */
package com.dianping.screenshot.view;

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

import java.util.ArrayList;
import java.util.List;

/**
 * <p>画涂鸦的布局</p>
 */

public class ScreenShotView extends View {
    public Bitmap originBitmap;
    public Bitmap mosaicBitmap;
    public Path mDrawPath;
    public float xStart;
    public float yStart;
    public Paint markPaint;
    public Paint mosaicPaint;
    public Pair<Path, Integer> mDrawPair;
    public boolean mNeedAdd = false;
    public List<Pair<Path, Integer>> pathList = new ArrayList();
    /**
     * Drawing mode shared by touch and draw code: -1 initially, 1 after revoke, 2 for mosaic, 3
     * for marker; only 2 and 3 produce visible strokes.
     */
    public int handelState = -1;
    public int VALID_MOVE_LENGTH = 15;

    public ScreenShotView(Context context) {
        super(context);
        init();
    }

    public ScreenShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * A new BitmapShader with REPEAT tiling is set on each call, so the stroke shows the mosaic
     * image aligned to the canvas origin and tiled beyond its edges; with no mosaic bitmap nothing
     * is drawn.
     */
    private void drawMosaicPath(Path path, Canvas canvas) {
        if (mosaicBitmap != null) {
            mosaicPaint.setShader(new BitmapShader(mosaicBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawPath(path, mosaicPaint);
        }
    }

    private void drawMarkPath(Path path, Canvas canvas) {
        canvas.drawPath(path, markPaint);
    }

    private void init() {
        setMosaicPaint();
        setMarkPaint();
    }

    private void setMarkPaint() {
        markPaint = new Paint();
        markPaint.setAntiAlias(true);
        markPaint.setDither(true);
        markPaint.setStrokeJoin(Paint.Join.ROUND);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(5);
        markPaint.setColor(Color.RED);

    }

    private void setMosaicPaint() {
        mosaicPaint = new Paint();
        mosaicPaint.setColor(Color.WHITE);
        mosaicPaint.setStyle(Paint.Style.STROKE);
        mosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mosaicPaint.setStrokeJoin(Paint.Join.ROUND);
        mosaicPaint.setAntiAlias(true);
        mosaicPaint.setDither(true);
        mosaicPaint.setStrokeWidth(20);
    }

    private void touchDown(MotionEvent event) {
        xStart = event.getX();
        yStart = event.getY();
        mDrawPath = new Path();
        // The mode is captured here, so switching modes later does not change strokes already
        // recorded.
        mDrawPair = new Pair<Path, Integer>(mDrawPath, handelState);
        mDrawPath.moveTo(xStart, yStart);
    }

    private void touchMove(MotionEvent event) {
        float xMove = event.getX();
        float yMove = event.getY();
        float lengthX = Math.abs(xMove - xStart);
        float lengthY = Math.abs(yMove - yStart);

        //判断移动距离是否合法
        if (lengthX >= 15 || lengthY >= 15) {
            mNeedAdd = true;
            if (handelState == 3) {
                //贝塞尔、二阶曲线
                mDrawPath.quadTo(xStart, yStart, (xMove + xStart) / 2, (yMove + yStart) / 2);
            } else if (handelState == 2) {
                //直线
                mDrawPath.lineTo(xMove, yMove);
            }
            xStart = xMove;
            yStart = yMove;
        }
    }

    private void touchUp() {
        // A tap with no valid move is discarded; in modes other than 2 or 3 a long move still
        // stores its pair, though onDraw draws nothing for it.
        if (mNeedAdd) {
            pathList.add(mDrawPair);
        }
        mNeedAdd = false;
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (originBitmap == null || originBitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(originBitmap, 0, 0, null);
        //根据绘画状态，显示不同的绘图
        for (int i = 0; i < pathList.size(); i++) {
            Pair<Path, Integer> pathItem = pathList.get(i);
            if (pathItem != null) {
                if (pathItem.second == 3) {
                    drawMarkPath(pathItem.first, canvas);
                } else if (pathItem.second == 2) {
                    drawMosaicPath(pathItem.first, canvas);
                }
            }
        }

        // Draws the stroke in progress, which is not yet in pathList; after touchUp the loop above
        // draws it instead.
        if (mNeedAdd && mDrawPair != null) {
            if (mDrawPair.second == 3) {
                drawMarkPath(mDrawPair.first, canvas);
            } else if (mDrawPair.second == 2) {
                drawMosaicPath(mDrawPair.first, canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture, so move and up events keep arriving after down; only
        // a move triggers a redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                touchUp();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMove(event);
                invalidate();
                break;
        }
        return true;
    }

    public void revoke() {
        // Sets mode 1 even when nothing is undone, so further strokes stay invisible until
        // mosaic() or mark() is called again.
        handelState = 1;
        if (pathList.size() <= 0)
            return;
        pathList.remove(pathList.size() - 1);
        invalidate();
    }

    public void mosaic() {
        handelState = 2;
    }

    public void mark() {
        handelState = 3;
    }


    public void setViewBitmap(Bitmap srcBitmap) {
        originBitmap = srcBitmap;
        invalidate();
    }

    public void setMosaicBitmap(Bitmap bitmap) {
        // Does not invalidate, so the new image appears only on the next redraw.
        mosaicBitmap = bitmap;
    }
}
