package com.sankuai.xm.im.vcard;

import com.sankuai.xm.base.IMError;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.IMConstant;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.vcard.entity.VCardInfo;

/**
 * Card (name and avatar) lookups of the IM core: maps message categories to card types.
 */
public class VCardController {

    private static volatile VCardController sInstance;

    private VCardController() {
    }

    public static VCardController getInstance() {
        if (sInstance == null) {
            synchronized (VCardController.class) {
                if (sInstance == null) {
                    sInstance = new VCardController();
                }
            }
        }
        return sInstance;
    }

    /**
     * Peer chats give a user card, group chats a group card, every public-account and service
     * category a public card; any other category is a user card.
     */
    public static short messageCategoryToInfoType(int category) {
        switch (category) {
            case IMConstant.Message.CATEGORY_GROUP:
                return VCardInfo.TYPE_IM_GROUP;
            case IMConstant.Message.CATEGORY_PUB:
            case IMConstant.Message.CATEGORY_KF_BUSINESS:
            case IMConstant.Message.CATEGORY_KF_CUSTOM:
            case IMConstant.Message.CATEGORY_CUSTOM_PUB_PUB:
            case IMConstant.Message.CATEGORY_CUSTOM_PUB_KF:
                return VCardInfo.TYPE_PUB;
            default:
                return VCardInfo.TYPE_IM_USER;
        }
    }

    /**
     * In a public-account chat the account itself sends with its own id as the chat id; every
     * other sender is a user.
     */
    public static int getMessageSenderInfoType(IMMessage message) {
        if (messageCategoryToInfoType(message.getCategory()) == VCardInfo.TYPE_PUB
                && message.getFromUid() == message.getChatId()) {
            return VCardInfo.TYPE_PUB;
        }
        return VCardInfo.TYPE_IM_USER;
    }

    /**
     * Hands the result of an old-style {@link IMClient.OperationCallback} on to a {@link Callback}:
     * a null result is reported as a failure.
     */
    public static class VCardCallbackWrapper<T> extends IMClient.OperationCallback<T> {
        private final Callback<T> mCallback;

        public VCardCallbackWrapper(Callback<T> callback) {
            mCallback = callback;
        }

        @Override
        public void onResult(T result) {
            if (mCallback == null) {
                return;
            }
            if (result == null) {
                mCallback.onFailure(IMError.ERR_NO_LOCAL_DATA, "no info");
            } else {
                mCallback.onSuccess(result);
            }
        }
    }
}
