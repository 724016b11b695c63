/*
 * Builds a FrameLayout that inflates the right_title_button layout into itself and keeps a
 * TextView found in it, so callers set the label through setText or reach the view with
 * getTextView. The two-argument constructor runs initView after the superclass constructor. The
 * one-argument constructor delegates to it with a null AttributeSet, so both build the same
 * children. textView is written only in initView, and both setText overloads forward to it, so
 * those calls depend on initView having run. Every member apart from getTextView first offers its
 * call to PatchProxy and skips its own body when PatchProxy reports support.
 */
package com.dianping.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class RightTitleButton extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until initView completes; it points at a child of the inflated layout and is not
     * created here.
     */
    private TextView textView;

    static {
        PaladinLoader.register("64a99c24b85fce233cf6168041900994");
    }

    public RightTitleButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] params = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect = RightTitleButton.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "5deb0242315eb8af7c5ad974c4d481ad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "5deb0242315eb8af7c5ad974c4d481ad");
        } else {
            // Runs only when no patch takes this constructor, so a patched construction leaves
            // textView unset.
            initView();
        }
    }

    public RightTitleButton(Context context) {
        // Because of this delegation, initView has already run (unless the two-argument
        // constructor was patched) before this constructor's own PatchProxy check, so a patch here
        // cannot prevent the inflation.
        this(context, null);
        Object[] params = {context};
        ChangeQuickRedirect changeQuickRedirect = RightTitleButton.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "65be97f61dbb66d86bf9649c0fa8e807", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "65be97f61dbb66d86bf9649c0fa8e807");
        }
    }

    public TextView getTextView() {
        return this.textView;
    }

    public void setText(String str) {
        Object[] params = {str};
        ChangeQuickRedirect changeQuickRedirect = RightTitleButton.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "ff8c66ec31332e704e6a8e3e1fed885c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "ff8c66ec31332e704e6a8e3e1fed885c");
        } else {
            this.textView.setText(str);
        }
    }

    /**
     * The int is a string resource id, not a number to display; TextView.setText(int) resolves it
     * from resources.
     */
    public void setText(int i) {
        Object[] params = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = RightTitleButton.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "690f75f0b73e3c8f41d3a27a78d2f7e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "690f75f0b73e3c8f41d3a27a78d2f7e2");
        } else {
            this.textView.setText(i);
        }
    }

    private void initView() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = RightTitleButton.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, false, "db1e174b357dc3f8c16503eb0db4be01", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, false, "db1e174b357dc3f8c16503eb0db4be01");
            // Returning early means a patched call neither inflates the layout nor assigns
            // textView.
            return;
        }
        // The third argument, true, attaches the inflated views as children of this FrameLayout,
        // which must happen before the lookup below can find the TextView.
        LayoutInflater.from(getContext()).inflate(PaladinLoader.resolveLayout(R.layout.right_title_button), this, true);
        // The lookup searches this view's own children, so it succeeds only because the layout was
        // just attached; the cast assumes the view with that id is a TextView.
        this.textView = (TextView) findViewById(16908308);
    }
}
