/*
 * RecyclerView that sets up its own layout, decoration and ShareChannelAdapter in one configure
 * call. configure picks a horizontal list or a grid from compact, reads the channel-name map from
 * the activity when it is a ShareActivity, and hands the data list and the three callbacks to a
 * new adapter. The constructors only call super and the patch hook, so nothing is shown until
 * configure runs.
 */
package com.sankuai.android.share.keymodule.SharePanel;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.ShareActivity;
import com.sankuai.android.share.interfaces.ShareChannelListener;

import java.util.HashMap;
import java.util.List;

import unnamed.NetworkRequestInfo;
import unnamed.ShareItemDecoration;

/**
 * 分享面板内部使用的自定义RecyclerView
 */
public class ShareUnifyRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8659659181327621601L);
    }

    public ShareUnifyRecyclerView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 10215428)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 10215428);
        }
    }

    public ShareUnifyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 2746379)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 2746379);
        }
    }

    public ShareUnifyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 3505513)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, changeQuickRedirect, 3505513);
        }
    }


    /**
     * Each call adds another ShareItemDecoration on top of any earlier ones and replaces the
     * layout manager and adapter; spanCount only matters when compact is true.
     */
    public void configure(Activity activity, List<NetworkRequestInfo> dataList, boolean compact, int spanCount, final ShareChannelAdapter.ShareDataCallback dataCallback,
                          final ShareChannelAdapter.ItemClickListener itemClickListener, ShareChannelListener shareChannelListener) {
        if (PatchProxy.isSupport(new Object[]{activity, dataList, new Byte(compact ? (byte) 1 : (byte) 0), spanCount, dataCallback, itemClickListener, shareChannelListener}, this, changeQuickRedirect, 10851460)) {
            PatchProxy.accessDispatch(new Object[]{activity, dataList, new Byte(compact ? (byte) 1 : (byte) 0), spanCount, dataCallback, itemClickListener, shareChannelListener}, this, changeQuickRedirect, 10851460);
            return;
        }

        ShareItemDecoration shareItemDecoration = new ShareItemDecoration();
        this.addItemDecoration(shareItemDecoration);

        // compact false gives a single horizontal row with the decoration in horizontal mode; true
        // gives a vertical grid with spanCount columns, so 10 items at spanCount 5 fill two rows.
        if (!compact) {
            shareItemDecoration.setHorizontal(true); //横向排列
            this.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else {
            this.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
        }

        // With five or fewer items, any scroll in progress is stopped and the over-scroll effect
        // is turned off; a null list skips this and the adapter later counts it as empty.
        if (null != dataList && dataList.size() <= 5) {
            stopScroll();
            this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // Stays null outside a ShareActivity, and the adapter then pre-fills no names.
        HashMap<String, String> channels = null;
        if (activity instanceof ShareActivity) {
            channels = ((ShareActivity) activity).i2();
        }
        // The activity becomes the adapter's context, which decides the adapter's
        // ShareActivity-only paths for names, bubbles and the reported list.
        ShareChannelAdapter adapter = new ShareChannelAdapter(activity, dataList, channels, compact);
        adapter.setDataListener(dataCallback);
        adapter.setItemClickListener(itemClickListener);
        // A null shareChannelListener is ignored by the adapter, leaving it without a channel
        // listener.
        adapter.setChannelListener(shareChannelListener);
        this.setAdapter(adapter);
    }


}
