/*
 * Builds a labelled picture-picker form row from XML attributes and forwards taps on the picture
 * area to a listener. The two-argument constructor reads the label, hint, required and bottom-line
 * attributes, inflates the row layout and fills it in. The one-argument constructor inflates
 * nothing. Taps on the picture body go to an optional OnPictureChooserListener set through
 * setOnPictureChooserListener. The listener field is read at click time, so it may be set before
 * or after inflation.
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

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * description : 图片选择表单视图
 */
public class PictureChooserView extends FrameLayout {

    /**
     * Hook checked at the top of each method: when PatchProxy.isSupport reports a redirect for the
     * given id, the call goes through accessDispatch and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5147063355624001100L);
    }

    public String label;
    public String errorTip;
    public String hint;
    public boolean required;
    public boolean showBottomLine;

    public View bodyView;
    public TextView labelView;
    public TextView requiredView;
    public TextView descView;
    public View bottomLineView;

    public OnPictureChooserListener listener;

    /**
     * Creates an empty container: no attributes are read and no layout is inflated, so the child
     * view fields stay null.
     */
    public PictureChooserView(@NonNull Context context) {
        super(context);

        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 8494807)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 8494807);
            return;
        }
    }

    public PictureChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 15627636)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 15627636);
            return;
        }

        initAttributes(context, attrs);
    }

    /**
     * Reads the form attributes, inflates the row and binds its child views. It is skipped in the
     * layout editor preview and when there are no attributes, which leaves every view field null.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 12427669)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 12427669);
            return;
        }
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            return;
        }

        // The indices passed to getString and getBoolean below are positions in this array (0 =
        // hint, 1 = error tip, 3 = label, 5 = required, 6 = show bottom line), so reordering it
        // means updating them.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                new int[]{
                        android.R.attr.hint, R.attr.pictureChooserFormErrorTip, R.attr.pictureChooserFormIllegalColor,
                        R.attr.pictureChooserFormLabel, R.attr.pictureChooserFormNormalColor, R.attr.pictureChooserFormRequired,
                        R.attr.pictureChooserFormShowBottomLine,
                },
                0, 0);
        try {
            label = a.getString(3);
            errorTip = a.getString(1);
            hint = a.getString(0);
            required = a.getBoolean(5, false);
            // The bottom line shows unless the attribute sets it to false; required defaults to
            // false.
            showBottomLine = a.getBoolean(6, true);
        } finally {
            // Recycled in finally so the TypedArray is released even if a read throws.
            a.recycle();
        }

        // A missing or empty label aborts construction, so every XML use must set the label
        // attribute.
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("chooserFormLabel cannot be empty");
        }
        if (TextUtils.isEmpty(errorTip)) {
            errorTip = context.getString(R.string.dishmanagement_input_wrong_format_tips);
        }

        // Attaches the inflated layout to this view, so the findViewById calls below search inside
        // it.
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.picture_chooser_form_view), this, true);

        labelView = findViewById(R.id.picture_chooser_form_label);
        requiredView = findViewById(R.id.picture_chooser_form_required);
        descView = findViewById(R.id.picture_chooser_form_desc);

        bodyView = findViewById(R.id.picture_body);
        // The listener is looked up on each tap, so a tap before setOnPictureChooserListener does
        // nothing.
        bodyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPictureClick();
                }
            }
        });

        bottomLineView = findViewById(R.id.picture_chooser_form_bottom_line);
        bottomLineView.setVisibility(showBottomLine ? View.VISIBLE : View.GONE);

        labelView.setText(label);
        // Without a hint the description line is hidden entirely rather than left blank.
        if (!TextUtils.isEmpty(hint)) {
            descView.setHint(hint);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }

        if (required) {
            requiredView.setVisibility(View.VISIBLE);
        } else {
            requiredView.setVisibility(View.GONE);
        }
    }


    public void setOnPictureChooserListener(OnPictureChooserListener listener) {
        this.listener = listener;
    }

    public interface OnPictureChooserListener {
        /**
         * 点击了图片Item
         */
        void onPictureClick();
    }
}
