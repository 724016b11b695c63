/*
 * Renders a template chat message with a title, an optional content title, BBCode-processed body
 * text, and either a default link row or custom links and buttons read from the message's JSON
 * extension. initViewExtra looks up the child views once and wires the default link row. bindView
 * fills those views for each message and resets every visibility it touches, so a reused view
 * keeps nothing from an earlier message. updateStatus toggles the unread dot, and clicks reach the
 * adapter through a decorator built in createExtraAdapter. Most methods first ask PatchProxy
 * whether a replacement is registered and, when one is, dispatch to it instead of running their
 * own body.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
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
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.TemplateMessage;
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.common.processors.BBCodeProcessor;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ITemplateMsgAdapter;
import com.sankuai.xm.imui.session.view.adapter.impl.TemplateMsgAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateMsgView extends BaseCommonView<TemplateMessage, ITemplateMsgAdapter> {
    /**
     * Static hook read by the PatchProxy checks in this class; the anonymous listeners and the
     * decorator each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    protected TextView mMsgTitle;
    protected TextView mContentTitle;
    protected TextView mContent;
    protected TextView mLink;
    /**
     * Unread marker next to the default link row; it is hidden when that row is tapped, and
     * updateStatus sets it from the sender and read status.
     */
    protected ImageView mCustomImgUnreadPoint;
    protected RelativeLayout mLinkContainer;

    /**
     * Holds one TextView per entry of the extension's "custom.buttons" array, with separators
     * between them, and is rebuilt on every bind.
     */
    protected LinearLayout mCustomButtonContainer;
    /**
     * Shows the "custom.clink" entry as its name followed by ">" and reports its "link" value when
     * tapped.
     */
    protected TextView mCustomLink;

    /**
     * Turns BBCode markup in the message body into styled text for mContent.
     */
    private BBCodeProcessor mBBCodeProcessor;

    /**
     * Delegates to the three-argument constructor with no attributes and default style 0, which is
     * where the fields are set up.
     */
    public TemplateMsgView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "1261f22672a62ebf60620c4c30dfdf7a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "1261f22672a62ebf60620c4c30dfdf7a", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public TemplateMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "fbf2651c9b523f43f294750650d07a18", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "fbf2651c9b523f43f294750650d07a18", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    /**
     * Sets up the BBCode processor and the inherited content width ratio unless a registered patch
     * handles construction.
     */
    public TemplateMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "aa1f054cca44308915bc85cabf4b73dd", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "aa1f054cca44308915bc85cabf4b73dd", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        mBBCodeProcessor = BBCodeProcessor.getInstance();
        this.mContentMaxWidthRatio = 0.0f;
        mBBCodeProcessor = BBCodeProcessor.getInstance();
    }

    /**
     * Layout inflated as this view's content; initViewExtra dereferences the link container lookup
     * at once, so that id must exist in it.
     */
    @Override
    public int getContentLayoutResourceId() {
        return R.layout.xm_sdk_chat_template_msg;
    }

    /**
     * bindView and updateStatus use the fields cached here without null checks, so this lookup has
     * to happen before they run.
     */
    @Override
    public void initViewExtra(View contentView, final UIMessage<TemplateMessage> msg) {
        if (PatchProxy.isSupport(new Object[]{contentView, msg}, this, changeQuickRedirect, false, "f8b2248fc0ad760c54a0b6da54588a7f", 4611686018427387904L, new Class[]{View.class, UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{contentView, msg}, this, changeQuickRedirect, false, "f8b2248fc0ad760c54a0b6da54588a7f", new Class[]{View.class, UIMessage.class}, Void.TYPE);
            return;
        }
        mMsgTitle = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_template_title);
        mContentTitle = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_template_content_title);
        mContent = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_template_content);
        mLink = (TextView) contentView.findViewById(R.id.xm_sdk_chat_template_link);
        mCustomImgUnreadPoint = (ImageView) contentView.findViewById(R.id.xm_sdk_chat_template_unread);
        mLinkContainer = (RelativeLayout) contentView.findViewById(R.id.xm_sdk_chat_template_link_container);
        mCustomLink = (TextView) contentView.findViewById(R.id.xm_sdk_tv_chat_template_custom_link);
        mCustomButtonContainer = (LinearLayout) contentView.findViewById(R.id.xm_sdk_chat_template_custom_button_container);
        // The listener reads mMsg at tap time, not the msg passed to this method, so it acts on
        // whichever message is bound when the row is tapped.
        mLinkContainer.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "dfcccac5100a9124b486772b8316ddb2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "dfcccac5100a9124b486772b8316ddb2", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The adapter is told first, then the dot is hidden; the status is only changed
                // and written through IMClient when the message is not yet read, so repeated taps
                // send no further updates.
                mExtraAdapter.onLinkClick(v, mMsg);
                mCustomImgUnreadPoint.setVisibility(View.GONE);
                // 11 marks the message as read
                if (mMsg.getRawMsg().getMsgStatus() != 11) {
                    mMsg.getRawMsg().setMsgStatus(11);
                    // Passes the status just set plus the message category, so the stored record
                    // matches the in-memory message.
                    IMClient.getInstance().modifyMessageStatus(mMsg.getMsgUuid(), mMsg.getRawMsg().getMsgStatus(), mMsg.getRawMsg().getCategory(), null);
                }
            }
        });
    }

    /**
     * Wraps the supplied adapter in TemplateMsgAdapterDecorator with a new TemplateMsgAdapter as
     * the second argument, so the click listeners here call through the decorator.
     */
    @Override
    public ITemplateMsgAdapter createExtraAdapter(ITemplateMsgAdapter adapter) {
        return PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, "e4f8146df835c142c0588f0cda9567b7", 4611686018427387904L, new Class[]{ITemplateMsgAdapter.class}, ITemplateMsgAdapter.class) ? (ITemplateMsgAdapter) PatchProxy.accessDispatch(new Object[]{adapter}, this, changeQuickRedirect, false, "e4f8146df835c142c0588f0cda9567b7", new Class[]{ITemplateMsgAdapter.class}, ITemplateMsgAdapter.class) : new TemplateMsgAdapterDecorator(adapter, new TemplateMsgAdapter());
    }

    @Override
    public void bindView(UIMessage<TemplateMessage> msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "e1435c0cc004f72d1664b44619968363", 4611686018427387904L, new Class[]{UIMessage.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "e1435c0cc004f72d1664b44619968363", new Class[]{UIMessage.class}, Void.TYPE);
            return;
        }
        // Enabled before super.bindView so the base binding already sees the timestamp turned on.
        setShowTimeStamp(true);
        super.bindView(msg);
        // The template name is always set, even when empty, whereas the content title below is
        // hidden when empty so it takes no space.
        mMsgTitle.setText(msg.getRawMsg().getTemplateName());
        if (TextUtils.isEmpty(msg.getRawMsg().getContentTitle())) {
            mContentTitle.setVisibility(View.GONE);
        } else {
            mContentTitle.setText(msg.getRawMsg().getContentTitle());
            mContentTitle.setVisibility(View.VISIBLE);
        }
        // The emptiness check runs on the processed text rather than the raw content, and decides
        // whether the body is shown.
        CharSequence content = mBBCodeProcessor.process(msg.getRawMsg().getContent());
        if (!TextUtils.isEmpty(content)) {
            mContent.setVisibility(View.VISIBLE);
            mContent.setText(content);
        } else {
            mContent.setVisibility(View.GONE);
        }
        // The default link label is set on every bind, whether or not the extension later hides
        // its row.
        mLink.setText(msg.getRawMsg().getLinkName());
        // Empty extension, unparsable JSON, or JSON without a "custom" object all show the default
        // row only; a "custom" object hides that row and lets clink and buttons drive the custom
        // views. Example: {"custom":{"clink":{"name":"More","link":"k"}}} shows "More>" reporting
        // "k" and hides the button container because there are no buttons.
        String extension = msg.getRawMsg().getExtension();
        if (!TextUtils.isEmpty(extension)) {
            JSONObject extras = null;
            try {
                extras = new JSONObject(extension);
                JSONObject customLink = extras.optJSONObject("custom");
                if (customLink != null) {
                    // Once a "custom" object exists the default row stays hidden, even if it holds
                    // neither clink nor buttons.
                    mLinkContainer.setVisibility(View.GONE);
                    JSONObject clink = customLink.optJSONObject("clink");
                    if (clink != null) {
                        // A missing name gives "" so the label becomes just ">"; a missing link
                        // gives optString's empty default, which is still passed to
                        // onCustomLinkClick.
                        String linkName = clink.optString("name", "");
                        final String linkKey = clink.optString("link");
                        mCustomLink.setText(linkName + ">");
                        mCustomLink.setVisibility(View.VISIBLE);
                        // A new listener is set on each bind, so it always carries the linkKey of
                        // the message bound last.
                        mCustomLink.setOnClickListener(new OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "c2c98ef5a6b223cda0510229680329a3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "c2c98ef5a6b223cda0510229680329a3", new Class[]{View.class}, Void.TYPE);
                                } else {
                                    mExtraAdapter.onCustomLinkClick(v, mMsg, linkKey);
                                }
                            }
                        });
                    } else {
                        // Without clink the custom link is hidden, but buttons can still appear
                        // below.
                        mCustomLink.setVisibility(View.GONE);
                    }
                    JSONArray buttons = customLink.optJSONArray("buttons");
                    if (buttons != null && buttons.length() > 0) {
                        // One params object is shared by every button view: full width, weight 1
                        // and centered gravity.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.weight = 1;
                        params.gravity = Gravity.CENTER;
                        mCustomButtonContainer.setVisibility(View.VISIBLE);
                        // Clears views from an earlier bind; without it a reused view would append
                        // a second set of buttons.
                        mCustomButtonContainer.removeAllViews();
                        for (int i = 0; i < buttons.length(); i++) {
                            // getJSONObject throws JSONException for a non-object entry, which
                            // reaches the catch below and hides the whole button container,
                            // including buttons already added.
                            JSONObject button = buttons.getJSONObject(i);
                            if (button == null) {
                                continue;
                            }
                            TextView buttonTv = new TextView(getContext());
                            buttonTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                            buttonTv.setTextColor(getResources().getColor(R.color.xm_sdk_chat_msg_custom_content_link_color));
                            buttonTv.setLayoutParams(params);
                            buttonTv.setText(button.optString("button"));
                            buttonTv.setGravity(Gravity.CENTER);
                            // A button with an empty or missing "action" is still shown but gets
                            // no click listener.
                            final String action = button.optString("action");
                            if (!TextUtils.isEmpty(action)) {
                                buttonTv.setOnClickListener(new OnClickListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onClick(View v) {
                                        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2e0dc4e18cf5884a4b20e4e4d5f45942", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2e0dc4e18cf5884a4b20e4e4d5f45942", new Class[]{View.class}, Void.TYPE);
                                        } else {
                                            mExtraAdapter.onCustomButtonClick(v, mMsg, action);
                                        }
                                    }
                                });
                            }
                            // A separator follows every button but the last: three buttons give
                            // button, separator, button, separator, button, five children in all.
                            mCustomButtonContainer.addView(buttonTv);
                            //add separator view
                            if (i != buttons.length() - 1) {
                                TextView separatorTv = new TextView(getContext());
                                // The separator is 1 pixel wide and as tall as the container.
                                separatorTv.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                                separatorTv.setBackgroundDrawable(getResources().getDrawable(R.color.xm_sdk_separator_color_default));
                                separatorTv.setText("|");
                                mCustomButtonContainer.addView(separatorTv);
                            }
                        }
                    } else {
                        // An absent or empty "buttons" array hides the container, so no buttons
                        // from an earlier bind remain visible.
                        mCustomButtonContainer.setVisibility(View.GONE);
                    }
                } else {
                    // JSON without "custom" behaves like having no extension at all.
                    mCustomLink.setVisibility(View.GONE);
                    mCustomButtonContainer.setVisibility(View.GONE);
                    mLinkContainer.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                // Any parse failure falls back to the same state as an empty extension: default
                // row shown, both custom views hidden.
                e.printStackTrace();
                mCustomLink.setVisibility(View.GONE);
                mCustomButtonContainer.setVisibility(View.GONE);
                mLinkContainer.setVisibility(View.VISIBLE);
            }

        } else {
            // No extension: only the default link row is shown.
            mCustomLink.setVisibility(View.GONE);
            mCustomButtonContainer.setVisibility(View.GONE);
            mLinkContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the base status handling first, then sets the dot: hidden for messages the current user
     * sent and for those carrying the read status 11 that the link click writes, shown for all
     * others.
     */
    @Override
    public void updateStatus(int status) {
        if (PatchProxy.isSupport(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "a3dcb03bdfaafc4727f097b5e2f14e9f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "a3dcb03bdfaafc4727f097b5e2f14e9f", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.updateStatus(status);
        if (isCurrentUserMsg(mMsg) || mMsg.getRawMsg().getMsgStatus() == 11) {
            mCustomImgUnreadPoint.setVisibility(View.GONE);
        } else {
            mCustomImgUnreadPoint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decorator built with the caller's adapter and a default TemplateMsgAdapter; each of the
     * three template callbacks below is forwarded to getNonNullAdapter() from the base decorator.
     */
    private final class TemplateMsgAdapterDecorator extends BaseCommonView<TemplateMessage, ITemplateMsgAdapter>.ExtraMsgAdapterDecorator<ITemplateMsgAdapter>
            implements ITemplateMsgAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Both adapters go straight to the base decorator; the patch check runs after super
         * because a constructor must call super first.
         */
        public TemplateMsgAdapterDecorator(ITemplateMsgAdapter originAdapter, ITemplateMsgAdapter nonNullAdapter) {
            super(originAdapter, nonNullAdapter);
            if (PatchProxy.isSupport(new Object[]{TemplateMsgView.this, originAdapter, nonNullAdapter}, this, changeQuickRedirect, false, "fbdf64ce2298292b43d149c10af30385", 4611686018427387904L, new Class[]{TemplateMsgView.class, ITemplateMsgAdapter.class, ITemplateMsgAdapter.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{TemplateMsgView.this, originAdapter, nonNullAdapter}, this, changeQuickRedirect, false, "fbdf64ce2298292b43d149c10af30385", new Class[]{TemplateMsgView.class, ITemplateMsgAdapter.class, ITemplateMsgAdapter.class}, Void.TYPE);
            }
        }

        @Override
        public void onLinkClick(View linkView, UIMessage<TemplateMessage> message) {
            if (PatchProxy.isSupport(new Object[]{linkView, message}, this, changeQuickRedirect, false, "7baa05ab6536469b4a4de78369946671", 4611686018427387904L, new Class[]{View.class, UIMessage.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{linkView, message}, this, changeQuickRedirect, false, "7baa05ab6536469b4a4de78369946671", new Class[]{View.class, UIMessage.class}, Void.TYPE);
            } else {
                // The default-link tap, like the two callbacks below, reaches whichever adapter
                // getNonNullAdapter returns, with the view and message unchanged.
                getNonNullAdapter().onLinkClick(linkView, message);
            }
        }

        @Override
        public void onCustomLinkClick(View linkView, UIMessage<TemplateMessage> message, String link) {
            if (PatchProxy.isSupport(new Object[]{linkView, message, link}, this, changeQuickRedirect, false, "f3dea8d8678b692ac226a09e1ef29245", 4611686018427387904L, new Class[]{View.class, UIMessage.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{linkView, message, link}, this, changeQuickRedirect, false, "f3dea8d8678b692ac226a09e1ef29245", new Class[]{View.class, UIMessage.class, String.class}, Void.TYPE);
            } else {
                // The link value forwarded here is the "link" string captured in bindView,
                // possibly empty.
                getNonNullAdapter().onCustomLinkClick(linkView, message, link);
            }
        }

        @Override
        public void onCustomButtonClick(View buttonView, UIMessage<TemplateMessage> message, String buttonAction) {
            if (PatchProxy.isSupport(new Object[]{buttonView, message, buttonAction}, this, changeQuickRedirect, false, "35ffef399e7dc22ed9020aaadae329e4", 4611686018427387904L, new Class[]{View.class, UIMessage.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{buttonView, message, buttonAction}, this, changeQuickRedirect, false, "35ffef399e7dc22ed9020aaadae329e4", new Class[]{View.class, UIMessage.class, String.class}, Void.TYPE);
            } else {
                // buttonAction is never empty here, since bindView only attaches listeners to
                // buttons that have an action.
                getNonNullAdapter().onCustomButtonClick(buttonView, message, buttonAction);
            }
        }
    }
}
