/*
 * Shared base for chat message rows. The constructor looks up the common views and asks the
 * subclass for content, either inside a coloured bubble or without one, and shows whichever it
 * gets. onBind fills the date, avatar, sender nickname and send status indicators. It then wires
 * click and long-click listeners on the visible container and finally hands the message to
 * bindContentView. Views used only for sent messages are looked up only when isSender is true, and
 * onBind touches them only under the same flag.
 */
package com.dianping.parrot.kit.commons;

import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dianping.parrot.kit.commons.interfaces.IImageLoader;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.widget.bubble.BubbleLayout;
import com.dianping.parrot.parrotlib.common.Sender;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

public abstract class CommonViewHolder<MESSAGE extends BaseMessage> extends BaseMessageViewHolder<MESSAGE> {
  public TextView isRead;
  public TextView dateTv;
  public ImageView avatarIv;
  public BubbleLayout bubbleLayout;
  public LinearLayout noBubbleLayout;
  public ViewGroup contentContainer;
  public ProgressBar sendingPb;
  public ImageView resendIb;
  public TextView shopName;
  public TextView shopType;
  public LinearLayout nickName;

  /**
   * Both inflate methods are always called, before either container is chosen.
   */
  public CommonViewHolder(View itemView, boolean isSender) {
    super(itemView, isSender);
    this.mIsSender = isSender;
    isRead = (TextView) itemView.findViewById(R.id.isRead);
    dateTv = (TextView) itemView.findViewById(R.id.bell_tv_msgitem_date);
    avatarIv = (ImageView) itemView.findViewById(R.id.bell_iv_msgitem_avatar);
    bubbleLayout = (BubbleLayout) itemView.findViewById(R.id.bell_tv_msgitem_message_bubble);
    noBubbleLayout = (LinearLayout) itemView.findViewById(R.id.bell_tv_msgitem_message_no_bubble);
    contentContainer = (ViewGroup) itemView.findViewById(R.id.ll_Content);
    View contentViewWith = inflateContentViewWidthBubble(bubbleLayout);
    View contentView = inflateContentView(noBubbleLayout);
    // Bubble content takes priority. If both inflate methods return null, neither container's
    // visibility is changed here.
    if (contentViewWith != null) {
      bubbleLayout.setVisibility(View.VISIBLE);
      noBubbleLayout.setVisibility(View.GONE);
      bubbleLayout.addView(contentViewWith);
      bubbleLayout.setBubbleColor(bubbleColor());
    } else if (contentView != null) {
      noBubbleLayout.setVisibility(View.VISIBLE);
      bubbleLayout.setVisibility(View.GONE);
      noBubbleLayout.addView(contentView);
    }
    // These stay null for received rows.
    if (isSender) {
      sendingPb = (ProgressBar) itemView.findViewById(R.id.bell_pb_msgitem_sending);
      resendIb = (ImageView) itemView.findViewById(R.id.bell_ib_msgitem_resend);
      shopName = (TextView) itemView.findViewById(R.id.shopName);
      shopType = (TextView) itemView.findViewById(R.id.shopType);
      nickName = (LinearLayout) itemView.findViewById(R.id.nickName);
    }
  }

