/*
 * Builds analytics events and writes them to the Statistics channel. createClick and createView
 * are factories that tag a StatisticsEvent with a click or model-view name. Callers then attach
 * page data with setPage or setCid and call send. send picks a channel writer from the event name
 * and, when the inherited index string is set, parses it to pass a position along.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventLevel;
import com.meituan.android.common.statistics.entity.EventName;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public class StatisticsEvents {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-5529376303885881015L);
    }

    /**
     * Event with the given business id and labels, named CLICK and with viewType 1; createView
     * below differs only in using MODEL_VIEW.
     */
    public static StatisticsEvent createClick(String bid, Map<String, Object> lab) {
        if (PatchProxy.isSupport(new Object[]{bid, lab}, null, changeQuickRedirect, 10550693)) {
            return (StatisticsEvent) PatchProxy.accessDispatch(new Object[]{bid, lab}, null, changeQuickRedirect, 10550693);
        }
        StatisticsEvent event = new StatisticsEvent(bid, lab);
        event.nm = EventName.CLICK;
        event.viewType = 1;
        return event;
    }

    public static StatisticsEvent createView(String bid, Map<String, Object> lab) {
        if (PatchProxy.isSupport(new Object[]{bid, lab}, null, changeQuickRedirect, 13180281)) {
            return (StatisticsEvent) PatchProxy.accessDispatch(new Object[]{bid, lab}, null, changeQuickRedirect, 13180281);
        }
        StatisticsEvent event = new StatisticsEvent(bid, lab);
        event.nm = EventName.MODEL_VIEW;
        event.viewType = 1;
        return event;
    }

    /**
     * EventInfo subclass that adds a page key to the inherited bid, lab, cid, name and index
     * fields that send reads.
     */
    public static class StatisticsEvent extends EventInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String pageKey;
        public int viewType = 0;

        public StatisticsEvent(String bid, Map<String, Object> lab) {
            if (PatchProxy.isSupport(new Object[]{bid, lab}, this, changeQuickRedirect, 5976002)) {
                PatchProxy.accessDispatch(new Object[]{bid, lab}, this, changeQuickRedirect, 5976002);
                return;
            }
            // Every event built here is marked URGENT; a null lab leaves val_lab at whatever
            // EventInfo initialises it to.
            level = EventLevel.URGENT;
            val_bid = bid;
            if (lab != null) {
                val_lab = lab;
            }
        }

        public StatisticsEvent setPage(Object pageObject, String cid) {
            if (PatchProxy.isSupport(new Object[]{pageObject, cid}, this, changeQuickRedirect, 13623586)) {
                return (StatisticsEvent) PatchProxy.accessDispatch(new Object[]{pageObject, cid}, this, changeQuickRedirect, 13623586);
            }
            // setCid is the alternative when no page object is at hand, and it clears any key set
            // here earlier.
            pageKey = AppUtil.generatePageInfoKey(pageObject);
            val_cid = cid;

            return this;
        }


        public StatisticsEvent setCid(String cid) {
            // Sets only the cid; pageKey becomes null, so the writers in send receive a null page
            // key.
            pageKey = null;
            val_cid = cid;
            return this;
        }

        public void send() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7484739)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7484739);
                return;
            }
            Channel channel = Statistics.getChannel();
            // With no channel the event is dropped without writing anything.
            if (channel == null) {
                return;
            }
            // Without an index the plain writers are used; names other than the four handled here
            // write nothing.
            if (TextUtils.isEmpty(index)) {
                if (nm == EventName.CLICK) {
                    channel.writeModelClick(pageKey, val_bid, val_lab, val_cid);
                } else if (nm == EventName.MODEL_VIEW) {
                    channel.writeModelView(pageKey, val_bid, val_lab, val_cid);
                } else if (nm == EventName.PAGE_VIEW) {
                    channel.writePageView(pageKey, val_cid, val_lab);
                } else if (nm == EventName.PAGE_DISAPPEAR) {
                    channel.writePageDisappear(pageKey, val_cid);
                }
            } else {
                int idx = -1;
                try {
                    // A non-numeric index gives -1 both from the parser default and from the
                    // catch, e.g. "3" yields 3 and "x" yields -1.
                    idx = SafeNumberParser.parseIntOrDefault(index, -1);
                } catch (Exception e) {
                    // keeps -1
                }

                if (nm == EventName.CLICK) {
                    channel.writeModelClick(pageKey, val_bid, val_lab, val_cid, idx);
                } else if (nm == EventName.MODEL_VIEW) {
                    channel.writeModelView(pageKey, val_bid, val_lab, val_cid, idx);
                } else if (nm == EventName.PAGE_VIEW) {
                    // Page view and page disappear take no position, so idx is ignored for them
                    // and both branches make the same call.
                    channel.writePageView(pageKey, val_cid, val_lab);
                } else if (nm == EventName.PAGE_DISAPPEAR) {
                    channel.writePageDisappear(pageKey, val_cid);
                }
            }
        }
    }
}
