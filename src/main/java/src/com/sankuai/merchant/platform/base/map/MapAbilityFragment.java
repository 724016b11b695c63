/*
 * Abstract map fragment that drives a TextureMapView which subclasses provide through mMapView.
 * init wires the map's camera, load and marker listeners back to this fragment and then calls
 * initView, and the lifecycle overrides forward resume, pause, save, low-memory and destroy events
 * to the view. A location arrives either from the listener registered by startLocate or as a
 * Location passed to moveToMyLocation, and both paths end in onLocationGot, which stores
 * myLocation and animates the camera through moveToCenter. isLocationLoaderRunning is set before a
 * lookup and cleared in onLocationGot, so a request made while one is pending is ignored. The
 * marker helpers keep one reusable current-position marker and add a fresh marker for each search
 * result.
 */
package com.sankuai.merchant.platform.base.map;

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

public abstract class MapAbilityFragment extends MapBaseFragment implements MTMap.OnCameraChangeListener, MTMap.OnMapLoadedListener, MTMap.OnMarkerClickListener {
    /**
     * Holds 14, the same number that onCreate passes as a literal to initMapSDK.
     */
    private static final int MERCHANT_CAT_ID = 14;
    /**
     * moveToCenter uses the literal 15.0f, which is the same value.
     */
    public static final int ZOOM_LEVEL_DEFAULT = 15;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written only by moveToCenter, as a new Location holding just the provider, latitude and
     * longitude. Later changes to the caller's object do not reach it.
     */
    protected Location mCurrentLocation;
    /**
     * Must be assigned by the subclass before init, onResume, onPause, onSaveInstanceState or
     * onLowMemory run, since they call it without a null check.
     */
    protected TextureMapView mMapView;
    /**
     * The last non-null location that reached onLocationGot.
     */
    protected Location myLocation;
    /**
     * Null until the first onGetMyLocation. After that the same options object is reused and only
     * its position changes.
     */
    protected MarkerOptions locationMarker;
    /**
     * The marker that the map returned for locationMarker. onGetMyLocation moves it in place.
     */
    private Marker myLocationMarker;
    /**
     * Points only at the options of the latest search marker. Markers added by earlier calls stay
     * on the map.
     */
    private MarkerOptions searchLocationMarker;
    /**
     * Guard shared by initMyLocation, moveToMyLocation and startLocate. It is set true before a
     * lookup and cleared by onLocationGot whatever the result.
     */
    public boolean isLocationLoaderRunning;
    private boolean moveToLocation;

    /**
     * The camera, load and marker callbacks do nothing here, and onMarkerClick reports the click
     * as not handled. Subclasses override the ones they need.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    /**
     * Called at the end of init, after the listeners are attached, so subclasses can use the map
     * there. An Error it throws takes the same toast-and-finish path as the setup.
     */
    public abstract void initView();

    @Override
    public void onMapLoaded() {
    }

