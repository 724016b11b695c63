/*
 * Gives a vertical form layout a submit button that is enabled only while every visible text field
 * holds text. When inflation finishes, the layout collects EditTexts up to three levels deep and
 * picks the last Button among its direct children. It then disables that button and attaches one
 * watcher per field. All the watchers share the collected list, so an edit in any field re-checks
 * all of them. With no Button, no watchers are attached.
 */
package com.meituan.epassport.base.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.meituan.epassport.core.view.ViewUtils;

public class TextFieldLayout extends LinearLayout{
    static {
        com.meituan.android.paladin.a.c(-2350144916029657375L);
    }
    public TextFieldLayout(Context context) {
        super(context);
        editTexts = new ArrayList<>();
    }

    /**
     * Filled in tree order by collectEditTexts and shared by reference with every watcher.
     */
    public List<EditText> editTexts ;
    /**
     * Null when no direct child is a Button; setupViews then skips attaching watchers.
     */
    public Button submitButton;

    public TextFieldLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        editTexts = new ArrayList<>();
    }

    public TextFieldLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editTexts = new ArrayList<>();
    }

    /**
     * Descends at most three levels below this layout: the call at depth 1 scans the children,
     * depth 2 the grandchildren, and depth 3 the great-grandchildren, while a call at depth 4
     * returns at once.
     */
    private void collectEditTexts(ViewGroup viewGroup, int depth) {
        if (depth > 3) {
            //找到 3 层，已够用
            return;
        }
        int childCount = viewGroup.getChildCount();

        // 遍历子布局元素
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof EditText) {
                editTexts.add((EditText) child);
            }
            if (child instanceof ViewGroup) {
                collectEditTexts((ViewGroup) child, depth + 1);
            }
        }
    }

    /**
     * Scans direct children only, so a Button nested inside a child group is never chosen.
     */
    private void findSubmitButton(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        // 遍历子布局元素
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof Button) {
                //这里不 break， 如果存在多个button，使用最后一个
                submitButton = (Button) child;
            }
        }
    }

    /**
     * The button must be found before attachWatchers, which dereferences it without a null check.
     */
    private void setupViews() {
        setOrientation(VERTICAL);
        collectEditTexts(this, 1);
        findSubmitButton(this);
        if (submitButton != null) {
            attachWatchers();
        }
    }

    private void attachWatchers() {
        // With no fields, nothing re-enables the button afterwards, so it stays disabled.
        submitButton.setEnabled(false);
        if (editTexts.isEmpty()) {
            return;
        }
        for (EditText editText : editTexts) {
            // Each field gets its own watcher over the same full list, so typing in any field
            // re-evaluates every field.
            editText.addTextChangedListener(new ButtonEnableWatcher(editTexts));
        }
    }

    private class ButtonEnableWatcher implements TextWatcher {
        public List<EditText> editTexts;

        public ButtonEnableWatcher(List<EditText> editTexts) {
            this.editTexts = editTexts;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Visibility is read at the time of the text change, so hiding or showing a field alone
         * does not re-evaluate the button. Example: two shown fields, one filled, gives 1 < 2, so
         * the button is disabled; both filled gives 2 == 2, so it is enabled.
         */
        @Override
        public void afterTextChanged(Editable s) {
            // if texts area all valid, button shall be enabled
            if (editTexts == null || editTexts.isEmpty()) {
                return;
            }
            // 该 editText 隐藏了也不算；
            List<EditText> editTextsShown = new ArrayList<>();
            for (EditText editText : editTexts) {
                if (editText.isShown()) {
                    editTextsShown.add(editText);
                }
            }
            int textsNotEmptyCount = 0;
            for (EditText editText : editTextsShown) {
                // 此处不验证长度，只要求非空；
                if (!TextUtils.isEmpty(editText.getText())) {
                    textsNotEmptyCount++;
                }
            }

            // With no shown fields, both counts are 0 and neither branch runs, so the button keeps
            // its previous state.
            if (submitButton != null && textsNotEmptyCount != 0 && textsNotEmptyCount == editTextsShown.size()) {
                submitButton.setEnabled(true);
            }

            if (submitButton != null && textsNotEmptyCount < editTextsShown.size()) {
                submitButton.setEnabled(false);
            }
        }
    }

    /**
     * The children exist only once inflation is done, so the scan for fields and the button runs
     * here.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
        setupSubmitButton();
    }

    private void setupSubmitButton(){
        ViewUtils.setThemeBackgroundResource(submitButton);
    }
}
