/*
 * A TXCloudVideoView subclass with no behavior of its own. Both constructors pass straight to the
 * parent, so it can be built in code or inflated from XML, and the static block records a fixed
 * string with Paladin when the class loads.
 */
package com.sankuai.meituan.mtlive.rtmp.impl.tx.pull.views;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class MTTxPlayerView extends TXCloudVideoView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("dae4a00471d75e2d84404da66b26a33d");
    }

    public MTTxPlayerView(Context context) {
        super(context);
    }

    public MTTxPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
