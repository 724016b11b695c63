/*
 * Hosts a floating image inflated from applet_float_view that can be dragged, with a short tap on
 * it opening a dialog of string items. onInterceptTouchEvent records the down coordinates that
 * onTouchEvent later measures movement from. onTouchEvent claims a gesture that starts on the
 * image, smooth-scrolls this layout's content on moves, and classifies the release as a tap by
 * time and distance. smoothScrollTo and smoothScrollBy start the Scroller and computeScroll
 * advances it frame by frame. Items come from setItemData and addItem, and the chosen index goes
 * to the listener from setListener.
 */
package com.sankuai.merchant.applet.sdk.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.sankuai.merchant.applet.sdk.R;

import java.util.ArrayList;
import java.util.List;

public class FloatLayout extends FrameLayout {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Down position from onInterceptTouchEvent; onTouchEvent measures move and release distances
     * against it.
     */
    private float downX;
    private float downY;
    /**
     * Together with upTime, gives the press duration, which is compared with 100ms to tell a tap
     * from a drag.
     */
    private long downTime;
    private long upTime;
    private ImageView floatView;
    private boolean isClick;
    /**
     * Its final position is the base for every new scroll, so successive targets chain.
     */
    private Scroller scroller;
    /**
     * Dialog entries in display order; the index the listener receives refers to this order.
     */
    private List<String> itemList;
    private DialogInterface.OnClickListener itemClickListener;

