/*
 * Shows verification entry points as a four-column grid of icon tiles. Construction first binds
 * local tabs built from VerifyTabs, then asks the homepage API service for the server list. That
 * list replaces the tabs only on a successful response, and onDataLoaded and the
 * OnVerifiedListener run after it is bound. Each tile's integer key chooses both its icon, through
 * VerifyTabs.valueOfTab, and its click action in handleItemClick. setNotCanVerfiyDialog prepares
 * an alert dialog builder kept in a field.
 */
package com.sankuai.merchant.home.module;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.base.ApiCallback;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.coremodule.tools.util.NetworkUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;
import com.sankuai.merchant.coremodule.ui.adapter.RecyclerAdapter;
import com.sankuai.merchant.coremodule.ui.decoration.divider.DividerDecorationBuilder;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.api.ApiServiceFactory;
import com.sankuai.merchant.home.api.HomepageApiService;
import com.sankuai.merchant.home.config.VerifyTabs;
import com.sankuai.merchant.home.model.VerifyModuleData;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.platform.base.component.ui.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerifyRecyclerModule extends BaseRecyclerModule<VerifyModuleData> {
    public static ChangeQuickRedirect patchRedirect4;
    /**
     * Set once a server list has been bound; the local tabs alone leave it false.
     */
    boolean dataLoaded = false;
    /**
     * Weak reference to the icon view of the most recently bound tile with key 4 or 6; cleared
     * when new server data arrives.
     */
    WeakReference<View> iconRef;
    private MTAlertDialog.Builder notCanVerifyDialog;
    /**
     * Called after a server list has been bound; null means no notification.
     */
    OnVerifiedListener handleIntentListener;

    @Override
    public void onItemClick(View view, VerifyModuleData item) {
        handleItemClick(view, item);
    }


    @Override
    protected void onModuleConfigReady(ModuleManager moduleManager) {
        // When a patch redirect is installed and PatchProxy reports support, the call goes there
        // instead of the body; many methods in this file start with this guard.
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{moduleManager}, this, patchRedirect4, false, 12892)) {
            PatchProxy.accessDispatchVoid(new Object[]{moduleManager}, this, patchRedirect4, false, 12892);
        } else {
            // Registered under the key module_verify.
            moduleManager.registerModule("module_verify", this);
        }
    }

    /**
     * Callback invoked after the server list has replaced the tiles.
     */
    public interface OnVerifiedListener {
        void onVerified();
    }

    /**
     * Local tabs go up first so the grid has content while the network request is pending.
     */
    public VerifyRecyclerModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadStaticTabs();
        fetchVerifyModules();
    }

    public void setHandleIntentListener(OnVerifiedListener handleIntentListener) {
        this.handleIntentListener = handleIntentListener;
    }

    /**
     * This class starts no timer or loader, so reset has nothing to stop.
     */
    @Override
    public void reset() {

    }

    /**
     * Builds one tile per VerifyTabs value except the last three, taking the description from the
     * tab's string resource and numbering keys from 1 in enum order.
     */
    private void loadStaticTabs() {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, 12894)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect4, false, 12894);
        } else {
            VerifyTabs[] staticTabs = VerifyTabs.values();
            List<VerifyModuleData> results2 = new ArrayList<>();
            // Example: with seven values, indices 0 to 3 become tiles with keys 1 to 4; with three
            // or fewer values the loop never runs.
            for (int i = 0; i < staticTabs.length - 3; i++) {
                VerifyTabs tabs = staticTabs[i];

                VerifyModuleData moduleData = new VerifyModuleData();
                moduleData.setDesc(getContext().getString(tabs.getDescId()));
                moduleData.setKey(i + 1);

                results2.add(moduleData);
            }
            // An empty list is not bound, leaving the grid as it was.
            if (results2.size() > 0) {
                setupRecyclerList(results2);
            }
        }
    }

    public VerifyRecyclerModule(Context context) {
        this(context, null);
    }

    /**
     * Without an API service no request is made and the local tabs stay.
     */
    private void fetchVerifyModules() {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, 12895)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect4, false, 12895);
        } else {
            HomepageApiService apiService = ApiServiceFactory.getService();
            if (apiService != null) {
                ApiResponseHelper.enqueue(apiService.getVerifyModule(), new ApiCallback<List<VerifyModuleData>>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onResponse(ApiResponse<List<VerifyModuleData>> response) {
                        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, 12890)) {
                            PatchProxy.accessDispatchVoid(new Object[]{response}, this, patchRedirect, false, 12890);
                            return;
                        }
                        // Failed responses are ignored, so the local tabs or the previous server
                        // list remain.
                        if (response.isSuccess()) {
                            dataLoaded = true;
                            // prepareForNewData runs before the new list is bound.
                            prepareForNewData();

                            List<VerifyModuleData> results2 = response.getData();
                            // The old icon reference belongs to tiles being replaced; bindItem
                            // sets it again when it binds a key 4 or 6 tile.
                            iconRef = null;
                            setupRecyclerList(results2);
                            onDataLoaded();
                            if (handleIntentListener != null) {
                                handleIntentListener.onVerified();
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Empty hook called after each successful server bind; subclasses can override it.
     */
    public void onDataLoaded() {

    }

    @Override
    protected RecyclerAdapter<VerifyModuleData> getAdapter() {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, 12896)) {
            return (RecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, 12896);
        } else {
            return new RecyclerAdapter<VerifyModuleData>(R.layout.home_module_verify_item, null) {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                protected void bindItem(ViewHolder viewHolder, VerifyModuleData item, int position) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{viewHolder, item, new Integer(position)}, this, patchRedirect, false, 12891)) {
                        PatchProxy.accessDispatchVoid(new Object[]{viewHolder, item, new Integer(position)}, this, patchRedirect, false, 12891);
                        return;
                    }
                    viewHolder.setText(R.id.tv_name, item.getDesc());
                    if (item.getKey() == 4 || item.getKey() == 6) {
                        iconRef = new WeakReference<View>(viewHolder.getView(R.id.icon));
                    }
                    // When the key has no VerifyTabs entry the icon is left untouched, so a
                    // recycled view keeps its previous image.
                    VerifyTabs verifyTabs = VerifyTabs.valueOfTab(item.getKey());
                    if (verifyTabs != null) {
                        viewHolder.setImageResource(R.id.icon, verifyTabs.getResId());
                    }
                }
            };
        }

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, 12898)) {
            return (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, 12898);
        } else {
            // Four equal columns laid out top to bottom.
            return new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        }
    }

    /**
     * Dispatches on the tile key; keys other than 1, 2, 3, 4, 6 and 7 do nothing.
     */
    public void handleItemClick(View view, VerifyModuleData item) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{view, item}, this, patchRedirect4, false, 12899)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, item}, this, patchRedirect4, false, 12899);
        } else if (item.getKey() == 1) {
            // Keys 1 and 2 only log an event here, and only when NetworkUtils.isRestricted is
            // false.
            if (!NetworkUtils.isRestricted(getContext())) {
                Map<String, Object> params = new HashMap<>();
                params.put("isSuccess", 1);
                AnalyticsTracker.logEvent(null, "hometab", null, "clickverifybutton", params);
            }
        } else if (item.getKey() == 2) {
            if (getContext() != null) {
                if (!NetworkUtils.isRestricted(getContext())) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("isSuccess", 1);
                    AnalyticsTracker.logEvent(null, "hometab", null, "clickscanbutton", params);
                }
            }
        } else if (item.getKey() == 3) {
            if (getContext() != null) {
                // Key 3 opens a fixed payment page with the current POI id from KeyboardUtils
                // appended as the poiId query parameter, then logs clickpaybutton.
                String url = "https://merchant-pay.example/hui/apppaybscanc?poiId=" + KeyboardUtils.getPoiId();
                IntentHelper.openUriWithExtras(getContext(), Uri.parse(url), null);

                Map<String, Object> params = new HashMap<>();
                params.put("isSuccess", 1);
                AnalyticsTracker.logEvent(null, "hometab", null, "clickpaybutton", params);
            }
        } else if (item.getKey() == 4) {
            // Key 4 opens its redirect link when present; clickorderbutton is logged whether or
            // not a link was opened.
            if (getContext() != null) {
                String url = item.getRedirectUrl();

                if (!TextUtils.isEmpty(url)) {
                    IntentHelper.openUriWithExtras(getContext(), Uri.parse(url), null);
                }

                Map<String, Object> params = new HashMap<>();
                params.put("isSuccess", 1);
                AnalyticsTracker.logEvent(null, "hometab", null, "clickorderbutton", params);
            }
        } else if (item.getKey() == 6) {
            // Key 6 goes through openRedirect and logs the same clickorderbutton event as key 4.
            if (getContext() != null) {
                openRedirect(item.getRedirectUrl());

                Map<String, Object> params = new HashMap<>();
                params.put("isSuccess", 1);
                AnalyticsTracker.logEvent(null, "hometab", null, "clickorderbutton", params);
            }
        } else if (item.getKey() == 7) {
            // Key 7 opens its link through openRedirect and logs clickzhihuibutton with no
            // parameters.
            if (getContext() != null) {
                openRedirect(item.getRedirectUrl());
                AnalyticsTracker.logEvent(null, "hometab", null, "clickzhihuibutton", null);
            }
        }
    }

    /**
     * Empty or null links are skipped rather than parsed.
     */
    private void openRedirect(String url) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect4, false, 12900)) {
            PatchProxy.accessDispatchVoid(new Object[]{url}, this, patchRedirect4, false, 12900);
        } else if (!TextUtils.isEmpty(url)) {
            IntentHelper.openUriWithExtras(getContext(), Uri.parse(url), null);
        }
    }

    @Override
    protected int getBackgroundColorRes() {
        // Background comes from the biz_bg_theme color resource.
        return R.color.biz_bg_theme;
    }

    @Override
    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[0], this, patchRedirect4, false, 12901)) {
            return (RecyclerView.ItemDecoration) PatchProxy.accessDispatch(new Object[0], this, patchRedirect4, false, 12901);
        } else {
            // Divider uses the biz_list_driver_bg color with size 0.
            return new DividerDecorationBuilder(getContext()).setColor(getResources().getColor(R.color.biz_list_driver_bg)).setSize(0).build();
        }

    }

    /**
     * Builds and stores a dialog builder with the given title, message and a cancel button; this
     * method does not show the dialog.
     */
    public void setNotCanVerfiyDialog(FragmentActivity activity, String title, String desc, final String couponUrl) {
        if (patchRedirect4 != null && PatchProxy.isSupport(new Object[]{activity, title, desc, couponUrl}, this, patchRedirect4, false, 12902)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, title, desc, couponUrl}, this, patchRedirect4, false, 12902);
        } else {
            notCanVerifyDialog = new MTAlertDialog.Builder(activity);
            notCanVerifyDialog.setTitle(title);
            notCanVerifyDialog.setMessage(desc);
            notCanVerifyDialog.setNegativeButton(getResources().getString(R.string.biz_dialog_cancel), null);
            // The button that opens the coupon page is added only when couponUrl is not blank.
            if (StringUtils.isNotBlank(couponUrl)) {
                notCanVerifyDialog.setPositiveButton(getResources().getString(R.string.verify_open_coupon), new DialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 12903)) {
                            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 12903);
                        } else if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                            IntentHelper.openUri(getContext(), Uri.parse(couponUrl));
                        }
                    }
                });
            }
        }
    }
}
