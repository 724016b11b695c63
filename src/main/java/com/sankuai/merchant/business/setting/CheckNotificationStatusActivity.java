/*
 * Shows a troubleshooting screen with a checklist of vendor system settings that can stop the app
 * from receiving notifications, plus two clickable entries. onCreate first builds checkItems from
 * the detected ROM vendor. initView then hands that list to a NotificationCheckItem adapter inside
 * a vertical RecyclerView, so the list must exist before the view is set up. The solution text
 * opens a customer service route, and the receive-notification row opens notification settings
 * only when ViewUtils6.isLoggedIn returns false.
 */
package com.sankuai.merchant.business.setting;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.utils.ROMUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginParams;
import unnamed.Logger22;
import unnamed.NotificationCheckItem;
import unnamed.UiUtils2;
import unnamed.UriRouter;
import unnamed.ViewUtils6;

public class CheckNotificationStatusActivity extends BaseActivity implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecyclerView checklistView;
    public TextView solutionView;
    /**
     * Built once per onCreate by buildCheckItems; it stays empty, not null, on devices matching
     * none of the four vendors.
     */
    public List<LoginParams> checkItems;
    public NotificationCheckItem checklistAdapter;
    public ConstraintLayout receiveNotificationLayout;

    static {
        com.meituan.android.paladin.a.c(-5267174764039586124L);
    }

    /**
     * Checks Huawei, Xiaomi, Oppo and Vivo in that order, and only the first match adds entries.
     * Each LoginParams entry reuses the builder fields: appId and accessToken carry two display
     * texts, openId a settings package name, and unionId the full class name of an activity in
     * that package.
     */
    private void buildCheckItems() {
        // If a patch is registered for this method, PatchProxy runs it in place of the body and
        // the method returns at once; each guard of this shape in these files works the same way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3925122)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3925122);
            return;
        }
        checkItems = new ArrayList<>();
        if (ROMUtils.isHuawei()) {
            // Huawei gets four entries. Three point into the vendor's system manager package,
            // while the battery entry opens an activity in the stock com.android.settings package.
            checkItems.add(new LoginParams.Builder()
                    .setAppId("\"经营宝\"自启动")
                    .setAccessToken("请调整为\"允许\"状态")
                    .setOpenId("com.huawei.systemmanager")
                    .setUnionId("com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity")
                    .build());
            checkItems.add(new LoginParams.Builder()
                    .setAppId("手机省电模式")
                    .setAccessToken("请调整为\"关闭\"状态")
                    .setOpenId("com.huawei.systemmanager")
                    .setUnionId("com.huawei.systemmanager.power.ui.HwPowerManagerActivity")
                    .build());
            checkItems.add(new LoginParams.Builder()
                    .setAppId("电池优化")
                    .setAccessToken("请调整为\"不允许\"状态")
                    .setOpenId("com.android.settings")
                    .setUnionId("com.android.settings.Settings$HighPowerApplicationsActivity")
                    .build());
            checkItems.add(new LoginParams.Builder()
                    .setAppId("锁屏清理")
                    .setAccessToken("请调整为\"不清理\"状态")
                    .setOpenId("com.huawei.systemmanager")
                    .setUnionId("com.huawei.systemmanager.optimize.process.ProtectActivity")
                    .build());
        } else if (ROMUtils.isXiaomi()) {
            // Xiaomi gets two entries, spread over two different system packages.
            checkItems.add(new LoginParams.Builder()
                    .setAppId("\"经营宝\"自启动")
                    .setAccessToken("请调整为\"允许\"状态")
                    .setOpenId("com.miui.securitycenter")
                    .setUnionId("com.miui.permcenter.autostart.AutoStartManagementActivity")
                    .build());
            checkItems.add(new LoginParams.Builder()
                    .setAppId("手机神隐模式")
                    .setAccessToken("请调整为\"无限制\"状态")
                    .setOpenId("com.miui.powerkeeper")
                    .setUnionId("com.miui.powerkeeper.ui.HiddenAppsConfigActivity")
                    .build());
        } else if (ROMUtils.isOppo()) {
            // the second character of the ROM version picks the newer or the older package set
            boolean isSeries3 = false;
            // Example: a version "V3.0" has length 4 and its second character "3" parses to 3, so
            // the newer set is used; "V2.1" gives 2 and the older set. A null, empty or
            // two-character version leaves isSeries3 false, as does a non-digit second character,
            // whose NumberFormatException is only logged.
            String colorVer = ROMUtils.getColorOsVersion();
            if (!TextUtils.isEmpty(colorVer) && colorVer.length() > 2) {
                if (colorVer.substring(1, 2) != null) {
                    try {
                        isSeries3 = Integer.parseInt(colorVer.substring(1, 2)) >= 3;
                    } catch (NumberFormatException e) {
                        Logger22.debug(e.getMessage());
                    }
                }
            }
            if (isSeries3) {
                // Newer set: all three entries target com.coloros packages.
                checkItems.add(new LoginParams.Builder()
                        .setAppId("\"经营宝\"自启动")
                        .setAccessToken("请调整为\"允许\"状态")
                        .setOpenId("com.coloros.safecenter")
                        .setUnionId("com.coloros.safecenter.startupapp.StartupAppListActivity")
                        .build());
                checkItems.add(new LoginParams.Builder()
                        .setAppId("手机省电模式")
                        .setAccessToken("请调整为\"关闭\"状态")
                        .setOpenId("com.coloros.oppoguardelf")
                        .setUnionId("com.coloros.powermanager.fuelgaue.PowerConsumptionActivity")
                        .build());
                checkItems.add(new LoginParams.Builder()
                        .setAppId("手机耗电保护")
                        .setAccessToken("请调整为\"关闭\"状态")
                        .setOpenId("com.coloros.oppoguardelf")
                        .setUnionId("com.coloros.powermanager.fuelgaue.PowerUsageModelActivity")
                        .build());
            } else {
                // Older set: the first two entries target com.color.safecenter, but the third
                // still uses the com.coloros.oppoguardelf package.
                checkItems.add(new LoginParams.Builder()
                        .setAppId("\"经营宝\"自启动")
                        .setAccessToken("请调整为\"允许\"状态")
                        .setOpenId("com.color.safecenter")
                        .setUnionId("com.color.safecenter.permission.startup.StartupAppListActivity")
                        .build());
                checkItems.add(new LoginParams.Builder()
                        .setAppId("手机省电模式")
                        .setAccessToken("请调整为\"关闭\"状态")
                        .setOpenId("com.color.safecenter")
                        .setUnionId("com.color.powermanager.PowerMgrActivity")
                        .build());
                checkItems.add(new LoginParams.Builder()
                        .setAppId("手机耗电保护")
                        .setAccessToken("请调整为\"关闭\"状态")
                        .setOpenId("com.coloros.oppoguardelf")
                        .setUnionId("com.coloros.oppoguardelf.MonitoredPkgActivity")
                        .build());
            }
        } else if (ROMUtils.isVivo()) {
            // Vivo gets three entries; the do-not-disturb one opens an activity inside
            // com.android.settings.
            checkItems.add(new LoginParams.Builder()
                    .setAppId("\"经营宝\"自启动")
                    .setAccessToken("请调整为\"允许\"状态")
                    .setOpenId("com.vivo.permissionmanager")
                    .setUnionId("com.vivo.permissionmanager.activity.BgStartUpManagerActivity")
                    .build());
            checkItems.add(new LoginParams.Builder()
                    .setAppId("手机高耗电")
                    .setAccessToken("请调整为\"允许\"状态")
                    .setOpenId("com.vivo.abe")
                    .setUnionId("com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity")
                    .build());
            checkItems.add(new LoginParams.Builder()
                    .setAppId("手机勿扰模式")
                    .setAccessToken("请调整为\"关闭\"状态")
                    .setOpenId("com.android.settings")
                    .setUnionId("com.android.settings.Settings$VivoZenModeSettingsActivity")
                    .build());
        }
    }

    /**
     * Expects checkItems to be filled, so it must run after buildCheckItems. It binds the three
     * views, attaches the adapter with the checklist item layout, and registers this activity as
     * click listener for the solution text and the receive-notification row.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15722780)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15722780);
            return;
        }
        checklistView = (RecyclerView) findViewById(R.id.rv_notification_checklist);
        solutionView = (TextView) findViewById(R.id.tv_notification_check_solution);
        receiveNotificationLayout = (ConstraintLayout) findViewById(R.id.l_receive_notification);
        checklistAdapter = new NotificationCheckItem(this, R.layout.notification_check_list_item);
        checklistView.setLayoutManager(new LinearLayoutManager(this));
        checklistAdapter.appendItems(checkItems);
        checklistView.setAdapter(checklistAdapter);
        solutionView.setOnClickListener(this);
        receiveNotificationLayout.setOnClickListener(this);
        // Adds the dp_1 dimension, in whole pixels, below every row including the last, leaving a
        // thin gap between items.
        checklistView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = getResources().getDimensionPixelOffset(R.dimen.dp_1);
            }
        });
        setTitleText("问题排查");
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 8724630)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 8724630);
            return;
        }
        // Dispatches on view id; any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.tv_notification_check_solution:
                // Builds the argument bundle through UiUtils2 and passes it with the customService
                // route to UriRouter.
                Bundle serviceArgs = UiUtils2.buildCustomerServiceArgs("broadcast_poi_channle_mtShopApp", true, 14);
                UriRouter.openUriWithBundle(this, Uri.parse("merchant://app.example/customService"), serviceArgs);
                break;
            case R.id.l_receive_notification:
                // Opens notification settings only when isLoggedIn returns false; otherwise the
                // tap is ignored.
                if (!ViewUtils6.isLoggedIn(this)) {
                    ViewUtils6.openNotificationSettings(this);
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 16675040)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 16675040);
            return;
        }
        // super.onCreate runs first, then the list is built before initView reads it. Swapping the
        // last two calls would make initView read checkItems before it is assigned.
        super.onCreate(savedInstanceState);
        buildCheckItems();
        initView();
    }

    /**
     * Layout resource this screen reports to BaseActivity through this override; unlike
     * ContactBDActivity, it calls no setContentView itself.
     */
    @Override
    public int getContentViewLayoutId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12250004)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12250004);
        }
        return R.layout.activity_check_notification_status;
    }
}
