/*
 * Turns location updates from MtLocationManager into geofence status events. start resets the
 * tracking state and subscribes a listener. Each valid fix goes through handleLocation, which
 * converts GPS-provider coordinates, tests them against the fences in the FenceOption registry,
 * and compares the result with the previous inside/outside state. Statuses are posted to the main
 * looper and delivered to the registered GeofenceListeners there. An optional PendingIntent fires
 * on entry or exit when triggerEvent enables it.
 */
package com.meituan.mars.android.libmain.geofence;

import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.meituan.mars.android.libmain.MtLocation;
import com.meituan.mars.android.libmain.MtLocationManager;
import com.meituan.mars.android.libmain.defination.ILocationChangeListener;
import com.meituan.mars.android.libmain.geofence.model.GeoFence;
import com.meituan.mars.android.libmain.utils.LocationUtils;
import com.meituan.mars.android.libmain.utils.LogUtils;

import java.util.ArrayList;

public class GeoFenceClient {
	/**
	 * 第一次或恢复后获取定位的状态。
	 */
	public static final int STATUS_FIRST_LOCATE = 0;
	/**
	 * 进入围栏的状态。
	 */
	public static final int STATUS_ENTER_FENCE = 1;
	/**
	 * 离开围栏的状态。
	 */
	public static final int STATUS_LEAVE_FENCE = 2;
	/**
	 * 停留在围栏内的状态。
	 */
	public static final int STATUS_STAY_IN = 3;
	/**
	 * 停留在围栏外的状态。
	 */
	public static final int STATUS_STAY_OUT = 4;

	private Handler handler;
	/**
	 * True from start until the first valid fix is handled; makes that fix report
	 * STATUS_FIRST_LOCATE plus a stay status instead of an enter or leave.
	 */
	private boolean firstLocate;
	/**
	 * Whether the previous handled fix lay inside any fence; it is compared with the current fix
	 * to detect transitions.
	 */
	private boolean inFence;
	private ArrayList<GeofenceListener> listeners;
	private ILocationChangeListener locationListener;
	private GeoFenceBuilder.FenceOption builderOptions;
	private MtLocationManager locationManager;

	public GeoFenceClient(GeoFenceBuilder.FenceOption options) {
		handler = new Handler(Looper.getMainLooper());
		firstLocate = false;
		inFence = false;
		listeners = new ArrayList<>();
		locationListener = new ILocationChangeListener() {
			@Override
			public void onLocationChanged(MtLocation location) {
				handleLocation(location);
			}

			@Override
			public void onError(MtLocation location) {
				LogUtils.d("GeoFenceClient error:" + location.getMessage());
			}
		};
		builderOptions = options;
		locationManager = MtLocationManager.getInstance();
	}

	/**
	 * 开始定位
	 */
	public void start() {
		resetFenceState();
		// State is reset before subscribing, so the first fix after every start, including a
		// restart after stop, is treated as a first locate.
		locationManager.requestLocationUpdates("all", 1000L, 0, locationListener);
	}

	/**
	 * 停止定位
	 */
	public void stop() {
		locationManager.removeUpdates(locationListener);
	}

