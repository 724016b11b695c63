/*
 * Base for home-page list modules: on top of BaseRecyclerBlock it adds a lazily inflated header
 * and bottom container, a switch between loading view and list, a permission toast and loader
 * restarts. Construction passes the ModuleManager singleton to the subclass hook
 * onModuleConfigReady before any subclass constructor body runs; CoopBusinessModule's constructor,
 * for one, only then adds its header and footer and starts its load. The header, footer and loader
 * methods check patchRedirect first and hand the call to PatchProxy when a patch supports it.
 */
package com.sankuai.merchant.home.module;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.modulemgr.ManagedModule;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.home.view.BaseRecyclerBlock;

public abstract class BaseRecyclerModule<T> extends BaseRecyclerBlock<T> implements ManagedModule {
    public static ChangeQuickRedirect patchRedirect;
    private View headerView;
    private View bottomContainer;

    public BaseRecyclerModule(Context context) {
        this(context, null);
    }

    public BaseRecyclerModule(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * All constructors end here. onModuleConfigReady runs inside this constructor, so subclass
     * fields still hold defaults and their initializers haven't run yet.
     */
    public BaseRecyclerModule(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        onModuleConfigReady(ModuleManager.getInstance());
    }

    protected abstract void onModuleConfigReady(ModuleManager moduleManager);

    protected void addHeader(String title) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{title}, this, patchRedirect, false, 12886)) {
            PatchProxy.accessDispatchVoid(new Object[]{title}, this, patchRedirect, false, 12886);
        } else {
            // Inflated once and reused, so repeated calls only change the title and pass the same
            // view to setupHeader again.
            if (headerView == null) {
                // Inflating with a null parent drops the layout params set on the XML root view.
                headerView = LayoutInflater.from(getContext())
                        .inflate(R.layout.home_recycler_module_header, null);
            }
            TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_header_title);
            tvTitle.setText(title);
            setupHeader(headerView, null);
        }
    }

    protected void addBottomContainer() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12887)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12887);
        } else {
            // Inflated once like the header; later calls give setupFooter the same view again.
            if (bottomContainer == null) {
                bottomContainer = LayoutInflater.from(getContext()).inflate(R.layout.home_bottom_container, null);
            }
            setupFooter(bottomContainer, null);
        }
    }

    /** Shows the loading view in place of the list while true, the list again when false. */
    protected void showLoading(boolean loading) {
        viewSwitcher.setDisplayedChild(loading ? 1 : 0);
    }

    /** Whether the loading view shows in place of the list, so that a load's end should hide it. */
    protected boolean shouldRefresh() {
        return viewSwitcher.getDisplayedChild() == 1;
    }

    /** Tells the user why an entry can't be opened: the server's message, when it sent one. */
    protected void showPermissionTip(String message) {
        // TextUtils.isEmpty treats null and "" alike, so neither shows a toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils2.show(getContext(), message);
        }
    }

    protected <T> void startLoader(LoaderManager.LoaderCallbacks<T> callback) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{callback}, this, patchRedirect, false, 12888)) {
            PatchProxy.accessDispatchVoid(new Object[]{callback}, this, patchRedirect, false, 12888);
        } else if (getContext() instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) getContext();
            LoaderManager lm = fragmentActivity.getSupportLoaderManager();
            // The callback's hashCode is the loader id, so starting again with the same callback
            // object drops the earlier loader with that id and runs a fresh load instead of
            // reusing its data.
            lm.restartLoader(callback.hashCode(), null, callback);
        }
    }
}
