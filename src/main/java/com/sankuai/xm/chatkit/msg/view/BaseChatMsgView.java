/*
 * Builds one chat message row: a left, right or middle frame, with the subclass's content layout
 * inflated into it and the avatar, nick, timestamp, send state and receipt text filled in from a
 * ChatKitMessage. The constructor fixes style, radius and visibility defaults from Config and XML
 * attributes. initBaseView must then run before the deal* methods, because they use the views it
 * finds and rlContent is null until it runs. The timestamp row, the send-state icons and the
 * bottom receipt row all come from ViewStubs that are inflated on first use and cached in fields.
 * dealMessageStatues sets icon visibility and then calls dealStatusText, which reads that
 * visibility, so the order of those two steps matters.
 */
package com.sankuai.xm.chatkit.msg.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.xm.chatkit.Config;
import com.sankuai.xm.chatkit.R;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage.ChatType;
import com.sankuai.xm.chatkit.report.SessionClickStatisticsContext;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.integration.imageloader.ImageLoader;
import com.sankuai.xm.integration.imageloader.shape.ImageShape;
import com.sankuai.xm.integration.imageloader.shape.RoundRectShape;
import com.sankuai.xm.integration.imageloader.shape.RoundShape;
import com.sankuai.xm.log.MLog;

/**
 * C lets a subclass use its own Customizing type. A null config means the avatar and name are both
 * managed by this class.
 */
public abstract class BaseChatMsgView<C extends BaseChatMsgView.Customizing> extends RelativeLayout {

    /**
     * The style values are 0, 4 and 8 and are read from the style XML attribute. Any other value
     * falls into the right-hand default branches of initBaseView and setContentPaddings.
     */
    public static final int CHAT_MSG_STYLE_LEFT = 0x0;
    public static final int CHAT_MSG_STYLE_RIGHT = 0x4;
    public static final int CHAT_MSG_STYLE_MIDDLE = 0x8;

    /**
     * Set from the runtime class, so log lines name the concrete subclass rather than this base
     * class.
     */
    protected String TAG;

    public Context mContext;
    protected ChatType chatType;
    public TextView mStatusText;

    public RelativeLayout mRlTime;
    public TextView mTvTime;
    public TextView mTvMsgFailTip;
    public RelativeLayout bottomView;

    /**
     * Defaults to GONE, so dealTime never inflates the timestamp stub unless a caller or an XML
     * attribute makes it VISIBLE.
     */
    public int mStampVisibility = GONE;
    public int style = CHAT_MSG_STYLE_RIGHT;
    /**
     * Returned as-is by onInterceptTouchEvent. While true, touches are taken by this view instead
     * of reaching its children.
     */
    public boolean mInterrupted = false;

    public ChatKitMessage message;

    public OnAvatarClickListener mOnAvatarClickListener;
    public OnAvatarLongClickListener mOnAvatarLongClickListener;
    public OnSendFailedBtnClickListener onSendFailedBtnClickListener;
    public OnReceiptStatusBtnClickListener onReceiptStatusBtnClickListener;
    public OnMsgClickListener onMsgClickListener;
    public OnMsgLongClickListener onMsgLongClickListener;

    public ImageView mImgMsgFailed;
    public ProgressBar mProgressBar;
    public CheckBox mFowardCheckBox;

    public interface OnAvatarClickListener {
        void avatarClick(View v);
    }

    public interface OnAvatarLongClickListener {
        boolean avatarLongClick(View v);
    }

    public interface OnSendFailedBtnClickListener {
        void onSendFailedBtnClick(View v);
    }

    public interface OnReceiptStatusBtnClickListener {
        void onReceiptStatusBtnClick(View v);
    }

    public interface OnMsgClickListener {
        void onMsgClick(View v);
    }

    public interface OnMsgLongClickListener {
        void onMsgLongClick(View v);
    }

