package com.sankuai.xm.imui.session;

import android.content.Context;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.base.db.DBConst;
import com.sankuai.xm.im.Callback;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.base.BasePresenter;
import com.sankuai.xm.imui.base.BaseView;
import com.sankuai.xm.imui.common.panel.SendPanel;
import com.sankuai.xm.imui.session.entity.HistoryMsgQueryParam;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.MsgViewAdapterDecorator;

import java.util.List;

/**
 * 单聊群聊的View与Presenter接口
 */
public class SessionContract {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6931211327159042952L);
    }

    /**
     * The side the Presenter drives; the type parameter binds each view to this contract's
     * Presenter.
     */
    public interface View extends BaseView<Presenter> {
        SendPanel getSendPanel();

        /**
         * Declared non-null, so callers use the result without a check, and an implementation has
         * to return an adapter even before any message is shown.
         */
        @NonNull
        MsgViewAdapterDecorator getSafeMsgViewAdapter();

        /**
         * The Context of the view that implements this contract.
         */
        Context getContext();

        /**
         * 查询历史消息的条件
         */
        HistoryMsgQueryParam getHistoryQueryParam();

        /**
         * 消息准备发送
         *
         * @param uiMessage 消息
         * @return 是否发送
         */
        boolean onPrepareMsg(UIMessage uiMessage);

        /**
         * 发送消息
         *
         * @param code    消息发送状态码
         * @param message UIMessage
         */
        @Deprecated
        void onSendMsg(int code, UIMessage message);

        /**
         * 消息状态变化
         *
         * @param message 消息
         * @param action  动作
         */
        @Deprecated
        void onUpdateMsgStatus(UIMessage message, int action);

        /**
         * 更新消息文件状态
         *
         * @param msgUuid  消息id
         * @param fileUrl  文件url
         * @param code     状态
         * @param progress 进度
         */
        void onUpdateMsgFileStatus(String msgUuid, String fileUrl, int code, @IntRange(from = 0, to = 100) int progress);

        /**
         * 接收消息
         *
         * @param msgList Message
         */
        void onReceiveMsg(List<UIMessage> msgList);

        /**
         * 删除列表中的消息
         *
         * @param msgList msg list
         */
        void onDeleteMsg(List<UIMessage> msgList);

        /**
         * 查询消息列表的结果
         * @param code    状态码
         * @param cid     会话ID
         * @param msgList 每页消息列表
         * @param page    页码
         * @param hasMore 是否还有下一页
         */
        void onQueryMsgResult(int code, String cid, List<UIMessage> msgList, int page, boolean hasMore);

        /**
         * DB状态变化
         *
         * @param state DBConst.State
         */
        void onDBStateChange(DBConst.State state);

        /**
         * 会话未读数变化
         */
        void onUnreadChange();

        /**
         * 通知跳转到某一条消息
         *
         * @param message  message
         * @param callback callback
         */
        void onJumpToMessage(IMMessage message, Callback<Integer> callback);
    }

    /**
     * Every result it produces reaches the UI through the View methods, all of which take
     * UIMessage rather than IMMessage, except onJumpToMessage.
     */
    public interface Presenter extends BasePresenter {

        /**
         * @param queryMsgCount 查询消息数量
         * @param queryParam    查询条件
         * @param invokeTiming  调用时机
         */
        void obtainMessageList(int queryMsgCount, HistoryMsgQueryParam queryParam, int invokeTiming);

        /**
         * 获取消息列表
         *
         * @return 消息列表
         */
        List<UIMessage> getMsgList();

        /**
         * index查询msg
         *
         * @param index msg在列表中的位置
         * @return msg
         */
        UIMessage getMsgByIndex(int index);

        /**
         * index of msg
         *
         * @param uuid msg uuid
         * @return index
         */
        int msgIndexOf(String uuid);

        /**
         * 跳转到指定的消息
         * @param msg      msg
         * @param callback callback
         */
        void jumpToMessage(IMMessage msg, Callback<Integer> callback);

        /**
         * The View this presenter is paired with.
         */
        View getView();

        void init();

        /**
         * Redeclared from BasePresenter, so it adds no new method to the contract.
         */
        @Override
        void destroy();

        /**
         * Converts an IMMessage into the UIMessage type that getMsgList, getMsgByIndex and the
         * View callbacks work with.
         */
        UIMessage createUIMessage(IMMessage msg);
    }
}
