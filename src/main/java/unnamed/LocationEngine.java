/*
 * Wraps MTLocationManager to request locations for one LocationLoaderConfig and report each
 * outcome to a LocationResultCallback. The constructor builds the request and listener through
 * initLocation, applyRequestConfig and createListener. startLocating then registers that listener,
 * for a single fix under the normal strategy and continuously otherwise. Updates flow from the
 * listener through dispatchLocation into handleLocation, which converts them with
 * MsiLocationConverter and the stored token. Each method except dispatchLocation first asks
 * PatchProxy whether changeQuickRedirect handles its id, and if so dispatches there and skips its
 * own body.
 */
package unnamed;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.msi.api.location.MsiLocation;
import com.meituan.msi.provider.LocationLoaderConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.location.api.MTLocation;
import com.sankuai.meituan.location.api.MTLocationListener;
import com.sankuai.meituan.location.api.MTLocationManager;
import com.sankuai.meituan.location.api.MTLocationRequest;

public class LocationEngine {

    /**
     * Shared by all instances; every patched method checks it with PatchProxy.isSupport and
     * returns after accessDispatch instead of running its body when it is supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public LocationLoaderConfig config; // 定位配置
    public LocationResultCallback callback; // 定位回调
    public MTLocationManager locationManager; // 定位管理器
    public MTLocationRequest locationRequest; // 定位请求参数
    public MTLocationListener locationListener; // 内部监听器
    /**
     * Set only after a request call returns without throwing, and cleared only after removal
     * succeeds; stopLocating does nothing while it is false.
     */
    public boolean started; // 是否已经启动定位
    /**
     * Set by startLocating before the request is issued, so every location handled afterwards is
     * converted with this id.
     */
    public String token; // 请求标识

    static {
        com.meituan.android.paladin.a.c(-4143779915159827640L);
    }

    public LocationEngine(@NonNull LocationLoaderConfig config, @NonNull LocationResultCallback callback) {
        Object[] args = {config, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3633338)) {
            PatchProxy.accessDispatch(args, this, redirect, 3633338);
            return;
        }
        this.started = false;
        this.callback = callback;
        this.config = config;

        // Failures here are only logged, so construction does not fail, and the fields assigned
        // after the failing step stay null.
        try {
            initLocation(config);
            DebugLog.log("NewLocationEngine initialized for token: " + config.b);
        } catch (Exception e) {
            DebugLog.log("Failed to initialize NewLocationEngine: " + e.getMessage());
        }
    }

    private void initLocation(LocationLoaderConfig config) {
        Object[] args = {config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13656308)) {
            PatchProxy.accessDispatch(args, this, redirect, 13656308);
            return;
        }
        // 初始化定位管理器和请求参数
        locationManager = MTLocationManager.instance();
        
        // 设置请求token
        String requestToken = TextUtils.isEmpty(config.b) ? config.o : config.b;
        // The request must exist before applyRequestConfig, which writes each setting onto it; the
        // listener is created last.
        locationRequest = new MTLocationRequest(requestToken);

        // 应用配置参数
        applyRequestConfig(config);

        // 初始化定位监听器
        createListener();
    }

    /**
     * 应用请求配置：间隔/超时/扩展信息
     */
    private void applyRequestConfig(LocationLoaderConfig config) {
        Object[] args = {config};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11278606)) {
            PatchProxy.accessDispatch(args, this, redirect, 11278606);
            return;
        }
        // 设置是否需要额外信息
        locationRequest.setNeedExtraInfo(true);
        // 设置最小时间间隔
        locationRequest.setMinTimeInterval(config.f());
        // 设置最小距离间隔
        locationRequest.setMinDistanceInterval(config.e());
        // 设置超时时间
        locationRequest.setTimeout(config.g());
    }

    public void startLocating(@NonNull String requestId) {
        Object[] args = {requestId};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3150939)) {
            PatchProxy.accessDispatch(args, this, redirect, 3150939);
            return;
        }
        try {
            this.token = requestId;

            // 根据策略选择定位方式
            if (this.config.a_4 == LocationLoaderConfig.LoadStrategy.normal) {
                // NORMAL策略：单次定位
                locationManager.requestSingleMTLocationUpdate(
                        locationRequest, locationListener, Looper.getMainLooper());
            } else {
                // 其他策略：持续定位
                locationManager.requestMTLocationUpdates(locationRequest, locationListener, Looper.getMainLooper());
            }
            
            // Reached only if the request call did not throw; on failure started keeps its
            // previous value and the callback receives SERVER_ERROR instead.
            started = true;
            DebugLog.log("Location request started with strategy: " + this.config.a_4);
            
        } catch (Exception e) {
            if (callback != null) {
                callback.onLocationResult(MTLocation.LocationStatus.SERVER_ERROR.getValue(),
                        null, "Failed to start location: " + e.getMessage());
            }
        }
    }

    public void stopLocating() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15292028)) {
            PatchProxy.accessDispatch(args, this, redirect, 15292028);
            return;
        }
        // Calling before startLocating, or a second time, is a no-op.
        if (!started) return;
        
        try {
            if (locationManager != null && locationListener != null) {
                locationManager.removeMTLocationUpdates(locationListener);
            }
            // Cleared only when removal did not throw, so a failed removal leaves started true and
            // a later call tries again.
            started = false;
        } catch (Exception e) {
            DebugLog.log("Failed to stop location: " + e.getMessage());
        }
    }

    /**
     * Static bridge that lets the anonymous listener reach the private handleLocation; engine must
     * be non-null.
     */
    public static void dispatchLocation(LocationEngine engine, MTLocation location) {
        engine.handleLocation(location);
    }

    private void createListener() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15548878)) {
            PatchProxy.accessDispatch(args, this, redirect, 15548878);
            return;
        }
        // One listener instance is reused for every start, so removeMTLocationUpdates in
        // stopLocating unregisters the same object that was registered.
        this.locationListener = new MTLocationListener() {
            @Override
            public void onMTLocationChanged(MTLocation mtLocation) {
                dispatchLocation(LocationEngine.this, mtLocation);
            }
        };
    }

    private void handleLocation( MTLocation location) {
        Object[] args = {location};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16567657)) {
            PatchProxy.accessDispatch(args, this, redirect, 16567657);
            return;
        }
        // The try also wraps the callback calls, so a callback that throws on SUCCESS is called a
        // second time with SERVER_ERROR.
        try {
            if (location != null) {
                // 成功获取定位信息
                MsiLocation msiLocation = MsiLocationConverter.toMsiLocation(location, config, token);
                
                if (callback != null) {
                    callback.onLocationResult(
                            MTLocation.LocationStatus.SUCCESS.getValue(),
                            msiLocation,
                            null
                    );
                } else {
                    DebugLog.log("callback is null, location data lost");
                }

                // 根据策略决定是否停止定位
                if (this.config.a_4 == LocationLoaderConfig.LoadStrategy.normal) {
                    stopLocating();
                }
            } else {
                // 定位结果为空
                if (callback != null) {
                    // A null update is reported as SERVER_ERROR without stopping locating, even
                    // under the normal strategy.
                    callback.onLocationResult(
                            MTLocation.LocationStatus.SERVER_ERROR.getValue(),
                            null,
                            "MTLocation is null"
                    );
                }
            }
        } catch (Exception e) {
            // 处理异常
            if (callback != null) {
                callback.onLocationResult(
                        MTLocation.LocationStatus.SERVER_ERROR.getValue(),
                        null,
                        "Location processing error: " + e.getMessage()
                );
            }
        }
    }
}
