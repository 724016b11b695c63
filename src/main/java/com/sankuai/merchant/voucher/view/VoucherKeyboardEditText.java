/*
 * Provides an edit text that shows a keyboard defined in XML inside a bottom-anchored popup
 * instead of the system input method. Construction builds the Keyboard, inflates its KeyboardView,
 * routes key presses to edit the text at the cursor, wraps the view in a PopupWindow and registers
 * the field as its own click listener. Attaching to a window rebuilds these if a detach cleared
 * them and records the activity's decor view as the popup anchor. Clicks then show the popup,
 * while the done, cancel and back keys, and detaching, dismiss it. Showing and dismissing report
 * visibility to an optional listener.
 */
package com.sankuai.merchant.voucher.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class VoucherKeyboardEditText extends AppCompatEditText implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The popup that hosts keyboardView. Null between onDetachedFromWindow and the next attach,
     * and every method that uses it checks for that.
     */
    public PopupWindow popupWindow;
    public KeyboardView keyboardView;
    public Keyboard keyboard;
    /**
     * Anchor for showAtLocation. It is only set in onAttachedToWindow, so showKeyboard called
     * before attachment shows no popup.
     */
    public View decorView;
    public OnEditViewClickListener editViewClickListener;
    public OnKeyboardChangeListener keyboardChangeListener;

    static {
        a.c(3414226708389093617L);
    }

    /**
     * Both shorter constructors chain to the three-argument one, so every instance reaches
     * initKeyboard once during construction.
     */
    public VoucherKeyboardEditText(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 6002620)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 6002620);
        }
    }

    public VoucherKeyboardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 1359549)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 1359549);
        }
    }

    public VoucherKeyboardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 3217004)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, 3217004);
            return;
        }
        initKeyboard(context);
    }

    // 禁用系统输入法
    private void hideInputMethod() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10561567)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10561567);
            return;
        }
        // The window token is null until the view is attached, and in that case there is no input
        // method window to hide.
        if (getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    // 初始化键盘
    private void initKeyboard(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 15453981)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 15453981);
            return;
        }
        //加载xml布局
        int keyboardid = a.d(R.xml.voucher_custom_keyboard);
        keyboard = new Keyboard(context, keyboardid);
        int layoutId = a.d(R.layout.voucher_keyboard_layout);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the layout's root must be a KeyboardView or the cast fails.
        keyboardView = (KeyboardView) inflater.inflate(layoutId, null);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {

                Editable edt = getText();
                int start = getSelectionStart();
                switch (primaryCode) {
                    case Keyboard.KEYCODE_DELETE:
                        // Removes the character just before the cursor: "123" with the cursor at 3
                        // becomes "12". A cursor at 0 or empty text leaves the text unchanged.
                        if (edt != null && edt.length() > 0 && start > 0) {
                            edt.delete(start - 1, start);
                        }
                        break;
                    // Both codes clear focus and then hide the keyboard, while KEYCODE_CANCEL
                    // below only hides it and keeps focus.
                    case -500:
                    case -501:
                        clearFocus();
                        dismissKeyboard();
                        break;
                    case Keyboard.KEYCODE_CANCEL:
                        dismissKeyboard();
                        break;
                    default:
                        // Any other code is treated as a character and inserted at the cursor, so
                        // code 49 inserts "1".
                        edt.insert(start, Character.toString((char) primaryCode));
                        break;
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });

        // Full width, with the height taken from the keyboard view's own measured size.
        popupWindow = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The field listens to its own clicks, and onClick is what opens the keyboard.
        setOnClickListener(this);
        forceHideInputMethod();
    }

    private void forceHideInputMethod() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12115577)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12115577);
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Unlike hideInputMethod, this passes flag 0 and does not check the window token first.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    // 在 onAttachedToWindow 中获取根视图引用
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11378976)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11378976);
            return;
        }
        super.onAttachedToWindow();
        // popupWindow is null only after onDetachedFromWindow cleared it, so a reattached view
        // rebuilds its keyboard here.
        if (popupWindow == null) {
            initKeyboard(getContext());
        }
        decorView = getActivityDecorView();
        hideInputMethod();
    }

    // 通过上下文遍历获取Activity的DecorView
    private View getActivityDecorView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9362844)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9362844);
        }
        Context context = getContext();
        // Unwraps the context chain until an Activity is found. An Activity is itself a
        // ContextWrapper, so it is tested inside the loop. The method returns null if the chain
        // ends without one.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).getWindow().getDecorView();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // 关闭键盘方法
    public void dismissKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4967972)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4967972);
            return;
        }
        if (popupWindow != null) {
            TranslateAnimation closeAnimation =
                    new TranslateAnimation(0f, 0f, 1f, keyboardView.getHeight());
            closeAnimation.setDuration(100);
            keyboardView.setAnimation(closeAnimation);
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }

            // 通知键盘状态变化
            if (keyboardChangeListener != null) {
                keyboardChangeListener.onKeyboardVisibilityChanged(false);
            }
        }
    }

    // 判断键盘是否可见
    public boolean isKeyboardShowing() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11070238)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11070238);
        }
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    // 显示键盘
    public void showKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15997276)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15997276);
            return;
        }
        // Skipping an already visible popup avoids showing it twice and prevents a repeated true
        // notification.
        if (popupWindow != null && !popupWindow.isShowing()) {
            TranslateAnimation showAnimation =
                    new TranslateAnimation(0f, 0f, keyboardView.getHeight(), 1f);
            showAnimation.setDuration(100);
            keyboardView.setAnimation(showAnimation);
            keyboardView.setKeyboard(keyboard);
            // Without an anchor the popup is not shown, but the focus request and the true
            // notification below still happen.
            if (decorView != null) {
                // 使用视图引用显示键盘
                popupWindow.showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
            }

            // 延迟请求焦点
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestFocusFromTouch();
                    requestFocus();
                }
            }, 100); // 延迟100毫秒

            //键盘状态变化
            if (keyboardChangeListener != null) {
                keyboardChangeListener.onKeyboardVisibilityChanged(true);
            }
        }
    }

    // 实现点击显示键盘
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 8856263)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 8856263);
            return;
        }
        // Focus is requested before the check, so a click on a focusable field with a hidden
        // keyboard both focuses it and opens the keyboard. The click listener fires only on that
        // path.
        requestFocusFromTouch();
        requestFocus();
        if (isFocusable() && !isKeyboardShowing()) {
            hideInputMethod();
            showKeyboard();
            if (editViewClickListener != null) {
                editViewClickListener.onEditViewClick();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 875649)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 875649);
            return;
        }
        // The popup is dismissed before its references are dropped. Setting popupWindow to null
        // makes the next onAttachedToWindow call initKeyboard again.
        super.onDetachedFromWindow();

        // 在视图销毁时关闭键盘
        dismissKeyboard();
        // 清理状态
        popupWindow = null;
        keyboardView = null;
        keyboard = null;
        decorView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, 5629049)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, changeQuickRedirect, 5629049);
        }
        // Only Back with a visible popup is consumed here; every other key, and Back with the
        // popup hidden, goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupWindow != null && popupWindow.isShowing()) {
                // Back closes the popup and consumes the event. The visibility listener is
                // notified through dismissKeyboard.
                dismissKeyboard();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Holds a single listener; a later call replaces it and null removes it.
     */
    public void setOnEditViewClickListener(OnEditViewClickListener listener) {
        this.editViewClickListener = listener;
    }

    public void setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        this.keyboardChangeListener = listener;
    }

    // 回调接口
    public interface OnEditViewClickListener {
        void onEditViewClick();
    }

    /*
     * 键盘状态监听接口
     * */
    public interface OnKeyboardChangeListener {
        /**
         * Receives true from showKeyboard and false from dismissKeyboard, including the dismissals
         * caused by Back and by detaching.
         */
        void onKeyboardVisibilityChanged(boolean isVisible);
    }
}
