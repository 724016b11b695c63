/*
 * Turns the hot-zone updates delivered by HotZoneScrollAdapter into HotZoneItem lists named by
 * agent host and forwards them, with the scroll direction, to one HotZoneObserver. bindObserver
 * stores the observer and its agent-name prefixes. onHotZonesChanged then rebuilds both lists on
 * every call and sends the filtered list when prefixes exist, otherwise the full list.
 */
package unnamed;

import com.dianping.agentsdk.framework.AgentInterface;
import com.dianping.shield.entity.ScrollDirection;
import com.dianping.shield.node.adapter.hotzone.HotZoneLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class HotZoneAdapter extends com.dianping.shield.node.adapter.HotZoneScrollAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-2145101431903321781L);
    }

    /**
     * Both lists are reused across calls: the listener receives these same list objects, which are
     * cleared and refilled on the next update.
     */
    public ArrayList<HotZoneItem> allItems;

    public ArrayList<HotZoneItem> observedItems;
    /**
     * Agent-name prefixes, possibly module-qualified; null until bindObserver runs.
     */
    public Set<String> observerAgents;
    public HotZoneObserver listener;


    public HotZoneAdapter(RectProvider rectProvider) {
        super(rectProvider);
        if (!PatchProxy.isSupport(new Object[]{rectProvider}, this, changeQuickRedirect, 9159858)) {
            allItems = new ArrayList<HotZoneItem>();
            observedItems = new ArrayList<HotZoneItem>();
        } else {
            PatchProxy.accessDispatch(new Object[]{rectProvider}, this, changeQuickRedirect, 9159858);
        }

    }

    @Override
    public void onHotZonesChanged(ArrayList<HotZoneItem2> hotZones, ScrollDirection scrollDirection) {
        if (!PatchProxy.isSupport(new Object[]{hotZones, scrollDirection}, this, changeQuickRedirect, 15336597)) {
            // Empty updates or a missing observer return early, leaving the previous list contents
            // in place.
            if (hotZones.size() == 0 || listener == null) {
                return;
            }

            allItems.clear();
            observedItems.clear();
            for (int i = 0; i < hotZones.size(); i++) {
                HotZoneItem2 zoneItem = hotZones.get(i);
                HotZoneLocation location = zoneItem.location;
                DisplayNode node = zoneItem.owner;
                // The loop stops at the first zone without an owner, so that zone and any after it
                // are dropped from both lists.
                if (node == null) {
                    break;
                }
                AgentInterface agent = node.section.cellNode.b_3.agent;
                HotZoneItem item = new HotZoneItem(agent.getHostName(), location);
                // Matching is by prefix, and each matching prefix adds the item again. For
                // example, prefixes "home@ban" and "home@banner" both match host "home@banner", so
                // the item appears twice in observedItems.
                for (String observerAgent : observerAgents) {
                    if (agent.getHostName().startsWith(observerAgent)) {
                        observedItems.add(item);
                    }
                }

                allItems.add(item);
            }
            // An empty prefix set means no filtering, so all items are sent.
            if (observerAgents.size() > 0) {
                listener.onHotZoneLocationChanged(observedItems, scrollDirection);
            } else {
                listener.onHotZoneLocationChanged(allItems, scrollDirection);
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{hotZones, scrollDirection}, this, changeQuickRedirect, 15336597);
        }

    }

    /**
     * bindObserver must run before onHotZonesChanged, which reads observerAgents. With a moduleName each agent
     * becomes "module@agent", e.g. "home@banner".
     */
    public void bindObserver(HotZoneObserver observer, String moduleName) {
        if (!PatchProxy.isSupport(new Object[]{observer, moduleName}, this, changeQuickRedirect, 8612643)) {
            listener = observer;
            if (moduleName != null) {
                Set<String> set = new HashSet<String>();
                for (String s : observer.observerAgents()) {
                    set.add(moduleName + "@" + s);
                }
                observerAgents = set;
            } else {
                observerAgents = observer.observerAgents();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{observer, moduleName}, this, changeQuickRedirect, 8612643);
        }

    }
}
