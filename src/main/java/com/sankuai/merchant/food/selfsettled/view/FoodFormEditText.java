/*
 * Builds a labelled form input from an inflated layout and configures its label, input type, hint
 * and optional length limit from two sets of styled attributes. A clear button shows only while
 * the focused field holds text. Focus changes show or hide the keyboard. validate() requires
 * non-empty text and, depending on the editStyle attribute, also a phone or ID pattern; on failure
 * it marks the label selected, and typing into the focused field later resets that state. Callers
 * read and write the text through getText and setText, or reach the inner EditText directly.
 */
package com.sankuai.merchant.food.selfsettled.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.PlatformRes;
import com.sankuai.merchant.platform.base.component.util.StringUtils;

public class FoodFormEditText extends FrameLayout {

    private TextView labelView;
    private EditText inputEditText;
    private View clearView;
    /**
     * Comes from the editStyle attribute. The default -1 means validate only checks for non-empty
     * text, 0 adds the phone pattern, 1 adds the ID pattern, and any other value adds nothing.
     */
    private int editStyle;

    public FoodFormEditText(Context context) {
        super(context);
        initView(context, null);
    }

    public FoodFormEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FoodFormEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context, attributeSet);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FoodFormEditText(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        initView(context, attributeSet);
    }


    private void initView(Context context, AttributeSet attributeSet) {
        // The shared styleable is read by fixed positions: 3 is the label, 2 the input type, 0 the
        // hint and 1 the maximum length. These indexes must stay in step with that attribute
        // array's order.
        TypedArray mtTyped = context.obtainStyledAttributes(attributeSet, PlatformRes.FormStyleable.MTFormEditText);
        String labelText = mtTyped.getString(3);
        int inputType = mtTyped.getInt(2, EditorInfo.TYPE_NULL);
        String hint = mtTyped.getString(0);
        // Defaults to -1, so only a positive value installs a LengthFilter below.
        int maxLength = mtTyped.getInt(1, -1);
        mtTyped.recycle();

        TypedArray fooTyped = context.obtainStyledAttributes(attributeSet, ResIds.StyleableRes.FoodFormEditText);
        editStyle = fooTyped.getInt(ResIds.StyleableRes.FoodFormEditText_editStyle, -1);
        boolean multiLine = fooTyped.getBoolean(ResIds.StyleableRes.FoodFormEditText_multiLine, false);

        // Both layouts must define the label, input and clear ids, because the lookups below cast
        // them without checking.
        if (multiLine) {
            LayoutInflater.from(context).inflate(ResIds.LayoutRes.food_formedittext_multi, this, true);
        } else {
            LayoutInflater.from(context).inflate(ResIds.LayoutRes.food_formedittext, this, true);
        }
        labelView = (TextView) findViewById(ResIds.IdRes.label);
        inputEditText = (EditText) findViewById(ResIds.IdRes.input);
        clearView = findViewById(ResIds.IdRes.clear);
        labelView.setText(labelText);
        inputEditText.setInputType(inputType);
        inputEditText.setHint(hint);
        if (multiLine) {
            // Turning off single-line mode and horizontal scrolling lets long text wrap onto more
            // lines.
            inputEditText.setSingleLine(false);
            inputEditText.setHorizontallyScrolling(false);
        }
        if (maxLength > 0) {
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            // An empty filter array replaces any filters set by the layout, so the input has no
            // length cap.
            inputEditText.setFilters(new InputFilter[0]);
        }
        // 输入的改变时
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Empty text always hides the clear button. Non-empty text shows it only when
                // focused, so a setText on an unfocused field leaves it hidden until focus
                // arrives.
                if (TextUtils.isEmpty(charSequence)) {
                    clearView.setVisibility(View.GONE);
                } else {
                    if (inputEditText.isFocused()) {
                        clearView.setVisibility(View.VISIBLE);
                    }
                    // validate() selects the label when it fails; here the first edit in the
                    // focused field deselects it again.
                    if (inputEditText.isFocused() && labelView.isSelected()) {
                        labelView.setSelected(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        inputEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Visibility is recomputed on every focus change, so the clear button hides as
                // soon as focus leaves.
                boolean visible = (!TextUtils.isEmpty(inputEditText.getText())) && hasFocus;
                clearView.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (hasFocus) {
                    inputEditText.requestFocus();
                    KeyboardUtils.showKeyboard(inputEditText);
                } else {
                    inputEditText.clearFocus();
                    KeyboardUtils.hideKeyboard(inputEditText);
                }
            }
        });
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text triggers onTextChanged, which hides this clear button.
                inputEditText.setText("");
            }
        });

        // The second TypedArray is recycled only here, after all its values have been read.
        fooTyped.recycle();
    }

    public String getText() {
        return inputEditText.getText().toString();
    }

    public void setText(CharSequence text) {
        inputEditText.setText(text);
    }

    @Override
    public void setOnKeyListener(OnKeyListener onKeyListener) {
        // Key events are routed to the inner EditText rather than to this frame.
        inputEditText.setOnKeyListener(onKeyListener);
    }

    // 满足条件：非空
    public boolean validate() {
        // Example: with editStyle 0, "01012345678" passes both checks and deselects the label,
        // while "123" passes the non-empty check, fails the phone pattern and selects the label.
        boolean isCheckValid = true;
        if (!StringUtils.isEmpty(inputEditText.getText().toString())) {
            isCheckValid = true;
        } else {
            isCheckValid = false;
        }
        if (isCheckValid && editStyle != -1) {
            switch (editStyle) {
                case 0:
                    isCheckValid = isValidPhone(inputEditText.getText().toString());
                    break;
                case 1:
                    isCheckValid = isValidIdCard(inputEditText.getText().toString());
                    break;
                default:
                    break;
            }
        }

        if (!isCheckValid) {
            labelView.setSelected(true);
        }
        if (isCheckValid && labelView.isSelected()) {
            labelView.setSelected(false);
        }
        return isCheckValid;
    }

    private boolean isValidPhone(String phone) {
        // String.matches needs the whole text to fit one of three forms: 010 followed by 8 digits;
        // 0, then a digit 2–9, then 9 digits; or 1, then one of 3, 4, 5, 7 or 8, then 9 digits.
        String phoneRegex = "(010\\d{8})|(0[2-9]\\d{9})|([1][34578]\\d{9})";
        return phone.matches(phoneRegex);
    }

    private boolean isValidIdCard(String idCard) {
        // Accepts exactly 15 or 18 characters, all digits except the last, which may also be a
        // letter.
        String cardRegex = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
        return idCard.matches(cardRegex);
    }

    public EditText getEditText() {
        return inputEditText;
    }

    @Override
    public boolean hasFocus() {
        // Focus is reported for the inner EditText, not for this container.
        return inputEditText.hasFocus();
    }
}
