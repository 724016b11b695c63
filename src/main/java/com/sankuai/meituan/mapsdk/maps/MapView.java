/*
 * Stand-in for the map SDK's map view (the map engines are not served): like TextureMapView, a
 * plain FrameLayout that owns an MTMap, keeps the map's camera in step with its size and drives
 * the map's lifecycle. It draws no tiles.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private MTMap map;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) {
            map = new MTMap();
            map.setViewSize(getWidth(), getHeight());
        }
        destroyed = false;
    }

    /** The map of this view; made on first use if onCreate has not run yet. */
    public MTMap getMap() {
        if (map == null && !destroyed) {
            onCreate(null);
        }
        return map;
    }

    public void onStart() {
        if (map != null) {
            // no tiles to fetch: the map is loaded once it is started
            post(new Runnable() {
                @Override
                public void run() {
                    if (map != null) {
                        map.notifyMapLoaded();
                    }
                }
            });
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /** The map keeps no state of its own to save. */
    public void onSaveInstanceState(Bundle outState) {
    }

    /** No tile cache to trim. */
    public void onLowMemory() {
    }

    public void onDestroy() {
        destroyed = true;
        map = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (map != null) {
            map.setViewSize(w, h);
        }
    }
}
