/*
 * Read-only contract for a postal address: province, city, district, street and postal code.
 */
package unnamed;

public interface CityInfo2 {
    String getProvinceName();

    String getDistrictName();

    String getStreetName();

    String getPostalCode();

    String getCityName();
}
