/*
 * Hides the soft keyboard when a touch goes down outside the focused text field on comment detail
 * screens. On each ACTION_DOWN, dispatchTouchEvent asks isOutsideEditText whether the focused view
 * is an untagged EditText and the touch lies outside it. If so, hideKeyboard closes the input
 * method for that view's window. The event is then passed on to super in every case.
 */
package com.sankuai.meituan.merchant.comment;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.sankuai.meituan.merchant.BaseUriActivity;

import unnamed.ViewUtils;

public abstract class BaseCommentDetailActivity extends BaseUriActivity {

    protected boolean inputFocused;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // v may be null or not an EditText; isOutsideEditText returns false then, so v is only
            // used here when it is a non-null EditText.
            if (isOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击事件是否在EditText外面
     */
    private boolean isOutsideEditText(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // The right edge is the field's left plus the whole display width, not the field's own
            // width, so in practice only touches above, below or left of the field count as
            // outside.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + ViewUtils.getDisplayMetrics(instance).widthPixels;
            // Fields tagged "input" or "reply" never count as outside. The bounds are strict: for
            // a field at top 400 with height 100, a touch at y 400 or y 550 both count as outside.
            result =
                    (v.getTag() == null || (!"input".equals(v.getTag()) && !"reply"
                            .equals(v.getTag())))
                            && (!(event.getX() > left) || !(event.getX() < right)
                            || !(event.getY() > top) || !(event.getY() < bottom));
        }
        return result;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
