/*
 * Shows a labelled drop-down offering the numbers 1 to N as strings, with N and the default choice
 * taken from XML attributes. init reads the attributes, inflates the layout and then calls
 * setSpinnerLength, which builds the items with createNumberItems, installs a new ArrayAdapter and
 * reapplies the stored selection. The selection is kept as a 1-based position in selectedPosition
 * and turned into the spinner's 0-based index when applied. getStringValue reads the chosen number
 * back as text.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class NormalSpinnerForm extends FrameLayout {
    /**
     * Checked at the start of every method below: when PatchProxy.isSupport reports a redirect,
     * the call goes to PatchProxy.accessDispatch instead of the method's body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private TextView labelView;
    private String label;
    private TextView errorTipView;
    private String errorTip;
    private ArrayAdapter<String> adapter;
    private Spinner spinner;
    /**
     * Item count N; setSpinnerLength keeps it at 1 or more.
     */
    private int spinnerLength;
    /**
     * 1-based position of the chosen number; setSpinnerLength keeps it no larger than
     * spinnerLength.
     */
    private int selectedPosition;
    private int textErrorColor;
    private int normalTextColor;

    public Object getValue() {
        return this.getStringValue();
    }

    /**
     * Does not run init, so the spinner and the other views stay null.
     */
    public NormalSpinnerForm(Context context) {
        super(context);
    }

    public NormalSpinnerForm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalSpinnerForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, 19294, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, 19294, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else if (!this.isInEditMode()) {
            // Attributes are read by index from the TextSpinnerForm styleable; length and position
            // both default to 1 when absent.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextSpinnerForm, defStyleAttr, 0);

            try {
                this.textErrorColor = ta.getColor(0, context.getResources().getColor(com.sankuai.merchant.R.color.dish_management_normal_text_error_color));
                this.normalTextColor = ta.getColor(1, context.getResources().getColor(com.sankuai.merchant.R.color.dish_management_normal_text_normal_color));
                this.label = ta.getString(2);
                this.errorTip = ta.getString(3);
                this.spinnerLength = ta.getInt(4, 1);
                this.selectedPosition = ta.getInt(5, 1);
            } finally {
                ta.recycle();
            }

            // An empty label makes construction fail with IllegalArgumentException carrying the
            // label-not-empty string.
            if (TextUtils.isEmpty(this.label)) {
                throw new IllegalArgumentException(context.getString(com.sankuai.merchant.R.string.dishmanagement_label_not_empty_tips));
            } else {
                if (TextUtils.isEmpty(this.errorTip)) {
                    this.errorTip = context.getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_format_tips);
                }

                // Only the lower end is corrected here; setSpinnerLength, called below, clamps the
                // upper end.
                if (this.selectedPosition <= 0) {
                    this.selectedPosition = 1;
                }

                LayoutInflater.from(context).inflate(R.layout.normal_spinner_form, this, true);
                this.labelView = (TextView)this.findViewById(R.id.normal_spinner_label);
                this.errorTipView = (TextView)this.findViewById(R.id.text_form_error_tips);
                this.spinner = (Spinner)this.findViewById(R.id.normal_spinner);
                this.labelView.setText(this.label);
                this.errorTipView.setText(this.errorTip);
                this.setSpinnerLength(this.spinnerLength);
            }
        }
    }

    /**
     * Lengths of zero or less become 1. A stored selection past the new end is pulled back to it,
     * e.g. selectedPosition 5 with length 3 becomes 3 and the spinner shows index 2, item "3".
     * Each call installs a fresh adapter, so the items always match the current length.
     */
    public void setSpinnerLength(int length) {
        if (PatchProxy.isSupport(new Object[]{length}, this, patchRedirect, false, 19295, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{length}, this, patchRedirect, false, 19295, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            if (length <= 0) {
                length = 1;
            }

            this.spinnerLength = length;
            if (this.selectedPosition > this.spinnerLength) {
                this.selectedPosition = this.spinnerLength;
            }

            this.adapter = new ArrayAdapter<>(this.getContext(), R.layout.normal_spinner_form_textview, this.createNumberItems(length));
            // The collapsed view uses the form's own text layout, while the open list uses the
            // platform's simple drop-down item.
            this.adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner.setAdapter(this.adapter);
            this.spinner.setSelection(this.selectedPosition - 1);
        }
    }

    /**
     * Returns "1" through "length" in order, e.g. length 3 gives ["1","2","3"]; a length below 1
     * gives an empty list.
     */
    private List<String> createNumberItems(int length) {
        if (PatchProxy.isSupport(new Object[]{length}, this, patchRedirect, false, 19296, new Class[]{Integer.TYPE}, List.class)) {
            return (List)PatchProxy.accessDispatch(new Object[]{length}, this, patchRedirect, false, 19296, new Class[]{Integer.TYPE}, List.class);
        } else if (length < 1) {
            return new ArrayList<>();
        } else {
            List<String> items = new ArrayList<>(length);

            for(int i = 0; i < length; ++i) {
                items.add(String.valueOf(i + 1));
            }

            return items;
        }
    }

    /**
     * The adapter holds strings, so toString yields the chosen number; when the spinner reports no
     * selected item the result is "1".
     */
    public String getStringValue() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19297, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19297, new Class[0], String.class);
        } else {
            Object selected = this.spinner.getSelectedItem();
            return selected == null ? "1" : selected.toString();
        }
    }

    /**
     * position is 1-based: values above spinnerLength are lowered to it, and position - 1 becomes
     * the spinner index, e.g. 4 with length 10 selects item "4" at index 3. Only the upper end is
     * clamped here.
     */
    public void setSpinnerSelection(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, patchRedirect, false, 19298, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, patchRedirect, false, 19298, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            if (position > this.spinnerLength) {
                position = this.spinnerLength;
            }

            this.selectedPosition = position;
            this.spinner.setSelection(position - 1);
        }
    }
}