    private int mNickVisibility = View.VISIBLE;
    public View mImgPortrait;
    public TextView mTvPortrait;
    /**
     * URL last passed to the image loader. dealVCard compares against it to avoid reloading the
     * same avatar on each bind.
     */
    private String mAvatarUrl = null;
    /**
     * Chosen per style in initBaseView. It is used as both the placeholder and the error image of
     * the avatar load.
     */
    private int mImgPortraitResId;
    public float mRectRadius;
    public boolean mRoundPortrait;

    /**
     * Turns on the read/unread branch of dealStatusText. It is only set through setSupportUnread.
     */
    private boolean mSupportUnread = false;

    public ViewGroup rlContent;
    public int messageContentResId;

    private C mCustomizingConfig;

    public BaseChatMsgView(Context context) {
        this(context, null);
    }

    public BaseChatMsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Config values are read first and XML attributes override them in initParams. In the layout
     * editor preview the attributes are skipped, so the Config values remain.
     */
    public BaseChatMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        this.mRectRadius = Config.get().getAvatarConfig().getRectRadius();
        this.mRoundPortrait = Config.get().getAvatarConfig().isRoundPortrait();
        TAG = getClass().getName();

        if (isInEditMode())
            return;
        initParams(attrs);
    }

    /**
     * Each attribute falls back to the field's current value, so a missing attribute keeps the
     * Config or field default. The TypedArray is recycled once all reads are done.
     */
    private void initParams(AttributeSet attrs) {
        if (attrs == null)
            return;
        TypedArray array = mContext.obtainStyledAttributes(attrs, R.styleable.ChatMsgView);
        mRectRadius = array.getFloat(R.styleable.ChatMsgView_chatkit_msgView_rectRadius, mRectRadius);
        mRoundPortrait = array.getBoolean(R.styleable.ChatMsgView_chatkit_msgView_roundPortrait, mRoundPortrait);
        mNickVisibility = array.getInt(R.styleable.ChatMsgView_chatkit_msgView_nickVisibility, mNickVisibility);
        mStampVisibility = array.getInt(R.styleable.ChatMsgView_chatkit_msgView_stampVisibility, mStampVisibility);
        style = array.getInt(R.styleable.ChatMsgView_chatkit_msgView_style, style);
        array.recycle();
    }

    public abstract int getContentLayoutResource();

    /**
     * Needs rlContent, so it must run after initBaseView. The corner padding goes on the outer
     * side of the bubble: for the left style it is the left padding, and for any other style the
     * right padding. The remaining three sides get the top/bottom value.
     */
    public void setContentPaddings(boolean fullPadding) {
        int paddingTB;
        int paddingNear;
        int paddingFar;
        if (fullPadding) {
            paddingTB = getResources().getDimensionPixelOffset(R.dimen.xmui_chat_msg_full_content_padding);
        } else {
            paddingTB = getResources().getDimensionPixelOffset(R.dimen.xmui_chat_msg_content_padding);
        }
        if (fullPadding) {
            paddingFar = getResources().getDimensionPixelOffset(R.dimen.xmui_chat_msg_full_content_padding_corner);
        } else {
            paddingFar = getResources().getDimensionPixelOffset(R.dimen.xmui_chat_msg_content_padding_corner);
        }
        // The near side uses the same value as top and bottom; only the corner side differs.
        paddingNear = paddingTB;
        switch (style) {
            case CHAT_MSG_STYLE_LEFT:
                rlContent.setPadding(paddingFar, paddingTB, paddingNear, paddingTB);
                break;
            default:
                rlContent.setPadding(paddingNear, paddingTB, paddingFar, paddingTB);
                break;
        }
    }

    public View getContentView() {
        return null;
    }

    /**
     * The frame is inflated without a parent, so its root layout attributes from XML are not
     * applied when addView adds it. Each call adds another frame, so this should run once per
     * view.
     */
    public void initBaseView() {
        RelativeLayout background;
        switch (style) {
            case CHAT_MSG_STYLE_LEFT:
                background = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.xmui_chatmsg_frame_left,
                        null);
                mImgPortraitResId = Config.get().getAvatarConfig().getDefaultAvatarResourceLeft();
                break;
            case CHAT_MSG_STYLE_RIGHT:
                background = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.xmui_chatmsg_frame_right,
                        null);
                mImgPortraitResId = Config.get().getAvatarConfig().getDefaultAvatarResourceRight();
                break;
            case CHAT_MSG_STYLE_MIDDLE:
                background = (RelativeLayout) LayoutInflater.from(mContext).inflate(
                        R.layout.xmui_chatmsg_frame_middle, null);
                // The middle style shares the right-side default avatar resource.
                mImgPortraitResId = Config.get().getAvatarConfig().getDefaultAvatarResourceRight();
                break;
            default:
                background = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.xmui_chatmsg_frame_right,
                        null);
                mImgPortraitResId = Config.get().getAvatarConfig().getDefaultAvatarResourceRight();
                break;
        }
        ViewStub stub = (ViewStub) background.findViewById(R.id.xmui_rl_chatmsg_content);
        int resource = getContentLayoutResource();
        // A resource of 0 means the subclass has no content layout. Inflating an empty layout
        // instead still leaves rlContent as a non-null ViewGroup.
        if (resource == 0) {
            stub.setLayoutResource(R.layout.empty);
        } else {
            stub.setLayoutResource(resource);
        }
        rlContent = (ViewGroup) stub.inflate();
        mFowardCheckBox = (CheckBox) background.findViewById(R.id.cb_forward_checkbox);
        this.addView(background);

        // Looked up on this view after addView, so it finds the portrait inside the frame that was
        // just added.
        mImgPortrait = findViewById(R.id.xmui_img_chat_msg_portrait);
        // For round portraits the radius becomes half the portrait size in integer pixels. For
        // example, a 40px portrait gives a radius of 20.
        if (mRoundPortrait) {
            mRectRadius = getResources().getDimensionPixelSize(R.dimen.xmui_chat_msg_portrait_size)/2;
        }

        mTvPortrait = (TextView) findViewById(R.id.xmui_tv_chat_msg_nick);
        // The middle case is matched by its value even though it is written after default. Only
        // values other than 0, 4 and 8 reach default, which hides the nick.
        switch (style) {
            case CHAT_MSG_STYLE_LEFT:
                mTvPortrait.setVisibility(mNickVisibility);
                break;
            case CHAT_MSG_STYLE_RIGHT:
            default:
                mTvPortrait.setVisibility(GONE);
                break;
            case CHAT_MSG_STYLE_MIDDLE:
                mImgPortrait.setVisibility(GONE);
                mTvPortrait.setVisibility(GONE);
                break;
        }


        mTvMsgFailTip = (TextView) findViewById(R.id.xmui_chat_message_fail_tip_text);
        mStatusText = (TextView) findViewById(R.id.xmui_status_text);
    }

    /**
     * The avatar loads when no URL has been loaded yet, or when the message has a non-empty URL
     * that differs from the last one. For example, last "a" and message "b" reloads, while last
     * "a" and an empty message URL keeps "a". A Customizing with avatarManageIn or nameManageIn
     * false leaves that part to the caller.
     */
    public void dealVCard() {
        if (getCustomizingConfig() == null || getCustomizingConfig().isAvatarManageIn()) {
            if (mImgPortrait != null) {
                if (message != null) {
                    if (TextUtils.isEmpty(mAvatarUrl) || (!TextUtils.isEmpty(message.avatarUrl) && !TextUtils.equals(mAvatarUrl, message.avatarUrl))) {
                        ImageShape shape = mRoundPortrait ? new RoundShape() : new RoundRectShape((int) mRectRadius);
                        ImageLoader.load(message.avatarUrl)
                                .shape(shape)
                                .placeHolderId(mImgPortraitResId)
                                .errorId(mImgPortraitResId)
                                .into(mImgPortrait);
                        mAvatarUrl = message.avatarUrl;
                    }
                }

                // The listeners are reattached on each call. They read the listener fields at
                // click time, so listeners set after binding still take effect.
                mImgPortrait.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is reported with code 101 and logged before the avatar
                        // callback runs, whether or not a callback is set.
                        SessionClickStatisticsContext.reportMsg(101);
                        MLog.i("session_click", "%s::dealVCard::%s %s", TAG, 101, "MSG_AVATAR");
                        if (mOnAvatarClickListener != null) {
                            mOnAvatarClickListener.avatarClick(BaseChatMsgView.this);
                        }
                    }
                });

                mImgPortrait.setOnLongClickListener(new OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Without a long-click listener it returns false, so the long press is not
                        // consumed.
                        if (mOnAvatarLongClickListener != null)
                            return mOnAvatarLongClickListener.avatarLongClick(BaseChatMsgView.this);
                        return false;
                    }
                });
            }
        }
        // The nick is cleared when the message has none, so a reused view does not keep showing
        // the previous sender's name.
        if (getCustomizingConfig() == null || getCustomizingConfig().isNameManageIn()) {
            if (mTvPortrait != null) {
                if (message != null && !TextUtils.isEmpty(message.fromNick)) {
                    mTvPortrait.setText(message.fromNick);
                } else {
                    mTvPortrait.setText("");
                }
            }
        }
    }

    /**
     * The stub is inflated on the first visible use, and later calls only toggle visibility and
     * update the text. When the stamp is hidden and the stub was never inflated, nothing is done.
     */
    public void dealTime() {
        if (mStampVisibility == View.VISIBLE && message != null) {
            if (null == mRlTime) {
                ViewStub stampStub = (ViewStub) findViewById(R.id.xmui_chat_msg_time_viewstub);
                mRlTime = (RelativeLayout) stampStub.inflate();

                mTvTime = (TextView) mRlTime.findViewById(R.id.xmui_tv_chat_msg_time);
            }
            mRlTime.setVisibility(mStampVisibility);
            // The time text is formatted from message.stamp on every call, so it follows the bound
            // message.
            String tmp = UiUtils.getDateFormat(message.stamp);
            mTvTime.setText(tmp);
        } else if (mRlTime != null) {
            mRlTime.setVisibility(mStampVisibility);
        }
    }

    /**
     * The cases are checked in order: the sending or failed icon hides the text, then status 5
     * shows the fixed red text, then the unread mode for right-style one-to-one chats, then
     * receipt messages, and otherwise the text is GONE.
     */
    public void dealStatusText() {
        if (mStatusText == null || message == null) {
            return;
        }

        // Relies on dealMessageStatues having set the icon visibility first. Called alone, it sees
        // whatever visibility the icons last had.
        if ((mImgMsgFailed != null && mImgMsgFailed.getVisibility() == VISIBLE) ||
                (mProgressBar != null && mProgressBar.getVisibility() == VISIBLE)) {
            //如果是正在发送，或者发送失败，不显示文本状态。
            mStatusText.setVisibility(GONE);
            return;
        }

        // Disabled, so the fixed text cannot be clicked.
        if (message.msgStatus == 5) {
            mStatusText.setVisibility(VISIBLE);
            mStatusText.setTextColor(getResources().getColor(R.color.xmui_text_color_red_light));
            mStatusText.setText("撤回失败");
            mStatusText.setEnabled(false);
        } else if (mSupportUnread && style == CHAT_MSG_STYLE_RIGHT && message.chatType == ChatType.Chat) {
            //展示未读已读的一对一消息。
            mStatusText.setVisibility(VISIBLE);
            mStatusText.setEnabled(true);
            // Any count above 0 shows unread. A count of 0, or a negative count, shows read.
            if (message.unreadCount > 0) {
                mStatusText.setTextColor(getResources().getColor(R.color.xmui_msg_status_unread));
                mStatusText.setText(R.string.xmui_chat_receipt_status_unread);
            } else {
                mStatusText.setTextColor(getResources().getColor(R.color.xmui_msg_status_read));
                mStatusText.setText(R.string.xmui_chat_receipt_status_read);
            }
        } else if (message.receipt) {
            if (style == CHAT_MSG_STYLE_RIGHT) {
                // Any status other than 0 hides the text with INVISIBLE, which keeps its space in
                // the layout.
                if (message.msgStatus != 0) {
                    //自己发出去，但是没发出去的，不需要显示已读未读。
                    mStatusText.setVisibility(INVISIBLE);
                } else {
                    mStatusText.setTextColor(getResources().getColor(R.color.xmui_main_blue));
                    // A negative unReceiptCount means no count has been set yet. One-to-one chats
                    // then show unread and clickable text, while other chat types hide it.
                    if (message.unReceiptCount < 0) {
                        //自己发出去的，已经发出去的，尚未设置已读未读个数的消息
                        if (message.chatType == ChatType.Chat) {
                            //一对一消息。尚未收到自己或对方发送已读的信息。
                            mStatusText.setVisibility(VISIBLE);
                            mStatusText.setText(R.string.xmui_chat_receipt_status_unread);

                            mStatusText.setEnabled(true);
                            mStatusText.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(onReceiptStatusBtnClickListener != null){
                                        onReceiptStatusBtnClickListener.onReceiptStatusBtnClick(BaseChatMsgView.this);
                                    }
                                }
                            });
                        } else {
                            mStatusText.setVisibility(INVISIBLE);
                        }
                    } else if (message.unReceiptCount == 0) {
                        //当前所有人已读。
                        mStatusText.setVisibility(VISIBLE);
                        mStatusText.setEnabled(true);
                        mStatusText.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(onReceiptStatusBtnClickListener != null){
                                    onReceiptStatusBtnClickListener.onReceiptStatusBtnClick(BaseChatMsgView.this);
                                }
                            }
                        });
                        if (message.chatType == ChatType.Chat) {
                            mStatusText.setText(R.string.xmui_chat_receipt_status_read);
                        } else {
                            mStatusText.setText(R.string.xmui_chat_receipt_status_all_read);
                        }
                    } else {
                        mStatusText.setVisibility(VISIBLE);
                        mStatusText.setEnabled(true);
                        mStatusText.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onReceiptStatusBtnClickListener != null) {
                                    onReceiptStatusBtnClickListener.onReceiptStatusBtnClick(BaseChatMsgView.this);
                                }
                            }
                        });
                        // A positive count shows plain unread for one-to-one chats. Other chat
                        // types get the count formatted into the string, for example 3 unread
                        // members produce the with-count text built from 3.
                        if (message.chatType == ChatType.Chat) {
                            mStatusText.setText(R.string.xmui_chat_receipt_status_unread);
                        } else {
                            String statusUnRead = getResources().getString(R.string.xmui_chat_receipt_status_unread_with_count, message.unReceiptCount);
                            mStatusText.setText(statusUnRead);
                        }
                    }
                }
            } else {
                //他人发送的已读未读消息
                mStatusText.setEnabled(false);
                mStatusText.setVisibility(VISIBLE);
                mStatusText.setTextColor(getResources().getColor(R.color.xmui_text_color_gray));
                if (message.msgStatus == 7) {
                    mStatusText.setText(R.string.xmui_chat_receipt_status_read);
                } else {
                    mStatusText.setText("");
                }
            }
        } else {
            mStatusText.setVisibility(GONE);
        }
    }

    /**
     * Callers check both fields for null first, so the stub is inflated only once. The failed icon
     * forwards clicks to onSendFailedBtnClickListener with this whole row as the view.
     */
    private void initMsgStatusView() {
        RelativeLayout bottomStatusView = (RelativeLayout) ((ViewStub) findViewById(R.id.xmui_chat_msg_status)).inflate();
        mImgMsgFailed = (ImageView) bottomStatusView.findViewById(R.id.xmui_img_chat_msg_send_failed);
        mProgressBar = (ProgressBar) bottomStatusView.findViewById(R.id.xmui_progress_chat_msg_sendding);
        mImgMsgFailed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onSendFailedBtnClickListener != null){
                    onSendFailedBtnClickListener.onSendFailedBtnClick(BaseChatMsgView.this);
                }
            }
        });
    }

    /**
     * Expects message to be set, since message.msgStatus is read without a null check. Status 6
     * has no break and falls into case 1, so it shows the fail tip and the failed icon.
     */
    public void dealMessageStatues() {
        if (mContext == null) {
            return;
        }

        switch (message.msgStatus) {
            case 6:
                if (mTvMsgFailTip != null) {
                    mTvMsgFailTip.setVisibility(VISIBLE);
                }
            case 1:
                if (mImgMsgFailed == null || mProgressBar == null) {
                    initMsgStatusView();
                }
                mImgMsgFailed.setVisibility(VISIBLE);
                // Failed and sending are exclusive: showing the failed icon always hides the
                // progress bar.
                mProgressBar.setVisibility(GONE);
                break;
            case 2:
                if (mTvMsgFailTip != null) {
                    mTvMsgFailTip.setVisibility(GONE);
                }

                if (mImgMsgFailed == null || mProgressBar == null) {
                    initMsgStatusView();
                }
                mImgMsgFailed.setVisibility(GONE);
                mProgressBar.setVisibility(VISIBLE);
                break;
            case 4:
                if (mTvMsgFailTip != null) {
                    mTvMsgFailTip.setVisibility(GONE);
                }
                if (mImgMsgFailed != null) {
                    mImgMsgFailed.setVisibility(GONE);
                }
                // Status 4 hides the failed icon only if it already exists, inflates the stub if
                // needed, and then shows the progress bar.
                if (mImgMsgFailed == null || mProgressBar == null) {
                    initMsgStatusView();
                }
                mProgressBar.setVisibility(VISIBLE);
                break;
            // Status 5 hides all three views without inflating the stub, so they stay absent if
            // they were never created.
            case 5:
                if (mTvMsgFailTip != null) {
                    mTvMsgFailTip.setVisibility(GONE);
                }
                if (mImgMsgFailed != null) {
                    mImgMsgFailed.setVisibility(GONE);
                }
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(GONE);
                }
                break;
            default:
                if (mImgMsgFailed != null) {
                    mImgMsgFailed.setVisibility(GONE);
                }
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(GONE);
                }
                if (mTvMsgFailTip != null) {
                    mTvMsgFailTip.setVisibility(GONE);
                }
                break;
        }

        // Must come after the switch, because dealStatusText decides from the icon visibility set
        // above.
        dealStatusText();

        // The bottom receipt row is inflated the first time a receipt message is bound. For later
        // non-receipt messages it is only hidden.
        if (message.receipt) {
            if (bottomView == null) {
                ViewStub statusViewStub = (ViewStub) findViewById(R.id.xmui_chat_msg_status_below);
                bottomView = (RelativeLayout) statusViewStub.inflate();
            }
            bottomView.setVisibility(VISIBLE);

            TextView statusText = (TextView) bottomView.findViewById(R.id.xmui_tv_chat_msg_below_text);
            statusText.setText(R.string.xmui_chat_receipt_text);
        } else {
            if (bottomView != null) {
                bottomView.setVisibility(GONE);
            }
        }
    }

    /**
     * Ignored when no message is bound. Otherwise it stores the new status and redraws the icons
     * and the status text.
     */
    public void updateStatus(int status) {
        if (message != null) {
            message.msgStatus = status;
            dealMessageStatues();
        }
    }

    /**
     * Only applies to receipt messages. It refreshes the status text but not the send-state icons.
     */
    public void updateReceiptStatus(int unReceiptCount) {
        if (message != null && message.receipt) {
            message.unReceiptCount = unReceiptCount;
            dealStatusText();
        }
    }

    /**
     * Needs both a bound message and unread support enabled. Otherwise the count is dropped, not
     * stored.
     */
    public void updateUnreadCount(int unreadCount) {
        if (message != null && mSupportUnread) {
            message.unreadCount = unreadCount;
            dealStatusText();
        }
    }

    /**
     * The nick is stored on every call, but dealVCard, which refreshes both avatar and nick, runs
     * only when the avatar URL changes. A nick-only change therefore shows on the next dealVCard.
     */
    public void setSenderInfo(String nick, String portrait) {
        if (message != null) {
            message.fromNick = nick;
            if (!TextUtils.equals(message.avatarUrl, portrait)) {
                message.avatarUrl = portrait;
                Log.d("zxc", "setSenderInfo, message = " + message.avatarUrl + ",message. msgUuid= " + message.msgUUid);
                dealVCard();
            }
        }
    }

    /**
     * Ignored before initBaseView has found the portrait, and for round portraits. The new radius
     * is used on the next avatar load.
     */
    public void setRectRadius(float radius) {
        if (mImgPortrait != null && !mRoundPortrait) {
            this.mRectRadius = radius;
        }
    }

    /**
     * Only changes which shape dealVCard picks next. The half-size radius is computed in
     * initBaseView only.
     */
    public void setRoundPortrait(boolean round) {
        this.mRoundPortrait = round;
    }

    /**
     * Only GONE, INVISIBLE and VISIBLE are accepted; any other value leaves both the view and the
     * field unchanged. The stored value is applied again by initBaseView for left-style rows.
     */
    public void setNickVisibility(int visibility) {
        if (visibility == GONE || visibility == View.INVISIBLE || visibility == VISIBLE) {
            if (mTvPortrait != null) {
                mTvPortrait.setVisibility(visibility);
            }
            this.mNickVisibility = visibility;
        }
    }

    /**
     * Applies immediately through dealTime, which inflates the timestamp row the first time
     * VISIBLE is set with a message bound.
     */
    public void setStampVisibility(int visibility) {
        if (visibility == GONE || visibility == View.INVISIBLE || visibility == VISIBLE) {
            mStampVisibility = visibility;
            dealTime();
        }
    }

    public void setOnAvatarClickListener(OnAvatarClickListener listener) {
        this.mOnAvatarClickListener = listener;
    }

    public void setOnAvatarLongClickListener(OnAvatarLongClickListener listener) {
        this.mOnAvatarLongClickListener = listener;
    }

    public void setOnSendFailedBtnClickListener(OnSendFailedBtnClickListener listener) {
        this.onSendFailedBtnClickListener = listener;
    }

    public void setOnReceiptStatusBtnClickListener(OnReceiptStatusBtnClickListener listener) {
        this.onReceiptStatusBtnClickListener = listener;
    }

    public void setOnMsgClickListener(OnMsgClickListener listener) {
        this.onMsgClickListener = listener;
    }

    public void setOnMsgLongClickListener(OnMsgLongClickListener listener) {
        this.onMsgLongClickListener = listener;
    }

    public View getAvatarView() {
        return mImgPortrait;
    }

    public TextView getNameView() {
        return mTvPortrait;
    }

    public C getCustomizingConfig() {
        return mCustomizingConfig;
    }

    public void setCustomizingConfig(C config) {
        this.mCustomizingConfig = config;
    }

    /**
     * Redraws the status text at once. dealStatusText returns early when no message or status view
     * exists yet.
     */
    public void setSupportUnread(boolean support) {
        this.mSupportUnread = support;
        dealStatusText();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mInterrupted;
    }

    /**
     * Both flags start false, so a config that sets neither makes dealVCard skip both the avatar
     * and the name. The setters return this so calls can be chained.
     */
    public static class Customizing {
        private boolean avatarManageIn;
        private boolean nameManageIn;

        public Customizing setAvatarManage(boolean self) {
            this.avatarManageIn = self;
            return this;
        }

        public boolean isAvatarManageIn() {
            return avatarManageIn;
        }

        public Customizing setNameManage(boolean self) {
            this.nameManageIn = self;
            return this;
        }

        public boolean isNameManageIn() {
            return nameManageIn;
        }
    }
}
