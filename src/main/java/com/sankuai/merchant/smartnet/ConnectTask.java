package com.sankuai.merchant.smartnet;

import com.sankuai.merchant.platform.base.smartnet.AirkissEncoder;

import unnamed.AirkissCallback;
import unnamed.AirkissTask;

/**
 * One Airkiss attempt for an AirkissView: the view shows progress when sending starts, then the
 * success or the failure, and the progress is hidden once the attempt ends.
 */
public class ConnectTask extends AirkissTask {

    public ConnectTask(final AirkissView view, AirkissEncoder encoder) {
        super(new AirkissCallback() {
            @Override
            public void onAirkissStart() {
                view.showConnecting();
            }

            @Override
            public void onAirkissSuccess() {
                view.showConnectSuccess();
            }

            @Override
            public void onAirkissFail() {
                view.showConnectFailure();
            }

            @Override
            public void onAirkissFinish() {
                view.hideProgress();
            }
        }, encoder);
    }
}
