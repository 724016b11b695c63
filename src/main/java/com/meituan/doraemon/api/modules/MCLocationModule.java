/*
 * Exposes location services to script pages under the module name MCLBSModule. invoke maps each
 * method key to a private handler, and asks the context for a Locate.once or Locate.continuous
 * permission first where the method needs one. The one-shot methods getLocation and getCityInfo
 * read optional timeout, cache and type arguments, start a location request and turn the resulting
 * MtLocation into an argument map for the callback. Continuous updates need startLocationUpdate or
 * startLocationUpdateBackground to set isStart before onLocationChange registers a listener keyed
 * by the mini app id; each fix is then emitted as an MCLBSModule.onLocationChange event. A
 * container lifecycle listener keeps pageForeground current, which gates foreground-only updates,
 * and it stops updates when the host is destroyed.
 */
package com.meituan.doraemon.api.modules;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.locate.AddressResult;
import com.meituan.android.common.locate.GeoCoder;
import com.meituan.android.common.locate.GeoCoderImplRetrofit;
import com.meituan.android.common.locate.MtLocation;
import com.meituan.android.paladin.Paladin;
import com.meituan.doraemon.api.basic.ErrorCodeMsg;
import com.meituan.doraemon.api.basic.IContainerLifecycleEventListener;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.api.basic.MCBaseModule;
import com.meituan.doraemon.api.basic.MCContext;
import com.meituan.doraemon.api.basic.ModuleArgumentType;
import com.meituan.doraemon.api.location.ILocationListener;
import com.meituan.doraemon.api.location.MCLocationManagerV2;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.modules.inject.IInjectGetLocation;
import com.meituan.doraemon.api.permission.IPermissionCallback;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.doraemon.api.utils.DataFormatChecker;
import com.meituan.doraemon.sdk.MCEnviroment;

/**
 * The three flags are volatile, so listener callbacks on other threads see the values written by
 * the synchronized start and stop methods.
 */
public class MCLocationModule extends MCBaseModule {

  static {
    Paladin.record(7908318957934603323L);
  }

  /**
   * Created once by addPageChange and reused afterwards; it detaches itself from the context when
   * the host is destroyed.
   */
  public IContainerLifecycleEventListener lifecycleEventListener;
  /**
   * True after startLocationUpdate, and false after the background variant or a stop; while it is
   * true, fixes that arrive while the page is paused fail with a context error instead of being
   * emitted.
   */
  public volatile boolean isForegroundEnable;
  /**
   * Set by onHostResume and cleared by onHostPause; it starts false, so a foreground-only
   * subscription rejects fixes until the first resume.
   */
  public volatile boolean pageForeground;
  /**
   * Must be true before onLocationChange will register a listener; stopLocationUpdate clears it.
   */
  public volatile boolean isStart;

  public MCLocationModule(MCContext mcContext) {
    super(mcContext);
    isForegroundEnable = false;
    pageForeground = false;
    isStart = false;
    // Registering from the constructor means page state is tracked before any start call.
    addPageChange();
  }

  @Override public int getScheduleMode() {
    return 1;
  }

  /**
   * Builds the listener only on the first call but adds it to the context on every call, so the
   * constructor and each start method pass the same instance to addLifecycleEventListener.
   */
  private void addPageChange(){
    if(lifecycleEventListener == null){
      lifecycleEventListener = new IContainerLifecycleEventListener() {
        @Override public void onHostResume() {
          pageForeground = true;
        }

        @Override public void onHostPause() {
          pageForeground = false;
        }

        @Override public void onHostDestroy() {
          // The stop runs only when the location manager is initialised; passing null skips the
          // success callback because no caller is waiting for it.
          if(MCLocationManagerV2.isInit()){
            stopLocationUpdate(null);
          }
          getMCContext().removeLifecycleEventListener(lifecycleEventListener);
        }

        @Override public void onHostCreate() {

        }
      };
    }
    getMCContext().addLifecycleEventListener(lifecycleEventListener);
  }

