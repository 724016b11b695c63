/*
 * Callback contract for settings rows: one method reports a click along with the screen it opens,
 * and the other decides the highlight on each bind.
 */
package com.dianping.horai.common.settings;

import android.support.v4.app.Fragment;

/**
 * The third argument of onClickedItem is the clicked item's SettingsItem.ISettings.
 */
public interface ISettingsClick {
    /**
     * 点击这个元素的时候，点击状态视图取决于是否有界面出来
     *
     * @param targetFragmentClass  点击之后需要展示的界面的class
     * @param state                点击之后视图的展示状态，无界面弹出时使用
     */
    void onClickedItem(Class<? extends Fragment> targetFragmentClass, boolean state, SettingsItem.ISettings click);

    /**
     * 每次绑定视图都需要重新判断此项元素的视图展示状态，点击的视图和正常的视图对比明显，所以需要进行判断
     * 点击状态下，文字背景等都需要改变
     */
    boolean showClickState(Class<? extends Fragment> targetFragmentClass);
}
