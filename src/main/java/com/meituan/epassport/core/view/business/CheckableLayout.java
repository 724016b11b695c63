/*
 * Builds a row that pairs a hint label with a PassportCheckBox, inflated into this LinearLayout
 * from a layout resource. Each constructor, when no patch takes it over, calls initView, which
 * inflates the children, keeps references to the label and the box, and puts a click listener on
 * the whole row. A click anywhere on the row reaches handleClick, which toggles the box. The
 * checked state lives only in the PassportCheckBox and is not copied here, and setTextContext
 * changes only the label.
 */
package com.meituan.epassport.core.view.business;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class CheckableLayout extends LinearLayout {
    /**
     * Patch hook read by every PatchProxy guard in this class: when PatchProxy.isSupport reports a
     * patch for a method, accessDispatch runs it and the method body returns early.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //自动保存密码
    private TextView keepPwdHint;
    /**
     * Looked up by id after inflation; handleClick toggles it, so it has to be assigned before the
     * row can handle a click.
     */
    private PassportCheckBox checkBox;

    static {
        b.a("ee507ec87d968fd0e6bf9bc28dabc8b7");
    }

    public CheckableLayout(Context context) {
        super(context);
        // When a patch takes this constructor, initView is skipped and keepPwdHint and checkBox
        // stay null.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "18c2d1a0a054ba067f7965862b429b64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "18c2d1a0a054ba067f7965862b429b64");
            return;
        }
        initView(context);
    }

    public CheckableLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "08c1e27b69801ee83b9523bf34146d98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "08c1e27b69801ee83b9523bf34146d98");
            return;
        }
        initView(context);
    }

    public CheckableLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "19d0d5dc085e217cdd649510a9467658", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "19d0d5dc085e217cdd649510a9467658");
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e8005505eadbecfd22fcc65d62aa0d20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e8005505eadbecfd22fcc65d62aa0d20");
            return;
        }
        // With this as the root, inflate attaches the layout's views to this layout and returns
        // the root, so the cast holds and the lookups below search the children just attached.
        LinearLayout group = (LinearLayout) inflate(context, b.a(R.layout.epassport_checkbox_group), this);
        keepPwdHint = (TextView) group.findViewById(R.id.biz_tv_keep_pwd_hint);
        checkBox = (PassportCheckBox) group.findViewById(R.id.biz_checkbox);
        // Runs after both lookups, so the listener never sees an unassigned checkBox.
        setupClickListener();
    }

    public void setTextContext(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "ce38a2d6a6d86ba7d698b2d6bafe7bee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "ce38a2d6a6d86ba7d698b2d6bafe7bee");
            return;
        }
        // Replaces only the label text; the box's checked state is left as it is.
        keepPwdHint.setText(text);
    }

    private void setupClickListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "29ea1d6824e30a6f312272b5df597a24", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "29ea1d6824e30a6f312272b5df597a24");
            return;
        }
        CheckableLayout layout = this;
        // The listener sits on the layout rather than the box, so taps on the label or the padding
        // also toggle; it replaces any listener set earlier on this view.
        layout.setOnClickListener(v -> layout.handleClick(v));
    }

    private void handleClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "171c1017bd7231105b68d2f8608ae7a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "171c1017bd7231105b68d2f8608ae7a6");
            return;
        }
        // PassportCheckBox.toggle also redraws the box, e.g. unchecked becomes checked and the
        // checked background is shown.
        checkBox.toggle();
    }
}
