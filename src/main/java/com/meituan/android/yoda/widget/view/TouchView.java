/*
 * Records one finger stroke over an image, draws it into an off-screen bitmap, and logs every
 * touch event as a MotionPoint with position, time since initTime, and pressure. A down event
 * clears the previous stroke and starts a ripple. Moves extend a smoothed path on the cache
 * canvas. Up starts a second ripple and stores the stroke as the single saved PathEntry. onDraw
 * copies the cache bitmap to the screen, shakes it sideways after redrawPaths, and draws the
 * growing ripple circle on top, invalidating until each time window ends. Callers set initTime
 * before touches, read getMotionList and getPathList afterwards, and call release, which also
 * disables touch.
 */
package com.meituan.android.yoda.widget.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;

import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class TouchView extends BaseImageView {

    // region fields

    private Path path;
    private float downX;
    private float downY;
    /**
     * Wall-clock milliseconds of the latest ACTION_DOWN.
     */
    private long    firstDownTime;
    private Paint strokePaint;
    private Paint ripplePaint;
    /**
     * Created on the first move event and sized to the view at that moment; it keeps the drawn
     * stroke between frames.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private boolean touchable;
    private boolean animating;
    private long animStartTime;
    private long rippleStartTime;
    private boolean rippling;
    private float rippleX;
    private float rippleY;
    /**
     * Holds at most one entry, because savePath removes the existing one before adding.
     */
    private List<PathEntry> pathList;
    private ArrayList<MotionPoint> motionPoints;
    private AccelerateInterpolator interpolator;
    private ArgbEvaluator colorEvaluator;
    private int rippleStartColor;
    private int rippleEndColor;
    private TouchListener listener;
    /**
     * Base for MotionPoint times; if it is never set it stays 0, so recorded times are raw epoch
     * milliseconds.
     */
    private long initTime;

    // region constructor

    {
        // The instance initializer runs before each constructor body, so these defaults are set
        // before initPaints.
        touchable = true;
        animating = false;
        animStartTime = -1;
        rippleStartTime = -1;
        rippling = false;
        setDrawingCacheEnabled(true);
    }

    public TouchView(Context context) {
        this(context, null);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    // endregion

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public long getmFirstDownTime(){
        return firstDownTime;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitTime(long time) {
        this.initTime = time;
    }

    public static class PathEntry {
        public Path path;
        public Paint paint;

        public void draw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Called with the masked action after each handled event, once its MotionPoint has been
     * recorded.
     */
    public interface TouchListener {
        void onAction(int action);
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    // region get/set

    public List<PathEntry> getPathList() {
        return pathList;
    }

    public void highlightFirstPath() {
        try{
            if(pathList!=null){
                // An empty list makes get(0) throw, which the catch below swallows, so no redraw
                // or shake happens. Otherwise the saved paint turns red and redrawPaths repaints
                // and shakes the stroke.
                PathEntry firstEntry = pathList.get(0);
                if(firstEntry !=null){
                    firstEntry.paint.setColor(Color.RED);
                }
            }
            redrawPaths();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // endregion

    // region init

    private void initPaints() {
        pathList = new ArrayList<>(1);
        // 150 is only the starting capacity; the list grows with the gesture.
        motionPoints = new ArrayList<>(150);

        strokePaint = new Paint(Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setFilterBitmap(true);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(20);
        strokePaint.setColor(0xFFC4C7D0);

        path = new Path();

        interpolator = new AccelerateInterpolator();
        colorEvaluator = new ArgbEvaluator();

        // Copies the stroke paint's flags and color, then switches to fill so the ripple is a
        // solid disc.
        ripplePaint = new Paint(strokePaint);
        ripplePaint.setStyle(Paint.Style.FILL);
        rippleStartColor = ContextCompat.getColor(getContext(), R.color.yoda_ninediagram_ripple_start_color);
        rippleEndColor = ContextCompat.getColor(getContext(), R.color.yoda_ninediagram_ripple_end_color);
        ripplePaint.setColor(rippleStartColor);
    }

    private void initBitmap() {
        // Needs a laid-out view: a width or height of 0 makes createBitmap throw.
        cacheBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
    }

    // endregion

    // region public method

    public void setPenColor(int color) {
        strokePaint.setColor(color);
    }

    public void setStrokeWidth(int width) {
        strokePaint.setStrokeWidth(width);
    }

    public void setPenAlpha(int alpha) {
        strokePaint.setAlpha(alpha);
    }

    public void redrawPaths(){
        if(pathList == null){
           return;
        }
        // The bitmap must already exist. Erasing first stops old pixels from showing under the
        // redrawn entries.
        cacheBitmap.eraseColor(Color.TRANSPARENT);
        for(PathEntry entry : pathList) {
            entry.draw(cacheCanvas);
        }
        // Starts the 600 ms shake that onDraw plays.
        animating = true;
        animStartTime = System.currentTimeMillis();
        invalidate();
    }

    public void clearDrawing(){
        try{
            if(pathList!=null) {
                pathList.clear();
            }
            // No bitmap exists before the first move, so there is nothing to erase.
            if(cacheBitmap!=null){
                cacheBitmap.eraseColor(Color.TRANSPARENT);
            }
            if(motionPoints!=null){
                motionPoints.clear();
            }
            // rewind empties the path but keeps its storage for the next stroke.
            path.rewind();
            invalidate();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // endregion

    // region savePath

    private void savePath() {
        // Keeps only the latest stroke.
        if(pathList.size() == 1){
            pathList.remove(0);
        }
        // 将刚刚的轨迹和画笔保存起来
        Path newPath = new Path(path);
        Paint newPaint = new Paint(strokePaint);
        PathEntry entry = new PathEntry();
        entry.path = newPath;
        entry.paint = newPaint;
        pathList.add(entry);

        // 清除一下
        path.rewind();
    }

    // endregion

    // region onDraw

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animating) {
            canvas.save();
            long currentTime = System.currentTimeMillis();
            if (currentTime - animStartTime < 600) {
                // r rises by 0.04 per ms. times counts 100 ms blocks, and t is r mod 4 with its
                // sign flipped in odd blocks. At 50 ms, r=2, t=2 and dx=10. At 150 ms, r=6,
                // times=1, t=-2 and dx=-10. So the bitmap swings between 0 and 20 px right, then 0
                // and 20 px left.
                float r = (currentTime - animStartTime) * 0.04f;
                int times = (int) (r / 4.0f);
                float t = (float) ((r - 4 * times) * Math.pow(-1, times));
                float dx = t * 5;
                canvas.translate(dx, 0);
                if(cacheBitmap!=null){
                    canvas.drawBitmap(cacheBitmap, 0, 0, null);
                }
                // Asks for another frame so the shake keeps moving.
                invalidate();
            } else {
                // This last frame draws no bitmap. The frame requested here draws it unshifted
                // once animating is false.
                invalidate();
                animating = false;
            }
            canvas.restore();
        } else if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        if (rippling) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - rippleStartTime < 500) {
                // dt runs from 0 to 1. AccelerateInterpolator gives dt squared, so at dt=0.5 the
                // radius is 25 px, growing to 100 px. The color blends from the start color to the
                // end color.
                float dt = 1.0f * (currentTime - rippleStartTime) / 500;
                float r = 100 * interpolator.getInterpolation(dt);
                int color = (int) colorEvaluator.evaluate(dt, rippleStartColor, rippleEndColor);
                ripplePaint.setColor(color);
                canvas.drawCircle(rippleX, rippleY, r, ripplePaint);
                invalidate();
            } else {
                rippling = false;
            }
        }
    }

    // endregion

    // region onTouchEvent

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        // Masking removes the pointer-index bits, so secondary-pointer actions fall to the default
        // branch.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        float x = event.getX();
        float y = event.getY();
        float pressure = event.getPressure();
        long currentTime = System.currentTimeMillis();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each new gesture wipes the earlier stroke and motion points, so the lists
                // describe only the latest gesture.
                clearDrawing();

                downX = x;
                downY = y;
                firstDownTime = currentTime;
                path.moveTo(x, y);
                rippling = true;
                rippleStartTime = System.currentTimeMillis();
                rippleX = x;
                rippleY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous point is the control point and the midpoint is the end point, which
                // smooths the line. From (0,0) to (10,20) the curve ends at (5,10).
                path.quadTo(downX, downY, (x + downX) / 2, (y + downY) / 2);
                if (cacheBitmap == null) {
                    initBitmap();
                }
                // The whole path is drawn again on every move, so earlier segments are painted
                // over themselves.
                cacheCanvas.drawPath(path, strokePaint);
                invalidate();
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_UP:
                rippling = true;
                rippleStartTime = System.currentTimeMillis();
                rippleX = x;
                rippleY = y;
                invalidate();
                // Saving rewinds the live path, but the bitmap keeps the stroke's pixels for
                // display.
                savePath();
                break;
            default:
                break;
        }
        // Every action is recorded, including ones the switch ignores, such as cancel or pointer
        // events. The time is stored as a float.
        MotionPoint motionPoint = new MotionPoint(x, y, System.currentTimeMillis()-initTime, pressure);
        motionPoints.add(motionPoint);
        if (listener != null) {
            listener.onAction(action);
        }
        // Returning true keeps the rest of the gesture's events coming to this view.
        return true;
    }

    // endregion

    // region getCallBackInfo

    public List<MotionPoint> getMotionList(){
        // Returns the live list, not a copy; it is null after release.
        return motionPoints;
    }

    public static class MotionPoint {
        private float x;
        private float y;
        private float time;
        private float pressure;

        public MotionPoint(float x, float y, float time, float pressure) {
            this.x = x;
            this.y = y;
            this.time = time;
            this.pressure = pressure;
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public float getTime() {
            return time;
        }

        public float getPressure() {
            return pressure;
        }

        @Override
        public String toString() {
            // Pressure is printed before time, under the keys p and t.
            return "Point{" +
                    "x=" + x +
                    ", y=" + y +
                    ", p=" + pressure +
                    ", t=" + time +
                    '}';
        }
    }

    /**
     * Drops the lists and bitmap references. Afterwards redrawPaths returns early and touches are
     * refused.
     */
    public void release(){
            if(pathList!=null){
                pathList.clear();
                pathList = null;
            }
            if(motionPoints!=null){
                motionPoints.clear();
                motionPoints = null;
            }
            if(cacheBitmap!=null){
                cacheBitmap = null;
            }
            if(cacheCanvas!=null){
                cacheCanvas = null;
            }
            touchable = false;
    }

    // endregion
}
