/*
 * Base view holder for a chat message row. It keeps the sender flag, context, image loader, media
 * player, selection state, position and the click, long-click, resend and avatar listeners for
 * subclasses to use when binding a message. processPv reports a model-view event for a bound
 * message to the statistics channel, built from the account id and the message's ids, type and biz
 * id.
 */
package com.dianping.parrot.kit.commons;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.dianping.parrot.kit.adapter.MessageAdapter;
import com.dianping.parrot.kit.commons.interfaces.IImageLoader;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseMessageViewHolder<MESSAGE extends BaseMessage> extends ViewHolder<MESSAGE> {
    /**
     * Set once in the constructor and not changed by the code shown.
     */
    public boolean mIsSender;

    public Context context;

    public IImageLoader imageLoader;

    public float density;

    public MediaPlayer mediaPlayer;

    public MessageAdapter.OnMsgClickListener<MESSAGE> msgClickListener;

    public MessageAdapter.OnMsgLongClickListener<MESSAGE> msgLongClickListener;

    public MessageAdapter.OnMsgResendListener<MESSAGE> msgResendListener;

    public boolean isSelected = false;

    public MessageAdapter.OnAvatarClickListener<MESSAGE> avatarClickListener;

    public int position;

    public BaseMessageViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
    }

    /**
     * Any exception, including one from a null data argument, is printed and swallowed, so a
     * failed report does not propagate to the caller.
     */
    public void processPv(final MESSAGE data) {
        try {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("account_id", BellKit.getInstance().getAccountId());
            map.put("shop_id", data.getSelfId());
            map.put("userid", data.getPeerId());
            map.put("messagetype", data.getType());
            map.put("biz_id", data.getBizId());
            map.put("messageid", data.getMessageId());
            // The page key comes from the context field, so it must be assigned before this runs.
            String uniquePageId = AppUtil.generatePageInfoKey(context);
            Statistics.getChannel("cbg").writeModelView(uniquePageId, "b_cbg_8cg8g94p_mv", map, "c_klntexcw");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IImageLoader getImageLoader() {
        return imageLoader;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
