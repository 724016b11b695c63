/*
 * Holds one driving route result and its nested legs (Leg), traffic segments (Tmc), steps (Step)
 * and route features (Feature) as public fields, and moves them across Android Parcels. Fields
 * whose JSON key differs from the Java name carry a Gson @SerializedName key. Each Parcelable type
 * writes its fields in writeToParcel and reads them back in its Parcel constructor in the same
 * order, and the outer constructor hands each nested CREATOR to createTypedArrayList or
 * readParcelable, so one DrivingRoute round trip recurses into all four nested types. The fields
 * originPoint, destPoint and latLngPoints are never parcelled: getOrigin, getDestination and
 * getPolyline fill them on first call from the raw strings through g.a and g.b. Many methods first
 * ask PatchProxy.isSupport, with a per-method id, whether to hand the call to
 * PatchProxy.accessDispatch, and skip the rest of their body when it does.
 */
package com.sankuai.meituan.mapsdk.search.routeplan;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.internal.g;
import com.sankuai.meituan.mapsdk.search.core.LatLngPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields from origin to uuid form the parcelled payload; the last three fields are caches
 * filled only by the getters.
 */
public final class DrivingRoute implements Parcelable {

    /**
     * Android's Parcel machinery finds this through a public static field that must be named
     * CREATOR. createFromParcel delegates to the Parcel constructor, so all reading logic stays in
     * one place.
     */
    public static final Creator<DrivingRoute> CREATOR = new Creator<DrivingRoute>() {
        @Override
        public DrivingRoute createFromParcel(Parcel source) {
            return new DrivingRoute(source);
        }

        @Override
        public DrivingRoute[] newArray(int size) {
            // Returns an array of nulls of the requested size; the Parcel framework fills it when
            // reading arrays of this type.
            return new DrivingRoute[size];
        }
    };

    /**
     * Shared by every instance. Each guarded method copies it into a local before calling
     * isSupport, so the check and the dispatch use the same value.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is initialized, before any instance method can run.
        b.a(1258292217681699395L);
    }

    /**
     * Raw string form of the start point. getOrigin turns it into a LatLngPoint through g.a, while
     * setOrigin replaces only this string.
     */
    public String origin;

    public String destination;

    public double distance;

    public double duration;

    /**
     * Raw string form of the route geometry. getPolyline returns the list built from it by g.b,
     * not this string.
     */
    public String polyline;

    /**
     * Can be null after unparcelling when a null list was written, because createTypedArrayList
     * gives back null for a written count of -1.
     */
    public List<Step> steps;

    public int restriction;

    public double tolls;

    public boolean ferry;

    /**
     * Gson reads this value from the JSON key traffic_light_count. Unannotated fields use their
     * Java name as the key.
     */
    @SerializedName("traffic_light_count")
    public int trafficLightCount;

    public List<String> tags;

    public List<Leg> legs;

    public List<Tmc> tmcs;

    /**
     * Read from the key route_features. It can be null after unparcelling, because readParcelable
     * returns null when writeParcelable was given null.
     */
    @SerializedName("route_features")
    public Feature feature;

    public String uuid;

    /**
     * Not part of the parcel layout, so it is null on every object built by the Parcel constructor
     * and is rebuilt on the next getOrigin call. Being public, it can also be assigned directly,
     * which bypasses the computation in getOrigin.
     */
    public LatLngPoint originPoint;

    public LatLngPoint destPoint;

    /**
     * Cache for getPolyline. Like originPoint and destPoint, it is never written to or read from a
     * Parcel.
     */
    public List<LatLngPoint> latLngPoints;

