/*
 * Hides or shows the soft keyboard for a view through the system InputMethodManager. Hiding goes
 * through the view's window token, so it does nothing for a view with no context or not attached
 * to a window (no token); showing has no such guard.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.android.paladin.Paladin;

/**
 * 键盘操作工具类
 *
 */
public final class KeyboardUtils3 {

    static {
        Paladin.record(-215929462085573513L);
    }

    /**
     * 隐藏键盘
     *
     * @param context 上下文
     * @param token   软键盘所在窗口位置
     */
    private static void hideSoftInputWindow(final Context context, final IBinder token) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 sets no implicit-only restriction, so the keyboard is hidden whether it was
        // shown implicitly or explicitly.
        imm.hideSoftInputFromWindow(token, 0);
    }

    /**
     * 隐藏键盘
     *
     * @param view 隐藏键盘所在控件
     */
    public static void hideSoftInput(final View view) {
        Context context = view.getContext();
        IBinder token = view.getWindowToken();
        if (context == null || token == null) {
            return;
        }
        hideSoftInputWindow(view.getContext(), token);
    }

    /**
     * 显示键盘
     *
     * @param view 显示键盘所在控件
     */
    public static void showSoftInput2(final View view) {
        InputMethodManager manager = (InputMethodManager) view
                .getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(view, 0);
    }

}
