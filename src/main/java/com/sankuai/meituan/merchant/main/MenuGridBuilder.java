/*
 * Lays out a list of menus as a grid of three columns inside a container and wires each cell's
 * click to navigation. populateMenus walks the list and opens a new row every third item through
 * createMenuRow, which also appends a horizontal divider below the row. createMenuItem inflates
 * each cell, and createVerticalDivider separates cells within a row. A short last row is padded
 * with blank, unclickable cells so every row holds three. The views are built fresh after the
 * container is cleared.
 */
package com.sankuai.meituan.merchant.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.mtnb.MTNB;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.meituan.merchant.jsBridge.NativeModuleManager;
import com.sankuai.meituan.merchant.model.Menu;
import com.sankuai.meituan.merchant.mylib.MTToast;

import java.util.List;

import unnamed.StringUtils;
import unnamed.TouchableImageTarget;

public class MenuGridBuilder {

    public static void populateMenus(final Context context, LayoutInflater inflater,
            ViewGroup group, List<Menu> menus) {
        // An empty or null list returns before removeAllViews, so whatever the container already
        // shows stays.
        if (menus == null || menus.isEmpty())
            return;

        final int ITEM_PER_ROW = 3; // 3列
        ViewGroup currentMenuRow = null;
        group.removeAllViews();
        for (int i = 0; i < menus.size(); i++) {
            // Indexes 0, 3, 6 and so on start a new row; with five menus, rows open at 0 and 3.
            if (i % ITEM_PER_ROW == 0) {
                currentMenuRow = MenuGridBuilder.createMenuRow(inflater, true, group);
            }

            final Menu menu = menus.get(i);
            // The mdeals keyword switches the cell's badge to the deal-entry image and forces the
            // badge visible.
            boolean isDeal = "mdeals".equals(menu.getKeyword());
            View menuItemView = MenuGridBuilder.createMenuItem(inflater, currentMenuRow,
                    menu.getDefaultIcon(), menu.getTitle(), menu.getIconUrl(),
                    menu.isNew(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(context != null) {
                                // Items that require the master account stop here with a toast,
                                // before any navigation or analytics event.
                                if (menu.isNeedMaster() && !BizAccStore.getAccount().isMaster()) {
                                    MTToast.makeText(context, "此账号无权限，请使用管理员账号查看").show();
                                    return;
                                }

                                if ("mforum".equals(menu.getKeyword())) {
                                    // 论坛页通过 MTNB 的 URI 在本应用内打开
                                    Intent intent = new Intent();
                                    // The forum URL is passed as the url query parameter of an
                                    // in-app URI, and setPackage limits resolution to this app's
                                    // own activities.
                                    Uri.Builder builder = Uri.parse("ishop://www.shop.example/mtnb/").buildUpon();
                                    builder.appendQueryParameter("url", menu.getRedirectUrl());
                                    intent.setData(builder.build());
                                    intent.setPackage(context.getPackageName());

                                    context.startActivity(intent);
                                    MTNB.setJsNativeModuleManagerClass(NativeModuleManager.class);
                                } else {
                                    // Other menus go through MerchantURI, with the keyword and
                                    // combo flag in the extras.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("keyword", menu.getKeyword());
                                    bundle.putBoolean("iscombo", menu.isCombo());
                                    MerchantURI.startActivity(context, Uri.parse(menu.getRedirectUrl()), bundle);
                                }
                                AnalyticsEvent.logEventByName(menu.getGa());
                            }
                        }
                    }, isDeal);
            // Every cell except a row's first gets a vertical divider in front of it.
            if (i % ITEM_PER_ROW != 0 && currentMenuRow != null) {
                currentMenuRow.addView(MenuGridBuilder.createVerticalDivider(inflater));
            }
            if (currentMenuRow != null)
                currentMenuRow.addView(menuItemView);
        }

        // Pads the last row: with 7 menus, 7 % 3 = 1, so 3 - 1 = 2 blank cells are added, each
        // after its own divider.
        if (menus.size() % ITEM_PER_ROW != 0) {
            for (int i = 0; i < ITEM_PER_ROW - menus.size() % ITEM_PER_ROW; i++) {
                if (currentMenuRow != null) {
                    currentMenuRow.addView(MenuGridBuilder.createVerticalDivider(inflater));
                    View menuItemView = MenuGridBuilder.createMenuItem(inflater, currentMenuRow,
                            0, null, null, false, null, false);
                    currentMenuRow.addView(menuItemView);
                }
            }
        }
    }

    private static View createMenuItem(LayoutInflater inflater, ViewGroup parent,
            int iconId, String title, String url, boolean isNew, View.OnClickListener listener, boolean isDeal) {
        // Inflated with attachToRoot false, so the caller decides where the cell goes.
        View menu = inflater.inflate(R.layout.mt_menu, parent, false);
        TextView menuTitle = (TextView) menu.findViewById(R.id.title);
        ImageView menuIcon = (ImageView) menu.findViewById(R.id.icon);
        final ImageView imageView = (ImageView) menu.findViewById(R.id.isnew);

        // 显示new标记或入驻标记
        int newVisible = (isDeal || isNew) ? View.VISIBLE : View.GONE;
        int backgroundRes = isDeal ? R.drawable.ic_guide_deal_entry : R.drawable.ic_recommend;
        imageView.setBackgroundResource(backgroundRes);

        // Padding cells pass a null title, which leaves the layout's text as it is.
        if (StringUtils.isNotEmpty(title))
            menuTitle.setText(title);
        TouchableImageTarget mTouchableImageTarget = TouchableImageTarget.create(inflater.getContext(), menuIcon);
        mTouchableImageTarget.loadWithPlaceholder(url, iconId);

        imageView.setVisibility(newVisible);

        // Without a listener the cell is made not clickable, which is the case for padding cells.
        if (listener != null) {

            menu.setOnClickListener(listener);
        }
        else
            menu.setClickable(false);
        return menu;
    }

    private static ViewGroup createMenuRow(LayoutInflater inflater, boolean addDivider, ViewGroup parent) {
        ViewGroup row = (ViewGroup) inflater.inflate(R.layout.mt_menu_line, parent, false);
        // The row is added to the parent here, and with addDivider a horizontal divider follows
        // it.
        parent.addView(row);
        if (addDivider) {
            parent.addView(createHorizontalDivider(inflater));
        }
        return row;
    }

    private static View createVerticalDivider(LayoutInflater inflater) {
        View divider = new View(inflater.getContext());
        divider.setBackgroundResource(R.color.bg_divider_wb);
        // One pixel wide and the full row height.
        divider.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        return divider;
    }

    private static View createHorizontalDivider(LayoutInflater inflater) {
        View divider = new View(inflater.getContext());
        divider.setBackgroundResource(R.color.bg_divider_wb);
        divider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return divider;
    }

}
