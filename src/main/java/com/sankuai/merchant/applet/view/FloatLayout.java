/*
 * A FrameLayout holding an inflated floating image that the user can drag around and tap to choose
 * from a list. onInterceptTouchEvent records the touch-down point. onTouchEvent then times the
 * press and, measuring against that point, either slides the content with a Scroller or, for a
 * short, still tap on the image, opens a dialog. The dialog lists the strings from setItemData and
 * reports the choice to the listener from setListener. computeScroll advances the Scroller
 * animation frame by frame. Every method first offers its call to PatchProxy through
 * patchRedirect.
 */
package com.sankuai.merchant.applet.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.applet.R;

public class FloatLayout extends FrameLayout {

    /**
     * Static hook checked at the top of every method; when PatchProxy.isSupport is true, the
     * method's work goes through accessDispatch instead of its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private ImageView floatView;
    /**
     * Touch-down position in view coordinates, written only on ACTION_DOWN in
     * onInterceptTouchEvent; both touch handlers measure movement against it.
     */
    private float lastTouchX;
    private float lastTouchY;
    /**
     * pressTime and releaseTime bracket one tap; onTouchEvent treats a gap of 100 ms or less as a
     * possible click.
     */
    private long pressTime;
    private Scroller scroller;
    /**
     * Dialog entries; they start as an empty array, so showItemDialog gets null only if
     * setItemData passes it.
     */
    private String[] items;
    private long releaseTime;
    private boolean isClick;
    private DialogInterface.OnClickListener listener;

