/*
 * Start callback held as one shared instance in the static listener field; when a request starts
 * it calls the static SettleView.showLoadError, and it keeps no state of its own.
 */
package com.sankuai.merchant.home.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.StartListener;

public final class SettleReloadListener implements StartListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One shared instance serves every caller, since the class has no fields besides the patch
     * hook.
     */
    public static final StartListener listener = new SettleReloadListener();

    @Override
    public void onStart() {
        if(PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,"37ed096d9e9d5a8cb1c57dd452a61d26",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,"37ed096d9e9d5a8cb1c57dd452a61d26");
            return;
        }
        SettleView.showLoadError();
    }
}
