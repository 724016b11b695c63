package com.sankuai.xm.ui.vcard;

import android.content.Context;

import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.vcard.InfoQueryParams;
import com.sankuai.xm.ui.chatbridge.UIMessageHandler;
import com.sankuai.xm.ui.controller.db.CommonDBProxy;
import com.sankuai.xm.ui.controller.vcard.db.VCard;
import com.sankuai.xm.ui.controller.vcard.db.VCardDBProxy;
import com.sankuai.xm.ui.entity.UIInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Cards (name and avatar) of the users, groups and public accounts the chat screens show. A card
 * is answered from memory, else from the kit's card table (the "vcard" table of imkit_db.db, which
 * the kit's database opens on first use). Cards are written there as they arrive from the IM
 * server; a card that is in neither place is reported as not found.
 */
public class VCardController {

    /** Failure code: no card is known for the id and type asked. */
    public static final int ERR_NOT_FOUND = 10004;
    /** Failure code: the query named no id. */
    public static final int ERR_PARAM = 10011;

    private static final VCardController INSTANCE = new VCardController();

    private final Map<String, UIInfo> mCache = new ConcurrentHashMap<>();

    private VCardController() {
    }

    public static VCardController getInstance() {
        return INSTANCE;
    }

    private static String key(long infoId, int type) {
        return infoId + "_" + type;
    }

    /** The card table, opened with the IM client's context the first time it is needed; null before the client is set up. */
    private VCardDBProxy getDB() {
        CommonDBProxy db = CommonDBProxy.getInstance();
        synchronized (db) {
            if (db.getContext() == null) {
                Context context = IMClient.getInstance().getContext();
                if (context == null) {
                    return null;
                }
                db.init(context.getApplicationContext() == null ? context : context.getApplicationContext());
            }
        }
        return db.getVCardDBProxy();
    }

    /** The card of the first id of params, of its type. */
    public void queryUIInfo(InfoQueryParams params, final Callback<UIInfo> callback) {
        if (params == null || params.mIds == null || params.mIds.isEmpty()) {
            if (callback != null) {
                callback.onFailure(ERR_PARAM, "no id to query");
            }
            return;
        }
        query(params.mIds.get(0), params.mType, callback);
    }

    /** The card of the sender of message (the public account itself when it sent the message). */
    public void queryUIInfoByMessage(IMMessage message, Callback<UIInfo> callback) {
        if (message == null) {
            if (callback != null) {
                callback.onFailure(ERR_PARAM, "no message");
            }
            return;
        }
        query(message.getFromUid(), UIMessageHandler.getMessageSenderInfoType(message), callback);
    }

    private void query(final long infoId, final int type, final Callback<UIInfo> callback) {
        UIInfo cached = mCache.get(key(infoId, type));
        if (cached != null) {
            if (callback != null) {
                callback.onSuccess(cached.copy());
            }
            return;
        }
        VCardDBProxy db = getDB();
        if (db == null) {
            if (callback != null) {
                callback.onFailure(ERR_NOT_FOUND, "no card for " + key(infoId, type));
            }
            return;
        }
        db.get(infoId, type, new Callback<VCard>() {
            @Override
            public void onSuccess(VCard vCard) {
                if (vCard == null) {
                    if (callback != null) {
                        callback.onFailure(ERR_NOT_FOUND, "no card for " + key(infoId, type));
                    }
                    return;
                }
                UIInfo info = toUIInfo(vCard);
                mCache.put(key(infoId, type), info);
                if (callback != null) {
                    callback.onSuccess(info.copy());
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

    private static UIInfo toUIInfo(VCard vCard) {
        UIInfo info = new UIInfo();
        info.infoId = vCard.getInfoId();
        info.type = (short) vCard.getType();
        info.name = vCard.getName();
        info.avatarUrl = vCard.getAvatarUrl();
        info.status = vCard.getStatus();
        return info;
    }
}
