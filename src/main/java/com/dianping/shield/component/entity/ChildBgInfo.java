/*
 * Plain data holder: an anchor position, background view info, frame layout params and a
 * RecyclerView child attach listener, grouped together.
 */
package com.dianping.shield.component.entity;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.dianping.agentsdk.framework.BackgroundViewInfo;

public class ChildBgInfo {

    public int anchorPosition;
    public BackgroundViewInfo backgroundViewInfo;
    public FrameLayout.LayoutParams layoutParams;
    public RecyclerView.OnChildAttachStateChangeListener onChildAttachStateChangeListener;

}
