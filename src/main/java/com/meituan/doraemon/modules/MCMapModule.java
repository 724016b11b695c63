/*
 * Exposes map queries to script callers through string method keys: invoke routes each key to one
 * private handler, and every handler answers only through the result callback, with either a
 * success map or a fail code. calculateDistance works directly on the caller's thread. The other
 * handlers find a map view by its React "tag" inside a UIBlock queued on the UIManagerModule, so
 * their answer comes later, after invoke has returned. Code 1003 is used when a required argument
 * key is absent, and 7101 when the view, its map or its projection cannot be obtained. Screen
 * positions are scaled by the display density in both directions.
 */
package com.meituan.doraemon.modules;

import android.graphics.Point;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.UIBlock;
import com.facebook.react.uimanager.UIManagerModule;
import com.meituan.doraemon.base.ErrorCodeMsg;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentArray;
import com.meituan.doraemon.api.basic.IModuleMethodArgumentMap;
import com.meituan.doraemon.api.basic.IModuleResultCallback;
import com.meituan.doraemon.modules.basic.MCBaseModule;
import com.meituan.doraemon.modules.basic.MCContext;
import com.sankuai.meituan.mapsdk.c;
import com.sankuai.meituan.mapsdk.maps.MapUtils;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.mapview.BaseRNMapView;

/**
 * Declares no fields of its own; the handlers take the context and the argument-map factory from
 * the base class.
 */
public class MCMapModule extends MCBaseModule {
    public MCMapModule(MCContext mcContext) {
        super(mcContext);
    }

    @NonNull
    @Override
    public String getModuleName() {
        // Besides naming the module, this string is the log tag for unknown method keys in invoke.
        return "MCMapModule";
    }

    @Override
    public void invoke(@NonNull final String methodKey, final IModuleMethodArgumentMap argsMap, final IModuleResultCallback resultCallback) {
        // Keys must match exactly, case included; switching on a null String would throw, which is
        // why methodKey is marked non-null.
        switch (methodKey) {
            case "calculateDistance":
                calculateDistance(argsMap, resultCallback);
                break;
            case "getCamera":
                getCamera(argsMap, resultCallback);
                break;
            case "getBounds":
                getBounds(argsMap, resultCallback);
                break;
            case "coordinateToScreenPoint":
                coordinateToScreenPoint(argsMap, resultCallback);
                break;
            case "screenPointToCoordinate":
                screenPointToCoordinate(argsMap, resultCallback);
                break;
            case "getMetersPerPoint":
                getMetersPerPoint(argsMap, resultCallback);
                break;
            case "getUserLocation":
                getUserLocation(argsMap, resultCallback);
                break;
            default:
                // The callback gets 1001 only if one was passed, but the unknown key is logged
                // either way, so a call without a callback still leaves a trace.
                if (resultCallback != null) {
                    resultCallback.fail(1001, ErrorCodeMsg.getMsg(1001));
                }
                MCLog.codeLog(getModuleName(), "MethodKey:" + methodKey);
        }
    }

    /**
     * 计算两个经纬度的直线距离
     */
    private void calculateDistance(final IModuleMethodArgumentMap argsMap, final IModuleResultCallback resultCallback) {
        // Expects "value" to be an array whose entries 0 and 1 are maps holding latitude and
        // longitude. Only the presence of the key is checked here; array length and the fields are
        // left to the accessors.
        if (!argsMap.hasKey("value")) {
            if (resultCallback != null) {
                resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            }
            return;
        }
        IModuleMethodArgumentArray linkLatLngs = argsMap.getArray("value");
        // Entry 0 is read as the source point and entry 1 as the destination.
        double srcLat = linkLatLngs.getMap(0).getDouble("latitude");
        double srcLng = linkLatLngs.getMap(0).getDouble("longitude");
        // destLat destLng
        double desLat = linkLatLngs.getMap(1).getDouble("latitude");
        double desLng = linkLatLngs.getMap(1).getDouble("longitude");

        LatLng src = new LatLng(srcLat, srcLng);
        LatLng des = new LatLng(desLat, desLng);
        // The distance is computed only when a callback exists to receive it, so without one this
        // handler only reads its arguments.
        if (resultCallback != null) {
            final IModuleMethodArgumentMap resultArgs = getModuleArgumentFactory().createMethodArgumentMapInstance();
            resultArgs.putDouble("distance", MapUtils.calculateLineDistance(src, des));
            resultCallback.success(resultArgs);
        }
    }

