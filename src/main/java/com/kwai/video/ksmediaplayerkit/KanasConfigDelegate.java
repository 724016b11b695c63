/*
 * Wraps another KanasConfig and forwards every setting to it except deviceId, which instead comes
 * from KSMediaPlayerUtils. The wrapped config must be non-null, because each forwarded call
 * dereferences it.
 */
package com.kwai.video.ksmediaplayerkit;

import com.kwai.kanas.interfaces.KanasConfig;
import com.kwai.kanas.interfaces.KanasLogger;
import com.kwai.kanas.location.Location;
import com.kwai.middleware.azeroth.c.a;

import java.util.List;

public class KanasConfigDelegate extends KanasConfig {
    private KanasConfig delegate;

    public KanasConfigDelegate(KanasConfig delegate) {
        this.delegate = delegate;
    }

    @Override
    public int platform() {
        return delegate.platform();
    }

    @Override
    public String deviceId() {
        // Ignores the wrapped config's own device id.
        return KSMediaPlayerUtils.getDeviceId();
    }

    @Override
    public a<String> oaid() {
        return delegate.oaid();
    }

    @Override
    public a<Location> location() {
        return delegate.location();
    }

    @Override
    public KanasLogger logger() {
        return delegate.logger();
    }

    @Override
    public List<String> hosts() {
        return delegate.hosts();
    }

    @Override
    public long newSessionBkgIntervalMs() {
        return delegate.newSessionBkgIntervalMs();
    }

    @Override
    public boolean useRealMetrics() {
        return delegate.useRealMetrics();
    }

    @Override
    public KanasConfig.Builder toBuilder() {
        // The builder comes from the wrapped config, so it knows nothing about this wrapper's
        // deviceId override.
        return delegate.toBuilder();
    }
}
