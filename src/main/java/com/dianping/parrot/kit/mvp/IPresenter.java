package com.dianping.parrot.kit.mvp;

/**
 * A chat presenter: the conversation's two sides and the end of its life.
 */
public interface IPresenter {
    String getUserId();

    String getShopId();

    String getUserName();

    String getShopName();

    String getUserLogo();

    String getShopLogo();

    void onDestroy();
}
