/*
 * Shows a file message as a bubble with the file name, its formatted size and a type icon.
 * initView builds the base view and picks a left or right background from style. It also looks up
 * the name, size and icon views inside rlContent and wires click and long-click to the base
 * listeners. setMessage stores the message and runs dealView, which runs dealTime, dealVCard and
 * dealMessageStatues and then writes the file name and size. updateFileSize can later overwrite
 * just the size text, and setStyle rebuilds the view for a new style.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitFileInfo;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.log.MLog;

/**
 * Description: 文件消息view
 */
public class ChatFileMsgView extends BaseChatMsgView<BaseChatMsgView.Customizing> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three fields stay null until initView finds them in rlContent, and they are replaced
     * whenever setStyle rebuilds.
     */
    public TextView tvName = null;
    public ImageView ivType = null;
    public TextView tvSize = null;

    /**
     * Delegates down to the three-argument constructor, which builds the view.
     */
    public ChatFileMsgView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "6751412524f7c3d03058c7bca3358296", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "6751412524f7c3d03058c7bca3358296", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * This path does not set style, so initView picks the background from whatever style already
     * holds.
     */
    public ChatFileMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "64324f29bdff576c635c3bdafc445987", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "64324f29bdff576c635c3bdafc445987", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        initView();
    }

    public ChatFileMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c4111b26535dee24a77b760d71e43912", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "c4111b26535dee24a77b760d71e43912", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * style is set before initView so that the background is chosen from it; for example, 0 gives
     * the left background.
     */
    public ChatFileMsgView(Context context, int style) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "55568e6359cac16814011a7ec02cf12f", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(style)}, this, changeQuickRedirect, false, "55568e6359cac16814011a7ec02cf12f", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.style = style;
        initView();
    }

    /**
     * The base steps always run, but the file fields are written only when a message is set and
     * its body is a ChatKitFileInfo.
     */
    private void dealView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ad14c28fb68384fceda9b5f8807ab978", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ad14c28fb68384fceda9b5f8807ab978", new Class[0], Void.TYPE);
            return;
        }
        dealTime();
        dealVCard();
        dealMessageStatues();
        if (message != null && message.body instanceof ChatKitFileInfo) {
            ChatKitFileInfo info = (ChatKitFileInfo) message.body;
            // The tag keeps the full, untruncated name even when the text shown is shortened.
            tvName.setTag(info.name);
            String sizeString = UiUtils.formatFileSize(info.size);
            tvSize.setText(sizeString);

            //长文件名：省略前部，保留末尾7个字符
            if (info.name != null && info.name.length() > 15) {
                // Example: for "project_summary_final.xlsx" (26 chars), endText is "al.xlsx" and
                // startText is "project_summary_fin". Only startText is shortened, so the
                // extension stays visible. A name of exactly 15 chars is shown whole.
                String endText = info.name.substring(info.name.length() - 7);
                String startText = info.name.substring(0, info.name.length() - 7);

                float wSize = tvName.getPaint().measureText(endText);
                // The width budget for the start is 1.5 times tvName's max width minus the
                // measured width of the end. The start is cut with an ellipsis at its end, giving
                // text like "project_sum…al.xlsx".
                CharSequence text = TextUtils.ellipsize(startText, tvName.getPaint(), 1.5f * tvName.getMaxWidth() - wSize, TextUtils.TruncateAt.END);

                tvName.setText(text + endText);
            } else {
                // Short names and a null name are set as they are.
                tvName.setText(info.name);
            }
        }
    }

    @Override
    public int getContentLayoutResource() {
        // Layout id of the file content; initView looks up the name, size and icon views inside
        // rlContent by their ids.
        return R.layout.xmui_chatmsg_file_content;
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1046869fa87cf574b7b776a4f2d6692b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1046869fa87cf574b7b776a4f2d6692b", new Class[0], Void.TYPE);
            return;
        }
        // Called before any use of rlContent below.
        super.initBaseView();
        // Style 0 gets the left background; every other value, such as 4, gets the right one.
        switch (style) {
            case 0:
                rlContent.setBackgroundResource(R.drawable.xmui_selector_chat_file_msg_bg_left);
                break;
            default:
                rlContent.setBackgroundResource(R.drawable.xmui_selector_chat_file_msg_bg_right);
                break;
        }

        tvName = (TextView) rlContent.findViewById(R.id.xmui_tv_chat_file_name);
        tvSize = (TextView) rlContent.findViewById(R.id.xmui_tv_chat_file_size);
        ivType = (ImageView) rlContent.findViewById(R.id.xmui_iv_chat_file_pic);
        //事件代理
        rlContent.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "788d8b86858a529772a250ea6e3e1c4b", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "788d8b86858a529772a250ea6e3e1c4b", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Each click is reported with code 7 and logged as MSG_FILE, even when no click
                // listener is set.
                SessionClickStatisticsContext.reportMsg(7);
                MLog.i("session_click", "%s::onClick::%s %s", TAG, 7, "MSG_FILE");
                if (onMsgClickListener != null) {
                    onMsgClickListener.onMsgClick(ChatFileMsgView.this);
                }
            }
        });

        rlContent.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "fcfaabbaacacf4ed12f5d191f274ef0b", 4611686018427387904L, new Class[]{View.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "fcfaabbaacacf4ed12f5d191f274ef0b", new Class[]{View.class}, Boolean.TYPE)).booleanValue();
                }
                // The listener is optional, and the long press is consumed either way.
                if (onMsgLongClickListener != null) {
                    onMsgLongClickListener.onMsgLongClick(ChatFileMsgView.this);
                }
                // Returning true consumes the long press, so the click listener does not
                // fire afterwards.
                return true;
            }
        });
    }

    /**
     * Only styles 0 and 4 are accepted, and any other value is ignored. Example: setStyle(0)
     * stores 0, clears the children and rebuilds with the left background.
     */
    public void setStyle(int style) {
        if (PatchProxy.isSupport(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "604e9f8bb5e73714ae31efec405571a7", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, "604e9f8bb5e73714ae31efec405571a7", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (style == 0 || style == 4) {
            this.style = style;
            // Clears all children without a layout request; initView then builds new ones and
            // looks up tvName, tvSize and ivType again.
            removeAllViewsInLayout();
            initView();
        }
    }

    /**
     * Null or empty input is ignored, so the current size text stays.
     */
    public void updateFileSize(String newSize) {
        if (PatchProxy.isSupport(new Object[]{newSize}, this, changeQuickRedirect, false, "8149cd1eacf7b68cdb7086ce534f13ba", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newSize}, this, changeQuickRedirect, false, "8149cd1eacf7b68cdb7086ce534f13ba", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (TextUtils.isEmpty(newSize)) {
            return;
        }

        //保证大小刷新
        if (tvSize != null) {
            // This text stays until the next dealView, which writes the size from the message body
            // again.
            tvSize.setText(newSize);
        }
    }

    /**
     * A null message is ignored, so the view keeps its last content.
     */
    public void setMessage(ChatKitMessage chatKitMessage) {
        if (PatchProxy.isSupport(new Object[]{chatKitMessage}, this, changeQuickRedirect, false, "10efd64569114075b4e732c2ebebf9d1", 4611686018427387904L, new Class[]{ChatKitMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{chatKitMessage}, this, changeQuickRedirect, false, "10efd64569114075b4e732c2ebebf9d1", new Class[]{ChatKitMessage.class}, Void.TYPE);
            return;
        }
        if (chatKitMessage == null) {
            return;
        }
        // Stored first because dealView reads message.
        this.message = chatKitMessage;
        dealView();
    }
}
