/*
 * Renders a template card message in a chat list: a title, an optional content title, BBCode
 * content, and either a plain link row or, when the message extension carries a custom section, a
 * text link and a row of action buttons. Construction runs initView, which picks the bubble
 * background from style and looks up the child views. setMessage then stores the message and runs
 * dealView, which does the base time, vcard and status handling and then fills the card content.
 * Taps on the bubble, link row, text link and buttons go to listeners held on the view. A
 * Customizing config can hide the unread dot and supply a markup parser for the content.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import com.sankuai.xm.chatkit.msg.view.ChatCustomMsgView.Customizing;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitCustomInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.processor.text.BBCodeProcessor;
import com.sankuai.xm.chatkit.msg.processor.text.MarkupParser;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息View
 */
public class ChatCustomMsgView extends BaseChatMsgView<ChatCustomMsgView.Customizing> {
    /**
     * Each guarded method checks this static field through PatchProxy.isSupport. When a redirect
     * is reported, the call goes to PatchProxy.accessDispatch with the same arguments and the
     * normal body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The child view fields below stay null until initView finds them inside rlContent. setStyle
     * makes initView look them up again.
     */
    public TextView msgTitle = null;
    public TextView contentTitle = null;
    public TextView content = null;
    public TextView link = null;
    public RelativeLayout rlLink = null;
    /**
     * Receives taps on the link row, the text link and the buttons. Every handler checks it for
     * null, so if it is left unset those taps do nothing.
     */
    public OnCustomLinkClickListener onCustomLinkClickListener;
    /**
     * Shown only for style 0 messages whose status is not 3; dealMessageStatues decides this.
     */
    public ImageView mImgUnreadPoint = null;
    public TextView newLink;
    public LinearLayout llButton;
    /**
     * Shared processor from getInstance. It turns the raw content string into styled text before
     * any markup parsing.
     */
    private BBCodeProcessor mBBCodeProcessor = BBCodeProcessor.getInstance();