    public FloatLayout(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "8603e2c9a59a5db0a536c0349dfe11a2", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "8603e2c9a59a5db0a536c0349dfe11a2", new Class[]{Context.class}, Void.TYPE);
            // On the dispatched path, this return skips setting items and inflating the layout, so
            // floatView and scroller are not assigned here.
            return;
        }
        items = new String[0];
        initView();
    }

    public FloatLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "ae0112500b5c38c25e3c2a96403d3c5c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "ae0112500b5c38c25e3c2a96403d3c5c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        items = new String[0];
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fc923f891fb60ec19fafd7723e9cf404", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fc923f891fb60ec19fafd7723e9cf404", new Class[0], Void.TYPE);
            return;
        }
        // Inflating with this view as root attaches the layout's children directly, so
        // findViewById can then reach view_float.
        LayoutInflater.from(getContext()).inflate(R.layout.applet_float_view, this);
        this.floatView = (ImageView) findViewById(R.id.view_float);
        // LinearInterpolator gives the drag animation a constant speed.
        this.scroller = new Scroller(getContext(), new LinearInterpolator());
    }

    private void showItemDialog() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7e19f5184a7cae8c74bad02bdeb6178a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7e19f5184a7cae8c74bad02bdeb6178a", new Class[0], Void.TYPE);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("请选择");
        builder.setItems(this.items, this.listener);
        builder.create().show();
    }

    public void smoothScrollTo(int x, int y) {
        if (PatchProxy.isSupport(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "faf98b8a1f6185d15cbdb68bc66e5b57", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(x), new Integer(y)}, this, patchRedirect, false, "faf98b8a1f6185d15cbdb68bc66e5b57", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            // Measures from the Scroller's final position rather than the current scroll, so a new
            // target chains from where the running animation would end; e.g. final (-30, 0) and
            // target (-50, -20) give a scroll by (-20, -20).
            smoothScrollBy(x - this.scroller.getFinalX(), y - this.scroller.getFinalY());
        }
    }

    public boolean isTouchInside(View view, MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{view, motionEvent}, this, patchRedirect, false, "d7923d88721c0917df93b616c36fd056", 4611686018427387904L, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, motionEvent}, this, patchRedirect, false, "d7923d88721c0917df93b616c36fd056", new Class[]{View.class, MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        // Uses screen coordinates on both sides, so the test works for any view. Bounds are
        // strict: for a view at (100, 200) sized 50 by 40, only rawX in (100, 150) and rawY in
        // (200, 240) count, and edge pixels are excluded.
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = location[0] + view.getWidth();
        int top = location[1];
        return ((float) left) < rawX && rawX < ((float) right) && ((float) top) < rawY && rawY < ((float) (view.getHeight() + location[1]));
    }

    public void smoothScrollBy(int dx, int dy) {
        if (PatchProxy.isSupport(new Object[]{new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "852eec890bb1218eaf494fc2f875fab0", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(dx), new Integer(dy)}, this, patchRedirect, false, "852eec890bb1218eaf494fc2f875fab0", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Starting from getFinalX/getFinalY keeps back-to-back calls from dropping the rest of an
        // unfinished animation. startScroll uses the Scroller's default duration, and invalidate
        // triggers the draw that first calls computeScroll.
        this.scroller.startScroll(this.scroller.getFinalX(), this.scroller.getFinalY(), dx, dy);
        invalidate();
    }

    @Override // android.view.View
    public void computeScroll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "7285130819fc2c718b3ea1cf78b2241a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "7285130819fc2c718b3ea1cf78b2241a", new Class[0], Void.TYPE);
            return;
        }
        // While the Scroller is still running, apply its current offset and post another
        // invalidate so the next frame calls computeScroll again; once computeScrollOffset returns
        // false, the chain ends.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, patchRedirect, false, "422e2635659edc623431f7648995f58b", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, patchRedirect, false, "422e2635659edc623431f7648995f58b", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Deltas are taken against the previously stored down point before ACTION_DOWN overwrites
        // it below.
        float x = motionEvent.getX();
        float deltaX = Math.abs(this.lastTouchX - x);
        float y = motionEvent.getY();
        float deltaY = Math.abs(this.lastTouchY - y);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastTouchX = x;
                this.lastTouchY = y;
                // Intercepts a new press only when it lands more than 5 px from the previous press
                // on either axis and inside floatView; this layout's onTouchEvent then receives
                // the gesture instead of the children.
                if ((deltaY > 5.0f || deltaX > 5.0f) && isTouchInside(this.floatView, motionEvent)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.isSupport(new Object[]{motionEvent}, this, patchRedirect, false, "36d60b74303abb8a12862c55e6adb120", 4611686018427387904L, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{motionEvent}, this, patchRedirect, false, "36d60b74303abb8a12862c55e6adb120", new Class[]{MotionEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // lastTouchX/Y are not updated here, so every delta is the distance from the touch-down
        // point recorded in onInterceptTouchEvent.
        float x = motionEvent.getX();
        float deltaX = Math.abs(this.lastTouchX - x);
        float y = motionEvent.getY();
        float deltaY = Math.abs(this.lastTouchY - y);
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.pressTime = System.currentTimeMillis();
                // Returning true claims the gesture, so later MOVE and UP events reach this
                // method; a press outside floatView falls through to the superclass.
                if (isTouchInside(this.floatView, motionEvent)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                this.releaseTime = System.currentTimeMillis();
                // A click needs both a short press and little travel: pressed at 0 ms and released
                // at 80 ms after moving 3 px opens the dialog, while a 120 ms press or a 6 px
                // slide does not.
                if (this.releaseTime - this.pressTime > 100) {
                    this.isClick = false;
                } else {
                    this.isClick = true;
                }
                if (this.isClick && Math.abs(deltaX) < 5.0f && Math.abs(deltaY) < 5.0f) {
                    showItemDialog();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (deltaX > 5.0f || deltaY > 5.0f) {
                    // Scroll offsets move content the opposite way, so negating the finger
                    // position shifts the children right and down by x and y and lets the image
                    // follow the drag; movement of 5 px or less on both axes is ignored.
                    smoothScrollTo(-((int) x), -((int) y));
                    break;
                }
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Stores the array as given; showItemDialog reads it at tap time, so it must be set before a
     * tap.
     */
    public void setItemData(String[] items) {
        this.items = items;
    }

    public void setListener(DialogInterface.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }
}
