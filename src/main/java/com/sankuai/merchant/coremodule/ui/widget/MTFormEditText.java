/*
 * Builds a labelled form input. This FrameLayout inflates a layout holding a label, an EditText
 * and a clear control, then configures them from the MTFormEditText styleable attributes (label,
 * inputType, hint, maxLength). After setup, three listeners share the inner EditText and the clear
 * view. A text watcher resizes the text, toggles the clear control on each edit and forwards the
 * change to one optional TextChangeListener; a focus listener shows the clear control only while
 * focused with text; and the clear control empties the field, which runs the text watcher again.
 * The label's selected state serves as the error marker, and guarded methods hand their call to
 * PatchProxy.accessDispatch instead of running their body when PatchProxy.isSupport returns true.
 */
package com.sankuai.merchant.coremodule.ui.widget;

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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;

public class MTFormEditText extends FrameLayout {
    /**
     * Assigned in initView from R.id.input; the same instance is returned by getEditText and
     * getmInput.
     */
    public EditText editText;
    /**
     * Static, so one value serves every instance; it is passed to each PatchProxy check in this
     * class.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Holds a single optional callback, replaced by setEdiTextChangeListener and notified from
     * onTextChanged after the clear control and text size are updated.
     */
    public TextChangeListener changeListener;

    public MTFormEditText(Context context) {
        super(context);
        // When PatchProxy.isSupport reports a redirect for this constructor, accessDispatch runs
        // in its place and initView is skipped; otherwise the view is built normally.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeRedirect, false, "aa9c942cd800c2c21da96904b17a0d70", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeRedirect, false, "aa9c942cd800c2c21da96904b17a0d70", new Class[]{Context.class}, Void.TYPE);
        } else {
            // With null attributes obtainStyledAttributes yields only defaults, so the label and
            // hint are null, the layout's inputType is kept and no length limit is set.
            initView(context, null);
        }
    }

    public MTFormEditText(Context context, AttributeSet attributeSet) {
        // The three-argument constructor has already run initView by this point; this
        // constructor's own PatchProxy check runs after that.
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeRedirect, false, "9769cf08d425c3694d9a0566fa320a65", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeRedirect, false, "9769cf08d425c3694d9a0566fa320a65", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MTFormEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(i)}, this, changeRedirect, false, "26ebe2433c787bdf2a2c25ccc9ed67e1", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(i)}, this, changeRedirect, false, "26ebe2433c787bdf2a2c25ccc9ed67e1", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(context, attributeSet);
        }
    }

    /**
     * Called from the one- and three-argument constructors; the listeners installed here capture
     * the local clearView, which is not kept in a field.
     */
    private void initView(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, changeRedirect, false, "fedb3d1d2f8f6698d753df6f1e98f6b3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, changeRedirect, false, "fedb3d1d2f8f6698d753df6f1e98f6b3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // inputType and maxLength default to -1 when the attribute is absent. The TypedArray
        // is recycled before inflating.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.MTFormEditText);
        String label = typedArray.getString(R.styleable.MTFormEditText_label);
        int inputType = typedArray.getInt(R.styleable.MTFormEditText_android_inputType, -1);
        String hint = typedArray.getString(R.styleable.MTFormEditText_android_hint);
        int maxLength = typedArray.getInt(R.styleable.MTFormEditText_android_maxLength, -1);
        typedArray.recycle();
        // attachToRoot is true, so the label, input and clear views become children of this frame
        // and the findViewById calls below search this view.
        LayoutInflater.from(context).inflate(R.layout.biz_mt_formedittext, this, true);
        TextView textView = (TextView) findViewById(R.id.label);
        this.editText = (EditText) findViewById(R.id.input);
        final View clearView = findViewById(R.id.clear);
        textView.setText(label);
        // Leaves the layout's own inputType in place when the attribute was absent.
        if (inputType != -1) {
            this.editText.setInputType(inputType);
        }
        // A missing hint attribute gives null here, which clears any hint set in the layout.
        this.editText.setHint(hint);
        // setFilters replaces the whole filter list: maxLength 10 allows at most 10 characters,
        // while 0 or an absent attribute (-1) removes every filter, including any the layout
        // declared.
        if (maxLength > 0) {
            this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            this.editText.setFilters(new InputFilter[0]);
        }
        // Each change runs onTextChanged, including text set from code through setText and the
        // empty text set by the clear control.
        this.editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeRedirect, false, "5d7232556242a8d87352e6cba09b0abb", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeRedirect, false, "5d7232556242a8d87352e6cba09b0abb", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // Empty text hides the clear view and switches to the smaller sp_14
                // size for the hint. Non-empty text uses sp_16. The unit is raw pixels, which
                // matches getDimension, so the size is not scaled twice.
                if (TextUtils.isEmpty(charSequence)) {
                    clearView.setVisibility(View.GONE);
                    MTFormEditText.this.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MTFormEditText.this.getResources().getDimension(R.dimen.sp_14));
                } else {
                    // When the field is not focused, for example after setText from code, the
                    // clear control keeps its current visibility; only a focused field shows it
                    // here.
                    if (MTFormEditText.this.editText.isFocused()) {
                        clearView.setVisibility(View.VISIBLE);
                    }
                    MTFormEditText.this.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MTFormEditText.this.getResources().getDimension(R.dimen.sp_16));
                }
                // The callback receives no text; callers read the value back with getText.
                if (MTFormEditText.this.changeListener != null) {
                    MTFormEditText.this.changeListener.onTextChange();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onFocusChange(View view, boolean z) {
                if (PatchProxy.isSupport(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "350e2deec1b2ecfd5159298697821f9a", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeRedirect, false, "350e2deec1b2ecfd5159298697821f9a", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // The clear view is visible only when the field gains focus with text in it;
                // otherwise it is GONE.
                int i = (TextUtils.isEmpty(MTFormEditText.this.editText.getText()) || !z) ? 0 : 1;
                clearView.setVisibility(i != 0 ? View.VISIBLE : View.GONE);
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, "f289d92ee0f2863a7e0360c760b89943", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, "f289d92ee0f2863a7e0360c760b89943", new Class[]{View.class}, Void.TYPE);
                } else {
                    // Setting empty text fires the text watcher, which hides this control,
                    // switches to the smaller text size and notifies changeListener.
                    MTFormEditText.this.editText.setText("");
                }
            }
        });
    }

    /** Marks the field as wrong: its label shows its selected state until {@link #clearErrorState}. */
    public void markError() {
        // The label is looked up on each call rather than cached; if it is not found, nothing
        // happens.
        View label = findViewById(R.id.label);
        if (label != null) {
            label.setSelected(true);
        }
    }

    /**
     * Returns the label to its unselected state; with no label in the view tree it does nothing.
     */
    public void clearErrorState() {
        View label = findViewById(R.id.label);
        if (label != null) {
            label.setSelected(false);
        }
    }

    public EditText getEditText() {
        return this.editText;
    }

    /**
     * Returns a String snapshot of the current content, so later edits do not change the returned
     * value.
     */
    public String getText() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "8c4a42df91241a95d0f828c6b8da5d36", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "8c4a42df91241a95d0f828c6b8da5d36", new Class[0], String.class);
        }
        return this.editText.getText().toString();
    }

    public void setText(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeRedirect, false, "1c93bd2e785708f1e594c33bfb269750", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeRedirect, false, "1c93bd2e785708f1e594c33bfb269750", new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            // Goes through the text watcher, so the text size, clear control and changeListener
            // update as for typed input.
            this.editText.setText(charSequence);
        }
    }

    /**
     * Replaces the frame's own key listener handling: the listener is set on the inner EditText,
     * so key events are reported from the field and none is set on the frame.
     */
    @Override
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        if (PatchProxy.isSupport(new Object[]{onKeyListener}, this, changeRedirect, false, "f5a439af9e01646f60c2297c08dac493", 4611686018427387904L, new Class[]{View.OnKeyListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onKeyListener}, this, changeRedirect, false, "f5a439af9e01646f60c2297c08dac493", new Class[]{View.OnKeyListener.class}, Void.TYPE);
        } else {
            this.editText.setOnKeyListener(onKeyListener);
        }
    }

    public interface TextChangeListener {
        void onTextChange();
    }

    /**
     * Stores one listener, replacing any earlier one; passing null stops notifications.
     */
    public void setEdiTextChangeListener(TextChangeListener textChangeListener) {
        this.changeListener = textChangeListener;
    }

    /**
     * Returns the same instance as getEditText.
     */
    public EditText getmInput() {
        return this.editText;
    }
}
