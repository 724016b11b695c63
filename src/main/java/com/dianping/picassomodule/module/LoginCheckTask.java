/*
 * Runs the login check from the host's posted queue. A logged-in user gets an immediate success
 * with an empty object. Otherwise the login page is opened and a LoginResultCallback is registered
 * under "qm_login" on the bridge's white board. The returned handle id is kept on the module so
 * CancelLoginTask can unregister it once the result arrives.
 */
package com.dianping.picassomodule.module;

import org.json.JSONObject;

import unnamed.CellManager;
import unnamed.DestinationBuilder;
import unnamed.JsCallback4;
import unnamed.ObservableBundle;
import unnamed.PageHost;

class LoginCheckTask implements Runnable {
    final PMLoginModule module;
    final PageHost host;
    final JsCallback4 request;


    LoginCheckTask(PMLoginModule pMLoginModule, PageHost pageHost, JsCallback4 mapiRequest2) {
        this.module = pMLoginModule;
        this.host = pageHost;
        this.request = mapiRequest2;
    }

    @Override
    public void run() {
        PageHost pageHost = this.host;
        // Hosts that are not a DestinationBuilder get neither a login nor a reply from this task.
        if (pageHost instanceof DestinationBuilder) {
            CellManager bridge = (DestinationBuilder) pageHost;
            if (bridge.getBridge().isLogin()) {
                this.request.success(new JSONObject());
                return;
            }
            ((DestinationBuilder) pageHost).getBridge().gotoLogin();
            ObservableBundle observableBundle = bridge.getBridge().getWhiteBoard();
            this.module.handleId = observableBundle.registerHandlerKey("qm_login", new LoginResultCallback(this, observableBundle));
        }
    }
}
