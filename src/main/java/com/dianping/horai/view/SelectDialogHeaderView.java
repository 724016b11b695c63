/*
 * A header bar that inflates select_header_layout and forwards clicks on its close view to one
 * OnClickListener supplied through setOnClick. The inner listener is attached once during
 * inflation and reads the field at click time, so the outer listener can be set, replaced or
 * cleared later; with none set a click does nothing. As in the constructors, initView's body is
 * skipped when PatchProxy dispatches the call to the static patchRedirect.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectDialogHeaderView extends RelativeLayout {
    public static ChangeQuickRedirect patchRedirect;
    public SelectDialogHeaderView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "d9db420fea2669b50496c9ee54d12f66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "d9db420fea2669b50496c9ee54d12f66");
        } else {
            initView(context);
        }
    }

    public SelectDialogHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "b062b9693f7b96bcddf16f82e4fcc32c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "b062b9693f7b96bcddf16f82e4fcc32c");
        } else {
            initView(context);
        }
    }

    public SelectDialogHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "c8b71a02a5fb768ddbb827fc9bbceb33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "c8b71a02a5fb768ddbb827fc9bbceb33");
        } else {
            initView(context);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "13481c7c921cf2dce529459cab7c6ea2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "13481c7c921cf2dce529459cab7c6ea2");
            return;
        }
        LayoutInflater.from(context).inflate(R.layout.select_header_layout, this, true);
        // Requires the layout to have a view with id close; the clicked view itself is passed on,
        // so the receiver sees the close view rather than this header.
        findViewById(R.id.close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(clickListener != null){
                    clickListener.onClick(view);
                }
            }
        });
    }

    private OnClickListener clickListener;
    /**
     * Replaces any previous listener; null makes the close view inert.
     */
    public void setOnClick(OnClickListener onClickListener){
        clickListener = onClickListener;
    }
}
