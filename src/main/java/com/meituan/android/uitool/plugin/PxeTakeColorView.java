/*
 * Shows a draggable square overlay that samples the colours at its four corners from a target view
 * and prints each one as an ARGB hex code. The outer frame moves itself by editing its own margins
 * as the finger moves, and forwards down, up, move and cancel events to any child that implements
 * TouchActionListener. The inner square is that child: on down it clears its colours, and on up it
 * redraws the target into a bitmap and reads the pixels at its corners. Touches outside the square
 * are also passed to the top activity, so the screen below stays usable. setTargetView must be
 * called before the first finger-up, or every corner stays empty.
 */
package com.meituan.android.uitool.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.android.paladin.b;
import com.meituan.android.uitool.utils.ActivityUtils2;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.android.uitool.utils.ToolStateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PxeTakeColorView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only child added by initView and the square whose bounds decide whether a touch drags
     * the overlay.
     */
    private TakeColorView takeColorView;
    /**
     * The view that onUp draws into a bitmap for sampling; it stays null until setTargetView is
     * called.
     */
    private View targetView;

    /**
     * Raw screen position of the previous event; each move shifts the margins by the difference
     * from it.
     */
    private float lastRawX;
    private float lastRawY;
    /**
     * Raw screen position of the last ACTION_DOWN, kept with downTime for the finger-up check.
     */
    private float downRawX;
    private float downRawY;

    /**
     * Set on each ACTION_DOWN to whether the touch began inside the square; only then do later
     * events move the overlay.
     */
    private boolean dragEnabled;
    private long downTime;

    static {
        b.a("13097f42223916ec683ad87eb62de4b9");
    }

    /**
     * Static accessor used by the inner square to reach the outer instance's target.
     */
    public static View getTargetView(PxeTakeColorView view) {
        return view.targetView;
    }

    public PxeTakeColorView(Context context) {
        super(context);
        // In each method, the rest of the body runs only when PatchProxy.isSupport returns false;
        // otherwise the call goes to accessDispatch and returns early.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "de766df373a336f2edbcb2a44913e416", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "de766df373a336f2edbcb2a44913e416");
            return;
        }
        dragEnabled = true;
        initView();
    }

    public PxeTakeColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context,attrs}, this, changeQuickRedirect, false, "0275c0bae946959882663732b5c27ebe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context,attrs}, this, changeQuickRedirect, false, "0275c0bae946959882663732b5c27ebe");
            return;
        }
        dragEnabled = true;
        initView();
    }

    public PxeTakeColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context,attrs,defStyle}, this, changeQuickRedirect, false, "27b3e9cb42acf96615ef6bc39c34450b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context,attrs,defStyle}, this, changeQuickRedirect, false, "27b3e9cb42acf96615ef6bc39c34450b");
            return;
        }
        dragEnabled = true;
        initView();
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9941274bbb0d5526147a7739e22ae09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9941274bbb0d5526147a7739e22ae09");
            return;
        }
        takeColorView = new TakeColorView(getContext());
        // Centering is posted so that it runs after the square has been measured and laid out.
        // Before that its width and height are 0, and the margins would centre its corner instead
        // of the square.
        takeColorView.post(() -> centerTakeColorView(this));
        addView(takeColorView);
    }

    public static void centerTakeColorView(PxeTakeColorView view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "e012465d6524f56c57ae8f90ae1d9f93", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "e012465d6524f56c57ae8f90ae1d9f93");
            return;
        }
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres against the screen size, but margins count from this frame's own origin.
        // Example: screen width 1080 and square width 300 give leftMargin (1080 - 300) / 2 = 390.
        lp.leftMargin = (DisplayUtils.getScreenWidth() - view.takeColorView.getWidth()) / 2;
        lp.topMargin = (DisplayUtils.getScreenHeight() - view.takeColorView.getHeight()) / 2;
        view.takeColorView.setLayoutParams(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "469af45cfdf5c990d47d85aaedb2250c", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "469af45cfdf5c990d47d85aaedb2250c");
        }
        // Touches on the square take only the normal dispatch path, so they drag the overlay and
        // never reach the activity below.
        if (isTouchInsideTakeColor(ev)) {
            return super.dispatchTouchEvent(ev);
        }
        // Touches outside the square go to the top activity as well, unless the tool has blocked
        // touches or that activity is invalid. They are then still dispatched here, so
        // onTouchEvent sees every gesture.
        if (!ToolStateUtils.isTouchBlocked()) {
            Activity activity = ActivityUtils2.getTopActivity();
            if (activity != null && !ActivityUtils2.isInvalid(activity)) {
                activity.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isTouchInsideTakeColor(MotionEvent ev) {
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, false, "e0c3c7a80f2b7b9d9c5df14d25a77eb4", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, false, "e0c3c7a80f2b7b9d9c5df14d25a77eb4");
        }

        final int[] takeColorViewScreenXY = new int[2];
        takeColorView.getLocationOnScreen(takeColorViewScreenXY);
        // Uses strict comparisons, so the edges do not count. Example: square at screen x 100 with
        // width 60 matches rawX only from just above 100 to just below 160.
        return ev.getRawX() > takeColorViewScreenXY[0] && ev.getRawX() < takeColorViewScreenXY[0] + takeColorView.getWidth() && ev.getRawY() > takeColorViewScreenXY[1] && ev.getRawY() < takeColorViewScreenXY[1] + takeColorView.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "3b32af1736e8a6494a46a0c9589cfeb0", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "3b32af1736e8a6494a46a0c9589cfeb0");
        }
        // getAction is compared without masking, so multi-touch pointer actions match neither the
        // down branch nor any case of the switch below.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchInsideTakeColor(event)) {
                dragEnabled = true;
            } else {
                dragEnabled = false;
            }
            // Both the last and the down positions start from the same point, so the first move's
            // delta is measured from the finger-down.
            lastRawX = event.getRawX();
            lastRawY = event.getRawY();

            downRawX = lastRawX;
            downRawY = lastRawY;
            downTime = System.currentTimeMillis();
        } else {
            float rawX = event.getRawX();
            float rawY = event.getRawY();

            ViewGroup.LayoutParams params = getLayoutParams();
            // Dragging needs margin-based layout params. Without them the method returns here, and
            // children receive only ACTION_DOWN.
            if (!(params instanceof MarginLayoutParams)) {
                return super.onTouchEvent(event);
            }

            if (dragEnabled) {
                MarginLayoutParams marginLayoutParams = (MarginLayoutParams) params;

                // Moves the whole overlay by the finger's travel in screen coordinates, with the
                // result truncated to int. Example: leftMargin 50, lastRawX 200 and rawX 215.6
                // give (int) 65.6 = 65.
                marginLayoutParams.leftMargin = (int) (marginLayoutParams.leftMargin + (rawX - lastRawX));
                marginLayoutParams.topMargin = (int) (marginLayoutParams.topMargin + (rawY - lastRawY));


                setLayoutParams(marginLayoutParams);
            }

            // Updated even when dragging is off, so that a later delta never includes earlier
            // movement.
            lastRawX = rawX;
            lastRawY = rawY;

        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (System.currentTimeMillis() - downTime > 2000) {
                float upX = event.getRawX();
                float upY = event.getRawY();
                // 滑动的距离
                int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(upX - downRawX) > touchSlop || Math.abs(upY - downRawY) > touchSlop) {
                }
            }
        }
        //事件分发
        int count = getChildCount();
        // Passes local coordinates from getX and getY, not raw screen positions, to each listener
        // child.
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view instanceof TouchActionListener) {
                TouchActionListener listener = (TouchActionListener) view;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        listener.onDown(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_UP:
                        listener.onUp(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        listener.onMove(event.getX(), event.getY());
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        listener.onCancel(event.getX(), event.getY());
                        break;
                    default:
                        break;
                }
            }
        }
        // Returning true keeps this view as the target for the rest of the gesture, so move and up
        // events keep arriving.
        return true;
    }

    /**
     * Its four colour fields are null until a finger-up samples them, and each corner is drawn
     * only while its colour is non-null.
     */
    public class TakeColorView extends View implements TouchActionListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Paint paint;

        private Integer topLeftColor;
        private Integer topRightColor;
        private Integer bottomLeftColor;
        private Integer bottomRightColor;
        /**
         * Reused across samples and replaced only when it is missing or smaller than the target,
         * so a larger bitmap is kept.
         */
        private Bitmap sampleBitmap;

        /**
         * Set in onMeasure and used by drawColorBlock to place each label one text line below its
         * block's top.
         */
        private int charHeight;
        private int charWidth;

        public TakeColorView(Context context) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{PxeTakeColorView.this,context}, this, changeQuickRedirect, false, "5f5efec93ecd66d30116dd9367199058", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{PxeTakeColorView.this,context}, this, changeQuickRedirect, false, "5f5efec93ecd66d30116dd9367199058");
                return;
            }
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            initPaint();
        }

        private void initPaint() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ae085868b462f358354cfb84d2bb45e", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ae085868b462f358354cfb84d2bb45e");
                return;
            }
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(DisplayUtils.spToPx(10.0F));
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (PatchProxy.isSupport(new Object[]{widthMeasureSpec,heightMeasureSpec}, this, changeQuickRedirect, false, "f3d97b05eda27c03f200987c98deb97a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{widthMeasureSpec,heightMeasureSpec}, this, changeQuickRedirect, false, "f3d97b05eda27c03f200987c98deb97a");
                return;
            }
            // Ignores the parent's measure specs. The size is three label widths across and six
            // text lines high, from the font metrics at 10sp.
            Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
            charHeight = fontMetricsInt.bottom - fontMetricsInt.top;
            charWidth = (int) paint.measureText("#FFFFFFFF");
            setMeasuredDimension(charWidth * 3, charHeight * 6);
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "a768ef095decf24953ca9991d37ece3d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "a768ef095decf24953ca9991d37ece3d");
                return;
            }
            super.onDraw(canvas);

            int w = getWidth();
            int h = getHeight();

            // Quadrants split at w / 2 and h / 2 by integer division, so with odd sizes the right
            // and bottom blocks are one pixel larger.
            paint.setStyle(Paint.Style.FILL);
            //北西
            if (topLeftColor != null) {
                drawColorBlock(canvas, topLeftColor, 0, 0, w / 2, h / 2);
            }
            //南西
            if (bottomLeftColor != null) {
                drawColorBlock(canvas, bottomLeftColor, 0, h / 2, w / 2, h);
            }
            //北东
            if (topRightColor != null) {
                drawColorBlock(canvas, topRightColor, w / 2, 0, w, h / 2);
            }
            //南东
            if (bottomRightColor != null) {
                drawColorBlock(canvas, bottomRightColor, w / 2, h / 2, w, h);
            }
            //边框
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(0, 0, w - 1, h - 1, paint);
            // With no sampled colours, after onDown or when every sample failed, the square is
            // filled with the theme colour and shows the hint text.
            if (topLeftColor == null && bottomLeftColor == null && topRightColor == null && bottomRightColor == null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getResources().getColor(R.color.pxe_theme_color));
                canvas.drawRect(0, 0, w - 1, h - 1, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText("拖动该方块，使用四个角进行取色", 0, h / 2, paint);
            }

        }

        private void drawColorBlock(Canvas canvas, int color, int startW, int startH, int endW, int endH) {
            if (PatchProxy.isSupport(new Object[]{canvas,color,startW,startH,endW,endH}, this, changeQuickRedirect, false, "fdeb7102d73c9fa598e70458201dd2c0", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{canvas,color,startW,startH,endW,endH}, this, changeQuickRedirect, false, "fdeb7102d73c9fa598e70458201dd2c0");
                return;
            }
            paint.setColor(color);
            canvas.drawRect(startW, startH, endW, endH, paint);
            // Flips the RGB bits and forces full alpha so the label contrasts with the block.
            // Example: 0xFF336699 gives 0xFFCC9966.
            int textColor = ~color | 0xff000000;
            if (textColor == color) {
                textColor = 0xffff0000;
            }
            paint.setColor(textColor);
            // %08x prints the int as unsigned hex, so opaque colours give eight digits. Example:
            // 0xFF336699 becomes "#FF336699" after upper-casing.
            canvas.drawText(String.format("#%08x", color).toUpperCase(), startW, startH + charHeight, paint);
        }

        @Override
        public void onDown(float x, float y) {
            if (PatchProxy.isSupport(new Object[]{x,y}, this, changeQuickRedirect, false, "77c18e3e8881ec06657724f045b72f54", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{x,y}, this, changeQuickRedirect, false, "77c18e3e8881ec06657724f045b72f54");
                return;
            }
            // Clearing the colours makes onDraw show the hint while the square is being moved.
            topLeftColor = null;
            topRightColor = null;
            bottomLeftColor = null;
            bottomRightColor = null;
        }

        @Override
        public void onUp(float x, float y) {
            if (PatchProxy.isSupport(new Object[]{x,y}, this, changeQuickRedirect, false, "a024e2e28cf9c4c3dc48f25c85e359f6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{x,y}, this, changeQuickRedirect, false, "a024e2e28cf9c4c3dc48f25c85e359f6");
                return;
            }
            // The square is hidden while the target is drawn, so that if it sits inside the
            // target's view tree it does not paint itself into the sample. It is shown again at
            // the end even if sampling fails.
            setVisibility(INVISIBLE);
            try {
                if (sampleBitmap == null) {
                    // createBitmap throws when the target has a width or height of 0. A null
                    // target throws here too. The outer catch then clears all four colours.
                    sampleBitmap = Bitmap.createBitmap(getTargetView(PxeTakeColorView.this).getWidth(), getTargetView(PxeTakeColorView.this).getHeight(), Bitmap.Config.ARGB_8888);
                }
                if (sampleBitmap.getWidth() < getTargetView(PxeTakeColorView.this).getWidth()
                        || sampleBitmap.getHeight() < getTargetView(PxeTakeColorView.this).getHeight()) {
                    sampleBitmap = Bitmap.createBitmap(getTargetView(PxeTakeColorView.this).getWidth(), getTargetView(PxeTakeColorView.this).getHeight(), Bitmap.Config.ARGB_8888);
                }

                Canvas canvas = new Canvas(sampleBitmap);
                PxeTakeColorView.getTargetView(PxeTakeColorView.this).draw(canvas);
                int[] targetXY = new int[2];
                // The square's screen position is used directly as a bitmap coordinate, which
                // lines up only when the target is drawn from the screen origin.
                this.getLocationOnScreen(targetXY);
                try {
                    // Each corner has its own try block, so a corner outside the bitmap becomes
                    // null without losing the others.
                    topLeftColor = sampleBitmap.getPixel(targetXY[0], targetXY[1]);
                } catch (Exception e) {
                    topLeftColor = null;
                }
                try {
                    // The right and bottom corners are read at x + width and y + height, one pixel
                    // beyond the square. Example: square at x 900, width 200, bitmap width 1080
                    // gives x 1100. That is out of range, so both right corners become null.
                    topRightColor = sampleBitmap.getPixel(targetXY[0] + getWidth(), targetXY[1]);
                } catch (Exception e) {
                    topRightColor = null;
                }
                try {
                    bottomLeftColor = sampleBitmap.getPixel(targetXY[0], targetXY[1] + getHeight());
                } catch (Exception e) {
                    bottomLeftColor = null;
                }
                try {
                    bottomRightColor = sampleBitmap.getPixel(targetXY[0] + getWidth(), targetXY[1] + getHeight());
                } catch (Exception e) {
                    bottomRightColor = null;
                }
            } catch (Exception e) {
                //为空
                topLeftColor = null;
                topRightColor = null;
                bottomLeftColor = null;
                bottomRightColor = null;
            }
            setVisibility(VISIBLE);

        }

        @Override
        public void onMove(float x, float y) {
        }

        @Override
        public void onCancel(float x, float y) {
        }

    }

    /**
     * Implemented by children of the overlay, which calls one method per matching action with
     * coordinates local to the overlay.
     */
    public interface TouchActionListener {
        void onDown(float x, float y);

        void onUp(float x, float y);

        void onMove(float x, float y);

        void onCancel(float x, float y);
    }
}
