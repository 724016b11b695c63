/*
 * Builds the settings list for three tabs and redraws it whenever a tab is chosen. tabIndex starts
 * at 1 and is set by onTabSelected, which then calls loadSettings. loadSettings appends title,
 * setting and divider items for the matching tab to a fresh list and hands it to updateItems. The
 * tab numbers 1, 2 and 3 are the same ids given to the TabItem entries from getTabItems, and any
 * other value yields an empty list. setupViews opens TableTypeListFragment in the right-hand pane.
 */
package com.dianping.horai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.dianping.horai.manager.config.ShopConfigManager;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends BaseSettingsFragment {
    private int optionOne;
    private int optionTwo;
    private int optionThree;
    /**
     * Selected tab, compared against 1, 2 and 3 in loadSettings; it defaults to 1, so the first
     * build shows the queueing tab.
     */
    private int tabIndex;

    @Override
    public void setupViews(View view, @Nullable Bundle savedInstanceState) {
        showInRightPane(TableTypeListFragment.class);
    }

    public SettingsFragment() {
        super();
        this.optionOne = 1;
        this.optionTwo = 2;
        this.optionThree = 3;
        this.tabIndex = 1;
    }

    @Override
    public void loadSettings() {
        ArrayList arrayList = new ArrayList();
        // Dividers sit only between items within a section; a title item starts each new section
        // without one.
        if (this.tabIndex == 1) {
            addTitleItem(arrayList, "取号界面");
            addTableTypeItem(arrayList);
            addDividerItem(arrayList);
            addNumDisplayModeItem(arrayList);
            addDividerItem(arrayList);
            addRemarkItem(arrayList);
            addDividerItem(arrayList);
            addShowPageItem(arrayList);
            addDividerItem(arrayList);
            addAutoResetItem(arrayList);
            addDividerItem(arrayList);
            addUserTakePassItem(arrayList);
            addDividerItem(arrayList);
            addSkipDelayItem(arrayList);
            addDividerItem(arrayList);
            addTableNumItem(arrayList);
            addTitleItem(arrayList, "取号方式");
            addDpEntranceItem(arrayList);
            addDividerItem(arrayList);
            addScanSelfServeItem(arrayList);
            addTitleItem(arrayList, "叫号");
            addCallModeItem(arrayList);
            addDividerItem(arrayList);
            addCallVoiceItem(arrayList);
            addDividerItem(arrayList);
            addInqueueDialogItem(arrayList);
            addTitleItem(arrayList, "排队信息展示");
            addWaitTimeItem(arrayList);
        }
        if (this.tabIndex == 2) {
            addTitleItem(arrayList, "等位营销");
            addPromotionItem(arrayList);
            // The QR-code switch item and its divider are added only when the shop config reports
            // switchEnable equal to 1.
            if (ShopConfigManager.getInstance().getQrCodeSwitchDetail().switchEnable == 1) {
                addDividerItem(arrayList);
                addQrcodeSwitchItem(arrayList);
            }
            addTitleItem(arrayList, "等位宣传");
            addCustomPromptItem(arrayList);
            addDividerItem(arrayList);
            addBroadcastItem(arrayList);
        }
        if (this.tabIndex == 3) {
            addTitleItem(arrayList, "软件与设备配置");
            addDividerItemIfTablet(arrayList);
            addTitleItem(arrayList, "外接设备配置");
            addPrinterItem(arrayList);
            addDividerItem(arrayList);
            addBluetoothItem(arrayList);
            addDividerItem(arrayList);
            addTvConnectionItem(arrayList);
            addDividerItem(arrayList);
            addMultiLoginItem(arrayList);
        }
        // Always called, so the list is replaced even when tabIndex matches no tab.
        updateItems(arrayList);
    }

    @Override
    public void onTabSelected(int position) {
        // The stored value must match one of the ids checked in loadSettings for any items to
        // appear.
        this.tabIndex = position;
        loadSettings();
    }

    @Override
    public List<BaseSettingsFragment.TabItem> getTabItems() {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new BaseSettingsFragment.TabItem(1, "排位等号"));
        arrayList.add(new BaseSettingsFragment.TabItem(2, "营销宣传"));
        arrayList.add(new BaseSettingsFragment.TabItem(3, "软件与设备"));
        return arrayList;
    }

    @Override
    public int getLayoutMode() {
        return 2;
    }

    @Override
    public void release() {
    }
}
