/*
 * A home-screen block shows business menu entries in a grid. It starts with ten empty placeholder
 * cells and replaces them with the server's menu list each time its page is selected or
 * unselected. The adapter binds each cell's name, icon and optional badge. The badge on the
 * all-business entry is hidden once a stored preference records a click on it. A click first
 * reports an analytics event, then either sets that preference, shows a confirmation dialog, or
 * opens the menu's jump URL. The columnCount field is shared: placeholders set it to 5, a server
 * response sets the server's per-line count, and getLayoutManager raises anything below 4 to 4.
 */
package com.sankuai.merchant.home.newmodule;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.ApiRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.NetworkUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtil2;
import com.sankuai.merchant.coremodule.ui.adapter.RecyclerAdapter;
import com.sankuai.merchant.coremodule.ui.decoration.DecorationHelper;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.home.R;
import com.sankuai.merchant.home.adapter.ModuleViewHolder;
import com.sankuai.merchant.home.api.HomeApiProvider;
import unnamed.PoiStorage;
import com.sankuai.merchant.home.data.DialogData;
import com.sankuai.merchant.home.model.CommonMenu;
import com.sankuai.merchant.home.model.Menu;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.view.BaseHomeModuleBlock;
import com.sankuai.merchant.home.view.MenuBadge;
import com.sankuai.merchant.platform.base.component.dagger.DaggerComponentHolder;
import com.sankuai.merchant.platform.base.component.ui.ItemViewHolder;
import com.sankuai.merchant.platform.base.imageloader.ImageLoaderInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新首页所有业务区块
 */
public class BusinessModule extends BaseHomeModuleBlock {
    public BusinessModule(Context context) {
        super(context);
        // Unlike the other two constructors, this one forces full width and fills the grid with
        // placeholders.
        setupParams();
    }

