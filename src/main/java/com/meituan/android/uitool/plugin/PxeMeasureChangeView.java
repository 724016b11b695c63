/*
 * Shows a floating panel for editing the width and height of a PxeDraggingRectView. The plus and
 * minus buttons and typing all change the two text fields, and each field's watcher passes its new
 * text to the rect through setDragSize. setRectView attaches a new rect and fills the fields with
 * its initial size in dp once it has been laid out. setCurrentView switches to an existing rect
 * and copies its current size strings. Both listen for the rect's moves so the panel keeps its
 * place beside it vertically.
 */
package com.meituan.android.uitool.plugin;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meituan.android.paladin.b;
import com.meituan.android.uitool.utils.DeviceUtils;
import com.meituan.android.uitool.utils.DisplayUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.merchant.R;

public class PxeMeasureChangeView extends LinearLayout implements View.OnClickListener, PxeDraggingRectView.PositionChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("9f095c8d1809d17714e368de46dd7170");
    }

    /**
     * The rect being edited. The text watchers and onYChanged read it, so it must be assigned
     * before any field text changes.
     */
    private PxeDraggingRectView rectView;

    private View widthMinusButton;
    private EditText widthEditText;
    private View widthAddButton;
    private View heightMinusButton;
    private EditText heightEditText;
    private View heightAddButton;
    private View hideButton;

    public PxeMeasureChangeView(Context context) {
        this(context, null);
    }

    public PxeMeasureChangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        inflate(getContext(), b.a(R.layout.pxe_measure_change_view), this);
        widthMinusButton = findViewById(R.id.widthMinusView);
        widthEditText = findViewById(R.id.widthValueView);
        widthAddButton = findViewById(R.id.widthAddView);
        heightMinusButton = findViewById(R.id.heightMinusView);
        heightEditText = findViewById(R.id.heightValueView);
        heightAddButton = findViewById(R.id.heightAddView);
        hideButton = findViewById(R.id.hideView);

        // Width edits pass an empty height string, so each call carries only the dimension that
        // changed.
        widthEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (rectView != null) {
                    rectView.setDragSize(s.toString(), "");
                }
            }
        });
        heightEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (rectView != null) {
                    rectView.setDragSize("", s.toString());
                }
            }
        });

        widthMinusButton.setOnClickListener(this);
        widthAddButton.setOnClickListener(this);
        heightMinusButton.setOnClickListener(this);
        heightAddButton.setOnClickListener(this);
        hideButton.setOnClickListener(this);
    }

    public void setRectView(final PxeDraggingRectView rectView) {
        this.rectView = rectView;
        // The panel registers itself here, so later drags of the rect call onYChanged.
        this.rectView.setOnPositionChangeListener(this);

        ViewTreeObserver viewTreeObserver = rectView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A measured height of zero means the rect has not been laid out, so the initial
                // size would not be ready yet. The listener waits and removes itself after its
                // first useful pass, so the fields are filled once.
                if (rectView.getMeasuredHeight() > 0) {
                    // Setting this text fires the width watcher, which pushes the dp value back
                    // into the rect through setDragSize.
                    widthEditText.setText(String.format("%s", DisplayUtils.pxToDp(rectView.getInitWidth())));
                    heightEditText.setText(String.format("%s", DisplayUtils.pxToDp(rectView.getInitHeight())));

                    onYChanged(rectView.getY());
                    rectView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        setVisibility(VISIBLE);

    }

    public void setCurrentView(PxeDraggingRectView rectView){
        // The rect is assigned first so the watchers that fire from the two setText calls update
        // the new rect, not the previous one.
        this.rectView = rectView;
        widthEditText.setText(rectView.getDragWidth());
        heightEditText.setText(rectView.getDragHeight());
        rectView.setOnPositionChangeListener(this);

        setVisibility(VISIBLE);
        onYChanged(rectView.getY());
    }

    public PxeDraggingRectView getCurrentRectView(){
        return this.rectView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.widthMinusView) {
            // Text that does not parse is read as 0, the fallback passed here. At 0 the minus
            // button returns early, so values never go below zero.
            int currentValue = DeviceUtils.parseInt(widthEditText.getText().toString(), 0);
            if (currentValue != 0) {
                currentValue--;
            } else {
                return;
            }

            widthEditText.setText(currentValue + "");
        } else if (v.getId() == R.id.widthAddView) {
            int currentValue = DeviceUtils.parseInt(widthEditText.getText().toString(), 0);
            // For example, "12" becomes "13". The setText below fires the watcher, which calls
            // setDragSize("13", "").
            currentValue++;

            widthEditText.setText(currentValue + "");
        } else if (v.getId() == R.id.heightMinusView) {
            int currentValue = DeviceUtils.parseInt(heightEditText.getText().toString(), 0);
            if (currentValue != 0) {
                currentValue--;
            } else {
                return;
            }

            heightEditText.setText(currentValue + "");
        } else if (v.getId() == R.id.heightAddView) {
            int currentValue = DeviceUtils.parseInt(heightEditText.getText().toString(), 0);
            currentValue++;

            heightEditText.setText(currentValue + "");
        } else if (v.getId() == R.id.hideView) {
            // Only hides the panel. Calling setRectView or setCurrentView makes it visible again.
            setVisibility(GONE);
        }
    }

    /**
     * Horizontal moves are ignored, so the panel's left position stays fixed.
     */
    @Override
    public void onXChanged(float x) {

    }

    @Override
    public void onYChanged(float y) {
        // Assumes the parent layout supplies margin layout parameters. Otherwise this cast throws.
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();

        // Place the panel below the rect when the rect is near the top, otherwise above it
        if (y < getHeight() * 2) {
            layoutParams.topMargin = (int) (rectView.getMeasuredHeight() + y + DisplayUtils.dpToPx(10.0F));
        } else {
            layoutParams.topMargin = (int) (y - getHeight() - DisplayUtils.dpToPx(10.0F));
        }

        setLayoutParams(layoutParams);
    }
}
