/*
 * Drives one shop-to-user chat screen by sitting between a view (IView) and a backend client
 * (ChatMessageSender, built as ImChatApiImpl). Incoming messages arrive two ways: pulled through
 * pullMessage, whose results return to onReceive(ImMessageList, ...) because the presenter passes
 * itself as the callback, and pushed through ImMessageDispatcher while registered between onStart
 * and onStop. Both paths drop messages for any other shop or user and feed the rest into
 * ParrotMessageQueue, which hands them to the view through ExecutorDelivery. Outgoing messages are
 * stamped with the conversation identity, converted by their MessageTranslator and sent with a
 * SendCallBackImpl; previewed sends run on a single-thread executor. onCreate sets the identity
 * and starts the queue, so it must come before pulls or sends, and onDestroy shuts the executor
 * and the queue down.
 */
package com.dianping.parrot.kit.mvp;

import android.text.TextUtils;

import com.dianping.models.BusinessCardDO;
import com.dianping.models.IMChatUnitDO;
import com.dianping.models.ImCommonResponseDO;
import com.dianping.models.ImMessageData;
import com.dianping.models.ImMessageList;
import com.dianping.models.ImNativeOperateResponse;
import com.dianping.models.ImOrderPermissionDO;
import com.dianping.models.ImSendGroupDo;
import com.dianping.models.ImUserInfoDO;
import com.dianping.models.MerchantGuessLikeDO;
import com.dianping.models.QuickReplyGroupDO;
import com.dianping.models.QuickReplyListDo;
import com.dianping.models.QuickReplyOperateResultDo;
import com.dianping.models.RobotAutoReplayStatuVO;
import com.dianping.models.UserInfoFiledDO;
import com.dianping.parrot.kit.commons.BellKit;
import com.dianping.parrot.kit.commons.FunctionManager;
import com.dianping.parrot.kit.commons.function.EmptyFunction;
import com.dianping.parrot.kit.commons.function.ImageFunction;
import com.dianping.parrot.kit.commons.interfaces.IFunction;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.commons.model.ImMessageDataWrapper;
import com.dianping.parrot.kit.utils.PicassoJsHelper;
import com.dianping.parrot.parrotlib.callback.ReceiveCallBackWithStatus;
import com.dianping.parrot.parrotlib.entity.PullMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImChatApiImpl;
import unnamed.ImMessageDispatcher;
import unnamed.ImMessageListener;
import unnamed.BusinessCardCallback;
import unnamed.ChatMessageSender;
import unnamed.GroupSendCallback;
import com.dianping.parrot.parrotlib.interfaces.MessageTranslator;

/**
 * Plays three roles: IChatPresenter for the view, ReceiveCallBackWithStatus for pull results, and
 * ImMessageListener for pushed events.
 */
public class ChatPresenter implements IChatPresenter, ReceiveCallBackWithStatus<ImMessageList>,ImMessageListener {


    public IView view;
    public ChatMessageSender data;
    /**
     * One worker thread, so previewed sends run one at a time in submission order.
     */
    public ExecutorService exec;
    /**
     * Buffers incoming message wrappers and delivers them to the view; it does nothing until
     * onCreate starts it.
     */
    public ParrotMessageQueue messageQueue;

    /**
     * The identity fields stay null until onCreate fills them, and the push handlers compare
     * incoming shop and user ids against them.
     */
    public String shopId ;
    public String shopLogo ;
    public String shopName;
    public String userId;
    public String userName;
    public String userLogo;
    public int chattype;
    public String bizid;
    public String source;
    /**
     * Holds the card from the first successful fetch in getBusinessCard; no shown code clears it,
     * so later calls reuse it.
     */
    public BusinessCardDO businessCardDO;
    public String TAG = ChatPresenter.class.getSimpleName();
    /**
     * Same codes as the literal cases 1, 2 and 3 in doEdit's switch.
     */
    public int PHONE_NUMBER = 1;
    public int WECHAT = 2;
    public int COMMENTS = 3;

