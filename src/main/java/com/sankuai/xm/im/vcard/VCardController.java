package com.sankuai.xm.im.vcard;

import com.sankuai.xm.base.IMError;
import com.sankuai.xm.base.entity.BatchQueryRes;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.IMConstant;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.vcard.entity.VCardInfo;
import com.sankuai.xm.ui.entity.UIInfo;

import java.util.ArrayList;
import java.util.List;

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
     * The card of the first id of params, of params' type, from the cards this device keeps (the
     * chat kit's card store); fails when none is kept.
     */
    public void queryUIInfo(InfoQueryParams params, final Callback<VCardInfo> callback) {
        com.sankuai.xm.ui.vcard.VCardController.getInstance().queryUIInfo(params, new Callback<UIInfo>() {
            @Override
            public void onSuccess(UIInfo info) {
                if (callback != null) {
                    callback.onSuccess(info);
                }
            }

            @Override
            public void onFailure(int code, String reason) {
                if (callback != null) {
                    callback.onFailure(code, reason);
                }
            }
        });
    }

    /**
     * The cards of every id of params, as queryUIInfo finds them one by one; the callback gets, once
     * all are answered, those found and the ids without a card.
     */
    public void batchQueryUIInfos(InfoQueryParams params, final Callback<BatchQueryRes<VCardInfo, Long>> callback) {
        final List<Long> ids = params == null || params.getIdList() == null ? new ArrayList<Long>() : new ArrayList<>(params.getIdList());
        final BatchQueryRes<VCardInfo, Long> res = new BatchQueryRes<>();
        if (ids.isEmpty()) {
            if (callback != null) {
                callback.onSuccess(res);
            }
            return;
        }
        final int[] left = {ids.size()};
        for (final Long id : ids) {
            InfoQueryParams one = InfoQueryParams.obtain(id, params.getType(), params.getChannel(),
                    params.getRelatedMsgUuid(), params.getRelatedSessionType(), params.getCacheExpire());
            queryUIInfo(one, new Callback<VCardInfo>() {
                @Override
                public void onSuccess(VCardInfo info) {
                    done(info, null);
                }

                @Override
                public void onFailure(int code, String reason) {
                    done(null, id);
                }

                private void done(VCardInfo info, Long missing) {
                    boolean last;
                    synchronized (res) {
                        if (info != null) {
                            res.addFound(info);
                        } else {
                            res.addNotFound(missing);
                        }
                        last = --left[0] == 0;
                    }
                    if (last && callback != null) {
                        callback.onSuccess(res);
                    }
                }
            });
        }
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
