/*
 * Hosts an MTMapView that a subclass supplies, passes the fragment lifecycle on to it and shows
 * the user's position. A subclass assigns mapView and then calls setupMap, which registers this
 * fragment for marker, camera and load callbacks and then calls onMapReady. Location results,
 * whether from LocationService or passed in, end in applyLocation. It clears the shared locating
 * flag and, for a non-null result, moves the position marker and animates the camera there.
 */
package com.sankuai.merchant.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.enviroment.AppEnvironment;
import com.sankuai.merchant.enviroment.service.LocationService;

/**
 * 地图fragment封装 集合Marker、Location功能
 */
public abstract class MapAbilityFragment extends MapBaseFragment
        implements MTMap.OnMarkerClickListener, MTMap.OnCameraChangeListener, MTMap.OnMapLoadedListener {

    // 地图container
    protected MTMapView mapView;

    // 位置和位置标志
    protected Location currentLocation;
    /**
     * Copy of the latest camera target that holds only provider, latitude and longitude;
     * moveCameraTo sets it.
     */
    protected Location lastLocation;
    protected MarkerOptions indicatorOptions;
    /**
     * Created from indicatorOptions on the first updateLocationMarker call and moved on later
     * calls.
     */
    private Marker indicatorMarker;
    /**
     * True while a location request is pending; applyLocation resets it, so a failed or null
     * result still allows a new request.
     */
    public boolean locating = false;

    private boolean initialized = false;

    /**
     * Gives the SDK initializer the application context rather than the activity, along with the
     * app UUID.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化地图sdk
        MapsInitializer.initMapSDK(getContext().getApplicationContext(), 1,
                14, AppEnvironment.getUuid(), null);
    }

    /**
     * mapView must already be assigned. Listeners are registered before onMapReady, so the
     * subclass setup gets camera, load and marker events; an Error here shows a message and
     * finishes the host activity.
     */
    public void setupMap(Bundle savedInstanceState) {
        try {
            // 设置map基本参数，设置监听回调等
            mapView.onCreate(savedInstanceState);
            mapView.getMap().setMyLocationEnabled(false);
            mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
            mapView.getMap().setOnCameraChangeListener(MapAbilityFragment.this);
            mapView.getMap().setOnMapLoadedListener(MapAbilityFragment.this);
            mapView.getMap().setOnMarkerClickListener(MapAbilityFragment.this);
            onMapReady();
        } catch (Error e) {
            // 地图容器view初始化失败
            ToastUtils.showMessage(getContext(), getString(R.string.map_invalid));
            getActivity().finish();
        }
    }

    @Override
    public boolean onMarkerClick(final Marker marker) {
        // Returning false reports the click as not consumed; subclasses override this to handle
        // marker taps.
        return false;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onMapLoaded() {
    }

    public abstract void onMapReady();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Errors from tearing down the map view are swallowed so they do not propagate out of
        // onDestroy.
        try {
            mapView.onDestroy();
        } catch (Error e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
        ToastUtils.showWarning(getContext(), getString(R.string.map_low_memory));
        getActivity().finish();
    }

    /**
     * 更新当前位置标志
     *
     * @param location
     */
    public void updateLocationMarker(final Location location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        // The marker is added only on the first call; later calls move the existing marker and
        // update the position stored in indicatorOptions. Anchor 0.5, 0.5 centers the icon on the point.
        if (null == indicatorOptions) {
            Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(),
                    R.mipmap.map_ic_maps_indicator_current_position);
            indicatorOptions = new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)).anchor(0.5f, 0.5f);

            //添加自定义图标的标志
            indicatorMarker = mapView.getMap().addMarker(indicatorOptions);
        } else {
            indicatorOptions.position(latLng);
            // Guards against a null marker from the first call; the stored options still get the
            // new position.
            if (indicatorMarker != null) {
                indicatorMarker.setPosition(latLng);
            }
        }
    }

    /**
     * 移动相机位置
     *
     * @param location
     */
    public void moveCameraTo(final Location location) {
        // Only provider, latitude and longitude are copied, so lastLocation carries no accuracy,
        // time or altitude from the source.
        final Location resetLocation = new Location(location.getProvider());
        resetLocation.setLatitude(location.getLatitude());
        resetLocation.setLongitude(location.getLongitude());
        lastLocation = resetLocation;

        final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        final int zoom = 15;
        // Animates to zoom level 15 centered on the point, with the two trailing CameraPosition
        // arguments at 0.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(latLng, zoom, 0, 0));
        mapView.getMap().animateCamera(update);
    }

    public void startLocating() {
        // A repeated call while a request is pending does nothing, so only one request and one
        // toast occur.
        if (!locating) {
            ToastUtils.showMessage(getContext(), getString(R.string.map_locating));
            requestLocation();
            locating = true;
        }
    }

    public void handleLocation(final Location location) {
        // Applies a location already in hand. Example: with locating false, the toast shows, the
        // flag goes true, and then applyLocation sets it back to false and moves the marker and
        // camera; if a request is pending, the given location is ignored.
        if (!locating) {
            ToastUtils.showMessage(getContext(), getString(R.string.map_locating));
            locating = true;
            applyLocation(location);
        }
    }

    /**
     * 处理定位结果
     */
    public void applyLocation(final Location location) {
        // Cleared first so that any outcome, including null, lets startLocating issue a new
        // request.
        locating = false;
        if (location == null) {
            ToastUtils.showMessage(MapAbilityFragment.this.getContext(),
                    getString(R.string.map_locate_failed));
        } else {
            currentLocation = location;
            updateLocationMarker(currentLocation);
            moveCameraTo(currentLocation);
        }
    }

    /**
     * 底层服务 统一API 定位请求方法
     */
    public void requestLocation() {
        locating = true;

        LocationService service = AppEnvironment.getLocationService();
        // Success and failure both go to applyLocation, so a failure that still carries a non-null
        // MtLocation is applied like a success.
        service.requestLocation(getLoaderManager(), new LocationService.LocationCallback() {
            @Override
            public void onLocationSuccess(MtLocation location) {
                applyLocation(location);
            }

            @Override
            public void onLocationFailed(MtLocation location) {
                applyLocation(location);
            }
        }, hashCode(), LocationLoaderFactory.LoadStrategy.refresh);
    }

}
