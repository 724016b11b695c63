/*
 * Extends the React root view so a host can watch its layout and content. After each measure pass
 * it reports the root view's stored width and height specs to an OnMeasuredCallback, and after
 * each child is added it fires an OnViewAddedCallback. Both listeners are public fields set
 * through their setters and may be null, in which case each hook runs only the superclass
 * behavior. Every intercepted touch is also reported to the first-screen time logger as a user
 * interaction before the superclass handles it.
 */
package com.meituan.android.mrn.components.boxview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.ReactRootView;
import com.facebook.react.MRNRootView;
import com.facebook.react.log.IReactFsTimeLogger;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MBoxReactRootView extends MRNRootView {
    public interface OnMeasuredCallback {
        void onMeasured(int widthMeasureSpec, int heightMeasureSpec);
    }


    public interface OnViewAddedCallback {
        void onViewAdded();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional measure listener; when null, onMeasure only performs the superclass pass.
     */
    public OnMeasuredCallback mOnMeasuredCallback;
    public OnViewAddedCallback callback;

    static {
        Paladin.register(-3115250210254420122L);
    }

    public MBoxReactRootView(Context context) {
        super(context);
        // When PatchProxy reports a redirect for this constructor, the arguments are dispatched to
        // it; the superclass constructor has already run either way.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 14329265)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 14329265);
        }
    }

    public MBoxReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 2496268)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 2496268);
        }
    }

    public MBoxReactRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, changeQuickRedirect, 9670484)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyle)}, this, changeQuickRedirect, 9670484);
        }
    }

    public OnViewAddedCallback getCallback() {
        return callback;
    }

    public OnMeasuredCallback getOnMeasuredCallback() {
        return mOnMeasuredCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A redirected call returns the dispatched result and skips both the logger notification
        // and the superclass interception.
        if (PatchProxy.isSupport(new Object[]{ev}, this, changeQuickRedirect, 3049169)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, changeQuickRedirect, 3049169);
        }
        // The logger may be absent, hence the null check. The return value is always the
        // superclass decision, so this hook never changes which events are intercepted.
        IReactFsTimeLogger fsTimeLogger = getFsTimeLogger();
        if (fsTimeLogger != null) {
            fsTimeLogger.onUserInteract();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void runApplication() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3774892)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3774892);
            return;
        }
        super.runApplication();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this,
                changeQuickRedirect, 7519615)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)}, this,
                    changeQuickRedirect, 7519615);
            return;
        }
        // Measuring must finish first. The callback then receives the specs read back through
        // getWidthMeasureSpec and getHeightMeasureSpec, not the arguments this method was called
        // with.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthMeasureSpec = getWidthMeasureSpec();
        heightMeasureSpec = getHeightMeasureSpec();
        if (mOnMeasuredCallback != null) {
            mOnMeasuredCallback.onMeasured(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onViewAdded(View child) {
        if (PatchProxy.isSupport(new Object[]{child}, this, changeQuickRedirect, 14343725)) {
            PatchProxy.accessDispatch(new Object[]{child}, this, changeQuickRedirect, 14343725);
            return;
        }
        // The superclass runs before the callback, so the child is already attached when
        // onViewAdded fires; the callback gets no reference to the child.
        super.onViewAdded(child);
        if (callback != null) {
            callback.onViewAdded();
        }
    }

    public void setOnMeasuredCallback(OnMeasuredCallback mOnMeasuredCallback) {
        this.mOnMeasuredCallback = mOnMeasuredCallback;
    }

    public void setViewAddedCallback(OnViewAddedCallback callback) {
        this.callback = callback;
    }
}
