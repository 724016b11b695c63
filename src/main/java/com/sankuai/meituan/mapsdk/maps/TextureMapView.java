/*
 * Stand-in for the map SDK's texture map view (the map engines are not served): a plain
 * FrameLayout that owns an MTMap, keeps the map's camera in step with its size and drives the
 * map's lifecycle. It draws no tiles.
 */
package com.sankuai.meituan.mapsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sankuai.meituan.mapsdk.maps.interfaces.MapAdapter;

public class TextureMapView extends FrameLayout {
    private final int mapType;
    private MTMap map;
    private boolean destroyed;

    private final MapAdapter mapAdapter = new MapAdapter() {
        @Override
        public int getMapType() {
            return mapType;
        }
    };

    public TextureMapView(Context context) {
        this(context, MapsInitializer.MAP_MTMAP);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mapType = MapsInitializer.MAP_MTMAP;
    }

    public TextureMapView(Context context, int mapType) {
        super(context);
        this.mapType = mapType;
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

    public MapAdapter getMapAdapter() {
        return mapAdapter;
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
