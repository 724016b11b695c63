/*
 * Renders a chat message whose body holds a JSON array of link cards as a vertical stack of rows,
 * the first row using a larger head layout and the rest a smaller item layout. The container
 * llContent is located by initView, which runs from the three-argument constructor and from
 * setChatType. After that, setMessage stores the message and rebuilds all rows from its parsed
 * content. Each row shows an image and a title, keeps its parsed item as a tag, and passes taps
 * and long presses to listeners that callers set; Customizing supplies per-row title line limits.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import com.sankuai.xm.chatkit.msg.view.ChatMultiLinkMsgView.Customizing;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMultiLinkInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitRichCardItem;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.chatkit.util.UILog;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.shape.RoundRectShape;
import com.sankuai.xm.log.MLog;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChatMultiLinkMsgView extends BaseChatMsgView<ChatMultiLinkMsgView.Customizing> {

    /**
     * Receives the tapped row's link and title; when null, taps are still counted in statistics
     * but go nowhere else.
     */
    public OnMultiLinkClickListener onMultiLinkClickListener;

    public OnMultiLinkLongClickListener onMultiLinkLongClickListener;

    /**
     * Row container; set only by initView, so setMessage has nothing to fill until initView has
     * run.
     */
    public LinearLayout llContent = null;

    /**
     * Does not call initView; the container is built later by setChatType, which reads this style
     * to choose the bubble background, so style must be known first.
     */
    public ChatMultiLinkMsgView(Context context, int style) {
        super(context);
        this.style = style;
    }

    /**
     * Builds the layout at once, using whatever chatType and style the base class holds at this
     * point.
     */
    public ChatMultiLinkMsgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public ChatMultiLinkMsgView(Context context) {
        this(context, null);
    }

    public ChatMultiLinkMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Rebuilds every row from the current message; removing old rows first keeps a second bind
     * from stacking duplicates. Any exception is logged and reported, and rows added before the
     * failure stay on screen.
     */
    private void dealView() {
        dealTime();
        ChatKitMultiLinkInfo multiLinkInfo = (ChatKitMultiLinkInfo) message.body;
        List<ChatKitRichCardItem> richCardItems;
        try {
            llContent.removeAllViews();
            richCardItems = getArticles(multiLinkInfo.content);
            for (int i = 0; i < richCardItems.size(); i++) {
                View view;
                // Matches Customizing.DEFAULT_LINES, so with no customizing config the title keeps
                // its layout's own line limit.
                int linLineCount = -2;
                if (i == 0) {
                    view = inflate(mContext, R.layout.xmui_chatmsg_multi_richcard_head, null);
                    if (getCustomizingConfig() != null) {
                        linLineCount = getCustomizingConfig().getMainLinkDescriptLine();
                    }
                } else {
                    view = inflate(mContext, R.layout.xmui_chatmsg_multi_richcard_item, null);
                    if (getCustomizingConfig() != null) {
                        linLineCount = getCustomizingConfig().getOtherLinksDescriptLine();
                    }
                }

                llContent.addView(view);

                ChatKitRichCardItem articles = richCardItems.get(i);
                View imageView = view.findViewById(R.id.xmui_img_multi_item);

                int placeholder = i == 0 ? R.drawable.xmui_ic_link_default_small : R.drawable.xmui_ic_link_default_small;
                // A failed load shows the big default image on the head row and the small one on
                // the other rows.
                int errorId = i == 0 ? R.drawable.xmui_ic_link_default_big : R.drawable.xmui_ic_link_default_small;
                ImageLoader.load(articles.getImage())
                        .shape(new RoundRectShape(UiUtils.dp2px(getContext(), 10)))
                        .placeHolderId(placeholder)
                        .errorId(errorId)
                        .into(imageView);

                TextView titleView = view.findViewById(R.id.title);
                // -2 keeps the layout default, any other negative value means unlimited
                if (linLineCount > -2) {
                    // Example: -1 becomes Integer.MAX_VALUE (no limit), 3 caps the title at three
                    // lines, and -2 never reaches here.
                    if (linLineCount < 0) {
                        linLineCount = Integer.MAX_VALUE;
                    }
                    titleView.setMaxLines(linLineCount);
                }
                titleView.setText(articles.getTitle());

                // The click handlers read the item back from this tag, so each row reports its own
                // link and title.
                view.setTag(articles);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reported before the listener check, so every tap is counted even when no
                        // listener is set.
                        SessionClickStatisticsContext.reportMsg(6);
                        MLog.i("session_click", "%s::onClick::%s %s", TAG,
                                6, "MSG_MULTI_LINK");
                        if (onMultiLinkClickListener != null && v.getTag() != null) {
                            ChatKitRichCardItem articles = (ChatKitRichCardItem) v.getTag();
                            onMultiLinkClickListener.onLinkClick(ChatMultiLinkMsgView.this, articles.getLink(), articles.getTitle());
                        }
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (onMultiLinkLongClickListener != null && v.getTag() != null) {
                            // Passes this whole message view together with the row that was
                            // long-pressed.
                            onMultiLinkLongClickListener.onLinkLongClick(ChatMultiLinkMsgView.this, v);
                        }
                        // Returning true consumes the long press, so no link click follows.
                        return true;
                    }
                });
            }
        } catch (Exception ex) {
            UILog.e("ChatMultiLinkMsgView.dealView,parse view,ex=" + ex.toString());
            ExceptionStatisticsContext.reportDaily("chatkit", "ChatMultiLinkMsgView::dealView", ex);
        }
    }


    @Override
    public int getContentLayoutResource() {
        // PubChat returns 0 because initView inflates this same layout itself for that type; every
        // other chat type gets the layout id.
        return chatType == ChatKitMessage.ChatType.PubChat ? 0 : R.layout.xmui_chatmsg_multi_link_pub;
    }

    private void initView() {
        if (chatType == ChatKitMessage.ChatType.PubChat) {
            // Public chats skip the base bubble: the layout is added as a full-width child at
            // index 0, ahead of any existing children.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.xmui_chatmsg_multi_link_pub, null);
            llContent = view.findViewById(R.id.xmui_ll_multi_richcard);
            llContent.setBackgroundResource(R.drawable.xmui_selector_chat_link_bg_pub);
            addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            super.initBaseView();

            // rlContent is prepared by initBaseView, so this lookup has to follow that call.
            llContent = rlContent.findViewById(R.id.xmui_ll_multi_richcard);

            // Style 0 gives the left-hand bubble background; any other value gives the right-hand
            // one.
            switch (style) {
                case 0:
                    rlContent.setBackgroundResource(R.drawable.xmui_selector_chat_file_msg_bg_left);
                    break;
                default:
                    rlContent.setBackgroundResource(R.drawable.xmui_selector_chat_file_msg_bg_right);
                    break;
            }
        }
    }


    public void setMessage(ChatKitMessage message) {
        // A null message is ignored, and the rows already shown are kept.
        if (null != message) {
            this.message = message;
            dealView();
        }
    }

    public void setChatType(ChatKitMessage.ChatType chatType) {
        this.chatType = chatType;
        initView();
    }

    /**
     * Parses each array element by turning it back into a string and reading that as an object;
     * keys that are absent leave the item's fields at their defaults. On any error the items
     * parsed so far are returned, for example "[{\"title\":\"A\"},5]" yields one item titled A,
     * and the list may be empty but is never null.
     */
    public List<ChatKitRichCardItem> getArticles(String str) {
        List<ChatKitRichCardItem> list = new ArrayList<ChatKitRichCardItem>();
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                String article = jsonArray.get(i).toString();
                JSONObject jsb = new JSONObject(article);

                ChatKitRichCardItem item = new ChatKitRichCardItem();
                if (jsb.has("title")) {
                    item.setTitle(jsb.getString("title"));
                }

                if (jsb.has("image")) {
                    item.setImage(jsb.getString("image"));
                }

                if (jsb.has("content")) {
                    item.setContent(jsb.getString("content"));
                }

                if (jsb.has("link")) {
                    item.setLink(jsb.getString("link"));
                }
                // Every element that parses as an object is added, even one with none of the four
                // keys.
                list.add(item);
            }

        } catch (Exception e) {
            UILog.e("ChatMultiLinkMsgView.getArticles,str= " + str + ",ex=" + e.toString());
            ExceptionStatisticsContext.reportDaily("chatkit", "ChatMultiLinkMsgView::getArticles", e);
        }
        return list;
    }

    public void setOnMultiLinkClickListener(OnMultiLinkClickListener listener) {
        this.onMultiLinkClickListener = listener;
    }

    public void setOnMultiLinkLongClickListener(OnMultiLinkLongClickListener listener) {
        this.onMultiLinkLongClickListener = listener;
    }

    /**
     * Title line limits for the head row (main) and for all later rows (other); each setter
     * returns this so calls can be chained.
     */
    public static class Customizing extends BaseChatMsgView.Customizing {
        /**
         * Any negative value other than DEFAULT_LINES is treated as unlimited, not only this one.
         */
        public static final int UNLIMITED_LINES = -1;

        /**
         * Leaves the title's max lines as the row layout defines them.
         */
        public static final int DEFAULT_LINES = -2;

        private int mainLine = DEFAULT_LINES;

        private int otherLine = DEFAULT_LINES;

        public int getMainLinkDescriptLine() {
            return mainLine;
        }

        public Customizing setMainLinkDescriptLine(int line) {
            mainLine = line;
            return this;
        }

        public int getOtherLinksDescriptLine() {
            return otherLine;
        }

        public Customizing setOtherLinksDescriptLine(int line) {
            otherLine = line;
            return this;
        }
    }

    /**
     * Called with this message view and the tapped row's link and title, either of which may be
     * null if the JSON lacked that key.
     */
    public interface OnMultiLinkClickListener {
        void onLinkClick(View view, String link, String title);
    }

    public interface OnMultiLinkLongClickListener {
        /**
         * itemView is the row that was long-pressed; its tag holds that row's parsed item.
         */
        void onLinkLongClick(View view, View itemView);
    }

}
