/*
 * Shows the home page's cooperation entries as a four-column grid under a title header, with a
 * bottom container. The constructor starts one request; success hides the loading view and fills
 * the grid, while failure hides the loading view and removes the whole module with GONE. A tap
 * either explains a missing permission with a toast or launches a page with a Bundle of the
 * entry's name, keyword, combo flag and module index, and both outcomes are tracked.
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
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.ui.adapter.RecyclerAdapter;
import com.sankuai.merchant.coremodule.ui.decoration.DividerDecorationBuilderHolder;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.api.ApiServiceFactory;
import com.sankuai.merchant.home.config.HomeModules;
import com.sankuai.merchant.home.model.CoopData;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoopBusinessModule extends BaseRecyclerModule {
    /**
     * A static patch hook kept apart from BaseRecyclerModule.patchRedirect; this class's methods
     * check this one.
     */
    public static ChangeQuickRedirect patchRedirect2;



    public CoopBusinessModule(Context context) {
        super(context);
        addHeader(getContext().getString(R.string.home_cooperation_title));
        addBottomContainer();
        loadCooperateData();

    }

    /**
     * Called from the superclass constructor before this constructor's body; this module takes
     * nothing from the manager.
     */
    @Override
    protected void onModuleConfigReady(ModuleManager moduleManager) {
    }


    private void loadCooperateData() {
        if (patchRedirect2 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, 12915)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect2, false, 12915);
        } else {
            // The loading view shows first; the success and error paths both switch it back.
            showLoading(true);
            // The context must be a FragmentActivity; any other context makes this cast throw
            // during construction. The request's own loading indicator is off because the module
            // reports loading through showLoading.
            new ApiRequest.RequestBuilder<List<CoopData>>((FragmentActivity) getContext())
                    .request(ApiServiceFactory.getInstance().getCooperateData())
                    .onSuccess(data -> handleCooperateData(data))
                    .onError(error -> handleLoadError(error))
                    .setShowLoading(false).start();
        }
    }

    /**
     * Receives the request's result and casts it to the List<CoopData> the request was built for.
     */
    private void handleCooperateData(Object data) {
        if (patchRedirect2 != null && PatchProxy.isSupport(new Object[]{data}, this, patchRedirect2, false, 12924)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, patchRedirect2, false, 12924);
        } else {
            showCooperateList((List<CoopData>) data);
        }
    }


    /**
     * Any request error removes the module from the layout rather than showing an error state.
     */
    private void handleLoadError(ApiResponse.Error error) {
        if (patchRedirect2 != null && PatchProxy.isSupport(new Object[]{error}, this, patchRedirect2, false, 12923)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, patchRedirect2, false, 12923);
        } else {
            hideModule();
        }
    }

    private void showCooperateList(List<CoopData> list) {
        if (patchRedirect2 != null && PatchProxy.isSupport(new Object[]{list}, this, patchRedirect2, false, 12916)) {
            PatchProxy.accessDispatchVoid(new Object[]{list}, this, patchRedirect2, false, 12916);
        } else {
            showLoading(false);
            // A null list leaves the grid empty while the module stays visible, unlike the error
            // path.
            if (list != null) {
               setupRecyclerList(list);
            }
        }
    }

    private void hideModule() {
        if (patchRedirect2 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, 12917)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect2, false, 12917);
        } else {
            showLoading(false);
            // GONE frees the module's space in the parent layout; nothing here makes it visible
            // again.
            setVisibility(View.GONE);
        }
    }

    @Override
    protected RecyclerAdapter<CoopData> getAdapter() {
        // Each cell binds only name and icon; the permission and redirect fields matter only when
        // the cell is tapped.
        return (patchRedirect2 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, 12918)) ? (RecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, 12918) : new RecyclerAdapter<CoopData>(R.layout.home_module_cooperation_data_item,null){
            public static ChangeQuickRedirect patchRedirect3;
            @Override
            protected void convert(ViewHolder helper, CoopData item, int position) {
                if (patchRedirect3 != null && PatchProxy.isSupport(new Object[]{helper, item, new Integer(position)}, this, patchRedirect3, false, 12926)) {
                    PatchProxy.accessDispatchVoid(new Object[]{helper, item, new Integer(position)}, this, patchRedirect3, false, 12926);
                    // Stops once a patch has handled the binding, so the default binding doesn't
                    // run as well.
                    return;
                }
                helper.setText(R.id.coooperate_title, item.getName());

                helper.setImage(R.id.cooperate_icon, item.getIconUrl(), R.mipmap.home_error_round);
            }
        };
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        // Four vertical columns; with equal cell heights, 6 entries fill a row of 4 and then a row
        // of 2.
        return (patchRedirect2 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, 12919)) ? (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, 12919) : new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onItemClick(View view, Object item) {
        // The raw base type hands items over as Object; they are cast to CoopData, the only type
        // this adapter holds.
        handleItemClick(view, (CoopData) item);
    }

    @Override
    public void onDataReset() {
    }

    public void handleItemClick(View view, CoopData item) {
        if (patchRedirect2 != null && PatchProxy.isSupport(new Object[]{view, item}, this, patchRedirect2, false, 12920)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, item}, this, patchRedirect2, false, 12920);
            return;
        }
        // A null context or item ends the click with no tracking.
        if (getContext() == null || item == null) {
            return;
        }
        // A denied entry is tracked and its message shown; a permitted entry with an empty
        // redirectUrl does nothing at all, not even tracking.
        if(!item.isHasPermission()) {
            trackItemClick(item);
            showPermissionTip(item.getPermissionMsg());
        } else if (!TextUtils.isEmpty(item.getRedirectUrl())) {
            trackItemClick(item);
            // E.g. an entry named X with keyword k, not combo, gives title=X, keyword=k,
            // iscombo=false and moduleId set to this module's index.
            Bundle bundle = new Bundle();
            bundle.putString("title",item.getName());
            bundle.putString("keyword",item.getKeyword());
            bundle.putBoolean("iscombo",item.isCombo());
            bundle.putInt("moduleId", HomeModules.COOP_BUSINESS_MODULE.getIndex());
            // A combo entry always opens the fixed switch URI and ignores its own redirectUrl,
            // which still had to be non-empty to get here.
            if(item.isCombo()) {
                //combo用户统一跳转switch页
                IntentHelper.launch(getContext(), Uri.parse("merchant://app.example/switch"), bundle);
            }else {
                //非combo直接取协议头
                IntentHelper.launch(getContext(), Uri.parse(item.getRedirectUrl()), bundle);

            }
        }
    }

    private void trackItemClick(CoopData item) {
        if (patchRedirect2 != null && PatchProxy.isSupport(new Object[]{item}, this, patchRedirect2, false, 12921)) {
            PatchProxy.accessDispatchVoid(new Object[]{item}, this, patchRedirect2, false, 12921);
        } else {
            // The entry name goes under the key "id", next to its permissionMsg, which may be null
            // when none was sent.
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("id",item.getName());
            data.put("permissionMsg",item.getPermissionMsg());
            // The same hometab/clickmore event is sent for denied and permitted taps.
            AnalyticsTracker.track(null,"hometab",null,"clickmore",data);
        }
    }

    @Override
    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        // Only the divider color is set here, to white.
        return (patchRedirect2 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect2, false, 12922)) ? (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, patchRedirect2, false, 12922) : new DividerDecorationBuilderHolder.DividerBuilder(getContext())
                .setColor(getResources().getColor(R.color.white))
                .build();
    }

}
