/*
 * Wraps the Statistics library for page info and for model view and click events. setPageInfo
 * gives the page key derived from an object an empty value map, a default channel and a page name.
 * EventBuilder collects an event name, bid, optional cid, labels and a page key, and send writes
 * the event to a Statistics channel only when the name is MODEL_VIEW or CLICK and a page key is
 * set. The createClickEvent factories preset CLICK with a page key taken from an object or given
 * as a string. Most methods first let a Robust patch replace their body.
 */
package unnamed;

import android.support.annotation.NonNull;
import unnamed.StatisticsUtils2.EventBuilder;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：统计辅助工具
 */
public class StatisticsUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8944689226488648509L);
    }

    public static void setPageInfo(String pageName, Object object, String channel) {
        Object[] objArr = {pageName, object, channel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3419173)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3419173);
            return;
        }
        // The page key is recomputed from object for each of the three calls; any exception is
        // swallowed, so a failing step leaves the later ones unrun and the caller is not told.
        try {
            HashMap<String, Object> pageInfo = new HashMap<>();
            Statistics.setValLab(AppUtil.generatePageInfoKey(object), pageInfo);
            Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(object), channel);
            Statistics.resetPageName(AppUtil.generatePageInfoKey(object), pageName);
        } catch (Exception e) {
            // do nothing

        }
    }

    public static class EventBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Key of the page the event belongs to; send writes nothing while it is null or empty.
         */
        public String pageKey;
        @NonNull
        public HashMap<String, Object> labels;
        @NonNull
        public EventInfo eventInfo;

        public EventBuilder(@NonNull EventName nm, @NonNull String bid) {
            Object[] objArr = {nm, bid};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16468078)) {
                // When a patch handles the constructor, eventInfo and labels are not created here.
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16468078);
                return;
            }
            eventInfo = new EventInfo();
            labels = new HashMap<>();
            eventInfo.nm = nm;
            eventInfo.val_bid = bid;
        }

        public EventBuilder setCid(String cid) {
            eventInfo.val_cid = cid;
            return this;
        }

        public EventBuilder putLabels(Map<String, Object> labels) {
            Object[] objArr = {labels};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16368105)) {
                return (EventBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16368105);
            }
            // Null or empty input leaves the labels unchanged; otherwise entries are merged, with
            // a repeated key taking the new value.
            if (labels == null || labels.isEmpty()) return this;
            this.labels.putAll(labels);
            return this;
        }

        /**
         * Stores the given string as the page key; the channel itself is chosen later from send's
         * argument.
         */
        public EventBuilder setChannel(String pageKey) {
            this.pageKey = pageKey;
            return this;
        }

        public EventBuilder setPageKeyFromObject(Object pageObj) {
            Object[] objArr = {pageObj};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15193455)) {
                return (EventBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15193455);
            }
            // Uses the same AppUtil.generatePageInfoKey derivation as setPageInfo, so an event
            // uses the key that setPageInfo registered for the same object.
            this.pageKey = AppUtil.generatePageInfoKey(pageObj);
            return this;
        }

        public void send(String defaultchannel) {
            Object[] objArr = {defaultchannel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4754990)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4754990);
                return;
            }
            // Without an event name or with an empty bid nothing is sent.
            if (eventInfo.nm == null || TextUtils.isEmpty(eventInfo.val_bid)) {
                return;
            }

            // Labels are attached only when some were added, so an empty map leaves val_lab as it
            // was.
            if (!labels.isEmpty()) {
                eventInfo.val_lab = labels;
            }

            // Only MODEL_VIEW and CLICK are written, and only with a page key; any other name is
            // dropped silently. A null or empty channel argument falls back to "waimai".
            if (EventName.MODEL_VIEW.equals(eventInfo.nm) && !TextUtils.isEmpty(pageKey)) {
                Channel channel = Statistics.getChannel(TextUtils.isEmpty(defaultchannel) ? "waimai" : defaultchannel);
                channel.writeModelView(pageKey, eventInfo.val_bid, eventInfo.val_lab, eventInfo.val_cid);
            }

            if (EventName.CLICK.equals(eventInfo.nm) && !TextUtils.isEmpty(pageKey)) {
                Channel channel = Statistics.getChannel(TextUtils.isEmpty(defaultchannel) ? "waimai" : defaultchannel);
                channel.writeModelClick(pageKey, eventInfo.val_bid, eventInfo.val_lab, eventInfo.val_cid, false);
            }
        }

        public void sendDefault() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9381866)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9381866);
                return;
            }
            this.send("waimai");
        }

        public void sendWithAutoChannel() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3338442)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3338442);
                return;
            }
            // A cid starting with c_techportal_ selects the techportal channel; for example cid
            // c_techportal_home sends to techportal, while c_home or a null cid sends to waimai.
            String defaultChannelName = (eventInfo.val_cid != null && eventInfo.val_cid.startsWith("c_techportal_"))
                    ? "techportal"
                    : "waimai";
            this.send(defaultChannelName);
        }
    }

    public static EventBuilder createClickEvent(@NonNull String bid, @NonNull String cid, @NonNull Object pageObj) {
        Object[] objArr = {bid, cid, pageObj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6683325)) {
            return (EventBuilder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6683325);
        }
        // The page key is derived from pageObj, so send needs no later setChannel call.
        return new EventBuilder(EventName.CLICK, bid).setCid(cid).setPageKeyFromObject(pageObj);
    }

    public static EventBuilder createClickEventWithCid(@NonNull String bid, @NonNull String cid, @NonNull String pageKey) {
        Object[] objArr = {bid, cid, pageKey};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12583822)) {
            return (EventBuilder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12583822);
        }
        // Here the given string is used directly as the page key instead of being derived from an
        // object.
        return new EventBuilder(EventName.CLICK, bid).setCid(cid).setChannel(pageKey);
    }
}
