/*
 * Geometry and bridge helpers for a map component: the adjust methods widen a LatLngBounds.Builder
 * so that marker bubbles and text labels, measured in screen pixels, fit inside the bounds built
 * from it. Each adjust pass builds the current bounds, turns them into degrees per pixel with
 * latLngPrePixWithLatLngBounds, and then includes the corner points of each label. The builder is
 * the only shared state and is changed in place. The other methods turn a map tap into a React
 * Native event map, supply a transparent placeholder bitmap and resolve the map key. Every method
 * first offers the call to PatchProxy and, when it reports support, returns the dispatched result
 * instead of running its own body.
 */
package com.meituan.android.mrn.component.map.utils;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.meituan.android.mrn.component.map.MRNMapExtraProvider;
import com.meituan.android.mrn.component.map.MRNMapExtraProvider2;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.mapsdk.maps.MTMap;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.Projection;

public class MapUtils {
    /**
     * Patch redirect handle that PatchProxy checks at the start of every method; it is static and
     * shared by all of them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final LatLng AIRPORT;     // 首都国际机场
    public static final LatLng TIANANMEN;   // 天安门广场
    public static final LatLng FENGTAI;     // 丰台

    static {
        Paladin.trace(-3926878531261018204L);
        // Coordinates are given latitude first, then longitude.
        AIRPORT = new LatLng(40.080525, 116.603039);
        TIANANMEN = new LatLng(39.908705, 116.397459);
        FENGTAI = new LatLng(39.839653, 116.276195);
    }

    /**
     * 车气泡，司机头像中心点不是气泡中心，所以只需要适当的放大bounds的范围即可
     *
     * @param builder    原始boundsBuilder
     * @param center     车子中心点经纬度
     * @param bubbleW    气泡宽
     * @param bubbleH    气泡高
     * @param bubbleRate 车气泡中司机头像中心点与气泡中心距离
     * @param unitLatLng 像素对应经纬度
     */
    private static void addCarBubbleToBounds(LatLngBounds.Builder builder, LatLng center, int bubbleW, int bubbleH, int bubbleRate, double[] unitLatLng) {
        Object[] args = {builder, center, bubbleW, bubbleH, bubbleRate, unitLatLng};
        // When the patch proxy reports support, the dispatched call replaces the whole body and
        // the builder is not touched here.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 13159640)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 13159640);
            return;
        }
        // Returning early leaves the builder unchanged, so a missing car position or scale simply
        // adds nothing.
        if (center == null || builder == null || unitLatLng == null) {
            return;
        }
        // The integer division drops the odd pixel. Example: W=60, H=80, rate=20 gives dist 40, 60
        // px north, 40 px south and 40 px on each side.
        int dist = Math.max(bubbleH / 2, bubbleW / 2);


        // unitLatLng[0] is degrees of latitude per pixel and unitLatLng[1] degrees of longitude
        // per pixel; the head offset bubbleRate is added on the north side only.
        LatLng ptTopLeft = new LatLng(center.latitude + (bubbleRate + bubbleH / 2) * unitLatLng[0], center.longitude - unitLatLng[1] * dist);
        LatLng ptRightBottom = new LatLng(center.latitude - (bubbleH / 2) * unitLatLng[0], center.longitude + dist * unitLatLng[1]);

