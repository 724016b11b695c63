/*
 * A CheckBox that plays a scale animation when the user checks it and enlarges its touch target
 * through a TouchDelegate on its parent. Each layout pass compares the new bounds with those kept
 * in the mPrevious fields and rebuilds the delegate only when they differ. toggle, the path a tap
 * takes, starts the bouncing property animation anitSmooth after the state flips to checked, while
 * setChecked from code does not animate. anit is a separate two-stage view animation that callers
 * must start themselves.
 */
package com.sankuai.xm.integration.mediapicker.picchooser.utils;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TouchDelegate;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 带缩放动画的选择按钮
 */
public class SmoothCheckbox extends CheckBox {

    /**
     * Checked by PatchProxy.isSupport at the start of each constructor and method; a reported
     * patch sends the call to PatchProxy.accessDispatch and the method returns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("3f0db0b262d515e38c5290b0836f81f4");
    }

    /**
     * Last bounds seen by onLayout, in parent coordinates; the starting value -1 makes the first
     * layout with any coordinate other than -1 install the delegate.
     */
    private int mPreviousLeft;
    private int mPreviousRight;
    private int mPreviousBottom;
    private int mPreviousTop;
    /**
     * Extra pixels added around the bounds for the touch target: touchArea1 (6) on the top and
     * right edges, touchArea2 (20) on the left and bottom.
     */
    private int touchArea1;
    private int touchArea2;


    public SmoothCheckbox(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SmoothCheckbox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fedf4a443e1e2e91578339e04576b0b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fedf4a443e1e2e91578339e04576b0b5");
            return;
        }

        // All three constructors repeat these defaults, so any new constructor must set them too.
        mPreviousLeft = -1;
        mPreviousRight = -1;
        mPreviousBottom = -1;
        mPreviousTop = -1;
        touchArea1 = 6;
        touchArea2 = 20;
    }

    public SmoothCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = SmoothCheckbox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "54e2b4c6007568ce1a2143130d780a6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "54e2b4c6007568ce1a2143130d780a6e");
            return;
        }

        mPreviousLeft = -1;
        mPreviousRight = -1;
        mPreviousBottom = -1;
        mPreviousTop = -1;
        touchArea1 = 6;
        touchArea2 = 20;
    }


    public SmoothCheckbox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = SmoothCheckbox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4dfa08e376f6dd9d33315607afb26e65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4dfa08e376f6dd9d33315607afb26e65");
            return;
        }

        mPreviousLeft = -1;
        mPreviousRight = -1;
        mPreviousBottom = -1;
        mPreviousTop = -1;
        touchArea1 = 6;
        touchArea2 = 20;
    }

    @Override
    public void setChecked(boolean checked) {
        Object[] objArr = {new Byte(checked ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = SmoothCheckbox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d1e25f196d8631c70929a1026ff935a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d1e25f196d8631c70929a1026ff935a0");
            return;
        }
        super.setChecked(checked);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Object[] objArr = {new Byte(changed ? (byte) 1 : (byte) 0), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)};
        ChangeQuickRedirect changeQuickRedirect = SmoothCheckbox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4f1f9731c57b109320b0e3e2059e2ce3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4f1f9731c57b109320b0e3e2059e2ce3");
            return;
        }
        super.onLayout(changed, left, top, right, bottom);

        // 位置变化时扩大父布局中的点击区域
        if (left != mPreviousLeft || top != mPreviousTop || right != mPreviousRight || bottom != mPreviousBottom) {
            // Storing the bounds here means a later layout with identical bounds leaves the
            // current delegate untouched.
            mPreviousLeft = left;
            mPreviousTop = top;
            mPreviousRight = right;
            mPreviousBottom = bottom;

            View parent = (View) getParent();
            // Layout coordinates are relative to the parent, which is the space TouchDelegate
            // expects, so bounds (100, 50, 150, 100) become the rect (80, 44, 156, 120). A parent
            // holds a single TouchDelegate, so this replaces any delegate set on it before,
            // including one from a sibling.
            parent.setTouchDelegate(new TouchDelegate(new Rect(left - touchArea2, top - touchArea1, right + touchArea1, bottom + touchArea2), this));
        }
    }

    @Override
    public void toggle() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = SmoothCheckbox.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "57d58eccb5e8418064a8e9b33b353fef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "57d58eccb5e8418064a8e9b33b353fef");
            return;
        }
        super.toggle();
        // isChecked is read after super.toggle, so the animation plays only on the change from
        // unchecked to checked; unchecking just flips the state.
        if (isChecked()){
            anitSmooth();
        }
    }

    /**
     * 执行放大缩小的动画
     */
    public void anit(){
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a6a9481c572c37457ce58094a357131f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a6a9481c572c37457ce58094a357131f");
            return;
        }

        // Made visible first because the 300 ms animation starts from scale 0, growing about the
        // view's centre (pivots 0.5, 0.5 relative to itself).
        setVisibility(View.VISIBLE);

        ScaleAnimation scaleAnimation =new ScaleAnimation(0.0f,1.0f,0.0f,1.0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Object[] objArr = new Object[]{animation};
                ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "caf251a9b80abbdeb5077ccd9c2c73a0", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "caf251a9b80abbdeb5077ccd9c2c73a0");
                    return;
                }
                // When the first stage ends, a 150 ms animation jumps to half size and grows back
                // to full, giving a short pulse. ScaleAnimation only changes how the view is
                // drawn, not its scaleX, scaleY or touch area.
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(150);
                SmoothCheckbox.this.startAnimation(scaleAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        startAnimation(scaleAnimation);

    }


    /**
     * 带有回弹效果的缩放
     */
    public void anitSmooth(){
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "73c364d546a5a4ae597fa6f03247e1bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "73c364d546a5a4ae597fa6f03247e1bf");
            return;
        }
        // The keyframes 0, 1, 0.8, 1 are spread evenly over the 500 ms linear run, so the view
        // reaches full size at about 167 ms, dips to 0.8 at about 333 ms and settles at 1 at 500
        // ms.
        PropertyValuesHolder propertyValuesHolderX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f, 0.8f, 1.0f);
        PropertyValuesHolder propertyValuesHolderY = PropertyValuesHolder.ofFloat("scaleY",  0.0f, 1.0f,0.8f, 1.0f);
        ValueAnimator valueAnimator = ValueAnimator.ofPropertyValuesHolder(propertyValuesHolderX,propertyValuesHolderY);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Object[] objArr = {animation};
                ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e2b133a22a1a166140b2e4a4eafa4d15", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e2b133a22a1a166140b2e4a4eafa4d15");
                    return;
                }
                // Unlike anit, this writes the real scaleX and scaleY properties, so the view
                // keeps the final value 1 after the animator stops.
                float scaleX =  (float)animation.getAnimatedValue("scaleX");
                float scaleY =  (float)animation.getAnimatedValue("scaleY");
                setScaleX(scaleX);
                setScaleY(scaleY);
            }
        });

        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setDuration(500);
        valueAnimator.setRepeatCount(0);
        valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
        valueAnimator.setTarget(this);
        valueAnimator.start();

    }
}
