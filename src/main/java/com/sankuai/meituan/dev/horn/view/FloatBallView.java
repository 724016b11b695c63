/*
 * A draggable floating ball that lives in its own window through WindowManager, with three
 * sub-balls that fan out on a long press. One touch listener on the inflated layout drives it all.
 * A press starts a timer that expands the ball if the finger is still down and has not dragged.
 * Moves beyond the touch slop reposition the window. Release either clicks the sub-ball under the
 * finger and collapses, or clicks the ball itself. The drag, expand and collapse code all change
 * the shared windowParams in place and push them through windowManager, so setLayoutParams must be
 * called before any drag or expand.
 */
package com.sankuai.meituan.dev.horn.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * Nearly every method first asks PatchProxy whether a redirect is registered for it. When
 * isSupport returns true, the call goes to accessDispatch and the local body below it is skipped.
 */
public class FloatBallView extends LinearLayout {

    /**
     * Static, so every instance shares it, and it is passed to each PatchProxy check, including
     * the one in the static dpToPx.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    Context context;
    RelativeLayout containerLayout;
    View subBall1;
    View subBall2;
    View subBall3;
    TextView numberView;
    TextView methodView;
    TextView infoView;
    /**
     * The touch handler, expand and collapse edit x and y in place and then pass this same object
     * to updateViewLayout.
     */
    WindowManager.LayoutParams windowParams;
    WindowManager windowManager;

    // 悬浮球 所处的状态
    private static final int MODE_NORMAL = 0;   // 默认状态
    private static final int MODE_DRAG = 1;     // 拖拽中
    private static final int MODE_EXPAND = 3;   // 扩张状态
    private int touchMode;                      // 触摸模式

    // 长按的阈值
    private static final int LONG_CLICK_TIME = 200;
    // 按下手指的坐标
    private float downX;
    private float downY;
    // 拖动时窗口 x 坐标相对手指的偏移
    private int ballOffsetX;
    // 拖动时窗口 y 坐标相对手指的偏移(包括状态栏的高度)
    private int ballOffsetY;
    // 手指按下的瞬间时间,是否处于长按状态,扩展状态
    private long touchDownTime;
    private boolean pressed;
    /**
     * Set when a long press is seen, either by the delayed check or during a move. While it is
     * true, releasing the finger does not count as a click on the ball.
     */
    private boolean expanded = false;
    // 判断是否为拖动的误差
    private float touchSlop;
    // 状态栏的高度
    private int statusBarHeight;

    private int pendingState = 0;
    // 当前显示的号码
    private int currentNumber = 0;
    // 是否停止动画
    private boolean animationStopped = false;

    static {
        com.meituan.android.paladin.b.a("a11467820379a9a47cdc67587c67d48e");
    }

    /**
     * Overloads View.setLayoutParams for the WindowManager.LayoutParams type and only keeps the
     * reference, without applying it to this view.
     */
    public void setLayoutParams(WindowManager.LayoutParams windowParams) {
        this.windowParams = windowParams;
    }

