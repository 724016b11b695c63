/*
 * A LoadView that adds a failure message to the base class's loading, content and error states.
 * Each constructor builds an EmptyLayout and appends it as a child. Each show override first sets
 * that message's visibility: hidden for loading and content, visible for error. It then passes the
 * same views on to LoadView, so the base class still handles the views it is given.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

public class DMHomeLoadView extends LoadView {
    /**
     * A single static redirect field is shared by every instance.
     */
    public static ChangeQuickRedirect patchRedirect;
    private EmptyLayout emptyLayout;

    public DMHomeLoadView(Context context) {
        super(context);
        setupEmptyLayout(context);
    }

    public DMHomeLoadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setupEmptyLayout(context);
    }

    public DMHomeLoadView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setupEmptyLayout(context);
    }

    private void setupEmptyLayout(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 19243, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 19243, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Each constructor calls this right after super(...). That way emptyLayout exists before
        // any show method dereferences it.
        this.emptyLayout = new EmptyLayout(context);
        // The show type is handed straight to EmptyLayout, which decides what it means.
        this.emptyLayout.setShowType(5);
        this.emptyLayout.setContent(getResources().getString(R.string.dishmanagement_loading_fail));
        // The message is appended after any children LoadView added in its own constructor.
        addView(this.emptyLayout);
    }

    @Override
    public void showLoading(View... views) {
        if (PatchProxy.isSupport(new Object[]{views}, this, patchRedirect, false, 19244, new Class[]{View[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{views}, this, patchRedirect, false, 19244, new Class[]{View[].class}, Void.TYPE);
            return;
        }
        // The failure message is hidden before the loading state is shown.
        this.emptyLayout.setVisibility(View.GONE);
        super.showLoading(views);
    }

    @Override
    public void showContent(View... views) {
        if (PatchProxy.isSupport(new Object[]{views}, this, patchRedirect, false, 19245, new Class[]{View[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{views}, this, patchRedirect, false, 19245, new Class[]{View[].class}, Void.TYPE);
            return;
        }
        // It is hidden here too, so a message left over from an earlier showError does not stay
        // visible once content arrives.
        this.emptyLayout.setVisibility(View.GONE);
        super.showContent(views);
    }

    @Override
    public void showError(View... views) {
        if (PatchProxy.isSupport(new Object[]{views}, this, patchRedirect, false, 19246, new Class[]{View[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{views}, this, patchRedirect, false, 19246, new Class[]{View[].class}, Void.TYPE);
            return;
        }
        // The message is shown before the base class switches to its error
        // state.
        this.emptyLayout.setVisibility(View.VISIBLE);
        super.showError(views);
    }
}
