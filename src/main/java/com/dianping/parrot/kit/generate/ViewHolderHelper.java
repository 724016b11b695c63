/*
 * Maps each chat message in a list to an integer view type and builds a holder for that type.
 * getItemType reads the message at a position. When its real type is a MessageTypeGenerate
 * constant, it switches that constant to a fixed integer. getViewHolder takes such an integer and
 * picks a layout, a holder class given by its fully qualified name and a send-or-receive flag,
 * then passes them to the inherited getHolder. The two methods agree only through the literal
 * numbers both repeat, so adding a message type needs a matching case in each; the public TYPE_
 * fields hold the same numbers, but neither method reads them.
 */
package com.dianping.parrot.kit.generate;

import android.view.ViewGroup;

import com.dianping.parrot.kit.commons.MessageWrapper;
import com.dianping.parrot.kit.commons.ViewHolder;
import com.dianping.parrot.kit.commons.interfaces.IViewHolderHelper;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.commons.style.CommonListStyle;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

/**
 * The message list and style go straight to IViewHolderHelper; mItems and getHolder, used below,
 * are not declared here and come from that superclass.
 */
public class ViewHolderHelper extends IViewHolderHelper {
    // Robust hot-patch hook; when a patch is installed, calls are dispatched to it.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receive values mostly follow from the send value times ten plus one: 3000 gives 30001, and
     * 99998000 gives 999980001, still below the int limit of 2147483647. Negative send values use
     * times ten minus one, so -1000 gives -10001. Text, image and sticker pairs instead use
     * adjacent small numbers: 0/1, 2/3 and 8/9.
     */
    public int TYPE_SEND_TXT;
    public int TYPE_RECEIVE_TXT;
    public int TYPE_SEND_IMAGE;
    public int TYPE_RECEIVER_IMAGE;
    public int TYPE_SEND_STICKER_TEXT;
    public int TYPE_RECEIVE_STICKER_TEXT;
    public int TYPE_SEND_CARD;
    public int TYPE_RECEIVE_CARD;
    public int TYPE_SEND_NOTIFICATIONTIP;
    public int TYPE_RECEIVE_NOTIFICATIONTIP;
    public int TYPE_SEND_TAOCAN;
    public int TYPE_RECEIVE_TAOCAN;
    public int TYPE_SEND_TIPCASE;
    public int TYPE_RECEIVE_TIPCASE;
    public int TYPE_SEND_TEXTTIP;
    public int TYPE_RECEIVE_TEXTTIP;
    public int TYPE_SEND_ROBOTINTENT;
    public int TYPE_RECEIVE_ROBOTINTENT;
    public int TYPE_SEND_TIPTAOCAN;
    public int TYPE_RECEIVE_TIPTAOCAN;
    public int TYPE_SEND_TIPTUAN;
    public int TYPE_RECEIVE_TIPTUAN;
    public int TYPE_SEND_CASE;
    public int TYPE_RECEIVE_CASE;
    public int TYPE_SEND_PHYSICIAN;
    public int TYPE_RECEIVE_PHYSICIAN;
    public int TYPE_SEND_KNOWLEDGE;
    public int TYPE_RECEIVE_KNOWLEDGE;
    public int TYPE_SEND_TUAN;
    public int TYPE_RECEIVE_TUAN;
    public int TYPE_SEND_REPORT;
    public int TYPE_RECEIVE_REPORT;
    public int TYPE_SEND_SUBSCRIPTION;
    public int TYPE_RECEIVE_SUBSCRIPTION;
    public int TYPE_SEND_PICASSOEMPTY;
    public int TYPE_RECEIVE_PICASSOEMPTY;
    public int TYPE_SEND_PICASSOEMPTYAVATAR;
    public int TYPE_RECEIVE_PICASSOEMPTYAVATAR;
    public int TYPE_SEND_PICASSO;
    public int TYPE_RECEIVE_PICASSO;

    static {
        a.c(-9029006451476126660L);
    }

