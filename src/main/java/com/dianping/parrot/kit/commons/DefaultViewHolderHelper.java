/*
 * Maps each chat message to a list view type and inflates the matching holder layout. getItemType
 * reads the MessageWrapper at a position from the inherited mItems and turns the message's
 * DefaultMessageType into 0 (send text), 1 (receive text), 2 (send image) or 3 (receive image).
 * getViewHolder then picks a layout and holder class for that number. Text and sticker text share
 * the text holders.
 */
package com.dianping.parrot.kit.commons;

import android.view.ViewGroup;

import com.dianping.parrot.kit.commons.holders.ImageViewHolder;
import com.dianping.parrot.kit.commons.holders.TextViewHolder;
import com.dianping.parrot.kit.commons.interfaces.IMsgType;
import com.dianping.parrot.kit.commons.interfaces.IViewHolderHelper;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.dianping.parrot.kit.commons.style.CommonListStyle;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class DefaultViewHolderHelper extends IViewHolderHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5224912454535051414L);
    }

    /**
     * These fields record the numbering but are not read here; getItemType and getViewHolder use
     * literal values that match them.
     */
    public int TYPE_SEND_TXT;
    public int TYPE_RECEIVE_TXT;
    public int TYPE_SEND_IMAGE;
    public int TYPE_RECEIVER_IMAGE;

    public int TYPE_SEND_STICKER_TEXT;
    public int TYPE_RECEIVE_STICKER_TEXT;

    public DefaultViewHolderHelper(List<MessageWrapper> mItems, CommonListStyle style) {
        super(mItems, style);
        // super runs first, as Java requires; if PatchProxy takes over, the TYPE_ fields keep
        // their default of 0.
        if (PatchProxy.isSupport(new Object[]{mItems, style}, this, changeQuickRedirect, 15425992)) {
            PatchProxy.accessDispatch(new Object[]{mItems, style}, this, changeQuickRedirect, 15425992);
            return;
        }
        TYPE_SEND_TXT = 0;
        TYPE_RECEIVE_TXT = 1;
        TYPE_SEND_IMAGE = 2;
        TYPE_RECEIVER_IMAGE = 3;

        TYPE_SEND_STICKER_TEXT = 8;
        TYPE_RECEIVE_STICKER_TEXT = 9;
    }


    @Override
    public int getItemType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, 6886313)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, 6886313)).intValue();
        }
        MessageWrapper messageWrapper = mItems.get(position);
        BaseMessage message = messageWrapper.message;
        if (message instanceof BaseMessage) {
            IMsgType realType = message.getRealType();
            // A message with no real type, or a type outside DefaultMessageType, falls back to
            // text split only by isSender: a sent message gets 0, a received one 1.
            if (null == realType || !(realType instanceof DefaultMessageType)) {
                return message.isSender() ? 0 : 1;
            }
            DefaultMessageType realType1 = (DefaultMessageType) message.getRealType();
            // Sticker text reuses the text types, so 8 and 9 never come out of this method.
            // Example: RECEIVE_STICKER_TEXT returns 1, which getViewHolder maps to
            // item_receive_text with TextViewHolder.
            switch (realType1) {
                case SEND_TEXT:
                case SEND_STICKER_TEXT:
                    return 0;

                case RECEIVE_TEXT:
                case RECEIVE_STICKER_TEXT:
                    return 1;

                case SEND_IMAGE:
                    return 2;

                case RECEIVE_IMAGE:
                    return 3;

                // Any other DefaultMessageType value also falls back to text by direction.
                default:
                    return message.isSender() ? 0 : 1;
            }
        } else {
            return message.isSender() ? 0 : 1;
        }
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 13543121)) {
            return (ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, 13543121);
        }
        // Send layouts pass true as the last getHolder argument and receive layouts pass false;
        // the holder class is given by its name.
        if (viewType == 1) {
            return getHolder(parent, a.d(R.layout.item_receive_text), TextViewHolder.class.getName(), false);
        } else if (viewType == 0) {
            return getHolder(parent, a.d(R.layout.item_send_text), TextViewHolder.class.getName(), true);
        } else if (viewType == 2) {
            return getHolder(parent, a.d(R.layout.item_send_image), ImageViewHolder.class.getName(), true);
        } else if (viewType == 3) {
            return getHolder(parent, a.d(R.layout.item_receive_image), ImageViewHolder.class.getName(), false);
        } else if (viewType == 9) {
            return getHolder(parent, a.d(R.layout.item_receive_text), TextViewHolder.class.getName(), false);
        } else if (viewType == 8) {
            return getHolder(parent, a.d(R.layout.item_send_text), TextViewHolder.class.getName(), true);
        } else {
            return getHolder(parent, a.d(R.layout.item_receive_text), TextViewHolder.class.getName(), false);
        }
    }

}
