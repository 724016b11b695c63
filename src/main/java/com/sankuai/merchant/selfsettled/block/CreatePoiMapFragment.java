/*
 * Shows a map for choosing a shop's position and reports the coordinates at the map's centre to a
 * registered listener after each finished camera move. When the view is built, the "tag" argument
 * picks the tip button's text and arrow, and the "locate me" button is wired to this fragment's
 * click handler. Location permissions are requested if missing, and `init` then runs straight away
 * without waiting for the answer. `initView` centres the map on a position stored earlier by
 * `setLocation`, or on the device's own position if none is stored. Because `setLocation` only
 * stores a value, it has effect only if it is called before `initView` next runs.
 * `showPoiLocatePosition` moves the map at once, but only while the fragment is attached.
 */
package com.sankuai.merchant.selfsettled.block;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.TextureMapView;
import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.base.map.MapAbilityFragment;
import com.sankuai.merchant.platform.fast.permisson.PermissionHelper;
import com.sankuai.merchant.platform.utils.ToastUtils2;

public class CreatePoiMapFragment extends MapAbilityFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same array is used for the first check, the request and the re-check after the result,
     * so all three test the same pair of permissions.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Only results carrying this code lead to the toast and the re-centring in
     * onRequestPermissionsResult; other codes go to super alone.
     */
    private static final int REQUEST_CODE_PERMISSION = 100;
    private Button btnMapTip;
    /**
     * Stays null until setLocation is called, and that null is what makes initView centre on the
     * device instead.
     */
    private Location mPoiLocation;
    /**
     * Holds a single listener, so a later call replaces the earlier one; null is allowed because
     * onCameraChangeFinish checks for it.
     */
    private LatLngChangeListener mLatLngChangeListener;

    static {
        b.a("301d121df112ac0223d96512cbc8218a");
    }

    public interface LatLngChangeListener {
        void onLatLngChanged(double latitude, double longitude);
    }

    public void setOnLatLngChangeListener(LatLngChangeListener listener) {
        mLatLngChangeListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When a patch redirect is registered for this method, the call is handed to it and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9294abd6b70ba888a87476630094317e", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "9294abd6b70ba888a87476630094317e");
        }

        // Super is called only for its side effects; its returned view is discarded in favour of
        // the layout inflated here.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(b.a(R.layout.selfsettle_map_view), container, false);
        // Assigns the map view field declared in the superclass, which the superclass's map logic
        // then works with.
        mMapView = (TextureMapView) view.findViewById(R.id.map_view);
        btnMapTip = (Button) view.findViewById(R.id.btn_map_tip);
        view.findViewById(R.id.btn_location).setOnClickListener(this);
        // If arguments are null, or the tag is empty or any other value, the button keeps the text
        // and drawables from the layout.
        Bundle arguments = getArguments();
        if (arguments != null) {
            String tag = arguments.getString("tag");
            if (!TextUtils.isEmpty(tag)) {
                if ("createPoiAddress".equals(tag)) {
                    btnMapTip.setText(R.string.settle_poi_address_map_tips);
                    // Clearing all four slots removes any arrow the layout may have set for this
                    // button.
                    btnMapTip.setCompoundDrawables(null, null, null, null);
                } else if ("createPoi".equals(tag)) {
                    btnMapTip.setText(R.string.settle_create_poi_map_tips);
                    Drawable drawableRight = ContextCompat.getDrawable(getContext(), R.mipmap.settle_map_tip_arrow_right);
                    // setCompoundDrawables draws a drawable within its bounds, so without these
                    // bounds the arrow would have zero size and would not appear.
                    drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
                    btnMapTip.setCompoundDrawables(null, null, drawableRight, null);
                    int padding = getContext().getResources().getDimensionPixelOffset(R.dimen.dp_3);
                    btnMapTip.setCompoundDrawablePadding(padding);
                }
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "01e48d89ca1ba49ca8d1bc4c89387306", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "01e48d89ca1ba49ca8d1bc4c89387306");
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        // The request does not block, so init below runs even while the permission dialog is still
        // open.
        if (!PermissionHelper.hasAllPermissions(getContext(), LOCATION_PERMISSIONS)) {
            PermissionHelper.requestPermissionsNow(this, LOCATION_PERMISSIONS, REQUEST_CODE_PERMISSION);
        }
        init(savedInstanceState);
    }

    @Override
    public void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6f681302045074071b11ff5fb2bce64", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6f681302045074071b11ff5fb2bce64");
            return;
        }

        if (mPoiLocation == null) {
            //未指定位置时把地图中心移到自己的位置
            initMyLocation();
        } else {
            //已指定位置时把地图中心移到该位置
            moveToMyLocation(mPoiLocation);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (PatchProxy.isSupport(new Object[]{cameraPosition}, this, changeQuickRedirect, false, "10daec8bbcf1bcb9fd3e9587937cc5d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cameraPosition}, this, changeQuickRedirect, false, "10daec8bbcf1bcb9fd3e9587937cc5d2");
            return;
        }

        super.onCameraChangeFinish(cameraPosition);
        // The camera target is the centre point of the map, so the listener receives the
        // coordinates under the centre after each move ends.
        LatLng latLng = cameraPosition.target;
        if (mLatLngChangeListener != null) {
            mLatLngChangeListener.onLatLngChanged(latLng.latitude, latLng.longitude);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e9b1c330189482b2e92234af76c408de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e9b1c330189482b2e92234af76c408de");
            return;
        }

        // Only the location button is handled here; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.btn_location:
                initMyLocation();
                break;
        }
    }

    public void showPoiLocatePosition(double latitude, double longitude) {
        if (PatchProxy.isSupport(new Object[]{latitude, longitude}, this, changeQuickRedirect, false, "01b8713bd4d1ac1eb4a0c6c568637743", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{latitude, longitude}, this, changeQuickRedirect, false, "01b8713bd4d1ac1eb4a0c6c568637743");
            return;
        }

        // When the fragment is not attached, the coordinates are dropped rather than stored,
        // unlike in setLocation.
        if (!isAdded() || getActivity() == null) return;
        Location poiLocation = new Location("gps");
        poiLocation.setLatitude(latitude);
        poiLocation.setLongitude(longitude);
        moveToMyLocation(poiLocation);
    }

    /**
     * setLocation 只记录位置，在 initView 时把地图中心移到该位置；
     * showPoiLocatePosition 在页面已添加时直接把地图中心移到指定位置。
     */
    public void setLocation(double latitude, double longitude) {
        if (PatchProxy.isSupport(new Object[]{latitude, longitude}, this, changeQuickRedirect, false, "efb5276b83a12a3b967c7d1d9b09bbc1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{latitude, longitude}, this, changeQuickRedirect, false, "efb5276b83a12a3b967c7d1d9b09bbc1");
            return;
        }

        // Each call overwrites the previous position and does not move the map.
        mPoiLocation = new Location("gps");
        mPoiLocation.setLatitude(latitude);
        mPoiLocation.setLongitude(longitude);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "e89b6187f01132bc6d5ca0f7ed3328f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "e89b6187f01132bc6d5ca0f7ed3328f7");
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The toast appears only on denial. In both cases the map then re-centres as in initView.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            // Permissions are checked again instead of reading grantResults, so a partial grant of
            // only one of the two still shows the toast.
            if (!PermissionHelper.hasAllPermissions(getContext(), LOCATION_PERMISSIONS)) {
                ToastUtils2.showToast(getContext(), "未获取定位权限，请在权限管理中打开定位权限");
            }
            initView();
        }
    }
}
