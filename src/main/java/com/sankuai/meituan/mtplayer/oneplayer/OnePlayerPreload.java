/*
 * Answers the preload layer's size query for a video id. Each call builds a new VideoPlayerParam
 * from the id, calls its a method with the stored context and the key "MRNVideoCache", then
 * returns the long from its d method. The context is captured once in the constructor and shared
 * by all later queries.
 */
package com.sankuai.meituan.mtplayer.oneplayer;

import android.content.Context;

import com.meituan.android.mtplayer.video.VideoPlayerParam;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.player.vodlibrary.preload.PreloadSizeProvider;

public class OnePlayerPreload implements PreloadSizeProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;

    static {
        b.a(2224732274878261799L);
    }

    public OnePlayerPreload(Context context, String source) {
        Object[] args = new Object[]{context, source};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6845296)) {
            PatchProxy.accessDispatch(args, this, redirect, 6845296);
        } else {
            // Only the context is kept. If a Robust patch handles this constructor instead, the
            // field stays null.
            this.context = context;
        }
    }

    @Override
    public long getPreloadSize(String vid) {
        Object[] args = new Object[]{vid};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14133387)) {
            return (Long) PatchProxy.accessDispatch(args, this, redirect, 14133387);
        } else {
            VideoPlayerParam param = new VideoPlayerParam(vid);
            param.a(context, "MRNVideoCache");
            return param.d();
        }
    }
}
