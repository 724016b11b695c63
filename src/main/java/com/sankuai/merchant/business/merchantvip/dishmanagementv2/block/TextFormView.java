/*
 * Builds a labelled single-field text input row with an optional unit, hint, required marker and
 * read-only mode, all taken from XML attributes. initAttributes, reached only from the
 * attribute-based constructor, inflates the layout, fills the EditText and records the length
 * limit and error tip that MaxLengthWatcher later reads through the static accessors. The watcher
 * is added in onAttachedToWindow, removed in onDetachedFromWindow and holds the view only weakly,
 * so it cuts over-long text and shows the error tip only while the view is attached. isValid
 * rejects blank input and colours a required label with the error colour, and setNormalState
 * restores the normal colour.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;

import java.lang.ref.WeakReference;

public class TextFormView extends FrameLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initAttributes inflates the layout; the attach and detach callbacks check for
     * null before using it.
     */
    protected EditText editText;
    private TextView labelView;
    private TextView requiredView;
    private TextView unitView;
    private String label;
    private String hint;
    private String unit;
    /**
     * Initial text from the XML attribute, stored as "" when empty.
     */
    private String text;
    /**
     * readOnly only removes the key listener; enabled is applied separately, so a read-only field
     * keeps the enabled state it was given.
     */
    private boolean readOnly;
    private boolean enabled;
    private boolean required;
    private String errorTip;
    private int errorColor;
    private int normalColor;
    /**
     * Defaults to 15 when the attribute is missing and stays 0 if initAttributes returns early;
     * MaxLengthWatcher reads it on each edit.
     */
    private int maxLength;
    /**
     * Created once on first attach and reused, so onDetachedFromWindow removes the same instance
     * it added.
     */
    private TextWatcher textWatcher;

    public TextFormView(Context context) {
        super(context);
        // No layout is inflated here, so editText and the other child views stay null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "11d02162a6d6e48723f4624dce8a938e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "11d02162a6d6e48723f4624dce8a938e", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public TextFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "223016df1643d511083217fc1075f42d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "223016df1643d511083217fc1075f42d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initAttributes(context, attrs);
        }
    }

    /**
     * Static accessors for MaxLengthWatcher, which is a static nested class reaching the view only
     * through its weak reference; both values are read on each edit, so setTextFormErrorTip takes
     * effect on the next over-long edit.
     */
    public static int maxLengthOf(TextFormView view) {
        return view.maxLength;
    }

    public static String errorTipOf(TextFormView view) {
        return view.errorTip;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "83065e77e751703cf4ce4425fd4c73d2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "83065e77e751703cf4ce4425fd4c73d2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else if (isInEditMode() || attrs == null) {
        } else {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextFormView, 0, 0);
            try {
                // Positions in the R.styleable.TextFormView array; fallbacks are enabled true,
                // readOnly and required false, maxLength 15.
                this.errorColor = a.getColor(4, context.getResources().getColor(R.color.dishmanagement_normal_text_error_color));
                this.normalColor = a.getColor(8, context.getResources().getColor(R.color.dishmanagement_normal_text_normal_color));
                this.label = a.getString(6);
                this.text = a.getString(3);
                this.errorTip = a.getString(5);
                this.unit = a.getString(10);
                this.maxLength = a.getInt(7, 15);
                this.hint = a.getString(1);
                this.enabled = a.getBoolean(0, true);
                this.readOnly = a.getBoolean(2, false);
                this.required = a.getBoolean(9, false);
            } finally {
                a.recycle();
            }
            if (TextUtils.isEmpty(this.label)) {
                throw new IllegalArgumentException("textFormLabel cannot be empty");
            }
            if (TextUtils.isEmpty(this.errorTip)) {
                this.errorTip = context.getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_format_tips);
            }
            LayoutInflater.from(context).inflate(R.layout.text_form_view, this, true);
            this.labelView = (TextView) findViewById(R.id.text_form_label);
            this.editText = (EditText) findViewById(R.id.text_form_edit);
            this.unitView = (TextView) findViewById(R.id.text_form_unit);
            this.requiredView = (TextView) findViewById(R.id.text_form_required);
            this.labelView.setText(this.label);
            // Normalised to "" so the setText below never receives null.
            if (TextUtils.isEmpty(this.text)) {
                this.text = "";
            }
            if (TextUtils.isEmpty(this.unit)) {
                this.unitView.setText("");
            } else {
                this.unitView.setText(this.unit);
            }
            if (!TextUtils.isEmpty(this.hint)) {
                this.editText.setHint(this.hint);
            }
            // This runs in the constructor, before onAttachedToWindow adds the max-length watcher,
            // so an XML text longer than maxLength is neither truncated nor toasted.
            this.editText.setText(this.text);
            this.editText.setEnabled(this.enabled);
            // Dropping the key listener stops typing without disabling the field.
            if (this.readOnly) {
                this.editText.setKeyListener(null);
            }
            if (this.required) {
                this.requiredView.setVisibility(View.VISIBLE);
            } else {
                this.requiredView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null and empty both become "". While attached, the max-length watcher also sees this text,
     * so content over the limit is cut and the error tip is shown.
     */
    public void setTextFormEdit(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "0c4694e8746737fe8c7eeac7b2dcc146", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "0c4694e8746737fe8c7eeac7b2dcc146", new Class[]{String.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(content)) {
            this.editText.setText("");
        } else {
            this.editText.setText(content);
        }
    }

    /**
     * Returns the same String as getText, typed as Object.
     */
    public Object getValue() {
        return getText();
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34aaf7475ecb1ab18300513392384db8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34aaf7475ecb1ab18300513392384db8", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // Created only on the first attach; a later attach adds the same instance again after the
        // previous detach removed it.
        if (this.textWatcher == null) {
            this.textWatcher = new MaxLengthWatcher(this);
        }
        // editText is null after the one-argument constructor, and then no watcher is added.
        if (this.textWatcher != null && this.editText != null) {
            this.editText.addTextChangedListener(this.textWatcher);
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "96d1b8be18b9b3baac4489262fd0139e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "96d1b8be18b9b3baac4489262fd0139e", new Class[0], Void.TYPE);
            return;
        }
        if (this.textWatcher != null && this.editText != null) {
            // Removal on detach pairs with the add on attach, so repeated attach and detach cycles
            // do not stack copies of the watcher on the EditText.
            this.editText.removeTextChangedListener(this.textWatcher);
        }
        super.onDetachedFromWindow();
    }

    public boolean isValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72450182ee0cffb47c8e8d653a62d223", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72450182ee0cffb47c8e8d653a62d223", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Blank means empty after trim: "   " fails and " a " passes. A passing call does not
        // reset the label colour; that is left to setNormalState.
        if (this.editText.getText() == null) {
            setErrorState();
            return false;
        } else if (TextUtils.isEmpty(this.editText.getText().toString().trim())) {
            setErrorState();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Recolours only a required row; for an optional row it does nothing.
     */
    public void setErrorState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "188dc75e1188c1fbea1cf5262c2343fa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "188dc75e1188c1fbea1cf5262c2343fa", new Class[0], Void.TYPE);
        } else if (this.required) {
            this.labelView.setTextColor(this.errorColor);
        }
    }

    /**
     * Unlike the readOnly attribute, this both disables the field and removes the key listener;
     * nothing in this class restores either.
     */
    public void setReadOnly() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "43454bf4787a71c4b563823e99008a27", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "43454bf4787a71c4b563823e99008a27", new Class[0], Void.TYPE);
            return;
        }
        this.editText.setEnabled(false);
        this.editText.setKeyListener(null);
    }

    public void setNormalState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e169252d607c6accccf3cdf60c67e120", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e169252d607c6accccf3cdf60c67e120", new Class[0], Void.TYPE);
        } else {
            this.labelView.setTextColor(this.normalColor);
        }
    }

    /**
     * Replaces the tip the watcher shows; null or empty is stored as is, without the fallback
     * string initAttributes applies.
     */
    public void setTextFormErrorTip(String errorTip) {
        this.errorTip = errorTip;
    }

    public String getText() {
        // Converts the EditText's current content to a String on each call.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b6a3b96b50dec123621f1532b12ea49", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b6a3b96b50dec123621f1532b12ea49", new Class[0], String.class) : this.editText.getText().toString();
    }

    /**
     * Extra watchers are added at once, not tied to attach and detach like MaxLengthWatcher, and
     * this class never removes them; null is ignored.
     */
    public void addTextWatcher(TextWatcher textWatcher) {
        if (PatchProxy.isSupport(new Object[]{textWatcher}, this, changeQuickRedirect, false, "d2c991eaf38ee57b4861e0d4eb127839", 4611686018427387904L, new Class[]{TextWatcher.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{textWatcher}, this, changeQuickRedirect, false, "d2c991eaf38ee57b4861e0d4eb127839", new Class[]{TextWatcher.class}, Void.TYPE);
        } else if (textWatcher != null) {
            this.editText.addTextChangedListener(textWatcher);
        }
    }

    // Truncates input at the max length and shows the error tip.
    private static class MaxLengthWatcher implements TextWatcher {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the view weakly; once the reference is cleared, afterTextChanged returns without
         * acting.
         */
        private WeakReference<TextFormView> viewRef;

        public MaxLengthWatcher(TextFormView view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a488be055ecda53090573d3598ec9045", 4611686018427387904L, new Class[]{TextFormView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a488be055ecda53090573d3598ec9045", new Class[]{TextFormView.class}, Void.TYPE);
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

        @Override // android.text.TextWatcher
        public void afterTextChanged(Editable s) {
            if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "837a574067462a090c836daa92f31994", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "837a574067462a090c836daa92f31994", new Class[]{Editable.class}, Void.TYPE);
            } else if (s != null && this.viewRef != null) {
                TextFormView view = this.viewRef.get();
                // The check is >, so only text past the limit shows the tip. With 15, a
                // 15-character text is accepted silently; with 0, every non-empty edit shows it
                // and empties the field.
                if (view == null || s.length() <= TextFormView.maxLengthOf(view)) {
                    return;
                }
                // Trace with maxLength 15: pasting 20 characters gives 20 > 15, so the tip is
                // shown and characters 15 to 20 are deleted, leaving 15. The delete fires
                // afterTextChanged again with length 15, which returns at the check above, so the
                // watcher does not loop.
                ToastUtils2.show(view.getContext(), TextFormView.errorTipOf(view));
                s.delete(TextFormView.maxLengthOf(view), s.length());
            }
        }
    }
}
