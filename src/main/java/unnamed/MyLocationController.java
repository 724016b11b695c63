/*
 * Drives the native engine's user-location marker. setLocationStyle turns a style into engine
 * options and a tracking mode. Location callbacks push position, accuracy and sometimes heading to
 * the engine, and compass callbacks push heading. The sensor helper runs only while location is
 * enabled and the type is 4, 5 or 6, with trackingStarted preventing a double start or stop. Each
 * location is stored and then delivered to the registered listener on the UI thread.
 */
package unnamed;

import android.animation.Animator;
import android.content.Context;
import android.location.Location;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.mapcore.report.ReportManager;
import com.sankuai.meituan.mapsdk.maps.interfaces.IPictorial;
import com.sankuai.meituan.mapsdk.maps.model.BitmapDescriptor;
import com.sankuai.meituan.mapsdk.maps.model.ClassicStandardLocationOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.MapLocation;
import com.sankuai.meituan.mapsdk.maps.model.MyLocationStyle;
import com.sankuai.meituan.mapsdk.maps.model.UserTrackingMode;
import com.sankuai.meituan.mapsdk.maps.model.animation.FrameAnimation;
import com.sankuai.meituan.mapsdk.mt.engine.INativeEngine;

public class MyLocationController implements com.sankuai.meituan.mapsdk.maps.interfaces.a.b, CompassListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-9195070369171732762L);
    }

    public Context context;
    public MyLocationStyle myLocationStyle;
    /**
     * Built with this controller as its callback. It is started and stopped only through
     * startLocationUpdates and stopLocationUpdates.
     */
    public CompassSensorManager locationHelper;
    /**
     * Type from the current style. Values 4, 5 and 6 count as follow types, and setLocationStyle
     * maps the value to a tracking mode.
     */
    public int locationType;
    public com.sankuai.meituan.mapsdk.maps.interfaces.a.a_2 locationListener;
    public String sourceName;
    public INativeEngine nativeEngine;

    /**
     * Set only by the Location overload of onLocationChanged, so it stays null when updates arrive
     * only as MapLocation.
     */
    public Location location;
    public MapLocation mapLocation;

    public boolean locationEnabled = false;
    /**
     * True while locationHelper is running, so a repeated start or stop has no further effect.
     */
    public boolean trackingStarted = false;
    /**
     * Frame animation currently feeding icons to the engine, if any. It is cancelled before being
     * replaced and on destroy.
     */
    public Animator animator;

    /**
     * Until setLocationStyle runs, the type comes from a default MyLocationStyle and
     * myLocationStyle stays null, so getLocationStyle returns null. The helper gets the
     * application context and the default style's getBid value.
     */
    public MyLocationController(Context context, INativeEngine nativeEngine, String sourceName) {
        if (!PatchProxy.isSupport(new Object[]{context, nativeEngine, sourceName}, this, changeQuickRedirect, 4502879)) {
            this.context = context;
            this.nativeEngine = nativeEngine;
            this.sourceName = sourceName;
            MyLocationStyle style = new MyLocationStyle();
            locationType = style.getMyLocationType();
            locationHelper = new CompassSensorManager(context.getApplicationContext(), style.getBid(), this);
        } else {
            PatchProxy.accessDispatch(new Object[]{context, nativeEngine, sourceName}, this, changeQuickRedirect, 4502879);
        }
    }

    private boolean isFollowMode(int type){
        // Only types 4, 5 and 6 return true. This is what allows the sensor helper to run.
        return PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, 11045287) ? (Boolean)PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, 11045287) : type == 4 || type == 5 || type == 6;
    }

    private boolean isLocationEnabled(){
        return this.locationEnabled;
    }

    private void startLocationUpdates() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4619725)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4619725);
            return;
        }
        // All three conditions must hold. Enabling location while the type is not a follow type
        // leaves the helper stopped.
        if (isLocationEnabled() && isFollowMode(locationType) && !trackingStarted) {
            locationHelper.start();
            trackingStarted = true;
        }
    }

    private void stopLocationUpdates() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11174002)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11174002);
            return;
        }
        if (trackingStarted) {
            locationHelper.stop();
            trackingStarted = false;
        }
    }

    /**
     * Re-runs the same guarded start, so calling it while already tracking, disabled or in a
     * non-follow type does nothing.
     */
    public void resumeLocation() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5202698)) {
            startLocationUpdates();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5202698);
        }
    }

    /**
     * Stops the helper only if it was started.
     */
    public void pauseLocation() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12835856)) {
            stopLocationUpdates();
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12835856);
        }
    }

    /**
     * Stops the helper and cancels the icon animation. Clearing the listener makes any UI runnable
     * still queued by onLocationChanged deliver nothing, because it checks the field when it runs.
     */
    public void destroy() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3048685)) {
            stopLocationUpdates();
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            locationListener = null;
        } else {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3048685);
        }
    }

    public void setLocationEnabled(boolean enabled) {
        // The flag is stored before starting, because startLocationUpdates reads it. The engine is
        // told first, then the helper is started or stopped to match.
        if (!PatchProxy.isSupport(new Object[]{new Byte((byte) (enabled ? 1 : 0))}, this, changeQuickRedirect, 11326248)) {
            this.locationEnabled = enabled;
            nativeEngine.setLocationEnabled(enabled);
            if (enabled) {
                //resume
                startLocationUpdates();
            } else {
                //pause
                stopLocationUpdates();
            }
        } else {
            PatchProxy.accessDispatch(new Object[]{new Byte((byte) (enabled ? 1 : 0))}, this, changeQuickRedirect, 11326248);
        }
    }

    private void checkLatLng(LatLng latLng) {
        if (PatchProxy.isSupport(new Object[]{latLng}, this, changeQuickRedirect, 6975694)) {
            PatchProxy.accessDispatch(new Object[]{latLng}, this, changeQuickRedirect, 6975694);
            return;
        }
        // Only a zero LatLng goes on to be reported. Any other coordinate returns here.
        if (!LatLngUtils2.isZeroLatLng(latLng)) {
            return;
        }
        ReportManager.d(5,
                context,
                3,
                sourceName,
                "MTUserLocation#checkUserLatLng",
                4001,
                "User location invalid, is " + latLng,
                "MTMapAndroidInteractiveExceptionStatus",
                1f);
    }

    /**
     * Null is ignored. Type 0 or 4 follows location, 2 follows with a locked heading, 3 or 6
     * follows location and heading, and any other type (including 1 and 5) uses NONE. The style's
     * visibility, icon, anchor, accuracy circle and z-index are then copied, the options are sent,
     * and the helper is started or stopped by follow type. Example: type 5 sends NONE but is still
     * a follow type, so the helper starts if location is enabled.
     */
    public void setLocationStyle(MyLocationStyle style) {
        if (PatchProxy.isSupport(new Object[]{style}, this, changeQuickRedirect, 4139718)) {
            PatchProxy.accessDispatch(new Object[]{style}, this, changeQuickRedirect, 4139718);
            return;
        }
        if (style == null) {
            return;
        }
        this.myLocationStyle = style;
        locationType = style.getMyLocationType();
        ClassicStandardLocationOptions options = new ClassicStandardLocationOptions();

        switch (locationType) {
            case 0:
            case 4:
                options.setUserTrackingMode(UserTrackingMode.FOLLOW_LOCATION);
                break;
            case 2:
                options.setUserTrackingMode(UserTrackingMode.FOLLOW_LOCATION_LOCK_HEADING);
                break;
            case 3:
            case 6:
                options.setUserTrackingMode(UserTrackingMode.FOLLOW_LOCATION_AND_HEADING);
                break;
            default:
                options.setUserTrackingMode(UserTrackingMode.NONE);
                break;
        }

        // Sent to the engine as 1 for types 0, 3, 4 and 6, and as 0 otherwise. Type 2 has a
        // tracking mode but still sends 0.
        boolean hack = locationType == 0
                || locationType == 3
                || locationType == 6
                || locationType == 4;

        //user location
        options.setUserLocationVisible(style.isMyLocationShowing());

        //user location icon
        if (!applyAnimation(style)) {
            // When a frame animation applies, it supplies the icons itself, so the static icon is
            // set only when no animation is used.
            options.setIconImage(style.getMyLocationIcon());
        }

        //user location icon anchor and others
        options.setIconAnchor(style.getAnchorU(),
                style.getAnchorV());
        options.setIconIgnorePlacement(style.isIconIgnorePlacement());

        //user location circle
        options.setAccuracyVisible(style.isCircleShow());
        options.setAccuracyFillColor(style.getRadiusFillColor());
        options.setAccuracyBorderColor(style.getStrokeColor());
        options.setAccuracyBorderWidth(style.getStrokeWidth());

        //accuracy ceiling
        options.setAccuracyRadiusCeiling(style.getRadiusCeiling());

        // The style's float z-index is rounded to the nearest int, e.g. 2.5 becomes 3.
        options.setZIndex(Math.round(style.getZIndex()));

        // Carries the flag as it stands now. Later changes reach the engine through
        // setLocationEnabled, not through these options.
        options.setUserLocationEnabled(locationEnabled);

        nativeEngine.setStandardLocationOptions(options, hack ? 1 : 0);

        // This must run after locationType is updated above, because startLocationUpdates checks
        // the new type.
        if (isFollowMode(locationType)) {
            startLocationUpdates();
        } else {
            stopLocationUpdates();
        }
    }

    /**
     * Returns true only for a FrameAnimation with non-null frame icons. Any existing animator is
     * cancelled first in both branches, so at most one animation feeds the icon. Each frame
     * reaches the engine through the anonymous IPictorial's setIcon, and its getIcon returns null.
     * The result depends only on the model, not on whether the factory produced an animator.
     */
    private boolean applyAnimation(final MyLocationStyle style) {
        if (PatchProxy.isSupport(new Object[]{style}, this, changeQuickRedirect, 5973872)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{style}, this, changeQuickRedirect, 5973872);
        }
        com.sankuai.meituan.mapsdk.maps.model.animation.Animation animationModel = style.getAnimation();
        if (!(animationModel instanceof FrameAnimation) || ((FrameAnimation) animationModel).getFrameIcons() == null) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
            return false;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        animator = FrameAnimatorFactory.create(new IPictorial() {
            @Override
            public void setIcon(BitmapDescriptor descriptor) {
                nativeEngine.setLocationIcon(descriptor);
            }

            @Override
            public BitmapDescriptor getIcon() {
                return null;
            }
        }, animationModel);

        if (animator != null) {
            animator.start();
        }
        return true;
    }

    public Location getLocation() {
        return location;
    }

    public MapLocation getMapLocation() {
        return mapLocation;
    }

    public MyLocationStyle getLocationStyle() {
        return myLocationStyle;
    }

    public void setLocationListener(com.sankuai.meituan.mapsdk.maps.interfaces.a.a_2 locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * Null is ignored. Stores the location, then pushes coordinates and accuracy to the engine. In
     * non-follow types the helper is never started, so the fix's bearing is used as the heading
     * instead. Zero coordinates are then reported, and delivery to the listener is posted to the
     * UI thread.
     */
    @Override
    public void onLocationChanged(MapLocation mapLocation) {
        if (PatchProxy.isSupport(new Object[]{mapLocation}, this, changeQuickRedirect, 15180728)) {
            PatchProxy.accessDispatch(new Object[]{mapLocation}, this, changeQuickRedirect, 15180728);
            return;
        }
        if (mapLocation == null) {
            return;
        }
        this.mapLocation = mapLocation;
        LatLng mapLatLng = new LatLng(mapLocation.getLatitude(),
                mapLocation.getLongitude());

        nativeEngine.setLocationLatLng(mapLatLng);
        nativeEngine.setLocationAccuracyRadius(mapLocation.getAccuracy());

        if (!isFollowMode(locationType)) {
            onCompassChanged(mapLocation.getBearing());
        }
        checkLatLng(mapLatLng);

        // The runnable reads the fields when it runs, not when it is posted, so a newer location
        // or a cleared listener at that moment takes effect. A listener of the
        // MapLocation-callback type gets mapLocation. Any other listener gets the raw Location,
        // which is the last one passed to the Location overload, or null if none was.
        UiThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (locationListener != null) {
                    if (locationListener instanceof com.sankuai.meituan.mapsdk.maps.interfaces.a.b) {
                        ((com.sankuai.meituan.mapsdk.maps.interfaces.a.b) locationListener).onLocationChanged(MyLocationController.this.mapLocation);
                    } else {
                        locationListener.onLocationChanged(location);
                    }
                }
            }
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        if (PatchProxy.isSupport(new Object[]{location}, this, changeQuickRedirect, 16458203)) {
            PatchProxy.accessDispatch(new Object[]{location}, this, changeQuickRedirect, 16458203);
            return;
        }
        if (location != null) {
            this.location = location;
            //Pass as a new MapLocation as well.
            onLocationChanged(toMapLocation(location));
        }
    }

    @Override
    public void onCompassChanged(float heading) {
        if (PatchProxy.isSupport(new Object[]{new Float(heading)}, this, changeQuickRedirect, 6446286)) {
            PatchProxy.accessDispatch(new Object[]{new Float(heading)}, this, changeQuickRedirect, 6446286);
            return;
        }
        // The heading is passed to the engine unchanged, whether it comes from the compass or from
        // a fix's bearing.
        nativeEngine.setUserHeading(heading);
    }

    @Override
    public void onCompassAccuracyChange(int i) {
    }

    /**
     * Returns a live view rather than a copy: each getter reads the wrapped Location at the time
     * it is called. Null in gives null out.
     */
    public static MapLocation toMapLocation(final Location location) {

        if (PatchProxy.isSupport(new Object[]{location}, null, changeQuickRedirect, 382752)) {
            return (MapLocation) PatchProxy.accessDispatch(new Object[]{location}, null, changeQuickRedirect, 382752);
        }

        if (location == null) {
            return null;
        }

        return new MapLocation() {
            public float getAccuracy() {
                return location.getAccuracy();
            }

            public double getAltitude() {
                return location.getAltitude();
            }

            public float getBearing() {
                return location.getBearing();
            }

            public double getLatitude() {
                return location.getLatitude();
            }

            public double getLongitude() {
                return location.getLongitude();
            }

            public float getSpeed() {
                return location.getSpeed();
            }
        };
    }
}