        builder.include(ptTopLeft);
        builder.include(ptRightBottom);
    }

    /**
     * 查看地址描述文案尺寸
     *
     * @param builder
     * @param center          地址对应经纬度
     * @param descW           描述文案宽度
     * @param descH           描述文案横向跨度
     * @param clipClickOffset 描述文案纵向跨度
     * @param centerRateX     中心锚点X
     * @param centerRateY     中心锚点Y
     * @param unitLatLng      像素对应的经纬度
     */
    private static void addAddressDescToBounds(LatLngBounds.Builder builder, LatLng center, int descW, int descH, int clipClickOffset, float centerRateX, float centerRateY, double[] unitLatLng) {
        Object[] args = {builder, center, descW, descH, clipClickOffset, centerRateX, centerRateY, unitLatLng};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5703038)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5703038);
            return;
        }
        if (center == null || builder == null || unitLatLng == null) {
            return;
        }

        // descH acts as the horizontal span and clipClickOffset as the vertical span; centerRateX
        // and centerRateY give the share of each span lying west of and north of the anchor.
        // Example: centerRateY 0.25 and clipClickOffset 40 put 10 px north and 30 px south of the
        // anchor.
        LatLng ptTopLeft = new LatLng(center.latitude + centerRateY * (double) clipClickOffset * unitLatLng[0], center.longitude - centerRateX * (double) descH * unitLatLng[1]);
        LatLng ptRightBottom = new LatLng(center.latitude - (1.0F - centerRateY) * (double) clipClickOffset * unitLatLng[0], center.longitude + (double) descH * (1.0F - centerRateX) * unitLatLng[1]);
        // A third point on the anchor latitude reaches descW/2 pixels west, so the western edge
        // ends up at whichever of this point and ptTopLeft lies farther west.
        LatLng ptStartPoint = new LatLng(center.latitude, center.longitude - descW / 2.0 * unitLatLng[1]);

        builder.include(ptTopLeft);
        builder.include(ptRightBottom);
        builder.include(ptStartPoint);
    }


    /**
     * 地图bounds放大显示，用于显示气泡信息
     *
     * @param builder    原始boundsBuilder
     * @param center     气泡显示中心点，即，合适显示区域的中点位置
     * @param bubbleW    气泡宽
     * @param bubbleH    气泡高
     * @param bubbleRate 气泡水平锚点比例
     * @param unitLatLng 像素对应的经纬度
     */
    private static void addBubbleToBounds(LatLngBounds.Builder builder, LatLng center, int bubbleW, int bubbleH, float bubbleRate, double[] unitLatLng) {
        Object[] args = {builder, center, bubbleW, bubbleH, bubbleRate, unitLatLng};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11516579)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11516579);
            return;
        }
        if (center == null || builder == null || unitLatLng == null) {
            return;
        }

        // The bubble sits wholly above its anchor: the top edge is bubbleH pixels north and the
        // bottom edge is the anchor latitude. bubbleRate splits the width, e.g. rate 0.25 and
        // width 200 give 50 px west and 150 px east.
        LatLng ptTopLeft = new LatLng(center.latitude + bubbleH * unitLatLng[0], center.longitude - bubbleRate * (double) bubbleW * unitLatLng[1]);
        LatLng ptRightBottom = new LatLng(center.latitude, center.longitude + (double) bubbleW * (1.0f - bubbleRate) * unitLatLng[1]);


        builder.include(ptTopLeft);
        builder.include(ptRightBottom);
    }

    /**
     * 微调地址bounds
     */
    public static void adjustAddressBoundary(LatLngBounds.Builder showAllMarkerBoundsBuilder, int mapWidth, int mapHeight,
                                                   LatLng userTitleCenter, int userTextW, int userTextH, float userTextBorderRate,
                                                   LatLng descCenterLatLng, int descW, int descH, float descRate) {
        Object[] args = {showAllMarkerBoundsBuilder, mapWidth, mapHeight, userTitleCenter, userTextW, userTextH, userTextBorderRate,
                descCenterLatLng, descW, descH, descRate};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7265680)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7265680);
            return;
        }
        if (showAllMarkerBoundsBuilder == null) {
            return;
        }

        double[] unitLatLng;
        final int retryCount = 8;   // 默认重试
        // Each of the eight passes builds the bounds again, so the degrees-per-pixel scale
        // reflects the points the previous pass added, and the label corners are placed again with
        // that scale. A null title or description center is skipped inside addBubbleToBounds.
        for (int i = 0; i < retryCount; i++) {
            // 调整用户标题
            LatLngBounds showAllMarkerBounds = showAllMarkerBoundsBuilder.build();
            unitLatLng = latLngPrePixWithLatLngBounds(mapWidth, mapHeight, showAllMarkerBounds);
            addBubbleToBounds(showAllMarkerBoundsBuilder, userTitleCenter, userTextW, userTextH, userTextBorderRate, unitLatLng);
            // 调整描述文案
            addBubbleToBounds(showAllMarkerBoundsBuilder, descCenterLatLng, descW, descH, descRate, unitLatLng);
        }
    }

    /**
     * 微调bounds
     */
    public static void adjustBoundary(LatLngBounds.Builder showAllMarkerBoundsBuilder, int mapWidth, int mapHeight,
                                            LatLng carCenterLatLng, int carW, int carH, int headDistance,
                                            LatLng descCenterLatLng, int descW, int descH, int clipClickOffset,
                                            float belowDriverTextSizeR, float topPOISizeR){
        Object[] args = {showAllMarkerBoundsBuilder, mapWidth, mapHeight, carCenterLatLng, carW, carH, headDistance,
                descCenterLatLng, descW, descH, clipClickOffset, belowDriverTextSizeR, topPOISizeR};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16060885)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16060885);
            return;
        }
        if (showAllMarkerBoundsBuilder == null) {
            return;
        }

        double[] unitLatLng;
        final int retryCount = 4;   // 默认重试4次
        // Same repeated widening as adjustAddressBoundary, with four passes; the car box and the
        // address text box each follow their own shape rules.
        for (int i = 0; i < retryCount; i++) {
            // 调整车标
            LatLngBounds showAllMarkerBounds = showAllMarkerBoundsBuilder.build();
            unitLatLng = latLngPrePixWithLatLngBounds(mapWidth, mapHeight, showAllMarkerBounds);
            addCarBubbleToBounds(showAllMarkerBoundsBuilder, carCenterLatLng, carW, carH, headDistance, unitLatLng);
            // 调整描述文案
            addAddressDescToBounds(showAllMarkerBoundsBuilder, descCenterLatLng, descW, descH, clipClickOffset, belowDriverTextSizeR, topPOISizeR, unitLatLng);
        }
    }

    public static Bitmap getEmptyIcon() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4028421)) {
            return (Bitmap) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4028421);
        }
        // A new 100x100 bitmap is made on each call; eraseColor(0) sets every pixel to fully
        // transparent, so it draws nothing.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0);
        return bitmap;
    }

    /**
     * 计算bounds1像宽度、高度占对应的经纬度数值
     *
     * @param mapWidth
     * @param mapHeight
     * @param bounds1   左下、右上
     */
    private static double[] latLngPrePixWithLatLngBounds(int mapWidth, int mapHeight, LatLngBounds bounds1) {
        Object[] args = {mapWidth, mapHeight, bounds1};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 11511195)) {
            return (double[]) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 11511195);
        }
        // Stays {0, 0} on bad input; the add methods then compute zero offsets and include only
        // the anchor point itself.
        double[] unitLatLng = {0, 0};

        // 非法数据判断
        if (bounds1 == null || bounds1.northeast == null || bounds1.southwest == null || mapHeight <= 0 || mapWidth <= 0) {
            return unitLatLng;
        }

        // bounds经纬度跨度
        double deltaLat = Math.abs(bounds1.southwest.latitude - bounds1.northeast.latitude);
        double deltaLon = Math.abs(bounds1.southwest.longitude - bounds1.northeast.longitude);
        // bounds区域像素单位对应的经纬度跨度
        double pixDeltaLat = deltaLat / mapHeight;
        double pixDeltaLon = deltaLon / mapWidth;

        // 宽高对应的经纬度跨度不同，取较大的一边，另一边按纬度的cos换算
        double comLatLon = Math.cos(Math.toRadians(bounds1.southwest.latitude)) * pixDeltaLon;

        // 计算bounds1像高度、宽度占对应的经纬度数值
        double cosResult = Math.cos(Math.toRadians(bounds1.southwest.latitude));
        // Guards the division below; if the cosine is exactly zero the zeros are returned.
        if (cosResult != 0) {
            // The axis with the larger per-pixel span is kept as is and the other is derived from
            // it, so both entries describe the same square pixel. Example: cos 0.5, pixDeltaLat
            // 1e-5 and pixDeltaLon 6e-5 give comLatLon 3e-5, which wins, so the result is {3e-5,
            // 6e-5}.
            if (pixDeltaLat >= comLatLon) {
                unitLatLng[0] = pixDeltaLat;
                unitLatLng[1] = pixDeltaLat / cosResult;
            } else {
                unitLatLng[0] = cosResult * pixDeltaLon;
                unitLatLng[1] = pixDeltaLon;
            }
        }
        return unitLatLng;
    }

    public static WritableMap makeClickEventData(MTMap map, LatLng coordinate) {
        Object[] args = {map, coordinate};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 1584203)) {
            return (WritableMap) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 1584203);
        }
        WritableMap event = new WritableNativeMap();

        WritableMap coordinateEvent = new WritableNativeMap();
        // A null coordinate is reported as 0, 0, and the position entry is then left out.
        coordinateEvent.putDouble("latitude", coordinate != null ? coordinate.latitude:0);
        coordinateEvent.putDouble("longitude", coordinate != null ? coordinate.longitude:0);
        event.putMap("coordinate", coordinateEvent);

        // map must not be null: its projection is read even when coordinate is null.
        Projection projection = map.getProjection();
        if(coordinate != null) {
            // Screen pixel point for the coordinate under the current camera; the integer x and y
            // are sent as doubles.
            Point point = projection.toScreenLocation(coordinate);
            WritableMap positionEvent = new WritableNativeMap();
            positionEvent.putDouble("x", point.x);
            positionEvent.putDouble("y", point.y);
            event.putMap("position", positionEvent);

        }

        return event;
    }

    public static String mergeMapKey(String originKey, MRNMapExtraProvider extraProvider) {
        Object[] args = {originKey, extraProvider};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 6003591)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 6003591);
        }
        String key = originKey;
        // Falls back to the provider only when originKey is null or empty; a provider that is not
        // an MRNMapExtraProvider2 yields the empty string.
        if (TextUtils.isEmpty(originKey) && null != extraProvider) {
            if (extraProvider instanceof MRNMapExtraProvider2) {
                key = ((MRNMapExtraProvider2) extraProvider).getMapKey();
            } else {
                key = "";
            }
        }
        // A null or empty key collapses to "", so callers never receive null.
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        return "";
    }
}
