package unnamed;

import android.graphics.Point;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.LatLngBounds;
import com.sankuai.meituan.mapsdk.maps.model.PointD;
import com.sankuai.meituan.mapsdk.maps.model.VisibleRegion;

//地图相机辅助接口
public interface MapCameraHelper {

    //平面测量坐标转经纬度
    LatLng fromProjectedMeters(PointD pointD);

    //经纬度转(平面测量坐标(米))
    PointD toProjectedMetersForLatLng(LatLng latLng);

    //屏幕坐标转地理坐标
    LatLng fromScreenLocation(Point point);

    //屏幕坐标转地理坐标
    LatLng[] fromScreenLocations(Point[] points, CameraPosition position, float[] f2);

    //经纬度转屏幕坐标
    Point toScreenLocation(LatLng latLng);

    //经纬度转屏幕坐标
    Point[] toScreenLocations(LatLng[] latLng, CameraPosition position, float[] f2);

    //获取地图当前位置可视区域
    VisibleRegion getVisibleRegion();

    //根据点集合获取镜头信息
    CameraPosition cameraCenterZoomForLatLngBounds(LatLng[] latLng, double[] d1, PointD[] pointD,
                                                   double width, double height, double padding, boolean isMeter);

    //根据经纬度范围获取镜头信息
    CameraPosition cameraCenterZoomForLatLngBounds(float width, float height, LatLngBounds latLngBounds, int[] insets, double minZoom);

    //根据点集合获取镜头信息
    CameraPosition cameraCenterZoomForLatLngBounds(float width, float height, LatLng[] p2p, double[] u, PointD[] screenPoints, double alpha, double guessBeta, double padding, boolean bothLevel);

}
