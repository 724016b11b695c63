/*
 * Abstract map fragment that owns a TextureMapView which the subclass assigns to mMapView before
 * calling init. init starts the view, registers this fragment as camera, load and marker listener,
 * then calls the subclass's initView, and the lifecycle callbacks forward resume, pause, save,
 * low-memory and destroy to the same view. Locating runs from initMyLocation to startLocate, whose
 * service listener calls onLocationGot; moveToMyLocation reaches onLocationGot directly with a
 * given location. isLocationLoaderRunning is the flag these methods share to ignore a second
 * request while one is open. Separate methods draw the current-position marker, reused across
 * calls, and search-position markers.
 */
package com.sankuai.merchant.platform.base.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.CameraUpdate;
import com.sankuai.meituan.mapsdk.maps.CameraUpdateFactory;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.MapsInitializer;
import com.sankuai.meituan.mapsdk.maps.TextureMapView;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.enviroment.service.LocationService;
import com.sankuai.merchant.platform.utils.ToastUtils2;

/**
 * Map 封装层
 * 定位、设置中心点
 */
public abstract class MapAbilityFragment extends MapBaseFragment implements MTMap.OnCameraChangeListener, MTMap.OnMapLoadedListener, MTMap.OnMarkerClickListener {
    /**
     * Read by the PatchProxy.isSupport guard at the start of most methods below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int ZOOM_LEVEL_DEFAULT = 15;//地图缩放等级
    private static final int MERCHANT_CAT_ID = 14;

    /**
     * Dereferenced without a null check by init, onResume, onPause, onSaveInstanceState and
     * onLowMemory, so it must be assigned before the first of those runs.
     */
    protected TextureMapView mMapView;
    //最近一次移动到的中心位置
    protected Location mCurrentLocation;
    /**
     * Null until the first onGetMyLocation call; after that the same options object is kept and
     * only its position changes.
     */
    protected MarkerOptions locationMarker;//当前位置
    /**
     * The marker that addMarker returned for locationMarker; later position updates move this
     * marker instead of adding another.
     */
    private Marker myLocationMarker;
    /**
     * Overwritten on each onGetSearchLocation call, so it holds the options of the latest search
     * marker only.
     */
    private MarkerOptions searchLocationMarker;//搜索位置
    private boolean moveToLocation;
    /**
     * Set to true by initMyLocation, moveToMyLocation and startLocate, and cleared only in
     * onLocationGot, on both success and failure.
     */
    public boolean isLocationLoaderRunning;
    /**
     * Last non-null location passed to onLocationGot; a failed locate leaves the previous value in
     * place.
     */
    protected Location myLocation;

