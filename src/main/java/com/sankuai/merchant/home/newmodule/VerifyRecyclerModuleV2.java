package com.sankuai.merchant.home.newmodule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.enviroment.Environment;
import com.sankuai.merchant.enviroment.service.AccountService;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApi;
import com.sankuai.merchant.home.api.HomepageApiService;
import com.sankuai.merchant.home.config.VerifyModules;
import com.sankuai.merchant.home.model.DialogRecommendBiz;
import com.sankuai.merchant.home.model.TodoCountModel;
import com.sankuai.merchant.home.model.VerifyDialogModel;
import com.sankuai.merchant.home.model.VerifyModuleItem;
import com.sankuai.merchant.home.modulemgr.ModuleManager;
import com.sankuai.merchant.home.view.BaseHomeModuleBlock;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager;
import com.sankuai.merchant.platform.base.util.ColorUtils;
import com.sankuai.merchant.platform.base.util.ContextUtils;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;
import com.sankuai.merchant.platform.fast.baseui.adapter.BaseRecyclerAdapter;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.fast.baseui.ui.ViewHolder;
import com.sankuai.merchant.platform.fast.media.imageloader.ImageLoader2;
import com.sankuai.merchant.platform.fast.widget.MTBadgeView;
import com.sankuai.merchant.platform.net.GsonProvider;
import com.sankuai.merchant.platform.net.listener.SuccessListener;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.platform.utils.CollectionUtils2;
import com.sankuai.merchant.platform.utils.DensityUtils;
import unnamed.ToastUtils3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Overrides the BaseHomeModuleBlock hooks for the view holder, adapter, layout manager and item
 * decoration, and implements ModuleManager.ModuleListener so count changes reach updateBadge.
 */
public class VerifyRecyclerModuleV2 extends BaseHomeModuleBlock implements ModuleManager.ModuleListener {
    /**
     * Passed to the PatchProxy.isSupport checks at the top of most methods; when a check returns
     * true, PatchProxy.accessDispatch handles the call and the method body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Weak reference to the badge on the tile whose key is 4, captured in onBindItem and read by
     * updateBadge; being weak, it does not keep a recycled item view alive, so a null get() must
     * be handled.
     */
    public WeakReference<MTBadgeView> todoCountBadge;
    /**
     * Set only for the type-2 recommend dialog, so that its view click handlers, which never
     * receive the dialog, can dismiss it; each new type-2 dialog replaces the previous value.
     */
    private BaseDialog recommendDialog;

    /**
     * Callback run after a non-empty server module list has been applied to the grid.
     */
    public interface OnModulesLoadedListener {
        void onModulesLoaded();
    }

    public SharkPushManager.PushListener sharkPushListener;
    /**
     * Optional and null unless set from outside; it is skipped when the server returns an empty
     * list.
     */
    public OnModulesLoadedListener modulesLoadedListener;

    static {
        // Runs once when the class loads, registering with PaladinResolver before any layout is
        // resolved through it.
        PaladinResolver.register("02275485991f15ba72e9985ffc9b8fe8");
    }

