package com.meituan.android.mrn.monitor;

/**
 * Receives FMP timing points from layout and interaction tracking at view-tree and window level.
 */
public interface IFsTimeChangeListener {

    /**
     * 当界面布局发生变化时，计时采集 View Hierarchy s树种view的交互事件的时机
     */
    void setFmpByLayout(long ts);

    /**
     * 当界面交互发生变化时，计时采集 View Hierarchy s树种view的交互事件的时机
     */
    void setFmpByInteraction(long ts);

    /**
     * 计时采集 Window 级别的交互事件的时机
     */
    void setFmpByInteractionTreeNode(long ts);

    /**
     * 计时采集 Window 级别的交互事件的时机
     */
    void setFmpByLayoutTreeNode(long ts);

    /**
     * 通知 TargetView 已经设置了链路计时 Mark Point 的时机
     */
    void notifyTargetViewHasMarked();
}
