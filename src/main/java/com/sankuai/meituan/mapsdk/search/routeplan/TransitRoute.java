/*
 * Models one transit route-plan result as a tree of Parcelable classes. A TransitRoute holds
 * route-wide totals and reachability, and a list of TransitSegment. Each TransitSegment wraps a
 * list of Segment legs, and a Segment may hold a LineInfo and a list of Station. Gson fills the
 * fields from JSON through the SerializedName keys. Each parent writes its children with
 * writeTypedList or writeParcelable and reads them back through the child's CREATOR. Segment and
 * Station keep coordinates as strings, build LatLngPoint values from them through g on first get,
 * and cache those values in fields that are never parceled.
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

import java.util.List;

/**
 * 线路规划 - 公交路线
 */

public final class TransitRoute implements Parcelable {

    /**
     * Static and shared by every TransitRoute instance; each nested class declares its own field
     * of the same name. It is passed to every PatchProxy.isSupport check in this class together
     * with a per-method number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once when the class is loaded, and before the CREATOR initializer below, because
        // static initializers run in textual order.
        b.a(5549716921074587717L);
    }

    /**
     * Parcel looks up this public static final field by the exact name CREATOR to rebuild a
     * TransitRoute, so renaming it or making it non-static breaks unparceling of this class and of
     * anything that nests it.
     */
    public static final Creator<TransitRoute> CREATOR = new Creator<TransitRoute>() {
        @Override
        public TransitRoute createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which reads from the parcel's current position,
            // so the parcel must be positioned where writeToParcel began writing.
            return new TransitRoute(in);
        }