    public ViewHolderHelper(List<MessageWrapper> items, CommonListStyle commonListStyle) {
        // Java requires super to run first, so the parent already holds the items and style even
        // when the patch hook takes over below.
        super(items, commonListStyle);
        Object[] args = {items, commonListStyle};
        // When a patch handles the constructor, the early return skips every assignment below, and
        // all TYPE_ fields keep the int default of 0.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14178516)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14178516);
            return;
        }
        // These values duplicate the literals in getItemType and getViewHolder. Changing one place
        // without the others makes the fields disagree with the numbers the methods actually use.
        TYPE_SEND_TXT = 0;
        TYPE_RECEIVE_TXT = 1;
        TYPE_SEND_IMAGE = 2;
        TYPE_RECEIVER_IMAGE = 3;
        TYPE_SEND_STICKER_TEXT = 8;
        TYPE_RECEIVE_STICKER_TEXT = 9;
        TYPE_SEND_CARD = 1000;
        TYPE_RECEIVE_CARD = 10001;
        TYPE_SEND_NOTIFICATIONTIP = 18000;
        TYPE_RECEIVE_NOTIFICATIONTIP = 180001;
        TYPE_SEND_TAOCAN = 3000;
        TYPE_RECEIVE_TAOCAN = 30001;
        TYPE_SEND_TIPCASE = -3000;
        TYPE_RECEIVE_TIPCASE = -30001;
        TYPE_SEND_TEXTTIP = -1000;
        TYPE_RECEIVE_TEXTTIP = -10001;
        TYPE_SEND_ROBOTINTENT = -5000;
        TYPE_RECEIVE_ROBOTINTENT = -50001;
        TYPE_SEND_TIPTAOCAN = -2000;
        TYPE_RECEIVE_TIPTAOCAN = -20001;
        TYPE_SEND_TIPTUAN = -4000;
        TYPE_RECEIVE_TIPTUAN = -40001;
        TYPE_SEND_CASE = 4000;
        TYPE_RECEIVE_CASE = 40001;
        TYPE_SEND_PHYSICIAN = 7000;
        TYPE_RECEIVE_PHYSICIAN = 70001;
        TYPE_SEND_KNOWLEDGE = 28000;
        TYPE_RECEIVE_KNOWLEDGE = 280001;
        TYPE_SEND_TUAN = 6000;
        TYPE_RECEIVE_TUAN = 60001;
        TYPE_SEND_REPORT = 32000;
        TYPE_RECEIVE_REPORT = 320001;
        TYPE_SEND_SUBSCRIPTION = 17000;
        TYPE_RECEIVE_SUBSCRIPTION = 170001;
        TYPE_SEND_PICASSOEMPTY = 99997000;
        TYPE_RECEIVE_PICASSOEMPTY = 999970001;
        TYPE_SEND_PICASSOEMPTYAVATAR = 99996000;
        TYPE_RECEIVE_PICASSOEMPTYAVATAR = 999960001;
        TYPE_SEND_PICASSO = 99998000;
        TYPE_RECEIVE_PICASSO = 999980001;
    }

    @Override
    public int getItemType(int position) {
        // The position is boxed so it can travel to the patch hook inside an Object array.
        Object[] args = {Integer.valueOf(position)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16388932)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16388932);
        }
        // mItems is the inherited list, so a position outside its range makes get throw, as
        // List.get does.
        BaseMessage msg = mItems.get(position).message;
        // instanceof also rejects a null message. The getRealType checks let only
        // MessageTypeGenerate constants into the switch; anything else falls through to -9999 at
        // the end.
        if (msg instanceof BaseMessage && msg.getRealType() != null && msg.getRealType() instanceof MessageTypeGenerate) {
            // Example: a RECEIVE_TAOCAN message yields 30001. getViewHolder turns that into the
            // receive common-message layout with the TaoCan holder and flag false.
            switch ((MessageTypeGenerate) msg.getRealType()) {
                case SEND_TEXT:
                    return 0;
                // Sticker text reports the plain text view type, so SEND_STICKER_TEXT returns 0
                // like SEND_TEXT rather than 8, and RECEIVE_STICKER_TEXT below returns 1 rather
                // than 9.
                case SEND_STICKER_TEXT:
                    return 0;
                case RECEIVE_TEXT:
                    return 1;
                case SEND_TEXTTIP:
                    // The negative values form a separate group, and every holder getViewHolder
                    // picks for them lives in the tip plugin package.
                    return -1000;
                case SEND_IMAGE:
                    return 2;
                case SEND_CARD:
                    return 1000;
                case SEND_SUBSCRIPTION:
                    return 17000;
                case SEND_CASE:
                    return 4000;
                case SEND_TAOCAN:
                    return 3000;
                case SEND_TUAN:
                    return 6000;
                case SEND_PHYSICIAN:
                    return 7000;
                case SEND_REPORT:
                    return 32000;
                case SEND_KNOWLEDGE:
                    return 28000;
                case SEND_PICASSO:
                    // The Picasso variants use the largest values, and their receive partners near
                    // one billion are the largest of all.
                    return 99998000;
                case SEND_PICASSOEMPTY:
                    return 99997000;
                case SEND_PICASSOEMPTYAVATAR:
                    return 99996000;
                case SEND_NOTIFICATIONTIP:
                    return 18000;
                case SEND_ROBOTINTENT:
                    return -5000;
                case SEND_TIPTAOCAN:
                    return -2000;
                case SEND_TIPTUAN:
                    return -4000;
                case SEND_TIPCASE:
                    return -3000;
                case RECEIVE_STICKER_TEXT:
                    return 1;
                case RECEIVE_IMAGE:
                    return 3;
                case RECEIVE_TEXTTIP:
                    return -10001;
                case RECEIVE_CARD:
                    return 10001;
                case RECEIVE_SUBSCRIPTION:
                    return 170001;
                case RECEIVE_TAOCAN:
                    return 30001;
                case RECEIVE_CASE:
                    return 40001;
                case RECEIVE_TUAN:
                    return 60001;
                case RECEIVE_PHYSICIAN:
                    return 70001;
                case RECEIVE_REPORT:
                    return 320001;
                case RECEIVE_KNOWLEDGE:
                    return 280001;
                case RECEIVE_PICASSO:
                    return 999980001;
                case RECEIVE_PICASSOEMPTY:
                    return 999970001;
                case RECEIVE_PICASSOEMPTYAVATAR:
                    return 999960001;
                case RECEIVE_NOTIFICATIONTIP:
                    return 180001;
                case RECEIVE_ROBOTINTENT:
                    return -50001;
                case RECEIVE_TIPTAOCAN:
                    return -20001;
                case RECEIVE_TIPTUAN:
                    return -40001;
                case RECEIVE_TIPCASE:
                    return -30001;
                // default catches enum constants not listed here and gives the same -9999 as
                // messages that fail the checks above.
                default:
                    return -9999;
            }
        }
        // -9999 has no branch in getViewHolder, so a type from this fallback leads getViewHolder
        // to its final null return.
        return -9999;
    }


    /**
     * Each send/receive pair here shares one holder class and differs in the layout, which is
     * sometimes the same too, and in the final flag.
     */
    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        Object[] args = {parent, Integer.valueOf(viewType)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13364661)) {
            return (ViewHolder) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13364661);
        }
        // viewType is tested against the same literals getItemType returns. Each of the forty
        // values appears once, so the order of the branches does not change the result.
        if (viewType == 2) {
            // getHolder receives the parent, a layout expression, the holder class name as a
            // string, and a flag that is true on every send-side branch and false on every
            // receive-side branch.
            return getHolder(parent, a.d(R.layout.item_send_image), "com.dianping.parrot.kit.commons.holders.ImageViewHolder", true);
        } else if (viewType == 6000) {
            // Plugin holder names carry a <MESSAGE> suffix in the string, while the built-in text
            // and image holder names have none.
            return getHolder(parent, a.d(R.layout.item_send_common_message), "com.dianping.communication.plugins.tuan.TuanItemInChatViewHolder<MESSAGE>", true);
        } else if (viewType == 0) {
            return getHolder(parent, a.d(R.layout.item_send_text), "com.dianping.parrot.kit.commons.holders.TextViewHolder", true);
        } else if (viewType == 8) {
            // Type 8 reuses the send text layout and TextViewHolder, exactly as type 0 does.
            return getHolder(parent, a.d(R.layout.item_send_text), "com.dianping.parrot.kit.commons.holders.TextViewHolder", true);
        } else if (viewType == -1000) {
            // Tip text uses item_tip_text in both directions, so only the flag differs between
            // -1000 and -10001.
            return getHolder(parent, a.d(R.layout.item_tip_text), "com.dianping.communication.plugins.tip.TipTextViewHolder<MESSAGE>", true);
        } else if (viewType == 1) {
            return getHolder(parent, a.d(R.layout.item_receive_text), "com.dianping.parrot.kit.commons.holders.TextViewHolder", false);
        } else if (viewType == 1000) {
            // Card, subscription, Picasso and the other plugin send types share
            // item_send_common_message and differ only in holder class.
            return getHolder(parent, a.d(R.layout.item_send_common_message), "com.dianping.communication.plugins.card.CardViewHolder<MESSAGE>", true);
        } else if (viewType == 17000) {
            return getHolder(parent, a.d(R.layout.item_send_common_message), "com.dianping.communication.plugins.subscription.SubscriptionViewHolder<MESSAGE>", true);
        } else if (viewType == 99997000) {
            return getHolder(parent, a.d(R.layout.item_send_common_message), "com.dianping.communication.plugins.picasso.PicassoEmptyViewHolder<MESSAGE>", true);
        } else if (viewType == 99998000) {
            return getHolder(parent, a.d(R.layout.item_send_common_message), "com.dianping.communication.plugins.picasso.PicassoViewHolder<MESSAGE>", true);
        } else if (viewType == 4000) {
            return getHolder(parent, a.d(R.layout.item_send_common_message), "com.dianping.communication.plugins.cases.CaseItemInChatViewHolder<MESSAGE>", true);
        } else if (viewType == 3000) {
            return getHolder(parent, a.d(R.layout.item_send_common_message), "com.dianping.communication.plugins.taocan.TaoCanItemInChatViewHolder<MESSAGE>", true);
        } else if (viewType == 7000) {
            return getHolder(parent, a.d(R.layout.item_send_common_message), "com.dianping.communication.plugins.physician.PhysicianChatViewHolder<MESSAGE>", true);
        } else if (viewType == 32000) {
            return getHolder(parent, a.d(R.layout.item_send_common_message), "com.dianping.communication.plugins.report.ReportViewHolder<MESSAGE>", true);
        } else if (viewType == 28000) {
            return getHolder(parent, a.d(R.layout.item_send_common_message), "com.dianping.communication.plugins.knowledge.KnowledgeViewHolder<MESSAGE>", true);
        } else if (viewType == 99996000) {
            return getHolder(parent, a.d(R.layout.item_send_common_message), "com.dianping.communication.plugins.picasso.PicassoEmptyAvatarViewHolder<MESSAGE>", true);
        } else if (viewType == 18000) {
            // Notification tips reuse the tip text layout with their own holder, and their receive
            // partner 180001 does the same.
            return getHolder(parent, a.d(R.layout.item_tip_text), "com.dianping.communication.plugins.notification.SubscriptionNotificationViewHolder<MESSAGE>", true);
        } else if (viewType == -5000) {
            // Each negative send type other than -1000 has a dedicated layout, and its negative
            // receive partner below reuses it unchanged.
            return getHolder(parent, a.d(R.layout.robot_intent_item_view), "com.dianping.communication.plugins.tip.RobotIntentViewHolder<MESSAGE>", true);
        } else if (viewType == -2000) {
            return getHolder(parent, a.d(R.layout.chatitem_taocan_layout), "com.dianping.communication.plugins.tip.SendTaoCanUnitViewHolder<MESSAGE>", true);
        } else if (viewType == -4000) {
            return getHolder(parent, a.d(R.layout.chatitem_tuan_layout), "com.dianping.communication.plugins.tip.SendTuanUnitViewHolder<MESSAGE>", true);
        } else if (viewType == -3000) {
            return getHolder(parent, a.d(R.layout.chatitem_case_layout), "com.dianping.communication.plugins.tip.SendCaseUnitViewHolder<MESSAGE>", true);
        } else if (viewType == 9) {
            // Type 9 mirrors type 1: the receive text layout, TextViewHolder and flag false.
            return getHolder(parent, a.d(R.layout.item_receive_text), "com.dianping.parrot.kit.commons.holders.TextViewHolder", false);
        } else if (viewType == 3) {
            return getHolder(parent, a.d(R.layout.item_receive_image), "com.dianping.parrot.kit.commons.holders.ImageViewHolder", false);
        } else if (viewType == 320001) {
            // Receive plugin types use item_receive_common_message with the same holder classes as
            // their send partners.
            return getHolder(parent, a.d(R.layout.item_receive_common_message), "com.dianping.communication.plugins.report.ReportViewHolder<MESSAGE>", false);
        } else if (viewType == 10001) {
            return getHolder(parent, a.d(R.layout.item_receive_common_message), "com.dianping.communication.plugins.card.CardViewHolder<MESSAGE>", false);
        } else if (viewType == 170001) {
            return getHolder(parent, a.d(R.layout.item_receive_common_message), "com.dianping.communication.plugins.subscription.SubscriptionViewHolder<MESSAGE>", false);
        } else if (viewType == 180001) {
            return getHolder(parent, a.d(R.layout.item_tip_text), "com.dianping.communication.plugins.notification.SubscriptionNotificationViewHolder<MESSAGE>", false);
        } else if (viewType == 30001) {
            return getHolder(parent, a.d(R.layout.item_receive_common_message), "com.dianping.communication.plugins.taocan.TaoCanItemInChatViewHolder<MESSAGE>", false);
        } else if (viewType == 40001) {
            return getHolder(parent, a.d(R.layout.item_receive_common_message), "com.dianping.communication.plugins.cases.CaseItemInChatViewHolder<MESSAGE>", false);
        } else if (viewType == 60001) {
            return getHolder(parent, a.d(R.layout.item_receive_common_message), "com.dianping.communication.plugins.tuan.TuanItemInChatViewHolder<MESSAGE>", false);
        } else if (viewType == 70001) {
            return getHolder(parent, a.d(R.layout.item_receive_common_message), "com.dianping.communication.plugins.physician.PhysicianChatViewHolder<MESSAGE>", false);
        } else if (viewType == 280001) {
            return getHolder(parent, a.d(R.layout.item_receive_common_message), "com.dianping.communication.plugins.knowledge.KnowledgeViewHolder<MESSAGE>", false);
        } else if (viewType == 999980001) {
            return getHolder(parent, a.d(R.layout.item_receive_common_message), "com.dianping.communication.plugins.picasso.PicassoViewHolder<MESSAGE>", false);
        } else if (viewType == 999970001) {
            return getHolder(parent, a.d(R.layout.item_receive_common_message), "com.dianping.communication.plugins.picasso.PicassoEmptyViewHolder<MESSAGE>", false);
        } else if (viewType == 999960001) {
            return getHolder(parent, a.d(R.layout.item_receive_common_message), "com.dianping.communication.plugins.picasso.PicassoEmptyAvatarViewHolder<MESSAGE>", false);
        } else if (viewType == -10001) {
            return getHolder(parent, a.d(R.layout.item_tip_text), "com.dianping.communication.plugins.tip.TipTextViewHolder<MESSAGE>", false);
        } else if (viewType == -50001) {
            return getHolder(parent, a.d(R.layout.robot_intent_item_view), "com.dianping.communication.plugins.tip.RobotIntentViewHolder<MESSAGE>", false);
        } else if (viewType == -20001) {
            return getHolder(parent, a.d(R.layout.chatitem_taocan_layout), "com.dianping.communication.plugins.tip.SendTaoCanUnitViewHolder<MESSAGE>", false);
        } else if (viewType == -40001) {
            return getHolder(parent, a.d(R.layout.chatitem_tuan_layout), "com.dianping.communication.plugins.tip.SendTuanUnitViewHolder<MESSAGE>", false);
        } else if (viewType == -30001) {
            return getHolder(parent, a.d(R.layout.chatitem_case_layout), "com.dianping.communication.plugins.tip.SendCaseUnitViewHolder<MESSAGE>", false);
        }
        // Reached for any viewType without a branch, including the -9999 fallback from
        // getItemType, so the caller gets null instead of a holder.
        return null;
    }
}