    public MapAbilityFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "25cd6f3762942813852715f0d5efb7e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "25cd6f3762942813852715f0d5efb7e4");
            return;
        }
        // Both flags start false, so the first location request goes through.
        this.isLocationLoaderRunning = false;
        this.moveToLocation = false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cb4e3a5cc90a16124f369784b8bb8006", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cb4e3a5cc90a16124f369784b8bb8006");
            return;
        }
        super.onCreate(bundle);
        // Runs on every onCreate, after super.onCreate. It uses the application context of
        // getContext() rather than the activity and passes the device id.
        MapsInitializer.initMapSDK(getContext().getApplicationContext(), 1, 14, MerchantEnv.getDeviceId(), null);
    }

    public void init(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2602998ff8a67b1d4d78009573209cd3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2602998ff8a67b1d4d78009573209cd3");
            return;
        }
        try {
            // The view receives the saved bundle before the map is configured. The built-in
            // my-location layer and zoom controls are turned off, and the position marker is drawn
            // by onGetMyLocation instead.
            this.mMapView.onCreate(bundle);
            this.mMapView.getMap().setMyLocationEnabled(false);
            this.mMapView.getMap().getUiSettings().setZoomControlsEnabled(false);
            this.mMapView.getMap().setOnCameraChangeListener(this);
            this.mMapView.getMap().setOnMapLoadedListener(this);
            this.mMapView.getMap().setOnMarkerClickListener(this);
            initView();
        } catch (Error unused) {
            // Only Error is caught here, not Exception. The user sees the map-invalid toast and
            // the hosting activity is finished.
            ToastUtils2.showCenterToast(getContext(), getString(R.string.map_invalid));
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "38107066eb4536da147b709fe0811750", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "38107066eb4536da147b709fe0811750");
            return;
        }
        super.onDestroy();
        // super.onDestroy runs first. An Error thrown while destroying the view is ignored so
        // teardown still completes.
        try {
            this.mMapView.onDestroy();
        } catch (Error unused) {
        }
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b5ffafb59e0ebe7378b116b4aef483cc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b5ffafb59e0ebe7378b116b4aef483cc");
            return;
        }
        super.onResume();
        this.mMapView.onResume();
    }

    @Override
    public void onPause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "83c2bcf344ff962b1857995f5d995bef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "83c2bcf344ff962b1857995f5d995bef");
            return;
        }
        super.onPause();
        this.mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5f06e546cb19a38230ee1b514f516ee8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5f06e546cb19a38230ee1b514f516ee8");
            return;
        }
        super.onSaveInstanceState(bundle);
        // Lets the map view write its own state into the same outState bundle as the fragment.
        this.mMapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onLowMemory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4a53ae2528282ba85e3e5f997a1ef283", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4a53ae2528282ba85e3e5f997a1ef283");
            return;
        }
        super.onLowMemory();
        // The view is told about low memory first. The user then sees a toast and the hosting
        // activity is closed.
        this.mMapView.onLowMemory();
        ToastUtils2.showCenterToast(getContext(), getString(R.string.map_low_memory), true);
        getActivity().finish();
    }

    public MarkerOptions getLocationMarker() {
        return this.locationMarker;
    }

    public MarkerOptions getSearchLocationMarker() {
        return this.searchLocationMarker;
    }

    public void onGetMyLocation(Location location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4e6f0c0e19bb8b9d9ee7209a6a54d591", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4e6f0c0e19bb8b9d9ee7209a6a54d591");
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // The first fix creates the marker and adds it to the map. Later calls change the position
        // stored in the same MarkerOptions and on the added marker, and add nothing new.
        if (this.locationMarker == null) {
            // anchor(0.5f, 0.5f) puts the middle of the icon on the fix.
            this.locationMarker = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.map_ic_maps_indicator_current_position))).anchor(0.5f, 0.5f);
            this.myLocationMarker = this.mMapView.getMap().addMarker(this.locationMarker);
            return;
        }
        this.locationMarker.position(latLng);
        // Guards the case where addMarker returned null, so only the stored options are updated.
        if (this.myLocationMarker != null) {
            this.myLocationMarker.setPosition(latLng);
        }
    }

    public void onGetSearchLocation(Location location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2511be5ca9a8c9bb7db8c41f3d52af18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2511be5ca9a8c9bb7db8c41f3d52af18");
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Each call builds new options with the search icon and the default anchor, then adds
        // another marker. Two searches leave two markers on the map.
        this.searchLocationMarker = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.map_ic_maps_indicator_search_position)));
        this.mMapView.getMap().addMarker(this.searchLocationMarker);
    }

    public void moveToCenter(Location location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5b5dcf1214f4c1d666da41a7730d163b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5b5dcf1214f4c1d666da41a7730d163b");
            return;
        }
        // Copies only the provider, latitude and longitude, so speed, accuracy and time are not
        // kept in mCurrentLocation.
        Location location2 = new Location(location.getProvider());
        location2.setLatitude(location.getLatitude());
        location2.setLongitude(location.getLongitude());
        this.mCurrentLocation = location2;
        // For a fix at latitude 39.9, longitude 116.4, the camera animates to that point at zoom
        // 15 with the remaining two values at 0.
        CameraUpdate newCameraPosition = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 15.0f, 0.0f, 0.0f));
        this.mMapView.getMap().animateCamera(newCameraPosition);
    }

    public void initMyLocation() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c889762062540182a46c76ec4af08f17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c889762062540182a46c76ec4af08f17");
        } else if (this.isLocationLoaderRunning) {
        } else {
            // Reached only when no lookup is running. The toast shows once per accepted request,
            // and startLocate sets the flag a second time.
            ToastUtils2.showCenterToast(getContext(), getString(R.string.map_locating));
            this.isLocationLoaderRunning = true;
            startLocate();
        }
    }

    public void moveToMyLocation(Location location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9178357c1739dc70a729cdeadf76c977", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9178357c1739dc70a729cdeadf76c977");
        } else if (this.isLocationLoaderRunning) {
        } else {
            ToastUtils2.showCenterToast(getContext(), getString(R.string.map_locating));
            this.isLocationLoaderRunning = true;
            // The given Location goes straight to onLocationGot, which clears the flag at once, so
            // the flag is true only during this call. A null argument ends in the failure toast.
            onLocationGot(location);
        }
    }

    public void onLocationGot(Location location) {
        Object[] objArr = {location};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "612227dec3f28737b91e3d86cbd1b2f1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "612227dec3f28737b91e3d86cbd1b2f1");
            return;
        }
        // Cleared before the null check, so a failed lookup also lets a new request through.
        this.isLocationLoaderRunning = false;
        if (location == null) {
            // With no location and the fragment detached nothing is shown, since getString needs
            // an attached fragment.
            if (!isAdded()) {
                return;
            }
            ToastUtils2.showCenterToast(getContext(), getString(R.string.map_locate_failed));
        } else {
            // Stored before moving, so myLocation already holds the new fix when the camera
            // animation starts.
            this.myLocation = location;
            moveToCenter(this.myLocation);
        }
    }

    public void startLocate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "48f5a72b021493901c974dba38163af7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "48f5a72b021493901c974dba38163af7");
            return;
        }
        // Set here as well, so calling startLocate directly also blocks initMyLocation and
        // moveToMyLocation until a result arrives.
        this.isLocationLoaderRunning = true;
        // Each call registers a new listener with the location service. Both callbacks pass the
        // MtLocation to onLocationGot as a Location.
        MerchantEnv.getLocationService().registerListener(new LocationService.LocationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.merchant.enviroment.service.LocationService.LocationListener
            public void onLocationChanged(MtLocation mtLocation) {
                Object[] objArr2 = {mtLocation};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "6810b29f6e8c568a226125127c9f782b", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "6810b29f6e8c568a226125127c9f782b");
                    return;
                }
                MapAbilityFragment.this.onLocationGot(mtLocation);
            }

            @Override // com.sankuai.merchant.enviroment.service.LocationService.LocationListener
            public void onLocationError(MtLocation mtLocation) {
                Object[] objArr2 = {mtLocation};
                ChangeQuickRedirect changeQuickRedirect3 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect3, false, "745a34b9a11dc961da9dcb91583ec2ff", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect3, false, "745a34b9a11dc961da9dcb91583ec2ff");
                    return;
                }
                // An error callback follows the same path as a fix. A null MtLocation ends in the
                // failure toast, and a non-null one moves the camera to it.
                MapAbilityFragment.this.onLocationGot(mtLocation);
            }
        });
    }
}
