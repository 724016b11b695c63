/*
 * A compound form field made of a label, an EditText and a clear button, inflated from one layout
 * and configured from XML attributes. initAttributes reads the label, inputType, hint and
 * maxLength, then applies them to the inner field. It then wires three listeners. Together they
 * keep the clear button visible only when the field has focus and text, and they report focus
 * gains, with the label, to an optional OnInputClickListener. The remaining methods forward text,
 * key and keyboard operations to the inner EditText, which exists only after initAttributes has
 * run.
 */
package com.sankuai.merchant.user.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.user.R;

public class FormEditText extends FrameLayout {
    /**
     * Each method checks this redirect first. When a patch supports the call, the patched code
     * runs in place of the body; for initAttributes, that means nothing is inflated.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Also returned by getEditText and getmInput; all three refer to the same inner field.
     */
    public EditText editText;
    /**
     * Optional; while it is null, focus gains are not reported.
     */
    private OnInputClickListener inputClickListener;

    public interface OnInputClickListener {
        void onInputClick(View view, String label);
    }

    /**
     * Calls only the frame's constructor, so initAttributes does not run and editText is not
     * assigned by this path.
     */
    public FormEditText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "4c267ec94eee133efc80329078d82c21", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "4c267ec94eee133efc80329078d82c21", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Delegates to the three-argument constructor with a default style of 0. Inflation and setup
     * therefore happen there, before this constructor's own patch check runs.
     */
    public FormEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "85ba99c6d62fb9094ba3ff3b276226dc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "85ba99c6d62fb9094ba3ff3b276226dc", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public FormEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, patchRedirect, false, "2c2816bf2a39f31d68e93cec0102154f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet, new Integer(defStyleAttr)}, this, patchRedirect, false, "2c2816bf2a39f31d68e93cec0102154f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initAttributes(context, attributeSet);
        }
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        if (PatchProxy.isSupport(new Object[]{context, attributeSet}, this, patchRedirect, false, "5d07626526f6331d403f772e943ef48a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attributeSet}, this, patchRedirect, false, "5d07626526f6331d403f772e943ef48a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // All four attributes are read from the FormEditText styleable, and the TypedArray is
        // recycled before any view work begins.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FormEditText);
        final String label = typedArray.getString(R.styleable.FormEditText_label);
        // -1 marks an absent inputType and keeps the inflated field's own input type below.
        int inputType = typedArray.getInt(R.styleable.FormEditText_android_inputType, -1);
        String hint = typedArray.getString(R.styleable.FormEditText_android_hint);
        // -1 is the default when maxLength is absent; like 0, it later means no length limit.
        int maxLength = typedArray.getInt(R.styleable.FormEditText_android_maxLength, -1);
        typedArray.recycle();
        // attachToRoot is true, so the layout's children join this frame, and the findViewById
        // calls below resolve label, input and clear inside it.
        LayoutInflater.from(context).inflate(R.layout.user_form_edittext, this, true);
        TextView textView = (TextView) findViewById(R.id.label);
        this.editText = (EditText) findViewById(R.id.input);
        final View clearView = findViewById(R.id.clear);
        textView.setText(label);
        if (inputType != -1) {
            this.editText.setInputType(inputType);
        }
        this.editText.setHint(hint);
        // Example: maxLength 11 installs a LengthFilter that caps input at 11 characters. A value
        // of 0 or -1 installs an empty filter array, which replaces any filters the inflated field
        // carried.
        if (maxLength > 0) {
            this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            this.editText.setFilters(new InputFilter[0]);
        }
        // Only onTextChanged acts; the other two callbacks are empty.
        this.editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect patchRedirect;

            public void afterTextChanged(Editable editable) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, "f96cbbc577902c8fbf0abe2e5f144bff", 4611686018427387904L, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, patchRedirect, false, "f96cbbc577902c8fbf0abe2e5f144bff", new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                } else if (TextUtils.isEmpty(charSequence)) {
                    // Emptied text hides the clear button whether or not the field has focus.
                    clearView.setVisibility(View.GONE);
                } else if (FormEditText.this.editText.isFocused()) {
                    // Non-empty text shows the button only while the field is focused; without
                    // focus, the button keeps its current visibility.
                    clearView.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
        });
        this.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect patchRedirect;

            public void onFocusChange(View view, boolean hasFocus) {
                boolean visible = true;
                if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "0eb07c5d20b444f3ca750f5da3d5f9c8", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "0eb07c5d20b444f3ca750f5da3d5f9c8", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                } else {
                    // The listener fires only when focus is gained, only when a label was set in
                    // XML, and it receives the focused EditText as the view.
                    if (FormEditText.this.inputClickListener != null && !TextUtils.isEmpty(label) && hasFocus) {
                        FormEditText.this.inputClickListener.onInputClick(view, label);
                    }
                    // The clear button is shown only while focused and holding text
                    boolean showClear = hasFocus && !TextUtils.isEmpty(FormEditText.this.editText.getText());
                    View clearButton = clearView;
                    if (!showClear) {
                        visible = false;
                    }
                    // Losing focus hides the button. Regaining focus shows it again only if text
                    // remains.
                    clearButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            public void onClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "f70de887104de56cf652600f9da008eb", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "f70de887104de56cf652600f9da008eb", new Class[]{View.class}, Void.TYPE);
                } else {
                    // Setting empty text triggers onTextChanged, which then hides this button.
                    FormEditText.this.editText.setText("");
                }
            }
        });
    }

    public EditText getEditText() {
        return this.editText;
    }

    /**
     * Returns the current contents as a String snapshot; later edits do not change it.
     */
    public String getText() {
        return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4ba6eb0767175e30f4b1218b5ebd7e35", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4ba6eb0767175e30f4b1218b5ebd7e35", new Class[0], String.class) : this.editText.getText().toString();
    }

    public EditText getmInput() {
        return this.editText;
    }

    /**
     * Asks the InputMethodManager ("input_method" is the input-method service name) to hide the
     * soft keyboard for the window that holds the inner field.
     */
    public void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "30cf0ed3136374484e8b090dd28170ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "30cf0ed3136374484e8b090dd28170ba", new Class[0], Void.TYPE);
            return;
        }
        ((InputMethodManager) this.editText.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
    }

    public void setOnInputClickListener(OnInputClickListener onInputClickListener) {
        this.inputClickListener = onInputClickListener;
    }

    /**
     * Installs the listener on the inner EditText instead of the frame, so it receives the key
     * events of the field.
     */
    @Override
    public void setOnKeyListener(View.OnKeyListener onKeyListener) {
        if (PatchProxy.isSupport(new Object[]{onKeyListener}, this, patchRedirect, false, "7e7dfa1bba88ae7bbd37f638c777ae5f", 4611686018427387904L, new Class[]{View.OnKeyListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{onKeyListener}, this, patchRedirect, false, "7e7dfa1bba88ae7bbd37f638c777ae5f", new Class[]{View.OnKeyListener.class}, Void.TYPE);
        } else {
            this.editText.setOnKeyListener(onKeyListener);
        }
    }

    /**
     * Goes through the EditText, so onTextChanged runs and updates the clear button just as it
     * does for typed text.
     */
    public void setText(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, patchRedirect, false, "b64b26fac0b13ff5a56abed970c550b5", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, patchRedirect, false, "b64b26fac0b13ff5a56abed970c550b5", new Class[]{CharSequence.class}, Void.TYPE);
        } else {
            this.editText.setText(charSequence);
        }
    }

    /**
     * postDelayed returns at once, so requestFocus below runs first. The keyboard request follows
     * 666 ms later, once the field already holds focus.
     */
    public void showKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ebcb66611cbc7f5523dd3474166a522a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ebcb66611cbc7f5523dd3474166a522a", new Class[0], Void.TYPE);
            return;
        }
        this.editText.postDelayed(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0fb924e8be6abe647a30ea05c2380c64", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0fb924e8be6abe647a30ea05c2380c64", new Class[0], Void.TYPE);
                } else {
                    ((InputMethodManager) FormEditText.this.editText.getContext().getSystemService("input_method")).showSoftInput(FormEditText.this.editText, 0);
                }
            }
        }, 666);
        // Gaining focus here also triggers the focus listener. That may report the label to
        // inputClickListener, and it shows the clear button if text is present.
        this.editText.requestFocus();
    }
}
