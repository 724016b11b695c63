package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.im.vcard.entity.VCardInfo;
import com.sankuai.xm.imui.IMUIManager;
import com.sankuai.xm.imui.common.processors.MarkupParser;
import com.sankuai.xm.imui.common.view.LinkTextView;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICommonAdapter;
import com.sankuai.xm.imui.session.view.adapter.IExtraAdapter;

/**
 * The row of one message in a session's list: time, the sender's avatar and nickname on the
 * message's side, the content bubble and the send status. A subclass draws the content of its
 * message type, either from its own layout (getContentLayoutResourceId, then initViewExtra on the
 * inflated view) or, with no layout, from its adapter in initViewExtra (the bubble is the parent);
 * bindView fills it for each message. The common adapter decides look and clicks of the row.
 *
 * @param <M> the message type
 * @param <A> the adapter of that type
 */
public abstract class BaseCommonView<M extends IMMessage, A extends IExtraAdapter> extends FrameLayout {

    public Context mContext;
    public UIMessage<M> mMsg;
    public A mExtraAdapter;
    public ICommonAdapter mCommonAdapter;
    public MarkupParser mMarkupParser;
    public boolean mShowTimeStamp;
    /** The inflated content layout (null for an adapter-made content). */
    public View mContentView;
    /** The content's width as a share of the screen's; 0 leaves it to the content. */
    public float mContentMaxWidthRatio;

    private TextView mTimeView;
    private LinearLayout mRow;
    private LinearLayout mColumn;
    private ImageView mAvatarLeft;
    private ImageView mAvatarRight;
    private TextView mNickView;
    private FrameLayout mContentFrame;
    private TextView mStatusView;

    public BaseCommonView(Context context) {
        this(context, null);
    }

