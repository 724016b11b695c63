/*
 * A form row made of a title and an edit field, configured from XML attributes or setters, that
 * acts as a FormBlock returning the entered text. The constructor reads title, hint, type and
 * length from attributes, inflates the row layout and sets the input type and length cap;
 * setFormType can redo that input setup later. A text watcher tells the listener after each edit
 * whether the text is non-blank and, for the price type, trims input to at most nine integer
 * digits and one decimal digit. isValid and getValue read the current text.
 */
package com.sankuai.merchant.digitaldish.rectification.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

public class RectificationFormBlock extends FrameLayout implements FormBlock<String> {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_PRICE = 1;

    private String title;
    private String hint;
    /**
     * Either TYPE_DEFAULT or TYPE_PRICE; it selects the keyboard, the length cap and whether the
     * price trimming in the watcher runs.
     */
    private int formType;
    /**
     * Taken from android:maxLength, 15 when unset; only applied to the default type.
     */
    private int maxLength;
    private TextView titleView;
    private EditText editText;

    private FormChangeListener changeListener;

    public RectificationFormBlock(Context context) {
        this(context, null);
    }

    public RectificationFormBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // In the layout editor nothing is read or inflated, so titleView and editText stay null.
        if (!isInEditMode()) {
            TypedArray ta = context.getTheme().obtainStyledAttributes(
                    attrs,
                    new int[]{
                            android.R.attr.maxLength,
                            R.attr.formHint,
                            R.attr.formName,
                            R.attr.formType
                    },
                    0, 0);

            try {
                // Indexes follow the order of the attribute array above: 0 maxLength, 1 formHint,
                // 2 formName, 3 formType.
                title = ta.getString(2);
                hint = ta.getString(1);
                formType = ta.getInteger(3, TYPE_DEFAULT);
                maxLength = ta.getInteger(0, 15);
            } finally {
                ta.recycle();
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(com.meituan.android.paladin.b.a(R.layout.widget_rectification_form_block), this, true);

            titleView = (TextView) findViewById(R.id.rectification_form_title);
            titleView.setText(title);
            editText = (EditText) findViewById(R.id.rectification_form_edit);
            if (!TextUtils.isEmpty(hint)) {
                editText.setHint(hint);
            }
            int length = maxLength;
            if (formType == TYPE_PRICE) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // A cap of 11 characters fits nine integer digits, the dot and one decimal digit,
                // e.g. 123456789.5.
                length = 11;
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            }
            InputFilter[] filters = {new InputFilter.LengthFilter(length)};
            editText.setFilters(filters);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs for both types and before any price trimming; text that is only
                    // whitespace reports false.
                    if (changeListener != null) {
                        changeListener.onStateChanged(s != null && !TextUtils.isEmpty(s.toString().trim()));
                    }

                    if (formType != TYPE_PRICE) {
                        return;
                    }
                    if (s != null && !TextUtils.isEmpty(s.toString())) {
                        String edit = s.toString();
                        int index = edit.indexOf('.');
                        // No dot: keep only the first nine digits, so 1234567890 becomes
                        // 123456789. Each delete edits the Editable in place and fires this
                        // watcher again, which then finds the text within limits.
                        if (index < 0) {
                            // 整数部分9位
                            if (edit.length() > 9) {
                                s.delete(9, edit.length());
                            }
                            return;
                        }
                        // The dot comes after more than nine integer digits: drop the digits from
                        // position 9 up to the dot, so 12345678901.5 (dot at 11) becomes
                        // 123456789.5.
                        if (index > 9) {
                            // 整数部分9位
                            s.delete(9, index);
                            return;
                        }
                        if (edit.length() - index > 2) { // 小数点后超过一位时只保留最后一位
                            if (index + 1 >= edit.length() - 1) {
                                return;
                            }
                            // Removes everything between the dot and the last character, so the
                            // newest digit wins: 12.34 (dot at 2, length 5) becomes 12.4.
                            s.replace(index + 1, edit.length() - 1, "");
                        }
                    }
                }
            });
        }
    }

    public void setTitleText(String titleText) {
        this.title = titleText;
        titleView.setText(title);
    }

    public void setTitleHintText(String hintText) {
        this.hint = hintText;
        editText.setHint(this.hint);
    }

    public void setEditText(String content) {
        // Null or empty content is ignored, so this cannot clear the field; otherwise the cursor
        // is moved to the end of the new text.
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            Editable text = editText.getText();
            String str = text.toString();
            if (str != null && !TextUtils.isEmpty(str)) {
                editText.setSelection(str.length());
            }
        }
    }

    public void setFormType(int formType) {
        // Unknown types are ignored. For the default type the cap is reset to 15, not to the XML
        // maxLength, and text already entered is not re-trimmed until the next edit.
        if (formType != TYPE_PRICE && formType != TYPE_DEFAULT) {
            return;
        }
        this.formType = formType;
        int length = 15;
        if (formType == TYPE_PRICE) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            length = 11;
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        InputFilter[] filters = {new InputFilter.LengthFilter(length)};
        editText.setFilters(filters);
    }

    public int getFormType() {
        return formType;
    }

    public void setOnRectificationFormChangeListener(FormChangeListener changeListener) {
        this.changeListener = changeListener;
    }


    /**
     * The check does not trim, so text that is only whitespace counts as valid here although the
     * listener was told the field is empty.
     */
    @Override
    public boolean isValid() {
        return editText != null && editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString());
    }

    @Override
    public String getValue() {
        // Gives an empty string rather than null when nothing is entered or the views were never
        // inflated.
        if (!isValid()) {
            return "";
        }
        return editText.getText().toString();
    }
}
