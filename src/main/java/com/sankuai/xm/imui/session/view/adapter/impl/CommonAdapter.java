package com.sankuai.xm.imui.session.view.adapter.impl;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.common.activity.WebViewActivity;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.MsgViewType;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;

import java.util.HashSet;
import java.util.Set;

/**
 * The kit's look of a message row: received messages on the left in a light bubble, sent ones on
 * the right in a blue one, events across the screen; the failed mark sends the message again and
 * links open in the kit's web page. Override a method to change one part of it.
 */
public class CommonAdapter extends CommonClickAdapter implements ICommonAdapter {

    @Override
    public int getStyle(UIMessage message) {
        if (MsgViewType.getMsgViewType(message.getRawMsg()) == MsgViewType.TYPE_EVENT) {
            return 3;
        }
        return message.getStyle();
    }

    @Override
    public int getBackgroundResource(UIMessage message) {
        switch (MsgViewType.getMsgViewType(message.getRawMsg())) {
            case MsgViewType.TYPE_IMAGE:
            case MsgViewType.TYPE_VIDEO:
            case MsgViewType.TYPE_EMOTION:
            case MsgViewType.TYPE_CUSTOM_EMOTION:
            case MsgViewType.TYPE_EVENT:
                return 0;
            default:
                return getStyle(message) == UIMessage.STYLE_RIGHT ? R.drawable.xm_sdk_chat_msg_bg_right
                        : R.drawable.xm_sdk_chat_msg_bg_left;
        }
    }

    @Override
    public int[] getPadding(UIMessage message) {
        if (getBackgroundResource(message) == 0) {
            return new int[]{0, 0, 0, 0};
        }
        int horizontal = getContext().getResources().getDimensionPixelOffset(R.dimen.xm_sdk_msg_layout_padding_horizontal);
        int vertical = getContext().getResources().getDimensionPixelOffset(R.dimen.xm_sdk_msg_layout_padding_vertical);
        return new int[]{horizontal, vertical, horizontal, vertical};
    }

    @Override
    public void onAvatarClick(View view, UIMessage message) {
    }

    @Override
    public void onAvatarLongClick(View view, UIMessage message) {
    }

    /** http(s) links open in the kit's web page, other links in the app that handles them. */
    @Override
    public boolean onTextLinkClick(View view, String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Uri uri = Uri.parse(link);
        Intent intent;
        if (uri.getScheme() == null || "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme())) {
            intent = new Intent(view.getContext(), WebViewActivity.class);
            intent.putExtra("link_url", uri.getScheme() == null ? "http://" + link : link);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        try {
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /** The nickname shows in group chats only, above received messages. */
    @Override
    public int getNickNameVisibility(UIMessage message) {
        return message.getRawMsg().getCategory() == 2 && getStyle(message) == UIMessage.STYLE_LEFT ? View.VISIBLE : View.GONE;
    }

    @Override
    public int getAvatarVisibility(UIMessage message) {
        return getStyle(message) == 3 ? View.GONE : View.VISIBLE;
    }

    @Override
    public int getAvatarSize(UIMessage message) {
        return getContext().getResources().getDimensionPixelOffset(R.dimen.xm_sdk_chat_msg_portrait_size);
    }

    @Override
    public int getAvatarCornerRadius(UIMessage message) {
        return getContext().getResources().getDimensionPixelOffset(R.dimen.xm_sdk_msg_bg_corner_radius);
    }

    @Override
    public int getDefaultAvatarDrawableResource(UIMessage message) {
        return R.drawable.xmui_default_portrait;
    }

    @Override
    public int getTextColor(UIMessage message) {
        return getContext().getResources().getColor(getStyle(message) == UIMessage.STYLE_RIGHT
                ? R.color.xm_sdk_msg_text_color_right : R.color.xm_sdk_msg_text_color_left);
    }

    @Override
    public int getTextFontSize(UIMessage message) {
        return getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_text_msg_text_size);
    }

    @Override
    public int getLineSpacingExtra(UIMessage message) {
        return getContext().getResources().getDimensionPixelSize(R.dimen.xm_sdk_text_msg_line_spacing);
    }

    @Override
    public int getLinkColor(UIMessage message) {
        return getContext().getResources().getColor(getStyle(message) == UIMessage.STYLE_RIGHT
                ? R.color.xm_sdk_out_link_message_color : R.color.xm_sdk_in_link_message_color);
    }

    @Override
    public boolean hasLinkTextUnderLine(UIMessage message) {
        return true;
    }

    @Override
    public Set<String> getTextLinkSchema() {
        return new HashSet<>();
    }

    @Override
    public int getProgressBarResource(UIMessage message) {
        return 0;
    }

    /** Read receipts need the server, so no read state is shown. */
    @Override
    public int getMsgStatusVisibility(UIMessage message) {
        return View.GONE;
    }

    @Override
    public int getMsgStatusTextColor(UIMessage message) {
        return getContext().getResources().getColor(R.color.xm_sdk_msg_status_text_color);
    }

    @Override
    public void onMsgStatusClick(View view, UIMessage message) {
    }

    @Override
    public void onMsgFailTipClick(View view, UIMessage message) {
        if (message != null && message.getRawMsg() != null && message.getMsgStatus() == IMUIManager.MSG_STATUS_SEND_FAILED) {
            IMUIManager.getInstance().sendSimpleMessage(message.getRawMsg(), true);
        }
    }
}
