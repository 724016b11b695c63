package unnamed;

/**
 * 位置信息
 */
public interface LocationInfo3 {

    /** @return 纬度 */
    String getLatitude();

    /** @return 经度 */
    String getLongitude();

    /** @return 城市名称 */
    String getCityName();

    /**
     * District and province names, given as strings like the other fields.
     */
    String getDistrictName();

    String getProvinceName();
}
