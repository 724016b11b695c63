package unnamed;

/**
 *  用于获取当前所在城市的id和所定位的经纬度
 */
public interface LocationInfo2 {

    //当前所在城市的id
    long cityid();

    //经度
    double longitude();

    //纬度
    double latitude();
}
