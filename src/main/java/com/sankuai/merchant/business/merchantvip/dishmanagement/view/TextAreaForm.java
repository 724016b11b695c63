/*
 * A labelled multi-line text field with a live character counter, a length limit and an error tip,
 * built from the text_area_form layout. Styled attributes are read once, at construction, to set
 * the colours, label, starting text, hint, tip and limit, and a label is required. While the view
 * is attached, a LengthWatcher recolours the counter and switches between the normal and
 * over-limit states on every edit. Losing focus runs validate, which also flags blank input.
 * setState is the one switch that picks the tip text and calls showErrorState or showNormalState.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class TextAreaForm extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView labelView;
    private TextView errorTipsView;
    private EditText editText;
    TextView currentLengthView;
    private TextView maxLengthView;
    /**
     * True between the edit field gaining focus and losing it. The focus listener uses it so that
     * validate runs only on a gain-then-loss transition.
     */
    boolean focused;
    private String label;
    private String initialText;
    private String hint;
    /**
     * Upper bound on the character count, inclusive. A text of exactly maxLength characters is
     * still valid.
     */
    int maxLength;
    private String errorTips;
    int errorColor;
    int normalColor;
    /**
     * Kept so that onDetachedFromWindow can remove the same watcher instance that
     * onAttachedToWindow added.
     */
    private LengthWatcher textWatcher;

    /**
     * Unlike the other constructors, this one does not call initialize, so no attributes are read
     * and no layout is inflated.
     */
    public TextAreaForm(Context context) {
        super(context);
    }

    public TextAreaForm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextAreaForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    private void initialize(Context context, AttributeSet attrs, int defStyleAttr) {
        // Each method first asks PatchProxy.isSupport whether a replacement is registered on
        // changeQuickRedirect. If one is, accessDispatch runs instead and the body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 19281, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, 19281, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else if (!isInEditMode()) {
            // The finally block recycles the TypedArray even if a read throws, and the values are
            // copied into fields first.
            TypedArray tArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextAreaForm, defStyleAttr, 0);
            try {
                this.errorColor = tArray.getColor(1, context.getResources().getColor(com.sankuai.merchant.R.color.dish_management_normal_text_error_color));
                this.normalColor = tArray.getColor(2, context.getResources().getColor(com.sankuai.merchant.R.color.dish_management_normal_text_normal_color));
                this.label = tArray.getString(3);
                this.initialText = tArray.getString(4);
                this.errorTips = tArray.getString(5);
                // When the limit attribute is absent, the limit falls back to 100.
                this.maxLength = tArray.getInt(6, 100);
                this.hint = tArray.getString(0);
            } finally {
                tArray.recycle();
            }
            // A missing label throws from the constructor, so inflating this view from XML without
            // a label fails.
            if (TextUtils.isEmpty(this.label)) {
                throw new IllegalArgumentException("textAreaLabel cannot be empty");
            }
            if (TextUtils.isEmpty(this.errorTips)) {
                this.errorTips = context.getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_format_tips);
            }
            // The layout is attached to this FrameLayout, so the findViewById calls below find its
            // children.
            LayoutInflater.from(context).inflate(R.layout.text_area_form, this, true);
            this.labelView = (TextView) findViewById(R.id.text_area_label);
            this.errorTipsView = (TextView) findViewById(R.id.text_form_error_tips);
            this.editText = (EditText) findViewById(R.id.text_area_edit);
            this.maxLengthView = (TextView) findViewById(R.id.text_area_all_length);
            this.currentLengthView = (TextView) findViewById(R.id.text_area_current_length);
            this.labelView.setText(this.label);
            this.errorTipsView.setText(this.errorTips);
            if (!TextUtils.isEmpty(this.hint)) {
                this.editText.setHint(this.hint);
            }
            if (TextUtils.isEmpty(this.initialText)) {
                this.initialText = "";
            }
            this.editText.setText(this.initialText);
            // The limit is shown after the live count. For example, with maxLength 100 this shows
            // "/100" next to the count.
            this.maxLengthView.setText(String.format("/%d", new Object[]{Integer.valueOf(this.maxLength)}));
            // A one-off watcher sets the counter and state for the starting text, because the real
            // watcher is only added in onAttachedToWindow.
            new LengthWatcher().afterTextChanged(this.editText.getText());
        }
    }

    public boolean validate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19282, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19282, new Class[0], Boolean.TYPE)).booleanValue();
        }
        String text = this.editText.getText().toString();
        // Whitespace-only input such as "   " counts as empty. It sets state 1 and returns false,
        // and the counter is left unchanged.
        if (TextUtils.isEmpty(text) || text.trim().length() == 0) {
            setState(1);
            return false;
        }
        // The count includes surrounding whitespace. With maxLength 100, 100 characters give a
        // normal counter and true, while 101 give the error colour, state 2 and false.
        int len = text.length();
        this.currentLengthView.setText(String.valueOf(len));
        if (len <= this.maxLength) {
            this.currentLengthView.setTextColor(this.normalColor);
            setState(0);
            return true;
        }
        this.currentLengthView.setTextColor(this.errorColor);
        setState(2);
        return false;
    }

    public String getValue() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19283, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19283, new Class[0], String.class);
        }
        return this.editText.getText().toString();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19284, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19284, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // The focus listener is set on attach and cleared on detach, so validation on blur only
        // happens while the view is in a window.
        this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 19299, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 19299, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                } else if (!TextAreaForm.this.focused && hasFocus) {
                    TextAreaForm.this.focused = true;
                } else if (TextAreaForm.this.focused && !hasFocus) {
                    // validate once the field loses focus
                    TextAreaForm.this.validate();
                    TextAreaForm.this.focused = false;
                }
            }
        });
        // A new watcher is created on each attach. Removing it on detach keeps repeated attach
        // cycles from stacking several watchers on the same field.
        this.textWatcher = new LengthWatcher();
        this.editText.addTextChangedListener(this.textWatcher);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19285, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19285, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        // Clearing both listeners stops edits and focus changes from reaching this view while it
        // is detached.
        this.editText.setOnFocusChangeListener(null);
        if (this.textWatcher != null) {
            this.editText.removeTextChangedListener(this.textWatcher);
        }
    }

    // 1: empty input, 2: wrong format, anything else: normal
    public void setState(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 19286, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 19286, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // State 1 replaces the tip text with the not-empty message, and state 2 puts the
        // configured errorTips back. So the right tip shows whichever error came last.
        switch (state) {
            case 1:
                this.errorTipsView.setText(com.sankuai.merchant.R.string.dishmanagement_input_not_empty_tips);
                showErrorState();
                return;
            case 2:
                this.errorTipsView.setText(this.errorTips);
                showErrorState();
                return;
            default:
                showNormalState();
                return;
        }
    }

    /**
     * A null or empty content becomes "". While the view is attached, setText also fires the
     * watcher, which updates the colours and state.
     */
    public void setTextAreaContent(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, 19287, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, 19287, new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        this.editText.setText(content);
        // The count is written after setText, so it shows the raw length, whitespace included. For
        // "  " it ends as "2", even though the watcher set "0".
        this.currentLengthView.setText(String.valueOf(content.length()));
    }

    private void showErrorState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19288, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19288, new Class[0], Void.TYPE);
            return;
        }
        // The error colour applies to the label and the typed text as well as the tip. The counter
        // colour is handled separately by the callers.
        this.labelView.setTextColor(this.errorColor);
        this.editText.setTextColor(this.errorColor);
        this.errorTipsView.setVisibility(View.VISIBLE);
    }

    private void showNormalState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19289, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19289, new Class[0], Void.TYPE);
            return;
        }
        this.labelView.setTextColor(this.normalColor);
        this.editText.setTextColor(this.normalColor);
        // The hidden tip takes no space in the layout.
        this.errorTipsView.setVisibility(View.GONE);
    }

    /**
     * Only afterTextChanged does any work. It keeps the counter text and colour in step with the
     * content and drives setState, but it never reports blank input as an error.
     */
    private class LengthWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;

        LengthWatcher() {
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable s) {
            if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 19303, new Class[]{Editable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 19303, new Class[]{Editable.class}, Void.TYPE);
            } else if (s != null) {
                String content = s.toString();
                // Blank or whitespace-only content resets to the normal state with a count of "0".
                // This is unlike validate, which treats the same input as an error.
                if (TextUtils.isEmpty(content) || content.trim().length() <= 0) {
                    TextAreaForm.this.currentLengthView.setTextColor(TextAreaForm.this.normalColor);
                    TextAreaForm.this.currentLengthView.setText(String.valueOf("0"));
                    TextAreaForm.this.setState(0);
                    return;
                }
                int len = content.length();
                // For example, with maxLength 10, an 11-character text turns the counter red and
                // shows the configured tip, while 10 characters return to normal.
                if (len > TextAreaForm.this.maxLength) {
                    TextAreaForm.this.currentLengthView.setTextColor(TextAreaForm.this.errorColor);
                    TextAreaForm.this.setState(2);
                } else {
                    TextAreaForm.this.currentLengthView.setTextColor(TextAreaForm.this.normalColor);
                    TextAreaForm.this.setState(0);
                }
                // The counter text is set after the state change, for both branches.
                TextAreaForm.this.currentLengthView.setText(String.valueOf(len));
            }
        }
    }
}
