/*
 * A small view that shows an integer in a text label and keeps the same value for reading back.
 * Construction inflates the layout, binds the label and shows 0. After that, setIndex updates the
 * label and the stored value together, and getIndex returns the last value set.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PickTouchIndexView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("c9c96a9f755e5823154da520c711a477");
    }

    /**
     * The label inside the inflated layout; setIndex writes to it.
     */
    private BaseTextView indexText;

    /**
     * Delegates to the three-argument constructor, which builds the view.
     */
    public PickTouchIndexView(@NonNull Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6f5f7faa679a94b128480c69b2049cae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6f5f7faa679a94b128480c69b2049cae");
        }
    }

    public PickTouchIndexView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "41e8fd89815fb5dd38e8d8d902123dbd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "41e8fd89815fb5dd38e8d8d902123dbd");
        }
    }

    public PickTouchIndexView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "87c1f2e4fae5016ed3c863bee93ba48e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "87c1f2e4fae5016ed3c863bee93ba48e");
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6a52c595e83c7dfcaf3106ad4f00c1a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6a52c595e83c7dfcaf3106ad4f00c1a2");
            return;
        }
        // Inflating with attachToRoot true puts the layout under this view, so the lookup searches
        // its children.
        View view = LayoutInflater.from(context).inflate(b.a(R.layout.yoda_widget_touch_index_view_layout), this, true);
        indexText = (BaseTextView) view.findViewById(R.id.tv_img_picker_index);
        // The label must be bound before this call because setIndex writes to it. The call makes
        // the label show 0 before any caller sets a value.
        setIndex(0);
    }

    /**
     * Without an initializer the 0 stored during construction stays. An initializer would run
     * before initView, so it would not override that value either.
     */
    private int index;

    public int getIndex() {
        return index;
    }

    /**
     * There is no range check. Any int is shown as its decimal text, so -1 shows "-1".
     */
    public void setIndex(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "3d2a14989d93492a68d83bb828f2aa3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "3d2a14989d93492a68d83bb828f2aa3f");
            return;
        }
        indexText.setText(String.valueOf(index));
        this.index = index;
    }
}
