/*
 * Shows one form row for a dish pairing: a label with an optional required mark, the pairing's
 * reason as the value, and its dish names as sub text that replaces the hint. The label, hint,
 * error tip and flags come from XML attributes read in init. init runs only from the attribute
 * constructor, only with non-null attributes, and only outside edit mode, and setCollocationList
 * relies on the views it finds. A tap on the body hands the stored pairing, possibly null, to the
 * listener.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.CollocationDishList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishBaseInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils3;

public class CollocationChooserView extends FrameLayout {

    static {
        Paladin.c(7236712701054982129L);
    }

    public TextView labelView;
    public TextView requiredView;
    public TextView valueView;
    public TextView subTextView;
    public TextView descView;
    public View bottomLineView;
    public View bodyView;

    /**
     * Read from the collocationChooserFormLabel attribute; init throws if it is null or empty.
     */
    public String formLabel;
    /**
     * 表单错误信息
     */
    public String errorTip;
    /**
     * 表单提示内容
     */
    public String hintText;
    /**
     * Used in init only, to show or hide the required mark.
     */
    public boolean required;
    /**
     * Defaults to true when the attribute is absent.
     */
    public boolean showBottomLine;
    /**
     * Last pairing passed to setCollocationList; null until then.
     */
    public CollocationDishList collocationList;
    public OnCollocationChooserListener listener;

    public CollocationChooserView(@NonNull Context context) {
        super(context);
    }

    public CollocationChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CollocationDishList getSelectedCollocation() {
        return collocationList;
    }

    public boolean isValid() {
        return true;
    }

    public CollocationDishList getValue() {
        return getSelectedCollocation();
    }

    public void setOnCollocationChooserListener(OnCollocationChooserListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the pairing and redraws from it; null clears the value and sub text and brings back
     * the hint. For reason "R", signature dishes A and B and customer dish C, the value shows "R"
     * and the sub text shows "A、B、C", with the hint hidden.
     */
    public void setCollocationList(CollocationDishList collocationList) {
        this.collocationList = collocationList;
        if (collocationList == null) {
            subTextView.setText("");
            subTextView.setVisibility(GONE);
            descView.setVisibility(VISIBLE);
            valueView.setText("");
            return;
        }
        // A null or empty reason blanks the value, so text from an earlier pairing is not left
        // behind.
        if (TextUtils.isEmpty(collocationList.getReason())) {
            valueView.setText("");
        } else {
            valueView.setText(collocationList.getReason());
        }
        // Signature dish names come first, then customer dish names; duplicate names are kept as
        // they appear.
        List<String> result = new ArrayList<>();
        if (!ListUtils3.isEmpty(collocationList.getSignatureDishes())) {
            for (DishBaseInfo dishBaseInfo : collocationList.getSignatureDishes()) {
                result.add(dishBaseInfo.getName());
            }
        }
        if (!ListUtils3.isEmpty(collocationList.getCustomerDishes())) {
            for (DishBaseInfo dishBaseInfo : collocationList.getCustomerDishes()) {
                result.add(dishBaseInfo.getName());
            }
        }
        // With no names the sub text is cleared and hidden and the hint is shown.
        if (!ListUtils3.isEmpty(result)) {
            // Names are joined with the Chinese enumeration comma, with no separator at either
            // end.
            String subText = TextUtils.join("、", result);
            subTextView.setText(subText);
            descView.setVisibility(GONE);
            subTextView.setVisibility(VISIBLE);
        } else {
            subTextView.setText("");
            subTextView.setVisibility(GONE);
            descView.setVisibility(VISIBLE);
        }
    }

    private void init(Context context, AttributeSet attrs) {
        // With no attributes, or in the layout preview, nothing is inflated and every view field
        // stays null.
        if (isInEditMode()) return;
        if (attrs == null) return;

        final TypedArray a = context.getTheme()
                .obtainStyledAttributes(
                        attrs,
                        new int[]{
                                android.R.attr.hint,
                                R.attr.collocationChooserFormErrorTip,
                                R.attr.collocationChooserFormIllegalColor,
                                R.attr.collocationChooserFormLabel,
                                R.attr.collocationChooserFormNormalColor,
                                R.attr.collocationChooserFormRequired,
                                R.attr.collocationChooserFormShowBottomLine
                        },
                        0,
                        0
                );
        try {
            formLabel = a.getString(3);
            errorTip = a.getString(1);
            hintText = a.getString(0);
            required = a.getBoolean(5, false);
            showBottomLine = a.getBoolean(6, true);
        } finally {
            // Done in finally so the TypedArray is released even if a read throws; the values have
            // already been copied into fields.
            a.recycle();
        }

        if (TextUtils.isEmpty(formLabel))
            throw new IllegalArgumentException("collocationChooserFormLabel cannot be empty");

        // Falls back to a shared wrong-format message when no error tip attribute is given.
        if (TextUtils.isEmpty(errorTip)) {
            errorTip = context.getString(R.string.dishmanagement_input_wrong_format_tips);
        }

        final LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this makes the layout's children part of this FrameLayout, so the
        // findViewById calls below find them.
        inflater.inflate(Paladin.d(R.layout.collocation_chooser_form_view), this, true);

        labelView = findViewById(R.id.collocation_chooser_form_label);
        requiredView = findViewById(R.id.collocation_chooser_form_required);
        valueView = findViewById(R.id.collocation_chooser_form_value);
        subTextView = findViewById(R.id.collocation_chooser_form_sub_text);
        descView = findViewById(R.id.collocation_chooser_form_desc);
        bottomLineView = findViewById(R.id.collocation_chooser_form_bottom_line);
        bodyView = findViewById(R.id.collocation_body);

        bodyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener and pairing fields are read at tap time, so a listener set after
                // inflation still gets the current value.
                if (listener != null) listener.onChosen(collocationList);
            }
        });

        bottomLineView.setVisibility(showBottomLine ? VISIBLE : GONE);
        labelView.setText(formLabel);
        descView.setText(hintText);
        if (required) {
            requiredView.setVisibility(VISIBLE);
        } else {
            requiredView.setVisibility(GONE);
        }
    }

    /**
     * Receives the pairing stored at tap time, which is null when none has been set.
     */
    public interface OnCollocationChooserListener {
        void onChosen(CollocationDishList selected);
    }
}
