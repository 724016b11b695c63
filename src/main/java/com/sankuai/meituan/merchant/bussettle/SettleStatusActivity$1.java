/*
 * Runnable that calls onSettleFinished on its activity; showStatus posts it one second late for
 * statuses 0 and 1.
 */
package com.sankuai.meituan.merchant.bussettle;

class SettleStatusActivity$1 implements Runnable {
    private final SettleStatusActivity activity;

    SettleStatusActivity$1(SettleStatusActivity switcheractivity) {
        activity = switcheractivity;
    }

    public void run() {
        activity.onSettleFinished();
    }
}