    /**
     * 构造函数, 用于inflater
     *
     * @param context 上下文环境
     */
    public ChatCustomMsgView(Context context) {
        // Delegates to the two-argument constructor, which delegates to the three-argument one, so
        // initView runs exactly once. This constructor does not assign style.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "aefa2b854a7f551771974389bb497613", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "aefa2b854a7f551771974389bb497613", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * 构造函数, 用于inflater
     *
     * @param context 上下文环境
     * @param attrs   属性设置
     */
    public ChatCustomMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9f17761680216bfa332ad2d62a12f1bf", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "9f17761680216bfa332ad2d62a12f1bf", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * 构造函数, 用于inflater
     *
     * @param context  上下文环境
     * @param attrs    属性设置
     * @param defStyle 默认style
     */
    public ChatCustomMsgView(Context context, AttributeSet attrs, int defStyle) {
        // super runs first, so initView can use the base-class rlContent and style. This
        // constructor does not assign style.
        super(context, attrs, defStyle);
        if (!PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "bd2a3c6a2dee39acfce98e50aa146522", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            initView();
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, changeQuickRedirect, false, "bd2a3c6a2dee39acfce98e50aa146522", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * 构造函数,用于代码
     *
     * @param context 上下文环境
     */
    public ChatCustomMsgView(Context context, int defStyle) {
        super(context);
        if (!PatchProxy.isSupport(new Object[]{context, new Integer(defStyle)}, this, changeQuickRedirect, false, "89bb603e258ae3e5d428e82b441d028a", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            // Style must be stored before initView, because initView picks the bubble background
            // from it. For example, defStyle 0 gives the left background and 4 gives the right
            // one.
            this.style = defStyle;
            initView();
        } else {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(defStyle)}, this, changeQuickRedirect, false, "89bb603e258ae3e5d428e82b441d028a", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * 事件处理
     */
    private void dealView() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2294852ad700ded9f0625c80e3139a14", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Each step reads the message stored by setMessage, so this must only run after a
            // non-null message is bound. The card body is filled last.
            dealTime();
            dealVCard();
            dealMessageStatues();
            dealCustom();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2294852ad700ded9f0625c80e3139a14", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void updateStatus(int status) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "a63fbcc570efc4d9a4489bcc2eafb9df", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            // A status update that arrives before any message is bound is dropped. Otherwise only
            // the status views and the unread dot are refreshed, not the card content.
            if (message != null) {
                message.msgStatus = status;
                dealMessageStatues();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "a63fbcc570efc4d9a4489bcc2eafb9df", new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    /**
     * 处理消息发送状态
     */
    @Override
    public void dealMessageStatues() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c5185504109bbe246393dad5ccf87060", 4611686018427387904L, new Class[0], Void.TYPE)) {
            super.dealMessageStatues();
            // The dot is visible only when there is no config or showUnread is true, style is 0
            // and status is not 3. For example, style 0 with msgStatus 1 shows the dot, and
            // msgStatus 3 hides it. Any style other than 0 hides it whatever the status.
            if (getCustomizingConfig() == null || getCustomizingConfig().isShowUnread()) {
                if (style == 0) {
                    if (message.msgStatus != 3) {
                        mImgUnreadPoint.setVisibility(VISIBLE);
                    } else {
                        mImgUnreadPoint.setVisibility(GONE);
                    }
                } else {
                    mImgUnreadPoint.setVisibility(GONE);
                }
            } else {
                mImgUnreadPoint.setVisibility(GONE);
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c5185504109bbe246393dad5ccf87060", new Class[0], Void.TYPE);
        }
    }

    /**
     * 卡片事件处理
     */
    private void dealCustom() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69a4c50111545a785aae914032f81543", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // Precondition: message.body must be a ChatKitCustomInfo, because it is cast here
            // without a check.
            ChatKitCustomInfo info = (ChatKitCustomInfo) message.body;
            msgTitle.setText(info.templateName);
            // A null or empty content title hides its view. A non-empty one is set and made
            // visible again, which matters when the view is reused for another message.
            if (TextUtils.isEmpty(info.contentTitle)) {
                contentTitle.setVisibility(GONE);
            } else {
                contentTitle.setText(info.contentTitle);
                contentTitle.setVisibility(VISIBLE);
            }

            // Content goes through BBCode first. If the config supplies a markup parser, it then
            // runs on the processed text, with the in-link color set just before parsing.
            CharSequence text = mBBCodeProcessor.process(info.content);
            MarkupParser markupParser = null;
            if (getCustomizingConfig() != null) {
                markupParser = getCustomizingConfig().getMarkupParser();
            }
            // Visibility is decided on the processed text, so content that processes to nothing
            // hides the view.
            if (!TextUtils.isEmpty(text)) {
                content.setVisibility(VISIBLE);
                if (markupParser != null) {
                    markupParser.setLinkColor(getResources().getColor(R.color.xmui_in_link_message_color));
                    content.setText(markupParser.parse(text));
                } else {
                    content.setText(text);
                }
            } else {
                content.setVisibility(GONE);
            }
            // The link name is set in every case, even when the custom layout later hides rlLink.
            link.setText(info.linkName);

            String extension = message.extension;
            // With no extension the card uses the classic layout, and only the plain link row is
            // shown.
            if (TextUtils.isEmpty(extension)) {
                newLink.setVisibility(View.GONE);
                llButton.setVisibility(View.GONE);
                rlLink.setVisibility(View.VISIBLE);
            } else {
                try {
                    // The JSON is parsed only to test for a custom key; the values shown come from
                    // info.extentionEntity, so both are needed for the custom layout. A custom key
                    // with a null extentionEntity falls to the classic layout below.
                    JSONObject jsonObject = new JSONObject(extension);
                    if (jsonObject.has("custom") && info.extentionEntity != null) {
                        rlLink.setVisibility(View.GONE);
                        final ChatKitCustomInfo.Extention extention = info.extentionEntity;

                        // The text link needs both custom and custom.clink, and its label gets a
                        // trailing '>'. For example, a clink name of Detail shows Detail>.
                        if (extention.custom != null && extention.custom.clink != null) {
                            newLink.setText(extention.custom.clink.name + ">");
                            newLink.setVisibility(View.VISIBLE);
                            // The handler captures this extention, so it sends the clink link of
                            // the message bound at render time. It still checks the listener and
                            // the current message body before calling onNewLinkClick.
                            newLink.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (onCustomLinkClickListener != null && message != null && message.body instanceof ChatKitCustomInfo) {
                                        onCustomLinkClickListener.onNewLinkClick(ChatCustomMsgView.this, extention.custom.clink.link);
                                    }
                                }
                            });
                        } else {
                            newLink.setVisibility(View.GONE);
                        }

                        // A missing custom section yields no buttons, so the button row is hidden.
                        List<ChatKitCustomInfo.Extention.CustomEntity.ButtonsEntity> buttons = extention.custom != null ? extention.custom.buttons : null;
                        // One params object is shared by every button, and weight 1 gives each
                        // button an equal share of the row.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.weight = 1;
                        layoutParams.gravity = Gravity.CENTER;

                        if (buttons != null && buttons.size() > 0) {
                            llButton.setVisibility(View.VISIBLE);
                            // Old children are removed first, so a reused view does not keep
                            // buttons from an earlier message.
                            llButton.removeAllViews();
                            for (int i = 0; i < buttons.size(); i++) {
                                final ChatKitCustomInfo.Extention.CustomEntity.ButtonsEntity entity = buttons.get(i);
                                TextView tvButton = new TextView(getContext());
                                tvButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                                tvButton.setTextColor(getResources().getColor(R.color.xmui_chat_msg_custom_content_link_color));
                                tvButton.setLayoutParams(layoutParams);
                                tvButton.setText(entity.button);
                                tvButton.setGravity(Gravity.CENTER);
                                tvButton.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (onCustomLinkClickListener != null && message != null && message.body instanceof ChatKitCustomInfo) {
                                            // Passes the action of the button that was tapped;
                                            // each listener captures its own entity.
                                            onCustomLinkClickListener.onBtnClick(ChatCustomMsgView.this, entity.action);
                                        }
                                    }
                                });
                                llButton.addView(tvButton);
                                // A separator 1 pixel wide goes between buttons but not after the
                                // last one. For example, three buttons add five children: button,
                                // separator, button, separator, button.
                                if (i != buttons.size() - 1) {
                                    TextView v = new TextView(getContext());
                                    v.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                                    v.setBackground(getResources().getDrawable(R.color.xmui_separator_color_default));
                                    v.setText("|");
                                    llButton.addView(v);
                                }
                            }
                        } else {
                            llButton.setVisibility(View.GONE);
                        }
                    } else {
                        // An extension without a custom key gets the same classic layout as an
                        // empty extension.
                        newLink.setVisibility(View.GONE);
                        llButton.setVisibility(View.GONE);
                        rlLink.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A malformed extension is reported instead of thrown. In that case the card
                    // falls back to the plain link row.
                    newLink.setVisibility(View.GONE);
                    llButton.setVisibility(View.GONE);
                    rlLink.setVisibility(View.VISIBLE);
                    ExceptionStatisticsContext.reportDaily("chatkit", "ChatCustomMsgView::dealCustom", e);
                }
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69a4c50111545a785aae914032f81543", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getContentLayoutResource() {
        // Layout that holds the ids initView looks up below.
        return R.layout.xmui_chatmsg_custom_content;
    }

