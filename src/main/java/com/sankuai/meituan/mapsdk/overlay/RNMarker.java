/*
 * A React Native view that stands for one marker on an MTMap. Props arrive through setters that
 * store each value in a field and, once a Marker exists, also push it straight to that marker, so
 * setters called before addToMap take effect only when addToMap builds MarkerOptions from the
 * stored fields. RNCallout and RNMarkerContent children are kept aside rather than added to the
 * view tree. The callout is wrapped in a layout that is registered with the map view as the
 * marker's custom info window. The content is drawn into a bitmap that becomes the marker icon.
 * Remote icons load through Picasso and are applied on the UI thread.
 */
package com.sankuai.meituan.mapsdk.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.views.view.ReactViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptorFactory;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.mapview.BaseRNMapView;
import com.sankuai.meituan.mapsdk.mrnmapsdk.R;
import com.sankuai.meituan.mapsdk.overlay.markerref.RNCallout;
import com.sankuai.meituan.mapsdk.overlay.markerref.RNMarkerContent;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class RNMarker extends ReactViewGroup implements MapOverlay {
    // Hot-patch hook: when a patch is installed, methods dispatch to it instead of running their own body.
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Receives the custom callout view, keyed by marker id. It is set by setMapView; while it is
     * null, custom callouts are not registered.
     */
    private BaseRNMapView mapView;


    private MTMap map;
    /**
     * Null until addToMap runs. Every setter checks it, so a change made before the marker exists
     * only updates the fields that addToMap reads later.
     */
    private Marker marker;
    /**
     * Null until setCoordinate is called; addToMap passes it unchecked to MarkerOptions.position.
     */
    private LatLng position;

    /**
     * The current icon. It starts as the bundled default and is replaced by a loaded URL bitmap or
     * by a snapshot of the content child, whichever arrives last.
     */
    private BitmapDescriptor icon;
    /**
     * Set in addView when an RNMarkerContent child arrives; its iconWidth and iconHeight size the
     * snapshot bitmap.
     */
    private RNMarkerContent content;

    /**
     * Opaque data from JS, never sent to the marker. It starts as an empty map, so getExtData does
     * not return null before the prop is set.
     */
    private ReadableMap extData;

    private String title;
    private float zIndex;
    /**
     * Anchor fractions of the icon. The defaults 0.5 and 1 place the bottom centre of the icon on
     * the coordinate.
     */
    private float anchorX;
    private float anchorY;

    private boolean canShowCallout;
    private RNCallout callout;
    /**
     * The wrapper built by createCalloutLayout; it stays null until a callout with non-zero width
     * and height has been wrapped.
     */
    private View calloutView;
    /**
     * Set by setCalloutOffset; addToMap reads calloutOffsetY, cast to int, as the info window's
     * vertical offset.
     */
    public float calloutOffsetX;
    public float calloutOffsetY;

    /**
     * The options last passed to map.addMarker.
     */
    private MarkerOptions markerOptions;

    /**
     * Picasso holds targets only weakly, so this field keeps the anonymous Target reachable until
     * the image load completes.
     */
    private Target iconTarget;

    /**
     * Fills every field with a default so addToMap can build a marker even if JS sets no props;
     * canShowCallout starts true, as the manager's defaultBoolean does.
     */
    public RNMarker(Context context) {
        super(context);
        Object[] params = {context};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "0eb02f7a2b8f3c325e12cda36dcbffec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "0eb02f7a2b8f3c325e12cda36dcbffec");
            return;
        }

        this.icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_rn_default_marker);
        this.extData = new WritableNativeMap();

        this.title = "";
        this.zIndex = 0;
        this.anchorX = 0.5f;
        this.anchorY = 1.f;

        this.canShowCallout = true;
        this.calloutOffsetX = 0;
        this.calloutOffsetY = 0;
    }


    public Marker getMarker() {
        return marker;
    }

    /**
     * Returns null before addToMap has created a marker.
     */
    @Nullable
    public String getMarkerId() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "910ea8644395eb608a73f6e553d66641", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, this, redirect, false, "910ea8644395eb608a73f6e553d66641");
        }
        if (marker != null) {
            return marker.getId();
        } else {
            return null;
        }
    }

    /**
     * Reads the keys latitude and longitude; for example, {latitude: 39.9, longitude: 116.4}
     * becomes LatLng(39.9, 116.4) and moves an existing marker at once.
     */
    public void setCoordinate(ReadableMap coordinate) {
        Object[] params = {coordinate};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "0d715d6ab426ff8c01a5e07419e7ce09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "0d715d6ab426ff8c01a5e07419e7ce09");
            return;
        }
        this.position = new LatLng(coordinate.getDouble("latitude"), coordinate.getDouble("longitude"));
        if (marker != null) {
            marker.setPosition(position);
        }
    }

    /**
     * The array form used by the setIcon command; only element 0 is read as the URL.
     */
    public void setIcon(ReadableArray icons) {
        Object[] params = {icons};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "115884b7530fa44eebed50a0699f7829", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "115884b7530fa44eebed50a0699f7829");
            return;
        }
        setIcon(icons.getString(0));
    }

    /**
     * A null or empty URL returns early and keeps the current icon. Otherwise the load is
     * asynchronous, and each call replaces iconTarget with a new Target.
     */
    public void setIcon(String iconUrl) {
        Object[] params = {iconUrl};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "3543307efc822b68eb56a099bdf77215", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "3543307efc822b68eb56a099bdf77215");
            return;
        }
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        Picasso.with(getContext()).load(iconUrl).into(iconTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                if (bitmap != null) {
                    // Marker state is touched only from the UI thread, so the icon update is
                    // posted there.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The field is stored first, so if the marker does not exist yet, a
                            // later addToMap still uses the loaded bitmap.
                            setBitmapDescriptor(RNMarker.this, BitmapDescriptorFactory.fromBitmap(bitmap));
                            if (getMarkerOf(RNMarker.this) != null) {
                                getMarkerOf(RNMarker.this).setIcon(getBitmapDescriptorOf(RNMarker.this));
                            }
                        }
                    });
                }
            }

            // A failed load leaves the current icon unchanged.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }

    /**
     * Static accessors let the anonymous Target and Runnable reach the private fields through an
     * explicit RNMarker reference; this one returns the descriptor it stored.
     */
    public static BitmapDescriptor setBitmapDescriptor(RNMarker rnMarker, BitmapDescriptor descriptor) {
        rnMarker.icon = descriptor;
        return descriptor;
    }

    public static BitmapDescriptor getBitmapDescriptorOf(RNMarker rnMarker) {
        return rnMarker.icon;
    }

    public static Marker getMarkerOf(RNMarker rnMarker) {
        return rnMarker.marker;
    }

    /**
     * Callout and content children are captured and linked back to this marker instead of joining
     * the view group; every other child is added normally.
     */
    @Override
    public void addView(View child, int index) {
        Object[] params = {child, new Integer(index)};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "544e6162e48886d4e79ac6d6199684bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "544e6162e48886d4e79ac6d6199684bb");
            return;
        }
        if (child instanceof RNCallout) {
            callout = (RNCallout) child;
            callout.setMarker(this);
            // This returns null while the callout still has zero size; updateCustomCallout
            // rebuilds the wrapper later.
            createCalloutLayout();
        } else if (child instanceof RNMarkerContent) {
            content = (RNMarkerContent) child;
            content.setMarker(this);
        } else {
            super.addView(child, index);
        }
    }

    /**
     * Wraps the callout in a vertical LinearLayout that holds a horizontal one, both sized to
     * callout.iconWidth by callout.iconHeight. It returns null, and leaves calloutView untouched,
     * when there is no callout or either dimension is 0.
     */
    public View createCalloutLayout() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "4be297a36f7a4ae732102829652fbfb3", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(params, this, redirect, false, "4be297a36f7a4ae732102829652fbfb3");
        }
        if (callout == null || callout.iconWidth == 0 || callout.iconHeight == 0) {
            return null;
        }

        LinearLayout calloutContainer = new LinearLayout(getContext());
        calloutContainer.setOrientation(LinearLayout.VERTICAL);
        calloutContainer.setLayoutParams(new LinearLayout.LayoutParams(callout.iconWidth, callout.iconHeight, 0));
        calloutContainer.setBackground(new BitmapDrawable());

        LinearLayout realCalloutContainer = new LinearLayout(getContext());
        realCalloutContainer.setOrientation(LinearLayout.HORIZONTAL);
        realCalloutContainer.setLayoutParams(new LinearLayout.LayoutParams(callout.iconWidth, callout.iconHeight, 0));
        calloutContainer.addView(realCalloutContainer);

        // A view can have only one parent, so the callout is detached from any earlier wrapper,
        // such as one from a previous call; otherwise addView would throw IllegalStateException.
        if (callout.getParent() != null) {
            ((ViewGroup) callout.getParent()).removeView(callout);
        }
        realCalloutContainer.addView(callout);

        // Each call replaces calloutView with a new wrapper.
        calloutView = calloutContainer;
        calloutView.measure(View.MeasureSpec.makeMeasureSpec(calloutContainer.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(calloutContainer.getHeight(), View.MeasureSpec.EXACTLY));
        return calloutView;
    }

    public void setTitle(String title) {
        Object[] params = {title};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "ccffea360f647c049f4caf098328232a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "ccffea360f647c049f4caf098328232a");
            return;
        }
        this.title = title;
        if (marker != null) {
            marker.setTitle(title);
        }
    }

    public void setZIndex(float zIndex) {
        Object[] params = {new Float(zIndex)};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "f36a2e0207a949ec75d0b111daf0a7b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "f36a2e0207a949ec75d0b111daf0a7b4");
            return;
        }
        this.zIndex = zIndex;
        if (marker != null) {
            marker.setZIndex(zIndex);
        }
    }

    /**
     * Reads the keys u and v; for example, {u: 0.5, v: 0.5} centres the icon on the coordinate.
     */
    public void setAnchor(ReadableMap anchor) {
        Object[] params = {anchor};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "27b7b1d0994845630823b7fab1567e37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "27b7b1d0994845630823b7fab1567e37");
            return;
        }
        this.anchorX = (float) anchor.getDouble("u");
        this.anchorY = (float) anchor.getDouble("v");

        if (marker != null) {
            marker.setAnchor(anchorX, anchorY);
        }
    }

    /**
     * The flag maps to the marker's info-window enable switch.
     */
    public void setCanShowCallout(boolean canShowCallout) {
        Object[] params = {new Byte(canShowCallout ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "7a96502c2a391b44256eb5d958910569", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "7a96502c2a391b44256eb5d958910569");
            return;
        }
        this.canShowCallout = canShowCallout;
        if (marker != null) {
            marker.setInfoWindowEnable(canShowCallout);
        }
    }

    /**
     * The values are only stored; the offset reaches the map solely through addToMap.
     */
    public void setCalloutOffset(ReadableMap calloutOffset) {
        Object[] params = {calloutOffset};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "5b1119e6b30099baa6b1e8aeee48e2a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "5b1119e6b30099baa6b1e8aeee48e2a8");
            return;
        }
        this.calloutOffsetX = (float) calloutOffset.getDouble("x");
        this.calloutOffsetY = (float) calloutOffset.getDouble("y");
    }

    public void setExtData(ReadableMap extData) {
        this.extData = extData;
    }

    public ReadableMap getExtData() {
        return this.extData;
    }


    /**
     * The bitmap dimensions come from content.iconWidth and content.iconHeight, not from the view
     * passed in. Callers must ensure that content is non-null and that both sizes are positive, as
     * updateIconFromContent does. ARGB_8888 keeps the view's transparency.
     */
    private Bitmap captureView(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "9a9f470f0b55f6e76245fa53287f8dc4", 4611686018427387904L)) {
            return (Bitmap) PatchProxy.accessDispatch(params, this, redirect, false, "9a9f470f0b55f6e76245fa53287f8dc4");
        }
        Bitmap result = Bitmap.createBitmap(content.iconWidth, content.iconHeight, Bitmap.Config.ARGB_8888);
        view.setDrawingCacheEnabled(true);
        view.draw(new Canvas(result));
        return result;
    }

    /**
     * Rebuilds the wrapper and re-registers it only once both the marker and the map view exist.
     * Before that, addToMap performs the registration.
     */
    public void updateCustomCallout() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "2f84e4630f394614334dc366ae698c22", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "2f84e4630f394614334dc366ae698c22");
            return;
        }
        createCalloutLayout();
        if (calloutView != null && mapView != null && marker != null) {
            mapView.setCustomCallout(marker.getId(), calloutView);
        }
    }

    /**
     * Skips the snapshot while content is missing or has zero size, so an unmeasured child never
     * replaces the current icon.
     */
    public void updateIconFromContent() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "6bacc1286a0df8a029141fced34bdac3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "6bacc1286a0df8a029141fced34bdac3");
            return;
        }
        if (content == null || content.iconWidth == 0 || content.iconHeight == 0) {
            return;
        }

        icon = BitmapDescriptorFactory.fromBitmap(captureView(content));
        if (marker != null) {
            marker.setIcon(icon);
        }
    }


    public void setMapView(BaseRNMapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Builds the marker from whatever the fields hold at this moment. The custom callout can be
     * registered only here or later, because registration needs the marker's id.
     */
    @Override
    public void addToMap(MTMap map) {
        Object[] params = {map};
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "4a3250cfba9b80f825d72bf0bdb568d6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "4a3250cfba9b80f825d72bf0bdb568d6");
            return;
        }
        this.map = map;

        markerOptions = new MarkerOptions()
                .position(position)
                .icon(icon)
                .title(title)
                .zIndex(zIndex)
                .anchor(anchorX, anchorY)
                .infoWindowEnable(canShowCallout)
                .setInfoWindowOffsetY((int) calloutOffsetY)
        ;
        marker = map.addMarker(markerOptions);

        if (calloutView != null && mapView != null && marker != null) {
            mapView.setCustomCallout(marker.getId(), calloutView);
        }
    }

    /**
     * The marker field keeps its reference after removal, so getMarkerId still returns the old id.
     */
    @Override
    public void removeFromMap() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = quickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "16c1a49335a362c07c0a7ffb3a42a892", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "16c1a49335a362c07c0a7ffb3a42a892");
            return;
        }
        if (marker != null) {
            marker.remove();
        }
    }


    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getBitmapDescriptor() {
        return icon;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public boolean getCanShowCallout() {
        return canShowCallout;
    }

}
