/*
 * Hands the whole print call to handlePrint on the app config held by KnbEnvironment, passing this
 * handler itself.
 */
package com.sankuai.merchant.h5.jshandler;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.android.paladin.Paladin;

import unnamed.KnbEnvironment;

public class PrintJsHandler extends BaseJsHandler {
    static {
        Paladin.record(-2948244833781770112L);
    }

    @Override
    public void exec() {
        KnbEnvironment.getInstance().getAppConfig().handlePrint(this);
    }
}
