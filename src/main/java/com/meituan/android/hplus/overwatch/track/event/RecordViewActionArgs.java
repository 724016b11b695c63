package com.meituan.android.hplus.overwatch.track.event;

import android.support.annotation.Keep;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * One object carries arguments for every action type. Only the fields whose comment names the
 * record's action apply to it.
 */
@Keep
public class RecordViewActionArgs {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ACTION_SCROLL 是否滚动到了 Footer 底部
     */
    public boolean scrollToFooter;

    /**
     * ACTION_SCROLL 是否滚动到了 Header 顶部
     */
    public boolean scrollToHeader;

    /**
     * ACTION_SCROLL 第一个可见的 View
     */
    public int firstVisibleViewPosition;

    /**
     * ACTION_SCROLL 最后一个可见的 View
     */
    public int lastVisibleViewPosition;

    /**
     * ACTION_SCROLL 滚动距离
     */
    public int[] scrollDistance;

    /**
     * ACTION_KEY_EVENT 按键事件
     */
    public String keyEvent;

    /**
     * ACTION_MOTION_EVENT 触摸事件
     */
    public List<RecordMotionEvent> motionEvents;

    public RecordViewActionArgs() {
    }

    static {
        Paladin.record(8640138897411466039L);
    }
}
