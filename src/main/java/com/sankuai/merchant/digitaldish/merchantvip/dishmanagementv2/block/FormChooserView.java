/*
 * Builds a form row for a chooser field from XML attributes: a label, an optional hint line, a
 * required marker, an optional bottom divider, and optional custom content swapped in through a
 * view stub. Configuration flows one way: the attribute constructor sets the sentinel layout id,
 * init reads the styled attributes into the public fields, validates them, inflates the row
 * layout, looks up its children and then applies visibility and text from those fields.
 * getCustomView exposes the stub to callers after that setup.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class FormChooserView extends FrameLayout {

    /**
     * Checked at the start of each constructor and of init; when PatchProxy reports support,
     * accessDispatch runs instead and the rest of that body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String label;
    public String hint;
    public String errorTip;
    public boolean required;
    public boolean showBottomLine;

    public TextView labelView;
    public TextView requiredView;
    public TextView descView;
    public ViewStub customViewStub;
    public View bottomLineView;

    /**
     * Holds -1 when no custom layout is given, and init then leaves the stub uninflated.
     */
    @LayoutRes
    public int customViewLayoutId;

    static {
        com.meituan.android.paladin.a.c(3245020826613904472L);
    }

    public FormChooserView(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 3754844)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 3754844);
            return;
        }
        // This constructor never calls init, so no layout is inflated and every view field stays
        // null.
        customViewLayoutId = -1;
    }

    public FormChooserView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 166113)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 166113);
            return;
        }
        customViewLayoutId = -1;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 6451252)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 6451252);
            return;
        }
        // In the layout editor preview, and when there are no attributes, init stops here, so the
        // child view fields stay null.
        if (isInEditMode()) {
            return;
        }
        if (attrs == null) {
            return;
        }
        // Values are read by position in this array, not by attribute name: index 4 is
        // chooserFormLabel, 2 is the error tip, 0 is the hint, 6 is required, 1 is the custom
        // layout and 7 is the bottom line flag.
        TypedArray typedArray =
                context.getTheme().obtainStyledAttributes(attrs, new int[] {
                android.R.attr.hint, R.attr.chooserFormCustomViewLayoutId, R.attr.chooserFormErrorTip,
                R.attr.chooserFormIllegalColor, R.attr.chooserFormLabel, R.attr.chooserFormNormalColor,
                R.attr.chooserFormRequired, R.attr.chooserFormShowBottomLine
        }, 0, 0);
        try {
            label = typedArray.getString(4);
            errorTip = typedArray.getString(2);
            hint = typedArray.getString(0);
            required = typedArray.getBoolean(6, false);
            customViewLayoutId = typedArray.getResourceId(1, -1);
            // Defaults to true, so the divider shows unless the attribute sets it to false.
            showBottomLine = typedArray.getBoolean(7, true);
        } finally {
            typedArray.recycle();
        }

        // A missing or empty label makes inflating the enclosing layout fail with this exception.
        if (TextUtils.isEmpty(label)) {
            throw new IllegalArgumentException("chooserFormLabel cannot be empty");
        }

        if (TextUtils.isEmpty(errorTip)) {
            // 设置默认提示
            errorTip = context.getString(R.string.dishmanagement_input_wrong_format_tips);
        }


        LayoutInflater.from(context).inflate(com.meituan.android.paladin.a.d(R.layout.chooser_form_view), this, true);

        labelView = findViewById(R.id.chooser_form_label);
        requiredView = findViewById(R.id.chooser_form_required);
        descView = findViewById(R.id.chooser_form_desc);
        customViewStub = findViewById(R.id.chooser_form_custom_view);
        bottomLineView = findViewById(R.id.chooser_form_bottom_line);


        // ViewStub.inflate may run only once; here the stub replaces itself in its parent with the
        // custom layout.
        if (customViewLayoutId != -1) {
            customViewStub.setLayoutResource(customViewLayoutId);
            customViewStub.inflate();
        }

        bottomLineView.setVisibility(showBottomLine ? VISIBLE : GONE);
        labelView.setText(label);
        // The hint goes on descView as hint text, so it shows only while descView has no text;
        // with no hint the row collapses.
        if (!TextUtils.isEmpty(hint)) {
            descView.setHint(hint);
            descView.setVisibility(VISIBLE);
        } else {
            descView.setVisibility(GONE);
        }

        if (required) {
            requiredView.setVisibility(VISIBLE);
        } else {
            requiredView.setVisibility(GONE);

        }

    }

    /**
     * Returns the stub object itself, which is null when init did not run; if a custom layout was
     * set, the stub has already been inflated.
     */
    public ViewStub getCustomView() {
        return customViewStub;
    }
}