    public MapAbilityFragment() {
        // When PatchProxy.isSupport finds a redirect for this method's key, the call goes to
        // PatchProxy.accessDispatch and the rest of the body is skipped; the same guard recurs in
        // later methods.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "25cd6f3762942813852715f0d5efb7e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "25cd6f3762942813852715f0d5efb7e4");
            return;
        }
        this.isLocationLoaderRunning = false;
        this.moveToLocation = false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "cb4e3a5cc90a16124f369784b8bb8006", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "cb4e3a5cc90a16124f369784b8bb8006");
            return;
        }
        super.onCreate(bundle);
        // getContext here resolves through MapBaseFragment, so it is the host activity unless
        // mRealContext was set; only its application context is passed to the SDK.
        MapsInitializer.initMapSDK(getContext().getApplicationContext(), 1, 14, MerchantEnv.getDeviceId(), null);
    }

    /**
     * Must be called after mMapView is set; the bundle goes to the map view's own onCreate so it
     * can restore its state.
     */
    public void init(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "2602998ff8a67b1d4d78009573209cd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "2602998ff8a67b1d4d78009573209cd3");
            return;
        }
        // Only Error is caught; on one the map_invalid toast is shown and the host activity is
        // finished, while an Exception thrown here propagates to the caller.
        try {
            this.mMapView.onCreate(bundle);
            // The SDK's own location layer is turned off because onGetMyLocation draws the current
            // position as a regular marker.
            this.mMapView.getMap().setMyLocationEnabled(false);
            this.mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
            // All three listeners point at this fragment, so a subclass receives map events by
            // overriding the empty callbacks below.
            this.mMapView.getMap().setOnCameraChangeListener(this);
            this.mMapView.getMap().setOnMapLoadedListener(this);
            this.mMapView.getMap().setOnMarkerClickListener(this);
            // Runs last, so the subclass's setup sees a map view that is already created and has
            // its listeners attached.
            initView();
        } catch (Error e) {
            ToastUtils2.showToast(getContext(), getString(R.string.map_invalid));
            getActivity().finish();
        }
    }

    /**
     * Hook for the subclass's own view setup; called once per successful init.
     */
    public abstract void initView();

    /**
     * No-op default, like the three callbacks that follow; subclasses override the ones they need.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Default for subclasses that do not handle marker clicks; overriding is how a subclass
        // reacts to taps on the markers added here.
        return false;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38107066eb4536da147b709fe0811750", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38107066eb4536da147b709fe0811750");
            return;
        }
        super.onDestroy();
        // Any Error the map view raises while being destroyed is swallowed so the fragment's
        // teardown still completes.
        try {
            this.mMapView.onDestroy();
        } catch (Error e) {

        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b5ffafb59e0ebe7378b116b4aef483cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b5ffafb59e0ebe7378b116b4aef483cc");
            return;
        }
        super.onResume();
        this.mMapView.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83c2bcf344ff962b1857995f5d995bef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83c2bcf344ff962b1857995f5d995bef");
            return;
        }
        super.onPause();
        this.mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "5f06e546cb19a38230ee1b514f516ee8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "5f06e546cb19a38230ee1b514f516ee8");
            return;
        }
        super.onSaveInstanceState(bundle);
        this.mMapView.onSaveInstanceState(bundle);
    }

    /**
     * Low memory closes the map screen: the view is told first, then a toast is shown and the host
     * activity is finished.
     */
    @Override
    public void onLowMemory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a53ae2528282ba85e3e5f997a1ef283", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a53ae2528282ba85e3e5f997a1ef283");
            return;
        }
        super.onLowMemory();
        this.mMapView.onLowMemory();
        ToastUtils2.showToast(getContext(), getString(R.string.map_low_memory), true);
        getActivity().finish();
    }

    public MarkerOptions getLocationMarker() {
        return this.locationMarker;
    }

    public MarkerOptions getSearchLocationMarker() {
        return this.searchLocationMarker;
    }

    public void onGetMyLocation(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "4e6f0c0e19bb8b9d9ee7209a6a54d591", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "4e6f0c0e19bb8b9d9ee7209a6a54d591");
            return;
        }
        // Example: a location at 39.9, 116.4 gives the LatLng (39.9, 116.4) used for both a new
        // marker and a moved one.
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Only the first call creates and adds the marker. Later calls change the position on the
        // kept MarkerOptions and on the added marker, and do not call addMarker again.
        if (this.locationMarker == null) {
            Bitmap decodeResource = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.map_ic_maps_indicator_current_position);
            // An anchor of (0.5, 0.5) puts the centre of the icon on the coordinate rather than
            // its default anchor point.
            this.locationMarker = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(decodeResource)).anchor(0.5f, 0.5f);
            this.myLocationMarker = this.mMapView.getMap().addMarker(this.locationMarker);
            return;
        }
        this.locationMarker.position(latLng);
        // Guards the case where addMarker handed back null; locationMarker is still updated so its
        // position stays current.
        if (this.myLocationMarker != null) {
            this.myLocationMarker.setPosition(latLng);
        }
    }

    /**
     * Each call decodes the icon again and adds one more marker; an earlier search marker stays on
     * the map and only the field is replaced.
     */
    public void onGetSearchLocation(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "2511be5ca9a8c9bb7db8c41f3d52af18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "2511be5ca9a8c9bb7db8c41f3d52af18");
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        Bitmap decodeResource = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.map_ic_maps_indicator_search_position);
        this.searchLocationMarker = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(decodeResource));
        this.mMapView.getMap().addMarker(this.searchLocationMarker);
    }

    public void moveToCenter(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "5b5dcf1214f4c1d666da41a7730d163b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "5b5dcf1214f4c1d666da41a7730d163b");
            return;
        }
        // Only provider, latitude and longitude are copied into a fresh object, so
        // mCurrentLocation does not share the caller's Location and carries none of its other
        // values.
        Location location2 = new Location(location.getProvider());
        location2.setLatitude(location.getLatitude());
        location2.setLongitude(location.getLongitude());
        this.mCurrentLocation = location2;
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Target at zoom 15 with tilt 0 and bearing 0; a location at (31.2, 121.5) animates the
        // camera to that point at zoom 15, flat and facing north.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15.0f, 0.0f, 0.0f));
        this.mMapView.getMap().animateCamera(update);
    }

    /**
     * If a locate is already open the call does nothing, so repeated taps give no second toast and
     * no extra listener.
     */
    public void initMyLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c889762062540182a46c76ec4af08f17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c889762062540182a46c76ec4af08f17");
        } else if (!this.isLocationLoaderRunning) {
            ToastUtils2.showToast(getContext(), getString(R.string.map_locating));
            this.isLocationLoaderRunning = true;
            startLocate();
        }
    }

    /**
     * Uses the caller's location instead of the location service; the flag is set and then cleared
     * at once inside onLocationGot, so the call is ignored only while a startLocate request is
     * still open.
     */
    public void moveToMyLocation(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "9178357c1739dc70a729cdeadf76c977", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "9178357c1739dc70a729cdeadf76c977");
        } else if (!this.isLocationLoaderRunning) {
            ToastUtils2.showToast(getContext(), getString(R.string.map_locating));
            this.isLocationLoaderRunning = true;
            onLocationGot(location);
        }
    }

    public void onLocationGot(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, false, "612227dec3f28737b91e3d86cbd1b2f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, false, "612227dec3f28737b91e3d86cbd1b2f1");
            return;
        }
        // Cleared before the null check so that a failure, like a success, allows the next
        // request.
        this.isLocationLoaderRunning = false;
        if (location == null) {
            // getString needs an attached fragment, so the failure toast is shown only while
            // added; either way myLocation and the camera are left as they were.
            if (isAdded()) {
                ToastUtils2.showToast(getContext(), getString(R.string.map_locate_failed));
                return;
            }
            return;
        }
        this.myLocation = location;
        // Moves the camera only; the current-position marker is not updated here and needs a
        // separate onGetMyLocation call.
        moveToCenter(this.myLocation);
    }

    public void startLocate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48f5a72b021493901c974dba38163af7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48f5a72b021493901c974dba38163af7");
            return;
        }
        // Set here as well so a direct call to startLocate also blocks initMyLocation and
        // moveToMyLocation until a result arrives.
        this.isLocationLoaderRunning = true;
        // Each call registers another listener instance with the environment's location service.
        MerchantEnv.getLocationService().registerListener(new LocationService.LocationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLocationChanged(MtLocation mtLocation) {
                if (PatchProxy.isSupport(new Object[]{mtLocation}, this, changeQuickRedirect, false, "14f9608031b42b6ac9ab4f890598c961", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{mtLocation}, this, changeQuickRedirect, false, "14f9608031b42b6ac9ab4f890598c961");
                    return;
                }
                // MtLocation is passed where a Location is expected, so both the fix and the error
                // case reach onLocationGot with a non-null value unless the service passes null.
                MapAbilityFragment.this.onLocationGot(mtLocation);
            }

            @Override
            public void onLocationError(MtLocation mtLocation) {
                if (PatchProxy.isSupport(new Object[]{mtLocation}, this, changeQuickRedirect, false, "ad30be8563e1b74c5ce479f1a0b05388", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{mtLocation}, this, changeQuickRedirect, false, "ad30be8563e1b74c5ce479f1a0b05388");
                    return;
                }
                // An error location goes through the same onLocationGot path as a fix.
                MapAbilityFragment.this.onLocationGot(mtLocation);
            }
        });
    }
}
