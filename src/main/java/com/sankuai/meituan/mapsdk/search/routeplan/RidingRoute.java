/*
 * Holds one riding route option: origin and destination as strings, total distance and duration, a
 * polyline string and a list of Step segments. Each Step carries its own instruction, road name,
 * distance, duration, polyline index and point count. The getters for origin, destination and
 * polyline convert the stored strings through g.a and g.b on first use and cache the results in
 * originPoint, destPoint and latLngPoints. Both RidingRoute and Step implement Parcelable, writing
 * and reading their fields in one fixed order; the cached values are never parcelled and are
 * rebuilt lazily after a round trip.
 */
package com.sankuai.meituan.mapsdk.search.routeplan;

import android.os.Parcel;
import com.sankuai.meituan.mapsdk.search.routeplan.RidingRoute.Step;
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
 * 骑行路线
 */
public final class RidingRoute implements Parcelable {

    /**
     * Shared static hook read by every PatchProxy.isSupport check in RidingRoute; Step declares
     * its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 起点坐标
     */
    public String origin;

    /**
     * 起点坐标
     */
    public LatLngPoint originPoint;

    /**
     * 终点坐标
     */
    public String destination;

    /**
     * 终点坐标
     */
    public LatLngPoint destPoint;

    /**
     * 路线全长
     */
    public double distance;

    /**
     * 预计行驶时间
     */
    public double duration;

    /**
     * Polyline 细点
     */
    public String polyline;

    /**
     * 由 polyline 解析出的坐标点缓存
     */
    public List<LatLngPoint> latLngPoints;

    /**
     * Step 分段导航
     */
    public List<Step> steps;

