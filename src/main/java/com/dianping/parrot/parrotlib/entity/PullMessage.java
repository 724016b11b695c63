/*
 * Collects the parameters of a chat-message pull through chained setters, then sendPull turns them
 * into a Shop_chatmessageBin request and reports the outcome to a ReceiveCallBackWithStatus.
 * build() creates the instance, and each setter stores one field and returns the same object so
 * calls can be chained. sendPull reads those fields back through the getters. The request is kept
 * in mPullMessageRequest from the time it is built until the finish callback clears it. isShowEnd
 * and pullType are never put into the request; they are handed back to the callback alongside the
 * result.
 */
package com.dianping.parrot.parrotlib.entity;

import com.dianping.apimodel.Shop_chatmessageBin;
import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.SimpleMsg;
import com.dianping.models.ImMessageList;
import com.dianping.networklog.Logan;
import com.dianping.parrot.parrotlib.callback.ReceiveCallBackWithStatus;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.ChatSession;
import unnamed.CacheableResource;
import unnamed.ModelRequestCallback;

/**
 * description 拉去消息类
 */
public class PullMessage implements ChatSession {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int appId;
    public int status;
    public String shopId;
    public String userId;
    public int chattype;
    public String lastMessageId;
    public String source;
    public int maxNum;
    public boolean isShowEnd;
    public ReceiveCallBackWithStatus.PullType pullType;
    /**
     * Holds the request built by the latest sendPull; it is assigned just before execution and
     * reset to null in onRequestFinish.
     */
    public CacheableResource<ImMessageList> mPullMessageRequest;

    static {
        a.c(-4641820782053444678L);
    }

    /**
     * If PatchProxy.isSupport reports a replacement for this method, the object returned by
     * accessDispatch is used instead and no PullMessage is constructed here.
     */
    public static PullMessage build() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PullMessage.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2179338)) {
            return (PullMessage) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2179338);
        }
        return new PullMessage();
    }

    /**
     * The value stored here is sent as the request's apptype field in sendPull.
     */
    public PullMessage appId(int appTypeId) {
        appId = appTypeId;
        return this;
    }

    public PullMessage status(int status) {
        this.status = status;
        return this;
    }

    public PullMessage shopId(String shopId) {
        this.shopId = shopId;
        return this;
    }

    public PullMessage userId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Sent as the request's lastmessageidstr, while maxNum below is sent as maxnum.
     */
    public PullMessage lastMessageId(String lastMessageIdStr) {
        this.lastMessageId = lastMessageIdStr;
        return this;
    }

    public PullMessage chattype(int chattype) {
        this.chattype = chattype;
        return this;
    }

    public PullMessage source(String source) {
        this.source = source;
        return this;
    }

    public PullMessage maxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    /**
     * Local flag only: sendPull does not put it in the request but passes it back through
     * callBack.onReceive.
     */
    public PullMessage isShowEnd(boolean isShowEnd) {
        this.isShowEnd = isShowEnd;
        return this;
    }

    public PullMessage setPullType(ReceiveCallBackWithStatus.PullType pullType) {
        this.pullType = pullType;
        return this;
    }

    public boolean isShowEnd() {
        return isShowEnd;
    }
    public int getAppId() {
        return appId;
    }

    public int getStatus() {
        return status;
    }

    public String getShopId() {
        return shopId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The setters must run before this call, because each field is copied into the request here;
     * any field left unset is copied as null or 0.
     */
    @Override
    public void sendPull(ReceiveCallBackWithStatus callBack) {
        Object[] os = {callBack};
        ChangeQuickRedirect changeQuickRedirect1 = changeQuickRedirect;
        // When a dispatch target exists, the call is forwarded together with the callback, and the
        // request below is neither built nor executed.
        if (PatchProxy.isSupport(os, this, changeQuickRedirect1, 12417427)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect1, 12417427);
            return;
        }
        Shop_chatmessageBin send = new Shop_chatmessageBin();
        send.shopid = getShopId();
        send.userid = getUserId();
        send.status = getStatus();
        send.apptype = getAppId();
        send.chattype = getChattype();
        send.lastmessageidstr = getLastMessageId();
        send.maxnum = getMaxNum();
        // Read from the field directly, since source has no getter.
        send.source = source;

        send.cacheType = CacheType.DISABLED; //这里不进行缓存策略配置

        mPullMessageRequest = send.getRequest();

        // The anonymous callback holds both callBack and this object, so isShowEnd and pullType
        // are read when the callback runs, not when the request is sent.
        ApiCacheManager.getInstance().getConfig().exec(mPullMessageRequest, new ModelRequestCallback<ImMessageList>() {
            @Override
            public void onRequestFailed(CacheableResource<ImMessageList> request, SimpleMsg error) {
                // The SimpleMsg error is dropped, so the callback always receives an empty string.
                callBack.onReceiveError("");
            }

            @Override
            public void onRequestFinish(CacheableResource<ImMessageList> request, ImMessageList result) {
                mPullMessageRequest = null;
                // The result is forwarded even when it is null; the null check below guards only
                // the log call.
                callBack.onReceive(result, isShowEnd(), getPullType());
                if (result != null) {
                    Logan.w("shopchatmessageBin:" + result.toJson(), 3);
                }
            }
        });
    }

    public int getChattype() {
        return chattype;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public ReceiveCallBackWithStatus.PullType getPullType() {
        return pullType;
    }
}
