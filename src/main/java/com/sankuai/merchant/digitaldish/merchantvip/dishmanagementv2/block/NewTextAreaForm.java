/*
 * A labelled multi-line text input that reads its label, initial text, hint, length limit and
 * colours from XML attributes, inflates its layout and shows a "current/max" character counter.
 * The attribute constructor does all setup and binds the views that every other method uses. While
 * the form is attached, a weakly held watcher keeps the counter in step with typing and cuts input
 * at maxLength. setTextAreaContent sets the counter directly, and setState switches the label and
 * text between error and normal colours.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;

import java.lang.ref.WeakReference;

import unnamed.ToastUtils8;

public class NewTextAreaForm extends FrameLayout {
    //region field
    public String label;
    /**
     * Initial text from the attribute, normalised to "" and cut to maxLength during init; later
     * edits do not update it.
     */
    public String text;
    public String hint;
    /**
     * Character limit from the attribute, default 100; used for the initial cut and by the
     * watcher.
     */
    public int maxLength;
    /**
     * Falls back to a string resource when the attribute is empty; nothing in this class reads it
     * afterwards.
     */
    public String errorTip;

    /**
     * Applied to label and text by setState for states 1 and 2.
     */
    @ColorInt
    public int errorColor;
    @ColorInt
    public int normalColor;

    public TextView labelView;
    public EditText editText;
    public TextView currentLengthView;
    public TextView allLengthView;
    /**
     * A new watcher is created on each attach; detach removes the one stored here.
     */
    public TextLengthWatcher textWatcher;
    //endregion

    static {
        Paladin.c(4738940284926983653L);
    }

    /**
     * Does not call initAttributes, so the view fields stay null and every method touching them
     * needs the attribute constructor.
     */
    public NewTextAreaForm(final Context context) {
        super(context);
    }

    public NewTextAreaForm(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(final Context context, final AttributeSet attrs) {
        // In a layout preview this returns before inflation, so the preview shows an empty frame.
        if (isInEditMode()) {
            //android studio预览时不需要实现下面的复杂方法
            return;
        }

        // The getters below index into this array by position, e.g. 2 is the error colour and 5
        // the length limit; reordering the array means changing every index.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, new int[]{
                android.R.attr.hint,                    //hint
                R.attr.newTextAreaEdit,                 //editText.text
                R.attr.newTextAreaErrorColor,           //errorColor
                R.attr.newTextAreaErrorTip,             //错误提示语
                R.attr.newTextAreaLabel,                //控件标签
                R.attr.newTextAreaLimitLength,          //限制长度
                R.attr.newTextAreaNormalColor           //正常状态颜色
        }, 0, 0);

        try {
            errorColor = typedArray.getColor(2, context.getResources().getColor(R.color
                    .dishmanagement_normal_text_error_color));
            normalColor = typedArray.getColor(6, context.getResources().getColor(R.color
                    .dishmanagement_normal_text_normal_color));
            label = typedArray.getString(4);
            text = typedArray.getString(1);
            errorTip = typedArray.getString(3);
            maxLength = typedArray.getInt(5, 100);
            hint = typedArray.getString(0);
        } finally {
            // Recycled in finally so the typed array is released even if a getter throws.
            typedArray.recycle();
        }

        // The label is mandatory: without it construction fails before anything is inflated.
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("textAreaLabel cannot be empty");
        }
        if (TextUtils.isEmpty(errorTip)) {
            errorTip = context.getString(R.string.dishmanagement_input_wrong_format_tips);
        }

        LayoutInflater.from(context).inflate(Paladin.d(R.layout.new_text_area_form), this, true);
        labelView = (TextView) findViewById(R.id.text_area_label);
        editText = (EditText) findViewById(R.id.text_area_edit);
        allLengthView = (TextView) findViewById(R.id.text_area_all_length);
        currentLengthView = (TextView) findViewById(R.id.text_area_current_length);

        labelView.setText(label);

        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }

        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        // Example: maxLength 5 and text "abcdefg" become "abcde".
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
        editText.setText(text);

        // With maxLength 100 this shows "/100" beside the running count.
        allLengthView.setText(String.format("/%d", maxLength));
        // The length watcher is only added on attach, so setText above does not update the counter;
        // it is set from the text here, with whitespace-only text counting as 0.
        currentLengthView.setText(String.valueOf(text.trim().length() == 0 ? 0 : text.length()));
    }

    private void applyErrorColor() {
        labelView.setTextColor(errorColor);
        editText.setTextColor(errorColor);
    }

    private void applyNormalColor() {
        labelView.setTextColor(normalColor);
        editText.setTextColor(normalColor);
    }

    /**
     * True only when the field holds a non-whitespace character; "   " gives false.
     */
    public boolean hasText() {
        String text = editText.getText().toString();
        return !TextUtils.isEmpty(text) && text.trim().length() != 0;
    }

    /**
     * Returns the raw field content, not trimmed.
     */
    public String getValue() {
        return getTextValue();
    }

    /**
     * The watcher is added here rather than in init, so text set during init is not cut or counted
     * by it.
     */
    @Override public void onAttachedToWindow() {
        super.onAttachedToWindow();
        textWatcher = new TextLengthWatcher(this);
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * After removal the watcher gets no more callbacks, but the field still references it until
     * the next attach replaces it.
     */
    @Override public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        editText.setOnFocusChangeListener(null);
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
        }
    }

    /**
     * Any value other than 1 or 2, e.g. 0 or 3, restores the normal colours.
     */
    public void setState(final int state) {
        // 状态 1 和 2 都显示错误颜色
        switch (state) {
            case 1:
            case 2:
                applyErrorColor();
                break;
            default:
                applyNormalColor();
                break;
        }
    }

    public void setTextAreaContent(String text) {
        // Null or empty input clears the field.
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        editText.setText(text);
        // The counter is set here too, so it is correct even when no watcher is attached. It reads
        // the field, which an attached watcher may have cut to maxLength; whitespace-only text
        // counts as 0, as in the watcher.
        String shown = editText.getText().toString();
        currentLengthView.setText(String.valueOf(shown.trim().length() == 0 ? 0 : shown.length()));
    }

    /**
     * Holds the form weakly so a still-registered watcher does not keep the form alive; once the
     * form is collected every callback returns early.
     */
    private static class TextLengthWatcher implements TextWatcher {
        public WeakReference<NewTextAreaForm> formRef;

        public TextLengthWatcher(final NewTextAreaForm form) {
            formRef = new WeakReference<>(form);
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            if (formRef == null) {
                return;
            }

            NewTextAreaForm form = formRef.get();

            if (form == null) {
                return;
            }

            if (s == null) {
                return;
            }
            String sStr = s.toString();
            // Whitespace-only text shows a count of 0 but is left in the field.
            if (TextUtils.isEmpty(sStr) || sStr.trim().length() <= 0) {
                form.currentLengthView.setText("0");
                return;
            }

            int currentLength = sStr.length();
            // Example: maxLength 100 and 105 characters deletes 100..105, leaving 100, and shows
            // "100". Reaching exactly maxLength also enters this branch, so the toast appears
            // while delete removes nothing.
            if (currentLength >= form.maxLength) {
                // 最多100字
                ToastUtils8.showToast(form.getContext(), "最多100字");
                s.delete(form.maxLength, s.length());
                //刷新结果
                form.currentLengthView.setText(String.valueOf(form.maxLength));
            } else {
                form.currentLengthView.setText(String.valueOf(currentLength));
            }
        }
    }

    /**
     * Current field content, untrimmed.
     */
    public String getTextValue() {
        return editText.getText().toString();
    }
}
