/*
 * Shows a labelled numeric input with an optional unit text and a required marker, all configured
 * once in init from XML attributes. On attach, a NumberInputWatcher that is kept across attach
 * cycles is added to the input; after each edit it cuts decimals beyond decimalPlaces and, when
 * the number exceeds maxValue, toasts errorTip and rewrites the text through setTextFormEdit.
 * isValid checks the trimmed text against the same maxValue and calls setErrorState, which colours
 * the label only for required fields, while setNormalState restores it. The watcher reads the
 * private settings through the static getters at the end.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.DecimalFormatUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;

import java.lang.ref.WeakReference;

/**
 * Labelled numeric field with an optional unit and required marker. The watcher limits decimal
 * places and resets values above maxValue. isValid checks the trimmed text against maxValue too.
 */
public class NumberFormView extends FrameLayout {
    /**
     * Static hook checked by PatchProxy at the start of most methods; a reported redirect runs
     * accessDispatch in place of the body.
     */
    public static ChangeQuickRedirect patchRedirect;
    //颜色称初始化
    private int errorColor;
    private int normalColor;

    //属性数据
    private String label;
    private String value;
    private String hint;
    private String unit;
    /**
     * Toast text shown by the watcher when input exceeds maxValue; init falls back to the shared
     * wrong-format string when the attribute is empty.
     */
    private String errorTip;
    private boolean enabled;
    /**
     * Digits the watcher keeps after the decimal point; the default is 2, and a negative attribute
     * value is reset to 2.
     */
    private int decimalPlaces;
    /**
     * Raw attribute text, parsed once in init into maxValue; setMaxValue later changes only
     * maxValue.
     */
    private String maxValueText;
    /**
     * Upper bound used by both the watcher and isValid; it is 10000 when the attribute is missing
     * or not a number.
     */
    private float maxValue;
    private boolean readOnly;
    /**
     * Controls the marker's visibility and whether setErrorState colours the label.
     */
    private boolean required;

    //子视图
    private TextView labelView;
    /**
     * Protected so subclasses can reach the input; it stays null when init skips inflation.
     */
    protected EditText editText;
    private TextView unitView;
    private TextView requiredView;
    /**
     * Created on the first attach and reused, so each attach re-adds the same instance that detach
     * removes.
     */
    private TextWatcher textWatcher;

    /**
     * Returns the untrimmed text from getTextValue as Object.
     */
    public Object getValue() {
        return getTextValue();
    }