    public FloatLayout(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8f80d2a6e5fd25ff15bcbf852a42dc66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8f80d2a6e5fd25ff15bcbf852a42dc66");
            return;
        }
        this.itemList = new ArrayList();
        initView();
    }

    public FloatLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a06cbaac0f64a49356a70fcbfff41b2b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a06cbaac0f64a49356a70fcbfff41b2b");
            return;
        }
        this.itemList = new ArrayList();
        initView();
    }

    private void initView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "766b36d2b23b80fe5ad31bf7ceaa066d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "766b36d2b23b80fe5ad31bf7ceaa066d");
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.applet_float_view, this);
        this.floatView = (ImageView) findViewById(R.id.view_float);
        // LinearInterpolator keeps the scroll speed constant over each animation.
        this.scroller = new Scroller(getContext(), new LinearInterpolator());
    }

    @Override // android.view.ViewGroup
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "16c72a553fd7e2c271c7b6954c86813b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "16c72a553fd7e2c271c7b6954c86813b")).booleanValue();
        }
        float x = motionEvent.getX();
        float f = this.downX - x;
        float y = motionEvent.getY();
        float f2 = this.downY - y;
        // Only a down that lies on floatView and is more than 5px from
        // the previous down is intercepted. Other actions go to the default handling.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.downX = x;
            this.downY = y;
            if ((Math.abs(f2) > 5.0f || Math.abs(f) > 5.0f) && isTouchInView(this.floatView, motionEvent)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Object[] objArr = {motionEvent};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "29b32cd3e75f5a93832ccee02bd9b09f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "29b32cd3e75f5a93832ccee02bd9b09f")).booleanValue();
        }
        float x = motionEvent.getX();
        float f = this.downX - x;
        float y = motionEvent.getY();
        float f2 = this.downY - y;
        // downX/downY are only set
        // in onInterceptTouchEvent.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Press start time for the tap check on ACTION_UP.
                this.downTime = System.currentTimeMillis();
                // Returning true claims the gesture, so the following MOVE and UP events come back
                // here. A down outside the image falls through to super.onTouchEvent.
                if (isTouchInView(this.floatView, motionEvent)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                this.upTime = System.currentTimeMillis();
                // For example, a down at 1000ms and an up at 1080ms last 80ms, which counts as a
                // tap; an up at 1150ms lasts 150ms, which does not.
                if (this.upTime - this.downTime > 100) {
                    this.isClick = false;
                } else {
                    this.isClick = true;
                }
                // A tap also needs the release within 5px of the down point on both axes.
                if (this.isClick && Math.abs(f) < 5.0f && Math.abs(f2) < 5.0f) {
                    showItemDialog();
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(f) > 5.0f || Math.abs(f2) > 5.0f) {
                    // The negative targets shift the content right and down by the touch point,
                    // which puts the content's origin under the finger. Moves of 5px or less from
                    // the down point are ignored.
                    smoothScrollTo(-((int) x), -((int) y));
                    break;
                }
                break;
        }
        return super.onTouchEvent(motionEvent);
    }

    public void smoothScrollTo(int i2, int i3) {
        Object[] objArr = {new Integer(i2), new Integer(i3)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e30d822fde3e1170d1390dd9667adfd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e30d822fde3e1170d1390dd9667adfd8");
        } else {
            // The delta is taken from the Scroller's final position, not its current one, so a new
            // target during a running animation is measured from where that animation would end.
            // For example, final (-100, -50) and target (-120, -80) give a delta of (-20, -30).
            smoothScrollBy(i2 - this.scroller.getFinalX(), i3 - this.scroller.getFinalY());
        }
    }

    public void smoothScrollBy(int i2, int i3) {
        Object[] objArr = {new Integer(i2), new Integer(i3)};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "36dd0f688c9a01b9f2418738d7fcd091", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "36dd0f688c9a01b9f2418738d7fcd091");
            return;
        }
        // Starts from the previous final position with the Scroller's default duration. invalidate
        // leads to a redraw, which calls computeScroll.
        this.scroller.startScroll(this.scroller.getFinalX(), this.scroller.getFinalY(), i2, i3);
        invalidate();
    }

    @Override // android.view.View
    public void computeScroll() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "eece6f374cc6ca9ddea2ba3602d3ce8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "eece6f374cc6ca9ddea2ba3602d3ce8e");
            return;
        }
        // While the animation runs, this applies its current offset and requests another frame.
        // Once computeScrollOffset returns false, scrolling stops.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    public boolean isTouchInView(View view, MotionEvent motionEvent) {
        Object[] objArr = {view, motionEvent};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7bd79146dc2dcdc1bb06cc1483fdd5a7", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7bd79146dc2dcdc1bb06cc1483fdd5a7")).booleanValue();
        }
        // Compares raw screen coordinates with the view's on-screen bounds, so scroll offsets and
        // parent positions are already included. The bounds are exclusive: for a 50×50 view at
        // (100, 200), (120, 230) is inside but x = 100 is not.
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        int width = iArr[0] + view.getWidth();
        int height = iArr[1] + view.getHeight();
        return ((float) iArr[0]) < rawX && rawX < ((float) width) && ((float) iArr[1]) < rawY && rawY < ((float) height);
    }

    public void setListener(DialogInterface.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    /**
     * Replaces all items; a null or empty list is ignored and the current items stay.
     */
    public void setItemData(List<String> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7bdfd905c62430390721335fd52d073f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7bdfd905c62430390721335fd52d073f");
        } else if (list != null && !list.isEmpty()) {
            this.itemList.clear();
            this.itemList.addAll(list);
        }
    }

    /**
     * Appends one item; null or empty strings are skipped.
     */
    public void addItem(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "91c6b57c403edfffacbf92caaef69e89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "91c6b57c403edfffacbf92caaef69e89");
        } else if (!TextUtils.isEmpty(str)) {
            this.itemList.add(str);
        }
    }

    /**
     * Builds the dialog from an array copied from itemList at tap time, so later item changes do
     * not alter a dialog that is already open.
     */
    private void showItemDialog() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b89bb02db59cbd4b13bd4e1461c6ed16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b89bb02db59cbd4b13bd4e1461c6ed16");
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("请选择");
        builder.setItems(this.itemList.toArray(new String[0]), this.itemClickListener);
        builder.create().show();
    }
}
