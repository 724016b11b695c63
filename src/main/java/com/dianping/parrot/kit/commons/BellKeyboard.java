package com.dianping.parrot.kit.commons;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Switches the chat input's bottom area between the soft keyboard and the panels below it
 * (emotions, functions, quick replies): a panel button shows its panel in the container and hides
 * the keyboard, pressing it again or touching the edit text brings the keyboard back.
 */
public class BellKeyboard {

    /** Implemented by a chat page that scrolls its list to the end when the bottom area opens. */
    public interface ILayoutUp {
        void layoutUp();
    }

    /** The keyboard counts as shown when it covers more than this many pixels of the window. */
    public static final int SOFT_INPUT_MIN_HEIGHT = 200;

    public Activity mActivity;
    public InputMethodManager mInputManager;
    public View mEFLayout;
    public EditText mEditText;
    public View mContentView;
    public View mEmotionLayout;
    public View mFunctionLayout;
    public View mQuickLayout;

    public static BellKeyboard with(Activity activity) {
        BellKeyboard keyboard = new BellKeyboard();
        keyboard.mActivity = activity;
        keyboard.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return keyboard;
    }

    /** The container of the panels. */
    public BellKeyboard setEFLayout(View efLayout) {
        mEFLayout = efLayout;
        return this;
    }

    public BellKeyboard setEmotionLayout(View emotionLayout) {
        mEmotionLayout = emotionLayout;
        return this;
    }

    public BellKeyboard setFunctionLayout(View functionLayout) {
        mFunctionLayout = functionLayout;
        return this;
    }

    public BellKeyboard setQuickLayout(View quickLayout) {
        mQuickLayout = quickLayout;
        return this;
    }

    public BellKeyboard bindToContent(View contentView) {
        mContentView = contentView;
        return this;
    }

    /** Touching the edit text closes the panels so the keyboard can come up. */
    public BellKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.requestFocus();
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && isEFLayoutShown()) {
                    hideEFLayout();
                    showSoftInput();
                }
                return false;
            }
        });
        return this;
    }

    public BellKeyboard bindToEmotionButton(View button) {
        bindPanelButton(button, new PanelGetter() {
            @Override
            public View get() {
                return mEmotionLayout;
            }
        });
        return this;
    }

    public BellKeyboard bindToSendBtn(View button) {
        bindPanelButton(button, new PanelGetter() {
            @Override
            public View get() {
                return mFunctionLayout;
            }
        });
        return this;
    }

    public BellKeyboard bindToQuickBtn(View button) {
        bindPanelButton(button, new PanelGetter() {
            @Override
            public View get() {
                return mQuickLayout;
            }
        });
        return this;
    }

    public BellKeyboard build() {
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hideSoftInput();
        return this;
    }

    private interface PanelGetter {
        View get();
    }

    private void bindPanelButton(View button, final PanelGetter panel) {
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View target = panel.get();
                if (target == null) {
                    return;
                }
                if (isEFLayoutShown() && target.getVisibility() == View.VISIBLE) {
                    hideEFLayout();
                    showSoftInput();
                } else {
                    showPanel(target);
                }
            }
        });
    }

    /** Shows one panel in the container and hides the keyboard and the other panels. */
    public void showPanel(View target) {
        hideSoftInput();
        View[] panels = {mEmotionLayout, mFunctionLayout, mQuickLayout};
        for (View panel : panels) {
            if (panel != null) {
                panel.setVisibility(panel == target ? View.VISIBLE : View.GONE);
            }
        }
        if (mEFLayout != null) {
            mEFLayout.setVisibility(View.VISIBLE);
        }
        if (mActivity instanceof ILayoutUp) {
            ((ILayoutUp) mActivity).layoutUp();
        }
    }

    public boolean isEFLayoutShown() {
        return mEFLayout != null && mEFLayout.getVisibility() == View.VISIBLE;
    }

    public void hideEFLayout() {
        if (mEFLayout != null) {
            mEFLayout.setVisibility(View.GONE);
        }
    }

    public boolean isSoftInputShown() {
        View decor = mActivity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        return decor.getRootView().getHeight() - visible.bottom > SOFT_INPUT_MIN_HEIGHT;
    }

    public void showSoftInput() {
        if (mEditText == null) {
            return;
        }
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
        if (mActivity instanceof ILayoutUp) {
            ((ILayoutUp) mActivity).layoutUp();
        }
    }

    public void hideSoftInput() {
        View view = mEditText != null ? mEditText : mActivity.getWindow().getDecorView();
        mInputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Closes the open panel on back; true when it did, so the back press is used up. */
    public boolean interceptBackPress() {
        if (isEFLayoutShown()) {
            hideEFLayout();
            return true;
        }
        return false;
    }
}
