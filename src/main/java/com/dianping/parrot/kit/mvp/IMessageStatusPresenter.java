package com.dianping.parrot.kit.mvp;

/**
 * Presenter of the unread message count, polled by PollingService.
 */
public interface IMessageStatusPresenter extends IPresenter {
    void getUnReadMessageNum();
}