    /**
     * 获取地图的中心点经纬度和缩放倍数
     */
    private void getCamera(final IModuleMethodArgumentMap argMap, final IModuleResultCallback resultCallback) {
        // Every outcome of the view-based handlers goes through the callback, so without one there
        // is nothing to do and the UI work is skipped.
        if (resultCallback == null) {
            return;
        }
        // The tag lookup is deferred into a UIBlock because only the native view hierarchy can
        // turn a React tag into the actual view.
        if (argMap != null && argMap.hasKey("tag")) {
            ((ReactContext) getContext()).getNativeModule(UIManagerModule.class)
                    .addUIBlock(new UIBlock() {
                        @Override
                        public void execute(NativeViewHierarchyManager uiManager) {
                            // The resolved view is cast to BaseRNMapView, so a tag naming some
                            // other kind of view throws here instead of reaching the 7101 branch.
                            final BaseRNMapView mapView = (BaseRNMapView) uiManager.resolveView(argMap.getInt("tag"));
                            if (mapView == null || mapView.getMap() == null) {
                                resultCallback.fail(7101, ErrorCodeMsg.getMsg(7101));
                                return;
                            }
                            // The reply has the form {center: {latitude, longitude}, zoom}, taken
                            // from the camera target and zoom level.
                            CameraPosition cameraPosition = mapView.getMap().getCameraPosition();
                            IModuleMethodArgumentMap centerArgs = getModuleArgumentFactory().createMethodArgumentMapInstance();
                            centerArgs.putDouble("latitude", cameraPosition.target.latitude);
                            centerArgs.putDouble("longitude", cameraPosition.target.longitude);

                            final IModuleMethodArgumentMap resultArgs = getModuleArgumentFactory().createMethodArgumentMapInstance();
                            resultArgs.putMap("center", centerArgs);
                            resultArgs.putDouble("zoom", cameraPosition.zoom);
                            resultCallback.success(resultArgs);
                        }
                    });
        } else {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
        }
    }

    /**
     * 获取地图屏幕边界点经纬度
     */
    private void getBounds(final IModuleMethodArgumentMap argMap, final IModuleResultCallback resultCallback) {
        if (resultCallback == null) {
            return;
        }
        if (argMap != null && argMap.hasKey("tag")) {
            ((ReactContext) getContext()).getNativeModule(UIManagerModule.class)
                    .addUIBlock(new UIBlock() {
                        @Override
                        public void execute(NativeViewHierarchyManager uiManager) {
                            final BaseRNMapView mapView = (BaseRNMapView) uiManager.resolveView(argMap.getInt("tag"));
                            if (mapView == null || mapView.getMap() == null) {
                                resultCallback.fail(7101, ErrorCodeMsg.getMsg(7101));
                                return;
                            }
                            // Each link of the projection, visible region and bounds chain is
                            // checked separately, and any null ends in the same 7101 as a missing
                            // view.
                            if (mapView.getMap().getProjection() == null || mapView.getMap().getProjection().getVisibleRegion() == null
                                    || mapView.getMap().getProjection().getVisibleRegion().getLatLngBounds() == null) {
                                resultCallback.fail(7101, ErrorCodeMsg.getMsg(7101));
                                return;
                            }
                            // Only the two corners are reported, as {southWest: {latitude,
                            // longitude}, northEast: {latitude, longitude}}.
                            LatLngBounds latLngBounds = mapView.getMap().getProjection().getVisibleRegion().getLatLngBounds();
                            LatLng sw = latLngBounds.southwest;
                            LatLng ne = latLngBounds.northeast;

                            IModuleMethodArgumentMap swArgs = getModuleArgumentFactory().createMethodArgumentMapInstance();
                            swArgs.putDouble("latitude", sw.latitude);
                            swArgs.putDouble("longitude", sw.longitude);

                            IModuleMethodArgumentMap neArgs = getModuleArgumentFactory().createMethodArgumentMapInstance();
                            neArgs.putDouble("latitude", ne.latitude);
                            neArgs.putDouble("longitude", ne.longitude);

                            final IModuleMethodArgumentMap resultArgs = getModuleArgumentFactory().createMethodArgumentMapInstance();
                            resultArgs.putMap("southWest", swArgs);
                            resultArgs.putMap("northEast", neArgs);
                            resultCallback.success(resultArgs);
                        }
                    });
        } else {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
        }
    }

