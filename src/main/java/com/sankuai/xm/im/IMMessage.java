/*
 * The message object exposed at the IM level: routing fields (group flag, peer appid, chat id,
 * sender), identifiers, status codes and a type-specific body. createIMMessage makes an instance
 * with only the type set, and toString renders every field; both first defer to a Robust patch
 * redirect when one is installed.
 */
package com.sankuai.xm.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * IMMessage
 */

public class IMMessage {

    public boolean isGroup = false;      // 会话类型  单聊/群聊
    public short peerAppid = 0;     // 对方appid，单聊为对方的appid，群聊为0
    public long chatId = 0;         // 会话id，单聊为对方id，群聊为群id
    public long sender = 0;         // 消息发送者
    public long stamp = 0;
    public int msgType = 0;         // 消息类型
    public int msgStatus = 0;       // 消息状态
    public int fileStatus = 0;      // 文件上传/下载 状态
    public long msgId = 0;          // 消息id
    public String msgUuid = "";     // 全局消息id
    public String fromNick = "";    // 发送者nick
    public String groupName = "";   // 群名称
    public String extension = "";   // 消息扩展属性内容, json格式
    /**
     * Holds whichever payload class matches the message; toString prints it through its own
     * toString, or as "null" when unset.
     */
    public Object body = null;      // 消息详情，不同类型消息内容封装在不同类内

    /**
     * Robust patch hook; createIMMessage, being static, passes null as the instance and true as
     * the static flag to PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every other field keeps its declared default, e.g. strings start as "" rather than null and
     * isGroup as false, so callers set the routing fields themselves.
     */
    public static IMMessage createIMMessage(final int msgType) {
        if (PatchProxy.isSupport(new Object[]{msgType}, null, changeQuickRedirect, true, 4547, new Class[]{int.class}, IMMessage.class)) {
            return (IMMessage) PatchProxy.accessDispatch(new Object[]{msgType}, null, changeQuickRedirect, true, 4547, new Class[]{int.class}, IMMessage.class);
        }
        IMMessage message = new IMMessage();
        message.msgType = msgType;
        return message;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4548, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4548, new Class[0], String.class);
        } else {
            return "IMMessage{" +
                    "isGroup=" + isGroup +
                    ", peerAppid=" + peerAppid +
                    ", chatId=" + chatId +
                    ", sender=" + sender +
                    ", stamp=" + stamp +
                    ", msgType=" + msgType +
                    ", msgStatus=" + msgStatus +
                    ", fileStatus=" + fileStatus +
                    ", msgId=" + msgId +
                    ", msgUuid='" + msgUuid +
                    "', fromNick='" + fromNick +
                    "', groupName='" + groupName +
                    "', extension='" + extension +
                    "', body=" + body +
                    '}';
        }
    }
}
