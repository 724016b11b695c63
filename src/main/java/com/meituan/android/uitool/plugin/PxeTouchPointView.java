/*
 * Shows touches on an overlay. Lifting a finger draws a filled circle that fades and grows over
 * one second, and dragging draws a fading trail of up to 25 recent points. When a current activity
 * exists, each touch reaching this view is first offered to the last window root found by
 * reflection. If that returns false, the event goes to the activity, and it is then processed here
 * as well. onTouchEvent records positions and flags, animateTouch drives circleAlpha and radius,
 * and onDraw reads that state on every invalidate.
 */
package com.meituan.android.uitool.plugin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.meituan.android.uitool.utils.ActivityHelper;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class PxeTouchPointView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("e1d1011fe3c0ad79a02ed913c185d635");
    }

    /**
     * True from an ACTION_UP until a current animator ends. onDraw draws the circle only while
     * this is set.
     */
    private boolean active;
    /**
     * Set by each ACTION_MOVE and cleared once onDraw has drawn the trail, so the trail shows only
     * in the frame drawn right after a move.
     */
    private boolean trailPending;
    private Paint paint;
    /**
     * Recent move points in raw screen coordinates, oldest first and capped at 25. The trail is
     * emptied on ACTION_DOWN and ACTION_UP.
     */
    private Queue<Point> trail;
    /**
     * These come from getRawX and getRawY and are drawn unchanged on this view's canvas. They
     * match the touched spot only when the view's origin is at the screen's top-left corner.
     */
    private float touchX;
    private float touchY;
    /**
     * These are written by the animator listeners and read by drawTouchCircle. Each ACTION_UP
     * resets them to 237 and dp2px(15).
     */
    private int circleAlpha;
    private int radius;
    /**
     * The latest animator pair. animateTouch cancels the previous pair through these fields, and
     * the end listeners compare against them to ignore animators that have been replaced.
     */
    private ValueAnimator currentAlphaAnimator;
    private ValueAnimator currentRadiusAnimator;

    public PxeTouchPointView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a41eafaa4ba4a06344d71389bbdff173", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a41eafaa4ba4a06344d71389bbdff173");
        }

    }

    public PxeTouchPointView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "8126c6fa9c857ab11b90881ad406a04a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeQuickRedirect, false, "8126c6fa9c857ab11b90881ad406a04a");
        }
    }

    public PxeTouchPointView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, changeQuickRedirect, false, "4c1e74eaa8338741aa39b3accf8e8f5a", 4611686018427387904L)) {
            // A patched dispatch returns before the trail and paint are created.
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, Integer.valueOf(i)}, this, changeQuickRedirect, false, "4c1e74eaa8338741aa39b3accf8e8f5a");
            return;
        }
        this.active = false;
        this.trailPending = false;
        this.trail = new BoundedQueue<>(25);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(4.0f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every branch returns true, so this view keeps receiving the rest of each gesture that
        // begins with ACTION_DOWN.
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, "58d7b6fd51ea89eae19f3e5e949e4d09", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, "58d7b6fd51ea89eae19f3e5e949e4d09")).booleanValue();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // On release, the final position is stored and the circle animation starts, with alpha
            // going from 237 to 0 and radius from 15 dp to 20 dp. The trail is then cleared, so no
            // trail points remain to draw.
            this.touchX = motionEvent.getRawX();
            this.touchY = motionEvent.getRawY();
            this.circleAlpha = 237;
            this.radius = DisplayUtils.dp2px(15.0f);
            this.active = true;
            animateTouch(this.circleAlpha, 0, this.radius, DisplayUtils.dp2px(20.0f));
            this.trail.clear();
            invalidate();
            return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            this.touchX = motionEvent.getRawX();
            this.touchY = motionEvent.getRawY();
            // Each move appends one point. Once 25 are stored, BoundedQueue drops the oldest one,
            // so the trail follows only the latest part of the drag.
            this.trail.add(new Point((int) this.touchX, (int) this.touchY));
            this.trailPending = true;
            invalidate();
            return true;
        } else if (motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            // Actions other than UP, MOVE and DOWN change no state and only trigger a redraw.
            invalidate();
            return true;
        } else {
            // ACTION_DOWN starts a new gesture with an empty trail.
            this.trail.clear();
            invalidate();
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, changeQuickRedirect, false, "4f968c5623e2d178a4fa5f16d233dc1c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, changeQuickRedirect, false, "4f968c5623e2d178a4fa5f16d233dc1c")).booleanValue();
        }
        // The order matters. With a current activity, the topmost window gets the event first. The
        // activity gets it only when that dispatch returned false and the activity is still usable.
        // This view then handles it through super, so one event can reach all three.
        Activity activity = ActivityHelper.getCurrentActivity();
        if (activity != null && !dispatchBelowWindow(motionEvent, activity) && !ActivityHelper.isActivityInvalid(activity)) {
            activity.dispatchTouchEvent(motionEvent);
        }
        // super.dispatchTouchEvent reaches onTouchEvent unless a touch listener consumes the event
        // first. Its result is returned no matter what the window or activity did with the same
        // event.
        return super.dispatchTouchEvent(motionEvent);
    }

    // Forwards the event to the root view of the topmost window unless that window is the menu.
    private boolean dispatchBelowWindow(MotionEvent motionEvent, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{motionEvent, activity}, this, changeQuickRedirect, false, "a67981a0fcaf7f9032e2919e2d91610f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent, activity}, this, changeQuickRedirect, false, "a67981a0fcaf7f9032e2919e2d91610f")).booleanValue();
        }
        ArrayList arrayList;
        WindowManager windowManager = activity.getWindowManager();
        try {
            // Reads the WindowManager's private mGlobal object and then its mViews list by
            // reflection. A missing field or denied access prints the stack trace and leaves the
            // list null, so the method returns false and the activity is offered the event.
            Field declaredField = windowManager.getClass().getDeclaredField("mGlobal");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(windowManager);
            declaredField = obj.getClass().getDeclaredField("mViews");
            declaredField.setAccessible(true);
            arrayList = (ArrayList) declaredField.get(obj);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            arrayList = null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            arrayList = null;
        }
        if (arrayList != null) {
            // The last entry of mViews is treated as the topmost root view, and its dispatch
            // result becomes this method's result.
            View view = (View) arrayList.get(arrayList.size() - 1);
            if (!(view instanceof PxeMenu)) {
                return view.dispatchTouchEvent(motionEvent);
            }
        }
        // Returning false here, including when the top root is a PxeMenu, lets dispatchTouchEvent
        // hand the event to the activity.
        return false;
    }

    @Override
    @RequiresApi(api = 26)
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "97d0c4d6e2aa18d5a4ed74dcd0d80884", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "97d0c4d6e2aa18d5a4ed74dcd0d80884");
            return;
        }
        // The color is reset every frame with alpha 224. drawTouchCircle and drawTrail both set
        // their own alpha before drawing, so only its red, green and blue parts reach the canvas.
        this.paint.setColor(Color.argb(224, 226, 91, 237));
        if (this.active) {
            drawTouchCircle(canvas);
        }
        // The circle is painted before the trail, so trail points cover it where they overlap.
        // Because trailPending is cleared afterwards, a redraw with no new move leaves the trail
        // out.
        if (this.trailPending) {
            drawTrail(canvas);
            this.trailPending = false;
        }
    }

    private void drawTouchCircle(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "edafe9aaba1f23a84dd18f9ae33f8c2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "edafe9aaba1f23a84dd18f9ae33f8c2f");
            return;
        }
        this.paint.setAlpha(this.circleAlpha);
        // radius and circleAlpha hold whatever the animators last stored, so successive frames
        // show a larger, fainter circle at the release point.
        canvas.drawCircle(this.touchX, this.touchY, this.radius, this.paint);
    }

    private void drawTrail(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "289080a6c012f0e03777d82972a81080", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "289080a6c012f0e03777d82972a81080");
            return;
        }
        int alpha = 0;
        int pointRadius = DisplayUtils.dp2px(28.0f);
        // Points come oldest first, because add appends at the tail and BoundedQueue removes from
        // the head. Each point raises alpha by 10 and shrinks the radius by dp2px(0.6). With 25
        // points, the oldest is drawn at alpha 10 and the newest at alpha 250 with radius
        // dp2px(28) minus 25 times dp2px(0.6). The alpha < 256 guard never stops the growth, since
        // 25 points reach at most 250.
        for (Point point : this.trail) {
            if (alpha < 256) {
                alpha += 10;
                pointRadius -= DisplayUtils.dp2px(0.6f);
            }
            this.paint.setAlpha(alpha);
            canvas.drawCircle(point.x, point.y, pointRadius, this.paint);
            invalidate();
        }
    }

    private void animateTouch(int fromAlpha, int toAlpha, int fromRadius, int toRadius) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(fromAlpha), Integer.valueOf(toAlpha), Integer.valueOf(fromRadius), Integer.valueOf(toRadius)}, this, changeQuickRedirect, false, "fd640474369e9ee8a2a80c054405d5f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(fromAlpha), Integer.valueOf(toAlpha), Integer.valueOf(fromRadius), Integer.valueOf(toRadius)}, this, changeQuickRedirect, false, "fd640474369e9ee8a2a80c054405d5f5");
            return;
        }
        // Both animators run for 1000 ms with linear interpolation. Their update listeners store
        // each value in circleAlpha or radius and call invalidate, so onDraw follows the animation
        // frame by frame.
        ValueAnimator alphaAnimator = ValueAnimator.ofInt(fromAlpha, toAlpha);
        ValueAnimator radiusAnimator = ValueAnimator.ofInt(fromRadius, toRadius);
        ValueAnimator previousAlphaAnimator = this.currentAlphaAnimator;
        ValueAnimator previousRadiusAnimator = this.currentRadiusAnimator;
        // The new animators become current before the old ones are cancelled. cancel() fires
        // onAnimationEnd on the old pair, and since those animators no longer match the current
        // fields, their callbacks cannot clear the active flag that onTouchEvent has just set.
        this.currentAlphaAnimator = alphaAnimator;
        this.currentRadiusAnimator = radiusAnimator;
        if (previousAlphaAnimator != null) {
            previousAlphaAnimator.cancel();
        }
        if (previousRadiusAnimator != null) {
            previousRadiusAnimator.cancel();
        }
        alphaAnimator.setDuration(1000L);
        radiusAnimator.setDuration(1000L);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "2eaa383de5b306847fbb4ddd445ac93d", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "2eaa383de5b306847fbb4ddd445ac93d");
                    return;
                }
                PxeTouchPointView.this.circleAlpha = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                PxeTouchPointView.this.invalidate();
            }
        });
        alphaAnimator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "46572d305d1687ebbe8dd381ed16f94e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "46572d305d1687ebbe8dd381ed16f94e");
                    return;
                }
                super.onAnimationEnd(animator);
                // Either current animator ending clears active, and the circle is no longer drawn
                // after that. Both run for the same duration, so whichever ends first hides it.
                if (PxeTouchPointView.this.active && animator == PxeTouchPointView.this.currentAlphaAnimator) {
                    PxeTouchPointView.this.active = false;
                }
            }
        });
        alphaAnimator.start();
        radiusAnimator.setInterpolator(new LinearInterpolator());
        radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.isSupport(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "c8e6d1c365c0002c0d59f17fc29dd264", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{valueAnimator}, this, changeQuickRedirect, false, "c8e6d1c365c0002c0d59f17fc29dd264");
                    return;
                }
                PxeTouchPointView.this.radius = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                PxeTouchPointView.this.invalidate();
            }
        });
        radiusAnimator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.isSupport(new Object[]{animator}, this, changeQuickRedirect, false, "6371f0bf43585868bdbc343c2eee4b89", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{animator}, this, changeQuickRedirect, false, "6371f0bf43585868bdbc343c2eee4b89");
                    return;
                }
                super.onAnimationEnd(animator);
                // This is the same identity check as in the alpha listener, so a cancelled radius
                // animator does not hide the circle either.
                if (PxeTouchPointView.this.active && animator == PxeTouchPointView.this.currentRadiusAnimator) {
                    PxeTouchPointView.this.active = false;
                }
            }
        });
        radiusAnimator.start();
    }

    // Drops the oldest elements once the size limit is exceeded.
    public static class BoundedQueue<E> extends LinkedList<E> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final long serialVersionUID = 1L;
        /**
         * Largest number of elements kept, set once in the constructor.
         */
        private int maxSize;

        public BoundedQueue(int maxSize) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(maxSize)}, this, changeQuickRedirect, false, "257d4273b99e7c5e22237fbfaa208525", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{Integer.valueOf(maxSize)}, this, changeQuickRedirect, false, "257d4273b99e7c5e22237fbfaa208525");
                return;
            }
            this.maxSize = maxSize;
        }

        @Override
        public boolean add(E element) {
            if (PatchProxy.isSupport(new Object[]{element}, this, changeQuickRedirect, false, "891b6fcd8beba6f9906871e60db87e6d", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{element}, this, changeQuickRedirect, false, "891b6fcd8beba6f9906871e60db87e6d")).booleanValue();
            }
            // super.add appends at the tail and super.remove takes from the head, so with maxSize
            // 25 the 26th point pushes out the first one added. A maxSize of 0 empties the list
            // after every add, yet add still returns true. The limit is checked only in this
            // override.
            super.add(element);
            while (size() > this.maxSize) {
                super.remove();
            }
            return true;
        }
    }
}
