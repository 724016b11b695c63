/*
 * Replaces the system soft keyboard of this EditText with a keyboard view, built from the
 * settle_idcard_keyboard layout, that sits in a PopupWindow anchored to the bottom of the
 * Activity's decor view. Key presses arrive in onKey and edit the text at the cursor. A click or
 * gaining focus hides the system keyboard and opens the popup. Losing focus, the back key, the
 * cancel key and detaching close it. Detaching drops the popup, view, keyboard and anchor, and the
 * next attach builds them again, so showKeyboard needs the anchor that onAttachedToWindow sets.
 */
package com.sankuai.merchant.selfsettled.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

/**
 * 自定义键盘
 */
public class KeyBoardEditText extends EditText implements View.OnClickListener {
    public Keyboard keyboard;
    /**
     * 键盘view
     */
    public KeyboardView keyboardView;
    /**
     * 键盘弹窗
     */
    public PopupWindow popupWindow;
    /**
     * 键盘展示后的回调
     */
    public MoveListener listener;
    /**
     * 定位键盘的位置
     */
    public View anchorView;

    public KeyBoardEditText(Context context) {
        this(context, null);
    }

    public KeyBoardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initKeyboard(context);
    }

    /**
     * 初始化键盘
     */
    private void initKeyboard(Context context) {
        //读取键盘布局文件
        keyboard = new Keyboard(context, a.d(R.xml.settle_idcard_keyboard));
        // Inflated with no parent because the popup window created below becomes its container.
        keyboardView = (KeyboardView) LayoutInflater.from(context).inflate(a.d(R.layout.settle_keyboard_view_layout), null);
        keyboardView.setKeyboard(keyboard);
        // Turns off the magnified preview bubble of the pressed key.
        keyboardView.setPreviewEnabled(false);
        //设置监听事件
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {

            }

            @Override
            public void onRelease(int primaryCode) {

            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable editable = getText();
                int start = getSelectionStart();
                // -3 and -5 match Keyboard.KEYCODE_CANCEL and Keyboard.KEYCODE_DELETE; any other
                // code is taken as a character code, so a key with code 88 inserts 'X' at the
                // cursor.
                switch (primaryCode) {
                    case -3:
                        //关闭键盘
                        dismissKeyboard();
                        break;
                    case -5:
                        //删除操作
                        if (editable != null && editable.length() > 0) {
                            // Deletes only the character before the selection start; with the
                            // cursor at 0 nothing is removed even if text follows it.
                            if (start > 0) {
                                editable.delete(start - 1, start);
                            }
                        }
                        break;
                    default:
                        // Inserts at the selection start and leaves any selected text in place.
                        editable.insert(start, Character.toString((char) primaryCode));
                        break;
                }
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
        // The popup spans the full width and takes the keyboard view's height.
        popupWindow = new PopupWindow(keyboardView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        setOnClickListener(this);
        //隐藏系统键盘
        hideSoftInputNow();
    }

    /**
     * 隐藏系统键盘（仅在已附加到窗口时）
     */
    private void hideSoftInput() {
        // Without a window token there is no window to hide input from, so the call waits until
        // the view is attached.
        if (getWindowToken() != null) {
            InputMethodManager imn = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imn.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏系统键盘
     */
    private void hideSoftInputNow() {
        InputMethodManager imn = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 also hides a keyboard shown with SHOW_FORCED, which HIDE_NOT_ALWAYS in
        // hideSoftInput leaves open.
        imn.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * 关闭键盘
     */
    public void dismissKeyboard() {
        if (popupWindow != null && keyboardView != null) {
            // Slides from y offset 1 down to the view's height in pixels over 100 ms. dismiss runs
            // only while the popup is showing, so repeated calls do nothing.
            TranslateAnimation animation = new TranslateAnimation(0, 0, 1, keyboardView.getHeight());
            animation.setDuration(100);
            keyboardView.setAnimation(animation);
            boolean showing = popupWindow.isShowing();
            if (showing) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 键盘是否展示
     */
    public boolean isKeyboardShowing() {
        boolean isShowing = false;
        if (popupWindow != null) {
            isShowing = popupWindow.isShowing();
        }
        return isShowing;
    }

    /**
     * 展示键盘
     */
    public void showKeyboard() {
        if (popupWindow != null && keyboardView != null) {
            TranslateAnimation animation = new TranslateAnimation(0, 0, keyboardView.getHeight(), 1);
            animation.setDuration(100);
            keyboardView.setAnimation(animation);
            boolean showing = popupWindow.isShowing();
            if (!showing) {
                // Only reached when the popup is closed, so the listener fires at most once per
                // opening.
                keyboardView.setKeyboard(keyboard);
                // anchorView must already be set by onAttachedToWindow; Gravity.BOTTOM with zero
                // offsets puts the popup at the bottom of the Activity window.
                popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                if (listener != null) {
                    // Runs 200 ms later on this view's handler, after the 100 ms animation length.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onMove();
                        }
                    }, 200);
                }
            }
        }
    }

    /**
     * Returns the keyboard view's top edge as a screen y coordinate, not its height: a 600 px
     * keyboard at the bottom of a 1920 px screen gives 1320. Returns 0 when keyboardView is null.
     */
    public int getKeyboardHeight() {
        int[] xy = new int[2];
        if (keyboardView != null) {
            keyboardView.getLocationOnScreen(xy);
        }
        return xy[1];
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) getContext();
        // Rebuilds the keyboard after an earlier detach set the popup to null.
        if (popupWindow == null) {
            initKeyboard(activity);
        }
        //定位键盘位置为底部
        anchorView = activity.getWindow().getDecorView();
        //隐藏系统键盘
        hideSoftInput();
    }

    @Override
    public void onClick(View v) {
        // Does nothing while the keyboard is open. requestFocus may already open it through
        // onFocusChanged, and the isShowing check in showKeyboard stops a second opening.
        if (isFocusable() && !isKeyboardShowing()) {
            requestFocus();
            requestFocusFromTouch();
            //隐藏系统键盘
            hideSoftInput();
            //展示键盘
            showKeyboard();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        dismissKeyboard();
        // The keyboard is rebuilt in onAttachedToWindow after a detach. The null checks make calls
        // while detached no-ops.
        popupWindow = null;
        keyboardView = null;
        keyboard = null;
        anchorView = null;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Opens or closes the popup before the base focus handling runs.
        if (!focused) {
            //失去焦点
            dismissKeyboard();
        } else {
            //获得焦点
            //隐藏系统键盘
            hideSoftInput();
            //展示键盘
            showKeyboard();
        }
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes the popup directly, without the slide animation, and consumes the back key;
        // otherwise the key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow != null && popupWindow.isShowing()) {
            //关闭键盘
            popupWindow.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Called 200 ms after the popup opens, only when a listener is set.
     */
    public static interface MoveListener {
        void onMove();
    }

    public void setListener(MoveListener listener) {
        this.listener = listener;
    }

}