    /**
     * All setup happens in the two-argument constructor; the patch check here only runs after that
     * setup has finished.
     */
    public VerifyRecyclerModuleV2(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "867f6b24ec1c41e1d349494dd5657fac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "867f6b24ec1c41e1d349494dd5657fac");
            return;
        }
    }

    /**
     * Builds the push listener before anything registers it, fills the grid with default tiles so
     * it has content before the first onRefresh, adjusts margins, and only then registers for push
     * and ModuleManager count updates.
     */
    public VerifyRecyclerModuleV2(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        if (PatchProxy.isSupport(new Object[]{paramContext, paramAttributeSet}, this, changeQuickRedirect, false, "e738a433e3f4ae1bed1dc8e445c359ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{paramContext, paramAttributeSet}, this, changeQuickRedirect, false, "e738a433e3f4ae1bed1dc8e445c359ea");
        } else {
            sharkPushListener = new SharkPushManager.PushListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onReceive(String paramString) {
                    if (PatchProxy.isSupport(new Object[]{paramString}, this, changeQuickRedirect, false, "c38b6af0e886ed37a7309e12b9b0e9d4", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{paramString}, this, changeQuickRedirect, false, "c38b6af0e886ed37a7309e12b9b0e9d4");
                    } else {
                        // Shows the raw push payload as a toast before parsing.
                        ToastUtils3.show("TodoOrdersCountManager收到SharkPush数据:" + paramString);
                        TodoCountModel todoCountModel = GsonProvider.get().fromJson(paramString, TodoCountModel.class);
                        // Sends push counts through the same ModuleManager path as fetchTodoCount,
                        // so either source reaches the badge only through onTodoCountChanged.
                        if (todoCountModel != null)
                            ModuleManager.getInstance().notifyTodoCount(todoCountModel.getTodoOrderCnt(), todoCountModel.getTimestamp());
                    }
                }
            };
            initViews();
            initModuleList();
            adjustMargins();
            ToastUtils3.show("首页--添加--待办订单数量监听");
            SharkPushManager.registerListener("todoOrderCnt", sharkPushListener);
            ModuleManager moduleManager = ModuleManager.getInstance();
            // Unregistering first keeps one ModuleManager entry for this view even if it was
            // already registered.
            moduleManager.unregister(this);
            moduleManager.register(this);
        }
    }

    /**
     * Sets 7dp left and right margins on contentView only when its layout params carry margins;
     * other layout param types are left alone. At a density of 2.0, for example, 7dp is about 14
     * pixels. The divider is hidden in both cases.
     */
    private void adjustMargins() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7cb87534cec6eca25409ada113b348b6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7cb87534cec6eca25409ada113b348b6");
            return;
        }
        ViewGroup.LayoutParams localLayoutParams = contentView.getLayoutParams();
        if ((localLayoutParams instanceof ViewGroup.MarginLayoutParams)) {
            int i = DensityUtils.dp2px(getContext(), 7.0F);
            ViewGroup.MarginLayoutParams localMarginLayoutParams = (ViewGroup.MarginLayoutParams) localLayoutParams;
            localMarginLayoutParams.leftMargin = i;
            localMarginLayoutParams.rightMargin = i;
        }
        hideDivider();
    }

    /**
     * Ignores its argument and reloads the tiles from the server.
     */
    @Override
    public void onRefresh(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "96a0e0edb94edde72de76e919b409fd7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "96a0e0edb94edde72de76e919b409fd7");
        } else {
            loadModules();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the push and ModuleManager registrations removed in onDetachedFromWindow,
        // unregistering first so no second entry is stacked.
        SharkPushManager.unregisterListener("todoOrderCnt", sharkPushListener);
        SharkPushManager.registerListener("todoOrderCnt", sharkPushListener);
        ModuleManager moduleManager = ModuleManager.getInstance();
        moduleManager.unregister(this);
        moduleManager.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "efd14fdb2648bad43990b954fdbb1811", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "efd14fdb2648bad43990b954fdbb1811");
            return;
        }
        // Undoes the push and ModuleManager registrations made in the constructor or on attach.
        SharkPushManager.unregisterListener("todoOrderCnt", sharkPushListener);
        ToastUtils3.show("首页--取消--待办订单数量监听");
        ModuleManager.getInstance().unregister(this);
        // The superclass detach runs last, after both listeners have been removed.
        super.onDetachedFromWindow();
    }

    /**
     * Returns a new holder that wraps this view on each call.
     */
    @Override
    public ModuleViewHolder getViewHolder() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6c5d14ac3b5f5afc0e46c1c1d1bc229", 4611686018427387904L) ? (ModuleViewHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6c5d14ac3b5f5afc0e46c1c1d1bc229") : new ModuleViewHolder<>(this);
    }

    /**
     * Builds one tile per VerifyModules constant, in declaration order, with its key, localized
     * description and jump URL. No dialog is attached, so clicks on these default tiles navigate.
     * Icons are added later in onBindItem from the same enum.
     */
    private void initModuleList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6b9a38d3c335a853d515f81b033a9a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6b9a38d3c335a853d515f81b033a9a4");
            return;
        }
        ArrayList<VerifyModuleItem> list = new ArrayList<VerifyModuleItem>();
        for (VerifyModules module : VerifyModules.values()) {
            VerifyModuleItem temp = new VerifyModuleItem();
            temp.setKey(module.getKey());
            temp.setDesc(getContext().getString(module.getDescId()));
            temp.setJumpUrl(module.getJumpUrl());
            list.add(temp);
        }
        setupRecyclerList(list);
    }

    /**
     * Requests the server module list for the current POI id, sending null when that id is empty.
     * Only a success listener is attached, so on failure the current tiles stay on screen.
     */
    private void loadModules() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54366492ef22287b93b53b9f63716e98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54366492ef22287b93b53b9f63716e98");
            return;
        }
        ((MerchantRequest) new MerchantRequest<>().call(HomeApi.getService().getVerifyModuleV2(TextUtils.isEmpty(ColorUtils.getPoiId()) ? null : ColorUtils.getPoiId())).success(new SuccessListener<List<VerifyModuleItem>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@NonNull List<VerifyModuleItem> paramList) {
                handleModules(paramList);
            }

            // Clears the list first so both branches start empty: an empty or null server list
            // hides the whole block, and a non-empty one makes it visible and rebinds the grid.
            // The count is fetched only for a logged-in user, and the loaded listener runs last,
            // after the new tiles are in place.
            public void handleModules(@NonNull List<VerifyModuleItem> moduleList) {
                if (PatchProxy.isSupport(new Object[]{moduleList}, this, changeQuickRedirect, false, "680b8c5bd6c440dd2033ac882865d8fc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{moduleList}, this, changeQuickRedirect, false, "680b8c5bd6c440dd2033ac882865d8fc");
                } else {
                    clearList();
                    if (CollectionUtils2.isEmpty(moduleList)) {
                        VerifyRecyclerModuleV2.this.setVisibility(View.GONE);
                    } else {
                        VerifyRecyclerModuleV2.this.setVisibility(View.VISIBLE);
                        // Drops the old badge reference so updateBadge cannot write to a view from
                        // the previous list; binding the key-4 tile sets it again.
                        todoCountBadge = null;
                        setupRecyclerList(moduleList);
                        AccountService accountService = Environment.getAccountService();
                        if (accountService != null && accountService.isLogin())
                            fetchTodoCount();
                        if (modulesLoadedListener != null)
                            modulesLoadedListener.onModulesLoaded();
                    }
                }
            }
        })).send();
    }


    /**
     * Asks the server for the pending order count, sending "0" when the POI id is empty;
     * loadModules sends null instead. Nothing is requested when HomeApi.getService() returns null.
     * The result is not applied here but handed to ModuleManager, which reaches this view through
     * onTodoCountChanged.
     */
    public void fetchTodoCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36aa23c5f14e87cb2a8b1b7510e8b841", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36aa23c5f14e87cb2a8b1b7510e8b841");
            return;
        }
        HomepageApiService service = HomeApi.getService();
        if (service != null) {
            String poiId = ColorUtils.getPoiId();
            ((MerchantRequest) new MerchantRequest<>().call(service.getTodoCount(TextUtils.isEmpty(poiId) ? "0" : poiId)).success(new SuccessListener<TodoCountModel>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@NonNull TodoCountModel todoCountModel) {
                    handleTodoCount(todoCountModel);
                }

                public void handleTodoCount(@NonNull TodoCountModel todoCountModel) {
                    if (PatchProxy.isSupport(new Object[]{todoCountModel}, this, changeQuickRedirect, false, "eb2afdaccec24d4613a5fb9ad5460a21", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{todoCountModel}, this, changeQuickRedirect, false, "eb2afdaccec24d4613a5fb9ad5460a21");
                    } else
                        ModuleManager.getInstance().notifyTodoCount(todoCountModel.getTodoOrderCnt(), todoCountModel.getTimestamp());
                }
            })).send();
        }
    }

    @Override
    public BaseRecyclerAdapter<VerifyModuleItem> getAdapter() {
        // Creates a new adapter on each call, using the item layout resolved through
        // PaladinResolver.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b79fbc0ed342557179ad41918976bc0", 4611686018427387904L) ? (BaseRecyclerAdapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b79fbc0ed342557179ad41918976bc0") : new BaseRecyclerAdapter<VerifyModuleItem>(PaladinResolver.resolve(R.layout.home_module_verify_item_v2), null) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onBindItem(ViewHolder holder, VerifyModuleItem item, int position) {
                if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, "d538bdce418ae72edfa78b3ce6ef31a6", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, "d538bdce418ae72edfa78b3ce6ef31a6");
                } else {
                    holder.setText(R.id.home_verify_name, item.getDesc());
                    // Each bind of a key-4 tile replaces the stored badge, so the most recently
                    // bound view is the one updateBadge changes.
                    if (item.getKey() == 4) {
                        MTBadgeView badgeView = (MTBadgeView) holder.getView(MTBadgeView.VIEW_ID);
                        badgeView.setTypeface(Typeface.DEFAULT_BOLD);
                        todoCountBadge = new WeakReference<>(badgeView);
                    }
                    // valueOfTab can return null for a key the enum does not know; such a tile
                    // keeps its text but gets no icon and records no position.
                    VerifyModules module = VerifyModules.valueOfTab(item.getKey());
                    if (module != null) {
                        // The position is stored on the enum constant itself, so it is shared by
                        // every user of VerifyModules rather than held per adapter.
                        module.setPosition(position);
                        holder.setImageResource(R.id.home_verify_icon, module.getResId());
                    }
                }
            }
        };
    }

    /**
     * Counts above 99 show "99+", so 150 becomes "99+" and 7 becomes "7". A count of zero or less
     * hides the badge. Nothing happens if no key-4 tile has been bound or its view has been
     * collected.
     */
    public void updateBadge(int todoCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(todoCount)}, this, changeQuickRedirect, false, "2f40fd0583840d8ec6fd4ffe28ee3cc2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(todoCount)}, this, changeQuickRedirect, false, "2f40fd0583840d8ec6fd4ffe28ee3cc2");
        } else if (todoCount > 0) {
            if (todoCountBadge != null) {
                MTBadgeView mtBadgeView = todoCountBadge.get();
                if (mtBadgeView != null) {
                    String badgeText;
                    if (todoCount > 99) {
                        badgeText = "99+";
                    } else
                        badgeText = String.valueOf(todoCount);
                    String curContent = mtBadgeView.getText();
                    // Null text means the badge has never been filled, so the show animation
                    // plays; later updates play the change animation. Hiding keeps the old text,
                    // so a count that comes back after dropping to zero plays the change
                    // animation.
                    if (curContent == null) {
                        mtBadgeView.setText(badgeText);
                        mtBadgeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.home_todo_order_count_show));
                    } else {
                        mtBadgeView.setText(badgeText);
                        mtBadgeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.home_todo_order_count_change));
                    }
                    mtBadgeView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (todoCountBadge != null) {
                MTBadgeView mtBadgeView = todoCountBadge.get();
                if (mtBadgeView != null)
                    mtBadgeView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // Four equal columns filled row by row, so eight tiles take two rows and a fifth tile
        // starts a second row.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5e0658a93abdae76bdb6ec7b878cf77", 4611686018427387904L) ? (RecyclerView.LayoutManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5e0658a93abdae76bdb6ec7b878cf77") : new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
    }

    /**
     * Returning null adds no divider decoration between tiles.
     */
    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return null;
    }

    @Override
    public void onItemClick(View view, Object item) {
        // The items come from this module's adapter, so the cast expects a VerifyModuleItem; any
        // other type would throw ClassCastException.
        handleItemClick(view, (VerifyModuleItem) item);
    }

    /**
     * Logs a click event only for the INPUT_CODE, QR_CODE, HISTORY and ORDER keys, each with its
     * own event id and the same page id; other keys log nothing.
     */
    private void trackModuleClick(int key) {
        if (PatchProxy.isSupport(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, "1efc59fae7856c9167b4e23c987fa219", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, "1efc59fae7856c9167b4e23c987fa219");
        } else if (key == VerifyModules.INPUT_CODE.getKey()) {
            AnalyticsTracker.logClick("b_merchant_cm8g5sit_mc", "c_merchant_4apsgaf9");
        } else if (key == VerifyModules.QR_CODE.getKey()) {
            AnalyticsTracker.logClick("b_merchant_k4gz3qo2_mc", "c_merchant_4apsgaf9");
        } else if (key == VerifyModules.HISTORY.getKey()) {
            AnalyticsTracker.logClick("b_merchant_z14w66fg_mc", "c_merchant_4apsgaf9");
        } else if (key == VerifyModules.ORDER.getKey()) {
            AnalyticsTracker.logClick("b_merchant_wwwv0un3_mc", "c_merchant_4apsgaf9");
        }
    }

    /**
     * The checks run in a fixed order. A missing or logged-out account goes to login before
     * anything else, even for a null item. An unavailable context or null item then stops
     * silently. The click is tracked before the action, so reload and dialog clicks are counted
     * too.
     */
    public void handleItemClick(View view, VerifyModuleItem item) {
        if (PatchProxy.isSupport(new Object[]{view, item}, this, changeQuickRedirect, false, "4c0bfb249dd308a81f97e04a9ca3071e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, item}, this, changeQuickRedirect, false, "4c0bfb249dd308a81f97e04a9ca3071e");
            return;
        }
        AccountService accountService = Environment.getAccountService();
        if (accountService == null || !accountService.isLogin()) {
            IntentLauncher.toLogin(getContext());
            return;
        }
        if (!ContextUtils.isUnavailable(getContext())) {
            if (item == null)
                return;
            trackModuleClick(item.getKey());
            // The "illegal_url" marker reloads the module list from the server instead of opening
            // anything.
            if (TextUtils.equals("illegal_url", item.getJumpUrl())) {
                loadModules();
                return;
            }
            if (!item.isHasDialog()) {
                String jumpUrl = item.getJumpUrl();
                // The order module is opened for a result (request code 100)
                if (item.getKey() == VerifyModules.ORDER.getKey() && !TextUtils.isEmpty(jumpUrl)) {
                    IntentLauncher.startActivityForResult((FragmentActivity) getContext(), Uri.parse(jumpUrl), 100);
                } else {
                    // openUrl ignores an empty URL, so an ORDER tile with no jump URL ends up here
                    // and does nothing.
                    openUrl(jumpUrl);
                }
            } else {
                VerifyDialogModel dialogModel = item.getDialog();
                if (dialogModel != null)
                    showDialog(dialogModel);
            }
        }
    }

    /**
     * Shows nothing unless the context is a FragmentActivity. The dialog cannot be cancelled, so
     * it closes only through its buttons or views. Type 1 offers confirm and cancel, type 2 shows
     * the recommend view, and type 3 has one button that logs the title; any other type shows
     * nothing.
     */
    private void showDialog(VerifyDialogModel dialogModel) {
        if (PatchProxy.isSupport(new Object[]{dialogModel}, this, changeQuickRedirect, false, "47a81c8b93b7dfdb5af97aaf7825cfd2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogModel}, this, changeQuickRedirect, false, "47a81c8b93b7dfdb5af97aaf7825cfd2");
            return;
        }
        if (!(getContext() instanceof FragmentActivity)) {
            return;
        }
        final FragmentActivity activity = (FragmentActivity) getContext();
        BaseDialog.Builder builder = new BaseDialog.Builder<>();
        builder.setCancelable(false);
        switch (dialogModel.getType()) {
            case 1:
                final String confirmUrl;
                // The URL is read once and captured, so the confirm lambda opens the value present
                // when the dialog was built.
                confirmUrl = dialogModel.getConfirmJumpUrl();
                builder.setTitle(dialogModel.getTitle());
                builder.addButton(dialogModel.getConfirmName(), 1, dialog -> confirmSettle(confirmUrl, dialog));
                builder.addButton(dialogModel.getCancelName(), 0, dialog -> cancelSettle(dialog));
                builder.build().show(activity);
                break;
            case 2:
                DialogRecommendBiz recommendBiz = dialogModel.getRecommendBiz();
                // A type-2 model without recommendBiz shows nothing.
                if (recommendBiz == null)
                    break;
                builder.setContentView(createRecommendView(recommendBiz, dialogModel.getTitle(), view -> onRecommendClick(recommendBiz, view), view -> dismissRecommend(view)));
                // Stored before show so that onRecommendClick and dismissRecommend can reach this
                // dialog.
                recommendDialog = builder.build();
                recommendDialog.show(activity);
                break;
            case 3:
                builder.setTitle(dialogModel.getTitle());
                builder.addButton(R.string.home_dialog_btn_text, 1, new BaseDialog.OnButtonClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onButtonClick(BaseDialog dialogFragment) {
                        if (PatchProxy.isSupport(new Object[]{dialogFragment}, this, changeQuickRedirect, false, "02eb948785bde9c5b754acb09a6ca2b4", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{dialogFragment}, this, changeQuickRedirect, false, "02eb948785bde9c5b754acb09a6ca2b4");
                        } else {
                            Map<String, Object> data = new HashMap<String, Object>();
                            // The dialog title is logged under the "error" key with the click
                            // event.
                            data.put("error", dialogModel.getTitle());
                            AnalyticsTracker.logEvent(null, "home", null, "click_errorbox", data, dialogFragment.getButton(0));
                        }
                    }
                });
                builder.build().show(activity);
                break;
        }
    }

    /**
     * Logs the confirm click, then opens the URL; an empty URL only logs.
     */
    private void confirmSettle(String confirmUrl, BaseDialog dialogFragment) {
        if (PatchProxy.isSupport(new Object[]{confirmUrl, dialogFragment}, this, changeQuickRedirect, false, "6d3c0788fb3cfdf60a57b1fdeb5ae4b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{confirmUrl, dialogFragment}, this, changeQuickRedirect, false, "6d3c0788fb3cfdf60a57b1fdeb5ae4b7");
            return;
        }
        AnalyticsTracker.logEvent(null, "home", null, "click_tosettle", null, dialogFragment.getButton(0));
        openUrl(confirmUrl);
    }

    /**
     * Uses no instance state and only logs the cancel click; it opens nothing.
     */
    private static void cancelSettle(BaseDialog dialogFragment) {
        if (PatchProxy.isSupport(new Object[]{dialogFragment}, null, changeQuickRedirect, true, "ef04383d741aebae58adbfa275c9a2a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialogFragment}, null, changeQuickRedirect, true, "ef04383d741aebae58adbfa275c9a2a3");
            return;
        }
        AnalyticsTracker.logEvent(null, "home", null, "click_cancelsettle", null, dialogFragment.getButton(1));
    }

    /**
     * Opens the business jump URL, logs the business title with the click, then dismisses the
     * stored recommend dialog.
     */
    private void onRecommendClick(DialogRecommendBiz recommendBiz, View itemView) {
        if (PatchProxy.isSupport(new Object[]{recommendBiz, itemView}, this, changeQuickRedirect, false, "12bf7d497a5a4f91c7a8586bd0bd5c86", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{recommendBiz, itemView}, this, changeQuickRedirect, false, "12bf7d497a5a4f91c7a8586bd0bd5c86");
            return;
        }
        openUrl(recommendBiz.getJumpUrl());
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("business", recommendBiz.getBizTitle());
        AnalyticsTracker.logEvent(null, "home", null, "click_cooperate", data, itemView);
        if (recommendDialog != null) {
            recommendDialog.dismiss();
        }
    }

    /**
     * Wired to the close icon; it only dismisses the stored dialog and logs nothing.
     */
    private void dismissRecommend(View itemView) {
        if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "fb65c09a634306b93c320182896b4c70", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "fb65c09a634306b93c320182896b4c70");
            return;
        }
        if (recommendDialog != null) {
            recommendDialog.dismiss();
        }
    }

    /**
     * Inflates the recommend layout with no parent and fills it from recommendBiz and the dialog
     * title. The icon loads only for a non-empty icon URL. The jump button gets its listener only
     * when the jump URL is non-empty, so otherwise tapping it does nothing. The close icon is
     * always wired.
     */
    private View createRecommendView(DialogRecommendBiz recommendBiz, String dialogTitle, View.OnClickListener toJumpListener,
                                     View.OnClickListener closeJumpListener) {
        if (PatchProxy.isSupport(new Object[]{recommendBiz, dialogTitle, toJumpListener, closeJumpListener}, this, changeQuickRedirect, false, "7d9d2a1e3bc716baa10b86eca1c0255d", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{recommendBiz, dialogTitle, toJumpListener, closeJumpListener},
                    this, changeQuickRedirect, false, "7d9d2a1e3bc716baa10b86eca1c0255d");
        }

        View contentView = LayoutInflater.from(getContext()).inflate(PaladinResolver.resolve(R.layout.home_recommend_dialog), null);
        TextView title = contentView.findViewById(R.id.home_recommend_title);
        TextView name = contentView.findViewById(R.id.home_recommend_name);
        TextView desc = contentView.findViewById(R.id.home_recommend_desc);
        ImageView iconUrl = contentView.findViewById(R.id.home_recommend_icon);
        ImageView closeIconUrl = contentView.findViewById(R.id.home_recommend_close);
        // Enlarges the close icon's touch area by 30 on each side, making the small icon easier to
        // hit.
        ColorUtils.expandTouchArea(closeIconUrl, 30.0F, 30.0F, 30.0F, 30.0F);
        Button toJump = contentView.findViewById(R.id.home_recommend_button);

        title.setText(dialogTitle);
        name.setText(recommendBiz.getBizTitle());
        desc.setText(recommendBiz.getDesc());
        if (!TextUtils.isEmpty(recommendBiz.getIconUrl())) {
            ImageLoader2.getInstance().load(recommendBiz.getIconUrl()).into(iconUrl);
        }
        toJump.setText(recommendBiz.getJumpDesc());
        if (!TextUtils.isEmpty(recommendBiz.getJumpUrl())) {
            toJump.setOnClickListener(toJumpListener);
        }
        closeIconUrl.setOnClickListener(closeJumpListener);

        return contentView;
    }

    /**
     * A null or empty URL is ignored; any other string is parsed as a Uri and passed to
     * IntentLauncher with no extras.
     */
    public void openUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "ffa3a51302aeebf23f4d07c5482b700d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "ffa3a51302aeebf23f4d07c5482b700d");
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            IntentLauncher.startActivity(getContext(), Uri.parse(url), null);
        }
    }

    /**
     * Applies the count only when the context is an Activity that is not finishing; other
     * contexts, or an Activity that is closing, leave the badge unchanged. The timestamp is not
     * used here.
     */
    @Override
    public void onTodoCountChanged(int todoCount, long timestamp) {
        if (PatchProxy.isSupport(new Object[]{new Integer(todoCount), new Long(timestamp)}, this, changeQuickRedirect, false, "ca6da98bf8dd627f7a9bc285f190f407", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(todoCount), new Long(timestamp)}, this, changeQuickRedirect, false, "ca6da98bf8dd627f7a9bc285f190f407");
            return;
        }
        if (getContext() != null && (getContext() instanceof Activity) && !((Activity) getContext()).isFinishing()) {
            updateBadge(todoCount);
        }
    }

    /**
     * No reset work is needed in this module.
     */
    @Override
    public void onReset() {

    }

    /**
     * Index changes do not affect this module.
     */
    @Override
    public void onIndexChanged(int number) {

    }
}