        @Override
        public TransitRoute[] newArray(int size) {
            // Returns an array of the requested length with every slot null; Parcel fills the
            // slots itself.
            return new TransitRoute[size];
        }
    };

    /**
     * 公交路线距离
     */
    public double distance;

    /**
     * 公交路线时间
     */
    public double duration;

    /**
     * 公交路线价格区间，最小值
     */
    @SerializedName(value = "low_cost")
    public double lowCost;

    /**
     * 公交路线价格区间，最大值
     */
    @SerializedName(value = "high_cost")
    public double highCost;

    /**
     * 公交路线标签
     */
    public String label;

    /**
     * 可达类型
     */
    @SerializedName(value = "reach_type")
    public String reachType;

    /**
     * 不可达时的提示信息
     */
    @SerializedName(value = "miss_tip")
    public String missTip;

    /**
     * The JSON key is plural "segments", while each TransitSegment keeps its own list under the
     * singular key "segment", so the JSON nests as segments[i].segment[j] to reach one Segment.
     */
    @SerializedName(value = "segments")
    public List<TransitSegment> transitSegments;

    /**
     * Reads must follow writeToParcel exactly in order and type: four doubles, then label,
     * reachType, missTip and transitSegments. Adding, removing or reordering a field on one side only shifts every
     * later read onto the wrong bytes.
     */
    public TransitRoute(Parcel in) {
        // When isSupport returns true, the Parcel goes to accessDispatch and the constructor
        // returns before any read, so every field keeps its default of 0.0 or null and the parcel
        // position is not advanced here.
        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 14716468)) {
            PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 14716468);
            return;
        }
        distance = in.readDouble();
        duration = in.readDouble();
        lowCost = in.readDouble();
        highCost = in.readDouble();
        label = in.readString();
        reachType = in.readString();
        missTip = in.readString();
        // createTypedArrayList returns null when the writer stored a null list, and otherwise a
        // new ArrayList whose elements are built one by one with TransitSegment.CREATOR, so null
        // and empty lists stay distinct across the round trip.
        transitSegments = in.createTypedArrayList(TransitSegment.CREATOR);
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written, which holds because only primitives, strings
        // and the nested Parcelables of this file go into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When the dispatch is taken, none of the writes below run, and whatever the dispatched
        // code writes is all that reaches dest.
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 15053503)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 15053503);
            return;
        }
        dest.writeDouble(distance);
        dest.writeDouble(duration);
        dest.writeDouble(lowCost);
        dest.writeDouble(highCost);
        // writeString accepts null, and readString returns null for it, so a missing label,
        // reachType or missTip survives parceling as null rather than as an empty string.
        dest.writeString(label);
        dest.writeString(reachType);
        dest.writeString(missTip);
        // writeTypedList writes the element count, or a null marker for a null list, then a
        // presence flag and the contents for each element; a null element inside the list is read
        // back as null.
        dest.writeTypedList(transitSegments);
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        // Same guard as the other guarded setters: a dispatched call returns without changing
        // distance.
        if (PatchProxy.isSupport(new Object[]{distance}, this, changeQuickRedirect, 6136195)) {
            PatchProxy.accessDispatch(new Object[]{distance}, this, changeQuickRedirect, 6136195);
            return;
        }
        // No range check is made, so negative or NaN values are stored and parceled as given.
        this.distance = distance;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        // A dispatched call leaves duration unchanged.
        if (PatchProxy.isSupport(new Object[]{duration}, this, changeQuickRedirect, 13939175)) {
            PatchProxy.accessDispatch(new Object[]{duration}, this, changeQuickRedirect, 13939175);
            return;
        }
        this.duration = duration;
    }

    public double getLowCost() {
        return lowCost;
    }

    public void setLowCost(double lowCost) {
        // A dispatched call leaves lowCost unchanged. Nothing here checks that lowCost is not
        // above highCost.
        if (PatchProxy.isSupport(new Object[]{lowCost}, this, changeQuickRedirect, 16523827)) {
            PatchProxy.accessDispatch(new Object[]{lowCost}, this, changeQuickRedirect, 16523827);
            return;
        }
        this.lowCost = lowCost;
    }

    public double getHighCost() {
        return highCost;
    }

    public void setHighCost(double highCost) {
        // A dispatched call leaves highCost unchanged; the two cost setters are independent, so
        // updating only one can leave the range inverted.
        if (PatchProxy.isSupport(new Object[]{highCost}, this, changeQuickRedirect, 7116477)) {
            PatchProxy.accessDispatch(new Object[]{highCost}, this, changeQuickRedirect, 7116477);
            return;
        }
        this.highCost = highCost;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        // Unlike the numeric setters, the String and List setters carry no PatchProxy guard and
        // always assign.
        this.label = label;
    }

    public String getReachType() {
        return reachType;
    }

    public void setReachType(String reachType) {
        this.reachType = reachType;
    }

    public String getMissTip() {
        return missTip;
    }

    public void setMissTip(String missTip) {
        this.missTip = missTip;
    }

    /**
     * Returns the stored list itself, which is null if the JSON lacked the "segments" key or a
     * null list was parceled; callers must check before iterating.
     */
    public List<TransitSegment> getTransitSegments() {
        return transitSegments;
    }

    public void setTransitSegments(List<TransitSegment> transitSegments) {
        // Stores the caller's reference, not a copy, so later changes the caller makes to that
        // list show through the getter and are written by writeToParcel.
        this.transitSegments = transitSegments;
    }

    @Override
    public String toString() {
        // When dispatched, the returned String comes from accessDispatch and the concatenation
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2148264)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2148264);
        }
        // Null strings print as the text null, and the segment list prints through List.toString,
        // which calls each TransitSegment.toString and, in turn, each Segment.toString, so the
        // output grows with the whole nested tree.
        return "TransitRoute{" +
                "distance=" + distance +
                ", duration=" + duration +
                ", lowCost=" + lowCost +
                ", highCost=" + highCost +
                ", label='" + label + '\'' +
                ", reachType='" + reachType + '\'' +
                ", missTip='" + missTip + '\'' +
                ", transitSegments=" + transitSegments +
                '}';
    }

    /**
     * 公交路线 - Segment（公交路线上的一段），步行或公交路段
     */
    public static class TransitSegment implements Parcelable {

        /**
         * Separate from TransitRoute.changeQuickRedirect, so each class's checks use only its own
         * static field.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Used by TransitRoute's constructor through createTypedArrayList; it must stay public
         * static final and named CREATOR.
         */
        public static final Creator<TransitSegment> CREATOR = new Creator<TransitSegment>() {
            @Override
            public TransitSegment createFromParcel(Parcel in) {
                return new TransitSegment(in);
            }

            @Override
            public TransitSegment[] newArray(int size) {
                return new TransitSegment[size];
            }
        };

        /**
         * Note the singular JSON key, which differs from the field name segments.
         */
        @SerializedName(value = "segment")
        public List<Segment> segments;

        public TransitSegment(Parcel in) {
            // A dispatched call leaves segments null without reading from the parcel.
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 1988336)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 1988336);
                return;
            }
            // The only thing this class reads, matching the single writeTypedList in
            // writeToParcel; each element is built by Segment.CREATOR.
            segments = in.createTypedArrayList(Segment.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 11322718)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 11322718);
                return;
            }
            // Writes only the segment list, so the parcel layout of a TransitSegment is exactly
            // one typed list.
            dest.writeTypedList(segments);
        }

        public List<Segment> getSegments() {
            return segments;
        }

        public void setSegments(List<Segment> segment) {
            // Stores the given reference as is, with no copy and no null check.
            this.segments = segment;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10703379)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10703379);
            }
            // The printed label is "Segments", not the class name, so text that searches log
            // output for "TransitSegment{" will not match.
            return "Segments{" +
                    "segments=" + segments +
                    '}';
        }
    }

    /**
     * Segment（公交路线上的一段），步行或公交路段
     */
    public static class Segment implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Used by TransitSegment through createTypedArrayList to build each leg.
         */
        public static final Creator<Segment> CREATOR = new Creator<Segment>() {
            @Override
            public Segment createFromParcel(Parcel in) {
                return new Segment(in);
            }

            @Override
            public Segment[] newArray(int size) {
                return new Segment[size];
            }
        };

        /**
         * 路段类型
         */
        public int type;

        /**
         * 分段的路线距离
         */
        public double distance;

        /**
         * 分段的时间
         */
        public double duration;

        /**
         * 经纬度数组
         */
        public String polyline;

        /**
         * 路段标识
         */
        @SerializedName(value = "line_id")
        public String lineId;

        /**
         * 路线详细信息
         */
        @SerializedName(value = "line_info")
        public LineInfo lineInfo;

        /**
         * 换乘站功能
         */
        public List<Station> stations;

        /**
         * 路线距离
         */
        @SerializedName(value = "route_distance")
        public double routeDistance;

        /**
         * 系统debug id
         */
        @SerializedName(value = "debug_id")
        public String debugId;

        /**
         * 站点个数
         */
        @SerializedName(value = "station_cnt")
        public int stationCount;

        /**
         * 可达类型
         */
        @SerializedName(value = "reach_type")
        public String reachType;

        /**
         * 不可达时的提示信息
         */
        public String missTip;

        /**
         * Cache for getPolyline, built from the polyline string. It is not written to the parcel,
         * so a Segment rebuilt from a Parcel starts with null here and rebuilds the list on the
         * first getPolyline call.
         */
        public List<LatLngPoint> latLngPoints;

        public Segment(Parcel in) {
            // A dispatched call skips every read below, leaving every field at 0 or null.
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 6869899)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 6869899);
                return;
            }
            // Read order and types must match writeToParcel: int type, two doubles, two strings,
            // lineInfo, stations, routeDistance, debugId, int stationCount, reachType, missTip.
            // latLngPoints is deliberately absent from both sides.
            type = in.readInt();
            distance = in.readDouble();
            duration = in.readDouble();
            polyline = in.readString();
            lineId = in.readString();
            // readParcelable first reads the class name stored by writeParcelable and resolves it
            // with LineInfo's class loader; a null lineInfo was stored as a null marker and comes
            // back null.
            lineInfo = in.readParcelable(LineInfo.class.getClassLoader());
            // Each Station is built by Station.CREATOR; a null stations list stays null.
            stations = in.createTypedArrayList(Station.CREATOR);
            routeDistance = in.readDouble();
            debugId = in.readString();
            stationCount = in.readInt();
            reachType = in.readString();
            missTip = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 15040023)) {
                // When dispatched, nothing below is written, and the dispatched code decides what
                // goes into dest.
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 15040023);
                return;
            }
            dest.writeInt(type);
            dest.writeDouble(distance);
            dest.writeDouble(duration);
            dest.writeString(polyline);
            dest.writeString(lineId);
            // writeParcelable stores the class name before the contents so that the readParcelable
            // call in the constructor can find LineInfo.CREATOR; flags are passed through
            // unchanged.
            dest.writeParcelable(lineInfo, flags);
            dest.writeTypedList(stations);
            dest.writeDouble(routeDistance);
            dest.writeString(debugId);
            // stationCount is parceled on its own and is not derived from stations.size(); nothing
            // in this class keeps the two equal.
            dest.writeInt(stationCount);
            dest.writeString(reachType);
            dest.writeString(missTip);
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            // A dispatched call leaves distance unchanged.
            if (PatchProxy.isSupport(new Object[]{distance}, this, changeQuickRedirect, 679695)) {
                PatchProxy.accessDispatch(new Object[]{distance}, this, changeQuickRedirect, 679695);
                return;
            }
            this.distance = distance;
        }

        public double getDuration() {
            return duration;
        }

        public void setDuration(double duration) {
            // A dispatched call leaves duration unchanged.
            if (PatchProxy.isSupport(new Object[]{duration}, this, changeQuickRedirect, 6420866)) {
                PatchProxy.accessDispatch(new Object[]{duration}, this, changeQuickRedirect, 6420866);
                return;
            }
            this.duration = duration;
        }

        /**
         * Returns a list of points rather than the polyline string that setPolyline takes, so
         * getter and setter of the same name work on different types.
         */
        public List<LatLngPoint> getPolyline() {
            // When dispatched, the returned list comes from accessDispatch and the cache is
            // neither read nor filled.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9219106)) {
                return (List<LatLngPoint>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9219106);
            }
            // Only a null cache triggers a rebuild: if g.b returns null, it is called again on
            // each later call, while an empty list stays cached.
            if (latLngPoints == null) {
                // Uses the polyline string as it stands at the first call after construction or
                // after the last setPolyline.
                latLngPoints = g.b(polyline);
            }
            return latLngPoints;
        }

        public void setPolyline(String polyline) {
            this.polyline = polyline;
            // Clearing the cache makes the next getPolyline rebuild from the new string. Assigning
            // the public polyline field directly skips this step, and getPolyline keeps returning
            // the list built from the earlier string.
            this.latLngPoints = null;
        }

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public LineInfo getLineInfo() {
            return lineInfo;
        }

        public void setLineInfo(LineInfo lineInfo) {
            this.lineInfo = lineInfo;
        }

        public List<Station> getStations() {
            // Returns the stored list itself, which may be null.
            return stations;
        }

        public void setStations(List<Station> stations) {
            this.stations = stations;
        }

        public double getRouteDistance() {
            return routeDistance;
        }

        public void setRouteDistance(double routeDistance) {
            // A dispatched call leaves routeDistance unchanged. routeDistance is stored apart from
            // distance, and nothing here derives one from the other.
            if (PatchProxy.isSupport(new Object[]{routeDistance}, this, changeQuickRedirect, 14697784)) {
                PatchProxy.accessDispatch(new Object[]{routeDistance}, this, changeQuickRedirect, 14697784);
                return;
            }
            this.routeDistance = routeDistance;
        }

        public String getDebugId() {
            return debugId;
        }

        public void setDebugId(String debugId) {
            this.debugId = debugId;
        }

        public int getStationCount() {
            return stationCount;
        }

        public void setStationCount(int stationCount) {
            this.stationCount = stationCount;
        }

        public String getReachType() {
            return reachType;
        }

        public void setReachType(String reachType) {
            this.reachType = reachType;
        }

        public String getMissTip() {
            return missTip;
        }

        public void setMissTip(String missTip) {
            this.missTip = missTip;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2565795)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2565795);
            }
            // Prints the raw polyline string and not the cached latLngPoints, so the output does
            // not show whether getPolyline has run.
            return "Segment{" +
                    "type=" + type +
                    ", distance=" + distance +
                    ", duration=" + duration +
                    ", polyline='" + polyline + '\'' +
                    ", lineId='" + lineId + '\'' +
                    ", lineInfo=" + lineInfo +
                    ", stations=" + stations +
                    ", routeDistance=" + routeDistance +
                    ", debugId='" + debugId + '\'' +
                    ", stationCount=" + stationCount +
                    ", reachType='" + reachType + '\'' +
                    ", missTip='" + missTip + '\'' +
                    '}';
        }
    }

    /**
     * 路线详细信息
     */
    public static class LineInfo implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Used by Segment's readParcelable path, which finds it by the class name written in
         * writeParcelable.
         */
        public static final Creator<LineInfo> CREATOR = new Creator<LineInfo>() {
            @Override
            public LineInfo createFromParcel(Parcel in) {
                return new LineInfo(in);
            }

            @Override
            public LineInfo[] newArray(int size) {
                return new LineInfo[size];
            }
        };

        /**
         * 路段名称。
         */
        public String name;

        /**
         * 编码。
         */
        public String mid;

        /**
         * 公交线路发车时间
         */
        @SerializedName(value = "run_time")
        public String runtime;

        /**
         * 公共交通的发车时间类型。
         */
        @SerializedName(value = "run_time_type")
        public int runtimeType;

        /**
         * 发车间隔。
         */
        public String interval;

        /**
         * 车辆分类类型。
         */
        @SerializedName(value = "departure_type")
        public int departureType;

        /**
         * 公交线路adcode
         */
        @SerializedName(value = "admincode")
        public String adminCode;

        /**
         * 公交线路城市id。
         */
        @SerializedName(value = "city_id")
        public String cityId;

        /**
         * 公交车运行方向。
         */
        public int direction;

        /**
         * 是否为夜班车。
         */
        @SerializedName(value = "night_bus")
        public int nightBus;

        /**
         * 公交线路是否支持实时公交。
         */
        @SerializedName(value = "realtime_available")
        public int realtimeAvailable;

        /**
         * 公交线路起点站名称。
         */
        @SerializedName(value = "station_origin")
        public String stationOrigin;

        /**
         * 公交线路终点站名称。
         */
        @SerializedName(value = "station_terminal")
        public String stationTerminal;

        /**
         * 公交线路的价格
         */
        @SerializedName(value = "low_cost")
        public double lowCost;

        /**
         * 公交线路的高价格（如有多种价格区间）
         */
        @SerializedName(value = "high_cost")
        public double highCost;

        /**
         * 公交路线颜色
         */
        @SerializedName(value = "colour")
        public String color;

        /**
         * 是否为环线。
         */
        public int circle;

        public LineInfo(Parcel in) {
            // A dispatched call skips all reads, leaving the nine strings null and the numbers at
            // zero.
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 12570194)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 12570194);
                return;
            }
            // Seventeen values are read in exactly the order of writeToParcel, mixing strings,
            // ints and two doubles; moving one line on either side only misaligns every value
            // after it.
            name = in.readString();
            mid = in.readString();
            runtime = in.readString();
            runtimeType = in.readInt();
            interval = in.readString();
            departureType = in.readInt();
            adminCode = in.readString();
            cityId = in.readString();
            direction = in.readInt();
            nightBus = in.readInt();
            realtimeAvailable = in.readInt();
            stationOrigin = in.readString();
            stationTerminal = in.readString();
            lowCost = in.readDouble();
            highCost = in.readDouble();
            color = in.readString();
            circle = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 4576592)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 4576592);
                return;
            }
            dest.writeString(name);
            dest.writeString(mid);
            dest.writeString(runtime);
            // ints and strings alternate here, and they must stay in step with the readInt and
            // readString calls at the same positions in the constructor.
            dest.writeInt(runtimeType);
            dest.writeString(interval);
            dest.writeInt(departureType);
            dest.writeString(adminCode);
            dest.writeString(cityId);
            dest.writeInt(direction);
            dest.writeInt(nightBus);
            dest.writeInt(realtimeAvailable);
            dest.writeString(stationOrigin);
            dest.writeString(stationTerminal);
            // These are this line's own fare values, parceled separately from TransitRoute.lowCost
            // and highCost; nothing in this file sums line fares into the route fare.
            dest.writeDouble(lowCost);
            dest.writeDouble(highCost);
            // Stored under the Java name color but mapped to the JSON key "colour", which toString
            // also prints.
            dest.writeString(color);
            dest.writeInt(circle);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getRuntime() {
            return runtime;
        }

        public void setRuntime(String runtime) {
            this.runtime = runtime;
        }

        public int getRuntimeType() {
            return runtimeType;
        }

        public void setRuntimeType(int runtimeType) {
            this.runtimeType = runtimeType;
        }

        public String getInterval() {
            return interval;
        }

        public void setInterval(String interval) {
            this.interval = interval;
        }

        public int getDepartureType() {
            return departureType;
        }

        public void setDepartureType(int departureType) {
            this.departureType = departureType;
        }

        public String getAdminCode() {
            return adminCode;
        }

        public void setAdminCode(String adminCode) {
            this.adminCode = adminCode;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }

        public int getNightBus() {
            return nightBus;
        }

        public void setNightBus(int nightBus) {
            this.nightBus = nightBus;
        }

        public int getRealtimeAvailable() {
            return realtimeAvailable;
        }

        public void setRealtimeAvailable(int realtimeAvailable) {
            this.realtimeAvailable = realtimeAvailable;
        }

        public String getStationOrigin() {
            return stationOrigin;
        }

        public void setStationOrigin(String stationOrigin) {
            this.stationOrigin = stationOrigin;
        }

        public String getStationTerminal() {
            return stationTerminal;
        }

        public void setStationTerminal(String stationTerminal) {
            this.stationTerminal = stationTerminal;
        }

        public double getLowCost() {
            return lowCost;
        }

        public void setLowCost(double lowCost) {
            // A dispatched call leaves lowCost unchanged.
            if (PatchProxy.isSupport(new Object[]{lowCost}, this, changeQuickRedirect, 1150560)) {
                PatchProxy.accessDispatch(new Object[]{lowCost}, this, changeQuickRedirect, 1150560);
                return;
            }
            this.lowCost = lowCost;
        }

        public double getHighCost() {
            return highCost;
        }

        public void setHighCost(double highCost) {
            // A dispatched call leaves highCost unchanged, and no check ties it to lowCost.
            if (PatchProxy.isSupport(new Object[]{highCost}, this, changeQuickRedirect, 13274225)) {
                PatchProxy.accessDispatch(new Object[]{highCost}, this, changeQuickRedirect, 13274225);
                return;
            }
            this.highCost = highCost;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getCircle() {
            // circle, like nightBus and realtimeAvailable, is an int and not a boolean, so callers
            // compare it as a number.
            return circle;
        }

        public void setCircle(int circle) {
            this.circle = circle;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12171243)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12171243);
            }
            // Labels the color field as "colour" to match its JSON key, and prints null strings as
            // the text null.
            return "LineInfo{" +
                    "name='" + name + '\'' +
                    ", mid='" + mid + '\'' +
                    ", runtime='" + runtime + '\'' +
                    ", runtimeType=" + runtimeType +
                    ", interval='" + interval + '\'' +
                    ", departureType=" + departureType +
                    ", adminCode='" + adminCode + '\'' +
                    ", cityId='" + cityId + '\'' +
                    ", direction=" + direction +
                    ", nightBus=" + nightBus +
                    ", realtimeAvailable=" + realtimeAvailable +
                    ", stationOrigin='" + stationOrigin + '\'' +
                    ", stationTerminal='" + stationTerminal + '\'' +
                    ", lowCost=" + lowCost +
                    ", highCost=" + highCost +
                    ", colour='" + color + '\'' +
                    ", circle=" + circle +
                    '}';
        }
    }

    /**
     * 换乘站功能
     */
    public static class Station implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Used by Segment through createTypedArrayList to rebuild each Station.
         */
        public static final Creator<Station> CREATOR = new Creator<Station>() {
            @Override
            public Station createFromParcel(Parcel in) {
                return new Station(in);
            }

            @Override
            public Station[] newArray(int size) {
                return new Station[size];
            }
        };

        /**
         * 公交站id
         */
        @SerializedName(value = "station_id")
        public String stationId;

        /**
         * 站点在整条线路上的位置
         */
        @SerializedName(value = "stop_index")
        public int stopIndex;

        /**
         * 此站点到起点的距离
         */
        @SerializedName(value = "distance_from_origin")
        public double distance;

        /**
         * 站点名称
         */
        public String name;

        /**
         * 站点坐标
         */
        public String location;

        /**
         * 编码
         */
        public String mid;

        /**
         * 换乘入口名称
         */
        @SerializedName(value = "entrance_name")
        public String entranceName;

        /**
         * 换乘入口经纬度坐标
         */
        @SerializedName(value = "entrance_location")
        public String entranceLocation;

        /**
         * 换乘出口名称
         */
        @SerializedName(value = "exit_name")
        public String exitName;

        /**
         * 换乘出口经纬度坐标
         */
        @SerializedName(value = "exit_location")
        public String exitLocation;

        /**
         * Each of these three caches matches one coordinate string: location, entranceLocation and
         * exitLocation. None is parceled, so they are null after unparceling and rebuilt on first
         * get.
         */
        public LatLngPoint stationPoint;
        public LatLngPoint entrancePoint;
        public LatLngPoint exitPoint;

        public Station(Parcel in) {
            // A dispatched call skips the reads, leaving the strings null and the numbers at zero.
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, 1702142)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, 1702142);
                return;
            }
            // The order must match writeToParcel: stationId, int stopIndex, double distance, then
            // seven strings ending with exitLocation. The three cached points are excluded on both
            // sides.
            stationId = in.readString();
            stopIndex = in.readInt();
            distance = in.readDouble();
            name = in.readString();
            location = in.readString();
            mid = in.readString();
            entranceName = in.readString();
            entranceLocation = in.readString();
            exitName = in.readString();
            exitLocation = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, 8710887)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, 8710887);
                return;
            }
            // Mirrors the constructor's reads one for one, so an added field needs a write here
            // and a read at the same position there.
            dest.writeString(stationId);
            dest.writeInt(stopIndex);
            dest.writeDouble(distance);
            dest.writeString(name);
            dest.writeString(location);
            dest.writeString(mid);
            dest.writeString(entranceName);
            dest.writeString(entranceLocation);
            dest.writeString(exitName);
            dest.writeString(exitLocation);
        }

        public String getStationId() {
            return stationId;
        }

        public void setStationId(String stationId) {
            this.stationId = stationId;
        }

        public int getStopIndex() {
            return stopIndex;
        }

        public void setStopIndex(int stopIndex) {
            this.stopIndex = stopIndex;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            // A dispatched call leaves distance unchanged.
            if (PatchProxy.isSupport(new Object[]{distance}, this, changeQuickRedirect, 9253094)) {
                PatchProxy.accessDispatch(new Object[]{distance}, this, changeQuickRedirect, 9253094);
                return;
            }
            this.distance = distance;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns a LatLngPoint while setLocation takes a String, so the two accessors of this
         * property use different types.
         */
        public LatLngPoint getLocation() {
            // When dispatched, the point comes from accessDispatch and stationPoint is not filled.
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9548634)) {
                return (LatLngPoint) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9548634);
            }
            // Rebuilds only when the cache is null, so a null result from g.a is retried on every
            // call.
            if (stationPoint == null) {
                stationPoint = g.a(location);
            }
            return stationPoint;
        }

        public void setLocation(String location) {
            this.location = location;
            // Clearing stationPoint lets the next getLocation use the new string. Writing the
            // public location field directly leaves the old point cached.
            this.stationPoint = null;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getEntranceName() {
            return entranceName;
        }

        public void setEntranceName(String entranceName) {
            this.entranceName = entranceName;
        }

        public LatLngPoint getEntranceLocation() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14036643)) {
                return (LatLngPoint) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14036643);
            }
            // Same lazy pattern as getLocation, built from entranceLocation and stored in
            // entrancePoint.
            if (entrancePoint == null) {
                entrancePoint = g.a(entranceLocation);
            }
            return entrancePoint;
        }

        public void setEntranceLocation(String entranceLocation) {
            this.entranceLocation = entranceLocation;
            // Clears only entrancePoint; the station and exit caches are unaffected.
            this.entrancePoint = null;
        }

        public String getExitName() {
            return exitName;
        }

        public void setExitName(String exitName) {
            this.exitName = exitName;
        }

        public LatLngPoint getExitLocation() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15548090)) {
                return (LatLngPoint) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15548090);
            }
            // Same lazy pattern, built from exitLocation; a null result is retried on the next
            // call.
            if (exitPoint == null) {
                exitPoint = g.a(exitLocation);
            }
            return exitPoint;
        }

        public void setExitLocation(String exitLocation) {
            this.exitLocation = exitLocation;
            // Clears only exitPoint, so the next getExitLocation rebuilds it from the new string.
            this.exitPoint = null;
        }

        @Override
        public String toString() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 171484)) {
                return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 171484);
            }
            // Prints the three raw coordinate strings and not the cached LatLngPoint values.
            return "Station{" +
                    "stationId='" + stationId + '\'' +
                    ", stopIndex=" + stopIndex +
                    ", distance=" + distance +
                    ", name='" + name + '\'' +
                    ", location='" + location + '\'' +
                    ", mid='" + mid + '\'' +
                    ", entranceName='" + entranceName + '\'' +
                    ", entranceLocation='" + entranceLocation + '\'' +
                    ", exitName='" + exitName + '\'' +
                    ", exitLocation='" + exitLocation + '\'' +
                    '}';
        }
    }

}
