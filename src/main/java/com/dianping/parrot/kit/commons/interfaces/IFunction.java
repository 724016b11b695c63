package com.dianping.parrot.kit.commons.interfaces;

import com.dianping.parrot.kit.commons.callback.IFunctionSelectedListener;

/**
 * A function item of the chat input's "+" panel (camera, album, deal, case...). getType is the
 * message type it sends, the order places it in the panel.
 */
public interface IFunction {
    String getName();

    void setName(String name);

    int getType();

    void setType(int type);

    int getOrder();

    void setOrder(int order);

    int getDefIconId();

    String getRemoteIcon();

    void setRemoterIcon(String remoterIcon);

    boolean isShow();

    void setShow(boolean isShow);

    boolean isAlwaysShow();

    boolean isShowNew();

    boolean isShowPop();

    void setJsVcName(String jsVcName);

    void setInfo(String shopId, String userId);

    String getShopId();

    String getUserId();

    IFunctionSelectedListener getListener();

    void setListener(IFunctionSelectedListener listener);

    void loadResource();

    IFunction generate();
}
