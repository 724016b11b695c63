/*
 * Loading view that adds an EmptyLayout child to LoadView for failure display. Every constructor
 * ends in initView unless PatchProxy dispatches. initView builds the layout with a loading-failed
 * message and adds it, so the show methods can toggle it. showContent and hideEmptyLayout hide it
 * and pass the given views to the base showContent. showEmptyLayout makes it visible and switches
 * the base view to its error state, and showErrorMessage does the same and then replaces the text.
 */
package com.sankuai.merchant.business.merchantvip.photomanagement.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

public class DMHomeLoadView extends LoadView {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * 封装的空布局
     */
    private EmptyLayout emptyLayout;

    public DMHomeLoadView(Context context) {
        super(context);
        // Each constructor has this shape: unless PatchProxy dispatches, initView runs, and
        // skipping it leaves emptyLayout null for the show methods that follow.
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "7463ed5f39711bea3f0b93e5ad2a1230", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "7463ed5f39711bea3f0b93e5ad2a1230", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    public DMHomeLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "1b8e53f488428d55a7caee602c058797", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "1b8e53f488428d55a7caee602c058797", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    public DMHomeLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "28768af1eae82e71a58a49072af5b1a8", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "28768af1eae82e71a58a49072af5b1a8", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView(context);
        }
    }

    /**
     * 初始化空布局
     */
    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "5644000dbfb614656f942361690755ea", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "5644000dbfb614656f942361690755ea", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // emptyLayout is assigned only here, so every show method below depends on this having run
        // once for the instance.
        emptyLayout = new EmptyLayout(context);
        emptyLayout.setShowType(3);
        // This default text is set once; showErrorMessage overwrites it, and nothing in this class
        // restores it.
        emptyLayout.setContent(getResources().getString(R.string.dishmanagement_loading_fail));
        // Appended as a child of this view after whatever the base constructor set up.
        addView(emptyLayout);
    }

    @Override
    public void showContent(View... willShowViews) {
        if (PatchProxy.isSupport(new Object[]{willShowViews}, this, patchRedirect, false, "c3dab698a46756c18912e58f4fd44fb2", 4611686018427387904L, new Class[]{View[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{willShowViews}, this, patchRedirect, false, "c3dab698a46756c18912e58f4fd44fb2", new Class[]{View[].class}, Void.TYPE);
            return;
        }
        // It is hidden before the base class shows the content, so the two are never visible
        // together.
        emptyLayout.setVisibility(View.GONE);
        super.showContent(willShowViews);
    }

    /**
     * Same steps as showContent: the empty layout is hidden and the passed views go to the base
     * showContent.
     */
    public void hideEmptyLayout(View... willHideViews) {
        if (PatchProxy.isSupport(new Object[]{willHideViews}, this, patchRedirect, false, "292ae049e7c902e77df3584b9353e384", 4611686018427387904L, new Class[]{View[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{willHideViews}, this, patchRedirect, false, "292ae049e7c902e77df3584b9353e384", new Class[]{View[].class}, Void.TYPE);
            return;
        }
        // Hidden while the given views are shown as the content.
        emptyLayout.setVisibility(View.GONE);
        super.showContent(willHideViews);
    }

    public void showEmptyLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f0d27af6a22afc251f9f1b6e48c81f42", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f0d27af6a22afc251f9f1b6e48c81f42", new Class[0], Void.TYPE);
            return;
        }
        // Made visible before the base error state is entered, the reverse order of showContent.
        emptyLayout.setVisibility(View.VISIBLE);
        super.showError();
    }


    /**
     * Calls showEmptyLayout first and then sets the text; e.g. showErrorMessage("timeout") leaves
     * the layout visible with "timeout", and a later showEmptyLayout still shows "timeout" because
     * the text is not reset.
     */
    public void showErrorMessage(String errorMessage) {
        if (PatchProxy.isSupport(new Object[]{errorMessage}, this, patchRedirect, false, "2bfd1caf9bfcade2d2276ca7bfc2e2ea", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{errorMessage}, this, patchRedirect, false, "2bfd1caf9bfcade2d2276ca7bfc2e2ea", new Class[]{String.class}, Void.TYPE);
            return;
        }
        showEmptyLayout();
        // A null or empty message is passed straight to EmptyLayout; no fallback to the default
        // text happens here.
        emptyLayout.setContent(errorMessage);
    }
}