    /**
     * 视图初始化
     */
    private void initView() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d3bd4010e847604af6e638589d826ee5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            // The base setup runs before rlContent is used below.
            super.initBaseView();
            // Style 0 gets the left-hand bubble background. Any other value, including 4, gets the
            // right-hand one.
            switch (style) {
            case 0:
                rlContent.setBackgroundResource(R.drawable.xmui_selector_chat_custom_msg_bg_left);
                break;
            default:
                rlContent.setBackgroundResource(R.drawable.xmui_selector_chat_custom_msg_bg_right);
                break;
            }
            setContentPaddings(false);

            msgTitle = (TextView) rlContent.findViewById(R.id.xmui_tv_chat_custom_title);
            contentTitle = (TextView) rlContent.findViewById(R.id.xmui_tv_chat_custom_content_title);
            content = (TextView) rlContent.findViewById(R.id.xmui_tv_chat_custom_content);
            link = (TextView) rlContent.findViewById(R.id.xmui_tv_chat_custom_link);
            mImgUnreadPoint = (ImageView) rlContent.findViewById(R.id.xmui_iv_chat_custom_unread);
            rlLink = (RelativeLayout) rlContent.findViewById(R.id.xmui_rl_chat_custom_link);

            rlContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A bubble tap is reported with code 12 and logged under session_click. Only
                    // then is the message click listener called, if one is set.
                    SessionClickStatisticsContext.reportMsg(12);
                    MLog.i("session_click", "%s::onClick::%s %s", TAG, 12, "MSG_TEMPLATE");
                    if (onMsgClickListener != null) {
                        onMsgClickListener.onMsgClick(ChatCustomMsgView.this);
                    }
                }
            });

            rlContent.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onMsgLongClickListener != null) {
                        onMsgLongClickListener.onMsgLongClick(ChatCustomMsgView.this);
                    }
                    // Returning true consumes the long press, so no click is delivered on release.
                    return true;
                }
            });

            // Reads the body's link and linkName at tap time, so it follows whichever message is
            // bound when tapped.
            rlLink.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCustomLinkClickListener != null && message != null && message.body instanceof ChatKitCustomInfo) {
                        ChatKitCustomInfo body = (ChatKitCustomInfo) message.body;
                        onCustomLinkClickListener.onLinkClick(ChatCustomMsgView.this, body.link, body.linkName);
                    }
                }
            });
            // These two are looked up last; dealCustom sets their content, visibility and
            // listeners for each message.
            newLink = (TextView) rlContent.findViewById(R.id.xmui_tv_chat_custom_clicklink);
            llButton = (LinearLayout) rlContent.findViewById(R.id.xmui_ll_chat_custom_button);
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d3bd4010e847604af6e638589d826ee5", new Class[0], Void.TYPE);
        }
    }

    public void setStyle(int style) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "e7ab6d7c3c55bb2adfceac994c3891e0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            // Only styles 0 and 4 are accepted; other values are ignored and leave the view as it
            // is. An accepted value clears the children and runs initView again, even if it equals
            // the current style. The card content is not redrawn until setMessage runs again.
            if (style == 0 || style == 4) {
                this.style = style;
                removeAllViewsInLayout();
                initView();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "e7ab6d7c3c55bb2adfceac994c3891e0", new Class[]{Integer.TYPE}, Void.TYPE);
        }
    }

    public void setOnCustomLinkClickListener(OnCustomLinkClickListener onCustomLinkClickListener) {
        // Replaces any earlier listener. Passing null makes the link and button taps do nothing.
        this.onCustomLinkClickListener = onCustomLinkClickListener;
    }

    public void setMessage(ChatKitMessage message) {
        if (!PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "bead64a7bae486d42d29daf9cfbab97b", 4611686018427387904L, new Class[]{ChatKitMessage.class}, Void.TYPE)) {
            // A null message is ignored and the previously bound message stays shown. The message
            // is stored before dealView runs, because dealView reads it.
            if (message != null) {
                this.message = message;
                dealView();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "bead64a7bae486d42d29daf9cfbab97b", new Class[]{ChatKitMessage.class}, Void.TYPE);
        }
    }

    /**
     * The callbacks cover the classic link row (url and title), the custom text link (url) and a
     * button (its action string). The view passed is always this message view, not the child that
     * was tapped.
     */
    public interface OnCustomLinkClickListener {
        void onLinkClick(View v, String url, String title);

        void onNewLinkClick(View v, String url);

        void onBtnClick(View v, String action);
    }

    /**
     * Per-view display options, read through getCustomizingConfig. When no config is set, the
     * unread dot follows the default rules and the content is shown without markup parsing.
     */
    public static class Customizing extends BaseChatMsgView.Customizing {
        public static ChangeQuickRedirect changeQuickRedirect;
        private MarkupParser markupParser;
        private boolean showUnread;

        public Customizing() {
            if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "117fea1302c3ce7f927cb5d6c3e6cb3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
                // The unread dot is enabled by default. markupParser starts null, so the content
                // stays as BBCode output until a parser is set.
                showUnread = true;
            } else {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "117fea1302c3ce7f927cb5d6c3e6cb3d", new Class[0], Void.TYPE);
            }
        }

        public MarkupParser getMarkupParser() {
            return markupParser;
        }

        /**
         * Setters return this so options can be chained.
         */
        public Customizing setMarkupParser(MarkupParser parser) {
            markupParser = parser;
            return this;
        }

        public boolean isShowUnread() {
            return showUnread;
        }

        public Customizing setShowUnread(boolean showUnread) {
            this.showUnread = showUnread;
            return this;
        }
    }
}
