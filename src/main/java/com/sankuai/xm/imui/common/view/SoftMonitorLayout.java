/*
 * Tracks soft-keyboard show and hide by watching how the height handed to this LinearLayout
 * changes between measure passes. onMeasure passes the new height to handleBeforeMeasure, which
 * keeps the previous height in preDisplayHeight and stores the size of each change in
 * keyboardHeight. It then calls calculateKeyboardShowing, which tells the registered
 * OnResizeListeners through OnSoftPop when the height shrinks and OnSoftClose when it grows.
 * onSizeChanged saves the first height it sees, and onMeasure uses that saved height to keep the
 * layout at full size when there is no navigation bar.
 */
package com.sankuai.xm.imui.common.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.imui.common.util.IMUILog;
import com.sankuai.xm.imui.common.util.UiUtils;

import java.util.ArrayList;

public class SoftMonitorLayout extends LinearLayout {

    /**
     * Static hook checked at the start of most methods here: when PatchProxy.isSupport reports
     * support, the arguments go to PatchProxy.accessDispatch and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private String TAG;

    //软键盘相关
    private int mMaxParentHeight;
    private ArrayList<Integer> heightList;

    public int keyboardHeight;//弹起的键盘高度
    /**
     * Zero or less means no baseline yet, so the next handleBeforeMeasure call only records a
     * height and reports nothing.
     */
    public int preDisplayHeight;//前一时刻的窗口最大空闲可用高度
    public boolean lastKeyboardShowing;//键盘当前是否在显示状态

    /**
     * When false, the non-translucent path in onMeasure measures without tracking, and
     * onSizeChanged keeps overwriting mMaxParentHeight with each new height.
     */
    private boolean mEnable;

