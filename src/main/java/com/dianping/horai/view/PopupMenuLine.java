/*
 * A frame whose whole content comes from menu_line_view, inflated into it on construction; it has
 * no fields or methods beyond that. Each constructor and initView first asks PatchProxy whether
 * the static patchRedirect takes the call, and when it does the arguments are dispatched there and
 * inflation does not happen locally.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dianping.horai.common.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopupMenuLine extends FrameLayout {
    /**
     * Static, so one value is consulted by every instance and by each constructor and initView.
     */
    public static ChangeQuickRedirect patchRedirect;

    public PopupMenuLine(@NonNull Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "89f5adf57da76eb8130c86f3cb35ccf8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "89f5adf57da76eb8130c86f3cb35ccf8");
        } else {
            initView(context);
        }
    }

    public PopupMenuLine(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "a0c288b3486646da8f9f9f0dc4c4dba4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "a0c288b3486646da8f9f9f0dc4c4dba4");
        } else {
            initView(context);
        }
    }

    public PopupMenuLine(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "aa10e4c272cfd5a9c56518490caafa89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "aa10e4c272cfd5a9c56518490caafa89");
        } else {
            initView(context);
        }
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "a90204a754563b00884a79c55d2f4c6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "a90204a754563b00884a79c55d2f4c6e");
        } else {
            // With this frame as root the inflated views are attached as its children, so the
            // layout's top element sits inside the FrameLayout rather than replacing it.
            LayoutInflater.from(context).inflate(R.layout.menu_line_view, this);
        }
    }
}
