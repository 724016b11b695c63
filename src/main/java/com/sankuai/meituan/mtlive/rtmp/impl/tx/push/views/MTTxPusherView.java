/*
 * A TXCloudVideoView subclass with no behavior of its own. Both constructors pass straight to the
 * parent, so it can be built in code or inflated from XML, and the static block records a fixed
 * string with Paladin when the class loads.
 */
package com.sankuai.meituan.mtlive.rtmp.impl.tx.push.views;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class MTTxPusherView extends TXCloudVideoView {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record("4953a4a5ef617dbc1370cd1d66616d22");
    }
    public MTTxPusherView(Context context) {
        super(context);
    }

    public MTTxPusherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
