package com.meituan.msi.lib.map.api;

import unnamed.MsiContext;

/**
 * The map component's API ("mapComponent"): the events its map views send to the page that shows them.
 */
public class BaseMapApi {
    /**
     * Sends the events of one map view (loaded, region change, marker tap, map tap...) to the page of the call that
     * made the view.
     */
    public static class MapEventListener {
        private final MsiContext msiContext;

        public MapEventListener(MsiContext msiContext) {
            this.msiContext = msiContext;
        }

        public void onEvent(String eventName, Object data) {
            if (msiContext != null) {
                msiContext.dispatchEvent(null, eventName, data);
            }
        }
    }
}
