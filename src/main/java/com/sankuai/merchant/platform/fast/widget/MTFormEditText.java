/*
 * A form row built as a FrameLayout that inflates biz_mt_formedittext, which holds a label, an
 * input field and a clear button. init reads hint, maxLength, inputType and the custom label
 * attribute from XML and applies them to the inner EditText. It then wires three listeners that
 * share the same views. A text watcher toggles the clear button and the text size and forwards
 * each change to the registered TextChangeListener. A focus listener shows the clear button only
 * while the field is focused and has text, and a click handler empties the field. The getters,
 * setText and setOnKeyListener act on the inner EditText rather than on the frame.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class MTFormEditText extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in init from R.id.input; the getters, setText and setOnKeyListener all dereference
     * it.
     */
    public EditText editText;
    /**
     * Optional callback; when null, the text watcher skips notification. setEdiTextChangeListener
     * replaces it rather than adding a second one.
     */
    public TextChangeListener listener;

    static {
        a.c(8438937679170186425L);
    }

    /**
     * Called with no arguments after every text change, including changes from setText and the
     * clear button, so callers read the value through getText.
     */
    public interface TextChangeListener {
        void onChanged();
    }

    public MTFormEditText(Context context) {
        this(context, null);
        // In each method here, when PatchProxy.isSupport reports a redirect for this method id,
        // accessDispatch runs and the rest of the body is skipped; by this point the chained
        // three-argument constructor has already run.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12140590)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12140590);
            return;
        }
    }

    public MTFormEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 14673900)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 14673900);
            return;
        }
    }

    /**
     * The other two constructors chain here, so init runs once per instance unless this
     * constructor is redirected.
     */
    public MTFormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 748255)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 748255);
            return;
        }
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 12336539)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 12336539);
            return;
        }
        // The TypedArray below uses this array's positions as its indices: 0 hint, 1 maxLength, 2
        // inputType, 3 label.
        int[] attr = {
                android.R.attr.hint,
                android.R.attr.maxLength,
                android.R.attr.inputType,
                R.attr.label
        };

        TypedArray a = context.obtainStyledAttributes(attrs, attr);
        final String label = a.getString(3);
        // Defaults when an attribute is absent: inputType 0 and maxLength -1, where -1 means no
        // length limit below.
        int inputType = a.getInt(2, 0);
        String hint = a.getString(0);
        int maxLength = a.getInt(1, -1);

        // All values are read before recycling, because the TypedArray must not be touched
        // afterwards.
        a.recycle();

        // attachToRoot is true, so the layout's children become children of this frame and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.biz_mt_formedittext), this, true);
        TextView tv = (TextView) findViewById(R.id.label);
        editText = (EditText) findViewById(R.id.input);
        final View edClear = findViewById(R.id.clear);


        tv.setText(label);

        editText.setInputType(inputType);
        editText.setHint(hint);

        // A positive maxLength such as 11 installs one LengthFilter that caps input at 11
        // characters. Zero or the -1 default installs an empty array, which removes any filters on
        // the field.
        if (maxLength > 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            editText.setFilters(new InputFilter[]{});
        }


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides the clear button and uses the smaller sp_14 size. Non-empty
                // text uses sp_16 and shows the button only when the field is focused, so text set
                // on an unfocused field leaves the button's visibility as it was.
                if (TextUtils.isEmpty(s)) {
                    edClear.setVisibility(View.GONE);
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
                } else {
                    if (editText.isFocused()) {
                        edClear.setVisibility(View.VISIBLE);
                    }
                    editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_16));
                }
                // The visual state is updated before the listener runs, so the callback sees the
                // final size and button state.
                if (listener != null) {
                    listener.onChanged();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // For example, gaining focus with "abc" in the field shows the button, while
                // losing focus or having empty text hides it.
                boolean showClear = !TextUtils.isEmpty(editText.getText()) && hasFocus;
                edClear.setVisibility(showClear ? View.VISIBLE : View.GONE);
            }
        });
        edClear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting empty text re-enters onTextChanged, which hides this button, restores
                // sp_14 and notifies the listener.
                editText.setText("");
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16294965)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16294965);
        }
        return editText.getText().toString();
    }

    /**
     * Returns the same EditText as getEditText.
     */
    public EditText getmInput() {
        return editText;
    }

    public void setEdiTextChangeListener(TextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Routes the key listener to the inner EditText, which is the view that receives typed keys;
     * the frame's own key listener is left unset.
     */
    @Override
    public void setOnKeyListener(OnKeyListener l) {
        if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, 14182589)) {
            PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, 14182589);
            return;
        }
        editText.setOnKeyListener(l);
    }

    public void setText(CharSequence text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, 7587522)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, 7587522);
            return;
        }
        // Goes through the EditText, so the text watcher fires and the listener is notified.
        editText.setText(text);
    }

}