    public FloatBallView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 9793695)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 9793695);
            return;
        }
        // Must be assigned before initViews runs, because initViews passes this field to dpToPx.
        this.context = context;
        windowManager = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        initViews();
    }

    // 获取状态栏的高度
    private int getStatusBarHeight() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1957783)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1957783)).intValue();
        }
        int statusBarHeight = 0;// 状态栏所占用的高度
        try {
            // Looks up the platform's internal status_bar_height dimension id by reflection and
            // resolves it to pixels. Any failure, such as the class or field being absent, is
            // printed and leaves the height at 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = (Integer) clazz.getField("status_bar_height").get(object);
            statusBarHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    // 判断是否处于长按状态
    private boolean checkLongPress() {
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15297178)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15297178)).booleanValue();
        }
        // Counts as a long press only while the finger is still down and at least 200 ms have
        // passed since ACTION_DOWN. A check 150 ms after the press returns false, and once
        // ACTION_UP clears pressed it returns false at any time.
        long duration = System.currentTimeMillis() - touchDownTime;
        if (pressed && duration >= LONG_CLICK_TIME) {
            return true;
        }
        return false;
    }

    private boolean isWithinTouchSlop(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, 6040298)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, 6040298)).booleanValue();
        }
        float x = event.getX();
        float y = event.getY();
        // Both axes must stay under the slop, in coordinates relative to this view. With a slop of
        // 16 px, a move of 3 px right and 20 px down counts as leaving it.
        if (Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
            return true;
        }
        return false;
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1284569)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1284569);
            return;
        }
        View mainView = inflate(getContext(), com.meituan.android.paladin.b.a(R.layout.layout_ball), this);
        containerLayout = (RelativeLayout) findViewById(R.id.rl_container);
        subBall1 = findViewById(R.id.sub_ball_1);
        subBall2 = findViewById(R.id.sub_ball_2);
        subBall3 = findViewById(R.id.sub_ball_3);

        numberView = (TextView) mainView.findViewById(R.id.tv_number);
        infoView = (TextView) mainView.findViewById(R.id.tv_info);
        methodView = (TextView) mainView.findViewById(R.id.tv_method);
        // Shows the starting number 0 and passes empty strings, which hide the method and info
        // views if they start out VISIBLE.
        updateContent(currentNumber, "", "");

        // 获得ViewConfiguration类
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // 获得能够进行手势滑动的距离
        touchSlop = configuration.getScaledTouchSlop();
        // 标记当前触摸模式为普通模式
        touchMode = MODE_NORMAL;

        // 获取系统状态栏高度
        statusBarHeight = getStatusBarHeight();
        // At a density of 2 with a 48 px status bar, this gives ballOffsetX 50 and ballOffsetY 98.
        ballOffsetX = dpToPx(context, 25);
        ballOffsetY = statusBarHeight + ballOffsetX;

        mainView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:       //按下事件
                        Log.i("onTouch", "ACTION_DOWN");
                        pressed = true;
                        // Cleared on every press, so only a long press in the current gesture can
                        // suppress the click on release.
                        expanded = false;
                        touchDownTime = System.currentTimeMillis();
                        downX = event.getX();
                        downY = event.getY();
                        // Each press posts a check that runs 200 ms later. It expands only if the
                        // finger is still down and the gesture has not become a drag, because a
                        // drag switches touchMode to MODE_DRAG first.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (checkLongPress()
                                        && touchMode == MODE_NORMAL) {
                                    expanded = true;
                                    touchMode = MODE_EXPAND;
                                    expand(context);
                                }
                            }
                        }, LONG_CLICK_TIME);
                        break;
                    case MotionEvent.ACTION_MOVE:       // 移动事件
                        Log.i("onTouch", "ACTION_MOVE");

                        // 手指移动的时候更新小悬浮球的坐标
                        if (isWithinTouchSlop(event)) {
                            // Small jitter inside the slop is consumed without dragging or
                            // highlighting anything.
                            return true;
                        }
                        // Holding past 200 ms while moving also marks the gesture as a long press,
                        // so releasing after a slow drag does not fire the ball's click.
                        if (checkLongPress()) {
                            expanded = true;
                        }
                        // While expanded, the window stays put. The sub-ball whose global visible
                        // rectangle holds the event point is shown fully opaque, and the others
                        // are dimmed to 0.75 alpha.
                        if (touchMode == MODE_EXPAND) {
                            Rect subBall1Rect = new Rect();
                            subBall1.getGlobalVisibleRect(subBall1Rect);
                            Rect subBall2Rect = new Rect();
                            subBall2.getGlobalVisibleRect(subBall2Rect);
                            Rect subBall3Rect = new Rect();
                            subBall3.getGlobalVisibleRect(subBall3Rect);
                            if (subBall1Rect.contains((int) event.getX(), (int) event.getY())) {
                                subBall1.setAlpha(1.0f);
                                subBall2.setAlpha(0.75f);
                                subBall3.setAlpha(0.75f);
                            } else if (subBall2Rect.contains((int) event.getX(), (int) event.getY())) {
                                subBall1.setAlpha(0.75f);
                                subBall2.setAlpha(1.0f);
                                subBall3.setAlpha(0.75f);
                            } else if (subBall3Rect.contains((int) event.getX(), (int) event.getY())) {
                                subBall1.setAlpha(0.75f);
                                subBall2.setAlpha(0.75f);
                                subBall3.setAlpha(1.0f);
                            } else {
                                subBall1.setAlpha(0.75f);
                                subBall2.setAlpha(0.75f);
                                subBall3.setAlpha(0.75f);
                            }
                        }
                        // Any move beyond the slop outside expand mode drags the window. With
                        // offsets 50 and 98, a raw touch at (300, 500) places the window at (250,
                        // 402). Setting MODE_DRAG also keeps the pending long-press check from
                        // expanding.
                        if (touchMode == MODE_NORMAL || touchMode == MODE_DRAG) {
                            windowParams.x = (int) (event.getRawX() - ballOffsetX);
                            windowParams.y = (int) (event.getRawY() - ballOffsetY);
                            // 更新悬浮球控件位置
                            windowManager.updateViewLayout(FloatBallView.this, windowParams);
                            touchMode = MODE_DRAG;

                            // Dragging the window into the top-left corner, with both coordinates
                            // under 30 px, calls FloatBallSwitch.setEnabled with false. The check
                            // repeats on every move while the window stays there.
                            if (windowParams.x < 30 && windowParams.y < 30) {
                                FloatBallSwitch.setEnabled(getContext(), false);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:     //抬起事件
                    case MotionEvent.ACTION_CANCEL: //cancel事件
                        Log.i("onTouch", "ACTION_UP");
                        // Clearing pressed makes any long-press check still pending fail, so a
                        // quick tap never expands.
                        pressed = false;
                        // In expand mode, release over a sub-ball fires that sub-ball's click
                        // listener, and the ball collapses whether or not one was hit.
                        if (touchMode == MODE_EXPAND) {
                            Rect subBall1Rect = new Rect();
                            subBall1.getGlobalVisibleRect(subBall1Rect);
                            Rect subBall2Rect = new Rect();
                            subBall2.getGlobalVisibleRect(subBall2Rect);
                            Rect subBall3Rect = new Rect();
                            subBall3.getGlobalVisibleRect(subBall3Rect);
                            if (subBall1Rect.contains((int) event.getX(), (int) event.getY())) {
                                subBall1.performClick();
                            } else if (subBall2Rect.contains((int) event.getX(), (int) event.getY())) {
                                subBall2.performClick();
                            } else if (subBall3Rect.contains((int) event.getX(), (int) event.getY())) {
                                subBall3.performClick();
                            }
                            collapse(context);
                        } else {
                            // Otherwise the ball's own click fires only if no long press was seen.
                            // Both plain taps and drags released within 200 ms therefore count as
                            // clicks.
                            if (!expanded) {
                                performClick();
                            }
                        }
                        // ACTION_CANCEL takes exactly the same path as ACTION_UP, including the
                        // hit test and the click. Both end by returning to normal mode for the
                        // next press.
                        touchMode = MODE_NORMAL;
                        break;
                }
                // Returning true for every event keeps the whole gesture inside this listener.
                return true;
            }
        });
    }

    public static int dpToPx(Context context, float dp) {
        if (PatchProxy.isSupport(new Object[]{context, Float.valueOf(dp)}, (Object) null, changeQuickRedirect, 505807)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, Float.valueOf(dp)}, (Object) null, changeQuickRedirect, 505807)).intValue();
        }
        // The cast truncates instead of rounding. At density 2.75, 25dp is 68.75 px and becomes
        // 68.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public void updateContent(int number, String method, String info) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(number), method, info}, this, changeQuickRedirect, 16683341)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(number), method, info}, this, changeQuickRedirect, 16683341);
        } else if (numberView != null && infoView != null) {
            currentNumber = number;
            numberView.setText(number + "");
            infoView.setText(info);
            // Visibility changes only on a transition: non-empty text shows a GONE view and empty
            // text hides a VISIBLE one. An INVISIBLE view is left as it is in both cases.
            if (!TextUtils.isEmpty(info) && infoView.getVisibility() == GONE) {
                infoView.setVisibility(VISIBLE);
            } else if (TextUtils.isEmpty(info) && infoView.getVisibility() == VISIBLE) {
                infoView.setVisibility(GONE);
            }
            methodView.setText(method);
            if (!TextUtils.isEmpty(method) && methodView.getVisibility() == GONE) {
                methodView.setVisibility(VISIBLE);
            } else if (TextUtils.isEmpty(method) && methodView.getVisibility() == VISIBLE) {
                methodView.setVisibility(GONE);
            }

        }
    }

    /**
     * Returns the last number that updateContent applied, or 0 before that.
     */
    public int getCurrentNumber() {
        return currentNumber;
    }

    public void expand(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6700242)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6700242);
            return;
        }
        // Skipped while the view is not attached to a window, so calling it before the view is
        // added has no effect.
        if (isAttachedToWindow()) {
            try {
                LayoutParams lp = (LayoutParams) containerLayout.getLayoutParams();
                // Grows the container by 64dp in width and 128dp in height, and raises the window
                // by 64dp, half the added height. collapse later undoes both amounts.
                lp.width = FloatBallView.this.getMeasuredWidth() + FloatBallView.dpToPx(context, 64);
                lp.height = FloatBallView.this.getMeasuredHeight() + FloatBallView.dpToPx(context, 128);
                containerLayout.setLayoutParams(lp);
                windowParams.y = windowParams.y - FloatBallView.dpToPx(context, 64);
                windowManager.updateViewLayout(FloatBallView.this, windowParams);
                subBall1.setVisibility(VISIBLE);
                subBall2.setVisibility(VISIBLE);
                subBall3.setVisibility(VISIBLE);
                // Animates from 0 to 64dp, in pixels, over 300 ms. At density 2 the value runs
                // from 0 to 128. Sub-ball 1's left margin goes from -96 to 32, sub-balls 2 and 3
                // go from -160 to -32, and sub-ball 2's bottom margin and sub-ball 3's top margin
                // go from 0 to 96.
                ValueAnimator anim = ValueAnimator.ofFloat(FloatBallView.dpToPx(context, 0), FloatBallView.dpToPx(context, 64));
                anim.setDuration(300);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (animationStopped) {
                            return;
                        }
                        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) subBall1.getLayoutParams();
                        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) subBall2.getLayoutParams();
                        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) subBall3.getLayoutParams();
                        float value = (Float) animation.getAnimatedValue();
                        params1.leftMargin = Math.round(value - FloatBallView.dpToPx(context, 48));
                        params2.leftMargin = Math.round(value - FloatBallView.dpToPx(context, 80));
                        params3.leftMargin = Math.round(value - FloatBallView.dpToPx(context, 80));
                        params2.bottomMargin = Math.round(0.75f * value);
                        params3.topMargin = Math.round(0.75f * value);
                        subBall1.setLayoutParams(params1);
                        subBall2.setLayoutParams(params2);
                        subBall3.setLayoutParams(params3);
                    }
                });
                anim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        subBall1.setVisibility(VISIBLE);
                        subBall2.setVisibility(VISIBLE);
                        subBall3.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                anim.start();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void collapse(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15666848)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15666848);
            return;
        }
        if (isAttachedToWindow()) {
            try {
                // Runs the expand animation backwards, from 64dp to 0 over 300 ms, with the same
                // margin formulas, so each frame mirrors one from expand.
                ValueAnimator anim = ValueAnimator.ofFloat(FloatBallView.dpToPx(context, 64), FloatBallView.dpToPx(context, 0));
                anim.setDuration(300);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (animationStopped) {
                            return;
                        }
                        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) subBall1.getLayoutParams();
                        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) subBall2.getLayoutParams();
                        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) subBall3.getLayoutParams();
                        float value = (Float) animation.getAnimatedValue();
                        params1.leftMargin = Math.round(value - FloatBallView.dpToPx(context, 48));
                        params2.leftMargin = Math.round(value - FloatBallView.dpToPx(context, 80));
                        params3.leftMargin = Math.round(value - FloatBallView.dpToPx(context, 80));
                        params2.bottomMargin = Math.round(0.75f * value);
                        params3.topMargin = Math.round(0.75f * value);
                        subBall1.setLayoutParams(params1);
                        subBall2.setLayoutParams(params2);
                        subBall3.setLayoutParams(params3);
                    }
                });
                anim.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only after the animation finishes does it shrink the container back to
                        // wrap its content, lower the window by the 64dp that expand raised it,
                        // and hide the sub-balls. When animationStopped is set, this whole restore
                        // is skipped.
                        if (animationStopped) {
                            return;
                        }
                        LayoutParams lp = (LayoutParams) containerLayout.getLayoutParams();
                        lp.width = LayoutParams.WRAP_CONTENT;
                        lp.height = LayoutParams.WRAP_CONTENT;
                        containerLayout.setLayoutParams(lp);
                        windowParams.y += FloatBallView.dpToPx(context, 64);
                        windowManager.updateViewLayout(FloatBallView.this, windowParams);
                        subBall1.setVisibility(GONE);
                        subBall2.setVisibility(GONE);
                        subBall3.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                anim.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Release over sub-ball 1 in expand mode triggers the listener set here through performClick.
     * Ignored if sub-ball 1 was not found in the layout.
     */
    public void setOnSubBall_1_OnClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 9705023)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 9705023);
        } else if (subBall1 != null) {
            subBall1.setOnClickListener(listener);
        }
    }

    /**
     * Same as for sub-ball 1, for the listener that release over sub-ball 2 triggers.
     */
    public void setOnSubBall_2_OnClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 11171978)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 11171978);
        } else if (subBall2 != null) {
            subBall2.setOnClickListener(listener);
        }
    }

    /**
     * Same as for sub-ball 1, for the listener that release over sub-ball 3 triggers.
     */
    public void setOnSubBall_3_OnClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, 8877068)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, 8877068);
        } else if (subBall3 != null) {
            subBall3.setOnClickListener(listener);
        }
    }

    public void stopAnimation() {
        // Only raises the flag. A running animation keeps its timer, but its frames stop changing
        // margins, and the flag stays set for the life of this view.
        animationStopped = true;
    }
}