    public BusinessModule(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusinessModule(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The initializer runs after the super constructor but before setupParams, so the one-argument
     * constructor still ends with 5 from showPlaceholders.
     */
    private int columnCount = 4;
    /**
     * Holds the has_click_all_business flag, which is written in handleMenuClick and read by
     * shouldShowBadge.
     */
    private SharedPreferences preferences = DaggerComponentHolder.get().getComponent().getPreferences();

    @Override
    public ModuleViewHolder getViewHolder() {
        return new BusinessHolder(this);
    }

    private void setupParams() {
        // Params can be null before the view is attached, so a MATCH_PARENT by WRAP_CONTENT set is
        // created; either way the width ends up MATCH_PARENT.
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.setLayoutParams(params);
        showPlaceholders();
    }

    @Override
    public void onItemClick(View v, Object data) {
        // Placeholder cells carry null, which this cast passes through and handleMenuClick
        // ignores.
        Menu menu = (Menu) data;
        handleMenuClick(v, menu);
    }

    public void handleMenuClick(View v, Menu menu) {
        if (menu == null) return;
        HashMap<String, Object> args = new HashMap<>();
        args.put("name", menu.getName());
        if (v.getTag() instanceof Integer) {
            // The tag is the 0-based adapter position set in convert; it is reported 1-based, so
            // the third cell (tag 2) reports position 3.
            args.put("position", ((int) v.getTag()) + 1);
        }
        if (menu.isHasBadge() && menu.getBadge() != null ) {
            // The badge text is reported only under the same condition the adapter uses to show
            // the badge, with null text sent as an empty string.
            if (shouldShowBadge(menu)) {
                args.put("txt", menu.getBadge().getText() == null ? "" : menu.getBadge().getText());
            }
        }
        AnalyticsReporter.reportClick("merchant", this.getContext(), "b_5jq10jp9", args, "c_776m8z0f");
        // Everything below runs only when a jump URL exists and the network check reports a
        // connection.
        if (StringUtil.isNotEmpty(menu.getJumpUrl()) && NetworkUtils.isNetworkAvailable(this.getContext())) {
            if ("merchant://home.example/allBusiness".equals(menu.getJumpUrl())) {
                // apply writes to disk asynchronously, but the in-memory value changes at once, so
                // shouldShowBadge returns false for this entry on any later rebinding.
                preferences.edit()
                        .putBoolean("has_click_all_business", true)
                        .apply();
                this.refreshAfterAllBusiness();
            } else if (menu.isHasDialog()) {
                final DialogData dialRawData = menu.getDialog();
                if (dialRawData != null && this.getContext() instanceof FragmentActivity) {
                    MTAlertDialog.Builder dialBuilder = new MTAlertDialog.Builder((FragmentActivity) this.getContext());
                    dialBuilder.setCancelable(false);
                    dialBuilder.setTitle(dialRawData.getTitle());
                    dialBuilder.setNegativeButton(dialRawData.getCancelName(), null);
                    dialBuilder.setPositiveButton(dialRawData.getConfirmName(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming opens the dialog's own confirm URL, not the menu's jump
                            // URL; an empty URL just closes the dialog.
                            if (!TextUtils.isEmpty(dialRawData.getConfirmJumpUrl())) {
                                IntentHelper.start(BusinessModule.this.getContext(), Uri.parse(dialRawData.getConfirmJumpUrl()));
                            }
                        }
                    });
                    dialBuilder.setCanceledOnTouchOutside(false);
                    dialBuilder.show();
                }
                return;
            }
            // Ordinary entries pass their id and name along with the jump URL.
            Bundle bundle = new Bundle();
            bundle.putInt("id", menu.getId());
            bundle.putString("name", menu.getName());
            IntentHelper.open(this.getContext(), Uri.parse(menu.getJumpUrl()), bundle);
        }
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A server count of 0 or 3 becomes 4, while 5 stays 5; this also keeps GridLayoutManager
        // from receiving a span count below 1, which it rejects.
        if (columnCount < 4) {
            columnCount = 4;
        }
        return new GridLayoutManager(this.getContext(), columnCount);
    }

    private void showPlaceholders() {
        // Ten null entries fill two rows of five columns.
        columnCount = 5;
        this.clearItems();
        List<Menu> placeHolderMenus = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            placeHolderMenus.add(null);
        }
        this.setupRecyclerList(placeHolderMenus);
    }

    @Override
    public RecyclerView.ItemDecoration getDividerItemDecoration() {
        return new DecorationHelper.Builder(this.getContext())
                .setOrientation(0)
                .build();
    }

    @Override
    public RecyclerAdapter getAdapter() {
        // The adapter starts with no data, and convert treats a null menu as a placeholder cell.
        return new RecyclerAdapter<Menu>(R.layout.home_all_bussiness_item, null) {
            @Override
            public void convert(ItemViewHolder holder, Menu menu, int position) {
                if (menu != null) {
                    // The tag stores the position read back by handleMenuClick; placeholder cells
                    // get no tag.
                    holder.itemView.setTag(position);
                    holder.setText(R.id.tv_item_name, StringUtil.isEmpty(menu.getName()) ? "--" : menu.getName());
                    ImageLoaderInitializer.get().load(menu.getIconUrl()).placeholder(R.mipmap.home_default_icon).into((ImageView) holder.getView(R.id.iv_icon));
                    MenuBadge badge = (MenuBadge) holder.getView(R.id.mb_badge);
                    if (menu.isHasBadge() && menu.getBadge() != null) {
                        if (shouldShowBadge(menu)) {
                            badge.setVisibility(View.VISIBLE);
                            Menu.Badge menuBadge = menu.getBadge();
                            // resolveColor falls back to the given resource color when the server
                            // color cannot be used.
                            badge.setBgColor(ChartFormatUtils.resolveColor(BusinessModule.this.getContext(), menuBadge.getBgColor(), R.color.home_business_default_menubadge_bg));
                            // Text that is blank after trimming, such as two spaces, selects badge
                            // type 1 and sets no text; any other text selects type 2 with its text
                            // color.
                            if (StringUtil.isBlank(menuBadge.getText())) {
                                badge.setBadgeType(1);
                            } else {
                                badge.setBadgeType(2);
                                badge.setTextColor(ChartFormatUtils.resolveColor(BusinessModule.this.getContext(), menuBadge.getTextColor(), R.color.white));
                                badge.setText(menuBadge.getText());
                            }
                        } else {
                            // Every path sets the badge visibility explicitly, because a recycled
                            // cell keeps the state from whatever menu it showed before.
                            badge.setVisibility(View.GONE);
                        }
                    } else {
                        badge.setVisibility(View.GONE);
                    }
                } else {
                    holder.setImageResource(R.id.iv_icon, R.mipmap.home_default_icon);
                    holder.setText(R.id.tv_item_name, "--");
                    MenuBadge badge = (MenuBadge) holder.getView(R.id.mb_badge);
                    // Only this branch checks the badge view for null before hiding it.
                    if (badge != null) {
                        badge.setVisibility(View.GONE);
                    }
                }
            }
        };
    }

