/*
 * A labelled single-field form row that reads its title, hint, mode and length cap from XML
 * attributes and inflates a title view and an EditText. After every edit it tells a
 * RectificationFormListener whether the trimmed text is non-empty. Mode 0 is free multi-line text
 * capped at maxLength. Mode 1 is decimal input capped at 11 characters, where the watcher trims
 * the text to at most 9 integer digits and one decimal digit. setFormType can switch the mode
 * later and resets the cap. The setters rely on initView having inflated the views, which it skips
 * in the layout editor.
 */
package com.sankuai.merchant.business.rectification.widget;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class RectificationFormBlock extends FrameLayout implements FormValueBlock<String> {
    /**
     * Shared by every instance. When PatchProxy.isSupport reports a replacement for a method on
     * it, that method forwards its arguments through accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private TextView titleView;
    private EditText editText;
    private RectificationFormListener listener;
    /**
     * 0 means multi-line text and 1 means decimal number. setFormType accepts only these two
     * values, while the attribute read in initView is stored as given.
     */
    private int formType;
    /**
     * Cap taken from the XML attribute, default 15. It is only applied in text mode, since number
     * mode always caps at 11.
     */
    private int maxLength;
    private String title;
    private String hint;

    /**
     * Delegates to the two-argument constructor, so initView has already run before the patch
     * check below.
     */
    public RectificationFormBlock(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "e0f8d3a5392ed9ca6c6368e109619fe0", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "e0f8d3a5392ed9ca6c6368e109619fe0", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public RectificationFormBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "05ba01fa937ffd441d15f59638e4dce5", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "05ba01fa937ffd441d15f59638e4dce5", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView(context, attrs);
        }
    }

    private void initView(final Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "5cfe0db142626d3fe69a0582c5056c2b", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "5cfe0db142626d3fe69a0582c5056c2b", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // In the layout editor nothing is inflated, so titleView and editText stay null. The
        // setters that dereference them need an instance built outside edit mode.
        if (isInEditMode()) {
            return;
        }
        // The indexes passed to the getters are positions in the RectificationFormBlock styleable
        // array. Missing attributes give null strings, formType 0 and maxLength 15. Recycling in
        // finally returns the array even if a getter throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RectificationFormBlock, 0, 0);
        try {
            title = ta.getString(2);
            hint = ta.getString(1);
            formType = ta.getInteger(3, 0);
            maxLength = ta.getInteger(0, 15);
        } finally {
            ta.recycle();
        }

        LayoutInflater.from(context).inflate(R.layout.widget_rectification_form_block, this, true);
        titleView = (TextView) findViewById(R.id.rectification_form_title);
        titleView.setText(title);
        editText = (EditText) findViewById(R.id.rectification_form_edit);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // Number mode overrides the attribute cap with 11, which fits 9 integer digits, the dot
        // and one decimal digit.
        int maxLen = maxLength;
        if (formType == 1) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            maxLen = 11;
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        }
        // setFilters replaces any filters the layout set on the EditText, so this length cap is
        // the only one left.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(maxLen);
        editText.setFilters(filterArray);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.isSupport(new Object[]{s}, this, quickRedirect, false, "e31762c276539be0693cb4e0589b1cfb", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, quickRedirect, false, "e31762c276539be0693cb4e0589b1cfb", new Class[]{Editable.class}, Void.TYPE);
                    return;
                }
                // Runs on every edit, including setText from setEditText and the deletions made
                // further down. Whitespace-only text is reported to the listener as empty.
                if (listener != null) {
                    listener.onStateChanged(s != null && !TextUtils.isEmpty(s.toString().trim()));
                }
                // Text mode stops here; the trimming below applies only to numbers.
                if (formType != 1) {
                    return;
                }
                // 处理数字的特殊情况
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    String num = s.toString();
                    int dotIndex = num.indexOf('.');
                    // With no dot, only the first 9 characters are kept, so typing a tenth digit
                    // into 123456789 deletes it again. Editing s here triggers afterTextChanged
                    // once more, and that pass finds the text short enough.
                    if (dotIndex < 0) {
                        if (num.length() > 9) {
                            s.delete(9, num.length());
                        }
                        return;
                    }

                    // A dot past position 9 removes the characters from 9 up to the dot. For
                    // example, inserting a dot into 12345678905 gives 1234567890.5 (dot at 10),
                    // which becomes 123456789.5.
                    if (dotIndex > 9) {
                        s.delete(9, dotIndex);
                        return;
                    }
                    // With two or more characters after the dot, everything between the dot and
                    // the last character is removed, so only the newest decimal digit stays. For
                    // example, 12.34 (dot at 2, length 5) becomes 12.4.
                    if (num.length() - dotIndex > 2) {
                        if (dotIndex + 1 < num.length() - 1) {
                            s.replace(dotIndex + 1, num.length() - 1, "");
                        }
                    }
                }
            }
        });
    }

    /**
     * True when the field holds any text, whitespace included, unlike the trimmed check sent to
     * the listener. It is false before inflation, when editText is null.
     */
    @Override
    public boolean hasValue() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d1a7a2596b8e809c2ae759eb58ee257c", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d1a7a2596b8e809c2ae759eb58ee257c", new Class[0], Boolean.TYPE)).booleanValue();
        }

        return editText != null && editText.getText() != null &&
                !TextUtils.isEmpty(editText.getText().toString());
    }

    /**
     * Returns the raw, untrimmed text, or an empty string when hasValue is false, so callers never
     * get null.
     */
    @Override
    public String getValue() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "1543985dcba1a5102184789621b3e6be", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "1543985dcba1a5102184789621b3e6be", new Class[0], String.class);
        }
        if (!hasValue()) {
            return "";
        }

        return editText.getText().toString();
    }

    /**
     * Updates both the stored title and the visible label; requires the inflated titleView.
     */
    public void setTitleText(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, quickRedirect, false, "f497022714ff582330b63bcf4595601f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, quickRedirect, false, "f497022714ff582330b63bcf4595601f", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.title = title;
        titleView.setText(this.title);
    }

    /**
     * Unlike initView, this sets the hint even when it is null or empty.
     */
    public void setTitleHintText(String hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, quickRedirect, false, "39a0ec6490ff48892cbdf0f5dd3cdadc", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hint}, this, quickRedirect, false, "39a0ec6490ff48892cbdf0f5dd3cdadc", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.hint = hint;
        editText.setHint(this.hint);
    }

    /**
     * Only one listener is kept. A later call replaces it, and null stops notifications.
     */
    public void setOnRectificationFormChangeListener(RectificationFormListener listener) {
        this.listener = listener;
    }

    /**
     * Values other than 0 and 1 are ignored. Text mode here caps at 15 rather than the maxLength
     * attribute. The watcher reads formType on each edit, so numeric trimming switches along with
     * the mode.
     */
    public void setFormType(int formType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(formType)}, this, quickRedirect, false, "3d54084489c795e5725d6fadfb1d7285", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(formType)}, this, quickRedirect, false, "3d54084489c795e5725d6fadfb1d7285", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if ((formType == 1 || formType == 0)) {
            this.formType = formType;
            int maxLen = 15;
            if (formType == 1) {
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                maxLen = 11;
            } else {
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            }
            InputFilter[] filterArray = new InputFilter[1];
            filterArray[0] = new InputFilter.LengthFilter(maxLen);
            editText.setFilters(filterArray);
        }
    }

    public int getFormType() {
        return formType;
    }

    /**
     * Null or empty text is ignored, so this cannot clear the field. setText fires the watcher,
     * which notifies the listener and, in number mode, trims the value. The cursor then moves to
     * the end of whatever text remains.
     */
    public void setEditText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, "9a4b2d7f5b285a48c176e4cf02ad1b1f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, "9a4b2d7f5b285a48c176e4cf02ad1b1f", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            Editable fe = editText.getText();
            String value = fe.toString();
            if (value != null && !TextUtils.isEmpty(value)) {
                editText.setSelection(value.length());
            }
        }
    }
}
