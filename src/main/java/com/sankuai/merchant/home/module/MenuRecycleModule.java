/*
 * Builds the home screen's menu grid. The constructor shows a loading state and requests the menu
 * list from the home API service. A successful response is passed to setupRecyclerList and shown
 * in a four-column grid. A failed request shows four error tiles instead, and tapping any of them
 * runs the request again. Tapping a real entry shows a permission tip, or logs the click and opens
 * the entry's page with a bundle that describes the entry. Every method first offers its call to
 * PatchProxy through the static quickRedirect, and runs its own body only when PatchProxy does not
 * take the call.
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
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.ui.adapter.RecyclerAdapter;
import com.sankuai.merchant.coremodule.ui.widget.ListDividerDecoration;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.api.ApiServiceFactory;
import com.sankuai.merchant.home.config.HomeModules;
import com.sankuai.merchant.home.model.MenuData;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuRecycleModule extends BaseRecyclerModule{

    /**
     * Shared by all instances and by no other class shown here; while it is null, every method
     * below runs its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    public MenuRecycleModule(Context context) {
        super(context);

        // The request starts inside the constructor, so the context given to super must be a
        // FragmentActivity, because requestMenuData casts getContext() to one and a plain Context
        // throws ClassCastException here.
        loadData();
        addBottomContainer();
    }

    @Override
    protected void onModuleConfigReady(ModuleManager moduleManager) {
        // If quickRedirect is set and PatchProxy reports support for this method's constant, the
        // call goes to PatchProxy and the registration below is skipped; the same pattern guards
        // every method in this class.
        if(quickRedirect != null && PatchProxy.isSupport(new Object[]{moduleManager},this,quickRedirect,false,12874)){
            PatchProxy.accessDispatchVoid(new Object[]{moduleManager},this,quickRedirect,false,12874);
        }else {
            // The module registers under this key only after the manager's config is ready, not in
            // the constructor.
            moduleManager.registerModule("module_dynamic_menu",this);
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12875)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12875);
        } else {
            // The loading state is switched on before the call; it is switched off again by
            // showMenuList on success or showPlaceholders on error, so one of the two listeners
            // must run to clear it.
            showLoading(true);
            requestMenuData();
        }
    }

    private void requestMenuData() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12876)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12876);
        } else {
            // The success listener receives a plain Object, so handleResponse has to cast it back
            // to the list type declared here.
            new ApiRequest.RequestBuilder<List<MenuData>>((FragmentActivity) getContext())
                    .setCall(ApiServiceFactory.getService().getHomeMenuData())
                    .setSuccessListener(this::handleResponse)
                    .setErrorListener(this::handleError)
                    .start();
        }
    }

    private void handleResponse(Object o) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 12884)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, quickRedirect, false, 12884);
        } else {
            // Unchecked cast; it holds only while getHomeMenuData keeps returning a
            // List<MenuData>.
            showMenuList((List<MenuData>) o);
        }
    }

    private void handleError(com.sankuai.merchant.coremodule.net.base.ApiResponse.Error error) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, quickRedirect, false, 12883)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, quickRedirect, false, 12883);
        } else {
            // On failure the module stays visible with retry tiles, whereas SaleCenterModule hides
            // itself on error.
            showPlaceholders();
        }
    }

    /**
     * 展示 menu list
     */
    private void showMenuList(List<MenuData> o) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 12877)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, quickRedirect, false, 12877);
        } else {
            showLoading(false);
            setupRecyclerList(o);
        }
    }

    /**
     * 展示占位
     */
    private void showPlaceholders() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12878)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 12878);
        } else {
            showLoading(false);
            List<MenuData> list = new ArrayList<>();
            MenuData menuData;
            // Four tiles match the four spans from getLayoutManager, so the error state fills
            // exactly one row; each tile is flagged through setError(true) so bindData and
            // handleMenuClick treat it as a placeholder.
            for (int i = 0; i < 4; i++){
                menuData = new MenuData();
                menuData.setError(true);
                list.add(menuData);
            }
            setupRecyclerList(list);
        }
    }

    @Override
    protected RecyclerAdapter<MenuData> getAdapter() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12879)) {
            return (RecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12879);
        } else {
            // The adapter is created without a list; the rows come later through
            // setupRecyclerList.
            return new RecyclerAdapter<MenuData>(R.layout.home_module_menu_data_item, null) {
                public static ChangeQuickRedirect quickRedirect;

                @Override
                protected void bindData(ViewHolder viewHolder, MenuData menuData, int i) {
                    if (quickRedirect != null && PatchProxy.isSupport(new Object[]{viewHolder, menuData, new Integer(i)}, this, quickRedirect, false, 12904)) {
                        PatchProxy.accessDispatchVoid(new Object[]{viewHolder, menuData, new Integer(i)}, this, quickRedirect, false, 12904);
                        return;
                    }
                    viewHolder.setText(R.id.menu_title, menuData.getName());
                    ImageView imageView = (ImageView) viewHolder.getView(R.id.menu_status);
                    // The keyword "mdeals" takes precedence over isNew: an item with both set
                    // shows the deal-entry icon, an item with only isNew shows the recommend icon,
                    // and an item with neither has its badge hidden.
                    boolean isDealEntry = menuData.getKeyword() != null && menuData.getKeyword().equals("mdeals");
                    boolean isNew = menuData.getIsNew();
                    if (isDealEntry || isNew) {
                        imageView.setImageResource(isDealEntry ? R.mipmap.ic_guide_deal_entry : R.mipmap.ic_recommend);
                        imageView.setVisibility(VISIBLE);
                    } else {
                        imageView.setVisibility(GONE);
                    }
                    // This runs after the badge and title were set, so for an error tile it
                    // overrides both, hiding the badge and replacing the name with "--" whatever
                    // the item holds.
                    if (menuData.isError()) {
                        viewHolder.setImageResource(R.id.menu_icon, R.mipmap.home_error_round);
                        viewHolder.getView(R.id.menu_status).setVisibility(GONE);
                        viewHolder.setText(R.id.menu_title, "--");
                    } else {
                        viewHolder.loadImage(R.id.menu_icon, menuData.getIconUrl());
                    }
                }
            };
        }
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12880)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12880);
        } else {
            // Four spans in vertical order, matching the four placeholder tiles built in
            // showPlaceholders.
            return new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        }
    }


    public void handleMenuClick(View view, MenuData data) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view, data}, this, quickRedirect, false, 12881)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, data}, this, quickRedirect, false, 12881);
        } else {
            // Without a context there is nothing to start an activity from, so the tap is ignored.
            if (getContext() == null || data == null) {
                return;
            }
            // The order of checks decides the action: error tile leads to a reload; missing
            // permission leads to a tip plus a log entry; a non-empty redirect URL leads to a log
            // entry plus navigation. An item that has permission but no redirect URL does nothing.
            if (data.isError()) {
                loadData();
            } else if (!data.isHasPermission()) {
                showPermissionTip(data.getPermissionMsg());

                Map<String, Object> impl = new HashMap<>();
                impl.put("id", data.getKeyword());
                impl.put("permissionMsg", data.getPermissionMsg());
                // The denied click is logged with the entry's keyword as the id and the same
                // message that was shown to the user.
                AnalyticsTracker.logEvent(null, "hometab", null, "clickoften", impl);
            } else if (!TextUtils.isEmpty(data.getRedirectUrl())) {

                Map<String, Object> impl = new HashMap<>();
                impl.put("id", data.getKeyword());
                // A permitted click logs an empty permission message under the same event name,
                // which keeps it apart from denied clicks.
                impl.put("permissionMsg", "");
                AnalyticsTracker.logEvent(null, "hometab", null, "clickoften", impl);

                Bundle bundle = new Bundle();
                bundle.putString("title", data.getName());
                bundle.putString("keyword", data.getKeyword());
                bundle.putBoolean("iscombo", data.getIsCombo());
                // The target page receives the menu module's index, so it can tell which home
                // module opened it.
                bundle.putInt("moduleId", HomeModules.MENU_MODULE.getIndex());
                // Combo entries open the shared switch URI instead of their own URL, but they
                // still need a non-empty redirect URL to reach this branch.
                if (data.getIsCombo()) {
                    IntentHelper.startActivity(getContext(), Uri.parse("merchant://portal.example/switch"), bundle);
                } else {
                    IntentHelper.startActivity(getContext(), Uri.parse(data.getRedirectUrl()), bundle);
                }
            }
        }
    }


    @Override
    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12882)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12882);
        } else {
            return new ListDividerDecoration(getContext(),
                    1,
                    0,
                    getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onItemClick(View view, Object o) {
        // Items from getAdapter are MenuData, so this cast holds; an item of any other type would
        // throw ClassCastException.
        handleMenuClick(view, (MenuData) o);
    }

    /**
     * Intentionally empty; this module keeps no state of its own that needs clearing on reset.
     */
    @Override
    public void onReset() {

    }
}
