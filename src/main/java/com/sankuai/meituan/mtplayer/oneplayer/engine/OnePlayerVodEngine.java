/*
 * Names the playback engines for a BaseTxEngine subclass: the constructor fills a two-entry array,
 * ijkffmpeg then xplayer, and getEngineNames returns that same array.
 */
package com.sankuai.meituan.mtplayer.oneplayer.engine;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mtlive.core.BaseTxEngine;

public class OnePlayerVodEngine extends BaseTxEngine {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String[] engineNames;

    static {
        b.a(8752161786752041316L);
    }

    public OnePlayerVodEngine() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8908327)) {
            PatchProxy.accessDispatch(args, this, redirect, 8908327);
        } else {
            engineNames = new String[]{"ijkffmpeg", "xplayer"};
        }
    }

    @Override
    public String[] getEngineNames() {
        // Returns the field itself, not a copy, so a caller that edits it changes what later calls
        // see.
        return engineNames;
    }
}
