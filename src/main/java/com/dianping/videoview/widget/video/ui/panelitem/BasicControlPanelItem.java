/*
 * Defines the contract for widgets that a SimpleControlPanel hosts. Each widget is identified by
 * an integer type code and gets panel status through the inherited listener. Visibility arrives as
 * mode strings, given separately for normal and fullscreen, and manageVisibility receives the
 * current panel status and fullscreen flag to decide what is shown.
 */
package com.dianping.videoview.widget.video.ui.panelitem;

import com.dianping.videoview.widget.video.ui.SimpleControlPanel;

/**
 * 基础的控制面板控件接口，所有的可作为子项加入SimpleControlPanel的控件都必须实现这个接口。
 * 可通过组合View的方式定制UI样式。
 */
public interface BasicControlPanelItem extends SimpleControlPanel.PanelStatusListener {
    /**
     * Negative, so it cannot collide with any assigned code, since all of those are positive.
     */
    int ITEM_TYPE_NOT_ASSIGNED = -1;  // 未设置控件类型
    /**
     * Codes are grouped by hundreds: 1xx images, 2xx toggles, 3xx bars, 4xx text, with 1000 and
     * 2000 for layouts. A variant takes the next value in its group, such as 111 after 110 or 301
     * after 300.
     */
    int TYPE_IMAGE_ITEM = 100;  // 图片显示控件
    int TYPE_IMAGE_BUTTON = 110;  // 图片按钮控件
    int TYPE_PLAY_BUTTON = 111;
    int TYPE_TOGGLE_IMAGE = 200;  // 2状态切换按钮
    int TYPE_PLAY_CONTROL = 210;  // 播放/暂停控制按钮
    int TYPE_FULLSCREEN = 220;  // 全屏切换按钮
    int TYPE_VOLUMN = 230;  // 音量控制按钮
    int TYPE_SEEKBAR = 300;  // 播放进度条
    int TYPE_KEY_POINT_SEEKBAR = 301;
    int TYPE_PROGRESSBAR = 310;  // 加载进度条
    int TYPE_TEXT = 400;  // 文本显示控件
    int TYPE_TIMETEXT_CURRENT = 410;  // 当前播放时间
    int TYPE_TIMETEXT_TOTAL = 411;  // 播放总时长
    int TYPE_TIMETEXT_REMAIN = 412;  // 待播放剩余时长
    int TYPE_LINEARLAYOUT = 1000;  // 线性布局--弹性布局
    int TYPE_RELATIVELAYOUT = 2000;  // 相对布局--位置布局

    /**
     * 更新操作单个控件自己相关的内容，如切换自身的图标。
     */
    void selfUpdate();

    /**
     * 接收上层设置过来的显示/隐藏状态控制开关。
     *
     * @param normalMode   设置普通模式下的控件状态
     * @param fullscreenMode  设置全屏模式下的控件状态
     */
    void setPanelItemVisibility(String normalMode, String fullscreenMode);

    /**
     * 当前的状态和全屏信息，管理显示/隐藏
     */
    void manageVisibility(SimpleControlPanel.PanelStatus status, boolean fullscreen);

    /**
     * Overload taking a single mode string instead of separate normal and fullscreen strings.
     */
    void setPanelItemVisibility(String mode);

    /**
     * 设置控件的父控件（控制面板）
     */
    void setControlPanelParent(SimpleControlPanel controlPanelParent);

    /**
     * 获取该控件的控件类型。
     */
    int getType();

    /**
     * 全屏状态发生变化
     */
    void onFullscreenStatusChanged(boolean isFullscreen);
}
