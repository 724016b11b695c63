package com.sankuai.titans.live.video.rtc;

import org.json.JSONObject;

/**
 * A real-time (co-hosting) session of a live page, as the page's bridge methods drive it.
 */
public interface IRTC {

    /** Places the view of the second party: the rect (x, y, width, height) the page gives as JSON. */
    void setSubRect(JSONObject rect);
}
