/*
 * A titled multi-line text area, capped at 200 characters, for a written explanation. It is built
 * from XML attributes like RectificationFormBlock but has no mode switch. After each edit the
 * TextWatcher tells the listener whether the trimmed text is non-empty, and hasValue uses the same
 * trimmed test, so the two agree. getValue returns the text untrimmed once it passes that test.
 * The views exist only when initView ran outside the layout editor.
 */
package com.sankuai.merchant.business.rectification.widget;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class RectificationTextAreaBlock extends FrameLayout implements FormValueBlock<String> {
    public static ChangeQuickRedirect quickRedirect;
    private RectificationFormListener listener;
    private EditText editText;
    private TextView titleView;
    private String title;
    /**
     * Null when the attribute is absent, in which case setHint is not called.
     */
    private String hint;

    /**
     * Runs the two-argument constructor, and so initView, before the patch check.
     */
    public RectificationTextAreaBlock(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "ea65e112dac1b893a6ed76c2460bc5bd", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "ea65e112dac1b893a6ed76c2460bc5bd", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public RectificationTextAreaBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "1c68d85821448257947667e8739cbc9a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "1c68d85821448257947667e8739cbc9a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView(context, attrs);
        }
    }

    private void initView(final Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "7fd6e3ccd91bddfad16b6496c76aa59c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "7fd6e3ccd91bddfad16b6496c76aa59c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Nothing is inflated in the layout editor, so editText stays null and hasValue returns
        // false.
        if (isInEditMode()) {
            return;
        }
        // Index 1 gives the title and index 0 the hint in the RectificationTextAreaBlock styleable
        // array. The array is recycled in finally.
        TypedArray ta = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.RectificationTextAreaBlock, 0, 0);
        try {
            title = ta.getString(1);
            hint = ta.getString(0);
        } finally {
            ta.recycle();
        }
        // A missing or empty title attribute falls back to this fixed label, so the title row is
        // never blank.
        if (TextUtils.isEmpty(title)) {
            title = "输入文字说明";
        }

        LayoutInflater.from(context).inflate(R.layout.widget_rectification_textarea_block, this, true);
        titleView = (TextView) findViewById(R.id.rectification_textarea_title);
        titleView.setText(title);
        editText = (EditText) findViewById(R.id.rectification_textarea_edit);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // setFilters replaces any filters from the layout, leaving the 200-character cap as the
        // only one.
        InputFilter[] filterArray = new InputFilter[1];
        filterArray[0] = new InputFilter.LengthFilter(200);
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
                // The patch check and the listener call are alternatives here. With a replacement
                // installed, the listener is not called by this body.
                if (PatchProxy.isSupport(new Object[]{s}, this, quickRedirect, false, "2f17e53360f35f2cbab24f1b60608c73", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{s}, this, quickRedirect, false, "2f17e53360f35f2cbab24f1b60608c73", new Class[]{Editable.class}, Void.TYPE);
                } else if (listener != null) {
                    listener.onStateChanged(s != null && !TextUtils.isEmpty(s.toString().trim()));
                }
            }
        });
    }

    /**
     * Trims before testing, so spaces or line breaks alone do not count as a value. It is false
     * before inflation.
     */
    @Override
    public boolean hasValue() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5453775f2856e2ddd68f820f0ac44c99", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5453775f2856e2ddd68f820f0ac44c99", new Class[0], Boolean.TYPE)).booleanValue();
        }

        return editText != null && editText.getText() != null &&
                !TextUtils.isEmpty(editText.getText().toString().trim());
    }

    /**
     * Returns the untrimmed text, so " ok " stays " ok ". When hasValue is false it returns an
     * empty string instead.
     */
    @Override
    public String getValue() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5a412d1909ab038b6c06685bd308ef19", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5a412d1909ab038b6c06685bd308ef19", new Class[0], String.class);
        }
        if (!hasValue()) {
            return "";
        }

        return editText.getText().toString();
    }

    /**
     * Single listener. A later call replaces it, and null stops the callbacks.
     */
    public void setOnRectificationFormChangeListener(RectificationFormListener listener) {
        this.listener = listener;
    }
}
