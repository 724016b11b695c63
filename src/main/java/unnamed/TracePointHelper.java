package unnamed;

import android.view.View;

import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics of one media-picker page: clicks, exposures and the page view go out on the "merchant"
 * channel under the page's info key, each tagged with the business channel that opened the page.
 */
public class TracePointHelper {
    public static final String CHANNEL = "merchant";
    public String bizChannel;
    public String pageInfoKey;

    public TracePointHelper(String bizChannel, String pageInfoKey) {
        this.bizChannel = bizChannel;
        this.pageInfoKey = pageInfoKey;
    }

    public void trackClick(String bid, Map lab, View view) {
        AnalyticsTracker.trackClick(CHANNEL, pageInfoKey, bid, withChannel(lab), null, view);
    }

    public void trackView(String bid, Map lab, View view) {
        AnalyticsTracker.trackExposure(CHANNEL, pageInfoKey, bid, withChannel(lab), null, view);
    }

    public void trackPageView(View view) {
        AnalyticsTracker.trackPageView(CHANNEL, pageInfoKey, null, withChannel(null), null, view);
    }

    @SuppressWarnings("unchecked")
    public Map withChannel(Map lab) {
        Map map = new HashMap();
        if (lab != null) {
            map.putAll(lab);
        }
        map.put("channel", bizChannel);
        return map;
    }
}
