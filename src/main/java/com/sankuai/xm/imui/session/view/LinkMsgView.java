/*
 * Renders a link message bubble: initViewExtra looks up the picture, title, detail and kind views,
 * bindView fills them from the raw LinkMessage, and onContentClick opens the message's link.
 * bindView relies on the fields initViewExtra assigns. The extension JSON chooses between an
 * outbound-link layout with a loaded image and a chat-record layout without one.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.base.util.StringUtils;
import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.imui.common.util.IMUILog;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ILinkMsgAdapter;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.monitor.elephant.ExceptionStatisticsContext;

import org.json.JSONObject;

public class LinkMsgView extends BaseCommonView<LinkMessage, ILinkMsgAdapter> {

    public View mLinkPic;
    public TextView mLinkTitle;
    public TextView mLinkDetail;
    /**
     * Holds the kind label and stays null until initViewExtra assigns it.
     */
    public TextView mMsgType = null;


    public LinkMsgView(Context context) {
        super(context);
    }

    public LinkMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getContentLayoutResourceId() {
        return a.d(R.layout.xm_sdk_chat_link_msg);
    }

    @Override
    public void bindView(UIMessage<LinkMessage> message) {
        super.bindView(message);
        mLinkTitle.setText(message.getRawMsg().getTitle());
        String detail = message.getRawMsg().getContent();
        // When content is null or empty the link is shown instead, and a null or empty link
        // becomes "", so detail is never null for the contains and trim calls below.
        if (TextUtils.isEmpty(detail)) {
            detail = TextUtils.isEmpty(message.getRawMsg().getLink()) ? "" : message.getRawMsg().getLink();
        }
        if (detail.contains(":")) {
            // 半角冒号替换为全角冒号
            detail = detail.replaceAll(":", "\uff1a");
        }
        // Trimming after the colon swap removes only surrounding whitespace, so "  a:b " is shown
        // as "a：b".
        mLinkDetail.setText(detail.trim());
        mLinkDetail.setVisibility(VISIBLE);

        boolean isOutLink = true;//默认为外链消息
        try {
            // 使用ext字段中的isMergeMessage标志区分消息类型
            String ext = message.getRawMsg().getExtension();
            if (!TextUtils.isEmpty(ext)) {
                JSONObject jsonObject = new JSONObject(ext);
                // Only the string "true", in any letter case, marks a merged chat record; a
                // missing key gives "" and keeps the out-link default, while "TRUE" makes
                // isOutLink false.
                isOutLink = !"true".equalsIgnoreCase(jsonObject.optString("isMergeMessage"));
            }
        } catch (Exception ex) {
            ExceptionStatisticsContext.reportDaily("imui", "LinkMsgView::bindView", ex);
            IMUILog.e(ex);
        }
        if (isOutLink) {
            mLinkPic.setVisibility(VISIBLE);
            mMsgType.setText(R.string.xm_sdk_msg_link_kind_out_link);
            String imgUrl = message.getRawMsg().getImage();
            if (!TextUtils.isEmpty(imgUrl) && imgUrl.endsWith("favicon.ico") && !StringUtils.startWithHttp(imgUrl)) {
                imgUrl = "http://" + imgUrl;
            }
            ImageLoader.load(imgUrl).scale(1)
                    .errorId(a.d(R.drawable.xm_sdk_chat_ic_link_default_picture))
                    .placeHolderId(a.d(R.drawable.xm_sdk_img_default))
                    .into(mLinkPic);
        } else {
            // GONE rather than INVISIBLE frees the picture's space in chat-record bubbles.
            mLinkPic.setVisibility(GONE);
            mMsgType.setText(R.string.xm_sdk_msg_link_kind_chat_record);
        }
    }

    @Override
    public void initViewExtra(View view, UIMessage<LinkMessage> message) {
        mLinkPic = view.findViewById(R.id.xm_sdk_img_chat_single_link_pic);
        mLinkTitle = (TextView) view.findViewById(R.id.xm_sdk_tv_chat_single_link_title);
        mLinkDetail = (TextView) view.findViewById(R.id.xm_sdk_img_chat_single_link_detail);
        mMsgType = (TextView) view.findViewById(R.id.xm_sdk_other_msg_kind);
    }

    @Override
    public void onContentClick(View v) {
        // Clicks do nothing when the link is null or empty.
        if (!TextUtils.isEmpty(mMsg.getRawMsg().getLink())) {
            ViewUtils.openBrowser(getContext(), mMsg.getRawMsg().getLink());
        }
    }
}
