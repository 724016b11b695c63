/*
 * Shows a form row for choosing a dish collocation: a label, an optional required mark, a
 * description, the collocation's reason, and the names of its dishes. In the two-argument
 * constructor, applyAttributes reads the XML attributes, inflates the layout and binds the child
 * views. setCollocationList and the click handler need those bound views, so the view must be
 * created from XML with attributes. Tapping the body passes the current collocationList to the
 * registered listener. setCollocationList stores the list that getValue returns and redraws the
 * reason and dish names from it.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.CollocationDishList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishBaseInfo;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐搭配的选择
 */

public class CollocationChooserView extends FrameLayout {

    /**
     * Comes from styleable index 3 and must be non-empty, or applyAttributes throws.
     */
    private String label;
    private TextView labelView;
    /**
     * Falls back to the shared wrong-format string when the attribute is absent.
     */
    private String errorTip;
    private String description;
    private boolean required;
    private boolean bottomLineVisible;
    private TextView requiredView;
    private TextView valueView;
    private TextView subTextView;
    private TextView descView;
    private View bottomLine;
    private View bodyView;

    /**
     * Read when the body is clicked, so a listener set after inflation still receives clicks.
     */
    private OnCollocationChooserListener listener;
    /**
     * May be null; getValue returns it as stored, and the click hands it to the listener
     * unchanged.
     */
    private CollocationDishList collocationList;

    public CollocationChooserView(Context context) {
        super(context);
    }

    public CollocationChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // In editor preview, or with no attributes, it returns before inflating, so every view
        // field stays null.
        if (isInEditMode() || attrs == null) {
            return;
        }


        TypedArray ta = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CollocationChooserView, 0, 0);

        // indices into R.styleable.CollocationChooserView
        try {
            label = ta.getString(3);
            errorTip = ta.getString(1);
            description = ta.getString(0);
            required = ta.getBoolean(5, false);
            // The bottom line is shown unless the attribute is explicitly set to false.
            bottomLineVisible = ta.getBoolean(6, true);
        } finally {
            // Recycling in finally returns the TypedArray to its pool even when a read throws.
            ta.recycle();
        }

        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("collocationChooserFormLabel cannot be empty");
        }

        if (TextUtils.isEmpty(errorTip)) {
            errorTip = context.getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_format_tips);
        }

        // attachToRoot is true, so the children become part of this FrameLayout before the
        // findViewById lookups below.
        LayoutInflater.from(context).inflate(R.layout.collocation_chooser_form_view, this, true);
        labelView = (TextView) findViewById(R.id.collocation_chooser_form_label);
        requiredView = (TextView) findViewById(R.id.collocation_chooser_form_required);
        valueView = (TextView) findViewById(R.id.collocation_chooser_form_value);
        subTextView = (TextView) findViewById(R.id.collocation_chooser_form_sub_text);
        descView = (TextView) findViewById(R.id.collocation_chooser_form_desc);
        bottomLine = findViewById(R.id.collocation_chooser_form_bottom_line);
        bodyView = findViewById(R.id.collocation_body);
        // The click reads collocationList at tap time, so the listener gets the latest value set,
        // or null if none was set.
        bodyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCollocationChosen(collocationList);
                }
            }
        });
        bottomLine.setVisibility(bottomLineVisible ? VISIBLE : GONE);

        labelView.setText(label);
        descView.setText(description);
        if (required) {
            requiredView.setVisibility(VISIBLE);
        } else {
            requiredView.setVisibility(GONE);
        }

    }

    /**
     * Returns true whatever collocationList holds, including null.
     */
    public boolean isValid() {
        return true;
    }

    public CollocationDishList getValue() {
        return collocationList;
    }

    public void setOnCollocationChooserListener(OnCollocationChooserListener listener) {
        this.listener = listener;
    }

    /**
     * A null list clears the value and sub text, hides the sub text and shows the description in
     * its place.
     */
    public void setCollocationList(CollocationDishList collocationList) {
        this.collocationList = collocationList;
        if (collocationList == null) {
            subTextView.setText("");
            subTextView.setVisibility(GONE);
            descView.setVisibility(VISIBLE);
            valueView.setText("");
        } else {
            // An empty or null reason is written as an empty string.
            if (TextUtils.isEmpty(collocationList.getReason())) {
                valueView.setText("");
            } else {
                valueView.setText(collocationList.getReason());
            }

            // Signature dish names come first and customer dish names second; for example,
            // signature [A, B] and customer [C] give "A、B、C".
            List<String> nameList = new ArrayList<>();
            if (!CollectionUtils2.isEmpty(collocationList.getSignatureDishes())) {
                for (DishBaseInfo d : collocationList.getSignatureDishes()) {
                    nameList.add(d.getName());
                }
            }
            if (!CollectionUtils2.isEmpty(collocationList.getCustomerDishes())) {
                for (DishBaseInfo d : collocationList.getCustomerDishes()) {
                    nameList.add(d.getName());
                }
            }
            // When neither list has a dish, the sub text is cleared and hidden and the description
            // is shown.
            if(!CollectionUtils2.isEmpty(nameList)){
                subTextView.setText(TextUtils.join("、", nameList));
                descView.setVisibility(GONE);
                subTextView.setVisibility(VISIBLE);
            } else {
                subTextView.setText("");
                subTextView.setVisibility(GONE);
                descView.setVisibility(VISIBLE);
            }

        }
    }


    /**
     * Receives the list held at tap time, which may be null.
     */
    public interface OnCollocationChooserListener {
        void onCollocationChosen(CollocationDishList collocation);
    }
}