    static {
        b.a(3970805651558576241L);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: origin, destination, distance,
     * duration, polyline, steps. Swapping any two reads would shift every later value.
     * originPoint, destPoint and latLngPoints stay null here and are rebuilt by their getters.
     */
    public RidingRoute(Parcel in) {
        Object[] args = {in};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14003593)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14003593);
            return;
        }
        origin = in.readString();
        destination = in.readString();
        distance = in.readDouble();
        duration = in.readDouble();
        polyline = in.readString();
        // A steps list written as null comes back as null, because writeTypedList records -1 for
        // it and createTypedArrayList returns null on -1; an empty list comes back empty.
        steps = in.createTypedArrayList(Step.CREATOR);
    }

    /**
     * Parcelable requires this static CREATOR; Android uses it to rebuild RidingRoute objects, and
     * arrays of them, from a Parcel.
     */
    public static final Creator<RidingRoute> CREATOR = new Creator<RidingRoute>() {
        @Override
        public RidingRoute createFromParcel(Parcel in) {
            return new RidingRoute(in);
        }

        @Override
        public RidingRoute[] newArray(int size) {
            return new RidingRoute[size];
        }
    };

    /**
     * Converts origin only while originPoint is null, then returns the cached point; if g.a yields
     * null the cache stays empty and the conversion runs again on the next call.
     */
    public LatLngPoint getOrigin() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16296582)) {
            return (LatLngPoint) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16296582);
        }
        if (originPoint == null) {
            originPoint = g.a(origin);
        }
        return originPoint;
    }

    /**
     * Stores the string only; getOrigin reads it just while originPoint is still null.
     */
    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Same lazy pattern as getOrigin, using destination and the destPoint cache.
     */
    public LatLngPoint getDestination() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12912150)) {
            return (LatLngPoint) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12912150);
        }
        if (destPoint == null) {
            destPoint = g.a(destination);
        }
        return destPoint;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public double getDistance() {
        return distance;
    }

    /**
     * Unlike getDistance, this setter goes through PatchProxy first, so a registered replacement
     * can skip the assignment.
     */
    public void setDistance(double distance) {
        Object[] args = {distance};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10596424)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10596424);
            return;
        }
        this.distance = distance;
    }

    public double getDuration() {
        return duration;
    }

    /**
     * Takes an int that widens into the double field, so setDuration(90) stores 90.0 and no
     * fractional value can be set here; PatchProxy receives the boxed Integer in args.
     */
    public void setDuration(int duration) {
        Object[] args = {duration};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5251971)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5251971);
            return;
        }
        this.duration = duration;
    }

    /**
     * Parses polyline into latLngPoints on the first call and afterwards returns that same list
     * instance, so a change any caller makes to it is seen by later callers. The unchecked cast
     * covers the Object returned by accessDispatch.
     */
    @SuppressWarnings("unchecked")
    public List<LatLngPoint> getPolyline() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15272621)) {
            return (List<LatLngPoint>) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15272621);
        }
        if (latLngPoints == null) {
            latLngPoints = g.b(polyline);
        }
        return latLngPoints;
    }

    public void setPolyline(String polyline) {
        this.polyline = polyline;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public void setSteps(List<Step> steps) {
        this.steps = steps;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor; any added field has to be written and
        // read at the same position in both.
        Object[] args = {dest, flags};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7908502)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7908502);
            return;
        }
        dest.writeString(origin);
        dest.writeString(destination);
        dest.writeDouble(distance);
        dest.writeDouble(duration);
        dest.writeString(polyline);
        // writeTypedList calls Step.writeToParcel for each element.
        dest.writeTypedList(steps);
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1541542)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1541542);
        }
        // Shows the raw polyline string and the steps through Step.toString, not the cached
        // LatLngPoint values.
        return "RidingRoute{" +
                "origin='" + origin + '\'' +
                ", destination='" + destination + '\'' +
                ", distance=" + distance +
                ", duration=" + duration +
                ", polyline='" + polyline + '\'' +
                ", steps=" + steps +
                '}';
    }

    /**
     * One navigation segment of a route. Its SerializedName annotations map fields to the JSON
     * keys road_name, type, polyline_idx, point_cnt and assistant_action when Gson builds it; the
     * other fields use their own names.
     */
    public static class Step implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 该分段导航说明
         */
        public String instruction;

        /**
         * 该段行驶道路
         */
        @SerializedName("road_name")
        public String roadName;

        /**
         * 导航特征类型,用来判断当前骑行指令类型
         */
        @SerializedName("type")
        public List<Integer> types;

        /**
         * 路段长度
         */
        public double distance;

        /**
         * 路段耗时
         */
        public double duration;

        /**
         * 坐标串索引
         */
        @SerializedName("polyline_idx")
        public int polylineIndex;

        /**
         * 坐标点个数
         */
        @SerializedName("point_cnt")
        public int pointCount;

        /**
         * 转向图标
         */
        public String action;

        /**
         * 辅助转向动作
         */
        @SerializedName("assistant_action")
        public String assistAction;

        /**
         * Mirrors writeToParcel field for field, in the same order.
         */
        public Step(Parcel in) {
            Object[] args = {in};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4990732)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4990732);
                return;
            }
            // readList appends into an existing list, so types must be allocated before reading; a
            // list written as null is read back as an empty list, not as null.
            types = new ArrayList<>();
            instruction = in.readString();
            roadName = in.readString();
            // The Integer class loader is used to restore each element.
            in.readList(types, Integer.class.getClassLoader());
            distance = in.readDouble();
            duration = in.readDouble();
            polylineIndex = in.readInt();
            pointCount = in.readInt();
            action = in.readString();
            assistAction = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            Object[] args = {dest, flags};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7728821)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7728821);
                return;
            }
            dest.writeString(instruction);
            dest.writeString(roadName);
            // writeList stores each element with a type tag, and a null list is recorded as a
            // length of -1.
            dest.writeList(types);
            dest.writeDouble(distance);
            dest.writeDouble(duration);
            dest.writeInt(polylineIndex);
            dest.writeInt(pointCount);
            dest.writeString(action);
            dest.writeString(assistAction);
        }

        /**
         * RidingRoute's constructor uses this through createTypedArrayList to rebuild each step.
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
            Object[] args = {distance};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6572491)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6572491);
                return;
            }
            this.distance = distance;
        }

        public double getDuration() {
            return duration;
        }

        /**
         * Unlike RidingRoute.setDuration, this one takes a double, so fractional durations are
         * kept.
         */
        public void setDuration(double duration) {
            Object[] args = {duration};
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14807920)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14807920);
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


        /**
         * Prints every parcelled field, including the types list in List.toString form.
         */
        @Override
        public String toString() {
            Object[] args = new Object[0];
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4477600)) {
                return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4477600);
            }
            return "Step{" +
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
}
