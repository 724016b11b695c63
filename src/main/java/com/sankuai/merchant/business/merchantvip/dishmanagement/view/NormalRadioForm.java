/*
 * Shows a labelled single-choice field whose options are RadioButtons built at run time from a
 * list of strings. The three-argument constructor runs init, which reads the label, error tip and
 * bottom-line flag from XML attributes, inflates the layout and caches its views. setDataSource
 * must then be called to fill the RadioGroup through rebuildRadios and createRadioButton. validate
 * shows the error tip while no button is checked, and getStringValue and getCheckedIndex read the
 * checked choice back as text or as a position in the list.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.DisplayUtils;

import java.util.List;

public class NormalRadioForm extends FrameLayout{
    /**
     * Checked at the start of every method below: when PatchProxy.isSupport reports a redirect for
     * that method, the call goes to PatchProxy.accessDispatch and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    private String label;
    private String errorTip;
    private int normalTextColor;
    private int textErrorColor;
    private boolean showBottomLine;
    private TextView labelView;
    private TextView errorTipView;
    private View bottomLine;
    private RadioGroup radioGroup;
    /**
     * Options last accepted by setDataSource; child i of radioGroup is built from element i, so
     * positions from getCheckedIndex map back into this list.
     */
    private List<String> dataSource;

    /**
     * Same result as getStringValue, including its side effect of showing or hiding the error tip.
     */
    public Object getValue() {
        return this.getStringValue();
    }

    /**
     * Does not run init, so no layout is inflated and the view fields stay null.
     */
    public NormalRadioForm(Context context) {
        super(context);
    }

    public NormalRadioForm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalRadioForm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, 19321, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, 19321, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else if (!this.isInEditMode()) {
            // Attributes are read by index from the TextRadioForm styleable; in a layout preview
            // (isInEditMode) none of this runs.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TextRadioForm, defStyleAttr, 0);

            try {
                this.textErrorColor = ta.getColor(0, context.getResources().getColor(com.sankuai.merchant.R.color.dish_management_normal_text_error_color));
                this.normalTextColor = ta.getColor(1, context.getResources().getColor(com.sankuai.merchant.R.color.dish_management_normal_text_normal_color));
                this.label = ta.getString(2);
                this.errorTip = ta.getString(3);
                // The bottom line is shown unless the attribute is explicitly false.
                this.showBottomLine = ta.getBoolean(4, true);
            } finally {
                // Recycling sits in finally so the TypedArray is released even if a read throws.
                ta.recycle();
            }

            // A missing or empty label makes construction fail with IllegalArgumentException
            // before anything is inflated.
            if (TextUtils.isEmpty(this.label)) {
                throw new IllegalArgumentException("textRadioLabel cannot be empty");
            } else {
                // An empty tip falls back to the shared wrong-format string resource.
                if (TextUtils.isEmpty(this.errorTip)) {
                    this.errorTip = context.getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_format_tips);
                }

                // attachToRoot is true, so the inflated views sit directly under this FrameLayout
                // and the findViewById calls below find them.
                LayoutInflater.from(context).inflate(R.layout.normal_radio_form, this, true);
                this.labelView = (TextView)this.findViewById(R.id.normal_radio_label);
                this.errorTipView = (TextView)this.findViewById(R.id.text_form_error_tips);
                this.radioGroup = (RadioGroup)this.findViewById(R.id.normal_radio);
                this.labelView.setText(this.label);
                this.errorTipView.setText(this.errorTip);
                this.bottomLine = this.findViewById(R.id.normal_radio_bottom_line);
                if (this.showBottomLine) {
                    this.bottomLine.setVisibility(VISIBLE);
                } else {
                    this.bottomLine.setVisibility(GONE);
                }

            }
        }
    }

    /**
     * NO_ID from the RadioGroup means nothing is selected: the error tip is shown and false
     * returned. Any selection hides the tip and returns true, so calling this always changes what
     * the user sees.
     */
    public boolean validate() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19323, new Class[0], Boolean.TYPE)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19323, new Class[0], Boolean.TYPE);
        } else {
            int id = this.radioGroup.getCheckedRadioButtonId();
            if (id == View.NO_ID) {
                this.errorTipView.setVisibility(VISIBLE);
                return false;
            } else {
                this.errorTipView.setVisibility(GONE);
                return true;
            }
        }
    }

    /**
     * Runs validate first, so reading the value also updates the error tip; with nothing checked
     * the result is an empty string. Otherwise the checked button is found by its id and its label
     * returned, e.g. options ["Small","Large"] with the second checked give "Large".
     */
    public String getStringValue() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19324, new Class[0], String.class)) {
            return (String)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19324, new Class[0], String.class);
        } else if (!this.validate()) {
            return "";
        } else {
            int rbId = this.radioGroup.getCheckedRadioButtonId();
            if (rbId == View.NO_ID) {
                return null;
            } else {
                RadioButton radioButton = (RadioButton)this.radioGroup.findViewById(rbId);
                return radioButton.getText().toString();
            }
        }
    }

    /**
     * A null or empty list is ignored, leaving the existing buttons and dataSource as they were;
     * any other list replaces both.
     */
    public void setDataSource(List<String> items) {
        if (PatchProxy.isSupport(new Object[]{items}, this, patchRedirect, false, 19325, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{items}, this, patchRedirect, false, 19325, new Class[]{List.class}, Void.TYPE);
        } else if (!CollectionUtils.isEmpty(items)) {
            this.dataSource = items;
            this.rebuildRadios();
        }
    }

    private void rebuildRadios() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19326, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19326, new Class[0], Void.TYPE);
        } else {
            // Everything inside the group is removed first so repeated calls do not stack options.
            this.radioGroup.removeAllViews();
            if (!CollectionUtils.isEmpty(this.dataSource)) {
                // Buttons are added in list order, which keeps child index equal to list index.
                for(int i = 0; i < this.dataSource.size(); ++i) {
                    RadioButton radioButton = this.createRadioButton(this.dataSource.get(i));
                    // RadioGroup gives an added RadioButton an id when it has none, which
                    // getCheckedRadioButtonId and the findViewById lookup in getStringValue rely
                    // on.
                    this.radioGroup.addView(radioButton);
                }

            }
        }
    }

    /**
     * Scans children in order and returns the position of the first checked RadioButton, or -1
     * when none is checked; unlike validate it leaves the error tip alone. For options
     * ["A","B","C"] with "C" checked it returns 2.
     */
    public int getCheckedIndex() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 19328, new Class[0], Integer.TYPE)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 19328, new Class[0], Integer.TYPE);
        } else {
            for(int i = 0; i < this.radioGroup.getChildCount(); ++i) {
                View view = this.radioGroup.getChildAt(i);
                if (view instanceof RadioButton && ((RadioButton)view).isChecked()) {
                    return i;
                }
            }

            return -1;
        }
    }

    /**
     * Every button gets the bg_deal_radio drawable, side padding from the dp_5 and dp_30
     * dimensions, sp_15 text size and the color_000000 text colour; a null label is shown as empty
     * text.
     */
    private RadioButton createRadioButton(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, patchRedirect, false, 19329, new Class[]{String.class}, RadioButton.class)) {
            return (RadioButton)PatchProxy.accessDispatch(new Object[]{text}, this, patchRedirect, false, 19329, new Class[]{String.class}, RadioButton.class);
        } else {
            RadioButton radioButton = new RadioButton(this.getContext());
            radioButton.setButtonDrawable(this.getResources().getDrawable(R.drawable.bg_deal_radio));
            radioButton.setPadding(DisplayUtils.getDimensionPixelSize(com.meituan.epassport.R.dimen.dp_5), 0, DisplayUtils.getDimensionPixelSize(com.meituan.epassport.R.dimen.dp_30), 0);
            radioButton.setText(text == null ? "" : text);
            radioButton.setTextSize(DisplayUtils.getTextSize(this.getResources(), com.meituan.epassport.R.dimen.sp_15));
            radioButton.setTextColor(this.getResources().getColor(com.sankuai.merchant.R.color.color_000000));
            return radioButton;
        }
    }
}
