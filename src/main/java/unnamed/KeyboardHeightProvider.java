/*
 * Measures the soft keyboard height with a transparent popup that is zero pixels wide and full
 * height, so the input method resizes its window while it covers no content. A global layout
 * listener on the popup view watches the visible frame height. When that height changes by more
 * than 200 pixels, it runs handleOnGlobalLayout, which takes the real screen height minus the
 * visible frame bottom, forces the result to zero in several cases, and reports it through
 * notifyListener. Callers construct the provider, set a listener, call show once the content view
 * is attached, and call release when done.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 通过一个宽度为0的 PopupWindow 监听布局变化，计算软键盘高度
 */
public class KeyboardHeightProvider extends PopupWindow {

    private static final String TAG = "KeyboardHeightProvider";

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-1334127958150678426L);
    }

    /**
     * 键盘高度记录对象
     */
    public int keyboardHeight;

    /**
     * 屏幕处于竖屏时键盘高度
     */
    public int portraitKeyboardHeight;

    /**
     * 屏幕处于横屏时键盘高度
     */
    public int landscapeKeyboardHeight;

    /**
     * 键盘高度监听器
     */
    public SizeChangeListener listener;

    /**
     * popWindow 布局
     */
    public View popupView;

    /**
     * View层级中根节点
     */
    public View parentView;

    /**
     * Activity对象
     */
    public Activity activity;

    /**
     * 屏幕旋转方向
     */
    public int orientation;


    /**
     * 布局改变监听器
     */
    public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * 上次通知键盘高度的时间
     */
    public long lastUpdateTime;

    /**
     * 键盘高度弹出框
     *
     * @param activity  activity对象
     */
    public KeyboardHeightProvider(final Activity activity) {
        // The super call must come first in a constructor, so the popup is created even when
        // PatchProxy then takes over the rest.
        super(activity);
        Object[] args = {activity};
        ChangeQuickRedirect redirect = KeyboardHeightProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13689185)) {
            PatchProxy.accessDispatch(args, this, redirect, 13689185);
            return;
        }
        this.activity = activity;

        // 添加一个宽度为0的popupWindow
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflater.inflate(com.meituan.android.paladin.a.d(R.layout.msc_appbrand_popupwindow), null, false);
        setContentView(popupView);

        //SOFT_INPUT_ADJUST_RESIZE  这个属性表示Activity的主窗口总是会被调整大小，从而保证软键盘显示空间。
        //从而方便我们计算软件键盘的高度
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        parentView = activity.findViewById(android.R.id.content);
        // Zero width keeps the popup from covering the content, while full height lets its visible
        // frame bottom follow the top edge of the keyboard.
        setWidth(0);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            // Starts at 0, so the first layout pass with a visible height above 200 always
            // triggers a calculation.
            int lastHeight = 0;

            @Override
            public void onGlobalLayout() {
                if (popupView != null && activity != null) {
                    Rect rect = new Rect();
                    popupView.getWindowVisibleDisplayFrame(rect);
                    int visibleHeight = rect.height();
                    // 可见高度变化超过200时才重新计算
                    if (visibleHeight - lastHeight > 200 || lastHeight - visibleHeight > 200) {
                        // lastHeight is updated only when the threshold is crossed, so several
                        // small steps can add up to one trigger.
                        lastHeight = rect.height();
                        handleOnGlobalLayout();
                    }
                }
            }
        };

        popupView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Caches the configuration orientation in the field, so after release clears activity the last
     * known value is still returned.
     */
    private int getOrientation() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = KeyboardHeightProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3221462)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, 3221462);
        }
        if (activity == null) {
            return this.orientation;
        }
        this.orientation = activity.getResources().getConfiguration().orientation;
        return this.orientation;
    }

    private void handleOnGlobalLayout() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = KeyboardHeightProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11186089)) {
            PatchProxy.accessDispatch(args, this, redirect, 11186089);
            return;
        }
        if (activity == null) {
            Logger.warn(TAG, "handleOnGlobalLayout activity is null!");
            return;
        }
        // 更新屏幕尺寸信息，取屏幕真实高度
        DisplayUtil.updateDisplayMetrics(activity);
        // Metrics are refreshed before the real screen height is read; that height is the baseline
        // for the gap computed below.
        int virtualScreenHeight = DisplayUtil.getScreenRealHeight();

        //创建一个用于存储当前View窗口范围可见数据的Rect对象
        Rect windowVisibleFrame = new Rect();

        //获取当前View窗口可见的矩阵范围
        popupView.getWindowVisibleDisplayFrame(windowVisibleFrame);

        int orientation = getOrientation();

        // 1、软键盘开启情况下，windowVisibleFrame.bottom 返回键盘的最上层的纵坐标
        // 2、软键盘关闭情况下，windowVisibleFrame.bottom 返回屏幕虚拟高度
        int calculatedMetricsByBottom = virtualScreenHeight - windowVisibleFrame.bottom;

        // 一些渣渣手机，上报高度不对，先根据屏幕尺寸过滤一下
        if (windowVisibleFrame.bottom < virtualScreenHeight / 3) {
            Logger.warn(TAG, "handleOnGlobalLayout 部分机型回调双倍键盘高度!");
            return;
        }

        Logger.info(TAG, "kbHeight = screenHeight - windowVisibleFrame.bottom: ", virtualScreenHeight, " - ", windowVisibleFrame.bottom, " = ", calculatedMetricsByBottom);

        int kbHeight = calculatedMetricsByBottom;
        int screenHeight = DisplayUtil.getScreenHeight(this.activity);
        // If the activity height equals either the visible frame height or its bottom, the window
        // has not shrunk and the gap counts as no keyboard.
        if (screenHeight == windowVisibleFrame.bottom - windowVisibleFrame.top || screenHeight == windowVisibleFrame.bottom) {
            Logger.info(TAG, "activityHeight: ", screenHeight, ", kbHeight := 0");
            kbHeight = 0;
        }

        // On the branch chosen by this device check, gaps under 300 count as no keyboard and the
        // navigation bar comparison is skipped.
        if(NavigationBarHelper.isHuaweiOrHonor()){
            if (kbHeight < 300) {
                Logger.info(TAG, "kbHeight ", kbHeight, " < 300, := 0");
                kbHeight = 0;
            }
        } else {
            int navigationBarHeight = NavigationBarHelper.getSystemNavigationBarHeight(activity);
            Logger.info(TAG, "getSystemNavigationBarHeight: ", navigationBarHeight);
            // With ADJUST_NOTHING on API 23 or later and no reported navigation bar height, the
            // bottom system window inset of the decor view is used instead.
            if (activity.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                && navigationBarHeight == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                navigationBarHeight = activity.getWindow().getDecorView().getRootWindowInsets().getSystemWindowInsetBottom();
                Logger.info(TAG, "getSystemWindowInsetBottom: ", navigationBarHeight);
            }
            // A gap exactly equal to the bar height, e.g. 2400 - 2274 = 126 with a 126 pixel bar,
            // means only the bar sits below the frame.
            if (navigationBarHeight == virtualScreenHeight - windowVisibleFrame.bottom) {
                Logger.info(TAG, "naviBarHeight == screenHeight - windowVisibleFrame.bottom, kbHeight = 0: ", navigationBarHeight, " == ", virtualScreenHeight, " - ", windowVisibleFrame.bottom);
                kbHeight = 0;
            }
        }

        Logger.info(TAG, "calculated keyboardHeight: ", kbHeight);

        // 100ms 内收到相同的键盘高度时不重复通知
        if (this.keyboardHeight == Math.abs(kbHeight) && (SystemClock.elapsedRealtime() - lastUpdateTime < 100)) {
            return;
        }

        // The field keeps the absolute value, while the listener and the per-orientation fields
        // receive kbHeight with its sign as computed.
        this.keyboardHeight = Math.abs(kbHeight);
        if (kbHeight == 0) {
            notifyListener(0, orientation);
        } else {
            //two types KeyboardHeight, in different Orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.portraitKeyboardHeight = kbHeight;
                notifyListener(kbHeight, orientation);
            } else {
                this.landscapeKeyboardHeight = kbHeight;
                notifyListener(kbHeight, orientation);
            }
        }
        lastUpdateTime = SystemClock.elapsedRealtime();
    }

    /**
     * Forwards only when a listener is set, so nothing is delivered after release unless
     * setListener is called again.
     */
    private void notifyListener(int keyboardHeight, int orientation) {
        Object[] args = {keyboardHeight, orientation};
        ChangeQuickRedirect redirect = KeyboardHeightProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12578899)) {
            PatchProxy.accessDispatch(args, this, redirect, 12578899);
            return;
        }
        if (listener != null) {
            listener.onSizeChanged(keyboardHeight, orientation);
        }
    }

    //用户不再使用时一定要调用release()
    public void release() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = KeyboardHeightProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12820999)) {
            PatchProxy.accessDispatch(args, this, redirect, 12820999);
            return;
        }
        // Clearing activity makes later layout callbacks and show return early, and any error from
        // dismiss is swallowed.
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        listener = null;
        activity = null;
        try {
            dismiss();
        } catch (Throwable ignored) {
        }
    }

    /**
     * 设置键盘高度监听器
     */
    public void setListener(SizeChangeListener listener) {
        this.listener = listener;
    }

    public void show() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = KeyboardHeightProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4027810)) {
            PatchProxy.accessDispatch(args, this, redirect, 4027810);
            return;
        }
        // Shows only when the popup is not already showing, the content view has a window token
        // and the activity is not finishing; a transparent background is set first.
        if (!isShowing() && parentView != null && parentView.getWindowToken() != null && activity != null && !activity.isFinishing()) {
            setBackgroundDrawable(new ColorDrawable(0));

            try {
                // Exceptions from showAtLocation are logged and not rethrown.
                showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
            } catch (Exception e) {
                Logger.error(TAG, e);
            }
        }
    }
}
