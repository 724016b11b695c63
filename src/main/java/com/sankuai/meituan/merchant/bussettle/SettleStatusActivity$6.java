/*
 * Runnable that clears exitPending; onBackPressed posts it two seconds later, which closes the
 * window for a second back press.
 */
package com.sankuai.meituan.merchant.bussettle;

class SettleStatusActivity$6 implements Runnable {
    private final SettleStatusActivity activity;

    SettleStatusActivity$6(SettleStatusActivity switcheractivity) {
        activity = switcheractivity;
    }

    public void run() {
        activity.exitPending = false;
    }
}
