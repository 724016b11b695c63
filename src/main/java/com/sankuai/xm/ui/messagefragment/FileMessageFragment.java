/*
 * Builds chat-list rows for file messages and handles clicks on them. getContentView reads the
 * message's JSON extension: a "style" of "text" renders a ChatLongTextMsgView, while anything else
 * renders a ChatFileMsgView, including an empty extension or JSON that fails to parse. Both paths
 * reuse the recycled view only when its style matches the sender side. The row's
 * SessionAdapter.FileView tag records, through isFile and its two view fields, which kind was
 * built, and the click handlers read the message back from that tag. onMsgClick gives a channel
 * click listener the first chance, then starts a cache download for uncached long-text files and
 * opens FileDownloadActivity with the file's details.
 */
package com.sankuai.xm.ui.messagefragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.BaseChatMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatFileMsgView;
import com.sankuai.xm.chatkit.msg.view.ChatLongTextMsgView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.imui.common.activity.FileDownloadActivity;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.ui.IMKit;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.MessageClickListener;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.session.provider.TextLongMsgProvider;
import com.sankuai.xm.ui.util.ChatKitTransfer;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FileMessageFragment extends MessageFragment implements MessageInterface {
    /**
     * Shared redirect slot that PatchProxy.isSupport checks at the top of the static block, the
     * constructor and each method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type code returned by getMessageTypeCode, stored in each FileView tag and passed to
     * msgLongClick. It is assigned only on the no-redirect path of the static block.
     */
    public static int TYPE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "90089a83041b668821ffd705ce56795a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "90089a83041b668821ffd705ce56795a", new Class[0], Void.TYPE);
        } else {
            TYPE = 8;
        }
    }

    public FileMessageFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e17137db849bc13c2a0bd9a69868d744", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e17137db849bc13c2a0bd9a69868d744", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "ba4b1f3dea1692090d63d2f348fed7f8", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "ba4b1f3dea1692090d63d2f348fed7f8", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(bundle);
        }
    }

    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    /**
     * Builds or reuses the row, then applies base styling, timestamp and sender handling the same
     * way for both kinds of view.
     */
    @Override
    public View getContentView(BaseAdapter baseAdapter, View view, int i, IMMessage iMMessage) {
        if (PatchProxy.isSupport(new Object[]{baseAdapter, view, new Integer(i), iMMessage}, this, changeQuickRedirect, false, "1d54758aad40655e1fc342c3438e8ea6", 4611686018427387904L, new Class[]{BaseAdapter.class, View.class, Integer.TYPE, IMMessage.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{baseAdapter, view, new Integer(i), iMMessage}, this, changeQuickRedirect, false, "1d54758aad40655e1fc342c3438e8ea6", new Class[]{BaseAdapter.class, View.class, Integer.TYPE, IMMessage.class}, View.class);
        }
        ChatKitMessage uiMessageToChatKitMessage = ChatKitTransfer.uiMessageToChatKitMessage(iMMessage, null);
        BaseChatMsgView baseChatMsgView = null;
        SessionAdapter.FileView fileView = new SessionAdapter.FileView();
        // An empty or null extension skips parsing and leaves baseChatMsgView null, so the file
        // branch below is taken.
        if (!TextUtils.isEmpty(iMMessage.getExtension())) {
            try {
                JSONObject jSONObject = new JSONObject(iMMessage.getExtension());
                // For example, an extension of {"style":"text"} gives a long-text view with isFile
                // false. A missing style key or any other value leaves baseChatMsgView null.
                if (jSONObject.has("style") && ((String) jSONObject.get("style")).equals("text")) {
                    baseChatMsgView = getLongTextView(view, uiMessageToChatKitMessage, iMMessage);
                    fileView.chatLongTextMsgView = (ChatLongTextMsgView) baseChatMsgView;
                    fileView.chatFileMsgView = null;
                    fileView.isFile = false;
                }
            } catch (JSONException e) {
                // A parse failure is reported and not rethrown, so the row still renders as a file
                // view.
                ExceptionStatisticsContext.reportDaily("imkit", "FileMessageFragment::getContentView", e);
            }
        }
        // Runs whenever the long-text branch produced no view. It clears chatLongTextMsgView so
        // the tag names exactly one view.
        if (fileView.isFile || baseChatMsgView == null) {
            baseChatMsgView = getFileView(view, uiMessageToChatKitMessage, iMMessage);
            fileView.chatLongTextMsgView = null;
            fileView.chatFileMsgView = (ChatFileMsgView) baseChatMsgView;
            fileView.isFile = true;
        }
        // true only when the sender uid equals the current uid, the same test that chose the style
        // value in the view helpers.
        dealMessageBase(baseChatMsgView, iMMessage.getFromUid() == MessageTransferManager.getInstance().getCurrentUid());
        dealTime(baseChatMsgView, iMMessage, i, baseAdapter);
        fileView.imMessage = iMMessage;
        fileView.type = TYPE;
        baseChatMsgView.setTag(fileView);
        dealSenderView(baseChatMsgView, iMMessage);
        return baseChatMsgView;
    }

    /**
     * Uses style 4 for messages sent by the current uid and 0 otherwise, and reuses the recycled
     * ChatLongTextMsgView only when its style equals that value. For example, an incoming message
     * (style 0) arriving on a view built with style 4 gets a new view.
     */
    private BaseChatMsgView getLongTextView(View view, ChatKitMessage chatKitMessage, IMMessage iMMessage) {
        ChatLongTextMsgView chatLongTextMsgView;
        if (PatchProxy.isSupport(new Object[]{view, chatKitMessage, iMMessage}, this, changeQuickRedirect, false, "e62564b54863afaaf616591b44a05c96", 4611686018427387904L, new Class[]{View.class, ChatKitMessage.class, IMMessage.class}, BaseChatMsgView.class)) {
            return (BaseChatMsgView) PatchProxy.accessDispatch(new Object[]{view, chatKitMessage, iMMessage}, this, changeQuickRedirect, false, "e62564b54863afaaf616591b44a05c96", new Class[]{View.class, ChatKitMessage.class, IMMessage.class}, BaseChatMsgView.class);
        }
        int i = iMMessage.getFromUid() == MessageTransferManager.getInstance().getCurrentUid() ? 4 : 0;
        if (view instanceof ChatLongTextMsgView) {
            chatLongTextMsgView = (ChatLongTextMsgView) view;
            if (i != chatLongTextMsgView.style) {
                chatLongTextMsgView = getNewChatLongMsgView(chatKitMessage, MessageTransferManager.getInstance().getCurrentUid());
            }
        } else {
            chatLongTextMsgView = getNewChatLongMsgView(chatKitMessage, MessageTransferManager.getInstance().getCurrentUid());
        }
        // setMessage runs on reused and new views alike, so a recycled view shows this message's
        // content.
        chatLongTextMsgView.setMessage(chatKitMessage);
        return chatLongTextMsgView;
    }

    /**
     * Uses the IMKit template for the session channel (0 when there is no session) and TYPE, or a
     * new TextLongMsgProvider when no template is registered.
     */
    private ChatLongTextMsgView getNewChatLongMsgView(ChatKitMessage chatKitMessage, long uid) {
        if (PatchProxy.isSupport(new Object[]{chatKitMessage, new Long(uid)}, this, changeQuickRedirect, false, "fc37836953eaf4898ce044cbf2d850b2", 4611686018427387904L, new Class[]{ChatKitMessage.class, Long.TYPE}, ChatLongTextMsgView.class)) {
            return (ChatLongTextMsgView) PatchProxy.accessDispatch(new Object[]{chatKitMessage, new Long(uid)}, this, changeQuickRedirect, false, "fc37836953eaf4898ce044cbf2d850b2", new Class[]{ChatKitMessage.class, Long.TYPE}, ChatLongTextMsgView.class);
        }
        short channel = SessionCenter.getInstance().getSessionId() == null ? (short) 0 : SessionCenter.getInstance().getSessionId().getChannel();
        return IMKit.getInstance().getMessageTemplate(channel, TYPE) != null ? new ChatLongTextMsgView(getActivity(), chatKitMessage, uid, IMKit.getInstance().getMessageTemplate(channel, TYPE)) : new ChatLongTextMsgView(getActivity(), chatKitMessage, uid, new TextLongMsgProvider());
    }

    /**
     * Applies the same style rule as getLongTextView, but a new ChatFileMsgView is constructed
     * directly from that style value rather than from a template or provider.
     */
    private BaseChatMsgView getFileView(View view, ChatKitMessage chatKitMessage, IMMessage iMMessage) {
        if (PatchProxy.isSupport(new Object[]{view, chatKitMessage, iMMessage}, this, changeQuickRedirect, false, "d73a773403a48b9eee80f550dcf7d0a5", 4611686018427387904L, new Class[]{View.class, ChatKitMessage.class, IMMessage.class}, BaseChatMsgView.class)) {
            return (BaseChatMsgView) PatchProxy.accessDispatch(new Object[]{view, chatKitMessage, iMMessage}, this, changeQuickRedirect, false, "d73a773403a48b9eee80f550dcf7d0a5", new Class[]{View.class, ChatKitMessage.class, IMMessage.class}, BaseChatMsgView.class);
        }
        int i = iMMessage.getFromUid() == MessageTransferManager.getInstance().getCurrentUid() ? 4 : 0;
        ChatFileMsgView chatFileMsgView = (!(view instanceof ChatFileMsgView) || i != ((ChatFileMsgView) view).style) ? new ChatFileMsgView(getActivity(), i) : (ChatFileMsgView) view;
        chatFileMsgView.setMessage(chatKitMessage);
        return chatFileMsgView;
    }

    /**
     * Both view kinds forward the message stored in the tag by getContentView to msgLongClick with
     * TYPE; any other view class is ignored.
     */
    @Override
    public void onMsgLongClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6811fc011833a6b9fdb1221918eb1366", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6811fc011833a6b9fdb1221918eb1366", new Class[]{View.class}, Void.TYPE);
        } else if (view instanceof ChatFileMsgView) {
            msgLongClick(((SessionAdapter.ViewHolder) view.getTag()).imMessage, TYPE);
        } else if (view instanceof ChatLongTextMsgView) {
            msgLongClick(((SessionAdapter.ViewHolder) view.getTag()).imMessage, TYPE);
        }
    }

    /**
     * Only the two row classes built by getContentView react. The message is read from their tag,
     * and the default handling below runs when no listener is registered for the channel or the
     * listener returns false.
     */
    @Override
    public void onMsgClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a7b8ab203e139c263b2b3f89f9456efa", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a7b8ab203e139c263b2b3f89f9456efa", new Class[]{View.class}, Void.TYPE);
        } else if (view instanceof ChatFileMsgView || view instanceof ChatLongTextMsgView) {
            IMMessage iMMessage = ((SessionAdapter.ViewHolder) view.getTag()).imMessage;
            MessageClickListener messageClickListeners = ActionManager.getInstance().getMessageClickListeners(iMMessage.getChannel());
            // The default handling runs unless a registered listener consumes the click
            if (messageClickListeners != null ? !messageClickListeners.onClick(getActivity(), iMMessage) : true) {
                FileMessage fileMessage = (FileMessage) iMMessage;
                // Marks a long-text file. It stays false when the extension is empty, unparsable
                // or has another style, the same rule getContentView uses, so the click matches
                // what the row shows.
                boolean z = false;
                if (!TextUtils.isEmpty(iMMessage.getExtension())) {
                    try {
                        JSONObject jSONObject = new JSONObject(iMMessage.getExtension());
                        if (jSONObject.has("style") && ((String) jSONObject.get("style")).equals("text")) {
                            z = true;
                        }
                    } catch (JSONException e) {
                        ExceptionStatisticsContext.reportDaily("imkit", "FileMessageFragment::onMsgClick", e);
                    }
                }
                // The cache path is built from the media folder and the cache name derived from
                // the message URL, and the existence check below looks for that copy.
                String makePath = FileUtils.makePath(IMClient.getInstance().getMediaFolder(8), FileUtils.getCacheFileName(fileMessage.getUrl()));
                File file = new File(makePath);
                // A download into the cache path starts only for long-text files that are not
                // cached yet; plain files trigger no download here.
                if (z && !file.exists()) {
                    IMClient.getInstance().addDownload(fileMessage, fileMessage.getUrl(), makePath, 3);
                }
                // The activity opens in both cases. isLongText tells it which kind it received,
                // and filePath carries the message's own path rather than the cache path computed
                // above.
                Intent intent = new Intent(getActivity(), FileDownloadActivity.class);
                intent.putExtra("filePath", fileMessage.getPath());
                intent.putExtra("isLongText", z);
                intent.putExtra("name", fileMessage.getName());
                intent.putExtra("size", fileMessage.getSize());
                intent.putExtra("url", fileMessage.getUrl());
                intent.putExtra("token", fileMessage.getToken());
                startActivity(intent);
            }
        }
    }
}