    /**
     * Returns false only when the entry targets the all-business URL and the flag is already set;
     * every other URL returns true.
     */
    private boolean shouldShowBadge(Menu menu) {
        return !("merchant://home.example/allBusiness".equals(menu.getJumpUrl())
                && preferences.getBoolean("has_click_all_business", false));
    }

    @Override
    public void onPageSelected(int position) {
        loadCommonMenu();
    }

    @Override
    public void onPageUnselected(int position) {
        // Selecting and unselecting the page both trigger a fresh request.
        loadCommonMenu();
    }

    private void loadCommonMenu() {
        PoiList.CityPoiList.Poi currentPoi = PoiStorage.getInstance().getSavedPoi();

        final HashMap<String, Integer> map = new HashMap<>();
        // The poiId parameter is sent only when a saved POI exists and its id is not -1; otherwise
        // the request goes out with an empty map.
        if (currentPoi != null && currentPoi.getPoiId() != -1) {
            map.put("poiId", currentPoi.getPoiId());
        }
        // The context must be a FragmentActivity, otherwise this cast throws ClassCastException.
        new ApiRequest.Builder<CommonMenu>((FragmentActivity) this.getContext())
                .call(HomeApiProvider.get().getCommonMenu(map))
                .onSuccess(new ApiRequest.SuccessCallback<CommonMenu>() {
                    @Override
                    public void getSuccessData(CommonMenu data) {
                        renderCommonMenu(data);
                    }
                })
                .onError(new ApiRequest.ErrorCallback() {
                    @Override
                    public void getErrorData(ApiResponse.Error error) {
                        onLoadFailed();
                    }
                })
                .execute();
    }

    private void renderCommonMenu(CommonMenu menu) {
        // A null response leaves the current cells and column count unchanged.
        if (menu == null) return;
        // The count is stored as received; getLayoutManager applies the minimum of 4.
        columnCount = menu.getCountPerLine();
        this.clearItems();
        this.setupRecyclerList(menu.getMenus());
    }

    private void onLoadFailed() {
        //展示占位符
        List<Menu> menuList = getList();
        // Placeholders return only when no list is shown or the first entry is still a
        // placeholder, so previously loaded menus stay visible; the toast appears in either case.
        if (CollectionUtils.isEmpty(menuList) || menuList.get(0) == null) {
            showPlaceholders();
        }
        final String error = this.getContext().getString(R.string.home_no_network_to_verify);
        ToastUtil2.show(this.getContext(), error);
    }

    /**
     * The holder adds nothing beyond binding this module to the base view holder.
     */
    private static class BusinessHolder extends ModuleViewHolder<BusinessModule> {

        public BusinessHolder(BusinessModule module) {
            super(module);
        }
    }
}