  @Override
  public void onBind(final MESSAGE message) {
    processPv(message);
    if (!TextUtils.isEmpty(message.getDateTime())) {
      dateTv.setVisibility(View.VISIBLE);
      dateTv.setText(message.getDateTime());
    } else {
      dateTv.setVisibility(View.GONE);
    }
    // Sent rows show the self avatar and received rows the peer avatar; without a loader the
    // avatar is made INVISIBLE, which keeps its space in the layout.
    if (imageLoader != null) {
      if (mIsSender) {
        imageLoader.loadAvatarImage(context, avatarIv, message.getSelfAvatar(), mIsSender);
      } else {
        imageLoader.loadAvatarImage(context, avatarIv, message.getPeerAvatar(), mIsSender);
      }
    } else if (imageLoader == null) {
      avatarIv.setVisibility(View.INVISIBLE);
    }
    if (mIsSender) {
      // The nickname row is hidden when there is no shop account name. Account type 1 shows the
      // administrator label "管理员"; any other type shows an empty label.
      if (TextUtils.isEmpty(message.getShopAccountName())) {
        nickName.setVisibility(View.GONE);
      } else {
        nickName.setVisibility(View.VISIBLE);
        shopType.setText(message.getShopAccountType() == 1 ? "管理员" : "");
        shopName.setText(message.getShopAccountName());
      }

      // The resend click always reports Sender.TXT, whatever content the subclass shows.
      resendIb.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (msgResendListener != null) {
            msgResendListener.onMessageResend(Sender.TXT, message);
          }
        }
      });
      // Each listed status sets the read label, progress bar and resend icon. SUCCEED shows "已读"
      // (read) or "未读" (unread); FAILED and BLACKBLOCK share the error icon. Unlisted statuses
      // leave the views as they were.
      switch (message.getSendStatus()) {
        case SEND_SUCCEED:
          if (message.isRead()) {
            isRead.setText("已读");
          } else {
            isRead.setText("未读");
          }
          isRead.setVisibility(View.VISIBLE);
          sendingPb.setVisibility(View.INVISIBLE);
          resendIb.setVisibility(View.INVISIBLE);
          break;
        case SEND_GOING:
          isRead.setVisibility(View.INVISIBLE);
          sendingPb.setVisibility(View.VISIBLE);
          resendIb.setVisibility(View.INVISIBLE);
          break;
        case SEND_FAILED:
        case SEND_BLACKBLOCK:
          isRead.setVisibility(View.INVISIBLE);
          resendIb.setImageResource(a.d(R.drawable.bell_send_msg_error));
          resendIb.setVisibility(View.VISIBLE);
          sendingPb.setVisibility(View.INVISIBLE);
          break;
        case SEND_ILLEGAL:
          isRead.setVisibility(View.INVISIBLE);
          sendingPb.setVisibility(View.INVISIBLE);
          resendIb.setVisibility(View.VISIBLE);
          // The error icon is only the placeholder for an image loaded from getIllicitUrl; without
          // a loader, the icon keeps whatever image it had before.
          if (imageLoader != null) {
            imageLoader.loadImageWithPlaceholder(context, resendIb, message.getIllicitUrl(),
                a.d(R.drawable.bell_send_msg_error));
          }
          break;
        // Hides all three indicators, then falls through to default, which does nothing more.
        case SEND_SENSITIVE:
          isRead.setVisibility(View.INVISIBLE);
          sendingPb.setVisibility(View.INVISIBLE);
          resendIb.setVisibility(View.INVISIBLE);
        default:
          break;
      }
    }

    avatarIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (avatarClickListener != null) {
          avatarClickListener.onAvatarClick(message);
        }
      }
    });
    // Listeners go only on the visible container; if neither is visible, the message has no click
    // handling.
    if (bubbleLayout.getVisibility() == View.VISIBLE) {
      bubbleLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (msgClickListener != null) {
            msgClickListener.onMessageClick(message, AppUtil.generatePageInfoKey(context));
          }
        }
      });
      bubbleLayout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          if (msgLongClickListener != null) {
            msgLongClickListener.onMessageLongClick(message, view);
          }
          // Returning true consumes the long press, so no click follows it.
          return true;
        }
      });
    } else if (noBubbleLayout.getVisibility() == View.VISIBLE) {
      noBubbleLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (msgClickListener != null) {
            msgClickListener.onMessageClick(message, AppUtil.generatePageInfoKey(context));
          }
        }
      });
      noBubbleLayout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
          if (msgLongClickListener != null) {
            msgLongClickListener.onMessageLongClick(message, view);
          }
          return true;
        }
      });
    }
    // Content binding runs last, after the common parts are set.
    bindContentView(message);
  }

  /**
   * Applied only when inflateContentViewWidthBubble returned a view.
   */
  @ColorInt
  public abstract int bubbleColor();

  public abstract View inflateContentView(ViewGroup parentView);

  /**
   * Returning non-null here selects the bubble container; return null to fall back to
   * inflateContentView.
   */
  public abstract View inflateContentViewWidthBubble(ViewGroup parentView);

  public abstract void bindContentView(MESSAGE message);

  @Override
  public IImageLoader getImageLoader() {
    return imageLoader;
  }

  @Override
  public boolean isSelected() {
    return isSelected;
  }

}
