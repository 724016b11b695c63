/*
 * Supplies the current city's name and id, plus compass configuration strings looked up by key.
 */
package unnamed;

public interface CityConfigProvider {
    String getCityName();
    String getCityId();
    String getCompassConfig(String key);
}
