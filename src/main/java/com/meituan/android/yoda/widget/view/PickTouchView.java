package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.android.yoda.widget.tool.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture of the image selection check, on which the user taps the asked-for items in order.
 * Each tap leaves a numbered mark; the finger's path (with the points the page adds, such as taps
 * on the refresh button) and the taps themselves are recorded, and once as many taps as asked are
 * made the listener gets them to verify. While locked (loading, verifying) touches are ignored.
 */
public class PickTouchView extends FrameLayout {
    /** Taps asked for until the server says how many. */
    static final int DEFAULT_MAX_INDEX_COUNT = 3;

    public interface TriggerVerifyListener {
        /**
         * The taps are complete: when the first came (ms), how long the picking took, the last
         * tap's x, the points passed over, the taps, and how many.
         */
        void trigger(long startTime, long duration, long finalX, List<Point> transitPoint, List<Point> stayPoint, int count);
    }

    private final ImageView imageView;
    private final List<PickTouchIndexView> marks = new ArrayList<>();
    private final List<Point> transitPoints = new ArrayList<>();
    private final List<Point> stayPoints = new ArrayList<>();
    private List<Point> point2 = new ArrayList<>();
    private TriggerVerifyListener listener;
    private int maxIndexCount = DEFAULT_MAX_INDEX_COUNT;
    private long initTime;
    private long firstClickTime;
    private boolean locked;

    public PickTouchView(@NonNull Context context) {
        this(context, null);
    }

    public PickTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickTouchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTriggerVerifyListener(TriggerVerifyListener listener) {
        this.listener = listener;
    }

    /** Points of the page outside the picture (taps on refresh) that go along with the path. */
    public void setPoint2(List<Point> point2) {
        this.point2 = point2 != null ? point2 : new ArrayList<Point>();
    }

    /** When the page opened; point times count from it. */
    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public void setFirstClickTime(long firstClickTime) {
        this.firstClickTime = firstClickTime;
    }

    public void setMaxIndexCount(int count) {
        this.maxIndexCount = count;
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void lock() {
        locked = true;
    }

    public void unlock() {
        locked = false;
    }

    /** Clears the marks and the recorded points for a new attempt. */
    public void reset() {
        for (PickTouchIndexView mark : marks) {
            removeView(mark);
        }
        marks.clear();
        transitPoints.clear();
        stayPoints.clear();
        firstClickTime = 0L;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked || !isEnabled()) {
            return true;
        }
        long now = System.currentTimeMillis();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (firstClickTime == 0L) {
                    firstClickTime = now;
                }
                transitPoints.add(new Point(x, y, event.getPressure(), now - initTime, now - initTime));
                return true;
            case MotionEvent.ACTION_MOVE:
                transitPoints.add(new Point(x, y, event.getPressure(), now - initTime, now - initTime));
                return true;
            case MotionEvent.ACTION_UP:
                pick(x, y, event.getPressure(), now);
                return true;
            default:
                return true;
        }
    }

    private void pick(float x, float y, float pressure, long now) {
        if (marks.size() >= maxIndexCount) {
            return;
        }
        stayPoints.add(new Point(x, y, pressure, now - initTime, now - initTime));
        PickTouchIndexView mark = new PickTouchIndexView(getContext());
        mark.setIndex(marks.size() + 1);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mark, lp);
        mark.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mark.setTranslationX(x - mark.getMeasuredWidth() / 2.0F);
        mark.setTranslationY(y - mark.getMeasuredHeight() / 2.0F);
        marks.add(mark);
        if (marks.size() == maxIndexCount && listener != null) {
            List<Point> transit = new ArrayList<>(transitPoints);
            transit.addAll(point2);
            listener.trigger(firstClickTime, now - firstClickTime, (long) x, transit,
                    new ArrayList<>(stayPoints), marks.size());
        }
    }
}
