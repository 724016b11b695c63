/*
 * Shows a four-column row of verify actions whose item keys 1 to 4 pick what a tap does. The row
 * is first built locally from ModuleType and then replaced by the server list. Once that list
 * arrives, a pending-count request updates a badge on the key-4 icon. Outside code sets listeners
 * and the two flags that gate coupon verification. Keys 1 and 2 go through shouldBlockVerify; keys
 * 3 and 4 do not.
 */
package com.sankuai.merchant.food.main.view.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.homepage.api.HomeApiService;
import com.sankuai.merchant.food.main.config.ModuleType;
import com.sankuai.merchant.food.main.model.VerifyModuleData;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.util.ToastUtils;
import com.sankuai.merchant.food.verify.ScanToVerifyActivity;
import com.sankuai.merchant.platform.base.component.ui.ListItemHolder;
import com.sankuai.merchant.platform.base.component.ui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.base.component.ui.decoration.DividerBuilder;
import com.sankuai.merchant.platform.base.component.ui.widget.BadgeView;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.net.ApiCaller;
import com.sankuai.merchant.platform.base.net.base.ApiCallback;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.monitor.NetworkMonitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VerifyRecyclerModule extends BaseRecyclerModule<VerifyModuleData> {

    private InputClickListener inputClickListener;

    private HandleIntentListener handleIntentListener;

    // 是否有可验券的商品
    private boolean hasDealCanVerify = true;

    // 是否加载过数据
    private boolean dataLoaded = false;

    /**
     * Defaults to false, which blocks keys 1 and 2 silently until a caller enables it.
     */
    private boolean canHandleVerify;

    /**
     * Holds the key-4 icon weakly so the badge can attach to it without keeping a recycled view
     * alive.
     */
    private WeakReference<View> iconView;

    private BadgeView todoBadge;

    public VerifyRecyclerModule(Context context) {
        this(context, null);
    }

    public VerifyRecyclerModule(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHeader(true, null, null);
        // The local list is shown first so the row is not empty while the server request is
        // running.
        hideWideDriver();
        initViews();
        loadVerifyModules();
    }

    public void setInputClickListener(InputClickListener inputClickListener) {
        this.inputClickListener = inputClickListener;
    }

    public void setHandleIntentListener(HandleIntentListener handleIntentListener) {
        this.handleIntentListener = handleIntentListener;
    }

    public void setCanHandleVerify(boolean canHandleVerify) {
        this.canHandleVerify = canHandleVerify;
    }

    public void setHasDealCanVerify(boolean hasDealCanVerify) {
        this.hasDealCanVerify = hasDealCanVerify;
    }

    @Override
    protected void initLoader(ModuleManager moduleManager) {
        moduleManager.register("module_verify", this);
    }

    /**
     * Before the first successful load this fetches the modules, which in turn fetches the count;
     * after it, only the badge count is refreshed.
     */
    @Override
    public void onModuleShow() {
        if (!dataLoaded) {
            loadVerifyModules();
        } else {
            loadTodoCount();
        }
    }

    @Override
    public void onPause() {

    }

    private void initViews() {
        ModuleType[] moduleTypes = ModuleType.values();
        List<VerifyModuleData> verifyModuleDatas = new ArrayList<>();

        // The last ModuleType is left out, and keys start at 1: with five types, keys 1 to 4 are
        // made.
        for (int i = 0; i < moduleTypes.length - 1; i++) {
            ModuleType moduleType = moduleTypes[i];
            VerifyModuleData moduleData = new VerifyModuleData();
            moduleData.setDesc(getContext().getString(moduleType.getDescRes()));
            moduleData.setKey(i + 1);
            verifyModuleDatas.add(moduleData);
        }
        if (verifyModuleDatas.size() > 0) {
            setupRecyclerList(verifyModuleDatas);
        }
    }

    private void loadVerifyModules() {
        HomeApiService service = ApiClient.getHomeApiService();
        if (service != null) {
            ApiCaller.call(service.getVerifyModule(),
                    new ApiCallback<List<VerifyModuleData>>() {

                        @Override
                        public void onSuccess(ApiResponse<List<VerifyModuleData>> response) {
                            // Only onSuccess is handled, and only a successful response replaces
                            // the list, so a failure leaves the local list in place. The listener
                            // runs after the list is set.
                            if (response.isSuccess()) {
                                dataLoaded = true;
                                clearList();
                                List<VerifyModuleData> list = response.getData();
                                setupRecyclerList(list);
                                loadTodoCount();
                                if (handleIntentListener != null) {
                                    handleIntentListener.onHandled();
                                }
                            }
                        }
                    });
        }
    }

    private void loadTodoCount() {
        HomeApiService service = ApiClient.getHomeApiService();
        if (service != null) {
            ApiCaller.call(service.getTodoCount(),
                    new ApiCallback<Integer>() {

                        @Override
                        public void onSuccess(ApiResponse<Integer> response) {
                            if (response.isSuccess()) {
                                Integer integer = response.getData();
                                showTodoBadge(integer);
                            }
                        }
                    });
        }
    }

    @Override
    protected ItemAdapter<VerifyModuleData> getAdapter() {
        return new ItemAdapter<VerifyModuleData>(R.layout.food_home_module_verify_item, null) {
            @Override
            protected void bindItem(ListItemHolder itemHolder, VerifyModuleData item, int position) {
                itemHolder.setText(R.id.tv_name, item.getDesc());
                // Binding key 4 records its icon; showTodoBadge needs this, so a count that
                // arrives before the key-4 cell is bound is dropped.
                if (item.getKey() == 4) {
                    iconView = new WeakReference<>(itemHolder.getView(R.id.icon));
                }
                ModuleType moduleType = ModuleType.fromKey(item.getKey());
                // An unknown key keeps whatever icon the layout already has.
                if (moduleType != null) {
                    itemHolder.setImageRes(R.id.icon, moduleType.getIconRes());
                }
            }
        };
    }


    private void showTodoBadge(int todoCount) {
        if (iconView == null || iconView.get() == null) {
            return;
        }
        // The badge is made once and reused, so later counts only change its target, number or
        // visibility.
        if (todoBadge == null) {
            todoBadge = new BadgeView(iconView.get().getContext());
            todoBadge.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
            todoBadge.setBackground(13, Color.parseColor("#FA6102"));
            todoBadge.setTodoBadgeSize(16.0F);
        }
        // A count of zero or less hides the badge instead of showing 0.
        if (todoCount > 0) {
            todoBadge.setTargetView(iconView.get());
            todoBadge.setBadgeCount(todoCount);
        } else {
            todoBadge.setVisibility(View.GONE);
        }

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onItemClick(View view, VerifyModuleData data) {
        // Key 1 needs an input listener set; otherwise the tap falls through and no other branch
        // matches, so nothing happens.
        if (data.getKey() == 1 && inputClickListener != null) { // 输入验证券
            if (!shouldBlockVerify()) {
                inputClickListener.onInputClick();
            }
        } else if (data.getKey() == 2 && getContext() != null) { // 扫码验证
            if (!shouldBlockVerify()) {
                Intent intent = new Intent(getContext(), ScanToVerifyActivity.class);
                getContext().startActivity(intent);
                AnalyticsTracker.trackEvent(AnalyticsTracker.COUPON_QRCODE);
                Map<String, Object> extras = new HashMap<>();
                extras.put("isSuccess", 1);
                AnalyticsTracker2.track(null, "hometab", null, "clickscanbutton", extras);
            }
        } else if (data.getKey() == 3 && getContext() != null) { // 扫码买单
            // The store id from KeyboardUtils is appended to the payment link as the poiId query
            // parameter.
            String instUrl = "https://common.shop.example/hui/apppaybscanc?poiId=" + KeyboardUtils
                    .getPoiId();
            IntentRouter.open(getContext(), Uri.parse(instUrl), null);
            AnalyticsTracker.trackEvent(AnalyticsTracker.PHONEBUY_QR);
            Map<String, Object> extras = new HashMap<>();
            extras.put("isSuccess", 1);
            AnalyticsTracker2.track(null, "hometab", null, "clickpaybutton", extras);
        } else if (data.getKey() == 4 && getContext() != null) { // 待处理
            String redirectUrl = data.getRedirectUrl();
            if (!TextUtils.isEmpty(redirectUrl)) {
                IntentRouter.open(getContext(), Uri.parse(redirectUrl), null);
            }
            Map<String, Object> extras = new HashMap<>();
            extras.put("isSuccess", 1);
            AnalyticsTracker2.track(null, "hometab", null, "clickpendingbutton", extras);
        }
    }

    /**
     * Returns false only when canHandleVerify is true, the network is up and hasDealCanVerify is
     * true. The network is checked first, so being offline shows that message even when there are
     * also no deals. When canHandleVerify is false it blocks with no message.
     */
    private boolean shouldBlockVerify() {
        if (canHandleVerify) {
            if (!NetworkMonitor.isNetworkAvailable(getContext())) {
                ToastUtils.showToast(getContext(), R.string.no_network_to_verify);
            } else if (!hasDealCanVerify) {
                ToastUtils.showToast(getContext(), R.string.no_deal_to_verify);
            } else {
                return false;
            }
        }
        return true;
    }


    @Override
    protected RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DividerBuilder.Builder(getContext())
                .color(getResources().getColor(R.color.biz_list_driver_bg))
                .setSize(0).build();
    }

    @Override
    protected int getBackgroundColor() {
        // Returns a color resource id, not a color value.
        return R.color.biz_bg_theme;
    }

    /**
     * Set by the host; without it, key-1 taps do nothing.
     */
    public interface InputClickListener {

        /**
         * 输入验证券
         */
        void onInputClick();

    }

    /**
     * Lets the host act after the server list replaces the local one; it runs only on a successful
     * response.
     */
    public interface HandleIntentListener {

        /**
         * 验证模块加载完成后回调
         */
        void onHandled();
    }
}
