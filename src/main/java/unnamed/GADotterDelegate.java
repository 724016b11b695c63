package unnamed;

import android.view.View;

import com.dianping.judas.interfaces.GAViewDotter;
import com.dianping.widget.view.GAUserInfo;
import com.meituan.android.common.statistics.entity.EventInfo;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps the statistics data of one view for it (see {@link GAViewDotter}): the element name, the
 * user info, and a business id and event info per kind of event.
 */
public class GADotterDelegate {

    private final View view;
    private GAUserInfo gaUserInfo;
    private String gaString;
    private final Map<GAViewDotter.EventType, String> bids = new EnumMap<>(GAViewDotter.EventType.class);
    private final Map<GAViewDotter.EventType, EventInfo> eventInfos = new EnumMap<>(GAViewDotter.EventType.class);

    public GADotterDelegate(View view, GAUserInfo gaUserInfo) {
        this.view = view;
        this.gaUserInfo = gaUserInfo != null ? gaUserInfo : new GAUserInfo();
    }

    public void setGAString(String gaString) {
        this.gaString = gaString;
    }

    /** The element name and the kind of thing shown ("type", kept as the user info's title). */
    public void setGAString(String gaString, String type) {
        this.gaString = gaString;
        gaUserInfo.title = type;
    }

    /** As setGAString(name, type), with the position in its list. */
    public void setGAString(String gaString, String type, int index) {
        setGAString(gaString, type);
        gaUserInfo.index = index;
    }

    public void setGAString(String gaString, GAUserInfo info) {
        this.gaString = gaString;
        if (info != null) {
            this.gaUserInfo = info;
        }
    }

    public String getGAString() {
        return gaString;
    }

    public GAUserInfo getGAUserInfo() {
        return gaUserInfo;
    }

    public String getBid(GAViewDotter.EventType eventType) {
        return bids.get(eventType);
    }

    public void setBid(String bid, GAViewDotter.EventType eventType) {
        bids.put(eventType, bid);
    }

    public EventInfo getEventInfo(GAViewDotter.EventType eventType) {
        return eventInfos.get(eventType);
    }

    public void setEventInfo(EventInfo eventInfo, GAViewDotter.EventType eventType) {
        eventInfos.put(eventType, eventInfo);
    }
}