    public DrivingRoute(Parcel in) {
        Object[] args = {in};
        ChangeQuickRedirect changeQuickRedirect = DrivingRoute.changeQuickRedirect;
        // When the dispatch is taken, the constructor returns before reading anything, so every
        // field keeps its Java default (null, 0, false).
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12701709)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12701709);
            return;
        }
        // The reads must follow writeToParcel exactly: string, string, double, double, string,
        // typed list, int, double, byte, int, string list, typed list, typed list, parcelable,
        // string. Parcel ints take 4 bytes and doubles take 8, so reading restriction before
        // duration would take half of duration's bytes as an int and shift every later read.
        this.origin = in.readString();
        this.destination = in.readString();
        this.distance = in.readDouble();
        this.duration = in.readDouble();
        this.polyline = in.readString();
        // Step.CREATOR builds each element. A count of -1, which is what writeTypedList writes for
        // a null list, yields null instead of a list.
        this.steps = in.createTypedArrayList(Step.CREATOR);
        this.restriction = in.readInt();
        this.tolls = in.readDouble();
        // ferry travels as one byte. writeToParcel writes only 0 or 1, and any nonzero byte reads
        // back as true.
        this.ferry = in.readByte() != 0;
        this.trafficLightCount = in.readInt();
        this.tags = in.createStringArrayList();
        this.legs = in.createTypedArrayList(Leg.CREATOR);
        this.tmcs = in.createTypedArrayList(Tmc.CREATOR);
        // writeParcelable stored the class name ahead of the content, so a class loader is needed
        // to resolve it. Feature's own loader is used here.
        this.feature = in.readParcelable(Feature.class.getClassLoader());
        this.uuid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is boxed because PatchProxy takes its arguments as an Object array.
        Object[] args = {dest, Integer.valueOf(flags)};
        ChangeQuickRedirect changeQuickRedirect = DrivingRoute.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2220240)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2220240);
            return;
        }
        // The write order here is the layout that the Parcel constructor reads back. A new field
        // must go in at the same position in both methods, for example appended after uuid in
        // each.
        dest.writeString(this.origin);
        dest.writeString(this.destination);
        dest.writeDouble(this.distance);
        dest.writeDouble(this.duration);
        dest.writeString(this.polyline);
        // Writes the element count followed by each Step's own writeToParcel output, or -1 when
        // the list is null.
        dest.writeTypedList(this.steps);
        dest.writeInt(this.restriction);
        dest.writeDouble(this.tolls);
        // Encodes the boolean as a single byte, 1 for true and 0 for false, to match the read in
        // the constructor.
        dest.writeByte(this.ferry ? (byte) 1 : (byte) 0);
        dest.writeInt(this.trafficLightCount);
        dest.writeStringList(this.tags);
        dest.writeTypedList(this.legs);
        dest.writeTypedList(this.tmcs);
        // The flags are passed on unchanged to Feature.writeToParcel. A null feature is written as
        // a null marker, which the reader turns back into null.
        dest.writeParcelable(this.feature, flags);
        dest.writeString(this.uuid);
    }

    // Parsed lazily from the raw origin string and cached.
    public LatLngPoint getOrigin() {
        // An empty argument array is used because this method takes no parameters.
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DrivingRoute.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3468481)) {
            return (LatLngPoint) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3468481);
        }
        // The check is on the cache alone. If g.a returns null, the work repeats on every call.
        // Once a non-null point is stored, later calls return that same object, and setOrigin does
        // not touch it. The getter returns a LatLngPoint while the setter takes a String.
        if (this.originPoint == null) {
            this.originPoint = g.a(this.origin);
        }
        return this.originPoint;
    }

    /**
     * Takes the raw string form and stores it as is. Nothing is converted at this point.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public LatLngPoint getDestination() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DrivingRoute.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11825860)) {
            return (LatLngPoint) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11825860);
        }
        // Same lazy pattern as getOrigin, using the destination string and the destPoint field.
        if (this.destPoint == null) {
            this.destPoint = g.a(this.destination);
        }
        return this.destPoint;
    }

    /**
     * Replaces only the raw string. destPoint is left as it is.
     */
    public void setDestination(String destination) {
        this.destination = destination;
    }

    public double getDistance() {
        return this.distance;
    }

    /**
     * The field is assigned only in the else branch, so a dispatched call leaves distance
     * unchanged here.
     */
    public void setDistance(double distance) {
        Object[] args = {Double.valueOf(distance)};
        ChangeQuickRedirect changeQuickRedirect = DrivingRoute.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9113517)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9113517);
        } else {
            this.distance = distance;
        }
    }

    public double getDuration() {
        return this.duration;
    }

    public void setDuration(double duration) {
        Object[] args = {Double.valueOf(duration)};
        ChangeQuickRedirect changeQuickRedirect = DrivingRoute.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13855578)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13855578);
        } else {
            this.duration = duration;
        }
    }

    /**
     * Returns the cached list instance itself, so changes a caller makes to it are seen by every
     * later call on this route.
     */
    public List<LatLngPoint> getPolyline() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DrivingRoute.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2377951)) {
            return (List) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2377951);
        }
        // Built from polyline through g.b only while latLngPoints is null. Callers may receive
        // null when g.b returns null.
        if (this.latLngPoints == null) {
            this.latLngPoints = g.b(this.polyline);
        }
        return this.latLngPoints;
    }

    /**
     * Stores the raw string only. An already filled latLngPoints is not recomputed from it.
     */
    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }

    public List<Step> getSteps() {
        return this.steps;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

    public int getRestriction() {
        return this.restriction;
    }

    public void setRestriction(int restriction) {
        this.restriction = restriction;
    }

    public double getTolls() {
        return this.tolls;
    }

    /**
     * Same dispatch-or-assign shape as setDistance and setDuration.
     */
    public void setTolls(double tolls) {
        Object[] args = {Double.valueOf(tolls)};
        ChangeQuickRedirect changeQuickRedirect = DrivingRoute.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8235675)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8235675);
        } else {
            this.tolls = tolls;
        }
    }

    public boolean isFerry() {
        return this.ferry;
    }

    /**
     * Plain assignment with no dispatch check, unlike the double-valued setters in this class.
     */
    public void setFerry(boolean ferry) {
        this.ferry = ferry;
    }

    public int getTrafficLightCount() {
        return this.trafficLightCount;
    }

    public void setTrafficLightCount(int trafficLightCount) {
        this.trafficLightCount = trafficLightCount;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<Leg> getLegs() {
        return this.legs;
    }

    public void setLegs(List<Leg> legs) {
        this.legs = legs;
    }

    public List<Tmc> getTmcs() {
        return this.tmcs;
    }

    public void setTmcs(List<Tmc> tmcs) {
        this.tmcs = tmcs;
    }

    public Feature getFeature() {
        return this.feature;
    }

    public void setFeature(Feature feature) {
        this.feature = feature;
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // No arguments, so PatchProxy receives an empty array.
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DrivingRoute.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16578109)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16578109);
        }
        // Prints the raw origin, destination and polyline strings, not the cached points. Each
        // list and the feature print through their own toString, so nested Step, Leg, Tmc and
        // Feature text is included.
        return "DrivingRoute{origin='" + this.origin + "', destination='" + this.destination + "', distance=" + this.distance + ", duration=" + this.duration + ", polyline='" + this.polyline + "', steps=" + this.steps + ", restriction=" + this.restriction + ", tolls=" + this.tolls + ", ferry=" + this.ferry + ", trafficLightCount=" + this.trafficLightCount + ", tags=" + this.tags + ", legs=" + this.legs + ", tmcs=" + this.tmcs + ", feature=" + this.feature + ", uuid='" + this.uuid + "'}";
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled contents hold no special objects such as file
        // descriptors.
        return 0;
    }

    /**
     * Parcel layout is two doubles then two ints, a fixed 8+8+4+4 = 24 bytes per leg inside the
     * outer route's typed list.
     */
    public static class Leg implements Parcelable {

        /**
         * DrivingRoute's constructor passes this CREATOR to createTypedArrayList for the legs
         * list.
         */
        public static final Creator<Leg> CREATOR = new Creator<Leg>() {
            @Override
            public Leg createFromParcel(Parcel source) {
                return new Leg(source);
            }

            @Override
            public Leg[] newArray(int size) {
                return new Leg[size];
            }
        };

        public static ChangeQuickRedirect changeQuickRedirect;

        public double distance;

        public double duration;

        /**
         * Read from the JSON key polyline_idx. Tmc and Step use the same key, and point_cnt
         * likewise.
         */
        @SerializedName("polyline_idx")
        public int polylineIndex;

        @SerializedName("point_cnt")
        public int pointCount;

        public Leg(Parcel in) {
            Object[] args = {in};
            ChangeQuickRedirect changeQuickRedirect = Leg.changeQuickRedirect;
            // A dispatched call returns before any read, leaving all four fields at 0.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6862080)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6862080);
                return;
            }
            // Read order must stay distance, duration, polylineIndex, pointCount, matching
            // writeToParcel below.
            this.distance = in.readDouble();
            this.duration = in.readDouble();
            this.polylineIndex = in.readInt();
            this.pointCount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Object[] args = {dest, Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect = Leg.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2867487)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2867487);
                return;
            }
            // The write order mirrors the Leg constructor. Each leg's bytes sit inside the outer
            // route's list, so a mismatch here also corrupts later fields of DrivingRoute.
            dest.writeDouble(this.distance);
            dest.writeDouble(this.duration);
            dest.writeInt(this.polylineIndex);
            dest.writeInt(this.pointCount);
        }

        public double getDistance() {
            return this.distance;
        }

        /**
         * Assigns only when isSupport declines the dispatch.
         */
        public void setDistance(double distance) {
            Object[] args = {Double.valueOf(distance)};
            ChangeQuickRedirect changeQuickRedirect = Leg.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8102252)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8102252);
            } else {
                this.distance = distance;
            }
        }

        public double getDuration() {
            return this.duration;
        }

        public void setDuration(double duration) {
            Object[] args = {Double.valueOf(duration)};
            ChangeQuickRedirect changeQuickRedirect = Leg.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5429146)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5429146);
            } else {
                this.duration = duration;
            }
        }

        public int getPolylineIndex() {
            return this.polylineIndex;
        }

        public void setPolylineIndex(int polylineIndex) {
            this.polylineIndex = polylineIndex;
        }

        public int getPointCount() {
            return this.pointCount;
        }

        public void setPointCount(int pointCount) {
            this.pointCount = pointCount;
        }

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Leg.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7097746)) {
                return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7097746);
            }
            // The trailing '}' is a char appended to the string, which is still plain
            // concatenation.
            return "Leg{distance=" + this.distance + ", duration=" + this.duration + ", polylineIndex=" + this.polylineIndex + ", pointCount=" + this.pointCount + '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Parcel layout is double, int, double, int, int: 8+4+8+4+4 = 28 bytes per segment in the
     * outer tmcs list.
     */
    public static class Tmc implements Parcelable {

        public static final Creator<Tmc> CREATOR = new Creator<Tmc>() {
            @Override
            public Tmc createFromParcel(Parcel source) {
                return new Tmc(source);
            }

            @Override
            public Tmc[] newArray(int size) {
                return new Tmc[size];
            }
        };

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * The Java name distance maps to the JSON key tmc_distance, and status to tmc_status.
         * speed has no annotation and is read from speed.
         */
        @SerializedName("tmc_distance")
        public double distance;

        @SerializedName("tmc_status")
        public int status;

        public double speed;

        @SerializedName("polyline_idx")
        public int polylineIndex;

        @SerializedName("point_cnt")
        public int pointCount;

        public Tmc(Parcel in) {
            Object[] args = {in};
            ChangeQuickRedirect changeQuickRedirect = Tmc.changeQuickRedirect;
            // When dispatched, nothing is read and every field stays 0.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10634454)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10634454);
                return;
            }
            // A double, then an int, then a double. Swapping status and speed would split speed's
            // 8 bytes across two different reads.
            this.distance = in.readDouble();
            this.status = in.readInt();
            this.speed = in.readDouble();
            this.polylineIndex = in.readInt();
            this.pointCount = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Object[] args = {dest, Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect = Tmc.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8344241)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8344241);
                return;
            }
            // Must keep the same sequence as the Tmc constructor: distance, status, speed,
            // polylineIndex, pointCount.
            dest.writeDouble(this.distance);
            dest.writeInt(this.status);
            dest.writeDouble(this.speed);
            dest.writeInt(this.polylineIndex);
            dest.writeInt(this.pointCount);
        }

        public double getDistance() {
            return this.distance;
        }

        public void setDistance(double distance) {
            Object[] args = {Double.valueOf(distance)};
            ChangeQuickRedirect changeQuickRedirect = Tmc.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16359894)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16359894);
            } else {
                this.distance = distance;
            }
        }

        public int getStatus() {
            return this.status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public double getSpeed() {
            return this.speed;
        }

        /**
         * Assigns only in the else branch, like the other double-valued setters.
         */
        public void setSpeed(double speed) {
            Object[] args = {Double.valueOf(speed)};
            ChangeQuickRedirect changeQuickRedirect = Tmc.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 657816)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 657816);
            } else {
                this.speed = speed;
            }
        }

        public int getPolylineIndex() {
            return this.polylineIndex;
        }

        public void setPolylineIndex(int polylineIndex) {
            this.polylineIndex = polylineIndex;
        }

        public int getPointCount() {
            return this.pointCount;
        }

        public void setPointCount(int pointCount) {
            this.pointCount = pointCount;
        }

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Tmc.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13816769)) {
                return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13816769);
            }
            // Prints the Java field names, not the JSON keys they are read from.
            return "Tmc{distance=" + this.distance + ", status=" + this.status + ", speed=" + this.speed + ", polylineIndex=" + this.polylineIndex + ", pointCount=" + this.pointCount + '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Any of the five string fields can be null. writeString and readString carry null through a
     * round trip.
     */
    public static class Step implements Parcelable {

        /**
         * DrivingRoute's constructor hands this CREATOR to createTypedArrayList for its steps
         * list.
         */
        public static final Creator<Step> CREATOR = new Creator<Step>() {
            @Override
            public Step createFromParcel(Parcel source) {
                return new Step(source);
            }

            @Override
            public Step[] newArray(int size) {
                return new Step[size];
            }
        };

        public static ChangeQuickRedirect changeQuickRedirect;

        public String instruction;

        /**
         * road_name feeds roadName, and assistant_action feeds assistAction. The other Step fields
         * use their own names as keys.
         */
        @SerializedName("road_name")
        public String roadName;

        public String orientation;

        public double distance;

        public double duration;

        public double tolls;

        @SerializedName("polyline_idx")
        public int polylineIndex;

        @SerializedName("point_cnt")
        public int pointCount;

        public String action;

        @SerializedName("assistant_action")
        public String assistAction;

        public Step(Parcel in) {
            Object[] args = {in};
            ChangeQuickRedirect changeQuickRedirect = Step.changeQuickRedirect;
            // A dispatched call returns before reading, leaving the strings null and the numbers
            // 0.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5427687)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5427687);
                return;
            }
            // Layout is three strings, three doubles, two ints, then two strings. The writer below
            // follows exactly this order.
            this.instruction = in.readString();
            this.roadName = in.readString();
            this.orientation = in.readString();
            this.distance = in.readDouble();
            this.duration = in.readDouble();
            this.tolls = in.readDouble();
            this.polylineIndex = in.readInt();
            this.pointCount = in.readInt();
            this.action = in.readString();
            this.assistAction = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Object[] args = {dest, Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect = Step.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15302248)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15302248);
                return;
            }
            // Any change here needs the same change in the Step constructor, or every field after
            // the first difference is misread.
            dest.writeString(this.instruction);
            dest.writeString(this.roadName);
            dest.writeString(this.orientation);
            dest.writeDouble(this.distance);
            dest.writeDouble(this.duration);
            dest.writeDouble(this.tolls);
            dest.writeInt(this.polylineIndex);
            dest.writeInt(this.pointCount);
            dest.writeString(this.action);
            dest.writeString(this.assistAction);
        }

        public String getInstruction() {
            return this.instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public String getRoadName() {
            return this.roadName;
        }

        public void setRoadName(String roadName) {
            this.roadName = roadName;
        }

        public String getOrientation() {
            return this.orientation;
        }

        public void setOrientation(String orientation) {
            this.orientation = orientation;
        }

        public double getDistance() {
            return this.distance;
        }

        public void setDistance(double distance) {
            Object[] args = {Double.valueOf(distance)};
            ChangeQuickRedirect changeQuickRedirect = Step.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15542258)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15542258);
            } else {
                this.distance = distance;
            }
        }

        public double getDuration() {
            return this.duration;
        }

        public void setDuration(double duration) {
            Object[] args = {Double.valueOf(duration)};
            ChangeQuickRedirect changeQuickRedirect = Step.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2262434)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2262434);
            } else {
                this.duration = duration;
            }
        }

        public double getTolls() {
            return this.tolls;
        }

        /**
         * Step keeps its own per-step tolls, separate from DrivingRoute.tolls. Nothing here sums
         * one into the other.
         */
        public void setTolls(double tolls) {
            Object[] args = {Double.valueOf(tolls)};
            ChangeQuickRedirect changeQuickRedirect = Step.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1851700)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1851700);
            } else {
                this.tolls = tolls;
            }
        }

        public int getPolylineIndex() {
            return this.polylineIndex;
        }

        public void setPolylineIndex(int polylineIndex) {
            this.polylineIndex = polylineIndex;
        }

        public int getPointCount() {
            return this.pointCount;
        }

        public void setPointCount(int pointCount) {
            this.pointCount = pointCount;
        }

        public String getAction() {
            return this.action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getAssistAction() {
            return this.assistAction;
        }

        public void setAssistAction(String assistAction) {
            this.assistAction = assistAction;
        }

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Step.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8431368)) {
                return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8431368);
            }
            // Strings are wrapped in single quotes and numbers are not, so a null string prints as
            // 'null'.
            return "Step{instruction='" + this.instruction + "', roadName='" + this.roadName + "', orientation='" + this.orientation + "', distance=" + this.distance + ", duration=" + this.duration + ", tolls=" + this.tolls + ", polylineIndex=" + this.polylineIndex + ", pointCount=" + this.pointCount + ", action='" + this.action + "', assistAction='" + this.assistAction + "'}";
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Parcel layout is three doubles, five ints, a list of Longs, then one more double.
     */
    public static class Feature implements Parcelable {

        /**
         * DrivingRoute passes Feature's class loader to readParcelable, and that call ends in this
         * createFromParcel.
         */
        public static final Creator<Feature> CREATOR = new Creator<Feature>() {
            @Override
            public Feature createFromParcel(Parcel source) {
                return new Feature(source);
            }

            @Override
            public Feature[] newArray(int size) {
                return new Feature[size];
            }
        };

        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("road_grade")
        public double roadGrade;

        @SerializedName("detour_ratio")
        public double detourRatio;

        @SerializedName("link_hot")
        public double linkHot;

        @SerializedName("exit_count")
        public int exitCount;

        /**
         * The key jctic_count is bound to the field jctIcCount.
         */
        @SerializedName("jctic_count")
        public int jctIcCount;

        @SerializedName("turn_around_count")
        public int turnAroundCount;

        @SerializedName("turn_left_count")
        public int turnLeftCount;

        @SerializedName("turn_right_count")
        public int turnRightCount;

        /**
         * Read from the key link_id_seq. When Gson fills this field, the value is whatever the
         * JSON array holds.
         */
        @SerializedName("link_id_seq")
        public List<Long> linkIds;

        /**
         * Read from the key od_distance rather than distance.
         */
        @SerializedName("od_distance")
        public double distance;

        public Feature(Parcel in) {
            Object[] args = {in};
            ChangeQuickRedirect changeQuickRedirect = Feature.changeQuickRedirect;
            // On dispatch the constructor returns before the list is created, so linkIds stays
            // null in that case only.
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7547413)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7547413);
                return;
            }
            // readList appends into the list it is given, so the list must exist before the read
            // below. A null list written by writeList has a count of -1, reads no elements, and
            // comes back as this empty list rather than null.
            this.linkIds = new ArrayList<>();
            this.roadGrade = in.readDouble();
            this.detourRatio = in.readDouble();
            this.linkHot = in.readDouble();
            this.exitCount = in.readInt();
            this.jctIcCount = in.readInt();
            this.turnAroundCount = in.readInt();
            this.turnLeftCount = in.readInt();
            this.turnRightCount = in.readInt();
            // Each element was written by writeList with a type tag. Long's loader is passed for
            // resolving those values.
            in.readList(this.linkIds, Long.class.getClassLoader());
            // This double comes after the variable-length list, so it can only be read once the
            // whole list has been consumed.
            this.distance = in.readDouble();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Object[] args = {dest, Integer.valueOf(flags)};
            ChangeQuickRedirect changeQuickRedirect = Feature.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2458175)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2458175);
                return;
            }
            // The order here is the one the Feature constructor reads: roadGrade, detourRatio,
            // linkHot, five counts, linkIds, distance.
            dest.writeDouble(this.roadGrade);
            dest.writeDouble(this.detourRatio);
            dest.writeDouble(this.linkHot);
            dest.writeInt(this.exitCount);
            dest.writeInt(this.jctIcCount);
            dest.writeInt(this.turnAroundCount);
            dest.writeInt(this.turnLeftCount);
            dest.writeInt(this.turnRightCount);
            // Writes the element count, or -1 for null, then each Long with its own type tag.
            dest.writeList(this.linkIds);
            dest.writeDouble(this.distance);
        }

        public double getRoadGrade() {
            return this.roadGrade;
        }

        /**
         * Assigns only when isSupport declines the dispatch, like the other double-valued setters
         * in Feature.
         */
        public void setRoadGrade(double roadGrade) {
            Object[] args = {Double.valueOf(roadGrade)};
            ChangeQuickRedirect changeQuickRedirect = Feature.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4565099)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4565099);
            } else {
                this.roadGrade = roadGrade;
            }
        }

        public double getDetourRatio() {
            return this.detourRatio;
        }

        public void setDetourRatio(double detourRatio) {
            Object[] args = {Double.valueOf(detourRatio)};
            ChangeQuickRedirect changeQuickRedirect = Feature.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9300711)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9300711);
            } else {
                this.detourRatio = detourRatio;
            }
        }

        public double getLinkHot() {
            return this.linkHot;
        }

        public void setLinkHot(double linkHot) {
            Object[] args = {Double.valueOf(linkHot)};
            ChangeQuickRedirect changeQuickRedirect = Feature.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13965188)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13965188);
            } else {
                this.linkHot = linkHot;
            }
        }

        public int getExitCount() {
            return this.exitCount;
        }

        public void setExitCount(int exitCount) {
            this.exitCount = exitCount;
        }

        public int getJctIcCount() {
            return this.jctIcCount;
        }

        public void setJctIcCount(int jctIcCount) {
            this.jctIcCount = jctIcCount;
        }

        public int getTurnAroundCount() {
            return this.turnAroundCount;
        }

        public void setTurnAroundCount(int turnAroundCount) {
            this.turnAroundCount = turnAroundCount;
        }

        public int getTurnLeftCount() {
            return this.turnLeftCount;
        }

        public void setTurnLeftCount(int turnLeftCount) {
            this.turnLeftCount = turnLeftCount;
        }

        public int getTurnRightCount() {
            return this.turnRightCount;
        }

        public void setTurnRightCount(int turnRightCount) {
            this.turnRightCount = turnRightCount;
        }

        public List<Long> getLinkIds() {
            return this.linkIds;
        }

        /**
         * Stores the given list reference as is. Callers still holding that list share it with
         * this object.
         */
        public void setLinkIds(List<Long> linkIds) {
            this.linkIds = linkIds;
        }

        public double getDistance() {
            return this.distance;
        }

        public void setDistance(double distance) {
            Object[] args = {Double.valueOf(distance)};
            ChangeQuickRedirect changeQuickRedirect = Feature.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2464216)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2464216);
            } else {
                this.distance = distance;
            }
        }

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Feature.changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14608557)) {
                return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14608557);
            }
            // linkIds is printed inside single quotes, using the list's own toString.
            return "Feature{roadGrade=" + this.roadGrade + ", detourRatio=" + this.detourRatio + ", linkHot=" + this.linkHot + ", exitCount=" + this.exitCount + ", jctIcCount=" + this.jctIcCount + ", turnAroundCount=" + this.turnAroundCount + ", turnLeftCount=" + this.turnLeftCount + ", turnRightCount=" + this.turnRightCount + ", linkIds='" + this.linkIds + "', distance=" + this.distance + '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
