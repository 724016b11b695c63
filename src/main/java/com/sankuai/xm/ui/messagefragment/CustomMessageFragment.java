/*
 * Renders template messages in the chat list as ChatCustomMsgView rows and handles taps on them.
 * getContentView converts the IMMessage for the chat kit view, reuses a recycled row only if it
 * was drawn for the same sender side, expands the template markup into the view's content, applies
 * the inherited base, time and sender decorations, and stores a holder as the view's tag. The
 * long-click and click handlers read that tag back to find the message. Link and button taps open
 * WebViewActivity; a link tap on a received message also sets its status to 11 both locally and
 * through IMClient.
 */
package com.sankuai.xm.ui.messagefragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.BBCodeParser;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatCustomMsgView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.message.bean.TemplateMessage;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.MessageClickListener;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.processors.MarkupParser;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.session.SessionCenter;
import com.sankuai.xm.ui.util.ChatKitTransfer;

public class CustomMessageFragment extends MessageFragment implements MessageInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Type code returned by getMessageTypeCode and stored in every row holder; the static block
     * sets it to 13 only when no patch redirect takes over that block.
     */
    public static int TYPE;
    /**
     * Assigned in onCreate and used by getContentView, so rows must not be built before onCreate
     * has run.
     */
    private MarkupParser markupParser;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "8b93e6cbc3922f97bbb5a2689148cf4b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "8b93e6cbc3922f97bbb5a2689148cf4b", new Class[0], Void.TYPE);
        } else {
            TYPE = 13;
        }
    }

    public CustomMessageFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c48441a9dde9f5b6b80d7e53cc2469e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c48441a9dde9f5b6b80d7e53cc2469e", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9d9decc86416ad6fd82feb402a4b34d6", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9d9decc86416ad6fd82feb402a4b34d6", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        this.markupParser = MarkupParser.getInstance(getActivity());
    }

    @Override
    public View getContentView(BaseAdapter adapter, View v, int position, final IMMessage msg) {
        if (PatchProxy.isSupport(new Object[]{adapter, v, new Integer(position), msg}, this, changeQuickRedirect, false, "65242ed9d1309f24d39088ea51a30946", 4611686018427387904L, new Class[]{BaseAdapter.class, View.class, Integer.TYPE, IMMessage.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{adapter, v, new Integer(position), msg}, this, changeQuickRedirect, false, "65242ed9d1309f24d39088ea51a30946", new Class[]{BaseAdapter.class, View.class, Integer.TYPE, IMMessage.class}, View.class);
        }
        // The view displays this converted copy, so later status changes on msg are pushed to the
        // view separately through updateStatus.
        ChatKitMessage mes = ChatKitTransfer.uiMessageToChatKitMessage(msg, null);
        // Sender side comes from comparing the sender UID with the current user's UID; own
        // messages use style 4 and others style 0.
        boolean isSelf = msg.getFromUid() == MessageTransferManager.getInstance().getCurrentUid();
        int style = isSelf ? 4 : 0;
        // Reuse the recycled view only when its style matches the sender side
        ChatCustomMsgView chatCustomMsgView = (!(v instanceof ChatCustomMsgView) || style != ((ChatCustomMsgView) v).style) ? new ChatCustomMsgView(getActivity(), style) : (ChatCustomMsgView) v;
        chatCustomMsgView.setMessage(mes);
        // A new listener is created on every bind and captures this row's msg, so a reused view
        // acts on the message it now shows.
        chatCustomMsgView.setOnCustomLinkClickListener(new ChatCustomMsgView.OnCustomLinkClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLinkClick(View view, String url, String desc) {
                if (PatchProxy.isSupport(new Object[]{view, url, desc}, this, changeQuickRedirect, false, "ce8ee190660ef186f63d2c64564d15a9", 4611686018427387904L, new Class[]{View.class, String.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, url, desc}, this, changeQuickRedirect, false, "ce8ee190660ef186f63d2c64564d15a9", new Class[]{View.class, String.class, String.class}, Void.TYPE);
                    return;
                }
                // Only received messages not already at status 11 are updated; own messages skip
                // this, and a second click finds 11 and writes nothing.
                if (msg.getFromUid() != MessageTransferManager.getInstance().getCurrentUid() && msg.getMsgStatus() != 11) {
                    // The update is applied to the in-memory message, then to the view (as status
                    // 3), then through IMClient under SessionCenter's current category.
                    msg.setMsgStatus(11);
                    ((ChatCustomMsgView) view).updateStatus(3);
                    IMClient.getInstance().modifyMessageStatus(msg.getMsgUuid(), 11, SessionCenter.getInstance().getCategory(), null);
                }
                // The status update above runs even when url is empty; only opening the page
                // depends on a non-empty url.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(CustomMessageFragment.this.getActivity(), WebViewActivity.class);
                    // Here desc becomes the page title, while the two handlers below use the URL
                    // itself as the title.
                    intent.putExtra("title", desc);
                    intent.putExtra("link_url", url);
                    CustomMessageFragment.this.startActivity(intent);
                }
            }

            @Override
            public void onNewLinkClick(View view, String url) {
                if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "a95849e279fdfdf89c3571b44b37fd08", 4611686018427387904L, new Class[]{View.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "a95849e279fdfdf89c3571b44b37fd08", new Class[]{View.class, String.class}, Void.TYPE);
                } else if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(CustomMessageFragment.this.getActivity(), WebViewActivity.class);
                    intent.putExtra("title", url);
                    intent.putExtra("link_url", url);
                    CustomMessageFragment.this.startActivity(intent);
                }
            }

            @Override
            public void onBtnClick(View view, String url) {
                // Button taps act like new-style links: any non-empty URL opens in WebViewActivity
                // with the URL as its title, and no status change is made.
                if (PatchProxy.isSupport(new Object[]{view, url}, this, changeQuickRedirect, false, "c3e7d88a050686452f523a4388be46a4", 4611686018427387904L, new Class[]{View.class, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view, url}, this, changeQuickRedirect, false, "c3e7d88a050686452f523a4388be46a4", new Class[]{View.class, String.class}, Void.TYPE);
                } else if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(CustomMessageFragment.this.getActivity(), WebViewActivity.class);
                    intent.putExtra("title", url);
                    intent.putExtra("link_url", url);
                    CustomMessageFragment.this.startActivity(intent);
                }
            }
        });
        // msg is cast to TemplateMessage without a check, so this fragment must only be given
        // template messages; any other IMMessage subtype throws ClassCastException.
        String templateStr = ((TemplateMessage) msg).getContent();
        // Markup is expanded first, then its plain string form is parsed as BB code into the
        // content view; toString drops any spans the first pass produced.
        CharSequence temp = this.markupParser.parse(templateStr);
        BBCodeParser.getInstance().parseContent(temp.toString(), chatCustomMsgView.content);
        dealMessageBase(chatCustomMsgView, isSelf);
        dealTime(chatCustomMsgView, msg, position, adapter);
        // A new holder is made on each bind, even for reused views, so the message and TYPE read
        // by the click handlers always match the current row.
        SessionAdapter.CustomView viewHolder = new SessionAdapter.CustomView();
        viewHolder.chatCustomMsgView = chatCustomMsgView;
        viewHolder.imMessage = msg;
        viewHolder.type = TYPE;
        chatCustomMsgView.setTag(viewHolder);
        dealSenderView(chatCustomMsgView, msg);
        return chatCustomMsgView;
    }

    @Override
    public void onMsgLongClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7bc04adfcba31b794f771904f7f3f0d8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7bc04adfcba31b794f771904f7f3f0d8", new Class[]{View.class}, Void.TYPE);
        } else if (v instanceof ChatCustomMsgView) {
            // Reads back the holder that getContentView set as the tag; the cast assumes the tag
            // is a SessionAdapter.ViewHolder.
            SessionAdapter.ViewHolder holder = (SessionAdapter.ViewHolder) v.getTag();
            IMMessage imMessage = holder.imMessage;
            // The shared long-click handling receives TYPE so it can tell this message kind apart.
            msgLongClick(imMessage, TYPE);
        }
    }

    @Override
    public void onMsgClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d72a72565b598095ddca6db07250aab8", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d72a72565b598095ddca6db07250aab8", new Class[]{View.class}, Void.TYPE);
        } else if (v instanceof ChatCustomMsgView) {
            SessionAdapter.ViewHolder holder = (SessionAdapter.ViewHolder) v.getTag();
            IMMessage imMessage = holder.imMessage;
            // Click handling goes to the listener registered in ActionManager for the message's
            // channel; flag becomes true only when that listener's onClick returns false, and
            // stays false when no listener exists.
            MessageClickListener listener = ActionManager.getInstance().getMessageClickListeners(imMessage.getChannel());
            boolean flag = false;
            if (listener != null) {
                flag = !listener.onClick(getActivity(), imMessage);
            }
            if (!flag) {
            }
        }
    }
}
