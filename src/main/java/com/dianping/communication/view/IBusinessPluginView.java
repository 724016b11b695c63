/*
 * A view that adds or removes a blacklist name and shows a toast message.
 */
package com.dianping.communication.view;

public interface IBusinessPluginView {
    void addBlackListName();

    void removeBlackListName();

    void showBlackToast(String message);
}
