/*
 * Compound view that inflates an upload-instruction layout into itself and exposes one hook for
 * clicks on its tv_more_info child. The one- and two-argument constructors chain into the
 * three-argument one, which calls super and then initView, so the child views exist once
 * construction ends. setMoreInfoClickListener looks the child up in that inflated layout, so it
 * only has an effect after initView has run.
 */
package com.sankuai.merchant.digitaldish.merchantvip.mainphoto.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * The type Upload instruction view.
 */
public class UploadInstructionView extends ConstraintLayout {
    /**
     * The Change quick redirect.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("74788039007a57ecf76388a3e7ff752b");
    }

    /**
     * Instantiates a new Upload instruction view.
     *
     * @param context the context
     */
    public UploadInstructionView(Context context) {
        // Chains with null attrs; initView has already run inside the chained constructor by the
        // time the redirect check below is reached.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5c4741e9c059d6c352555609b9c022a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5c4741e9c059d6c352555609b9c022a9");
            return;
        }
    }

    /**
     * Instantiates a new Upload instruction view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public UploadInstructionView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, meaning no default style attribute is applied.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "47a5a6f7daab5e9e45baa9df76373bb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "47a5a6f7daab5e9e45baa9df76373bb8");
            return;
        }
    }

    /**
     * Instantiates a new Upload instruction view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public UploadInstructionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "dc2a73cfe89afcaeb9f3842d1370acb6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "dc2a73cfe89afcaeb9f3842d1370acb6");
            return;
        }
        // Reached only when no redirect took over; without it the view stays an empty
        // ConstraintLayout and setMoreInfoClickListener finds nothing.
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "9d9b7d263991eb07c57eef6c4f69b6da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "9d9b7d263991eb07c57eef6c4f69b6da");
            return;
        }
        // Passing this as the root attaches the inflated views directly as children, so
        // findViewById on this view reaches them.
        LayoutInflater.from(context)
                .inflate(b.a(R.layout.digitaldish_layout_upload_instruction), this);
        setBackgroundResource(b.a(R.drawable.digitaldish_shape_upload_instruction_bg));
    }

    /**
     * View点击监听
     */
    public void setMoreInfoClickListener(View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "7a85dedcaa1d96d50b6c9731bb6dae6f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "7a85dedcaa1d96d50b6c9731bb6dae6f");
            return;
        }
        // Looked up on each call rather than cached. A layout without tv_more_info makes the call
        // do nothing, a later call replaces the earlier listener, and null clears it.
        View viewMoreInfo = findViewById(R.id.tv_more_info);
        if (viewMoreInfo != null) {
            viewMoreInfo.setOnClickListener(listener);
        }
    }
}
