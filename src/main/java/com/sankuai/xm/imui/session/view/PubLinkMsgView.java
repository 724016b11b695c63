/*
 * Renders a template-pushed single-link message as a card with a picture, a title and optional
 * detail text, and opens the link on tap. getContentLayoutResourceId names the content layout, and
 * initViewExtra caches three child views from it. bindView then fills those views from the
 * LinkMessage, so initViewExtra must run before any bind or the fields are null. Clicks read the
 * message held by the base view in mMsg.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.LinkMessage;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.IPubLinkMsgAdapter;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.utils.UriHelper;

/**
 * 模板类型-单链接
 */
public class PubLinkMsgView extends BaseCommonView<LinkMessage, IPubLinkMsgAdapter> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-95819471473054783L);
    }

    /**
     * Delegates with null attributes. The patch check runs only after the whole constructor chain
     * has finished, since this(...) must come first.
     */
    public PubLinkMsgView(Context context) {
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = PubLinkMsgView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8043919)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8043919);
        }
    }

    /**
     * Delegates down to the base constructor with a default style of 0.
     */
    public PubLinkMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = PubLinkMsgView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14001561)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14001561);
        }
    }

    public PubLinkMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = PubLinkMsgView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4242801)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4242801);
        }
    }

    /**
     * Set by initViewExtra; all three stay null until it runs.
     */
    public View mLinkPic;
    public TextView mLinkTitle;
    public TextView mLinkDetail;

    @Override
    public int getContentLayoutResourceId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PubLinkMsgView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7671647)) {
            return (Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7671647);
        }
        return a.d(R.layout.xm_sdk_chat_pub_link_msg);
    }

    @Override
    public void initViewExtra(View mContentLayout, UIMessage<LinkMessage> message) {
        Object[] objArr = {mContentLayout, message};
        ChangeQuickRedirect changeQuickRedirect = PubLinkMsgView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12954461)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12954461);
            return;
        }
        mLinkPic = mContentLayout.findViewById(R.id.xm_sdk_img_chat_single_link_pic);
        mLinkTitle = mContentLayout.findViewById(R.id.xm_sdk_tv_chat_single_link_title);
        mLinkDetail = mContentLayout.findViewById(R.id.xm_sdk_img_chat_single_link_detail);
    }

    @Override
    public void bindView(UIMessage<LinkMessage> msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect = PubLinkMsgView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7544208)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7544208);
            return;
        }
        // Forces the timestamp on for every public link card, and does so before the base binding
        // runs.
        setShowTimeStamp(true);
        super.bindView(msg);
        // The title is always set, while the detail line is filled only when non-empty.
        mLinkTitle.setText(msg.getRawMsg().getTitle());
        String detail = msg.getRawMsg().getContent();
        // TextUtils.isEmpty treats null and an empty string alike, so either one hides the detail
        // with GONE and frees its space. Both branches set visibility, so rebinding this view to a
        // message that has detail shows it again.
        if (!TextUtils.isEmpty(detail)) {
            mLinkDetail.setText(detail);
            mLinkDetail.setVisibility(VISIBLE);
        } else {
            mLinkDetail.setVisibility(GONE);
        }
        // The image URL is converted to a Uri. The default drawable shows while loading and the
        // no-exist drawable shows if loading fails.
        ImageLoader.load(UriHelper.urlToUri(msg.getRawMsg().getImage()))
                .placeHolderId(a.d(R.drawable.xm_sdk_img_default)).errorId(a.d(R.drawable.xm_sdk_img_no_exist)).scale(1).into(mLinkPic);
    }

    @Override
    public void onContentClick(View v) {
        Object[] objArr = {v};
        ChangeQuickRedirect changeQuickRedirect = PubLinkMsgView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16761531)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16761531);
            return;
        }
        // Uses the base view's mMsg rather than a parameter, so this reflects the last bound
        // message. A null or empty link makes the tap do nothing.
        if (!TextUtils.isEmpty(mMsg.getRawMsg().getLink())) {
            ViewUtils.openBrowser(getContext(), mMsg.getRawMsg().getLink());
        }
    }
}
