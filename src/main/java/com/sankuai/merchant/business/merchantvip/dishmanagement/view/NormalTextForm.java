/*
 * Shows a labelled text field with optional unit texts before and after the input, and checks that
 * the entry is non-blank and within a maximum length. init reads the label, content, hint, input
 * type, length limit and flags from XML attributes, inflates the layout and configures the
 * EditText. While the view is attached to a window, a focus listener runs validate when the field
 * loses focus and a TextWatcher runs validateText after each edit. Both report through setState,
 * which swaps the error tip text and switches the label, input and visible units between the error
 * and normal colours. getStringValue and its aliases return the raw text without checking it.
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

public class NormalTextForm extends FrameLayout {
    /**
     * Checked at the start of every method below: when PatchProxy.isSupport reports a redirect,
     * the call goes to PatchProxy.accessDispatch instead of the method's body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private int errorColor;
    private int normalColor;
    private String labelText;
    private String contentText;
    private String errorTip;
    /**
     * When true, init removes the EditText's key listener so typing has no effect, while the field
     * stays enabled.
     */
    private boolean readOnly;
    /**
     * -1 means no input type attribute was given, so the layout's own input type is kept.
     */
    private int inputType;
    /**
     * Limit on the untrimmed text length used by validate and validateText; defaults to 15.
     */
    private int maxLength;
    private boolean enabled;
    private String hint;
    private String unitText;
    private String unitAfterText;
    private TextView labelView;
    private TextView errorTipView;
    private TextView unitView;
    private TextView unitAfterView;
    protected EditText editText;
    /**
     * Focus as last recorded by the focus listener, so validate runs only on a recorded change
     * from focused to unfocused.
     */
    boolean hasFocus = false;
    /**
     * Kept so onDetachedFromWindow can remove the same instance that was added.
     */
    private NormalTextForm.TextChangeWatcher textWatcher;

    /**
     * Returns the raw text, same as getStringValue.
     */
    public String getValue() {
        return this.getStringValue();
    }

    /** The text typed in the form, as getStringValue. */
    public String getValueText() {
        return this.getStringValue();
    }

    /** The text typed in the form, as getStringValue. */
    public String getEditContent() {
        return this.getStringValue();
    }

    /**
     * Does not run init, so the views stay null.
     */
    public NormalTextForm(Context context) {
        super(context);
    }

    public NormalTextForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }

    public NormalTextForm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, 19308, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, 19308, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else if (!this.isInEditMode()) {
            // Attributes are read by index from the NormalTextForm styleable. Defaults when
            // absent: maxLength 15, inputType -1, enabled true, readOnly false.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NormalTextForm, defStyleAttr, 0);

            try {
                this.errorColor = ta.getColor(3, context.getResources().getColor(com.sankuai.merchant.R.color.dish_management_normal_text_error_color));
                this.normalColor = ta.getColor(4, context.getResources().getColor(com.sankuai.merchant.R.color.dish_management_normal_text_normal_color));
                this.labelText = ta.getString(5);
                this.contentText = ta.getString(6);
                this.errorTip = ta.getString(7);
                this.unitText = ta.getString(8);
                this.unitAfterText = ta.getString(9);
                this.maxLength = ta.getInt(10, 15);
                this.inputType = ta.getInt(2, -1);
                this.hint = ta.getString(1);
                this.enabled = ta.getBoolean(0, true);
                this.readOnly = ta.getBoolean(11, false);
            } finally {
                ta.recycle();
            }

            // A missing or empty label makes construction fail with IllegalArgumentException
            // before anything is inflated.
            if (TextUtils.isEmpty(this.labelText)) {
                throw new IllegalArgumentException("normalTextLabel cannot be empty");
            } else {
                if (TextUtils.isEmpty(this.errorTip)) {
                    this.errorTip = context.getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_format_tips);
                }

                LayoutInflater.from(context).inflate(R.layout.normal_text_form, this, true);
                this.labelView = (TextView)this.findViewById(R.id.normal_text_label);
                this.errorTipView = (TextView)this.findViewById(R.id.text_form_error_tips);
                this.editText = (EditText)this.findViewById(R.id.normal_text_edit);
                this.unitView = (TextView)this.findViewById(R.id.normal_text_unit);
                this.unitAfterView = (TextView)this.findViewById(R.id.normal_text_unit_after);
                this.labelView.setText(this.labelText);
                this.errorTipView.setText(this.errorTip);
                // Missing content is stored as an empty string before being put into the field
                // below.
                if (TextUtils.isEmpty(this.contentText)) {
                    this.contentText = "";
                }

                // Each unit view is shown only when its text is non-empty; applyErrorColors and
                // applyNormalColors later recolour only the visible ones.
                if (TextUtils.isEmpty(this.unitText)) {
                    this.unitView.setVisibility(GONE);
                } else {
                    this.unitView.setText(this.unitText);
                    this.unitView.setVisibility(VISIBLE);
                }

                if (TextUtils.isEmpty(this.unitAfterText)) {
                    this.unitAfterView.setVisibility(GONE);
                } else {
                    this.unitAfterView.setText(this.unitAfterText);
                    this.unitAfterView.setVisibility(VISIBLE);
                }

                if (!TextUtils.isEmpty(this.hint)) {
                    this.editText.setHint(this.hint);
                }

                // An explicit input type from XML replaces the one set in the layout.
                if (this.inputType != -1) {
                    this.editText.setInputType(this.inputType);
                }

                this.editText.setText(this.contentText);
                this.editText.setEnabled(this.enabled);
                // Dropping the key listener stops keyboard edits but keeps the field clickable,
                // which setOnEditClickListener can use.
                if (this.readOnly) {
                    this.editText.setKeyListener(null);
                }

            }
        }
    }

    /**
     * Uses setRawInputType, which changes only the content type without altering other state of
     * the field; the call does nothing if the EditText has not been created.
     */
    public void setInputType(int type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, patchRedirect, false, 19309, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, this, patchRedirect, false, 19309, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.editText != null) {
            this.editText.setRawInputType(type);
        }

    }

    /**
     * Null or empty content clears the field. While the view is attached, setText fires the
     * TextWatcher, so validateText runs on the new text.
     */
    public void setEditContent(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, patchRedirect, false, 19310, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, patchRedirect, false, 19310, new Class[]{String.class}, Void.TYPE);
        } else {
            if (TextUtils.isEmpty(content)) {
                content = "";
            }

            this.editText.setText(content);
        }

    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19311, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19311, new Class[0], Void.TYPE);
        } else {
            super.onAttachedToWindow();
            this.editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (PatchProxy.isSupport(new Object[]{v, hasFocus ? (byte)1 : 0}, this, patchRedirect, false, 19292, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v, hasFocus ? (byte)1 : 0}, this, patchRedirect, false, 19292, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    } else if (!NormalTextForm.this.hasFocus && hasFocus) {
                        NormalTextForm.this.hasFocus = true;
                    } else if (NormalTextForm.this.hasFocus && !hasFocus) {
                        NormalTextForm.this.validate();
                        NormalTextForm.this.hasFocus = false;
                    }
                }
            });
            this.textWatcher = new NormalTextForm.TextChangeWatcher();
            this.editText.addTextChangedListener(this.textWatcher);
        }
    }

    /**
     * Null or empty tips are ignored, as is any call before the tip view exists. An accepted tip
     * also becomes the message setState(2) shows for over-length input.
     */
    public void setNormalTextErrorTip(String errorTip) {
        if (PatchProxy.isSupport(new Object[]{errorTip}, this, patchRedirect, false, 19312, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorTip}, this, patchRedirect, false, 19312, new Class[]{String.class}, Void.TYPE);
        } else if (!TextUtils.isEmpty(errorTip) && this.errorTipView != null) {
            this.errorTip = errorTip;
            this.errorTipView.setText(this.errorTip);
        }

    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19313, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19313, new Class[0], Void.TYPE);
        } else {
            super.onDetachedFromWindow();
            // Clears exactly what onAttachedToWindow added, so a detached form stops validating.
            this.editText.setOnFocusChangeListener(null);
            if (this.textWatcher != null) {
                this.editText.removeTextChangedListener(this.textWatcher);
            }

        }
    }

    /**
     * Blank or whitespace-only text gives state 1 and false; text longer than maxLength gives
     * state 2 and false; anything else gives state 0 and true. The length test counts the
     * untrimmed text, so with the default limit of 15, fourteen letters plus two spaces (16
     * characters) fail.
     */
    public boolean validate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19314, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19314, new Class[0], Boolean.TYPE);
        } else {
            String content = this.editText.getText().toString();
            if (!TextUtils.isEmpty(content) && content.trim().length() != 0) {
                if (content.length() > this.maxLength) {
                    this.setState(2);
                    return false;
                } else {
                    this.setState(0);
                    return true;
                }
            } else {
                this.setState(1);
                return false;
            }
        }
    }

    /**
     * Returns the text exactly as typed, without validating or trimming.
     */
    public String getStringValue() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19315, new Class[0], String.class) ? (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19315, new Class[0], String.class) : this.editText.getText().toString();
    }

    /**
     * State 1 shows the fixed not-empty message and state 2 shows errorTip; any other value hides
     * the tip. The tip text is written per state because state 1 overwrites whatever was shown
     * before.
     */
    public void setState(int state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, patchRedirect, false, 19316, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, patchRedirect, false, 19316, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            switch(state) {
                case 1:
                    this.errorTipView.setText(com.sankuai.merchant.R.string.dishmanagement_input_not_empty_tips);
                    this.applyErrorColors();
                    break;
                case 2:
                    this.errorTipView.setText(this.errorTip);
                    this.applyErrorColors();
                    break;
                default:
                    this.applyNormalColors();
            }

        }
    }

    /**
     * Units are recoloured only while visible, and the error tip is made visible last.
     */
    private void applyErrorColors() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19317, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19317, new Class[0], Void.TYPE);
        } else {
            this.labelView.setTextColor(this.errorColor);
            this.editText.setTextColor(this.errorColor);
            if (this.unitView.getVisibility() == VISIBLE) {
                this.unitView.setTextColor(this.errorColor);
            }

            if (this.unitAfterView.getVisibility() == VISIBLE) {
                this.unitAfterView.setTextColor(this.errorColor);
            }

            this.errorTipView.setVisibility(VISIBLE);
        }
    }

    /**
     * Mirror of applyErrorColors, ending with the error tip hidden.
     */
    private void applyNormalColors() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19318, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19318, new Class[0], Void.TYPE);
        } else {
            this.labelView.setTextColor(this.normalColor);
            this.editText.setTextColor(this.normalColor);
            if (this.unitView.getVisibility() == VISIBLE) {
                this.unitView.setTextColor(this.normalColor);
            }

            if (this.unitAfterView.getVisibility() == VISIBLE) {
                this.unitAfterView.setTextColor(this.normalColor);
            }

            this.errorTipView.setVisibility(GONE);
        }
    }

    /**
     * The listener is attached only when it is non-null and the field's input type is 0
     * (InputType.TYPE_NULL); otherwise the call does nothing.
     */
    public void setOnEditClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 19319, new Class[]{OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, 19319, new Class[]{OnClickListener.class}, Void.TYPE);
        } else if (listener != null && this.editText.getInputType() == 0) {
            this.editText.setOnClickListener(listener);
        }

    }

    /**
     * Uses the same length rules as validate, but blank text leaves the state unchanged. Clearing
     * the field while typing therefore shows no not-empty message until focus leaves and validate
     * runs.
     */
    public void validateText(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, 19320, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, 19320, new Class[]{Editable.class}, Void.TYPE);
        } else {
            String currentText = s.toString();
            if (!TextUtils.isEmpty(currentText) && currentText.trim().length() > 0) {
                if (currentText.length() > this.maxLength) {
                    this.setState(2);
                } else {
                    this.setState(0);
                }
            }

        }
    }

    /**
     * Only afterTextChanged does work, passing non-null text to validateText; the other callbacks
     * are empty.
     */
    private class TextChangeWatcher implements TextWatcher {
        public static ChangeQuickRedirect patchRedirect;

        private TextChangeWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, 19348, new Class[]{Editable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, 19348, new Class[]{Editable.class}, Void.TYPE);
            } else if (s != null) {
                NormalTextForm.this.validateText(s);
            }

        }
    }
}
