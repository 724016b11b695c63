/*
 * Draws a full-height overlay of two vertical guide lines, one leftMargin dp in from the left edge
 * and one rightMargin dp in from the right edge. A thick highlighted bar at height gridLineY fills
 * each outer margin, and a label shows each margin's number. A short tap on either bar opens a
 * MarginDialog, whose values come back through setMargin, which parses them and invalidates so
 * onDraw repaints the guides. dispatchTouchEvent also forwards touches outside the bars to the
 * current activity, and onTouchEvent turns a down/up pair within the touch slop into a tap.
 * Drawing and both hit tests share the rightX and bar-bounds formulas, so a change to one must be
 * mirrored in the others.
 */
package com.meituan.android.uitool.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.android.uitool.dialog.MarginDialog;
import com.meituan.android.uitool.utils.ActivityUtils2;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.android.uitool.utils.ToolStateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PxeGriddingLayout extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int edgeInset;

    static {
        PaladinResolver.register("75780821c4732b4e61e5348c4e261694");
        edgeInset = DisplayUtils.dp2px(5);
    }

    private MarginDialog marginDialog;
    /**
     * Margins are kept in dp and converted with DisplayUtils.dp2px wherever a position is needed;
     * the labels show these dp numbers, not pixels.
     */
    private int leftMargin;
    private int rightMargin;
    /**
     * Unlike the margins, gridLineY is already in pixels and marks the bar's vertical centre.
     */
    private int gridLineY;
    /**
     * Screen size is read once at construction, so the guides keep these positions if the screen
     * size later changes, for example on rotation.
     */
    private int screenWidth;
    private int screenHeight;
    private Paint gridPaint;
    private Paint textPaint;
    private Paint highlightPaint;
    /**
     * Raw coordinates of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a drag.
     */
    private float downX, downY;
    private int touchSlop;

    public PxeGriddingLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d1ebe1ebb1d80fbecb1f16123b46555e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d1ebe1ebb1d80fbecb1f16123b46555e");
            return;
        }
    }

    public PxeGriddingLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a579bb11d082ea08f7a588d47b34b096", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a579bb11d082ea08f7a588d47b34b096");
            return;
        }
    }

    public PxeGriddingLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "885b7b8c183390995547a6e614aced33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "885b7b8c183390995547a6e614aced33");
            return;
        }
        screenWidth = DisplayUtils.getScreenWidth();
        screenHeight = DisplayUtils.getScreenHeight();
        gridPaint = new Paint();
        highlightPaint = new Paint();
        textPaint = new Paint();
        leftMargin = 15;
        rightMargin = 15;
        gridLineY = DisplayUtils.dp2px(50);
        gridPaint.setAntiAlias(true);
        gridPaint.setColor(getResources().getColor(R.color.pxe_theme_color));
        gridPaint.setStrokeWidth(1);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setColor(getResources().getColor(R.color.pxe_theme_color_alpha));
        // The bar thickness dp2px(12) is the same span that dispatchTouchEvent and onTouchEvent
        // use as the hit zone, half above and half below gridLineY.
        highlightPaint.setStrokeWidth(DisplayUtils.dp2px(12));
        textPaint.setAntiAlias(true);
        textPaint.setColor(getResources().getColor(R.color.pxe_theme_color));
        // Paint text size is in pixels, so the label size does not follow screen density the way
        // the dp-based lines do.
        textPaint.setTextSize(30);
        textPaint.setStrokeWidth(1);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "c4bc35f0a5a8332a6fc5bc8d82ceaec4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "c4bc35f0a5a8332a6fc5bc8d82ceaec4");
            return;
        }
        super.onDraw(canvas);
        float leftX = DisplayUtils.dp2px(leftMargin);
        canvas.drawLine(leftX, 0, leftX, screenHeight, gridPaint);
        // Example: if screenWidth is 1080 and dp2px(15) returns 45, the right guide sits at x=1035
        // and its bar runs from 1035 to 1080.
        float rightX = screenWidth - DisplayUtils.dp2px(rightMargin);
        canvas.drawLine(rightX, 0, rightX, screenHeight, gridPaint);
        canvas.drawLine(0, gridLineY, leftX, gridLineY, highlightPaint);
        canvas.drawLine(rightX, gridLineY, screenWidth, gridLineY, highlightPaint);
        // drawText treats gridLineY as the text baseline, so each label sits just above the bar's
        // centre line, starting at x=0 on the left and at the right guide on the right.
        canvas.drawText(leftMargin + "", 0, gridLineY, textPaint);
        canvas.drawText(rightMargin + "", rightX, gridLineY, textPaint);
    }

    public void setMargin(String left, String right) {
        if (PatchProxy.isSupport(new Object[]{left, right}, this, changeQuickRedirect, false, "0e26c270eb9b1c56cf413e8f55df7928", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{left, right}, this, changeQuickRedirect, false, "0e26c270eb9b1c56cf413e8f55df7928");
            return;
        }
        // A null or empty string keeps the old value. A non-numeric string makes Integer.parseInt
        // throw NumberFormatException before invalidate, and if the left value fails the right one
        // is never parsed.
        if (!TextUtils.isEmpty(left)) {
            leftMargin = Integer.parseInt(left);
        }
        if (!TextUtils.isEmpty(right)) {
            rightMargin = Integer.parseInt(right);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "ee7db82c8ac0007ade2728585072d9c9", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "ee7db82c8ac0007ade2728585072d9c9");
        }
        int rightX = screenWidth - DisplayUtils.dp2px(rightMargin);
        // The bar hit zone is left of the left guide or right of the right guide, and between
        // gridLineY - dp2px(12) / 2 and gridLineY + dp2px(12) / 2, both bounds exclusive. Raw
        // screen coordinates are compared with drawn positions, so the two agree only while this
        // view's origin is at the screen's top-left.
        if (((event.getRawX() < DisplayUtils.dp2px(leftMargin)) || (event.getRawX() > rightX))
                && (event.getRawY() < gridLineY + DisplayUtils.dp2px(12) / 2)
                && (event.getRawY() > gridLineY - DisplayUtils.dp2px(12) / 2)) {
            // A touch on a bar goes only to this view's own dispatch, where onTouchEvent looks for
            // a tap.
            return super.dispatchTouchEvent(event);
        } else {
            // Touches outside the margin bars are also passed on to the current activity
            if (!ToolStateUtils.isInterceptingTouch()) {
                Activity activity = ActivityUtils2.getCurrentActivity();
                // No activity is sent the event when none is current or the current one is
                // finishing.
                if (activity != null && !ActivityUtils2.isActivityFinished(activity)) {
                    activity.dispatchTouchEvent(event);
                }
            }
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "615f3d6099ca485816230f335cdf2c28", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "615f3d6099ca485816230f335cdf2c28");
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // For a tap, movement on both axes must be strictly under touchSlop. With
                // touchSlop 24, a down at (20,150) and an up at (30,158) move 10 and 8 and count
                // as a tap, while a 30-pixel move on either axis breaks out.
                if (!((Math.abs(event.getRawX() - downX) < touchSlop) && (Math.abs(event.getRawY() - downY) < touchSlop))) {
                    break;
                }
                int rightX = screenWidth - DisplayUtils.dp2px(rightMargin);
                // Only the up point is tested against the bar zone, with the same bounds as
                // dispatchTouchEvent; where the down landed does not matter.
                if (!((event.getRawX() < DisplayUtils.dp2px(leftMargin)) || (event.getRawX() > rightX))) {
                    break;
                }
                // dp2px(12) / 2 is integer division; if dp2px(12) were 33, each half would be 16,
                // and with exclusive bounds the zone spans gridLineY-15 to gridLineY+15.
                if (!(event.getRawY() < gridLineY + DisplayUtils.dp2px(12) / 2)) {
                    break;
                }
                if (!(event.getRawY() > gridLineY - DisplayUtils.dp2px(12) / 2)) {
                    break;
                }
                showMarginDialog();
                break;
            default:
                break;
        }
        // Returning true for every action keeps ACTION_UP coming after ACTION_DOWN, so the tap
        // check above always gets both ends of the gesture.
        return true;
    }

    public void showMarginDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6d2ff086e14c0abfdf87d25c1b21a83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6d2ff086e14c0abfdf87d25c1b21a83");
            return;
        }
        // The dialog and its listener are created on the first tap and reused on later ones.
        if (marginDialog == null) {
            marginDialog = new MarginDialog(getContext());
            marginDialog.setMarginChangeListener(new MarginDialog.MarginChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(String leftMargin, String rightMargin) {
                    if (PatchProxy.isSupport(new Object[]{leftMargin, rightMargin}, this, changeQuickRedirect, false, "1c13d2dba0f9fb19c7c8b47003df23bd", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{leftMargin, rightMargin}, this, changeQuickRedirect, false, "1c13d2dba0f9fb19c7c8b47003df23bd");
                        return;
                    }
                    // The parameters shadow the fields of the same names, so setMargin receives
                    // the dialog's strings, not the current values.
                    setMargin(leftMargin, rightMargin);
                }
            });
        }
        marginDialog.show();
        // The current dp margins are handed over after show(), which is when an Android Dialog
        // first runs its onCreate.
        marginDialog.setMargins(leftMargin, rightMargin);
    }
}
