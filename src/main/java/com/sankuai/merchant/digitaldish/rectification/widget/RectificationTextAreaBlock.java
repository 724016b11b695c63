/*
 * A form block with a title and a text field limited to 200 characters. initViews reads the hint
 * and title attributes and falls back to a fixed default title. It then inflates the layout and
 * installs the length filter and a text watcher. After each edit, the watcher tells the registered
 * FormChangeListener whether the trimmed text is non-empty, the same test isValid uses. getValue
 * returns the untrimmed text only when that test passes, and an empty string otherwise.
 */
package com.sankuai.merchant.digitaldish.rectification.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;

public class RectificationTextAreaBlock extends FrameLayout implements FormBlock<String> {
    private EditText editText;
    private TextView titleView;

    private String title;
    private String hint;

    /**
     * This is optional. It only hears edits made after setOnRectificationFormChangeListener
     * registers it, not text typed before that.
     */
    private FormChangeListener listener;

    public RectificationTextAreaBlock(Context context) {
        this(context, null);
    }

    public RectificationTextAreaBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        // Indexes follow this array's order: index 0 is the hint and index 1 is the title.
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, new int[]{R.attr.textareaHint, R.attr.textareaName}, 0, 0);
        try {
            title = a.getString(1);
            hint = a.getString(0);
        } finally {
            a.recycle();
        }
        if (TextUtils.isEmpty(title)) {
            title = "输入文字说明";
        }
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.b.a(R.layout.widget_rectification_textarea_block),
                this, true);
        titleView = (TextView) findViewById(R.id.rectification_textarea_title);
        titleView.setText(title);
        editText = (EditText) findViewById(R.id.rectification_textarea_edit);
        // When no hint attribute is given, the field keeps whatever hint the inflated layout
        // defines.
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // setFilters replaces any filters set in the layout, so only the 200-character limit
        // applies.
        InputFilter[] inputFilter = new InputFilter[1];
        inputFilter[0] = new InputFilter.LengthFilter(200);
        editText.setFilters(inputFilter);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // Whitespace-only text counts as empty; three spaces, for example, report
                    // false.
                    listener.onStateChanged(!(s == null || TextUtils.isEmpty(s.toString().trim())));
                }
            }
        });
    }

    public void setOnRectificationFormChangeListener(FormChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isValid() {
        // The null check covers edit mode, where initViews returns before editText is looked up.
        return editText != null && editText.getText() != null && !TextUtils.isEmpty(editText.getText().toString().trim());
    }

    @Override
    public String getValue() {
        if (!isValid()) {
            return "";
        }
        // The text is returned untrimmed, so leading and trailing spaces are kept once the trimmed
        // text is non-empty.
        return editText.getText().toString();
    }

}
