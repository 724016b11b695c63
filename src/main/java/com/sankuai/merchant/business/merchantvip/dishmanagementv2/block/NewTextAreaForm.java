/*
 * Shows a labelled multi-line text input with a character counter of the form current/max,
 * configured from XML attributes. init reads the attributes, inflates new_text_area_form, cuts the
 * initial value to maxLength and sets the counter by hand, because the TextAreaLengthWatcher is
 * only registered in onAttachedToWindow and removed in onDetachedFromWindow. While attached, the
 * watcher recounts after each edit and deletes text beyond maxLength. setState switches label and
 * input between errorColor and normalColor, while isFilled and getTextValue read the current text.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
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
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;

import java.lang.ref.WeakReference;

public class NewTextAreaForm extends FrameLayout {
    /**
     * Static hook read by the PatchProxy check that opens most methods; when PatchProxy.isSupport
     * reports a redirect, accessDispatch runs in place of the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    //颜色称初始化
    public int normalColor;
    public int errorColor;


    //属性数据
    private String label;

    private String hint;

    private String initialValue;

    private String wrongFormatTip;

    /**
     * Character limit from the attribute, 100 when absent; init truncates the initial value to it
     * and the watcher deletes anything past it. It is public because the static watcher reads it.
     */
    public int maxLength;

    // 子元素
    private TextView labelView;

    private EditText editText;

    private TextView maxLengthView;

    /**
     * Public so the watcher can write the count; it shows 0 for blank text and otherwise the full
     * length, spaces included.
     */
    public TextView currentLengthView;

    /**
     * Kept so onDetachedFromWindow removes the same instance that onAttachedToWindow registered.
     */
    private TextAreaLengthWatcher textWatcher;

    /**
     * Same string as getTextValue, typed as Object.
     */
    public Object getValue() {
        return getTextValue();
    }

    public NewTextAreaForm(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "c340b381b35642288b5b9aafbc871511", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "c340b381b35642288b5b9aafbc871511", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public NewTextAreaForm(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "a3ac83ae058804a978d7cfc634833ebf", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "a3ac83ae058804a978d7cfc634833ebf", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // init runs only when no redirect has handled the constructor.
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "dc5b10c449de2ce7ce30495b7a80b0ba", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "dc5b10c449de2ce7ce30495b7a80b0ba", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // In the layout editor nothing is inflated, so every child view stays null.
        if (isInEditMode()) {
            return;
        }
        // The numeric indices passed to the getters below index into R.styleable.NewTextAreaForm;
        // the TypedArray is recycled in finally even if a getter throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.NewTextAreaForm,
                0, 0
        );
        try {
            errorColor = a.getColor(2, context.getResources().getColor(R.color.dishmanagement_normal_text_error_color));
            normalColor = a.getColor(6, context.getResources().getColor(R.color.dishmanagement_normal_text_normal_color));
            label = a.getString(4);
            initialValue = a.getString(1);
            wrongFormatTip = a.getString(3);
            maxLength = a.getInt(5, 100);
            hint = a.getString(0);
        } finally {
            a.recycle();
        }
        // The label is mandatory: an empty or missing label attribute makes inflation of this view
        // throw IllegalArgumentException.
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("textAreaLabel cannot be empty");
        }
        // A missing tip falls back to the shared wrong-format string resource.
        if (TextUtils.isEmpty(wrongFormatTip)) {
            wrongFormatTip = context.getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_format_tips);
        }
        // Inflating with attachToRoot true places the layout's views inside this FrameLayout, so
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.new_text_area_form, this, true);
        labelView = (TextView) findViewById(R.id.text_area_label);
        editText = (EditText) findViewById(R.id.text_area_edit);
        maxLengthView = (TextView) findViewById(R.id.text_area_all_length);
        currentLengthView = (TextView) findViewById(R.id.text_area_current_length);
        labelView.setText(label);
        if (!TextUtils.isEmpty(hint)) {
            editText.setHint(hint);
        }
        // A missing initial value becomes "" so the length checks below never see null.
        if (TextUtils.isEmpty(initialValue)) {
            initialValue = "";
        }
        // No watcher is attached yet, so the limit is enforced here: with maxLength 100, a
        // 120-character value keeps only its first 100 characters.
        if (initialValue.length() > maxLength) {
            initialValue = initialValue.substring(0, maxLength);
        }
        editText.setText(initialValue);
        // Shows the fixed total, for example "/100".
        maxLengthView.setText(String.format("/%d", maxLength));
        // Blank text counts as 0 even when it holds spaces; otherwise every character counts, so "
        // " shows 0 and " ab " shows 4.
        currentLengthView.setText(String.valueOf(initialValue.trim().length() == 0 ? 0 : initialValue.length()));
    }

    public boolean isFilled() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "c9b25f8a9eb6e6adf1743a7ed9c11c05", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "c9b25f8a9eb6e6adf1743a7ed9c11c05", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Text made only of whitespace counts as not filled, the same as empty text.
        String value = editText.getText().toString();
        if (TextUtils.isEmpty(value)) {
            return false;
        } else if (value.trim().length() == 0) {
            return false;
        }
        return true;
    }

    public String getTextValue() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4801108f9f39bb6c7788b7052b70e05b", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4801108f9f39bb6c7788b7052b70e05b", new Class[0], String.class);
        }
        return editText.getText().toString();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4acfdf88565278cf6187f9b5f86a442b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4acfdf88565278cf6187f9b5f86a442b", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // A new watcher is created on each attach; because detach removes the stored one,
        // alternating attach and detach leaves a single watcher registered.
        textWatcher = new TextAreaLengthWatcher(this);
        editText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1229686c838372f40e25f6a7ea58933a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1229686c838372f40e25f6a7ea58933a", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        // Also clears any focus listener set on the input.
        editText.setOnFocusChangeListener(null);
        if (textWatcher != null) {
            editText.removeTextChangedListener(textWatcher);
        }
    }

    public void setState(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, patchRedirect, false, "0463b46d768261e3c07a2a8259634244", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, patchRedirect, false, "0463b46d768261e3c07a2a8259634244", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            // States 1 and 2 both apply the error colours; any other value, 0 included, restores
            // the normal colours.
            switch (state) {
                case 1:
                    applyErrorColor();
                    return;
                case 2:
                    applyErrorColor();
                    return;
                default:
                    applyNormalColor();
                    return;
            }
        }
    }

    public void setTextAreaContent(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, patchRedirect, false, "e54f50c9d21cf75e54a85acb342faf08", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, patchRedirect, false, "e54f50c9d21cf75e54a85acb342faf08", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Null becomes "" so setText and the count below always receive a string.
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        this.editText.setText(content);
        // The shown text is read back instead of content because, while attached, the watcher may
        // already have cut it to maxLength during setText; before attach no cut happens, so 150
        // characters would count 150.
        String shown = this.editText.getText().toString();
        this.currentLengthView.setText(String.valueOf(shown.trim().length() == 0 ? 0 : shown.length()));
    }

    private static class TextAreaLengthWatcher implements TextWatcher {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Weak so the watcher, held by the EditText, does not keep the form reachable;
         * afterTextChanged does nothing once the form is collected.
         */
        private WeakReference<NewTextAreaForm> formRef;

        public TextAreaLengthWatcher(NewTextAreaForm form) {
            if (PatchProxy.isSupport(new Object[]{form}, this, patchRedirect, false, "27585ba44b7f5ab8307c6ed0a46e02e5", 4611686018427387904L, new Class[]{NewTextAreaForm.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{form}, this, patchRedirect, false, "27585ba44b7f5ab8307c6ed0a46e02e5", new Class[]{NewTextAreaForm.class}, Void.TYPE);
            } else {
                this.formRef = new WeakReference<>(form);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Updates the length counter and cuts the text at the maximum length.
        @Override
        public void afterTextChanged(Editable editable) {
            if (PatchProxy.isSupport(new Object[]{editable}, this, patchRedirect, false, "ccaadfe0b87c616d5da955ed014c24fc", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{editable}, this, patchRedirect, false, "ccaadfe0b87c616d5da955ed014c24fc", new Class[]{Editable.class}, Void.TYPE);
            } else if (this.formRef != null) {
                NewTextAreaForm form = this.formRef.get();
                if (form != null && editable != null) {
                    String s = editable.toString();
                    // Empty or whitespace-only text shows a count of 0 and skips the length limit
                    // entirely.
                    if (TextUtils.isEmpty(s) || s.trim().length() <= 0) {
                        form.currentLengthView.setText("0");
                        return;
                    }
                    int len = s.length();
                    // The check fires on reaching the limit as well as passing it: at exactly 100
                    // characters with maxLength 100 the toast appears and the delete removes
                    // nothing, while at 130 the last 30 are removed; either way the counter shows
                    // 100.
                    if (len >= form.maxLength) {
                        ToastUtils2.showToast(form.getContext(), "最多100字");
                        // delete edits the Editable in place, which makes the EditText call this
                        // watcher again with the shortened text.
                        editable.delete(form.maxLength, editable.length());
                        form.currentLengthView.setText(String.valueOf(form.maxLength));
                        return;
                    }
                    form.currentLengthView.setText(String.valueOf(len));
                }
            }
        }
    }

    private void applyErrorColor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "05dba2dfc1a3c292d9f690d4a640ed4b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "05dba2dfc1a3c292d9f690d4a640ed4b", new Class[0], Void.TYPE);
            return;
        }
        // Only the label and the input change colour; the two counter views keep theirs.
        labelView.setTextColor(errorColor);
        editText.setTextColor(errorColor);
    }

    private void applyNormalColor() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "13ee1ef75767254a75de673b3603e5b7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "13ee1ef75767254a75de673b3603e5b7", new Class[0], Void.TYPE);
            return;
        }
        labelView.setTextColor(normalColor);
        editText.setTextColor(normalColor);
    }
}