    public BaseCommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.xm_sdk_session_msg_item, this, true);
        mTimeView = (TextView) findViewById(R.id.xm_sdk_session_msg_time);
        mRow = (LinearLayout) findViewById(R.id.xm_sdk_session_msg_row);
        mColumn = (LinearLayout) findViewById(R.id.xm_sdk_session_msg_column);
        mAvatarLeft = (ImageView) findViewById(R.id.xm_sdk_session_msg_avatar_left);
        mAvatarRight = (ImageView) findViewById(R.id.xm_sdk_session_msg_avatar_right);
        mNickView = (TextView) findViewById(R.id.xm_sdk_session_msg_nick);
        mContentFrame = (FrameLayout) findViewById(R.id.xm_sdk_session_msg_content);
        mStatusView = (TextView) findViewById(R.id.xm_sdk_session_msg_status);
    }

    /** The layout of the content, or 0 when the adapter makes it (in initViewExtra). */
    public abstract int getContentLayoutResourceId();

    /** Finds the content's views in content (the inflated layout, else the empty bubble). */
    public void initViewExtra(View content, UIMessage<M> message) {
    }

    /** The adapter this view uses for the given one; by default the given one itself. */
    public A createExtraAdapter(A adapter) {
        return adapter;
    }

    /** Sets the view up for the first message it shows, with the screen's adapters. */
    @SuppressWarnings("unchecked")
    public final void initView(UIMessage message, ICommonAdapter commonAdapter, IExtraAdapter extraAdapter) {
        mCommonAdapter = commonAdapter;
        mExtraAdapter = createExtraAdapter((A) extraAdapter);
        if (mExtraAdapter instanceof BaseCommonView.ExtraMsgAdapterDecorator) {
            // The kit's default adapter inside gets the screen's Context too.
            ((BaseCommonView.ExtraMsgAdapterDecorator) mExtraAdapter).init(mContext);
        }
        mMsg = message;
        mContentFrame.removeAllViews();
        int layout = getContentLayoutResourceId();
        if (layout != 0) {
            View content = LayoutInflater.from(mContext).inflate(layout, mContentFrame, false);
            mContentFrame.addView(content);
            mContentView = content;
            initViewExtra(content, message);
        } else {
            initViewExtra(mContentFrame, message);
        }
        mContentFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onContentClick(v);
            }
        });
        mContentFrame.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mCommonAdapter != null && mMsg != null && mCommonAdapter.onLongClick(v, mMsg);
            }
        });
    }

    public void setMarkupParser(MarkupParser markupParser) {
        mMarkupParser = markupParser;
    }

    public void setShowTimeStamp(boolean show) {
        mShowTimeStamp = show;
    }

    public UIMessage<M> getMessage() {
        return mMsg;
    }

    @SuppressWarnings("unchecked")
    public void setMessage(UIMessage message) {
        bindView((UIMessage<M>) message);
    }

    /** Shows message: the row's frame here, the content in the subclass's override. */
    public void bindView(UIMessage<M> message) {
        mMsg = message;
        if (message == null || message.getRawMsg() == null) {
            return;
        }
        IMMessage raw = message.getRawMsg();
        long time = raw.getSts() > 0 ? raw.getSts() : raw.getCts();
        mTimeView.setVisibility(mShowTimeStamp ? VISIBLE : GONE);
        if (mShowTimeStamp) {
            mTimeView.setText(DateFormat.format("yyyy-MM-dd HH:mm", time));
        }
        int style = mCommonAdapter != null ? mCommonAdapter.getStyle(message) : message.getStyle();
        int gravity = style == UIMessage.STYLE_RIGHT ? Gravity.END : style == 3 ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        mRow.setGravity(gravity);
        mColumn.setGravity(gravity);
        ImageView avatar = style == UIMessage.STYLE_RIGHT ? mAvatarRight : mAvatarLeft;
        setViewVisibility(GONE, style == UIMessage.STYLE_RIGHT ? mAvatarLeft : mAvatarRight);
        if (style == 3 || mCommonAdapter == null) {
            setViewVisibility(style == 3 ? GONE : VISIBLE, avatar);
        } else {
            avatar.setVisibility(mCommonAdapter.getAvatarVisibility(message));
            int size = mCommonAdapter.getAvatarSize(message);
            if (size > 0) {
                ViewGroup.LayoutParams lp = avatar.getLayoutParams();
                lp.width = size;
                lp.height = size;
                avatar.setLayoutParams(lp);
            }
            avatar.setImageResource(mCommonAdapter.getDefaultAvatarDrawableResource(message));
            final UIMessage<M> bound = message;
            avatar.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommonAdapter.onAvatarClick(v, bound);
                }
            });
        }
        if (mCommonAdapter != null) {
            mNickView.setVisibility(mCommonAdapter.getNickNameVisibility(message));
            mContentFrame.setBackgroundResource(mCommonAdapter.getBackgroundResource(message));
            int[] padding = mCommonAdapter.getPadding(message);
            if (padding != null && padding.length == 4) {
                mContentFrame.setPadding(padding[0], padding[1], padding[2], padding[3]);
            }
        } else {
            mNickView.setVisibility(GONE);
        }
        mNickView.setText(message.getSenderName());
        if (mContentMaxWidthRatio > 0) {
            ViewGroup.LayoutParams lp = mContentFrame.getLayoutParams();
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * mContentMaxWidthRatio);
            mContentFrame.setLayoutParams(lp);
        }
        updateStatus(message.getMsgStatus());
    }

    /** Shows the send state: sending, or failed (a click then asks the common adapter). */
    public void updateStatus(int status) {
        if (status == IMUIManager.MSG_STATUS_SEND_FAILED) {
            mStatusView.setVisibility(VISIBLE);
            mStatusView.setText(R.string.xm_sdk_session_msg_status_failed);
            mStatusView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCommonAdapter != null && mMsg != null) {
                        mCommonAdapter.onMsgFailTipClick(v, mMsg);
                    }
                }
            });
        } else if (status == IMUIManager.MSG_STATUS_SENDING) {
            mStatusView.setVisibility(VISIBLE);
            mStatusView.setText(R.string.xm_sdk_session_msg_status_sending);
            mStatusView.setOnClickListener(null);
        } else {
            mStatusView.setVisibility(GONE);
        }
    }

    /** Upload or download progress of the message's file, 0-100; media views show it. */
    public void updateProgress(int progress) {
    }

    /** The content was clicked: the common adapter's onClick. */
    public void onContentClick(View v) {
        if (mCommonAdapter != null && mMsg != null) {
            mCommonAdapter.onClick(v, mMsg);
        }
    }

    /** The card of uid changed: its name is shown if it sent this message. */
    public void onUpdateVCard(long uid, VCardInfo vCardInfo) {
        if (mMsg != null && vCardInfo != null && mMsg.getRawMsg().getFromUid() == uid) {
            mMsg.setSenderName(vCardInfo.name);
            mNickView.setText(vCardInfo.name);
        }
    }

    /** Links in view open through the common adapter (onTextLinkClick). */
    public void initLinkTextView(LinkTextView view, UIMessage<M> message) {
        if (view == null || mCommonAdapter == null) {
            return;
        }
        view.setTextColor(mCommonAdapter.getTextColor(message));
        view.setLinkTextColor(mCommonAdapter.getLinkColor(message));
    }

    /** True when the signed-in user sent message. */
    public boolean isCurrentUserMsg(UIMessage<M> message) {
        return message != null && message.getRawMsg() != null
                && message.getRawMsg().getFromUid() == IMUIManager.getInstance().getCurrentUid();
    }

    /** Shows text in view in the row's text look, with emotions and links marked up. */
    public void bindViewCommonText(LinkTextView view, String text) {
        if (view == null) {
            return;
        }
        if (mCommonAdapter != null && mMsg != null) {
            view.setTextColor(mCommonAdapter.getTextColor(mMsg));
            view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, mCommonAdapter.getTextFontSize(mMsg));
        }
        view.setText(mMarkupParser != null && text != null ? mMarkupParser.parse(text) : text);
    }

    public static void setViewVisibility(int visibility, View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    /**
     * The adapter a view type uses: the one the app gave (target) where it has one, else the
     * kit's default. Subclasses implement the type's adapter interface on top of it.
     */
    public class ExtraMsgAdapterDecorator<T extends IExtraAdapter> {
        public final T mTargetAdapter;
        public final T mDefaultAdapter;

        public ExtraMsgAdapterDecorator(T targetAdapter, T defaultAdapter) {
            mTargetAdapter = targetAdapter;
            mDefaultAdapter = defaultAdapter;
        }

        public T getNonNullAdapter() {
            return mTargetAdapter != null ? mTargetAdapter : mDefaultAdapter;
        }

        public void init(Context context) {
            if (mTargetAdapter != null) {
                mTargetAdapter.init(context);
            }
            if (mDefaultAdapter != null) {
                mDefaultAdapter.init(context);
            }
        }

        public void release() {
            if (mTargetAdapter != null) {
                mTargetAdapter.release();
            }
            if (mDefaultAdapter != null) {
                mDefaultAdapter.release();
            }
        }
    }
}
