/*
 * A labelled single-field input: a FrameLayout that inflates a label, an EditText and a clear
 * button, and configures them from XML attributes for label, inputType, hint and maxLength. A text
 * watcher and a focus listener together hide the clear button unless the field is both focused and
 * non-empty. They also switch the text size between a smaller empty size and a larger filled one.
 * Every text change is forwarded to an optional TextChangeListener, and the remaining methods
 * expose the inner EditText or delegate to it, including a delayed keyboard request.
 */
package com.sankuai.merchant.platform.base.component.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.merchant.platform.R;

public class MTFormEditText extends FrameLayout {
    private EditText editText;

    private TextChangeListener changeListener;

    public interface TextChangeListener {
        /**
         * Called after each text change, with no details of the change.
         */
        void onChanged();
    }

    public MTFormEditText(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * Delegates with defStyle 0, so init runs once per instance.
     */
    public MTFormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTFormEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MTFormEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MTFormEditText);
        String label = ta.getString(R.styleable.MTFormEditText_label);
        // Without the attribute, inputType is -1 and the inner layout's own type stays.
        int inputType = ta.getInt(R.styleable.MTFormEditText_android_inputType, -1);
        String hint = ta.getString(R.styleable.MTFormEditText_android_hint);
        // maxLength is -1 when absent. Only a positive value installs a LengthFilter; for example,
        // maxLength 11 cuts typed or pasted text at 11 characters.
        final int maxLength = ta.getInt(R.styleable.MTFormEditText_android_maxLength, -1);
        ta.recycle();
        View view = LayoutInflater.from(context).inflate(R.layout.biz_mt_formedittext, this, true);
        final TextView labelView = (TextView) view.findViewById(R.id.label);
        editText = (EditText) view.findViewById(R.id.input);
        final View clearButton = view.findViewById(R.id.clear);
        labelView.setText(label);
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        editText.setHint(hint);

        if (maxLength > 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(FilterArray);
        } else {
            // A zero or absent maxLength replaces the filters with an empty array, which removes
            // any filter the inflated layout declared.
            editText.setFilters(new InputFilter[0]);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Sizes are resource dimensions in pixels and are set with COMPLEX_UNIT_PX, so
                // they are not scaled a second time.
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(View.GONE);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
                } else {
                    // Non-empty text shows the clear button only while the field is focused, so
                    // setText on an unfocused field leaves the button's visibility as it was.
                    if (editText.isFocused()) {
                        clearButton.setVisibility(View.VISIBLE);
                    }
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));
                }

                if (changeListener != null) {
                    changeListener.onChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each focus change re-evaluates the button: it is shown only when the field has
                // focus and text.
                boolean visible = !TextUtils.isEmpty(editText.getText()) && hasFocus;
                clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing triggers onTextChanged, which hides the button, resets the size and
                // notifies changeListener.
                editText.setText("");
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        editText.setOnKeyListener(listener);
    }

    public void showKeyboard(){
        // The keyboard request is posted 666 ms later, while focus is requested at once, so the
        // field already holds focus when the input method is asked to show.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, 666);

        editText.requestFocus();

    }
    public void hideKeyboard(){
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void setEdiTextChangeListener(TextChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * Any character, including whitespace, counts as text.
     */
    public boolean hasText() {
        return this.editText.getText().length() != 0;
    }

    /** Whether something is typed (any non-empty text, as {@link #hasText()}). */
    public boolean isFilled() {
        return hasText();
    }

    /**
     * Returns the same EditText as getEditText.
     */
    public EditText getmInput() {
        return editText;
    }
}
