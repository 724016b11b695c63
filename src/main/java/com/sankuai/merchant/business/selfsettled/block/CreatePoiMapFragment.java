/*
 * Map fragment for picking a location. It inflates a map with locate and zoom buttons, and reports
 * the camera target to OnCenterChangeListener each time the camera stops moving. When the map
 * finishes loading, it centres on a point stored earlier by cacheLocation, or starts locating if
 * nothing is stored. moveToLocation centres on a point straight away, while cacheLocation only
 * stores one for the next onMapLoaded.
 */
package com.sankuai.merchant.business.selfsettled.block;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.map.MTMapView;
import com.sankuai.merchant.platform.base.map.MapAbilityFragment;

public class CreatePoiMapFragment extends MapAbilityFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by cacheLocation and read only in onMapLoaded. It stays null until cacheLocation
     * runs, which sends onMapLoaded down the startLocate path.
     */
    private Location lastLocation;
    private OnCenterChangeListener mapCenterListener;

    public interface OnCenterChangeListener {
        void onCenterChanged(double d, double d2);
    }

    public void setMapCenterListener(OnCenterChangeListener onCenterChangeListener) {
        this.mapCenterListener = onCenterChangeListener;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 18519)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, 18519);
        }
        // The superclass view is created and discarded, and the returned view is this fragment's
        // own layout.
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.selfsettled_map_view, viewGroup, false);
        // Assigns the inherited mapView field. initMap in onViewCreated uses it, so it has to be
        // set here first.
        this.mapView = (MTMapView) inflate.findViewById(R.id.map_view);
        // This fragment is the click handler for all three buttons, and onClick tells them apart
        // by view id.
        inflate.findViewById(R.id.btn_location).setOnClickListener(this);
        inflate.findViewById(R.id.btn_zoom_in).setOnClickListener(this);
        inflate.findViewById(R.id.btn_zoom_out).setOnClickListener(this);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, 18520)) {
            super.onViewCreated(view, bundle);
            initMap(bundle);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view, bundle}, this, changeQuickRedirect, false, 18520);
    }

    @Override
    protected void onMapLoaded() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18521)) {
            // A cached point takes priority over locating. For example, cacheLocation(a, b) before
            // the map loads makes the first view centre on (a, b) with no locate request.
            if (this.lastLocation == null) {
                startLocate();
            } else {
                centerOn(this.lastLocation);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18521);
        }
    }

    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{cameraPosition}, this, changeQuickRedirect, false, 18522)) {
            // The superclass handling runs first, then the listener gets the target's a and b
            // fields in that order.
            super.onCameraChangeFinished(cameraPosition);
            LatLng latLng = cameraPosition.target;
            if (this.mapCenterListener != null) {
                this.mapCenterListener.onCenterChanged(latLng.a, latLng.b);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{cameraPosition}, this, changeQuickRedirect, false, 18522);
    }

    @Override
    public void onClick(View view) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 18523)) {
            int id = view.getId();
            // The locate button always starts a fresh locate and ignores any cached point.
            if (id == R.id.btn_location) {
                startLocate();
            } else if (id == R.id.btn_zoom_in) {
                // Each tap changes the zoom by one step through the map's a method.
                this.mapView.getMap().a(CameraUpdateFactory.zoomIn());
            } else if (id == R.id.btn_zoom_out) {
                this.mapView.getMap().a(CameraUpdateFactory.zoomOut());
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 18523);
        }
    }

    public void moveToLocation(double d, double d2) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Double(d), new Double(d2)}, this, changeQuickRedirect, false, 18524)) {
            // Builds a Location with the "gps" provider name just to carry the two values into
            // centerOn. It is not cached, so a later onMapLoaded ignores it.
            Location location = new Location("gps");
            location.setLatitude(d);
            location.setLongitude(d2);
            centerOn(location);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Double(d), new Double(d2)}, this, changeQuickRedirect, false, 18524);
    }

    public void cacheLocation(double d, double d2) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Double(d), new Double(d2)}, this, changeQuickRedirect, false, 18525)) {
            // Replaces any earlier cached point and does not move the map. It only affects what
            // the next onMapLoaded centres on.
            this.lastLocation = new Location("gps");
            this.lastLocation.setLatitude(d);
            this.lastLocation.setLongitude(d2);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Double(d), new Double(d2)}, this, changeQuickRedirect, false, 18525);
    }
}
