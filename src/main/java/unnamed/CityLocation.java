/*
 * Exposes a latitude, a longitude and two city identifiers.
 */
package unnamed;

public interface CityLocation {
    Double getLat();

    Double getLng();

    long getCityId();

    long getLocateCityId();

}
