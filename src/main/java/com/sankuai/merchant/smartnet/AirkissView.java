package com.sankuai.merchant.smartnet;

/**
 * The screen that a ConnectTask reports to while it sends the Wi-Fi credentials to a device.
 */
public interface AirkissView {
    void showConnecting();

    void showConnectSuccess();

    void showConnectFailure();

    void hideProgress();
}