    /**
     * 把经纬度坐标转化为屏幕坐标
     */
    private void coordinateToScreenPoint(final IModuleMethodArgumentMap argMap, final IModuleResultCallback resultCallback) {
        if (resultCallback == null) {
            return;
        }
        // The density is read up front so the UIBlock can capture it as a final value.
        final ReactContext context = (ReactContext) getContext();
        final double density = context.getResources().getDisplayMetrics().density;

        // All three keys are required; unlike screenPointToCoordinate, no coordinate defaults to
        // zero.
        if (!argMap.hasKey("latitude") || !argMap.hasKey("longitude") || !argMap.hasKey("tag")) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        double latitude = argMap.getDouble("latitude");
        double longitude = argMap.getDouble("longitude");
        final LatLng latLng = new LatLng(latitude, longitude);

        context.getNativeModule(UIManagerModule.class)
                .addUIBlock(new UIBlock() {
                    @Override
                    public void execute(NativeViewHierarchyManager uiManager) {
                        final BaseRNMapView mapView = (BaseRNMapView) uiManager.resolveView(argMap.getInt("tag"));
                        if (mapView == null || mapView.getMap() == null || mapView.getMap().getProjection() == null) {
                            resultCallback.fail(7101, ErrorCodeMsg.getMsg(7101));
                            return;
                        }
                        // The projected point is divided by density before it is returned. For
                        // example, x 540 at density 3.0 is reported as 180.0.
                        Point point = mapView.getMap().getProjection().toScreenLocation(latLng);

                        final IModuleMethodArgumentMap resultArgs = getModuleArgumentFactory().createMethodArgumentMapInstance();
                        resultArgs.putDouble("x", point.x/density);
                        resultArgs.putDouble("y", point.y/density);
                        resultCallback.success(resultArgs);
                    }
                });
    }

    /**
     * 把屏幕坐标转化为经纬度
     */
    private void screenPointToCoordinate(final IModuleMethodArgumentMap argMap, final IModuleResultCallback resultCallback) {
        if (resultCallback == null) {
            return;
        }
        final ReactContext context = (ReactContext) getContext();
        final double density = context.getResources().getDisplayMetrics().density;
        if (!argMap.hasKey("tag")) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        // A missing x or y stays 0, meaning the left or top edge. A given value is multiplied by
        // density and truncated to int: for example, x 100.7 at density 2.75 gives 276.925, which
        // becomes 276.
        int x = 0;
        if (argMap.hasKey("x")) {
            x = (int) (argMap.getDouble("x") * density);
        }

        int y = 0;
        if (argMap.hasKey("y")) {
            y = (int) (argMap.getDouble("y") * density);
        }
        // The point is fully built before queuing so the block captures a fixed, final value.
        final Point screenPoint = new Point(x, y);

        context.getNativeModule(UIManagerModule.class)
                .addUIBlock(new UIBlock() {
                    @Override
                    public void execute(NativeViewHierarchyManager uiManager) {
                        final BaseRNMapView mapView = (BaseRNMapView) uiManager.resolveView(argMap.getInt("tag"));
                        if (mapView == null || mapView.getMap() == null || mapView.getMap().getProjection() == null) {
                            resultCallback.fail(7101, ErrorCodeMsg.getMsg(7101));
                            return;
                        }

                        LatLng latLng = mapView.getMap().getProjection().fromScreenLocation(screenPoint);

                        final IModuleMethodArgumentMap resultArgs = getModuleArgumentFactory().createMethodArgumentMapInstance();
                        resultArgs.putDouble("latitude", latLng.latitude);
                        resultArgs.putDouble("longitude", latLng.longitude);
                        resultCallback.success(resultArgs);
                    }
                });
    }

