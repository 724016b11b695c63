/*
 * Specializes BaseResult for a step whose result is a list of OpenCV points. The constructors give
 * result a fresh list: the JSON path fills it from objects with "x" and "y", and the Message path
 * copies any points it is given. In a Parcel the points follow the base fields as a count and an x
 * array, then a count and a y array. saveCvPoint writes them in that order, and restoreCvPoint
 * reads them back in the same order.
 */
package com.dianping.camscanner.model;

import android.os.Parcel;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import org.opencv.core.Point;

public class ScannerResult extends BaseResult<List<Point>> {
    /**
     * Patch hook used by the methods below: a supported method id is dispatched to PatchProxy and
     * the remaining body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(3954526862080554548L);
    }

    public ScannerResult(final Message message) {
        // Passes no points and the current time as start, giving an empty list.
        this(message, null, System.currentTimeMillis());
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3627045)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3627045);
        }
    }

    public ScannerResult(Message message, List<Point> result, long start) {
        super(message, start);
        Object[] objArr = {message, result, new Long(start)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11500334)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11500334);
            return;
        }
        // A new list is created and the given points are copied in, so later changes to the
        // caller's list do not show here; capacity 4 only presizes it.
        setResult(new ArrayList<>(4));
        if (result != null) {
            this.getResult().addAll(result);
        }
    }

    public ScannerResult(@NonNull final JSONObject response) {
        super(response);
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12758064)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12758064);
            return;
        }
        setResult(new ArrayList<>(4));
        // A missing or non-array "result" leaves the list empty.
        final JSONArray points = response.optJSONArray("result");
        if (points == null) {
            return;
        }
        for (int i = 0; i < points.length(); i++) {
            final JSONObject point = points.optJSONObject(i);
            // Non-object entries are skipped, and optDouble gives NaN for a missing coordinate;
            // e.g. {"x":3} yields Point(3, NaN).
            if (point != null) {
                this.getResult().add(new Point(
                        point.optDouble("x"),
                        point.optDouble("y")
                ));
            }
        }
    }

    public ScannerResult(Parcel parcel) {
        super(parcel);
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6019937)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6019937);
        } else {
            // Reads back the points that writeToParcel appended after the base fields.
            restoreCvPoint(parcel);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] objArr = {dest, flags};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6155075)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6155075);
            return;
        }
        super.writeToParcel(dest, flags);
        // Points go after the base fields, matching the read order in ScannerResult(Parcel).
        saveCvPoint(dest, getResult());
    }

    private void saveCvPoint(Parcel dest, List<Point> pointList) {
        Object[] objArr = {dest, pointList};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14277095)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14277095);
            return;
        }
        // Coordinates are split into two parallel arrays; e.g. [(1,2),(3,4)] gives xs [1,3] and ys
        // [2,4].
        double xs[] = new double[pointList.size()];
        double ys[] = new double[pointList.size()];
        for (int i = 0; i < pointList.size(); i++) {
            xs[i] = pointList.get(i).x;
            ys[i] = pointList.get(i).y;
        }
        // Each array is preceded by its length so restoreCvPoint can allocate a buffer of matching
        // size before readDoubleArray fills it.
        dest.writeInt(pointList.size());
        dest.writeDoubleArray(xs);
        dest.writeInt(pointList.size());
        dest.writeDoubleArray(ys);
    }

    private void restoreCvPoint(Parcel parcel) {
        Object[] objArr = {parcel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2550344)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2550344);
            return;
        }
        int xLength = parcel.readInt();
        double[] xs = new double[xLength];
        parcel.readDoubleArray(xs);
        int yLength = parcel.readInt();
        double[] ys = new double[yLength];
        parcel.readDoubleArray(ys);
        // The list is rebuilt from scratch, and the point count is taken from the x length,
        // pairing xs[i] with ys[i].
        setResult(new ArrayList<>());
        for (int i = 0; i < xLength; i++) {
            this.getResult().add(new Point(xs[i], ys[i]));
        }
    }

    public static final Creator<ScannerResult> CREATOR = new Creator<ScannerResult>() {
        @Override
        public ScannerResult createFromParcel(Parcel in) {
            return new ScannerResult(in);
        }

        @Override
        public ScannerResult[] newArray(int size) {
            return new ScannerResult[size];
        }
    };

    @Override
    public String toString() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4717714)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4717714);
        }
        // Gives the same text as BaseResult, with the point list printed by List.toString.
        return super.toString();
    }
}