    public ChatPresenter(IView view) {
        this.view = view;
        data = new ImChatApiImpl();
        exec = Executors.newSingleThreadExecutor();
        // ExecutorDelivery wraps the view, so whatever the queue releases reaches the view through
        // it.
        messageQueue = new ParrotMessageQueue(new ExecutorDelivery(view));
    }


    /**
     * True only when all four hold: the function is always shown, the group names a jsVcName, the
     * function registered for the group's unit type is an EmptyFunction, and PicassoJsHelper
     * returns a non-empty JS file for that name. If any one fails, the group is not treated as a
     * JS-driven function.
     */
    private boolean isPicassoFunction(IFunction function,ImSendGroupDo sendGroup){
        if(function.isAlwaysShow() && !TextUtils.isEmpty(sendGroup.jsVcName) && (BellKit.getInstance().getFunction(sendGroup.imSendUnitType) instanceof EmptyFunction) && !TextUtils.isEmpty(PicassoJsHelper.getJsFile(sendGroup.jsVcName)) ){
            return true;
        } else{
            return false;
        }
    }


    /**
     * Types 1 and 2 first fetch the user's info. If the matching field (phone for 1, weChat for 2)
     * is blank, the text is saved at once through quickEdit; otherwise the view is asked whether
     * to replace the stored value. Type 3 saves directly, and any other type sends nothing.
     * view.endEdit runs as soon as the switch returns, whether or not a callback has fired yet.
     */
    @Override
    public void doEdit(String shopid, String userid, int type, String text) {
        // 1: phone number, 2: WeChat, 3: comments
        switch (type){
            case 1:{
                data.sendEmoji(shopid, userid, new BusinessCardCallback<ImUserInfoDO>() {
                    @Override
                    public void onReceive(ImUserInfoDO out) {
                        // Example: phone "" goes straight to quickEdit; phone "123" goes to
                        // notifyIfNeedReplace, which leaves the choice to the view.
                        if(out == null || out.phone == null || out.phone.length() == 0){
                            quickEdit(shopid,userid,type,text);
                        }else{
                            view.notifyIfNeedReplace(shopid,userid,type,text);
                        }
                    }

                    @Override
                    public void onReceiveError(String error) {
                        view.notifyOnEditFailed(error);
                    }
                });
            }
            break;
            case 2:{
                data.sendEmoji(shopid, userid, new BusinessCardCallback<ImUserInfoDO>() {
                    @Override
                    public void onReceive(ImUserInfoDO out) {
                        if(out == null || out.weChat == null || out.weChat.length() == 0){
                            quickEdit(shopid,userid,type,text);
                        }else{
                            view.notifyIfNeedReplace(shopid,userid,type,text);
                        }
                    }

                    @Override
                    public void onReceiveError(String error) {
                        view.notifyOnEditFailed(error);
                    }
                });
            }
            break;
            case 3:{
                quickEdit(shopid, userid, type, text);
            }
            break;
        }
        view.endEdit();


    }




    /**
     * A cached card is returned at once. Otherwise the card is fetched by shopId and stored,
     * including a null result, which leaves the cache empty for the next call. Errors are not
     * cached, so the next call asks again.
     */
    @Override
    public void getBusinessCard(final BusinessCardCallback<BusinessCardDO> callBack) {
        if(businessCardDO != null){
            callBack.onReceive(businessCardDO);
        }else{
            data.queryMessage(shopId, new BusinessCardCallback<BusinessCardDO>() {
                @Override
                public void onReceiveError(String error) {
                    if(callBack != null) callBack.onReceiveError(error);
                }

                @Override
                public void onReceive(BusinessCardDO out) {
                    businessCardDO = out;
                    if(callBack != null) callBack.onReceive(out);
                }
            });
        }
    }

    @Override
    public void onCreate(String shopId, String userId, String shopName, String shopLogo, String userName, String userLogo, int chattype, String source,String bizid) {
        this.userId = userId;
        this.shopId = shopId;
        this.shopName = shopName;
        this.shopLogo = shopLogo;
        this.userName = userName;
        this.userLogo = userLogo;
        this.chattype = chattype;
        this.source = source;
        this.bizid = bizid;
        // The queue must be running before any pull or push adds to it.
        messageQueue.start();
    }

