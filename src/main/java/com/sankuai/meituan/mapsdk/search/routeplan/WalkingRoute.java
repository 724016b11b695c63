/*
 * Holds one walking route (its two ends, its length and time, an encoded shape and its list of
 * Step maneuvers) and carries it across Android Parcels. The ends and the shape are kept as
 * strings. getOrigin, getDestination and getPolyline turn them into points through g on first use
 * and keep the results in originPoint, destPoint and latLngPoints. Only the strings, the two
 * numbers and the steps cross a Parcel, so a route rebuilt from a Parcel fills those caches again
 * when first asked. Many methods first ask PatchProxy whether to dispatch the call elsewhere, and
 * run their own body only when it says no.
 */
package com.sankuai.meituan.mapsdk.search.routeplan;

import android.os.Parcel;
import com.sankuai.meituan.mapsdk.search.routeplan.WalkingRoute.Step;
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
 * 步行路线实体类
 */
public final class WalkingRoute implements Parcelable {
    /**
     * Passed to every PatchProxy check in this class; nothing in this class assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        // Runs once when the class is loaded, before any instance exists.
        b.a(-349386923862743672L);
    }

    /**
     * Cache filled by getOrigin; it is neither written to nor read from a Parcel.
     */
    public LatLngPoint originPoint;
    public String origin;
    /**
     * Cache filled by getDestination; like originPoint, it does not cross a Parcel.
     */
    public LatLngPoint destPoint;
    public String destination;
    public double distance;
    public double duration;
    /**
     * Encoded shape of the whole route, kept as a string; getPolyline derives latLngPoints from
     * it.
     */
    public String polyline;
    public List<Step> steps;
    /**
     * Cache filled by getPolyline; it is rebuilt from polyline after parceling instead of being
     * copied.
     */
    public List<LatLngPoint> latLngPoints;

