/*
 * Builds a labeled form input by inflating a layout with a label, an EditText and a clear button,
 * then configuring them from XML attributes. A text watcher and a focus listener keep the clear
 * button shown while the field is focused and non-empty and hidden otherwise. The watcher also
 * swaps the input text size between a hint size and a typed size, and forwards each change to an
 * optional listener. The other methods wrap the inner EditText for text access, focus, error
 * selection and the soft keyboard.
 */
package com.sankuai.meituan.merchant.mylib;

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

import com.sankuai.meituan.merchant.R;

/**
 * Form text input field
 * <p/>
 * Features:
 * <p/>
 * 1. Label text
 * 2. Clear button
 * 3. Text change listener
 * 4. Input type, hint and max length from attributes
 */
public class MTFormEditText extends FrameLayout {

    EditText editText;

    /**
     * Optional callback; when null, changes are not reported.
     */
    TextChangeListener changeListener;

    /**
     * Inflates the layout with default attribute values.
     */
    public MTFormEditText(Context context) {
        this(context, null);
    }

    public MTFormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTFormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends in readAttributes, so the child views exist before any public
        // method runs.
        readAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MTFormEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        final TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.MTFormEditText);
        // Attribute indices: 0 hint, 1 max length, 2 input type, 3 label; −1 marks an absent int.
        String label = attributes.getString(3);
        int inputType = attributes.getInt(2, -1);
        String hint = attributes.getString(0);
        int maxLength = attributes.getInt(1, -1);

        attributes.recycle();

        // Attaching to this as root lets findViewById reach the inflated children.
        LayoutInflater.from(context).inflate(R.layout.mt_formedittext, this, true);

        final TextView labelView = (TextView) findViewById(R.id.label);
        editText = (EditText) findViewById(R.id.input);
        final View clearButton = findViewById(R.id.clear);
        labelView.setText(label);

        // Without the attribute the inner layout's own input type stays.
        if (inputType != -1) {
            editText.setInputType(inputType);
        }
        editText.setHint(hint);
        // A length of 0 or an absent value installs an empty filter array, which drops any length
        // filter the inflated EditText had from its own layout.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            editText.setFilters(new InputFilter[0]);
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field switches to the hint text size; any text switches to the typed
                // size.
                if (TextUtils.isEmpty(s)) {
                    clearButton.setVisibility(GONE);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                            R.dimen.mtformedittext_input_hint_textSize));
                } else {
                    // Text set while unfocused leaves the button hidden until the field gains
                    // focus.
                    if (editText.isFocused()) {
                        clearButton.setVisibility(VISIBLE);
                    }
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
                            R.dimen.mtformedittext_input_textSize));
                }
                if (changeListener != null) {
                    // Runs after the button and size updates; the listener receives no text.
                    changeListener.onTextChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the button; gaining it shows the button only if text
                // is present.
                boolean showClearButton = !TextUtils.isEmpty(editText.getText()) && hasFocus;
                clearButton.setVisibility(showClearButton ? VISIBLE : GONE);
            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty text goes through the watcher, which hides the button, restores the
                // hint size and notifies the listener.
                editText.setText("");
            }
        });


    }

    /**
     * @return return the {@code EditText} widget;
     */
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
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        // Key listeners go to the inner EditText instead of this frame.
        editText.setOnKeyListener(onKeyListener);
    }

    /** Marks the input as wrong: focuses it with its text selected, ready to be retyped. */
    public void showError() {
        if (editText != null) {
            editText.requestFocus();
            editText.selectAll();
        }
    }

    /** The form went through: the input lets go of the focus and the keyboard is put away. */
    public void onSubmitSuccess() {
        if (editText != null) {
            editText.clearFocus();
            hideKeyboard();
        }
    }

    public void showKeyboard() {
        // Focus is requested at once; the keyboard request runs 666 ms later on the EditText's
        // message queue.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((InputMethodManager) editText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
            }
        }, 666);
        editText.requestFocus();
    }

    public void hideKeyboard() {
        ((InputMethodManager) editText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * be notified when the editing text has changed
     */
    public void setEdiTextChangeListener(TextChangeListener editTextChangeListener) {
        this.changeListener = editTextChangeListener;
    }

    /**
     * Whether the editingtext contain any text
     *
     * @return true if the EditText contains some text. otherwise false.
     */
    public boolean hasText() {
        // Checks the length directly, without building a String as getText does.
        return editText.getText().length() != 0;
    }

    public EditText getmInput() {
        return editText;
    }
}