    public NumberFormView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "0b0f93d44fc899354be82b31cdf4f2fc", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "0b0f93d44fc899354be82b31cdf4f2fc", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public NumberFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "1be1ed5d50eeba7d4f66428042e2d87c", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "1be1ed5d50eeba7d4f66428042e2d87c", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // init runs only if no redirect handled the constructor.
            init(context, attrs);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "0115ca7d7dab4cf73bd172625c9f8acb", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "0115ca7d7dab4cf73bd172625c9f8acb", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else if (!isInEditMode() && attrs != null) {
            // The numeric indices in the getters below index into R.styleable.NumberFormView;
            // recycle runs in finally even if one getter throws.
            TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.NumberFormView,
                    0, 0
            );
            try {
                this.errorColor = a.getColor(4, context.getResources().getColor(R.color.dishmanagement_normal_text_error_color));
                this.normalColor = a.getColor(9, context.getResources().getColor(R.color.dishmanagement_normal_text_normal_color));
                this.label = a.getString(6);
                this.value = a.getString(3);
                this.errorTip = a.getString(5);
                this.unit = a.getString(11);
                this.hint = a.getString(1);
                this.enabled = a.getBoolean(0, true);
                this.readOnly = a.getBoolean(2, false);
                this.required = a.getBoolean(10, false);
                this.decimalPlaces = a.getInt(7, 2);
                this.maxValueText = a.getString(8);
            } finally {
                a.recycle();
            }
            if (this.decimalPlaces < 0) {
                this.decimalPlaces = 2;
            }
            if (TextUtils.isEmpty(this.maxValueText)) {
                this.maxValue = 10000.0f;
            } else {
                // For example "99.5" gives 99.5, while "abc" throws NumberFormatException and
                // falls back to 10000.
                try {
                    this.maxValue = Float.parseFloat(this.maxValueText);
                } catch (NumberFormatException e) {
                    this.maxValue = 10000.0f;
                }
            }
            // A missing label makes inflation of this view throw IllegalArgumentException.
            if (TextUtils.isEmpty(this.label)) {
                throw new IllegalArgumentException("numberFormLabel cannot be empty");
            }
            if (TextUtils.isEmpty(this.errorTip)) {
                this.errorTip = context.getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_format_tips);
            }
            LayoutInflater.from(context).inflate(R.layout.number_form_view, this, true);
            this.labelView = (TextView) findViewById(R.id.number_form_label);
            this.editText = (EditText) findViewById(R.id.number_form_edit);
            this.unitView = (TextView) findViewById(R.id.number_form_unit);
            this.requiredView = (TextView) findViewById(R.id.number_form_required);
            this.labelView.setText(this.label);
            if (TextUtils.isEmpty(this.value)) {
                this.value = "";
            }
            if (TextUtils.isEmpty(this.unit)) {
                this.unitView.setText("");
            } else {
                this.unitView.setText(this.unit);
            }
            if (!TextUtils.isEmpty(this.hint)) {
                this.editText.setHint(this.hint);
            }
            // The initial value is set before any watcher is attached, so it is neither cut to
            // decimalPlaces nor checked against maxValue.
            this.editText.setText(this.value);
            this.editText.setEnabled(this.enabled);
            // A null key listener stops keyboard typing while leaving the enabled state as
            // configured.
            if (this.readOnly) {
                this.editText.setKeyListener((KeyListener) null);
            }
            if (this.required) {
                this.requiredView.setVisibility(View.VISIBLE);
            } else {
                this.requiredView.setVisibility(View.GONE);
            }
        }
    }

    public void setTextFormUnitPaddingLeft(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, patchRedirect, false, "b241bcd7610740fd7d23c591adde7a72", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, patchRedirect, false, "b241bcd7610740fd7d23c591adde7a72", new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.unitView != null) {
            // id is a dimension resource, converted to pixels and used as left padding, and the
            // other three paddings are kept; when unitView is null the call does nothing.
            this.unitView.setPadding(getContext().getResources().getDimensionPixelOffset(id), this.unitView.getPaddingTop(), this.unitView.getPaddingRight(), this.unitView.getPaddingBottom());
        }
    }

    /**
     * The input watcher reads this on each edit, and isValid on each check.
     */
    public void setMaxValue(float max) {
        this.maxValue = max;
    }

    public void setEnable(boolean enable) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "138d72771bf1446d396b95f9d7c35737", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "138d72771bf1446d396b95f9d7c35737", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The flag is stored even when there is no input, which is the case when init skipped
        // inflation.
        this.enabled = enable;
        if (this.editText != null) {
            this.editText.setEnabled(enable);
        }
    }

    public void setTextFormEdit(String edit) {
        if (PatchProxy.isSupport(new Object[]{edit}, this, patchRedirect, false, "3cf9139cf499adb91a6efcbbf307a2b9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{edit}, this, patchRedirect, false, "3cf9139cf499adb91a6efcbbf307a2b9", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Null or empty text clears the input.
        if (TextUtils.isEmpty(edit)) {
            this.editText.setText("");
            return;
        }
        String finalEdit = edit;
        try {
            // A numeric string is passed to DecimalFormatUtil.format with the "0.##" pattern; any
            // exception is caught, and the finally block sets the text whether or not formatting
            // succeeded.
            float f = Float.parseFloat(edit);
            finalEdit = DecimalFormatUtil.format(f, "0.##");
        } catch (Exception e) {
            // not a number: the raw text is shown
        } finally {
            // While attached, this setText runs the watcher again on the new text.
            this.editText.setText(finalEdit);
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "75e818aaf9ade05362e6cb2068ec28b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "75e818aaf9ade05362e6cb2068ec28b9", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Created only once, and only if the input exists, so a view built without attrs never
        // gets a watcher.
        if (this.textWatcher == null && this.editText != null) {
            this.textWatcher = new NumberInputWatcher(this);
        }
        if (this.textWatcher != null) {
            this.editText.addTextChangedListener(this.textWatcher);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "e956affed35b8687a1a70d372f95391b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "e956affed35b8687a1a70d372f95391b", new Class[0], Void.TYPE);
            return;
        }
        // Removes the reused watcher so the next attach does not register it a second time.
        if (this.textWatcher != null) {
            this.editText.removeTextChangedListener(this.textWatcher);
        }
        super.onDetachedFromWindow();
    }

    public void setTextFormErrorTip(String errorTtip) {
        // Takes effect at the watcher's next over-limit toast.
        this.errorTip = errorTtip;
    }

    /**
     * Valid only for a trimmed number in (0, maxValue]. Text that fails to parse keeps -1 and fails.
     * "0", "-3", "NaN" and "Infinity" also fail, since Float.compare ranks NaN above every number.
     * Success does not reset the colour; setNormalState must be called for that.
     */
    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4a658c7e92a3c76dc500b516ac5c7656", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4a658c7e92a3c76dc500b516ac5c7656", new Class[0], Boolean.TYPE)).booleanValue();
        }
        if (this.editText.getText() == null) {
            setErrorState();
            return false;
        }
        // Trimmed here, so " 5 " is checked as 5 even though getTextValue returns it with its
        // spaces.
        String input = this.editText.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            setErrorState();
            return false;
        }
        float dValue = -1.0f;
        boolean valid = false;
        try {
            dValue = Float.parseFloat(input);
        } catch (NumberFormatException e) {
        }
        // With maxValue 10000, "10000" passes because compare returns 0, "10000.5" fails, and
        // "0.00" parses to 0 and fails.
        if (Float.compare(dValue, this.maxValue) > 0 || Float.compare(dValue, 0.0f) == 0 || dValue < 0.0f) {
            setErrorState();
        } else {
            valid = true;
        }
        return valid;
    }

    public void setErrorState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bec4c5a84a999480600a4a9e0815d704", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bec4c5a84a999480600a4a9e0815d704", new Class[0], Void.TYPE);
        } else if (this.required) {
            this.labelView.setTextColor(this.errorColor);
        }
    }

    public void setNormalState() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "b906e936e347d330a2d8bf8e25858ec2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "b906e936e347d330a2d8bf8e25858ec2", new Class[0], Void.TYPE);
        } else {
            // Applied whether or not the field is required.
            this.labelView.setTextColor(this.normalColor);
        }
    }

    public String getTextValue() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a5842ae709b5bebc15bc5cabee27177b", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a5842ae709b5bebc15bc5cabee27177b", new Class[0], String.class);
        }
        // Raw text, neither trimmed nor validated.
        return this.editText.getText().toString();
    }

    private static class NumberInputWatcher implements TextWatcher {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Weak so the watcher held by the EditText does not keep this view reachable; edits are
         * ignored once it is collected.
         */
        private WeakReference<NumberFormView> viewRef;

        public NumberInputWatcher(NumberFormView view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "c29964d2ea4052d2d9b6b29f2593f27d", 4611686018427387904L, new Class[]{NumberFormView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "c29964d2ea4052d2d9b6b29f2593f27d", new Class[]{NumberFormView.class}, Void.TYPE);
            } else {
                this.viewRef = new WeakReference<>(view);
            }
        }

        @Override // android.text.TextWatcher
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override // android.text.TextWatcher
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Cuts extra decimal places and resets values above the maximum.
        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable s) {
            if (PatchProxy.isSupport(new Object[]{s}, this, patchRedirect, false, "32d1431fd9e4320006404a7789a1c3e3", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, patchRedirect, false, "32d1431fd9e4320006404a7789a1c3e3", new Class[]{Editable.class}, Void.TYPE);
            } else if (s != null && this.viewRef != null) {
                NumberFormView view = this.viewRef.get();
                if (view != null) {
                    String value = s.toString();
                    if (!TextUtils.isEmpty(value)) {
                        // With decimalPlaces 2, "12.345" has its dot at 2 and three decimals, so
                        // characters from 5 to the end are deleted, leaving "12.34"; for "12.34"
                        // the delete runs from 5 to 5 and removes nothing. A real deletion fires
                        // this watcher again with the shorter text.
                        int dot_index = value.indexOf(".");
                        if (dot_index != -1 && dot_index >= 0 && dot_index < value.length() && value.substring(dot_index + 1).length() >= NumberFormView.getDecimalPlaces(view)) {
                            s.delete(NumberFormView.getDecimalPlaces(view) + dot_index + 1, s.length());
                        }
                        // value was read before the cut, so the uncut number is compared; text
                        // that does not parse, such as "." alone, leaves 0 and is never over the
                        // limit.
                        double dValue = 0.0d;
                        try {
                            dValue = Float.parseFloat(value);
                        } catch (NumberFormatException e) {
                        }
                        // With maxValue 10000, typing "10001" toasts the error tip and replaces
                        // the text through setTextFormEdit(String.valueOf(10000f)), which passes
                        // "10000.0" on for formatting.
                        if (Double.compare(dValue, NumberFormView.getMaxValue(view)) > 0) {
                            ToastUtils2.showToast(view.getContext(), NumberFormView.getErrorTip(view));
                            view.setTextFormEdit(String.valueOf(NumberFormView.getMaxValue(view)));
                        }
                    }
                }
            }
        }
    }

    /**
     * Public static readers through which NumberInputWatcher fetches the decimal places, the limit
     * and the tip on each edit.
     */
    public static int getDecimalPlaces(NumberFormView form){
        return form.decimalPlaces;
    }

    public static float getMaxValue(NumberFormView form){
        return form.maxValue;
    }

    public static String getErrorTip(NumberFormView form){
        return form.errorTip;
    }

}