    /**
     * 起点经纬度，由 origin 字符串解析并缓存
     */
    public LatLngPoint getOrigin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WalkingRoute.changeQuickRedirect;
        // When no patch applies, the first call that finds originPoint null stores g.a(origin)
        // there, and later calls return that object without calling g again; if g.a gives null,
        // the next call tries again.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7296650) ? (LatLngPoint) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7296650)
                : (null == originPoint?originPoint = g.a(origin):originPoint);
    }

    public void setOrigin(String origin) {
        // Only the string changes; a point that getOrigin cached earlier stays in originPoint and
        // is still what getOrigin returns.
        this.origin = origin;
    }

    /**
     * 终点经纬度，由 destination 字符串解析并缓存
     */
    public LatLngPoint getDestination() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WalkingRoute.changeQuickRedirect;
        // Same lazy caching as getOrigin, keyed on destPoint and built from the destination
        // string.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3109573) ? (LatLngPoint) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3109573)
                : (null == destPoint?destPoint = g.a(destination):destPoint);
    }

    public void setDestination(String destination) {
        // Only the string changes; destPoint keeps any value cached by an earlier getDestination
        // call.
        this.destination = destination;
    }

    /**
     * 返回路线的总长度
     */
    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        Object[] objArr = {new Double(distance)};
        ChangeQuickRedirect changeQuickRedirect = WalkingRoute.changeQuickRedirect;
        // When PatchProxy reports support, the dispatched call runs in place of the assignment
        // below, so this body leaves distance as it was.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1002402)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1002402);
            return;
        }
        this.distance = distance;

    }

    /**
     * 返回步行的预计耗时
     */
    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        Object[] objArr = {new Double(duration)};
        ChangeQuickRedirect changeQuickRedirect = WalkingRoute.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13426651)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13426651);
            return;
        }
        this.duration = duration;

    }

    /**
     * 获取路线的完整Polyline经纬度
     */
    public List<LatLngPoint> getPolyline() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WalkingRoute.changeQuickRedirect;
        // The first call with latLngPoints null stores g.b(polyline) there; every later call
        // returns that same list, even if the list was changed by its holder.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3584763) ? (List<LatLngPoint>) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3584763)
                : (null == latLngPoints?latLngPoints = g.b(polyline):latLngPoints);
    }

    public void setPolyline(String polyline) {
        // Only the string changes; latLngPoints keeps any list that getPolyline cached earlier.
        this.polyline = polyline;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

    @Override
    public String toString() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = WalkingRoute.changeQuickRedirect;
        // Prints the string forms of origin, destination and polyline, not the cached points;
        // steps is printed through the list's toString, which uses each Step's toString.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 449819) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 449819)
                : "WalkingRoute{" +
                "origin='" + origin + '\'' +
                ", destination='" + destination + '\'' +
                ", distance=" + distance +
                ", duration=" + duration +
                ", polyline='" + polyline + '\'' +
                ", steps=" + steps +
                '}';
    }

    /**
     * One maneuver along the route. Its SerializedName tags map JSON keys such as road_name and
     * point_cnt to the fields, and it is parceled field by field in a fixed order.
     */
    public static class Step implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 路线指令
         */
        public String instruction;

        /**
         * 路名
         */
        @SerializedName("road_name")
        public String roadName;

        /**
         * 导航类型
         */
        @SerializedName("type")
        public List<Integer> types;

        /**
         * 通过路线的距离
         */
        public double distance;

        /**
         * 通过路线的耗时
         */
        public double duration;

        /**
         * polyline分段数组索引
         */
        @SerializedName("polyline_idx")
        public int polylineIndex;

        /**
         * 子线路的形状点个数
         */
        @SerializedName("point_cnt")
        public int pointCount;

        /**
         * 转向动作
         */
        public String action;

        /**
         * 辅助动作
         */
        @SerializedName("assistant_action")
        public String assistAction;

        /**
         * Reads the fields in exactly the order writeToParcel writes them: two strings, the types
         * list, two doubles, two ints, two strings; changing one side without the other shifts
         * every later value.
         */
        public Step(Parcel in) {
            Object[] objArr = {in};
            ChangeQuickRedirect changeQuickRedirect = Step.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12928469)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12928469);
                return;
            }
            // Parcel.readList appends into a list that already exists, so types must be created
            // first; if the patch path returns early, types stays null.
            types = new ArrayList<>();

            instruction = in.readString();
            roadName = in.readString();
            in.readList(types, Integer.class.getClassLoader());
            distance = in.readDouble();
            duration = in.readDouble();
            polylineIndex = in.readInt();
            pointCount = in.readInt();
            action = in.readString();
            assistAction = in.readString();
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Object[] objArr = {dest, new Integer(flags)};
            ChangeQuickRedirect changeQuickRedirect = Step.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2583827)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2583827);
                return;
            }
            dest.writeString(instruction);
            dest.writeString(roadName);
            // A null types is written with a count of -1, which the constructor's readList reads
            // as no items, so it comes back as an empty list.
            dest.writeList(types);
            dest.writeDouble(distance);
            dest.writeDouble(duration);
            dest.writeInt(polylineIndex);
            dest.writeInt(pointCount);
            dest.writeString(action);
            dest.writeString(assistAction);
        }

        /**
         * Also used by the WalkingRoute Parcel constructor to rebuild the steps list.
         */
        public static final Creator<Step> CREATOR = new Creator<Step>() {
            @Override
            public Step createFromParcel(Parcel in) {
                return new Step(in);
            }

            @Override
            public Step[] newArray(int size) {
                return new Step[size];
            }
        };

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public String getRoadName() {
            return roadName;
        }

        public void setRoadName(String roadName) {
            this.roadName = roadName;
        }

        public List<Integer> getTypes() {
            return types;
        }

        public void setTypes(List<Integer> types) {
            this.types = types;
        }

        public double getDistance() {
            return distance;
        }

        public void setDistance(double distance) {
            Object[] objArr = {new Double(distance)};
            ChangeQuickRedirect changeQuickRedirect = Step.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15591391)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15591391);
                return;
            }
            this.distance = distance;

        }

        public double getDuration() {
            return duration;
        }

        public void setDuration(double duration) {
            Object[] objArr = {new Double(duration)};
            ChangeQuickRedirect changeQuickRedirect = Step.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16596015)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16596015);
                return;
            }
            this.duration = duration;

        }

        public int getPolylineIndex() {
            return polylineIndex;
        }

        public void setPolylineIndex(int polylineIndex) {
            this.polylineIndex = polylineIndex;
        }

        public int getPointCount() {
            return pointCount;
        }

        public void setPointCount(int pointCount) {
            this.pointCount = pointCount;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getAssistAction() {
            return assistAction;
        }

        public void setAssistAction(String assistAction) {
            this.assistAction = assistAction;
        }

        @Override
        public String toString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Step.changeQuickRedirect;
            return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1106567) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1106567)
                    : "Step{" +
                    "instruction='" + instruction + '\'' +
                    ", roadName='" + roadName + '\'' +
                    ", types=" + types +
                    ", distance=" + distance +
                    ", duration=" + duration +
                    ", polylineIndex=" + polylineIndex +
                    ", pointCount=" + pointCount +
                    ", action='" + action + '\'' +
                    ", assistAction='" + assistAction + '\'' +
                    '}';
        }
    }

    /**
     * Reads in the same order as writeToParcel: origin, destination, distance, duration, polyline,
     * steps; originPoint, destPoint and latLngPoints stay null until their getters run.
     */
    public WalkingRoute(Parcel in) {
        Object[] objArr = {in};
        ChangeQuickRedirect changeQuickRedirect = WalkingRoute.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 411740)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 411740);
            return;
        }
        origin = in.readString();
        destination = in.readString();
        distance = in.readDouble();
        duration = in.readDouble();
        polyline = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a null steps
        // comes back null while an empty list comes back empty.
        steps = in.createTypedArrayList(WalkingRoute.Step.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, new Integer(flags)};
        ChangeQuickRedirect changeQuickRedirect = WalkingRoute.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6215781)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6215781);
            return;
        }
        dest.writeString(origin);
        dest.writeString(destination);
        dest.writeDouble(distance);
        dest.writeDouble(duration);
        dest.writeString(polyline);
        // Each Step is written through its own writeToParcel, matching the Step.CREATOR read in
        // the constructor.
        dest.writeTypedList(steps);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel readers rebuild a WalkingRoute through the Parcel constructor, with no separate
     * setup step.
     */
    public static final Parcelable.Creator<WalkingRoute> CREATOR = new Parcelable.Creator<WalkingRoute>() {
        @Override
        public WalkingRoute createFromParcel(Parcel in) {
            return new WalkingRoute(in);
        }

        @Override
        public WalkingRoute[] newArray(int size) {
            return new WalkingRoute[size];
        }
    };
}
