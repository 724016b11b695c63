/*
 * Shows a notice-style chat message as a title, optional body text and an image, and opens the
 * notice link in a web view on click. The base view is expected to inflate the layout named by
 * getContentLayoutResourceId, after which initViewExtra looks up the three child views that
 * bindView fills, so initViewExtra must run before bindView. Most methods first ask PatchProxy
 * whether a replacement is registered; if so, they dispatch to it and skip their own body. The
 * notice max-lines setting comes from an adapter built in createExtraAdapter, where a decorator
 * wraps the existing adapter together with a new NoticeMsgAdapter.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.message.bean.NoticeMessage;
import com.sankuai.xm.imageloader.utils.ImgLoadUtils;
import com.sankuai.xm.imageloader.utils.UriHelper;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.util.ViewUtils;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.INoticeMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.NoticeMsgAdapter;

public class NoticeMsgView extends BaseCommonView<NoticeMessage, INoticeMsgAdapter> {
    /**
     * Passed to each PatchProxy check in this class; when isSupport returns true, the local method
     * body is not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by initViewExtra and read by bindView; mPic stays a plain View because the image loader
     * takes a View.
     */
    private View mPic;
    private TextView mTitle;
    private TextView mContent;

    public NoticeMsgView(Context context) {
        // Chains to the two-argument constructor with null attrs, which then calls the
        // three-argument one with defStyleAttr 0. The patch check runs only after the chained
        // call, because this(...) must come first.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "48dead222bf78b5166c7890ec625d3c8", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "48dead222bf78b5166c7890ec625d3c8", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public NoticeMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "564edb674bdf8277e7127c918bca8548", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "564edb674bdf8277e7127c918bca8548", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public NoticeMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "8eb3bfbe2382050439a6cd7eeebdfff7", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "8eb3bfbe2382050439a6cd7eeebdfff7", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public int getContentLayoutResourceId() {
        // The child ids looked up in initViewExtra must exist in this layout, or findViewById
        // returns null and bindView fails.
        return R.layout.xm_sdk_chat_notice_msg;
    }

    @Override
    public void initViewExtra(View contentView, UIMessage<NoticeMessage> msg) {
        if (PatchProxy.isSupport(new Object[]{contentView, msg}, this, changeQuickRedirect, false, "4c080359fc191ea41622f85aa33c39ea", 4611686018427387904L, new Class[]{View.class, UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView, msg}, this, changeQuickRedirect, false, "4c080359fc191ea41622f85aa33c39ea", new Class[]{View.class, UIMessage.class}, Void.TYPE);
        } else {
            mPic = contentView.findViewById(R.id.xm_sdk_img_chat_pub_notice_pic);
            mTitle = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_pub_notice_title);
            mContent = (TextView) contentView.findViewById(R.id.xm_sdk_img_chat_pub_notice_detail);
        }
    }

    @Override
    public INoticeMsgAdapter createExtraAdapter(INoticeMsgAdapter existedAdapter) {
        // The existing adapter becomes the decorator's first argument, and a fresh
        // NoticeMsgAdapter becomes its second, original adapter.
        return PatchProxy.isSupport(new Object[]{existedAdapter}, this, changeQuickRedirect, false, "b98a9c5bf450ada1b24f59d1226c4a9f", 4611686018427387904L, new Class[]{INoticeMsgAdapter.class}, INoticeMsgAdapter.class) ? (INoticeMsgAdapter) PatchProxy.accessDispatch(new Object[]{existedAdapter}, this, changeQuickRedirect, false, "b98a9c5bf450ada1b24f59d1226c4a9f", new Class[]{INoticeMsgAdapter.class}, INoticeMsgAdapter.class) : new NoticeMsgAdapterDecorator(existedAdapter, new NoticeMsgAdapter());
    }

    @Override
    public void onContentClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d51cdbff77e986232fec034bef2f6bc5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d51cdbff77e986232fec034bef2f6bc5", new Class[]{View.class}, Void.TYPE);
        } else {
            // Opens the notice's link, using the notice title as the page title; it reads the
            // message currently held in mMsg.
            ViewUtils.startWebViewActivity(getContext(), mMsg.getRawMsg().getLink(), mMsg.getRawMsg().getTitle());
        }
    }

    @Override
    public void bindView(UIMessage<NoticeMessage> newMsg) {
        if (PatchProxy.isSupport(new Object[]{newMsg}, this, changeQuickRedirect, false, "cb6517242d463a1e9103cf16d6bc506d", 4611686018427387904L, new Class[]{UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newMsg}, this, changeQuickRedirect, false, "cb6517242d463a1e9103cf16d6bc506d", new Class[]{UIMessage.class}, Void.TYPE);
            // This early return replaces the else branch used elsewhere, so the normal binding
            // below is skipped when a patch handles the call.
            return;
        }
        // Set before super.bindView, so the flag is already in place while the base class binds.
        setShowTimeStamp(true);
        super.bindView(newMsg);
        // Needs mTitle from initViewExtra; a bind before that would throw on a null field.
        mTitle.setText(newMsg.getRawMsg().getTitle());

        // 设置内容最大行数
        if (mExtraAdapter.getNoticeMaxLines() > 0) {
            mContent.setMaxLines(mExtraAdapter.getNoticeMaxLines());
        }

        // TextUtils.isEmpty is true for both null and "", so either hides the body completely
        // instead of leaving a blank gap. The body is made visible again explicitly because a
        // previous bind may have hidden it.
        if (!TextUtils.isEmpty(newMsg.getRawMsg().getContent())) {
            mContent.setText(newMsg.getRawMsg().getContent());
            mContent.setVisibility(View.VISIBLE);
        } else {
            mContent.setVisibility(View.GONE);
        }

        // While the image loads, the default link picture is shown as a placeholder; if loading
        // fails, the no-exist drawable is shown instead.
        ImgLoadUtils.loadImgWithPlaceHolderAndError(mPic, UriHelper.urlToUri(newMsg.getRawMsg().getImage()), 1, R.drawable.xm_sdk_chat_ic_link_default_picture, R.drawable.xm_sdk_img_no_exist);
    }

    /**
     * An inner class, so its patch checks pass the enclosing NoticeMsgView.this along with its own
     * arguments.
     */
    private final class NoticeMsgAdapterDecorator extends ExtraMsgAdapterDecorator<INoticeMsgAdapter> implements INoticeMsgAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public NoticeMsgAdapterDecorator(INoticeMsgAdapter adapter, INoticeMsgAdapter originalAdapter) {
            super(adapter, originalAdapter);
            if (PatchProxy.isSupport(new Object[]{NoticeMsgView.this, adapter, originalAdapter}, this, changeQuickRedirect, false, "b8002a60c92cb3fb7aacc1a1b9add865", 4611686018427387904L, new Class[]{NoticeMsgView.class, INoticeMsgAdapter.class, INoticeMsgAdapter.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{NoticeMsgView.this, adapter, originalAdapter}, this, changeQuickRedirect, false, "b8002a60c92cb3fb7aacc1a1b9add865", new Class[]{NoticeMsgView.class, INoticeMsgAdapter.class, INoticeMsgAdapter.class}, Void.TYPE);
            }
        }

        @Override
        public int getNoticeMaxLines() {
            // Without a patch, it returns the value from whatever adapter getNonNullAdapter()
            // selects in the base decorator.
            return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8eabb28addc15b572f9be1f92ef56b2f", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8eabb28addc15b572f9be1f92ef56b2f", new Class[0], Integer.TYPE)).intValue() : getNonNullAdapter().getNoticeMaxLines();
        }
    }
}
