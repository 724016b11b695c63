package com.dianping.parrot.kit.mvp;

import com.dianping.models.ImShopMessage;
import com.dianping.parrot.kit.commons.BellKit;

import unnamed.BusinessCardCallback;
import unnamed.ChatMessageSender;
import unnamed.ImChatApiImpl;

/**
 * Only getUnReadMessageNum does any work. Every getter returns null and onDestroy does nothing.
 */
public class MessageStatusPresenter implements IMessageStatusPresenter {

    public static volatile MessageStatusPresenter instance;

    public ChatMessageSender dataRepository;
    public BusinessCardCallback<ImShopMessage> callBack;

    public MessageStatusPresenter(BusinessCardCallback<ImShopMessage> callBack) {
        dataRepository = new ImChatApiImpl();
        this.callBack = callBack;
    }

    /**
     * Created on first call with the BellKit unread callback current at that moment. Later calls
     * return the same instance.
     */
    public static MessageStatusPresenter getInstance() {
        if (instance == null) {
            synchronized (MessageStatusPresenter.class) {
                if (instance == null) {
                    instance = new MessageStatusPresenter(BellKit.getInstance().unReadMessageCallBack());
                }
            }
        }
        return instance;
    }

    @Override
    public void getUnReadMessageNum() {
        // Calls resendMessage on the repository, passing the stored callback.
        dataRepository.resendMessage(callBack);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public String getShopId() {
        return null;
    }

    @Override
    public String getShopLogo() {
        return null;
    }

    @Override
    public String getShopName() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public String getUserLogo() {
        return null;
    }

    @Override
    public String getUserName() {
        return null;
    }

}
