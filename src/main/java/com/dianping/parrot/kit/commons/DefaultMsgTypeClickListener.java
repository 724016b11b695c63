/*
 * Handles taps on chat messages. Each tap is first reported as a click event to the "cbg"
 * statistics channel, then handed to the listener registered for the message's type string.
 * Listeners are kept in a map keyed by type; addMsgTypeItemClickListener fills it, and every
 * onMessageClick reads it.
 */
package com.dianping.parrot.kit.commons;

import com.dianping.parrot.kit.adapter.MessageAdapter;
import com.dianping.parrot.kit.commons.model.BaseMessage;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class DefaultMsgTypeClickListener<MESSAGE extends BaseMessage> implements MessageAdapter.OnMsgClickListener<MESSAGE> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7447151076303006259L);
    }

    /**
     * One listener per type key; registering the same type again replaces the earlier listener.
     */
    public Map<String, MessageAdapter.OnMsgTypeItemClickListener> msgTypeItemClickListenerMap;

    public DefaultMsgTypeClickListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3479609)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3479609);
            return;
        }
        msgTypeItemClickListenerMap = new HashMap<>();
    }

    @Override
    public void addMsgTypeItemClickListener(MessageAdapter.OnMsgTypeItemClickListener<MESSAGE> listener, String... types) {
        if (PatchProxy.isSupport(new Object[]{listener, types}, this, changeQuickRedirect, 48048)) {
            PatchProxy.accessDispatch(new Object[]{listener, types}, this, changeQuickRedirect, 48048);
            return;
        }
        // A null or empty types array registers nothing. One listener may be stored under several
        // keys: for example, types "text" and "image" both map to it.
        if (types != null && types.length > 0) {
            for (String type : types) {
                msgTypeItemClickListenerMap.put(type, listener);
            }
        }
    }

    @Override
    public void onMessageClick(BaseMessage baseMessage, String cid) {
        if (PatchProxy.isSupport(new Object[]{baseMessage, cid}, this, changeQuickRedirect, 12327316)) {
            PatchProxy.accessDispatch(new Object[]{baseMessage, cid}, this, changeQuickRedirect, 12327316);
            return;
        }
        // Reporting is wrapped in try/catch, so a failure while building or sending the event is
        // printed and does not stop the listener dispatch below.
        try {
            Map<String, Object> rawData = new HashMap<>();
            // The account comes from the BellKit singleton; shop_id takes the message's self id
            // and userid its peer id.
            rawData.put("account_id", BellKit.getInstance().getAccountId());
            rawData.put("shop_id", baseMessage.getSelfId());
            rawData.put("userid", baseMessage.getPeerId());
            rawData.put("messagetype", baseMessage.getType());
            rawData.put("messageid", baseMessage.getMessageId());
            rawData.put("biz_id", baseMessage.getBizId());
            Statistics.getChannel("cbg").writeModelClick(cid, "b_cbg_8cg8g94p_mc", rawData, "c_klntexcw");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The type must be non-null because it is the receiver of equals. Map keys are unique, so
        // at most one listener fires per click.
        String type = baseMessage.getType();
        for (Map.Entry<String, MessageAdapter.OnMsgTypeItemClickListener> entry : msgTypeItemClickListenerMap.entrySet()) {
            if (type.equals(entry.getKey())) {
                entry.getValue().onMsgTypeItemClickListener(baseMessage);
            }
        }
    }
}
