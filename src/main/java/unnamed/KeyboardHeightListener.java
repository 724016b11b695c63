/*
 * Resizes an activity's content view whenever the visible window area changes, for example when
 * the soft keyboard appears. It does this by listening to every global layout pass and setting the
 * view's layout height. attach builds an instance that registers itself on the content view's tree
 * observer, and detach removes it. Each pass reads the bottom of the visible display frame and
 * acts only when it differs from the value seen on the previous pass.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 检测软键盘高度的变化的类
 */
public class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * When PatchProxy reports support for a method, the call goes to accessDispatch and the body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public View mContentView;
    public int mLastVisibleBottom;
    public int minKeyboardHeight;
    /**
     * Kept so adjustLayoutForKeyboard can change the height in place and then call requestLayout.
     */
    public FrameLayout.LayoutParams mContentLayoutParams;

    static {
        com.meituan.android.paladin.a.c(9127195316018534425L);
    }

    public KeyboardHeightListener(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = KeyboardHeightListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1952381)) {
            PatchProxy.accessDispatch(args, this, redirect, 1952381);
            return;
        }
        // The content FrameLayout must have a first child whose layout params are
        // FrameLayout.LayoutParams, or this throws. The listener is registered before the
        // remaining fields are set.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mContentView = content.getChildAt(0);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mContentLayoutParams = (FrameLayout.LayoutParams) mContentView.getLayoutParams();
        // The navigation bar height becomes the middle threshold in adjustLayoutForKeyboard.
        minKeyboardHeight = ImmersiveStatusBarHelper.getNavigationBarHeight(activity);
    }

    private int getVisibleBottom() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = KeyboardHeightListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8239396)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 8239396);
        }
        Rect r = new Rect();
        mContentView.getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    @Override
    public void onGlobalLayout() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = KeyboardHeightListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7169537)) {
            PatchProxy.accessDispatch(args, this, redirect, 7169537);
            return;
        }
        adjustLayoutForKeyboard();
    }

    // 调整布局 => 动态调整 mContentLayoutParams.height
    private void adjustLayoutForKeyboard() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = KeyboardHeightListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6102601)) {
            PatchProxy.accessDispatch(args, this, redirect, 6102601);
            return;
        }
        if(mContentView == null){
            return;
        }
        int visibleBottom = getVisibleBottom();
        // mLastVisibleBottom starts at 0, so the first pass with a nonzero bottom always adjusts.
        // Passes caused by requestLayout itself see the same bottom and skip the work.
        if (visibleBottom != mLastVisibleBottom) {
            int rootBottom = mContentView.getRootView().getHeight();
            int diff = rootBottom - visibleBottom;
            // When the visible bottom lies below the root height, the root width is used as the
            // full extent instead.
            if (diff < 0) {
                rootBottom = mContentView.getRootView().getWidth();
                diff = rootBottom - visibleBottom;
            }

            // rootBottom minus diff equals visibleBottom, so the first and last branches give the
            // same height. With root 2000 and a 120 navigation bar: visible 1200 gives diff 800,
            // above 500, so height 1200. Visible 1700 gives diff 300, at least 120, so height
            // 1880. Visible 1950 gives diff 50, so height 1950.
            if (diff > rootBottom / 4) {
                mContentLayoutParams.height = rootBottom - diff;
            } else if (diff >= minKeyboardHeight) {
                mContentLayoutParams.height = rootBottom - minKeyboardHeight;
            } else {
                mContentLayoutParams.height = visibleBottom;
            }
            mContentView.requestLayout();
            mLastVisibleBottom = visibleBottom;
        }
    }

    public void detach() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = KeyboardHeightListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5631808)) {
            PatchProxy.accessDispatch(args, this, redirect, 5631808);
            return;
        }
        if(mContentView == null){
            return;
        }
        // Until this runs, every layout pass of the view tree keeps resizing the content view.
        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * 创建一个KeyboardHeightListener实例
     *
     * @param activity 一个activity的上下文
     * @return 返回一个KeyboardHeightListener实例
     */
    public static KeyboardHeightListener attach(Activity activity) {
        Object[] args = {activity};
        ChangeQuickRedirect redirect = KeyboardHeightListener.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 27731)) {
            return (KeyboardHeightListener) PatchProxy.accessDispatch(args, null, redirect, 27731);
        }
        return new KeyboardHeightListener(activity);
    }
}
