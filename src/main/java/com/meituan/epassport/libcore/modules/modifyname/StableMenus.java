package com.meituan.epassport.libcore.modules.modifyname;

import com.meituan.epassport.manage.modifyname.ModifyNamePresenter;

/**
 * Changes the contact name for the name screen: the request and its outcome are
 * ModifyNamePresenter's; this follows the fragment's life (pause, hidden, destroy).
 */
public class StableMenus extends ModifyNamePresenter {

    public StableMenus(EnvRepository view) {
        super(view);
    }

    public void pause() {
        onPause();
    }

    public void destroy() {
        onDestroy();
    }
}