    @Override
    public void onDestroy() {
        // shutdownNow drops preview sends still waiting on the executor. Listener removal is
        // separate and happens in onStop.
        if(exec != null) exec.shutdownNow();
        if(messageQueue != null) messageQueue.stop();
    }

    /**
     * Expects content such as {"msgIds":["a","b"]}, which leads to
     * updateReadStatusByIds(["a","b"]). An empty array changes nothing, and malformed JSON is only
     * logged.
     */
    @Override
    public void onRead(String content) {
        try {
            JSONArray msgIds = new JSONObject(content).getJSONArray("msgIds");
            if(msgIds != null && msgIds.length() > 0){
                String[] strings = new String[msgIds.length()];
                for(int i = 0;i < msgIds.length();i++){
                    strings[i] = msgIds.getString(i);
                }
                view.updateReadStatusByIds(strings);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed pull still ends the view's loading state and falls back to the default polling
     * interval.
     */
    @Override
    public void onReceiveError(String errorMessage) {
        view.onComplete();
        view.resetPollingTime(PollingService.pollingTime);
    }

    @Override
    public void onRefresh(ImMessageData data) {
        if(data.userId.equals(this.userId) && data.shopId.equals(this.shopId)){
            // Marked REFRESH rather than NEW, so the queue can tell an update to an existing
            // message from a new one.
            messageQueue.add(new ImMessageDataWrapper(ImMessageDataWrapper.Type.REFRESH,data));
        }
    }

    /**
     * Handles only scene "robotReplyStatus". Its "data" is a JSON string that is parsed a second
     * time, e.g. {"scene":"robotReplyStatus","data":"{\"robotStatus\":1}"} gives updateRobot(null,
     * 1, true). Other scenes are ignored and every parse failure is swallowed.
     */
    @Override
    public void onStateSync(String data) {
        JsonParser jsonParser = new JsonParser();
        JsonObject jsonObject = null;
        try {
            jsonObject = jsonParser.parse(data).getAsJsonObject();
            if("robotReplyStatus".equals(jsonObject.get("scene").getAsString())) {
                int status = jsonParser.parse(jsonObject.get("data").getAsJsonPrimitive().getAsString()).getAsJsonObject().get("robotStatus").getAsInt();
                view.updateRobot(null,status,true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void pullMessage(int status, boolean desc, boolean longPolling,PullType type) {
        // Long polling always sends "0" as the anchor. Otherwise desc anchors on the view's last
        // message id and ascending anchors on its first; if the view throws, the anchor stays "0".
        String format = "0";
        if(!longPolling){
            try {
                format = desc ? view.getLastMessageId() : view.getFirstMessageId();
            } catch (Exception e) {
            }
        }
        // Requests at most 10 messages. BellKit.appId must be numeric or parseInt throws. The
        // reply returns to this object's onReceive or onReceiveError.
        data.sendMessage(PullMessage.build().appId(Integer.parseInt(BellKit.appId)).lastMessageId(format).maxNum(10).shopId(shopId).status(status).userId(userId).isShowEnd(desc).setPullType(type).chattype(chattype).source(source),this);
    }


    @Override
    public void sendMessage(BaseMessage base) {
        // Peer is the user and self is the shop, so the message goes out from the shop. This path
        // sends on the caller's thread and does not add the message to the view.
        base.peerId(userId).selfId(shopId).selfAvatar(shopLogo).selfName(shopName).setRead(false).source(source);
        sendMessage(base,false,false);
    }

    @Override
    public void sendMessagePreview(final BaseMessage base) {
        base.peerId(userId).selfId(shopId).selfAvatar(shopLogo).selfName(shopName).setRead(false).source(source);

        // Added to the view before sending so it shows at once. After onDestroy the message is
        // still shown but never sent.
        view.addMessage(base);
        if(!exec.isShutdown()) exec.execute(new Runnable() {
            @Override
            public void run() {
                sendMessage(base,false,true);
            }
        });
    }

    @Override
    public void sendMessages(Vector<BaseMessage> messageList) {
        // Each message goes through the preview path, and the single-thread executor keeps the
        // send order equal to the list order.
        for(BaseMessage base:messageList){
            sendMessagePreview(base);
        }
    }

    @Override
    public void onReceive(ImMessageList out, boolean desc,PullType type) {
        view.onComplete();
        // Example: rangeTime 5000 sets the interval to 5000; a rangeTime of 0 or a null response
        // uses PollingService.pollingTime.
        if(out != null && out.rangeTime > 0) view.resetPollingTime(out.rangeTime );
        else view.resetPollingTime(PollingService.pollingTime );
        if(out != null && out.messageList != null && out.messageList.length > 0){
            // desc travels with the batch so the queue knows in which direction these messages
            // extend the history.
            messageQueue.addAll(ImMessageDataWrapper.toImMessageDataWrapperList(out.messageList, ImMessageDataWrapper.Type.NEW), desc );
            if(type == PullType.POLLING){
                // Only polling pulls acknowledge: an id is derived from the batch, sent through
                // sendCardMessage, and the poll listener is told. An empty id skips both.
                String id = ImMessageDataWrapper.getImMessageDataListsId(out.messageList);
                if (!TextUtils.isEmpty(id)){
                    data.sendCardMessage(shopId, userId, id, null);
                    if(iPollMessage != null) iPollMessage.hasPollMessage();
                }
            }
        }
        // displayType 1 shows the access tip as a timeout, and 0 withdraws access and removes the
        // hint; other values change nothing.
        if(out != null && out.imAccess != null && out.imAccess.displayType == 1){
            view.showTimeout(out.imAccess.accessTip,false);
        }else if(out != null && out.imAccess != null && out.imAccess.displayType == 0){
            view.hasAccess(false);
            view.removeHintShow();
        }

        if (out !=null && out.imAccess != null && out.imAccess.tipsOverChatInputBox != null && out.imAccess.tipsOverChatInputBox.length() > 0) {
            view.setTipsOverChatInputBox(out.imAccess.tipsOverChatInputBox);
        }

        if(out != null && out.messageList != null){
            // Only the first message with messageStatus 0 and a non-null avatarJumpUrl sets the
            // url; break stops the search there.
            for(ImMessageData imMessageData:out.messageList){
                if(imMessageData != null && imMessageData.messageStatus == 0){
                    if(imMessageData.avatarJumpUrl != null){
                        view.setAvatarJumpUrl(imMessageData.avatarJumpUrl);
                        break;
                    }
                }
            }
        }
    }





    public void sendMessage(final BaseMessage base,boolean isResend,boolean isPreview) {

        // A message without a translator is dropped silently and no callback fires.
        MessageTranslator translate = base.getTranslate();
        if (translate == null) {
            return;
        }
        // The translated object is cast to SenderMessage, so a translator returning any other type
        // throws here.
        final com.dianping.parrot.parrotlib.entity.SenderMessage model =(com.dianping.parrot.parrotlib.entity.SenderMessage) translate.translateToSend(base);

        // SendCallBackImpl gets the view and both flags, so resends and previews can be reported
        // back differently.
        data.loadHistory(model, new SendCallBackImpl(base, view,isResend,isPreview));

    }

    @Override
    public void onReceive(ImMessageData data) {
        // The parameter hides the field, so this.data is needed below to reach the backend client.
        if(data.userId.equals(this.userId) && data.shopId.equals(this.shopId)){
            MessageStatusPresenter.getInstance().getUnReadMessageNum();
            // Read before enqueueing, so the queue sees where the view was when the message
            // arrived.
            boolean lastPosition = view.isLastPosition();
            messageQueue.add(new ImMessageDataWrapper(ImMessageDataWrapper.Type.NEW,data),lastPosition);
            // Every message except status 1 has its id reported back through sendCardMessage.
            if(data.messageStatus != 1){
                this.data.sendCardMessage(shopId,userId,""+data.messageIdStr, null);
            }
        }
    }

    /**
     * For each registered function, every server group is tried in turn. A Cloneable function is
     * regenerated per group, so each match gets its own instance. Any other function stays one
     * object that only its first matching group fills.
     */
    @Override
    public void doGetOnlineChatFunctions() {
        data.sendLocationMessage(shopId, userId, source, bizid,new GroupSendCallback() {
            @Override
            public void onSuccess(ImSendGroupDo[] imSendGroupDos) {

                // Collects every matched function; setOrder(j) below records the server's group
                // position.
                List<IFunction> sendGroups = new ArrayList<>();
                if(imSendGroupDos !=null && imSendGroupDos.length > 0 ){

                    List<IFunction> functions = BellKit.getInstance().getFunctions();
                    if (functions != null && functions.size() > 0){
                        for (int i = 0; i < functions.size(); i++) {

                            IFunction functionItem = functions.get(i);

                            for (int j = 0; j < imSendGroupDos.length; j++) {
                                // generate runs again on each group pass, so a Cloneable function
                                // is rebuilt from the previous copy; setShow(false) resets
                                // visibility before each match attempt.
                                if (functionItem instanceof Cloneable) {
                                    functionItem = functionItem.generate();
                                }
                                if(functionItem == null) continue;
                                functionItem.setShow(false);
                                ImSendGroupDo imSendGroupDo = imSendGroupDos[j];

                                boolean isPicasso = isPicassoFunction(functionItem,imSendGroupDo);
                                // A native match needs the same type, a registered translator for
                                // it, and no JS path. Example: function type 5 and group type 5
                                // with a translator and no JS file match here.
                                boolean matchType = functionItem.getType() == imSendGroupDo.imSendUnitType && BellKit.getInstance().getTranslate(imSendGroupDo.imSendUnitType) != null && !isPicassoFunction(functionItem,imSendGroupDo);

                                if (isPicasso || matchType) {
                                    functionItem.setType(imSendGroupDo.imSendUnitType);
                                    functionItem.setRemoterIcon(imSendGroupDo.icon);
                                    functionItem.setName(imSendGroupDo.desc);
                                    functionItem.setJsVcName(imSendGroupDo.jsVcName);
                                    functionItem.setInfo(ChatPresenter.this.getShopId(), ChatPresenter.this.getUserId());
                                    functionItem.setShow(true);
                                    functionItem.setOrder(j);
                                    sendGroups.add(functionItem);
                                    // A function that is not Cloneable stops after its first
                                    // match, so it appears in the list once.
                                    if (!(functionItem instanceof Cloneable)) break;


                                }
                            }
                        }
                        if(sendGroups.size()==0){
                            ChatPresenter.this.view.hidePlus();
                        }else {
                            boolean isRequest = false;
                            boolean isShowRequest = false;
                            ListIterator<IFunction> it = sendGroups.listIterator();

                            while (it.hasNext()) {
                                IFunction ot = it.next();
                                // Only types 17 and 36 can raise a pop view, and only when the
                                // function asks for it with isShowPop.
                                if(ot.getType() == 17 && ot.isShowPop()){
                                    isShowRequest = true;
                                }
                                if(ot.getType() == 36 && ot.isShowPop()){
                                    isRequest = true;
                                }
                            }
                            // type 36 takes precedence over type 17
                            if(isRequest){
                                ChatPresenter.this.view.showPopView(36);
                            }else if(isShowRequest){
                                ChatPresenter.this.view.showPopView(17);
                            }
                            FunctionManager.getInstance().loadFunctionItem(sendGroups);
                        }


                    }

                    // Reached only when the server returned groups; a null or empty array skips
                    // releasePlusBtn and gets only hidePlus below.
                    ChatPresenter.this.view.releasePlusBtn();
                }

                // Covers a null or empty group array as well as no matches; in the no-match case
                // hidePlus runs twice, which has no further effect.
                if(sendGroups.size()==0){
                    ChatPresenter.this.view.hidePlus();
                }
            }

            @Override
            public void onFailure() {
                String test = TAG;

                List<IFunction> functionItems = new ArrayList<>();
                functionItems.add(new ImageFunction());
                FunctionManager.getInstance().loadFunctionItem(functionItems);
                ChatPresenter.this.view.releasePlusBtn();
            }
        });
    }

    public int getChattype() {
        return chattype;
    }

    @Override
    public void getDespositPermission(final BusinessCardCallback<ImOrderPermissionDO> callback) {
        // The caller's callback goes to the client unchanged, so this presenter does not see the
        // result.
        data.retractMessage(shopId, callback);
    }

    @Override
    public void getFiledList(String shopId, String userId) {
        data.sendImageMessage(shopId, userId, new BusinessCardCallback<UserInfoFiledDO[]>() {
            @Override
            public void onReceive(UserInfoFiledDO[] out) {
                // Null results and errors leave the view's field menu unchanged.
                if (out != null){
                    view.setPopupMenuFields(out);
                }
            }

            @Override
            public void onReceiveError(String error) {

            }
        });

    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public String getShopLogo() {
        return shopLogo;
    }

    @Override
    public String getShopName() {
        return shopName;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public String getUserLogo() {
        return userLogo;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void guessClick(String shopId, String userId, int systemMessageCard) {
        // extraInfo is read as JSON and a non-empty "toast" is shown. Any exception, including one
        // from a null response, is caught and dropped.
        data.sendVideoMessage(shopId, userId, systemMessageCard ,new BusinessCardCallback<ImCommonResponseDO>() {
            @Override
            public void onReceive(ImCommonResponseDO out) {
                try {
                    JSONObject jsonObject = new JSONObject(out.extraInfo);
                    String toast = jsonObject.optString("toast", "");
                    if (!"".equals(toast)) {
                        view.showToast(toast);
                    }
                } catch (Exception e) {
                    e.toString();
                }
            }

            @Override
            public void onReceiveError(String error) {

            }
        });
    }

    @Override
    public void insertQuickReplay(String replay) {
        data.deleteMessage(replay, new BusinessCardCallback<QuickReplyOperateResultDo>() {
            @Override
            public void onReceive(QuickReplyOperateResultDo out) {
                // After a successful insert the list is reloaded with top set to true; a failed
                // insert changes nothing.
                queryQuickReply(true);
            }

            @Override
            public void onReceiveError(String error) {

            }
        });
    }

    /**
     * Pushed events reach this presenter's listener methods only between onStart and onStop.
     */
    public void onStart(){
      ImMessageDispatcher.getInstance().addListener(this);
    }

    public void onStop(){

        ImMessageDispatcher.getInstance().removeListener(this);
    }

    @Override
    public void pullNewMessage() {
        // Status 1, descending and not long polling, so the anchor is the view's last message id;
        // POLLING makes onReceive acknowledge the batch.
        pullMessage(1,true,false, PullType.POLLING);
    }

    @Override
    public void queryChatIcons(String shopId, String userId,String biztype) {
        data.sendLinkMessage(shopId, userId, biztype, new BusinessCardCallback<IMChatUnitDO>() {
            @Override
            public void onReceive(IMChatUnitDO out) {
                // Null results and errors leave the chat icons unchanged.
                if (out != null && out.icons != null){
                    view.setChatIcons(out.icons);
                }
            }

            @Override
            public void onReceiveError(String error) {

            }
        });
    }

    @Override
    public void queryGuessLike(String shopId, String userId) {
        data.forwardMessage(shopId, userId, new BusinessCardCallback<MerchantGuessLikeDO>() {
            @Override
            public void onReceive(MerchantGuessLikeDO out) {
                // Null results and errors leave the entries unchanged.
                if (out != null && out.items != null){
                    view.setVideoExplorationEntries(out.items);
                }

            }

            @Override
            public void onReceiveError(String error) {

            }
        });
    }

    @Override
    public void queryQuickReply(boolean top) {
        data.setMessageTop(top, new BusinessCardCallback<QuickReplyListDo>() {
            @Override
            public void onReceive(QuickReplyListDo out) {
                // The result goes to the view even when it is null.
                view.fillQuickLayout(out);
            }

            @Override
            public void onReceiveError(String error) {
            }
        });
    }



    @Override
    public void queryQuickReplyGroup() {
        data.onMessageDeleted(new BusinessCardCallback<QuickReplyGroupDO[]>() {
            @Override
            public void onReceive(QuickReplyGroupDO[] out) {
                // The result goes to the view even when it is null.
                view.fillQuickGroupLayout(out);
            }

            @Override
            public void onReceiveError(String error) {

            }
        });
    }

    @Override
    public void queryRobotStatus(String shopId, String userId) {
        data.markRead(shopId, userId, new BusinessCardCallback<RobotAutoReplayStatuVO>() {
            @Override
            public void onReceive(RobotAutoReplayStatuVO out) {
                if (out != null) {
                    view.showRobot(out);
                }

            }

            @Override
            public void onReceiveError(String error) {
                // Unlike most queries here, an error is shown to the user as a dialog.
                view.showBlackDialog(error);
            }
        });
    }



    @Override
    public void quickEdit(String shopid, String userid, int type, String text) {
        data.sendVoiceMessage(shopid, userid, type, text, new BusinessCardCallback<ImCommonResponseDO>() {
            @Override
            public void onReceive(ImCommonResponseDO out) {
                // A null response counts as neither success nor failure, so the view gets no
                // notice.
                if(out != null){
                    view.notifyOnEditSucceed(out);
                }
            }

            @Override
            public void onReceiveError(String error) {
                view.notifyOnEditFailed(error);
            }
        });
    }

    @Override
    public void reSendMessage(BaseMessage model) {
        // The message is not stamped again and is sent on the caller's thread with isResend set.
        sendMessage(model,true,false);
    }



    /**
     * Optional; onReceive checks it for null before use.
     */
    public IPollMessage iPollMessage;



    public void setPollMessage(IPollMessage ip){
        iPollMessage = ip;
    }

    @Override
    public void updateChatStatus() {
        // Uses the ids and chat type stored by onCreate.
        data.updateChatStatus(shopId, userId, chattype);
    }

    @Override
    public void updateInputState(String shopId, String userId, int type) {
        // The reply and any error are ignored.
        data.sendTextMessage(shopId, userId, type, new BusinessCardCallback<ImCommonResponseDO>() {
            @Override
            public void onReceive(ImCommonResponseDO out) {

            }

            @Override
            public void onReceiveError(String error) {

            }
        });
    }

    @Override
    public void getGrayStatus(int type, String userId, String mobile) {
        data.sendCommand(type, userId, mobile, new BusinessCardCallback<ImCommonResponseDO>() {
            @Override
            public void onReceive(ImCommonResponseDO out) {
                // Any response that does not yield true, including a null response, sets the
                // policy to false; an error leaves the view unchanged.
                if(out !=null && Boolean.valueOf(out.data)){
                    view.setGrayPolicy(true);
                }
                else{
                    view.setGrayPolicy(false);
                }
            }

            @Override
            public void onReceiveError(String error) {

            }
        });
    }

    @Override
    public void updateRobotStatus(String shopId, String userId, final int status) {
        // status is final so the callback can pass the requested value to the view; the false flag
        // separates this from the push update in onStateSync.
        data.sendFileMessage(shopId, userId, status, new BusinessCardCallback<ImNativeOperateResponse>() {
            @Override
            public void onReceive(ImNativeOperateResponse out) {
                if(out !=null)
                view.updateRobot(out,status,false);
            }

            @Override
            public void onReceiveError(String error) {
                view.showBlackDialog(error);
            }
        });
    }

    /**
     * Told when a polling pull returned messages and their derived id was not empty.
     */
    public interface IPollMessage {

        public void hasPollMessage();
    }
}
