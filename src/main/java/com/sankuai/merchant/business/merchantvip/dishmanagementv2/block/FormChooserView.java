/*
 * Builds a form row from XML attributes: a label, an optional required marker, an optional
 * description hint, an optional custom child layout and a bottom divider. The two-argument
 * constructor reads the attributes in initView, inflates the shared row layout into this
 * FrameLayout, then fills each part and shows or hides it. The one-argument constructor sets only
 * the layout sentinel and inflates nothing. Each method first asks PatchProxy whether a redirect
 * applies; if one does, it dispatches through PatchProxy and skips its own body.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.block;

import android.content.Context;
import android.content.res.TypedArray;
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
    public static ChangeQuickRedirect patchRedirect;
    private TextView labelView;
    private boolean required;
    private TextView requiredView;
    private String label;
    private TextView descView;
    private ViewStub customView;
    private int customLayoutId;
    private View bottomLineView;
    private boolean showBottomLine;
    private String desc;
    private String errorText;

    public FormChooserView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "9dc0dc53cb3e1a491622baefc92f811f", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "9dc0dc53cb3e1a491622baefc92f811f", new Class[]{Context.class}, Void.TYPE);
        } else {
            // -1 means "no custom layout" and is also the default passed to getResourceId below.
            this.customLayoutId = -1;
        }
    }

    public FormChooserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "778c48fc06291c5096787c60d82c0e6d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "778c48fc06291c5096787c60d82c0e6d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // Set before initView so the sentinel still holds when initView returns early.
        this.customLayoutId = -1;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "00fef8e82cce6532f46e320a5477340d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "00fef8e82cce6532f46e320a5477340d", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        // In the layout editor, or without attributes, nothing is inflated, so every view field
        // stays null.
        if (isInEditMode() || attrs == null) {
            return;
        }
        // The TypedArray must be recycled once read, and the finally block does this even if a
        // getter throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FormChooserView, 0, 0);
        try {
            this.label = a.getString(4);
            this.errorText = a.getString(2);
            this.desc = a.getString(0);
            this.required = a.getBoolean(6, false);
            this.customLayoutId = a.getResourceId(1, -1);
            this.showBottomLine = a.getBoolean(7, true);
        } finally {
            a.recycle();
        }
        // A missing or empty label aborts construction with an exception, so every inflated row
        // has a label.
        if (TextUtils.isEmpty(this.label)) {
            throw new IllegalArgumentException("chooserFormLabel cannot be empty");
        }
        // Without a configured error text, the generic wrong-format tip string is used instead.
        if (TextUtils.isEmpty(this.errorText)) {
            this.errorText = context.getString(com.sankuai.merchant.R.string.dishmanagement_input_wrong_format_tips);
        }
        LayoutInflater.from(context).inflate(R.layout.chooser_form_view, this, true);
        this.labelView = (TextView) findViewById(R.id.chooser_form_label);
        this.requiredView = (TextView) findViewById(R.id.chooser_form_required);
        this.descView = (TextView) findViewById(R.id.chooser_form_desc);
        this.customView = (ViewStub) findViewById(R.id.chooser_form_custom_view);
        this.bottomLineView = findViewById(R.id.chooser_form_bottom_line);
        // The stub is inflated only for an explicit resource id. Inflating a ViewStub replaces it
        // in the hierarchy with the inflated layout.
        if (this.customLayoutId != -1) {
            this.customView.setLayoutResource(this.customLayoutId);
            this.customView.inflate();
        }
        // The bottom line is shown unless turned off.
        this.bottomLineView.setVisibility(this.showBottomLine ? View.VISIBLE : View.GONE);
        this.labelView.setText(this.label);
        // An empty description hides the view instead of leaving a blank hint. The text is set as
        // a hint, not as content.
        if (!TextUtils.isEmpty(this.desc)) {
            this.descView.setHint(this.desc);
            this.descView.setVisibility(View.VISIBLE);
        } else {
            this.descView.setVisibility(View.GONE);
        }
        if (this.required) {
            this.requiredView.setVisibility(View.VISIBLE);
        } else {
            this.requiredView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the stub itself, or null if initView did not inflate the row. If a custom layout was
     * given, the stub is already inflated and detached, so inflating it again throws
     * IllegalStateException.
     */
    public ViewStub getCustomView() {
        return this.customView;
    }
}
