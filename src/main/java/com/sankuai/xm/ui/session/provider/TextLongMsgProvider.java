/*
 * Shows a long-text chat message as a preview bubble and opens the full content on tap.
 * getMessageLayoutConfig picks the long-text layout and a side position. newView inflates it and
 * stores a LongTextHolder as the view tag. bindView reads that tag back, styles the bubble for the
 * left or right side, and fills the description, remaining-length line and link label from the
 * long-text JSON of the underlying FileMessage. onMsgClick first offers the tap to a
 * channel-specific MessageClickListener. If that does not handle it, the method checks the
 * extension for a text style, queues a download when no cached file exists, and opens
 * FileDownloadActivity. Every method defers to PatchProxy.accessDispatch whenever
 * PatchProxy.isSupport accepts the call.
 */
package com.sankuai.xm.ui.session.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.chatkit.msg.entity.ChatKitFileInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.provider.MessageLayoutConfig;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.chatkit.widget.LinkTextView;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.FileMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.imui.common.activity.FileDownloadActivity;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.MessageClickListener;
import com.sankuai.xm.ui.processors.MarkupParser;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class TextLongMsgProvider extends BaseMsgProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by the whole provider rather than kept per view: newView and bindView both overwrite
     * it, so it only refers to the view touched last.
     */
    private LongTextHolder textHolder;

    public TextLongMsgProvider() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32c89aa8f8a81ec4d99c318d24db0fca",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32c89aa8f8a81ec4d99c318d24db0fca",
                    new Class[0], Void.TYPE);
        }
    }

    @Override
    public MessageLayoutConfig getMessageLayoutConfig(Object message, long sessionId) {
        if (PatchProxy.isSupport(new Object[]{message, new Long(sessionId)}, this, changeQuickRedirect, false, "0521479c1c8365eee078d76dfafcba9f",
                4611686018427387904L, new Class[]{Object.class, long.class}, MessageLayoutConfig.class)) {
            return (MessageLayoutConfig) PatchProxy.accessDispatch(new Object[]{message, new Long(sessionId)}, this, changeQuickRedirect, false, "0521479c1c8365eee078d76dfafcba9f",
                    new Class[]{Object.class, long.class}, MessageLayoutConfig.class);
        } else {
            MessageLayoutConfig config = new MessageLayoutConfig();
            config.setContentResId(R.layout.xmui_chat_long_text_content);
            IMMessage msg = (IMMessage) message;
            // Same side rule as SingleLinkMsgProvider. In session 7, sender uid 7 gives position 4
            // and any other uid gives 0. A non-IMMessage argument makes the cast above throw.
            if (msg.getFromUid() == sessionId) {
                config.setPosition(4);
            } else {
                config.setPosition(0);
            }

            return config;
        }

    }

    @Override
    public View newView(Context context, ViewGroup parent, int bindContent) {
        if (PatchProxy.isSupport(new Object[]{context, parent, new Integer(bindContent)}, this, changeQuickRedirect, false, "bf2fe249ea3b7a268453b6cd07a54e38",
                4611686018427387904L, new Class[]{Context.class, ViewGroup.class, int.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context, parent, new Integer(bindContent)}, this, changeQuickRedirect, false, "bf2fe249ea3b7a268453b6cd07a54e38",
                    new Class[]{Context.class, ViewGroup.class, int.class}, View.class);
        } else {
            View chatMsgView = LayoutInflater.from(context).inflate(R.layout.xmui_chat_long_text_content, parent);
            textHolder = new LongTextHolder();
            // These ids come from the chatkit R class, not this module's R. If the inflated layout
            // lacks them, findViewById returns null and the holder field stays null.
            textHolder.tvMore = (TextView) chatMsgView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_tv_chat_long_text_more);
            textHolder.tvLink = (TextView) chatMsgView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_tv_chat_long_text_link);
            textHolder.tvDescribe = (LinkTextView) chatMsgView.findViewById(com.sankuai.xm.chatkit.R.id.xmui_tv_chat_long_text_describe);
            chatMsgView.setTag(textHolder);

            return chatMsgView;
        }

    }

    @Override
    public void bindView(View viewContent, int bindPosition, Object data) {
        if (PatchProxy.isSupport(new Object[]{viewContent, new Integer(bindPosition), data}, this, changeQuickRedirect, false, "dd9b29824410d2f0e667e4724cc57636",
                4611686018427387904L, new Class[]{View.class, int.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewContent, new Integer(bindPosition), data}, this, changeQuickRedirect, false, "dd9b29824410d2f0e667e4724cc57636",
                    new Class[]{View.class, int.class, Object.class}, Void.TYPE);
        } else {
            ChatKitMessage message = (ChatKitMessage) data;
            textHolder = (LongTextHolder) viewContent.getTag();
            if (textHolder != null) {
                int padding = viewContent.getContext().getResources().getDimensionPixelOffset(com.sankuai.xm.chatkit.R.dimen.xmui_chat_msg_content_padding);
                int corner_padding = viewContent.getContext().getResources().getDimensionPixelOffset(com.sankuai.xm.chatkit.R.dimen.xmui_chat_msg_content_padding_corner);

                // Only 0 selects the left background with corner_padding on the left edge. Any
                // other value, 4 included, takes the default branch: right background with
                // corner_padding on the right edge. The other three sides always get padding.
                switch (bindPosition) {
                    case 0://左消息窗口
                        viewContent.setBackgroundResource(com.sankuai.xm.chatkit.R.drawable.xmui_selector_chat_long_text_msg_bg_left);
                        viewContent.setPadding(corner_padding, padding, padding, padding);
                        break;
                    default:
                        viewContent.setBackgroundResource(com.sankuai.xm.chatkit.R.drawable.xmui_selector_chat_long_text_msg_bg_right);
                        viewContent.setPadding(padding, padding, corner_padding, padding);
                        break;
                }

                // Filling happens only when body is a ChatKitFileInfo and extension is non-empty;
                // otherwise the text views keep their previous content. rawMessage is cast to
                // FileMessage, so any other raw type throws and lands in the catch below.
                if (message != null && message.body instanceof ChatKitFileInfo && !TextUtils.isEmpty(message.extension)) {
                    try {
                        JSONObject jsonObject = MessageUtils.getLongTextInfo((FileMessage) message.rawMessage);
                        if (jsonObject != null) {
                            // Both keys are optional. A missing "description" or "length" leaves
                            // that view unchanged, but the underlined link label is set whenever
                            // the JSON object is non-null.
                            if (jsonObject.has("description")) {
                                MarkupParser parser = MarkupParser.getInstance(viewContent.getContext());
                                // The no-underline and link-colour settings are applied to the
                                // parser before parse, so the parsed links use them.
                                parser.setHasUnderLine(false);
                                parser.setLinkColor(viewContent.getContext().getResources().getColor(R.color.xmui_chat_out_link_message_color));
                                textHolder.tvDescribe.setText(parser.parse((String) jsonObject.get("description")));
                            }
                            if (jsonObject.has("length")) {
                                // For example, "length": 350 yields a line saying 350 more
                                // characters are not shown.
                                textHolder.tvMore.setText("还有" + jsonObject.get("length") + "个字没有显示");
                            }
                            textHolder.tvLink.setText(Html.fromHtml("<u>" + "点击查看全部内容" + "</u>"));
                        }
                    } catch (Exception e) {
                        UILog.e("ChatLongTextMsgView.dealView,parse message.extension ex,ex=" + e.toString());
                        ExceptionStatisticsContext.reportDaily("imkit", "TextLongMsgProvider::bindView", e);
                    }
                }

            }
        }
    }

    @Override
    public void onMsgClick(View view, Object holder) {
        if (PatchProxy.isSupport(new Object[]{view, holder}, this, changeQuickRedirect, false, "a549f72f1ffe7b7946512d946302fcff",
                4611686018427387904L, new Class[]{View.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, holder}, this, changeQuickRedirect, false, "a549f72f1ffe7b7946512d946302fcff",
                    new Class[]{View.class, Object.class}, Void.TYPE);
        } else {
            // A null view returns before the listener is asked. After this check, holder is cast
            // to IMMessage, so input of any other type throws.
            if (view == null) {
                return;
            }
            IMMessage message = (IMMessage) holder;
            boolean processed = false;
            // The listener is looked up by the message's channel. If its onClick returns true, the
            // default file handling below is skipped.
            MessageClickListener messageClickListener = ActionManager.getInstance().getMessageClickListeners(message.getChannel());
            if (messageClickListener != null) {
                processed = messageClickListener.onClick(view.getContext(), message);
            }

            // Only a FileMessage has a default action; other unhandled messages do nothing.
            if (!processed && message instanceof FileMessage) {
                FileMessage fileMessage = (FileMessage) message;
                boolean isLongText = false;
                try {
                    // A malformed extension is reported and isLongText stays false, so the tap is
                    // handled as an ordinary file.
                    JSONObject jsonObject = new JSONObject(message.getExtension());
                    if (jsonObject.has("style")) {
                        String style = (String) jsonObject.get("style");
                        // The match is exact and case-sensitive: "Text" or any other style leaves
                        // isLongText false.
                        if (style.equals("text")) {
                            isLongText = true;
                        }
                    }
                } catch (JSONException ex) {
                    ExceptionStatisticsContext.reportDaily("imkit", "TextLongMsgProvider::onMsgClick", ex);
                }


                String url = ((FileMessage) message).getUrl();
                // The cache path joins the media folder returned for argument 8 with a file name
                // derived from the url. The exists check below tests that path.
                String filePath = FileUtils.makePath(IMClient.getInstance().getMediaFolder(8), FileUtils.getCacheFileName(url));


                // 本地缓存不存在时才下载长文本
                File file = new File(filePath);
                // Ordinary files are never downloaded here, even when absent; only long text is
                // queued.
                if (isLongText && !file.exists()) {
                    IMClient.getInstance().addDownload(fileMessage, url, filePath, 3);
                }


                // The activity starts whether or not a download was queued. Its "filePath" extra
                // is the message's own getPath(), not the cache path computed above, and it also
                // gets the isLongText flag and the file metadata.
                if (view.getContext() != null) {
                    Intent intent = new Intent(view.getContext(), FileDownloadActivity.class);
                    intent.putExtra("filePath", fileMessage.getPath());
                    intent.putExtra("isLongText", isLongText);
                    intent.putExtra("name", fileMessage.getName());
                    intent.putExtra("size", fileMessage.getSize());
                    intent.putExtra("url", fileMessage.getUrl());
                    intent.putExtra("token", fileMessage.getToken());
                    view.getContext().startActivity(intent);
                }

            }
        }
    }


    /**
     * Set in newView and read back from the view tag in bindView.
     */
    class LongTextHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView tvDescribe;
        public TextView tvLink;
        public TextView tvMore;
    }

}
