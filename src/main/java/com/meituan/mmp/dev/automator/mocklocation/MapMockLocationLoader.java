/*
 * Wraps another MapLocationLoader so that each location it reports can be rewritten with mock data
 * before it reaches the caller. requestLocation hands the delegate its own listener, which edits
 * the location in place when mocking is enabled and then forwards the same code and message. stop
 * stops the delegate and rewinds the mock sequence.
 */
package com.meituan.mmp.dev.automator.mocklocation;

import android.support.annotation.NonNull;

import com.meituan.mmp.lib.map.MapLocationListener;
import com.meituan.mmp.lib.map.MapLocationLoader;
import com.meituan.msi.api.location.MsiLocation;
import com.meituan.msi.provider.LocationLoaderConfig;

public class MapMockLocationLoader extends BaseMockLocationLoader implements MapLocationLoader {

    @NonNull
    public MapLocationLoader delegate;

    public MapMockLocationLoader(@NonNull MapLocationLoader loader, @NonNull LocationLoaderConfig config) {
        super(config);
        this.delegate = loader;
    }

    @Override
    public void requestLocation(MapLocationListener callback, String s) {
        this.delegate.requestLocation(new MapLocationListener() {
            @Override
            public void onLocationResult(int code, MsiLocation location, String msg) {
                // Checked on every result, so turning mocking on or off takes effect at the next
                // callback.
                if (MapMockLocationLoader.this.isMockEnabled()) {
                    MapMockLocationLoader.this.loadAndApplyMock(location);
                    callback.onLocationResult(code, location, msg);
                } else {
                    callback.onLocationResult(code, location, msg);
                }
            }
        }, s);
    }

    @Override
    public void stop() {
        delegate.stop();
        // Rewinds the sequence so the next request starts again at its first entry.
        reset();
    }
}