    public SoftMonitorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "42c45e104c931f9c3500e8ba815f275e", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "42c45e104c931f9c3500e8ba815f275e", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        TAG = SoftMonitorLayout.class.getSimpleName();
        mMaxParentHeight = 0;
        heightList = new ArrayList<>();
        mEnable = true;
        // Created here even though the field is declared below, so setOnResizeListener and the
        // dispatch loops always find a list.
        mListeners = new ArrayList<>();
        mContext = context;
    }

    private ArrayList<OnResizeListener> mListeners;

    public void setOnResizeListener(OnResizeListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, "2ac19aed703ee0e96d9dfdd204d00184", 4611686018427387904L, new Class[]{OnResizeListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, "2ac19aed703ee0e96d9dfdd204d00184", new Class[]{OnResizeListener.class}, Void.TYPE);
            return;
        }
        // Registering the same listener twice is ignored (contains uses equals), so each listener
        // gets one callback per change.
        if (!mListeners.contains(l)) {
            mListeners.add(l);
        }
    }

    /**
     * Hands out the live list rather than a copy, so changes a caller makes to it change who gets
     * notified.
     */
    public ArrayList<OnResizeListener> getOnResizeListeners() {
        return mListeners;
    }

    public void setMonitorEnable(boolean enable) {
        this.mEnable = enable;
    }

    /**
     * OnSoftPop and OnSoftClose are called from calculateKeyboardShowing with the current
     * keyboardHeight.
     */
    public interface OnResizeListener {
        /**
         * 键盘弹起回调
         * @param keyboardHeight
         */
        void OnSoftPop(int keyboardHeight);

        /**
         * 键盘关闭回调
         * @param keyboardHeight
         */
        void OnSoftClose(int keyboardHeight);

        /**
         * 键盘高度发生变化
         * @param keyboardHeight
         */
        void OnSoftChangeHeight(int keyboardHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, "7261c93c4d5b1e5f3f56d846ab76ecd3", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, "7261c93c4d5b1e5f3f56d846ab76ecd3", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        //第一次初始化时，mMaxParentHeight默认为0
        log("onSizeChanged mMaxParentHeight : " + mMaxParentHeight + ", h ：" + h);
        // Saved on the first size change and refreshed while monitoring is off. While monitoring
        // is on and a value is already stored, a smaller height (for example 1800 shrinking to
        // 1100) leaves it at 1800.
        if (mMaxParentHeight == 0 || !mEnable) {
            mMaxParentHeight = h;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "63015e3ec4966a79a27736fa96f93c71", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "63015e3ec4966a79a27736fa96f93c71", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * 计算键盘升起高度
     * 该函数在父容器高度出现变化时调用
     */
    private void calculateKeyboardShowing(int h) {
        if (PatchProxy.isSupport(new Object[]{new Integer(h)}, this, changeQuickRedirect, false, "47130e69c0d17075b3858bf9451a2948", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(h)}, this, changeQuickRedirect, false, "47130e69c0d17075b3858bf9451a2948", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        //still same
        if (h == preDisplayHeight) {
            return;
        }
        // Example: preDisplayHeight 1800 and h 1100 gives hide false, so OnSoftPop fires. Going
        // back to 1800 gives hide true, so OnSoftClose fires.
        boolean hide = h > preDisplayHeight;
        //show
        if (!hide) {
            //loop to trigger all listener
            if (mListeners != null) {
                for (OnResizeListener listener : mListeners) {
                    //total height, notice !
                    listener.OnSoftPop(keyboardHeight);
                }
            }
        } else {
            //hide
            if (mListeners != null) {
                for (OnResizeListener listener : mListeners) {
                    listener.OnSoftClose(keyboardHeight);
                }
            }
        }
        // Set after the listeners run, so a listener that reads this field during its callback
        // still sees the previous state.
        lastKeyboardShowing = !hide;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "88105da4c3980eb7710d2e34786ffaa2", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, "88105da4c3980eb7710d2e34786ffaa2", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Activity without a translucent status bar: tracking uses the height from the measure
        // spec.
        if (mContext instanceof Activity && !UiUtils.isTranslucentStatus((Activity) mContext)) {
            if (!mEnable) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
            // Runs before super.onMeasure, so listeners are told about the change within the same
            // measure pass that applies it.
            int measuredHeight = measureHeight(heightMeasureSpec);
            handleBeforeMeasure(measuredHeight);
            // mMaxParentHeight is 0 until onSizeChanged has run once, so the very first measure
            // uses the parent's spec unchanged.
            if (mMaxParentHeight != 0) {
                int mode = MeasureSpec.getMode(heightMeasureSpec);
                if (UiUtils.hasDeviceNavigationBar(mContext)) {
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightMeasureSpec, mode));
                } else {
                    // Measures at the saved full height with the parent's mode. For example,
                    // AT_MOST 1100 becomes AT_MOST 1800, so children keep their size while the
                    // window shrinks.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mMaxParentHeight, mode));
                }
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            //全面屏 and 全面屏沉浸式
            int measuredHeight = measureHeight(heightMeasureSpec);
            handleBeforeMeasure(measuredHeight);
            //不对虚拟按键做逻辑处理，遵循系统设计
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Returns the spec size for EXACTLY and AT_MOST. For example, AT_MOST with 1100 returns 1100.
     */
    private int measureHeight(int heightSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(heightSpec)}, this, changeQuickRedirect, false, "ae2fe8887b342c1d6ded35c825d51fd8", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(heightSpec)}, this, changeQuickRedirect, false, "ae2fe8887b342c1d6ded35c825d51fd8", new Class[]{Integer.TYPE}, Integer.TYPE);
        }
        int result = 0;
        int specMode = MeasureSpec.getMode(heightSpec);
        int specSize = MeasureSpec.getSize(heightSpec);
        // An UNSPECIFIED spec leaves the result 0, which handleBeforeMeasure then ignores.
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = specSize;
                break;
            default:
                break;
        }
        return result;
    }

    private void log(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "c5b76e301cce6783862eab189c160e20", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "c5b76e301cce6783862eab189c160e20", new Class[]{String.class}, Void.TYPE);
            return;
        }
        IMUILog.d(TAG + " " + msg);
    }

    /**
     * Public, so it can also be called outside onMeasure. Each call compares against the height
     * saved by the previous call.
     */
    public void handleBeforeMeasure(int thisHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(thisHeight)}, this, changeQuickRedirect, false, "a9a10aa8560f68eb1b6f2a5950dbcb08", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(thisHeight)}, this, changeQuickRedirect, false, "a9a10aa8560f68eb1b6f2a5950dbcb08", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        boolean isTranslucentStatus = false;
        if (mContext instanceof Activity) {
            if (UiUtils.isTranslucentStatus((Activity) mContext)) {
                isTranslucentStatus = true;
            }
        }
        // Here the spec height is ignored in favour of the visible window frame. For example, a
        // frame from top 0 to bottom 1400 gives 1400.
        if (isTranslucentStatus) {
            //全面屏逻辑
            View parent = getChildAt(1);
            Rect frame = new Rect();
            this.getWindowVisibleDisplayFrame(frame);
            int h = (frame.bottom - frame.top);
            thisHeight = h;
            // The first frame height becomes the baseline and nothing is reported. This also
            // happens again if preDisplayHeight has been set to 0 or less.
            if (preDisplayHeight <= 0) {
                preDisplayHeight = h;
                return;
            }
        } else {
            // A height of 0, as measureHeight returns for UNSPECIFIED, is skipped so that it never
            // becomes the baseline or reports a bogus change.
            if (thisHeight <= 0) {
                return;
            }
            if (preDisplayHeight <= 0) {
                preDisplayHeight = thisHeight;
                return;
            }
        }
        // The order matters: keyboardHeight must be set before the listeners read it, and
        // calculateKeyboardShowing compares against the old preDisplayHeight before it is
        // replaced.
        keyboardHeight = Math.abs(thisHeight - preDisplayHeight);
        calculateKeyboardShowing(thisHeight);
        preDisplayHeight = thisHeight;
    }
}