	/**
	 * 处理定位消息
	 */
	private void handleLocation(Location location) {
		// Invalid fixes are dropped without touching firstLocate or inFence, so the next valid fix
		// is still compared against the last valid one.
		if (location == null || !LocationUtils.isValidLocation(location)) {
			LogUtils.d("GeoFenceClient location null");
			return;
		}
		LogUtils.d("GeoFenceClient " + location.getLatitude() + "," + location.getLongitude());
		// Only GPS-provider fixes are converted with gps2Mars before matching, and the converted
		// coordinates are written back into the Location object itself.
		if (location.getProvider().equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
			double[] latlng = LocationUtils.gps2Mars(new double[]{location.getLatitude(), location.getLongitude()});
			location.setLatitude(latlng[0]);
			location.setLongitude(latlng[1]);
		}
		// 先判断地理围栏内点位
		boolean isInAnyGeofence = isInAnyFence(location, false);
		// Example: a first fix inside a fence posts STATUS_FIRST_LOCATE then STATUS_STAY_IN; a
		// later fix outside, with inFence true, posts STATUS_LEAVE_FENCE.
		if (firstLocate) {
			postStatus(STATUS_FIRST_LOCATE);
			if (isInAnyGeofence) {
				postStatus(STATUS_STAY_IN);
			} else if (!isInAnyGeofence) {
				postStatus(STATUS_STAY_OUT);
			}
		} else {
			if (isInAnyGeofence && !inFence) {
				postStatus(STATUS_ENTER_FENCE);
			} else if (!isInAnyGeofence && inFence) {
				postStatus(STATUS_LEAVE_FENCE);
			} else if (isInAnyGeofence && inFence) {
				postStatus(STATUS_STAY_IN);
			} else if (!isInAnyGeofence && !inFence) {
				postStatus(STATUS_STAY_OUT);
			}
		}
		// 进出围栏提醒
		if (builderOptions.pendingIntent != null) {
			// The intent fires only on a change of state whose flag is set in triggerEvent; since
			// inFence is false after start, a first fix inside a fence counts as an entry here.
			if ((isInAnyGeofence && !inFence && hasStatusFlag(STATUS_ENTER_FENCE))
					|| (!isInAnyGeofence && inFence && hasStatusFlag(STATUS_LEAVE_FENCE))) {
				try {
					builderOptions.pendingIntent.send();
				} catch (Throwable e) {
					LogUtils.log(getClass(), e);
				}
			}
		}
		// Updated last, after both the status and the intent checks have used the old value.
		inFence = isInAnyGeofence;
		firstLocate = false;
	}

	/**
	 * 是否包含什么状态
	 */
	private final boolean hasStatusFlag(int status) {
		// triggerEvent is a bit mask: with triggerEvent 1, checking STATUS_LEAVE_FENCE gives 1 & 2
		// = 0, so only entries fire; with 3, both checks pass.
		return (builderOptions.triggerEvent & status) == status;
	}

	/**
	 * 发送状态
	 */
	private void postStatus(final int status) {
		// Delivery is deferred to the main looper, so listeners run asynchronously, after
		// handleLocation has returned.
		handler.post(new Runnable() {
			@Override
			public void run() {
				notifyListeners(status);
			}
		});
	}

	/**
	 * 复位围栏状态变量
	 */
	private void resetFenceState() {
		firstLocate = true;
		inFence = false;
	}

	/**
	 * 判断位置是否在任一围栏内
	 */
	private boolean isInAnyFence(Location location, boolean isGps) {
		// Returns on the first matching fence; an empty registry means every fix is outside.
		for (GeoFence geofence : builderOptions.registry) {
			if (geofence.matches(location, isGps)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 添加地理围栏
	 */
	public void addGeoFence(GeoFence geoFence) throws IllegalArgumentException {
		builderOptions.register(geoFence);
	}

	/**
	 * 移除地理围栏
	 */
	public void removeGeoFence(GeoFence geoFence) {
		builderOptions.unregister(geoFence);
	}

	/**
	 * 通知给注册的listener
	 */
	private void notifyListeners(Integer status) {
		// only notify on the main thread
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			return;
		}
		// An exception from any listener is logged and ends the loop, so the listeners after it
		// miss that status.
		try {
			synchronized (this.listeners) {
				for (GeofenceListener listener : this.listeners) {
					listener.onGeofenceChanaged(status);
				}
			}
		} catch (Throwable e) {
			LogUtils.log(getClass(), e);
		}
	}

	/**
	 * 注册地理围栏监听
	 */
	public void registerGeofenceListener(GeofenceListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * 移除地理围栏监听
	 */
	public void removeGeofenceListener(GeofenceListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}
}
