/*
 * Wraps an MsiLocationLoader so that each location it reports can be rewritten with mock data
 * before it reaches the caller. The listener passed to the delegate edits the location in place
 * when mocking is enabled and then forwards the result. stop stops the delegate and rewinds the
 * mock sequence.
 */
package com.meituan.mmp.dev.automator.mocklocation;

import android.support.annotation.NonNull;

import com.meituan.msi.api.location.MsiLocation;
import com.meituan.msi.location.MsiLocationListener;
import com.meituan.msi.location.MsiLocationLoader;
import com.meituan.msi.provider.LocationLoaderConfig;

public class MsiMockLocationLoader extends BaseMockLocationLoader implements MsiLocationLoader {

    @NonNull
    public MsiLocationLoader delegate;

    public MsiMockLocationLoader(@NonNull MsiLocationLoader loader, @NonNull LocationLoaderConfig config) {
        super(config);
        this.delegate = loader;
    }


    @Override
    public void requestLocation(MsiLocationListener callback, String s) {
        this.delegate.requestLocation(new MsiLocationListener() {
            @Override
            public void onLocationResult(int code, MsiLocation location, String msg) {
                if (MsiMockLocationLoader.this.isMockEnabled()) {
                    MsiMockLocationLoader.this.applyMockLocation(location);
                }
                // Called exactly once per delegate result, whether or not a mock was applied.
                callback.onLocationResult(code, location, msg);
            }
        }, s);
    }


    @Override
    public void stop() {
        delegate.stop();
        // Clears the sequence cursor so the next request begins at the first mock location.
        reset();
    }
}