  /**
   * A null fix or a fix with no extras ends in the run-error callback; otherwise the city id is
   * read from the extras key that matches the requested id type.
   */
  private void dealLocationToCityInfo(MtLocation location, IModuleResultCallback callback,
      String finalCityType) {
    if (location == null) {
      ErrorCodeMsg.runErrorCallBack(callback);
      return;
    }
    final Bundle args = location.getExtras();
    if (args == null) {
      ErrorCodeMsg.runErrorCallBack(callback);
      return;
    }

    final long cityId;
    // Any type other than exactly "mt" reads the dp key, so both "dp" and an unknown value such as
    // "xyz" use cityid_dp.
    if ("mt".equals(finalCityType)) {
      cityId = args.getLong("cityid_mt");
    } else {
      cityId = args.getLong("cityid_dp");
    }
    // An id of -1 triggers reverse geocoding; getAddress returns its result synchronously, so it
    // runs through MCThreadUtil.execute rather than on the caller's thread.
    if (cityId == -1) {
      MCThreadUtil.execute(new Runnable() {
        @Override public void run() {
          // Stays -1 when geocoding throws, returns null or reports a non-zero error code, so the
          // callback still succeeds but carries cityId -1.
          int cityId = -1;
          GeoCoder geoCoder = new GeoCoderImplRetrofit();
          try {
            AddressResult addressResult = geoCoder.getAddress(location);
            if (addressResult != null && addressResult.getErrorCode() == 0) {
              cityId = addressResult.getCityId();
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          callback.success(getCityResult(cityId, finalCityType, args));
        }
      });
      return;
    } else {
      callback.success(getCityResult(cityId, finalCityType, args));
    }
  }


  /**
   * Each option is optional, but a key that is present with the wrong type ends in the
   * params-error callback and no location request is started.
   */
  private void getCityInfo(IModuleMethodArgumentMap options, final String sceneToken,
                           final IModuleResultCallback callback) {
    // 定位超时时间
    int timeout = -1;
    // 是否使用缓存
    boolean cache = false;
    // 需要返回的cityid类型
    String cityIdType = "mt";

    if (options != null) {
      if (options.hasKey("timeout")) {
        ModuleArgumentType type = options.getType("timeout");
        if (type != ModuleArgumentType.Number) {
          ErrorCodeMsg.paramsErrorCallBack(callback);
          return;
        } else {
          // Converts the value, e.g. 5 becomes 5000; -1 is kept as it is so that it still marks
          // the default.
          timeout = options.getInt("timeout");
          //提供的单位为秒转为毫秒 -1  为默认
          timeout = (timeout != -1) ? timeout * 1000 : -1;
        }
      }
      if (options.hasKey("cache")) {
        ModuleArgumentType type = options.getType("cache");
        if (type != ModuleArgumentType.Boolean) {
          ErrorCodeMsg.paramsErrorCallBack(callback);
          return;
        } else {
          cache = options.getBoolean("cache");
        }
      }
      if (options.hasKey("cityIdType")) {
        ModuleArgumentType type = options.getType("cityIdType");
        if (type != ModuleArgumentType.String && type != ModuleArgumentType.Null) {
          ErrorCodeMsg.paramsErrorCallBack(callback);
          return;
        } else {
          cityIdType = options.getString("cityIdType");
        }
      }
    }

    // A Null-typed or empty cityIdType falls back to "mt".
    if (TextUtils.isEmpty(cityIdType)) {
      cityIdType = "mt";
    }
    final String finalCityType = cityIdType;
    // Each fix the manager delivers goes to dealLocationToCityInfo along with the normalised id
    // type.
    MCLocationManagerV2.getInstance().startLocation(getCurrentActivity(), sceneToken, cityIdType, cache, timeout, new ILocationListener() {
      @Override
      public void onChange(MtLocation location) {
        dealLocationToCityInfo(location, callback, finalCityType);
      }
    });
  }

  /**
   * Copies the region names from the location extras, and narrows the long id to int for the map.
   */
  private IModuleMethodArgumentMap getCityResult(long cityId, String finalCityType, Bundle args) {

    IModuleMethodArgumentMap map = getModuleArgumentFactory().createMethodArgumentMapInstance();
    map.putInt("cityId", (int) cityId);
    map.putString("cityIdType", finalCityType);
    map.putString("provinceName", args.getString("province"));
    map.putString("cityName", args.getString("city"));
    map.putString("districtName", args.getString("district"));
    map.putString("detail", args.getString("detail"));
    map.putString("countryName", args.getString("country"));
    return map;
  }


  /**
   * Validates the same way as getCityInfo, but also writes a usage log line for each bad argument
   * before failing.
   */
  private void getLocation(IModuleMethodArgumentMap options, final String sceneToken,
                           final IModuleResultCallback callback) {
    // 定位超时时间
    int timeout = -1;

    // 是否使用缓存
    boolean cache = false;

    // 经纬度类型
    String type = "gcj02";

    if (options != null) {
      if (options.hasKey("timeout")) {
        ModuleArgumentType argumentType = options.getType("timeout");
        if (argumentType != ModuleArgumentType.Number) {
          MCLog.codeLog("MCCodeLogUsage", "timeout 参数不是数值");
          ErrorCodeMsg.paramsErrorCallBack(callback);
          return;
        } else {
          timeout = options.getInt("timeout");
          // Converts seconds to milliseconds, so 3 becomes 3000, while -1 keeps meaning the
          // default.
          timeout = (timeout != -1) ? timeout * 1000 : -1;

        }
      }

      if (options.hasKey("cache")) {
        ModuleArgumentType argumentType = options.getType("cache");
        if (argumentType != ModuleArgumentType.Boolean) {
          MCLog.codeLog("MCCodeLogUsage", "cache 参数不是 boolean");
          ErrorCodeMsg.paramsErrorCallBack(callback);
          return;
        } else {
          cache = options.getBoolean("cache");
        }
      }

      if (options.hasKey("type")) {
        ModuleArgumentType argumentType = options.getType("type");
        if (argumentType != ModuleArgumentType.String && argumentType != ModuleArgumentType.Null) {
          MCLog.codeLog("MCCodeLogUsage", "type 参数不是 String");
          ErrorCodeMsg.paramsErrorCallBack(callback);
          return;
        } else {
          type = options.getString("type");
        }
      }
    }

    // An empty or Null-typed type falls back to "gcj02".
    if (TextUtils.isEmpty(type)) {
      type = "gcj02";
    }

    final String finalType = type;

    ILocationListener listener = new ILocationListener() {
      @Override public void onChange(MtLocation location) {
        if (location == null) {
          ErrorCodeMsg.runErrorCallBack(callback);
        } else if (location.getLongitude() == 0 && location.getLatitude() == 0) {
          callback.fail(location.getStatusCode(), "经纬度为0,0");
        } else {
          callback.success(getResult(finalType, location));
        }
      }
    };

    // 外部初始化了定位，优先使用外部的定位实现
    if (MCEnviroment.getInjectGetLocation() != null) {
      // When an injected getter exists, it receives type, timeout and cache and replaces the
      // manager path entirely; the manager path is not given the type, which is applied only later
      // in getResult.
      IInjectGetLocation.GetLocationParams params = new IInjectGetLocation.GetLocationParams(type,
          timeout, cache);
      MCEnviroment.getInjectGetLocation().getLocation(params, listener);
    } else {
      MCLocationManagerV2.getInstance().startLocation(getCurrentActivity(), sceneToken, cache, timeout, listener);
    }

  }

  /**
   * Only "gcj02" and "GCJ02" use the fix's main coordinates. Any other value, such as "wgs84" or
   * "Gcj02", reads gpslat and gpslng from the extras, or yields 0,0 when there are no extras.
   */
  private IModuleMethodArgumentMap getResult(String finalType, MtLocation location) {
    final double latitude;
    final double longitude;
    if (TextUtils.equals(finalType, "GCJ02") || TextUtils.equals(finalType, "gcj02")) {
      latitude = location.getLatitude();
      longitude = location.getLongitude();
    }
    // 默认为WGS84
    else {
      Bundle bundle = location.getExtras();
      if (bundle != null) {
        latitude = bundle.getDouble("gpslat");
        longitude = bundle.getDouble("gpslng");
      } else {
        latitude = longitude = 0;
      }
    }
    final double speed = location.getSpeed();
    final double accuracy = location.getAccuracy();
    final double altitude = location.getAltitude();
    final String provider = location.getProvider();
    double verticalAccuracy = 0d;

    // getVerticalAccuracyMeters exists only from API 26, so older devices report 0 for
    // verticalAccuracy.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      verticalAccuracy = location.getVerticalAccuracyMeters();
    }

    // horizontalAccuracy repeats the accuracy value under a second key.
    double horizontalAccuracy = location.getAccuracy();
    IModuleMethodArgumentMap map = getModuleArgumentFactory().createMethodArgumentMapInstance();
    map.putDouble("latitude", latitude);
    map.putDouble("longitude", longitude);
    map.putDouble("speed", speed);
    map.putDouble("accuracy", accuracy);
    map.putDouble("altitude", altitude);
    map.putDouble("verticalAccuracy", verticalAccuracy);
    map.putDouble("horizontalAccuracy", horizontalAccuracy);
    map.putString("provider", provider);
    return map;
  }


  /**
   * Unregisters this app's listener by mini app id but leaves isStart and isForegroundEnable
   * unchanged, so onLocationChange can register again without a new start call.
   */
  private void offLocationChange(IModuleResultCallback callback) {
    MCLocationManagerV2.getInstance().unRegisterListener(getMiniAppEvn().getMiniAppId());
    ErrorCodeMsg.defSuccessCallBack(callback);
  }

  private void onLocationChange(final IModuleMethodArgumentMap argMap, final String sceneToken,
                                 final IModuleResultCallback callback) {
    // Without a callback there is nowhere to report results, so nothing is registered.
    if(callback == null){
      return ;
    }
    // Fails with code 3300 until one of the two start methods has run.
    if(!isStart){
      callback.fail(3300, "请先调用startLocationUpdate/startLocationUpdateBackground");
      return ;
    }
    // The type argument is read again for every fix, so a bad type fails each fix through the
    // callback rather than failing the registration.
    MCLocationManagerV2.getInstance().registerListener(getCurrentActivity(), sceneToken, getMiniAppEvn().getMiniAppId(), new ILocationListener() {
      @Override public void onChange(MtLocation location) {
        // Foreground-only subscriptions reject fixes while the page is paused; background
        // subscriptions emit regardless of page state.
        if(isForegroundEnable && !pageForeground){
          ErrorCodeMsg.contextErrorCallBack(callback);
        }else{
          final String type;
          if (argMap != null && argMap.hasKey("type")) {
            ModuleArgumentType argumentType = argMap.getType("type");
            if (argumentType != ModuleArgumentType.String && argumentType != ModuleArgumentType.Null) {
              ErrorCodeMsg.paramsErrorCallBack(callback);
              return;
            } else {
              type = argMap.getString("type");
            }
          } else {
            type = "gcj02";
          }
          final String finalType = (!TextUtils.isEmpty(type) ? type : "gcj02");
          // Each accepted fix is sent to the script side as an event, and the callback is
          // signalled success once per fix.
          getMCContext().emitEventMessageToJS("MCLBSModule.onLocationChange", getResult(finalType, location));
          ErrorCodeMsg.defSuccessCallBack(callback);
        }
      }
    });

  }

  /**
   * Synchronized with the other start and stop methods so that both flags change together; it also
   * adds the lifecycle listener again, since a host destroy removes it.
   */
  private synchronized void startLocationUpdate(IModuleResultCallback callback) {
    isForegroundEnable = true;
    isStart = true;
    addPageChange();
    ErrorCodeMsg.defSuccessCallBack(callback);
  }

  /**
   * Works like startLocationUpdate but clears isForegroundEnable, so fixes are emitted even while
   * the page is paused.
   */
  private synchronized void startLocationUpdateBackground(IModuleResultCallback callback) {
    isForegroundEnable = false;
    isStart = true;
    addPageChange();
    ErrorCodeMsg.defSuccessCallBack(callback);
  }

  /**
   * Clears both flags and unregisters this app's listener; the null check lets onHostDestroy call
   * it without a callback.
   */
  private synchronized void stopLocationUpdate(IModuleResultCallback callback) {
    isForegroundEnable = false;
    isStart = false;
    MCLocationManagerV2.getInstance().unRegisterListener(getMiniAppEvn().getMiniAppId());
    if(callback != null){
      ErrorCodeMsg.defSuccessCallBack(callback);
    }
  }


  @NonNull
  @Override
  public String getModuleName() {
    return "MCLBSModule";
  }

  @Override
  public void invoke(@NonNull final String methodKey, final IModuleMethodArgumentMap argMap, final IModuleResultCallback callback) {

    // The scene token is read once and passed to both the permission request and the handler.
    final String sceneToken = DataFormatChecker.getSceneToken(argMap);

    // Of the known keys, only offLocationChange and stopLocationUpdate skip the permission
    // request; the one-shot methods ask for Locate.once and the continuous ones for
    // Locate.continuous.
    switch (methodKey) {
      case "getLocation":{
          getMCContext().requestAPIPermissons(methodKey, new String[]{"Locate.once"}, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String accessLevel) {
                getLocation(argMap, sceneToken, callback);
            }

            @Override
            public void onDenied(int errorCode, String errorMessage) {
              // A denied permission reports the given code and message, and the handler never
              // runs.
              ErrorCodeMsg.errorPermissionCallback(errorCode, callback, errorMessage);
            }
          });
      }
        break;
      case "getCityInfo":{
          getMCContext().requestAPIPermissons(methodKey, new String[]{"Locate.once"}, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String accessLevel) {
              getCityInfo(argMap, sceneToken, callback);
            }

            @Override
            public void onDenied(int errorCode, String errorMessage) {
              ErrorCodeMsg.errorPermissionCallback(errorCode, callback, errorMessage);
            }
          });
      }
        break;
      case "onLocationChange":{
          getMCContext().requestAPIPermissons(methodKey, new String[]{"Locate.continuous"}, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String accessLevel) {
              onLocationChange(argMap, sceneToken, callback);
            }

            @Override
            public void onDenied(int errorCode, String errorMessage) {
              ErrorCodeMsg.errorPermissionCallback(errorCode, callback, errorMessage);
            }
          });
      }
        break;
      case "offLocationChange":
        offLocationChange(callback);
        break;
      case "startLocationUpdate":{
          getMCContext().requestAPIPermissons(methodKey, new String[]{"Locate.continuous"}, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String accessLevel) {
              startLocationUpdate(callback);
            }

            @Override
            public void onDenied(int errorCode, String errorMessage) {
              ErrorCodeMsg.errorPermissionCallback(errorCode, callback, errorMessage);
            }
          });
      }
        break;
      case "startLocationUpdateBackground":{
          getMCContext().requestAPIPermissons(methodKey, new String[]{"Locate.continuous"}, sceneToken, new IPermissionCallback() {
            @Override
            public void onGranted(String accessLevel) {
              startLocationUpdateBackground(callback);
            }

            @Override
            public void onDenied(int errorCode, String errorMessage) {
              ErrorCodeMsg.errorPermissionCallback(errorCode, callback, errorMessage);
            }
          });
      }
        break;
      case "stopLocationUpdate":{
          stopLocationUpdate(callback);
      }
        break;
      default:
        // Unknown method keys fail through the callback and are logged under the module name.
        ErrorCodeMsg.notExistFunctionCallBack(methodKey, callback);
        MCLog.codeLog(getModuleName(), "MethodKey:" + methodKey);
        break;
    }
  }
}
