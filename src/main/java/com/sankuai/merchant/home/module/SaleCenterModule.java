/*
 * Builds the home screen's marketing-center section. The constructor adds a titled header and a
 * bottom container, then requests the sale-center list. A successful response is shown in a
 * two-column grid, where each card has a name, a description and an icon. If the request fails,
 * the whole module is set to GONE and no error toast is shown. Taps are logged under
 * "clickmarketing", then show a permission tip or open the entry's page using the same bundle
 * layout as the menu module. Unlike the menu module, it does nothing when the module config is
 * ready. Each method first offers its call to PatchProxy through the static quickRedirect.
 */
package com.sankuai.merchant.home.module;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.ui.adapter.RecyclerAdapter;
import com.sankuai.merchant.coremodule.ui.decoration.DividerDecorationBuilderHolder;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.api.ApiServiceFactory;
import com.sankuai.merchant.home.config.HomeModules;
import com.sankuai.merchant.home.model.SaleCenterData;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaleCenterModule extends BaseRecyclerModule {

    /**
     * Shared by all instances; while it is null, every method in this class runs its own body.
     */
    public static ChangeQuickRedirect quickRedirect;

    public SaleCenterModule(Context context) {
        super(context);

        // The header and bottom container are added before the request starts, so they exist by
        // the time either response listener runs.
        addHeader(getContext().getString(R.string.home_market_center_title));
        addBottomContainer();
        loadData();
    }

    @Override
    protected void onModuleConfigReady(ModuleManager moduleManager) {
        // 不需要configuration
    }


    private void loadData() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12860)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12860);
        } else {
            showLoading(true);
            // As in the menu module, getContext() must be a FragmentActivity for this cast to
            // succeed.
            new ApiRequest.RequestBuilder<List<SaleCenterData>>((FragmentActivity) getContext())
                    .setCall(ApiServiceFactory.getService().getMarketCenterData())
                    .setSuccessListener(this::handleResponse)
                    .setErrorListener(this::handleError)
                    .setShowErrorToast(false)
                    .start();
        }
    }

    private void handleResponse(Object data) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 12869)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, quickRedirect, false, 12869);
        } else {
            // Unchecked cast; it holds only while getMarketCenterData keeps returning a
            // List<SaleCenterData>.
            showList((List<SaleCenterData>) data);
        }
    }

    private void handleError(com.sankuai.merchant.coremodule.net.base.ApiResponse.Error error) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, quickRedirect, false, 12868)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, quickRedirect, false, 12868);
        } else {
            hideModule();
        }
    }

    private void showList(List<SaleCenterData> data) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 12861)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, quickRedirect, false, 12861);
        } else {
            showLoading(false);
            // A null body only clears the loading state; the module stays visible with an empty
            // grid instead of being hidden the way it is on error.
            if (data != null) {
                setupRecyclerList(data);
            }
        }
    }

    private void hideModule() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12862)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12862);
        } else {
            showLoading(false);
            // GONE rather than INVISIBLE, so the failed section takes up no space on the home
            // screen.
            setVisibility(View.GONE);
        }
    }

    @Override
    protected RecyclerAdapter<SaleCenterData> getAdapter() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12863)) {
            return (RecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12863);
        } else {
            return new RecyclerAdapter<SaleCenterData>(R.layout.home_module_marketcenter_item, null) {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                protected void bindData(ViewHolder viewHolder, SaleCenterData saleCenterData, int i) {
                    if (quickRedirect != null && PatchProxy.isSupport(new Object[]{viewHolder, saleCenterData, new Integer(i)}, this, quickRedirect, false, 12873)) {
                        PatchProxy.accessDispatchVoid(new Object[]{viewHolder, saleCenterData, new Integer(i)}, this, quickRedirect, false, 12873);
                        return;
                    }

                    viewHolder.setText(R.id.market_center_title, saleCenterData.getName());
                    viewHolder.setText(R.id.market_center_text, saleCenterData.getDesc());
                    // Unlike the menu grid, there is no error flag; home_error_round is passed as
                    // the placeholder for each card's icon.
                    viewHolder.loadImageWithPlaceholder(R.id.market_center_icon, saleCenterData.getIconUrl(), R.mipmap.home_error_round);
                }
            };
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12864)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12864);
        } else {
            // Two spans in vertical order, so the cards form rows of two.
            return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12865)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12865);
        } else {
            // Builds a white divider through the shared builder, whereas the menu module uses
            // ListDividerDecoration.
            return new DividerDecorationBuilderHolder.DividerBuilder(getContext()).setColor(getResources().getColor(R.color.white)).build();
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onItemClick(View view, Object data) {
        // Items from getAdapter are SaleCenterData, so this cast holds; an item of any other type
        // would throw ClassCastException.
        handleItemClick(view, (SaleCenterData) data);
    }

    public void handleItemClick(View view, SaleCenterData data) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, data}, this, quickRedirect, false, 12866)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, data}, this, quickRedirect, false, 12866);
        } else {
            // Without a context or data there is nothing to open, so the tap is ignored before
            // anything is logged.
            if (getContext() == null || data == null) {
                return;
            }

            // Denied clicks are logged before the tip is shown, so the event is recorded even if
            // showing the tip fails.
            if (!data.isHasPermission()) {
                reportClick(data);
                String permissionMsg = data.getPermissionMsg();
                showPermissionTip(permissionMsg);
            } else if (!TextUtils.isEmpty(data.getRedirectUrl())) {

                // Unlike the menu module, a permitted click is logged with the item's own
                // permission message rather than an empty string.
                reportClick(data);

                Bundle bundle = new Bundle();
                bundle.putString("title", data.getName());
                bundle.putString("keyword", data.getKeyword());
                bundle.putBoolean("iscombo", data.isCombo());
                bundle.putInt("moduleId", HomeModules.SALE_CENTER_MODULE.getIndex());
                // Combo entries open the shared switch URI rather than their own redirect URL,
                // just as in the menu module.
                if (data.isCombo()) {
                    IntentHelper.startActivity(getContext(), Uri.parse("merchant://portal.example/switch"), bundle);
                } else {
                    IntentHelper.startActivity(getContext(), Uri.parse(data.getRedirectUrl()), bundle);
                }
            }
        }
    }

    /**
     * Logs the card's name as the id (the menu module logs the keyword), together with its
     * permission message; data must be non-null, which handleItemClick checks before calling this.
     */
    private void reportClick(SaleCenterData data) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 12867)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, quickRedirect, false, 12867);
        } else {
            Map<String, Object> impl = new HashMap<>();
            impl.put("id", data.getName());
            impl.put("permissionMsg", data.getPermissionMsg());
            AnalyticsTracker.logEvent(null, "hometab", null, "clickmarketing", impl);
        }
    }
}