    /**
     * 获取当前设备分辨率下地图比例尺（1 像素点代表多少米）
     */
    private void getMetersPerPoint(final IModuleMethodArgumentMap argMap, final IModuleResultCallback resultCallback) {
        if (resultCallback == null) {
            return;
        }
        // Only the tag is required; the scale comes entirely from the map's current state.
        if (!argMap.hasKey("tag")) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        ((ReactContext) getContext()).getNativeModule(UIManagerModule.class)
                .addUIBlock(new UIBlock() {
                    @Override
                    public void execute(NativeViewHierarchyManager uiManager) {
                        final BaseRNMapView mapView = (BaseRNMapView) uiManager.resolveView(argMap.getInt("tag"));
                        if (mapView == null || mapView.getMap() == null) {
                            resultCallback.fail(7101, ErrorCodeMsg.getMsg(7101));
                            return;
                        }
                        // The SDK's scale per pixel is returned unchanged under the key
                        // "perpoint".
                        double meter = mapView.getMap().getScalePerPixel();

                        final IModuleMethodArgumentMap resultArgs = getModuleArgumentFactory().createMethodArgumentMapInstance();
                        resultArgs.putDouble("perpoint", meter);
                        resultCallback.success(resultArgs);
                    }
                });
    }

    /**
     * 获取当前用户的经纬度坐标
     */
    private void getUserLocation(final IModuleMethodArgumentMap argMap, final IModuleResultCallback resultCallback) {
        if (resultCallback == null) {
            return;
        }
        // The context is kept final because the block uses it later to read the stored location.
        final ReactContext context = (ReactContext) getContext();
        if (!argMap.hasKey("tag")) {
            resultCallback.fail(1003, ErrorCodeMsg.getMsg(1003));
            return;
        }

        context.getNativeModule(UIManagerModule.class)
                .addUIBlock(new UIBlock() {
                    @Override
                    public void execute(NativeViewHierarchyManager uiManager) {
                        final BaseRNMapView mapView = (BaseRNMapView) uiManager.resolveView(argMap.getInt("tag"));
                        if (mapView == null || mapView.getMap() == null) {
                            resultCallback.fail(7101, ErrorCodeMsg.getMsg(7101));
                            return;
                        }
                        //获取本地存储的经纬度信息
                        if (TextUtils.isEmpty(c.a(context, "location_latitude_key"))
                                || TextUtils.isEmpty(c.a(context, "location_longitude_key"))) {
                            return;
                        }

                        // Each stored string is read again and parsed as a double; text that is
                        // not a number throws NumberFormatException inside the UIBlock.
                        double latitude = Double.parseDouble(c.a(context, "location_latitude_key"));
                        double longitude = Double.parseDouble(c.a(context, "location_longitude_key"));

                        final IModuleMethodArgumentMap resultArgs = getModuleArgumentFactory().createMethodArgumentMapInstance();
                        resultArgs.putDouble("latitude", latitude);
                        resultArgs.putDouble("longitude", longitude);
                        resultCallback.success(resultArgs);
                    }
                });
    }
}
