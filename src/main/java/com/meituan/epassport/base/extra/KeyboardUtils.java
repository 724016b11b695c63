/*
 * Helpers that hide the soft keyboard for an activity and check whether a view's activity is still
 * usable.
 */
package com.meituan.epassport.base.extra;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.ui.BaseView;

public class KeyboardUtils {

    static {
        b.a("2bd3d5c9aded9ae78d279b6b9bec20a8");
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        if (activity == null) {
            return;
        }

        final InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // With an EditText, HIDE_IMPLICIT_ONLY hides the keyboard only if the user did not open it
        // explicitly. Without one, the decor view's window token with flag 0 hides it either way.
        if (editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
        } else {
            if (imm != null) {
                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                        .getWindowToken(), 0); // 强制隐藏键盘
            }
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(@NonNull final Activity activity) {
        // Passes a null EditText so the decor-view branch runs.
        hideKeyboard(activity, null);
    }

    public static boolean isActivityAlive(BaseView presenter) {
        // True only when the view exists, its activity is non-null and that activity is not
        // finishing; use this before touching UI after async work.
        return presenter != null && presenter.getFragmentActivity() != null && !presenter.getFragmentActivity().isFinishing();
    }
}
