/*
 * Full-screen popup that presents one MessageInfo. setMessageInfo must run before the popup is
 * dismissed, because it fills the title and content, picks the button label and binds the button,
 * and dismiss reads that message to mark it read. The button opens MessageDetailActivity when the
 * message has a URL or content, then dismisses. The close icon only dismisses. The public
 * isShowing flag is set by showAsDropDown and cleared by dismiss.
 */
package com.dianping.horai.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dianping.horai.activity.MessageDetailActivity;
import com.dianping.horai.common.R;
import com.dianping.horai.constants.CommonConstants;
import com.dianping.horai.model.MessageInfo;
import com.dianping.horai.utils.BusinessUtilKt;

public class MessagePopupView extends PopupWindow {
    private Context context;

    private TextView titleTV;
    private TextView contentTV;
    private Button readBtn;
    private ImageView closeIV;

    private MessageInfo messageInfo;
    /**
     * Copied from the message in setMessageInfo. setUrl changes only what getUrl returns, because
     * the button checks messageInfo.getUrl() directly.
     */
    private String url;

    public boolean isShowing;

    public MessagePopupView(Context context) {
        super(context);
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new BitmapDrawable());

        setAnimationStyle(-1);

        View contentView = LayoutInflater.from(context).inflate(R.layout.popupwindow_message, null);

        titleTV = contentView.findViewById(R.id.titleTV);
        contentTV = contentView.findViewById(R.id.contentTV);
        readBtn = contentView.findViewById(R.id.readBtn);

        closeIV = contentView.findViewById(R.id.closeIV);
        closeIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setContentView(contentView);
    }

    public MessageInfo getMessageInfo() {
        return messageInfo;
    }

    public void setMessageInfo(final MessageInfo messageInfo) {
        this.messageInfo = messageInfo;

        titleTV.setText(messageInfo.getTitle());
        contentTV.setText(messageInfo.getContent());
        url = messageInfo.getUrl();

        // With neither a URL nor content there is nothing to open, so the button acts as a plain
        // acknowledgement. The click handler below applies the same test.
        if (TextUtils.isEmpty(messageInfo.getUrl()) && TextUtils.isEmpty(messageInfo.getContent())) {
            readBtn.setText("知道了");
        } else {
            readBtn.setText("立刻查看");
        }
        // Each call replaces the listener, which captures the messageInfo passed in this call.
        readBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(messageInfo.getUrl()) || !TextUtils.isEmpty(messageInfo.getContent())){
                    Intent intent = new Intent(context, MessageDetailActivity.class);
                    // The whole MessageInfo travels as an extra, so it must be Parcelable or
                    // Serializable.
                    intent.putExtra("messageInfo", messageInfo);
                    context.startActivity(intent);
                }

                dismiss();
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
        isShowing = true;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal path, whether close icon, button or any other, marks an unread message
        // as read. A message that is already read is not updated again.
        if (messageInfo.getStatus() == CommonConstants.Companion.getMESSAGE_UNREAD()) {
            BusinessUtilKt.updateMessageStatus(messageInfo, CommonConstants.Companion.getMESSAGE_READ());
        }
        isShowing = false;
    }
}
