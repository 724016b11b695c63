/*
 * Builds the merchant chat endpoint URLs once from ApiCacheManager's base URL and exposes one
 * method per endpoint. Each method appends a query string to its URL and passes it to send as a
 * GET request with caching disabled. send runs the request through ApiCacheManager's configured
 * executor and routes the outcome to onSuccess or onFailure. Those two turn the response into a
 * DPObject, a DPObject array or an error message on the caller's ChatCallback. Match each method
 * to its endpoint by the URL field it reads rather than by its name; a null callback is accepted
 * because every delivery checks for it.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.dianping.archive.DPObject;
import com.dianping.dataservice.mapi.CacheType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MerchantChatApi implements MonitorCallbacks {

    /**
     * Patch redirect checked at the start of every method here; when PatchProxy.isSupport accepts
     * the call id, accessDispatch runs instead and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 回复率概况url
     */
    public String replyRateUrl;

    /**
     * 查询是否签订协议的url
     */
    public String agreementQueryUrl;

    /**
     * 签订协议的url
     */
    public String agreementInsertUrl;

    /**
     * 查询自动回复设置的URL
     */
    public String autoReplySettingUrl;

    /**
     * 加入黑名单url
     */
    public String addBlacklistUrl;

    /**
     * 移除黑名单url
     */
    public String removeBlacklistUrl;

    /**
     * 查询商家会话分组类型url
     */
    public String chatGroupTypeUrl;

    /**
     * 商家会话提示url
     */
    public String chatHintUrl;

    /**
     * 问卷展示接口
     */
    public String surveyShowUrl;

    /**
     * 加载在线状态url
     */
    public String onlineStatusLoadUrl;

    /**
     * 改变在线状态url
     */
    public String onlineStatusChangeUrl;

    /**
     * 展示转接的接口
     */
    public String showTransferUrl;

    /**
     * 查询输入推荐url
     */
    public String inputRecommendUrl;

    /**
     * 获取知识类型url
     */
    public String knowledgeTypeUrl;

    /**
     * 编辑知识库信息url
     */
    public String editKnowledgeUrl;

    static {
        com.meituan.android.paladin.a.c(-355854495118500455L);
    }

    /**
     * Each URL is the base URL read at construction time plus a fixed path, so a later base-URL
     * change does not reach an existing instance. If the patch redirect takes this call, every URL
     * field stays null.
     */
    public MerchantChatApi() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2241925)) {
            PatchProxy.accessDispatch(args, this, redirect, 2241925);
            return;
        }
        this.replyRateUrl = ApiCacheManager.getInstance().getBaseUrl() + "/merchant/im/replyrate/summary.bin";
        this.agreementQueryUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/imagreementsignquery.bin";
        this.agreementInsertUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/imagreementsigninsert.bin";
        this.autoReplySettingUrl = ApiCacheManager.getInstance().getBaseUrl() + "/merchant/im/mapi/autoreply/settingpopup.bin";
        this.addBlacklistUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shopaddblacklist.bin";
        this.removeBlacklistUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shopremoveblacklist.bin";
        this.chatGroupTypeUrl = ApiCacheManager.getInstance().getBaseUrl() + "/dzim/message/shopchatgrouptype.bin";
        this.chatHintUrl = ApiCacheManager.getInstance().getBaseUrl() + "/dzim/message/shopchathint.bin";
        this.surveyShowUrl = ApiCacheManager.getInstance().getBaseUrl() + "/merchant/im/survey/show.bin";
        this.onlineStatusLoadUrl = ApiCacheManager.getInstance().getBaseUrl() + "/dzim/message/chatgroupassign/onlinestatus/load.bin";
        this.onlineStatusChangeUrl = ApiCacheManager.getInstance().getBaseUrl() + "/dzim/message/chatgroupassign/onlinestatus/change.bin";
        this.showTransferUrl = ApiCacheManager.getInstance().getBaseUrl() + "/dzim/message/chatgroupassign/showtransfer.bin";
        this.inputRecommendUrl = ApiCacheManager.getInstance().getBaseUrl() + "/dzim/consult/reply/merchant/queryinputrecommend.bin";
        this.knowledgeTypeUrl = ApiCacheManager.getInstance().getBaseUrl() + "/dzim/consult/reply/knowledge/queryupdateknowledgetype.bin";
        this.editKnowledgeUrl = ApiCacheManager.getInstance().getBaseUrl() + "/dzim/consult/reply/knowledge/editknowledgenative.bin";
    }

    @Override
    public void reportEvent(String toUid, String fromUid, String inputMessage, ChatCallback callback) {
        Object[] args = {toUid, fromUid, inputMessage, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 700695)) {
            PatchProxy.accessDispatch(args, this, redirect, 700695);
            return;
        }
        // Queries input recommendations with the three values appended as given, e.g. fromUid "1",
        // toUid "2", inputMessage "hi" gives
        // ...queryinputrecommend.bin?fromuid=1&touid=2&inputmessage=hi.
        send(callback, DataRequest.createGetWithType(this.inputRecommendUrl + "?fromuid=" + fromUid + "&touid=" + toUid + "&inputmessage=" + inputMessage, CacheType.DISABLED));
    }

    @Override
    public void reportCode(int agreementCode, ChatCallback callback) {
        Object[] args = {Integer.valueOf(agreementCode), callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4133501)) {
            PatchProxy.accessDispatch(args, this, redirect, 4133501);
            return;
        }
        // Calls the agreement-sign insert endpoint; agreementCode 3 yields
        // ...imagreementsigninsert.bin?agreementcode=3.
        send(callback, DataRequest.createGetWithType(this.agreementInsertUrl + "?agreementcode=" + agreementCode, CacheType.DISABLED));
    }

    @Override
    public void reportError(String shopId, String userId, ChatCallback callback) {
        Object[] args = {shopId, userId, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12974541)) {
            PatchProxy.accessDispatch(args, this, redirect, 12974541);
            return;
        }
        // Calls the shop add-blacklist endpoint for the given shop and user ids.
        send(callback, DataRequest.createGetWithType(this.addBlacklistUrl + "?shopid=" + shopId + "&userid=" + userId, CacheType.DISABLED));
    }

    @Override
    public void reportWarning(String shopId, String userId, ChatCallback callback) {
        Object[] args = {shopId, userId, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14889833)) {
            PatchProxy.accessDispatch(args, this, redirect, 14889833);
            return;
        }
        // Calls the shop remove-blacklist endpoint with the same shopid/userid query shape as the
        // add-blacklist call.
        send(callback, DataRequest.createGetWithType(this.removeBlacklistUrl + "?shopid=" + shopId + "&userid=" + userId, CacheType.DISABLED));
    }

    @Override
    public void reportMetric(String inputAnswer, String intentId, String merchantId, ChatCallback callback) {
        Object[] args = {inputAnswer, intentId, merchantId, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4159547)) {
            PatchProxy.accessDispatch(args, this, redirect, 4159547);
            return;
        }
        // Only inputAnswer goes through Uri.encode, so free text such as "a b" becomes "a%20b";
        // intentId and merchantId are appended raw and must already be URL-safe.
        send(callback, DataRequest.createGetWithType(this.knowledgeTypeUrl + "?inputanswer=" + Uri.encode(inputAnswer) + "&intentid=" + intentId + "&immerchantid=" + merchantId, CacheType.DISABLED));
    }

    @Override
    public void flush(ChatCallback callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11889420)) {
            PatchProxy.accessDispatch(args, this, redirect, 11889420);
        } else {
            // Queries whether the agreement has been signed; no query parameters are sent.
            send(callback, DataRequest.createGetWithType(this.agreementQueryUrl, CacheType.DISABLED));
        }
    }

    @Override
    public void start(ChatCallback callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5544101)) {
            PatchProxy.accessDispatch(args, this, redirect, 5544101);
        } else {
            // Fetches the auto-reply setting popup data with no parameters.
            send(callback, DataRequest.createGetWithType(this.autoReplySettingUrl, CacheType.DISABLED));
        }
    }

    @Override
    public void reportTrace(String fromUid, String toUid, String source, ChatCallback callback) {
        Object[] args = {fromUid, toUid, source, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8219335)) {
            PatchProxy.accessDispatch(args, this, redirect, 8219335);
            return;
        }
        // A null or empty source becomes "" so the query never carries the text "null"; with
        // fromUid "a", toUid "b" and source null the URL ends
        // ?fromuid=a&touid=b&clienttype=100901&source=.
        if (TextUtils.isEmpty(source)) {
            source = "";
        }
        send(callback, DataRequest.createGetWithType(this.chatHintUrl + "?fromuid=" + fromUid + "&touid=" + toUid + "&clienttype=100901&source=" + source, CacheType.DISABLED));
    }

    @Override
    public void stop(ChatCallback callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4086287)) {
            PatchProxy.accessDispatch(args, this, redirect, 4086287);
        } else {
            // Fetches the reply-rate summary with no parameters.
            send(callback, DataRequest.createGetWithType(this.replyRateUrl, CacheType.DISABLED));
        }
    }

    @Override
    public void reportInfo(String shopId, String userId, ChatCallback callback) {
        Object[] args = {shopId, userId, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1111762)) {
            PatchProxy.accessDispatch(args, this, redirect, 1111762);
            return;
        }
        // Calls the show-transfer endpoint for the given shop and user ids.
        send(callback, DataRequest.createGetWithType(this.showTransferUrl + "?shopid=" + shopId + "&userid=" + userId, CacheType.DISABLED));
    }

    @Override
    public void pause(ChatCallback callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 926779)) {
            PatchProxy.accessDispatch(args, this, redirect, 926779);
        } else {
            // Fetches the survey display data with no parameters.
            send(callback, DataRequest.createGetWithType(this.surveyShowUrl, CacheType.DISABLED));
        }
    }

    @Override
    public void reportLevel(int status, ChatCallback callback) {
        Object[] args = {Integer.valueOf(status), callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1902736)) {
            PatchProxy.accessDispatch(args, this, redirect, 1902736);
            return;
        }
        // Changes the online status; status 1 yields .../onlinestatus/change.bin?status=1.
        send(callback, DataRequest.createGetWithType(this.onlineStatusChangeUrl + "?status=" + status, CacheType.DISABLED));
    }

    @Override
    public void resume(ChatCallback callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 521762)) {
            PatchProxy.accessDispatch(args, this, redirect, 521762);
        } else {
            // Loads the current online status with no parameters.
            send(callback, DataRequest.createGetWithType(this.onlineStatusLoadUrl, CacheType.DISABLED));
        }
    }

    public void editKnowledge(String intentId, String intentType, String intentName, String answer, String merchantId, ChatCallback callback) {
        Object[] args = {intentId, intentType, intentName, answer, merchantId, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2285501)) {
            PatchProxy.accessDispatch(args, this, redirect, 2285501);
            return;
        }
        // answer and intentName are percent-encoded, while intentId, intentType and merchantId are
        // appended raw. The query order differs from the argument order, with intentname last.
        send(callback, DataRequest.createGetWithType(this.editKnowledgeUrl + "?intentid=" + intentId + "&intenttype=" + intentType + "&answer=" + Uri.encode(answer) + "&immerchantid=" + merchantId + "&intentname=" + Uri.encode(intentName), CacheType.DISABLED));
    }

    /**
     * Any exception while reading message().content(), including a null response or message, falls
     * back to 未知错误 ("unknown error"), and that text goes to callback.error.
     */
    private void onFailure(MsgResponse msgResponse, ChatCallback callback) {
        Object[] args = {msgResponse, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1932627)) {
            PatchProxy.accessDispatch(args, this, redirect, 1932627);
            return;
        }
        if (callback != null) {
            String message;
            try {
                message = msgResponse.message().content();
            } catch (Exception ignored) {
                message = "未知错误";
            }
            callback.error(message);
        }
    }

    /**
     * Dispatches on the runtime type of result. A DPObject goes to the single-object result
     * overload and a DPObject[] to the array overload. Anything else, including a null result,
     * produces the error 数据错误 ("data error").
     */
    private void onSuccess(MsgResponse msgResponse, ChatCallback callback) {
        Object[] args = {msgResponse, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3900784)) {
            PatchProxy.accessDispatch(args, this, redirect, 3900784);
            return;
        }
        Object result = msgResponse.result();
        if (result instanceof DPObject) {
            if (callback != null) {
                callback.result((DPObject) result);
            }
        } else if (result instanceof DPObject[]) {
            if (callback != null) {
                callback.result((DPObject[]) result);
            }
        } else if (callback != null) {
            callback.error("数据错误");
        }
    }

    /**
     * Hands the request to ApiCacheManager's configured executor with a listener that maps failure
     * to onFailure and finish to onSuccess; progress and start events are ignored. The callback is
     * final so the anonymous listener can reach it after this method returns.
     */
    private void send(final ChatCallback callback, CacheableResource dataRequest) {
        Object[] args = {callback, dataRequest};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7789969)) {
            PatchProxy.accessDispatch(args, this, redirect, 7789969);
        } else {
            ApiCacheManager.getInstance().getConfig().exec(dataRequest, new RequestProgressListener<CacheableResource, MsgResponse>() {
                @Override
                public void onRequestFailed(CacheableResource request, MsgResponse msgResponse) {
                    onFailure(msgResponse, callback);
                }

                @Override
                public void onRequestFinish(CacheableResource request, MsgResponse msgResponse) {
                    onSuccess(msgResponse, callback);
                }

                @Override
                public void onRequestProgress(CacheableResource request, int progress, int total) {
                }

                @Override
                public void onRequestStart(CacheableResource request) {
                }
            });
        }
    }
}
