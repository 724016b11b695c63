/*
 * Callback contract that receives one configuration value as a string.
 */
package unnamed;

public interface CloudConfigListener {
    void cloudConfig(String value);
}
